/*
 * Maps TimeLineChild objects to rows of the TIME_LINE_CHILD table, which has four columns: id,
 * pid, content and time. It binds and reads the columns in a fixed order and writes the insert's
 * row id back as the id. It also answers the lookup of a parent's children:
 * _queryTimeLine_Children returns every row whose PID equals the given value. That lookup uses one
 * cached query for all threads, from which each thread takes its own instance.
 */
package cn.bramemex.note.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.bramemex.note.bean.TimeLineChild;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "TIME_LINE_CHILD".
 */
public class TimeLineChildDao extends AbstractDao<TimeLineChild, Long> {

    public static final String TABLENAME = "TIME_LINE_CHILD";

    /**
     * Properties of entity TimeLineChild.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * PID holds the value that the children query compares against. The table definition
         * declares no constraint linking it to another table.
         */
        public final static Property Pid = new Property(1, Long.class, "pid", false, "PID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
    }

    /**
     * Built on the first call to _queryTimeLine_Children and reused after that. It is read and set
     * only while holding this DAO's monitor.
     */
    private Query<TimeLineChild> timeLine_ChildrenQuery;

    public TimeLineChildDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PID is a plain INTEGER column, so any number or NULL can be stored in it.
        db.execSQL("CREATE TABLE " + constraint + "\"TIME_LINE_CHILD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PID\" INTEGER," + // 1: pid
                "\"CONTENT\" TEXT," + // 2: content
                "\"TIME\" TEXT);"); // 3: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIME_LINE_CHILD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TimeLineChild entity) {
        // Clearing first means a null pid, content or time is stored as NULL, not as a value left
        // from the previous bind.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(2, pid);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TimeLineChild entity) {
        // Mirrors the DatabaseStatement version with the same parameter indices. A column change
        // must be made in both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(2, pid);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TimeLineChild readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset + 3. With offset 0, the pid comes from index 1 and the
        // time from index 3.
        TimeLineChild entity = new TimeLineChild( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // pid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TimeLineChild entity, int offset) {
        // Overwrites each field of the given object, including fields whose column is NULL in this
        // row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(TimeLineChild entity, long rowId) {
        // Stores the assigned row id, so a child inserted without an id can be updated or deleted
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TimeLineChild entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TimeLineChild entity) {
        // Throws on a null entity, whereas getKey returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "children" to-many relationship of TimeLine. */
    public List<TimeLineChild> _queryTimeLine_Children(Long pid) {
        // The lock ensures that only one thread builds the query. Without it, two first callers
        // could each build a query and one would overwrite the field.
        synchronized (this) {
            if (timeLine_ChildrenQuery == null) {
                QueryBuilder<TimeLineChild> queryBuilder = queryBuilder();
                // eq(null) only sets up the query's single parameter slot. The real value is
                // supplied for each call by setParameter below.
                queryBuilder.where(Properties.Pid.eq(null));
                timeLine_ChildrenQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns an instance for the calling thread, so setting its parameter
        // does not affect another thread's call.
        Query<TimeLineChild> query = timeLine_ChildrenQuery.forCurrentThread();
        // Parameter 0 is the PID condition, the only one in the query. For example, pid 7 returns
        // every row with PID = 7, or an empty list if no row has it.
        query.setParameter(0, pid);
        return query.list();
    }
}
