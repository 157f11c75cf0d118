/*
 * Holds one scan rule row: the same six values a ZEnum constant carries, plus the row id and a
 * list of keywords. The keyword list is a List in memory. In the database it is a single TEXT
 * column holding JSON, and the nested RegexBeanConverter turns it into that text and back.
 * ZxingBeanDao calls the converter when it binds a bean for writing and when it reads a row.
 */
package com.cyvidor.xycsuperzxing.Bean.SQL;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One scan rule of table ZXING_BEAN: the ZEnum it stands for (zxingID, unique), that app's
 * details and its keyword list, stored as JSON text.
 */
public class ZxingBean {
    private Long id;
    private String zxingID;
    private String actionName;
    private String actionDetail;
    private int actionImg;
    private String packName;
    private String appName;
    private String urlScheme;
    /**
     * Lives in one column, so changing a single keyword means saving the whole bean again.
     */
    private List<RegexBean> actionList;

    public ZxingBean(Long id, String zxingID, String actionName, String actionDetail, int actionImg, String packName, String appName, String urlScheme, List<RegexBean> actionList) {
        this.id = id;
        this.zxingID = zxingID;
        this.actionName = actionName;
        this.actionDetail = actionDetail;
        this.actionImg = actionImg;
        this.packName = packName;
        this.appName = appName;
        this.urlScheme = urlScheme;
        this.actionList = actionList;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getZxingID() {
        return zxingID;
    }

    public void setZxingID(String zxingID) {
        this.zxingID = zxingID;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionDetail() {
        return actionDetail;
    }

    public void setActionDetail(String actionDetail) {
        this.actionDetail = actionDetail;
    }

    public int getActionImg() {
        return actionImg;
    }

    public void setActionImg(int actionImg) {
        this.actionImg = actionImg;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getUrlScheme() {
        return urlScheme;
    }

    public void setUrlScheme(String urlScheme) {
        this.urlScheme = urlScheme;
    }

    public List<RegexBean> getActionList() {
        return actionList;
    }

    public void setActionList(List<RegexBean> actionList) {
        this.actionList = actionList;
    }

    /**
     * Stores the keyword list as a JSON array of {keyword, isDefault}.
     */
    public static class RegexBeanConverter implements PropertyConverter<List<RegexBean>, String> {
        @Override
        public List<RegexBean> convertToEntityProperty(String databaseValue) {
            List<RegexBean> list = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(databaseValue);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    list.add(new RegexBean(object.getString("keyword"), object.getBoolean("isDefault")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return list;
        }

        @Override
        public String convertToDatabaseValue(List<RegexBean> entityProperty) {
            JSONArray array = new JSONArray();
            try {
                for (RegexBean regexBean : entityProperty) {
                    array.put(new JSONObject().put("keyword", regexBean.getKeyword()).put("isDefault", regexBean.isDefault()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return array.toString();
        }
    }
}
