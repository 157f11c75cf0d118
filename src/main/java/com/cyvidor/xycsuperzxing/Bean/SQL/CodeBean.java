/*
 * Holds one scan history record as plain fields, with one getter and one setter for each field.
 * The only constructor takes every field in declaration order, and nothing here checks the values.
 * The id is boxed so that it can be null.
 */
package com.cyvidor.xycsuperzxing.Bean.SQL;

/**
 * One scan history row of table CODE_BEAN; historyID is its unique key for the app.
 */
public class CodeBean {
    /**
     * Nullable. A null id is how a generated greenDAO DAO tells a row that is not yet inserted, as
     * ZxingBeanDao.hasKey shows.
     */
    private Long id;
    private String historyID;
    private String zxingID;
    private String type;
    private String imgPath;
    private String result;
    private String time;
    private int sort;

    /**
     * The order of the arguments must match the order of the fields. Six of them are Strings, so
     * swapping two of them still compiles and only stores the values under the wrong names.
     */
    public CodeBean(Long id, String historyID, String zxingID, String type, String imgPath, String result, String time, int sort) {
        this.id = id;
        this.historyID = historyID;
        this.zxingID = zxingID;
        this.type = type;
        this.imgPath = imgPath;
        this.result = result;
        this.time = time;
        this.sort = sort;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHistoryID() {
        return historyID;
    }

    public void setHistoryID(String historyID) {
        this.historyID = historyID;
    }

    public String getZxingID() {
        return zxingID;
    }

    public void setZxingID(String zxingID) {
        this.zxingID = zxingID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
