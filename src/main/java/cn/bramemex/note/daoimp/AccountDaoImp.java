/*
 * Wraps the generated account DAO as a shared singleton and mirrors each account into the note
 * index. insertAccount writes the account, then upserts a Note with Nid set to the account id, Tid
 * 1, and the account's title and time; deleteAccountById removes the account, then that Note.
 * getInstance must be called before any other method, since it is what sets the static DAO.
 */
package cn.bramemex.note.daoimp;

import android.content.Context;

import cn.bramemex.note.bean.Account;
import cn.bramemex.note.bean.Note;
import cn.bramemex.note.dao.AccountDao;

import java.util.List;

public class AccountDaoImp {

    public static AccountDaoImp instance;
    private Context mContext;
    private static AccountDao mAccountDao;

    private AccountDaoImp(Context context) {
        mContext = context;
    }

    /**
     * Builds the instance and fetches the DAO only on the first call; the context given then is
     * kept, and contexts passed later are ignored.
     */
    public static AccountDaoImp getInstance(Context context) {
        if (instance == null) {
            instance = new AccountDaoImp(context);
            mAccountDao = DataBaseManager.getInstance(context).getDaoSession().getAccountDao();
        }
        return instance;
    }

    public long insertAccount(Account mAccount) {
        long id=mAccountDao.insertOrReplace(mAccount);
        if(id!=-1) {
            // Reuses an existing index note so a re-saved account updates it instead of adding a
            // second one; for account id 7 this looks up Nid 7, Tid 1.
            Note mNote = NoteDaoImp.getInstance(mContext).findNoteByNTid(id,1);
            if(mNote==null){
                mNote=new Note();
                mNote.setNid(id);
                mNote.setTid(1L);
            }
            mNote.setTitle(mAccount.getTitle());
            mNote.setTime(mAccount.getTime());
            NoteDaoImp.getInstance(mContext).insertNote(mNote);
        }
        return id;
    }

    public List<Account> findAllAccount(){
        return mAccountDao.loadAll();
    }

    public List<Account> findAllAccountSortASC() {
        return mAccountDao.queryBuilder().orderAsc(AccountDao.Properties.Time).list();
    }

    public Account findAccountByid(Long aCid){
        return mAccountDao.load(aCid);
    }

    public boolean deleteAccountById(long aCid){
        boolean flag=false;
        try {
            mAccountDao.deleteByKey(aCid);

            Note mNote=NoteDaoImp.getInstance(mContext).findNoteByNTid(aCid,1);
            if(mNote!=null){
                NoteDaoImp.getInstance(mContext).deleteNoteById(mNote.getId());
            }

            flag=true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return flag;
    }

}
