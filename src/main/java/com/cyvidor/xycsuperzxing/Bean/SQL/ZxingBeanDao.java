/*
 * Maps ZxingBean onto table ZXING_BEAN for greenDAO. Properties gives each column's index and name
 * for queries. bindValues writes a bean into an insert or update statement at positions 1 to 9,
 * and readEntity rebuilds a bean from the columns of a cursor row that begin at offset. After an
 * insert, updateKeyAfterInsert writes the new row id back into the bean. The keyword list goes
 * through RegexBeanConverter in both directions.
 */
package com.cyvidor.xycsuperzxing.Bean.SQL;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "ZXING_BEAN".
*/
public class ZxingBeanDao extends AbstractDao<ZxingBean, Long> {

    public static final String TABLENAME = "ZXING_BEAN";

    /**
     * Properties of entity ZxingBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinals 0 to 8 equal the cursor offsets used in readEntity and are one less than
         * the bind indexes used in bindValues. All three must change together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ZxingID = new Property(1, String.class, "zxingID", false, "ZXING_ID");
        public final static Property ActionName = new Property(2, String.class, "actionName", false, "ACTION_NAME");
        public final static Property ActionDetail = new Property(3, String.class, "actionDetail", false, "ACTION_DETAIL");
        public final static Property ActionImg = new Property(4, int.class, "actionImg", false, "ACTION_IMG");
        public final static Property PackName = new Property(5, String.class, "packName", false, "PACK_NAME");
        public final static Property AppName = new Property(6, String.class, "appName", false, "APP_NAME");
        public final static Property UrlScheme = new Property(7, String.class, "urlScheme", false, "URL_SCHEME");
        /**
         * Declared as String because the column holds the JSON text. A query condition on it
         * compares against that text, not against the list.
         */
        public final static Property ActionList = new Property(8, String.class, "actionList", false, "ACTION_LIST");
    }

    /**
     * The converter keeps no fields, so this one instance serves every row.
     */
    private final ZxingBean.RegexBeanConverter actionListConverter = new ZxingBean.RegexBeanConverter();

    public ZxingBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ZxingBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The UNIQUE constraint on ZXING_ID makes insertOrReplace delete an existing row with the
        // same zxingID before inserting the new one. If the bean carries no id, the rule therefore
        // gets a new _id.
        db.execSQL("CREATE TABLE " + constraint + "\"ZXING_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ZXING_ID\" TEXT UNIQUE ," + // 1: zxingID
                "\"ACTION_NAME\" TEXT," + // 2: actionName
                "\"ACTION_DETAIL\" TEXT," + // 3: actionDetail
                "\"ACTION_IMG\" INTEGER NOT NULL ," + // 4: actionImg
                "\"PACK_NAME\" TEXT," + // 5: packName
                "\"APP_NAME\" TEXT," + // 6: appName
                "\"URL_SCHEME\" TEXT," + // 7: urlScheme
                "\"ACTION_LIST\" TEXT);"); // 8: actionList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ZXING_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ZxingBean entity) {
        // The statement is reused between entities, and null fields below are skipped rather than
        // bound. Without clearing, a null field would keep the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // An unbound id is NULL to SQLite, so AUTOINCREMENT assigns a new key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getZxingID());
        bindString(stmt, 3, entity.getActionName());
        bindString(stmt, 4, entity.getActionDetail());
        stmt.bindLong(5, entity.getActionImg());
        bindString(stmt, 6, entity.getPackName());
        bindString(stmt, 7, entity.getAppName());
        bindString(stmt, 8, entity.getUrlScheme());
        List<RegexBean> actionList = entity.getActionList();
        // A null list leaves column 9 NULL, and readEntity then returns null for it rather than an
        // empty list.
        if (actionList != null) {
            stmt.bindString(9, actionListConverter.convertToDatabaseValue(actionList));
        }
    }

    /**
     * Skips null values for the same reason clearBindings runs first.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ZxingBean entity) {
        // Sends greenDAO's SQLiteStatement path through the single binding method above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 of the row starting at offset. It is null only if _id was NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ZxingBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor. A NULL ACTION_LIST stays
        // null, and any other text goes through the converter.
        ZxingBean entity = new ZxingBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // zxingID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // actionName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // actionDetail
            cursor.getInt(offset + 4), // actionImg
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // packName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // appName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // urlScheme
            cursor.isNull(offset + 8) ? null : actionListConverter.convertToEntityProperty(cursor.getString(offset + 8)) // actionList
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ZxingBean entity, int offset) {
        // Builds a fresh bean and then copies every field into the given one, so a cached instance
        // keeps its identity while taking the row's values.
        ZxingBean read = readEntity(cursor, offset);
        entity.setId(read.getId());
        entity.setZxingID(read.getZxingID());
        entity.setActionName(read.getActionName());
        entity.setActionDetail(read.getActionDetail());
        entity.setActionImg(read.getActionImg());
        entity.setPackName(read.getPackName());
        entity.setAppName(read.getAppName());
        entity.setUrlScheme(read.getUrlScheme());
        entity.setActionList(read.getActionList());
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ZxingBean entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, SQLite's rowid and _id are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ZxingBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ZxingBean entity) {
        // A null id counts as not yet stored.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
