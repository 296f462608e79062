/*
 * Builds one session over the database. For each of the six entity types it copies the master's
 * DAO config, gives the copy its own identity scope, creates the DAO on it and registers that DAO
 * under its entity class. Callers reach a table through the typed getters or through the base
 * session's entity-based methods, which look up the DAO by the entity's class. No config or DAO
 * field changes after the constructor finishes.
 */
package cn.bramemex.note.dao;

import cn.bramemex.note.bean.Account;
import cn.bramemex.note.bean.Note;
import cn.bramemex.note.bean.NoteType;
import cn.bramemex.note.bean.TextContent;
import cn.bramemex.note.bean.TimeLine;
import cn.bramemex.note.bean.TimeLineChild;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig accountDaoConfig;
    private final DaoConfig noteDaoConfig;
    private final DaoConfig noteTypeDaoConfig;
    private final DaoConfig textContentDaoConfig;
    private final DaoConfig timeLineDaoConfig;
    private final DaoConfig timeLineChildDaoConfig;

    private final AccountDao accountDao;
    private final NoteDao noteDao;
    private final NoteTypeDao noteTypeDao;
    private final TextContentDao textContentDao;
    private final TimeLineDao timeLineDao;
    private final TimeLineChildDao timeLineChildDao;

    /**
     * daoConfigMap must hold an entry for each of the six DAO classes. A missing entry makes get
     * return null, and the clone call on it then throws.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning lets this session set its own identity scope without changing the config kept in
        // the master's map.
        accountDaoConfig = daoConfigMap.get(AccountDao.class).clone();
        accountDaoConfig.initIdentityScope(type);

        noteDaoConfig = daoConfigMap.get(NoteDao.class).clone();
        noteDaoConfig.initIdentityScope(type);

        noteTypeDaoConfig = daoConfigMap.get(NoteTypeDao.class).clone();
        noteTypeDaoConfig.initIdentityScope(type);

        textContentDaoConfig = daoConfigMap.get(TextContentDao.class).clone();
        textContentDaoConfig.initIdentityScope(type);

        timeLineDaoConfig = daoConfigMap.get(TimeLineDao.class).clone();
        timeLineDaoConfig.initIdentityScope(type);

        timeLineChildDaoConfig = daoConfigMap.get(TimeLineChildDao.class).clone();
        timeLineChildDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, because each DAO takes its
        // config when it is constructed.
        accountDao = new AccountDao(accountDaoConfig, this);
        noteDao = new NoteDao(noteDaoConfig, this);
        noteTypeDao = new NoteTypeDao(noteTypeDaoConfig, this);
        textContentDao = new TextContentDao(textContentDaoConfig, this);
        timeLineDao = new TimeLineDao(timeLineDaoConfig, this);
        timeLineChildDao = new TimeLineChildDao(timeLineChildDaoConfig, this);

        // Registering by entity class lets the base session send generic calls, such as inserting
        // or deleting an entity, to the matching DAO.
        registerDao(Account.class, accountDao);
        registerDao(Note.class, noteDao);
        registerDao(NoteType.class, noteTypeDao);
        registerDao(TextContent.class, textContentDao);
        registerDao(TimeLine.class, timeLineDao);
        registerDao(TimeLineChild.class, timeLineChildDao);
    }

    public AccountDao getAccountDao() {
        return accountDao;
    }

    public NoteDao getNoteDao() {
        return noteDao;
    }

    public NoteTypeDao getNoteTypeDao() {
        return noteTypeDao;
    }

    public TextContentDao getTextContentDao() {
        return textContentDao;
    }

    public TimeLineDao getTimeLineDao() {
        return timeLineDao;
    }

    public TimeLineChildDao getTimeLineChildDao() {
        return timeLineChildDao;
    }
}
