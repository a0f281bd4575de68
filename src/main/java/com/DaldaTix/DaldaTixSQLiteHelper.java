package com.DaldaTix;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Works with a prebuilt YOUNG.db copied from the app's assets rather than one built by SQL, which
 * is why onCreate and onUpgrade do nothing.
 */
public class DaldaTixSQLiteHelper extends SQLiteOpenHelper
{
	private static final String STR_LOG_TAG = "DaldaTixSQLiteHelper";
	private static final String STR_DB_NAME = "YOUNG.db";

    private String mStrDBPath;
    private Context mCT;

    // 데이타베이스 helper 생성자
    public DaldaTixSQLiteHelper(Context ct)
    {
    	// Version is fixed at 1. onUpgrade does nothing, so raising it would not replace an
    	// already copied file.
    	super(ct, STR_DB_NAME, null, 1);
    	Log.d(STR_LOG_TAG, "DaldaTixSQLiteHelper(1)");
    	// The folder where SQLiteOpenHelper creates YOUNG.db, taken from the context, because
    	// checkDataBase and getDataBase open this path directly.
    	mStrDBPath = ct.getDatabasePath(STR_DB_NAME).getParent() + "/";
    	mCT = ct;
		Log.d(STR_LOG_TAG, "DaldaTixSQLiteHelper(1)2");
    }

    // 패키지 /data/data/.../databases/ 안에 데이타베이스가 없으면 assets 에서 카피한다.
    public void createDataBase() throws IOException
    {
		Log.d(STR_LOG_TAG, "createDataBase()");
    	boolean dbExist = checkDataBase();

    	if (!dbExist)
    	{
			// Opening through the helper first creates the databases directory and a file at the
			// target path, so the FileOutputStream below can open it. The helper's connection is
			// closed before the copy overwrites that file.
			this.getReadableDatabase().close();
    	    try
    	    {
    			copyDataBase();
    	    }
    	    catch (IOException e)
    	    {
    	    	// A failed copy leaves no file behind, so the next start copies again.
    	    	mCT.deleteDatabase(STR_DB_NAME);
        		throw new Error("Error copying database");
        	}
    	}
    }

    // 데이터베이스가 있는지 체크한다.
    private boolean checkDataBase()
    {
		Log.d(STR_LOG_TAG, "checkDataBase()");
    	SQLiteDatabase checkDB = null;

    	try
    	{
    		// Any failure to open, such as a missing file, counts as absent. An existing file is
    		// reused and never recopied, even if the asset changes.
    		checkDB = SQLiteDatabase.openDatabase(mStrDBPath + STR_DB_NAME, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    	}
    	catch (SQLiteException e)
    	{
    	}

    	if(checkDB != null)
    	{
    		checkDB.close();
    	}

    	return checkDB != null ? true : false;
    }

    // db 카피 작업
    private void copyDataBase() throws IOException
    {
    try
    {
		Log.d(STR_LOG_TAG, "copyDataBase1");
    	// assets  폴더에서 데이타베이스 오픈
    	InputStream myInput = mCT.getAssets().open(STR_DB_NAME);
		Log.d(STR_LOG_TAG, "copyDataBase2");

    	// 카피할 데이타베이스 패스
    	String outFileName = mStrDBPath + STR_DB_NAME;
		Log.d(STR_LOG_TAG, "copyDataBase3");

    	// 카피할 데이타베이스를 연다
    	OutputStream myOutput = new FileOutputStream(outFileName);
		Log.d(STR_LOG_TAG, "copyDataBase4:" + myInput.available());


    	// 읽은 만큼씩 끝까지 쓴다
        byte[] buffer = new byte[1024];
        int length;

		Log.d(STR_LOG_TAG, "copyDataBase5");

    	while ((length = myInput.read(buffer)) != (-1))
    	{
   			myOutput.write(buffer, 0, length);
    	}

		Log.d(STR_LOG_TAG, "copyDataBase6");


    	//Close the streams
    	myOutput.flush();
    	myOutput.close();
    	myInput.close();
		Log.d(STR_LOG_TAG, "copyDataBase7");
    }
    catch(Exception e)
    {
		Log.e("", "e:" + e.getMessage());
		throw new IOException(e);
    }

    }

    // db 를 리턴한다.
    public SQLiteDatabase getDataBase() throws SQLException
    {
		Log.d(STR_LOG_TAG, "getDataBase()");
        // Returns a new read-write handle on each call (the flags carry no read-only bit), which
        // the caller must close. Without CREATE_IF_NECESSARY it throws when the file is missing,
        // so createDataBase must run first.
        return SQLiteDatabase.openDatabase(mStrDBPath + STR_DB_NAME, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
		Log.d(STR_LOG_TAG, "onCreate()");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
		Log.d(STR_LOG_TAG, "onUpgrade(" + oldVersion + "," + newVersion + ")");
    }
}
