/*
 * Opens the greenDAO database and, only when the database is first created, seeds NOTE_TYPE with
 * three rows.
 */
package cn.bramemex.note.daoimp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.bramemex.note.dao.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class DbHelper extends DaoMaster.DevOpenHelper {

	private Context mContext;
	
	public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
		super(context, name, factory);
		mContext=context;
	}
	
	@Override
	public void onCreate(Database db) {
		// Creates the schema first so NOTE_TYPE exists before the seed rows go in; their ids 0, 1
		// and 2 are the Tid values the wrappers here store on notes.
		super.onCreate(db);
		Log.d("greenDAO", "start init data");
		db.execSQL("insert into NOTE_TYPE(_id,TITLE,IMAGE_NAME) Values(0,'时间线','icon_timeline')");
		db.execSQL("insert into NOTE_TYPE(_id,TITLE,IMAGE_NAME) Values(1,'账号密码','icon_account')");
		db.execSQL("insert into NOTE_TYPE(_id,TITLE,IMAGE_NAME) Values(2,'普通文本','icon_text')");
	}
}
