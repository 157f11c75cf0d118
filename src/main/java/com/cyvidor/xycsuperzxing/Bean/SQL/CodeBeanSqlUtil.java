/*
 * Wraps CodeBeanDao in a process-wide singleton for saving, finding and deleting CodeBean records
 * keyed by historyID. initDbHelp must run once before the other methods, since it opens the
 * "CodeBean-db" database and sets mCodeBeanDao. Until then, only searchByID checks for a missing
 * DAO.
 */
package com.cyvidor.xycsuperzxing.Bean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CodeBeanSqlUtil {

    private static final CodeBeanSqlUtil ourInstance = new CodeBeanSqlUtil();

    private CodeBeanDao mCodeBeanDao;

    public static CodeBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private CodeBeanSqlUtil() {
    }

    public void initDbHelp(Context context) {
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version goes up,
        // so stored rows do not survive such an upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "CodeBean-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        mCodeBeanDao = daoSession.getCodeBeanDao();
    }

    public void add(CodeBean codeBean) {
        // Because HISTORY_ID is unique, a bean whose historyID is already stored replaces that
        // row.
        mCodeBeanDao.insertOrReplace(codeBean);
    }

    public void addList(List<CodeBean> list) {
        mCodeBeanDao.insertOrReplaceInTx(list);
    }

    public void delByID(String id) {
        try {
            // A null id is turned into an empty string, so the query still runs and matches only
            // rows whose historyID is empty.
            if (id == null) {
                id = "";
            }
            QueryBuilder<CodeBean> codeBeanQueryBuilder = mCodeBeanDao.queryBuilder();
            QueryBuilder<CodeBean> eq = codeBeanQueryBuilder.where(CodeBeanDao.Properties.HistoryID.eq(id));
            List<CodeBean> codeBeans = eq.list();
            if (codeBeans.size() > 0) {
                CodeBean codeBean = codeBeans.get(0);
                // The image file at imgPath is removed before the row is deleted. Any exception is
                // printed rather than thrown.
                String imgPath = codeBean.getImgPath();
                if (!TextUtils.isEmpty(imgPath)) {
                    File file = new File(imgPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                mCodeBeanDao.delete(codeBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除所有数据
     */
    public void delAll() {
        try {
            QueryBuilder<CodeBean> codeBeanQueryBuilder = mCodeBeanDao.queryBuilder();
            List<CodeBean> allDatas = codeBeanQueryBuilder.build().list();
            // Deletes every row in one transaction; image files are not touched here.
            mCodeBeanDao.deleteInTx(allDatas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CodeBean searchByID(String id) {
        if (id == null) {
            return null;
        }
        if (mCodeBeanDao == null) return null;

        QueryBuilder<CodeBean> codeBeanQueryBuilder = mCodeBeanDao.queryBuilder();

        QueryBuilder<CodeBean> eq = codeBeanQueryBuilder.where(CodeBeanDao.Properties.HistoryID.eq(id));
        List<CodeBean> codeBeans = eq.list();
        if(codeBeans.size() > 0){
            return  codeBeans.get(0);
        }
        return null;
    }

    public List<CodeBean> searchAll() {
        QueryBuilder<CodeBean> codeBeanQueryBuilder = mCodeBeanDao.queryBuilder();
        // Sorting by ascending _id returns the rows in insertion order.
        List<CodeBean> list = codeBeanQueryBuilder
                .orderAsc(CodeBeanDao.Properties.Id)
                .build()
                .list();
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }
}
