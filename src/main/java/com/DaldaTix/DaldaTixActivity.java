/*
 * Start screen of the app. It opens the shared database, binds the title texts and three buttons,
 * picks a background for the current orientation, and makes sure the PROPERTIES table exists with
 * at least one row. The read button opens DaldaTixView, the help button shows a dialog in Korean
 * or English, and the third button opens MessagesToMaker. The database handles are static, so each
 * new instance closes the previous handle before opening its own.
 */
package com.DaldaTix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

public class DaldaTixActivity extends Activity {

	public static final int START_OPTION_1_NOTI = 1;
	public static final String START_OPTION = "START_OPTION";

	private static final String STR_LOG_TAG = "DaldaTixActivity";

	public Context mCT;

	/**
	 * Shared across instances of this screen; initDB replaces them each time onCreate runs.
	 */
	public static DaldaTixSQLiteHelper mMSH;
	public static SQLiteDatabase mSDB;

	private TextView engNameTv;
	private TextView hanNameTv;
	private TextView authorTv;
	private Button readBt;
	private Button helpBt;
	/**
	 * Built during field initialisation, before onCreate runs, with this activity as its context.
	 */
	private MtypUtill util = new MtypUtill(this);
	private Button creatorBt;

	private LinearLayout backGroundLl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		// Must be set before initDB, which hands mCT to the database helper.
		mCT = this;

		initDB();

		// View lookups must come before setBackGround, init and setLanguage, which all use these
		// fields.
		setUILink();
		
				
		setBackGround();

		init();
				
		// Runs after initDB because it queries mSDB.
		setLanguage();

	}
	
	/**
	 * Hides the Korean title when the language is not Korean, then ensures PROPERTIES holds a row
	 * for the alarm code to read.
	 */
	public void setLanguage()
	{
		
		if(!util.isSetKorea())
		{
			hanNameTv.setVisibility(View.GONE);
		}
		
		
		Cursor alarmCheckCursor = null;
		
		// If the query throws, createPropertyTable also inserts the default row. The cursor then
		// stays null, so neither branch below inserts a second row.
		try{
			alarmCheckCursor = mSDB.rawQuery("SELECT * FROM PROPERTIES;", null);
		}catch(Exception e)
		{
			Log.e("", "main setLanguage Exception");
			e.printStackTrace();
			
			createPropertyTable();
		}
		if (alarmCheckCursor != null && alarmCheckCursor.getCount() > 0) {
				
			Log.e("", "INSERT INTO PROPERTIES VALUES1:"+alarmCheckCursor.getCount());
				
		} else if (alarmCheckCursor != null)
		{	
			Log.e("", "INSERT INTO PROPERTIES VALUES2");
			mSDB.execSQL("INSERT INTO PROPERTIES VALUES ('1','','','');");				
		}
		 if(alarmCheckCursor != null)alarmCheckCursor.close();
		
	}
	
	/**
	 * Creates the four-column table with one row whose alarm column is empty. Errors, such as the
	 * table already existing, are only logged.
	 */
	private void createPropertyTable() {
		try {
			mSDB.execSQL(
					"CREATE TABLE PROPERTIES (" + "LAST_DO_TIME TEXT, "
							+ "LAST_DO_PAGE TEXT, "
							+ "LAST_DO_BIG_TITLE TEXT, "
							+ "LAST_DO_SMALL_TITLE TEXT );");
			mSDB.execSQL("INSERT INTO PROPERTIES VALUES ('1','','','');");
		} catch (Exception e) {
			Log.e("", "main createPropertyTable Exception");
			e.printStackTrace();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		// Other orientation values leave the current background in place.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

			backGroundLl.setBackgroundResource(R.drawable.view_back_s);

		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			backGroundLl.setBackgroundResource(R.drawable.view_back_g);

		}
	}

	/**
	 * Applies the same portrait or landscape choice at start-up that onConfigurationChanged
	 * applies later.
	 */
	private void setBackGround() {

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

			Log.e("", "세로모드");
			backGroundLl.setBackgroundResource(R.drawable.view_back_s);

		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			Log.e("", "가로모드");
			backGroundLl.setBackgroundResource(R.drawable.view_back_g);

		}
	}

	private void setUILink() {

		engNameTv = (TextView) findViewById(R.id.tv_eng_name);
		hanNameTv = (TextView) findViewById(R.id.tv_han_name);
		authorTv = (TextView) findViewById(R.id.tv_author);
		readBt = (Button) findViewById(R.id.bt_read);
		helpBt = (Button) findViewById(R.id.bt_help);
		creatorBt = (Button) findViewById(R.id.bt_creator);

		backGroundLl = (LinearLayout) findViewById(R.id.ll_back_g);
	}

	public void init() {

		mCT = this;
		// The font file is loaded from the assets folder and applied only to the English title.
		Typeface mFont = Typeface.createFromAsset(getAssets(),
				"font/MTCORSVA.TTF");
		engNameTv.setTypeface(mFont);

		// Each touch listener tints the button text while pressed and restores it on release or
		// cancel. Returning false lets the click listener below still receive the touch.
		readBt.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					readBt.setTextColor(getResources().getColor(
							R.color.mysmart_color8));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					readBt.setTextColor(getResources().getColor(
							R.color.mysmart_color2));
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					readBt.setTextColor(getResources().getColor(
							R.color.mysmart_color2));
				}

				return false;

			}
		});

		helpBt.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					helpBt.setTextColor(getResources().getColor(
							R.color.mysmart_color8));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					helpBt.setTextColor(getResources().getColor(
							R.color.mysmart_color2));
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					helpBt.setTextColor(getResources().getColor(
							R.color.mysmart_color2));
				}

				return false;

			}
		});

		creatorBt.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					creatorBt.setTextColor(getResources().getColor(
							R.color.mysmart_color8));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					creatorBt.setTextColor(getResources().getColor(
							R.color.mysmart_color2));
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					creatorBt.setTextColor(getResources().getColor(
							R.color.mysmart_color2));
				}

				return false;

			}
		});

		readBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				// Opens the main reading screen.
				Intent intent = new Intent(DaldaTixActivity.this,
						DaldaTixView.class);
				startActivity(intent);

			}
		});

		helpBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				// The message text switches to Korean when the device language is Korean; the OK
				// button only closes the dialog.
				AlertDialog.Builder ad = new AlertDialog.Builder(
						DaldaTixActivity.this);

				String title = "Help";
				String msg = "This application was created by Min-Jun Alex Park and is for Su-Jin Grace Lee and may God use this program for His work.\n\nbeta version 1.7";

				if (util.isSetKorea()) {

					title = "도움말";
					msg = "박민준이 사랑하는 이수진을 위해 만듬:) 하나님께서 유용하게 그의 사업에 사용하시길\n\nbeta version 1.7";
				}

				ad.setTitle(title).setMessage(msg)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						});
				AlertDialog alert = ad.create();
				alert.show();
			}
		});

		creatorBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				// Opens the maker screen, which only shows its layout.
				Intent intent = new Intent(DaldaTixActivity.this,
						MessagesToMaker.class);
				startActivity(intent);

			}
		});

	}

	/**
	 * An IOException from createDataBase is only logged, and the database is then opened anyway.
	 * A handle left by an earlier start of this screen is closed before the new one opens.
	 */
	public void initDB() {

		Log.e(STR_LOG_TAG, "initDB");

		if (mSDB != null)
			mSDB.close();

		mMSH = new DaldaTixSQLiteHelper(mCT);

		Log.e(STR_LOG_TAG, "initDB2");

		try {
			mMSH.createDataBase();
		} catch (IOException e) {

			Log.e(STR_LOG_TAG, "e.printStackTrace()");
			e.printStackTrace();

		}

		// Opened from the helper even if createDataBase failed above.
		mSDB = mMSH.getDataBase();

		if (mSDB.isOpen() == false) {

			Log.e(STR_LOG_TAG, "DB is not open");

		} else {
			Log.e(STR_LOG_TAG, "DB opened");
		}
	}

}
