/*
 * Title-less screen that only displays the maker layout; everything shown comes from that layout
 * resource, not from code.
 */
package com.DaldaTix;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

public class MessagesToMaker extends Activity {

	private static final String STR_LOG_TAG = "DaldaTixActivity";

	public Context mCT;

	public DaldaTixSQLiteHelper mMSH;
	public SQLiteDatabase mSDB;

	private TextView message;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.maker);

	}

}
