/*
 * Maps IM1C2CChatEntityDao objects to one SQLite table through greenDAO's AbstractDao, keyed by
 * the nullable _id. Writes go through bindValues, which fills statement parameters in column
 * order. Reads go through readKey and the two readEntity forms, which take the same columns back
 * by cursor position. After an insert, updateKeyAfterInsert stores the new row id on the entity,
 * and getKey and hasKey expose that id to the library. createTable, the Property ordinals and the
 * column names must all stay in agreement.
 */
package com.zj.uni.support.im.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zj.uni.support.entity.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IM1_C2_CCHAT_ENTITY_DAO".
*/
public class IM1C2CChatEntityDaoDao extends AbstractDao<IM1C2CChatEntityDao, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "IM1_C2_CCHAT_ENTITY_DAO";

    /**
     * Properties of entity IM1C2CChatEntityDao.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 6 are the cursor positions used by readKey and readEntity. Each is one
         * below the 1-based parameter index used in bindValues, and the true flag marks _id as the
         * primary key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Id = new Property(1, long.class, "Id", false, "ID");
        public final static Property MyId = new Property(2, long.class, "myId", false, "MY_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property MessageTime = new Property(4, long.class, "messageTime", false, "MESSAGE_TIME");
        public final static Property Read = new Property(5, int.class, "read", false, "READ");
        public final static Property IM1C2CChatJsonString = new Property(6, String.class, "iM1C2CChatJsonString", false, "I_M1_C2_CCHAT_JSON_STRING");
    }


    public IM1C2CChatEntityDaoDao(DaoConfig config) {
        super(config);
    }
    
    public IM1C2CChatEntityDaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id, NAME and the JSON column may hold NULL; the rest are NOT NULL and come from
        // primitive fields, which always carry a value.
        db.execSQL("CREATE TABLE " + constraint + "\"IM1_C2_CCHAT_ENTITY_DAO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ID\" INTEGER NOT NULL ," + // 1: Id
                "\"MY_ID\" INTEGER NOT NULL ," + // 2: myId
                "\"NAME\" TEXT," + // 3: name
                "\"MESSAGE_TIME\" INTEGER NOT NULL ," + // 4: messageTime
                "\"READ\" INTEGER NOT NULL ," + // 5: read
                "\"I_M1_C2_CCHAT_JSON_STRING\" TEXT);"); // 6: iM1C2CChatJsonString
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IM1_C2_CCHAT_ENTITY_DAO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IM1C2CChatEntityDao entity) {
        // Clears values left from the previous entity, so a null field skipped below is sent as
        // NULL rather than the old value. For a null _id this lets the AUTOINCREMENT column choose
        // a new id on insert.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getMyId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getMessageTime());
        stmt.bindLong(6, entity.getRead());
 
        String iM1C2CChatJsonString = entity.getIM1C2CChatJsonString();
        if (iM1C2CChatJsonString != null) {
            stmt.bindString(7, iM1C2CChatJsonString);
        }
    }

    /**
     * Same binding as the DatabaseStatement form, but for the raw Android statement type; the two
     * must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, IM1C2CChatEntityDao entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getMyId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getMessageTime());
        stmt.bindLong(6, entity.getRead());
 
        String iM1C2CChatJsonString = entity.getIM1C2CChatJsonString();
        if (iM1C2CChatJsonString != null) {
            stmt.bindString(7, iM1C2CChatJsonString);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this entity's first column starts in the cursor; a NULL _id yields a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public IM1C2CChatEntityDao readEntity(Cursor cursor, int offset) {
        // isNull is checked for the nullable columns because getLong returns a primitive and
        // cannot give back null.
        IM1C2CChatEntityDao entity = new IM1C2CChatEntityDao( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getLong(offset + 1), // Id
            cursor.getLong(offset + 2), // myId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getLong(offset + 4), // messageTime
            cursor.getInt(offset + 5), // read
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // iM1C2CChatJsonString
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, IM1C2CChatEntityDao entity, int offset) {
        // The conditional has type Long, so this picks the Long overload of set_id and a NULL
        // column stays null instead of being unboxed.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setMyId(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMessageTime(cursor.getLong(offset + 4));
        entity.setRead(cursor.getInt(offset + 5));
        entity.setIM1C2CChatJsonString(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(IM1C2CChatEntityDao entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, SQLite's row id equals the key. Storing it here lets
        // later updates find the row.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(IM1C2CChatEntityDao entity) {
        // Gives null both for a null entity and for one that has not been inserted.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IM1C2CChatEntityDao entity) {
        // True whenever _id is set, as it is after insert or after reading a row.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update operations for this entity type.
        return true;
    }
    
}
