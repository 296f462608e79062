/*
 * Maps NoteType objects to rows of the NOTE_TYPE table, which has three columns: id, title and
 * image name. Statements are filled from the entity in column order, and cursor rows are turned
 * back into entities. After an insert, the row id is written back as the entity's id. Unlike
 * NoteDao, this DAO keeps no session reference and overrides no attach step.
 */
package cn.bramemex.note.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.bramemex.note.bean.NoteType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOTE_TYPE".
 */
public class NoteTypeDao extends AbstractDao<NoteType, Long> {

    public static final String TABLENAME = "NOTE_TYPE";

    /**
     * Properties of entity NoteType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Positions 0 to 2 must match three things: the column order in createTable, the indices
         * in bindValues (position plus one) and the indices in readEntity (offset plus position).
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property ImageName = new Property(2, String.class, "imageName", false, "IMAGE_NAME");
    }

    public NoteTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The INTEGER PRIMARY KEY _id is the row id, so an insert with a null id lets SQLite pick
        // the next key.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTE_TYPE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"IMAGE_NAME\" TEXT);"); // 2: imageName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTE_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NoteType entity) {
        // After the clear, any parameter left unbound is NULL. A null title or image name is
        // therefore stored as NULL, not as a value left over from an earlier bind.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String imageName = entity.getImageName();
        if (imageName != null) {
            stmt.bindString(3, imageName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NoteType entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String imageName = entity.getImageName();
        if (imageName != null) {
            stmt.bindString(3, imageName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NoteType readEntity(Cursor cursor, int offset) {
        // Reads three columns starting at offset. With offset 0, the id is at 0, the title at 1
        // and the image name at 2. A SQL NULL in any of them becomes a null field.
        NoteType entity = new NoteType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // imageName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NoteType entity, int offset) {
        // Overwrites every field of the given object, including fields whose column is NULL in
        // this row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImageName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(NoteType entity, long rowId) {
        // Stores the id assigned by the insert, so later updates and deletes of the same object
        // find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NoteType entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NoteType entity) {
        // Throws on a null entity, whereas getKey returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
