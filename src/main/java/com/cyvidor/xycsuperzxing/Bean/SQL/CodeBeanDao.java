/*
 * Maps CodeBean objects to rows of the CODE_BEAN SQLite table for greenDAO. Properties fixes each
 * field's column index and name, and createTable builds the matching schema. bindValues writes an
 * entity into statement parameters 1 to 8, and the readEntity methods read cursor columns offset+0
 * to offset+7 back into an entity. All of these must list the eight fields in the same order:
 * Property ordinal n is SQL column n, bind index n+1 and cursor column offset+n. The Long _id is
 * the key, and greenDAO fills it from the insert's row ID through updateKeyAfterInsert.
 */
package com.cyvidor.xycsuperzxing.Bean.SQL;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CODE_BEAN".
*/
public class CodeBeanDao extends AbstractDao<CodeBean, Long> {

    public static final String TABLENAME = "CODE_BEAN";

    /**
     * Properties of entity CodeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal, used as the cursor offset. The boolean marks
         * _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HistoryID = new Property(1, String.class, "historyID", false, "HISTORY_ID");
        public final static Property ZxingID = new Property(2, String.class, "zxingID", false, "ZXING_ID");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property ImgPath = new Property(4, String.class, "imgPath", false, "IMG_PATH");
        public final static Property Result = new Property(5, String.class, "result", false, "RESULT");
        public final static Property Time = new Property(6, String.class, "time", false, "TIME");
        public final static Property Sort = new Property(7, int.class, "sort", false, "SORT");
    }


    public CodeBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CodeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "CODE_BEAN"
        // (...), so it can run against a database that already has the table without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // HISTORY_ID is UNIQUE, so an insertOrReplace with a historyID that is already stored
        // replaces that row. SORT is NOT NULL and maps to a primitive int.
        db.execSQL("CREATE TABLE " + constraint + "\"CODE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HISTORY_ID\" TEXT UNIQUE ," + // 1: historyID
                "\"ZXING_ID\" TEXT," + // 2: zxingID
                "\"TYPE\" TEXT," + // 3: type
                "\"IMG_PATH\" TEXT," + // 4: imgPath
                "\"RESULT\" TEXT," + // 5: result
                "\"TIME\" TEXT," + // 6: time
                "\"SORT\" INTEGER NOT NULL );"); // 7: sort
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CODE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CodeBean entity) {
        // Clearing first leaves every null field below unbound, which SQLite treats as NULL, so a
        // null id lets AUTOINCREMENT assign the key. Example: an entity with id null, historyID
        // set and the other strings null binds only parameters 2 and 8.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String historyID = entity.getHistoryID();
        if (historyID != null) {
            stmt.bindString(2, historyID);
        }
 
        String zxingID = entity.getZxingID();
        if (zxingID != null) {
            stmt.bindString(3, zxingID);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(5, imgPath);
        }
 
        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(6, result);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(7, time);
        }
        // sort is a primitive int, so it is always bound, which matches the NOT NULL column.
        stmt.bindLong(8, entity.getSort());
    }

    /**
     * Performs the same binding as the Database overload but on a raw SQLiteStatement, so the two
     * methods must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CodeBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String historyID = entity.getHistoryID();
        if (historyID != null) {
            stmt.bindString(2, historyID);
        }
 
        String zxingID = entity.getZxingID();
        if (zxingID != null) {
            stmt.bindString(3, zxingID);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(5, imgPath);
        }
 
        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(6, result);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(7, time);
        }
        stmt.bindLong(8, entity.getSort());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is in column offset+0; a NULL there yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CodeBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's field order, which is also the column order. Only
        // sort is read without a null check.
        CodeBean entity = new CodeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // historyID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // zxingID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imgPath
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // result
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // time
            cursor.getInt(offset + 7) // sort
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CodeBean entity, int offset) {
        // Refills an existing entity instead of creating one, using the same column positions.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHistoryID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setZxingID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImgPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setResult(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSort(cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CodeBean entity, long rowId) {
        // Copies the row ID that SQLite assigned into the entity, so it can be updated or deleted
        // by key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CodeBean entity) {
        // Null-safe, unlike hasKey, which calls getId on the entity directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CodeBean entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO update calls on this entity.
        return true;
    }
    
}
