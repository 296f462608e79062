/*
 * Maps Account objects to the ACCOUNT table for greenDAO. It creates and drops the table, binds an
 * entity's five fields into statements, rebuilds entities from cursor rows, and writes the SQLite
 * row id back after an insert. The column order is the same everywhere: _id, TITLE, ACCOUNT, PWD,
 * TIME, matching Properties ordinals 0 to 4. Statement bind indexes are those ordinals plus one,
 * and cursor columns are those ordinals added to offset.
 */
package cn.bramemex.note.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.bramemex.note.bean.Account;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ACCOUNT".
 */
public class AccountDao extends AbstractDao<Account, Long> {

    public static final String TABLENAME = "ACCOUNT";

    /**
     * Properties of entity Account.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals here must match both the CREATE TABLE column order and the cursor offsets
         * below; a mismatch would read or write the wrong column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Account = new Property(2, String.class, "account", false, "ACCOUNT");
        public final static Property Pwd = new Property(3, String.class, "pwd", false, "PWD");
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
    }

    public AccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which makes it an alias of SQLite's rowid, so inserting with
        // a null id lets SQLite assign the next key.
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"ACCOUNT\" TEXT," + // 2: account
                "\"PWD\" TEXT," + // 3: pwd
                "\"TIME\" TEXT);"); // 4: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing instead of raising an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Account entity) {
        // Clearing first is needed because statements can be reused: a null field skips its bind,
        // and without clearing it would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, which means NULL, so SQLite picks the key on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(3, account);
        }

        String pwd = entity.getPwd();
        if (pwd != null) {
            stmt.bindString(4, pwd);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
    }

    /**
     * Same binding as the DatabaseStatement version, for greenDAO paths that use the platform
     * SQLiteStatement; the two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Account entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(3, account);
        }

        String pwd = entity.getPwd();
        if (pwd != null) {
            stmt.bindString(4, pwd);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; it is non-zero when the row
        // holds several entities, and _id is the first column after it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Account readEntity(Cursor cursor, int offset) {
        // Each column is null-checked because reading a NULL column with getLong would yield 0 and
        // turn a missing id into a real key 0.
        Account entity = new Account( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // account
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pwd
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Account entity, int offset) {
        // Fills an existing instance in place, using the same column order as the constructor
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccount(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPwd(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(Account entity, long rowId) {
        // The generated row id is written back into the entity, so the same object can then be
        // updated or deleted by its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Account entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Account entity) {
        // entity must be non-null here, unlike in getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
