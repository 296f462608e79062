/*
 * Maps TextContent objects to rows of the TEXT_CONTENT table, which has four columns: id, title,
 * content and time. createTable and dropTable manage the table. The two bindValues methods copy
 * non-null fields into statement parameters 1 to 4 in column order, and the two readEntity methods
 * turn a cursor row into an entity or refill an existing one. The row id from an insert is written
 * back as the entity's id, and isEntityUpdateable allows changed entities to be saved over their
 * row.
 */
package cn.bramemex.note.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.bramemex.note.bean.TextContent;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEXT_CONTENT".
 */
public class TextContentDao extends AbstractDao<TextContent, Long> {

    public static final String TABLENAME = "TEXT_CONTENT";

    /**
     * Properties of entity TextContent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The position argument (0 to 3) ties each property to its cursor index relative to offset
         * and to its statement parameter, which is the position plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
    }

    public TextContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The content and time columns are plain TEXT, so any string, including an empty one, is
        // stored as given.
        db.execSQL("CREATE TABLE " + constraint + "\"TEXT_CONTENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"CONTENT\" TEXT," + // 2: content
                "\"TIME\" TEXT);"); // 3: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEXT_CONTENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TextContent entity) {
        // Clearing first ensures that a field skipped because it is null ends up as NULL, not as
        // the value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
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
    protected final void bindValues(SQLiteStatement stmt, TextContent entity) {
        // Mirrors the DatabaseStatement version for the platform statement type. The two methods
        // must bind the same indices.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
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
    public TextContent readEntity(Cursor cursor, int offset) {
        // Reads four consecutive columns. With offset 2, the id is at 2, the title at 3, the
        // content at 4 and the time at 5.
        TextContent entity = new TextContent( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TextContent entity, int offset) {
        // Refills the given object from the row. A NULL column clears its field rather than
        // keeping the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(TextContent entity, long rowId) {
        // Copies the row id from the insert into the entity, so the object keeps its new key after
        // insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TextContent entity) {
        // Returns null both for a null entity and for an entity that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TextContent entity) {
        // Throws on a null entity; a null id means the object has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
