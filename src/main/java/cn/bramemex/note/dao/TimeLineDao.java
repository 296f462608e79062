/*
 * Maps TimeLine objects to rows of the TIME_LINE table, which has three columns: id, title and
 * time. createTable and dropTable manage the table. The bindValues methods fill statement
 * parameters from the entity in column order, and the readEntity methods rebuild or refill an
 * entity from a cursor row. After an insert, the row id becomes the entity's id, and every
 * attached TimeLine is given this DAO's session.
 */
package cn.bramemex.note.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.bramemex.note.bean.TimeLine;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TIME_LINE".
 */
public class TimeLineDao extends AbstractDao<TimeLine, Long> {

    public static final String TABLENAME = "TIME_LINE";

    /**
     * Properties of entity TimeLine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each property's position (0 to 2) fixes both its statement parameter (position plus one)
         * and its cursor index (offset plus position).
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
    }

    /**
     * Held so that attachEntity can give each TimeLine this session.
     */
    private DaoSession daoSession;

    public TimeLineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY, an insert with a null id gets a key chosen by
        // SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"TIME_LINE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"TIME\" TEXT);"); // 2: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIME_LINE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TimeLine entity) {
        // The clear makes any unbound parameter NULL, so a null title or time is stored as NULL
        // rather than carried over from an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TimeLine entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
    }

    @Override
    protected final void attachEntity(TimeLine entity) {
        super.attachEntity(entity);
        // Runs after the base attach, so every TimeLine this DAO attaches holds a reference to the
        // session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TimeLine readEntity(Cursor cursor, int offset) {
        // With offset 0, the id is read from index 0, the title from 1 and the time from 2. A SQL
        // NULL gives a null field.
        TimeLine entity = new TimeLine( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TimeLine entity, int offset) {
        // Overwrites every field of the given object in place, including fields whose column is
        // NULL in this row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(TimeLine entity, long rowId) {
        // Writes the row id assigned by the insert into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TimeLine entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TimeLine entity) {
        // Throws on a null entity; a null id marks an object that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
