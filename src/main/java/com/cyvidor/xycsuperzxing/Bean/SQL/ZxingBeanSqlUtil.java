/*
 * One shared instance holds the DAO for the scan rules. initDbHelp opens the file "ZxingBean-db"
 * and must run before any other method. Until it runs, mZxingBeanDao is null and every other call
 * throws NullPointerException. Writes go through insertOrReplace, and reads go through query
 * builders on the same DAO.
 */
package com.cyvidor.xycsuperzxing.Bean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton access to the ZXING_BEAN table, the scan rules; initDbHelp must run first.
 */
public class ZxingBeanSqlUtil {

    private static final ZxingBeanSqlUtil ourInstance = new ZxingBeanSqlUtil();

    private ZxingBeanDao mZxingBeanDao;

    public static ZxingBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private ZxingBeanSqlUtil() {
    }

    public void initDbHelp(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "ZxingBean-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        mZxingBeanDao = daoSession.getZxingBeanDao();
    }

    public void add(ZxingBean zxingBean) {
        // Replaces any row with the same _id or the same zxingID, so seeding twice still keeps one
        // row per rule.
        mZxingBeanDao.insertOrReplace(zxingBean);
    }

    public void addList(List<ZxingBean> list) {
        // Runs as one transaction, so an exception partway through leaves none of this call's rows
        // written.
        mZxingBeanDao.insertOrReplaceInTx(list);
    }

    /**
     * Finds the rule by its zxingID, the name of its ZEnum constant; null when there is none.
     */
    public ZxingBean searchByID(String zxingID) {
        if (zxingID == null) {
            return null;
        }
        QueryBuilder<ZxingBean> queryBuilder = mZxingBeanDao.queryBuilder();
        List<ZxingBean> list = queryBuilder.where(ZxingBeanDao.Properties.ZxingID.eq(zxingID)).list();
        // Finds at most one row, because ZXING_ID is UNIQUE.
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public List<ZxingBean> searchAll() {
        // Sorted by _id, so rows inserted later come after earlier ones.
        List<ZxingBean> list = mZxingBeanDao.queryBuilder()
                .orderAsc(ZxingBeanDao.Properties.Id)
                .build()
                .list();
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }
}
