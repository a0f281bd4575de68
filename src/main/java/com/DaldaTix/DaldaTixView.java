/*
 * Runs the app's main menu screen: it opens list, reading and search screens, shows a
 * reading-progress bar and manages one daily alarm. Each onResume rebuilds the layout, rebinds the
 * views, sets the orientation background, installs every click handler and then redraws the
 * progress bar. Progress comes from row counts in the YOUTH table, and the alarm time is kept as
 * text in the PROPERTIES table through the shared database handle DaldaTixActivity.mSDB. Picking a
 * time saves that text and schedules a repeating AlarmManager broadcast to AlarmReceiver.
 * Cancelling clears the text and the broadcast.
 */
package com.DaldaTix;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

public class DaldaTixView extends Activity {

	/**
	 * Extra keys for the intents this screen starts. MODE_NAME carries one of the *_MODE values,
	 * and DATA_1 to DATA_3 carry the search text, search field flag and language flag.
	 */
	public static final String MODE_NAME = "MODE_NAME";
	public static final String DATA_1 = "DATA_1";
	public static final String DATA_2 = "DATA_2";
	public static final String DATA_3 = "DATA_3";

	/**
	 * Values sent under MODE_NAME. LAST_READ_MODE goes to DaldaTixRead and the rest go to
	 * DaldaTixList.
	 */
	public static final int THEME_MODE = 0;
	public static final int SUB_THEME_MODE = 1;
	public static final int PAGE_MODE = 2;
	public static final int LAST_READ_MODE = 3;
	public static final int SEARCH_MODE = 4;
	public static final int BOOKMARK_MODE = 5;
	public static final int MEMO_MODE = 6;

	/**
	 * Which field a search targets. Kept in nowSearchFlag, sent as DATA_2 and chosen with
	 * setRadioButton.
	 */
	public static final int SEARCH_FLAG_TITLE_1 = 0;
	public static final int SEARCH_FLAG_SMALL_TITLE_2 = 1;
	public static final int SEARCH_FLAG_VALUE_3 = 2;
	public static final int SEARCH_FLAG_PAGE_4 = 3;

	/**
	 * Search language, kept in nowSearchLangFlag and sent as DATA_3.
	 */
	public static final int LANGUAGE_FLAG_HAN_1 = 0;
	public static final int LANGUAGE_FLAG_ENG_2 = 1;

	/**
	 * Dialog id for the language chooser. It must differ from TIME_DIALOG_ID, because showDialog
	 * caches one dialog per id.
	 */
	public static final int DIALOG_SINGLE_CHOICE = 4;

	/**
	 * One Intent to DaldaTixList, shared by several click handlers. Extras from an earlier click
	 * stay on it until init creates a new one, for example DATA_1 to DATA_3 left by a search.
	 */
	private Intent intent;
	private LinearLayout themeLl;
	private LinearLayout subThemeLl;
	private LinearLayout pageLl;
	private LinearLayout lastLl;
	private LinearLayout bookmarkLl;
	private LinearLayout memoLl;
	private LinearLayout ll_facebook;
	private EditText searchEt;
	private Button searchBtn;

	private int nowSearchFlag = SEARCH_FLAG_TITLE_1;
	private int nowSearchLangFlag = LANGUAGE_FLAG_HAN_1;

	private MtypUtill util = new MtypUtill(this);

	private ScrollView backGroundSv;

	private ImageView ivSearchIcon1;
	private ImageView ivSearchIcon2;
	private ImageView ivSearchIcon3;
	private ImageView ivSearchIcon4;

	private LinearLayout flSearchIcon1;
	private LinearLayout flSearchIcon2;
	private LinearLayout flSearchIcon3;
	private LinearLayout flSearchIcon4;

	private TextView caption01;
	private TextView caption02;
	private TextView caption03;

	private TextView caption01_01;
	private TextView caption01_02;
	private TextView caption01_03;
	private TextView caption01_04;

	private TextView caption02_01;
	private TextView caption02_02;
	private TextView caption02_03;
	private TextView caption02_04;

	private TextView caption03_01;
	private TextView caption03_02;
	private TextView caption03_03;

	private TextView tv_gui_text1;
	private TextView tv_gui_text2;
	private TextView tv_gui_text3;
	private LinearLayout ll_gui_back;
	private LinearLayout ll_gui_human;
	private ImageView iv_gui_human;
	private ImageView iv_gui_god;
	private ImageView iv_gui_blank;

	private TextView tvAlarmInfo;
	private Button tvAlarmCancel;
	/**
	 * True when PROPERTIES holds a stored alarm time or the user has just picked one. Set by
	 * checkAlarm, onTimeSet and cancellation.
	 */
	private boolean isSetAlarm;

	/**
	 * Held as doubles so that readCount / allCount in setGUI gives a fraction rather than integer
	 * division.
	 */
	private double readCount = 0;
	private double allCount = 0;

	double blankWidth = 0;
	double readPercent = 0;

	/**
	 * Hour (0 to 23) and minute used to seed the time picker and to schedule the alarm. They come
	 * from the stored alarm text, or from the current time when no alarm is stored.
	 */
	private int alarm_hour;
	private int alarm_minute;
	/**
	 * Stays null until onCreateDialog first builds the time picker. After that, the alarm click
	 * handler builds a fresh picker itself.
	 */
	private TimePickerDialog dlg;

	private LinearLayout llAlarmClickArea;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets the window show over the lock screen, turn the screen on and keep it on.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Must come before any setContentView call. That holds here because the content view is
		// only set later, from onResume.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The whole screen is rebuilt on every resume, so progress counts and alarm text are
		// reloaded after returning from another activity.
		created();
	}

	private void created() {
		// setContentView must run first, because setUILink looks up views in this layout and every
		// later step uses those views.
		setContentView(R.layout.view_main);

		setUILink();
		setBackGround();
		init();
		setGUI();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Runs only for configuration changes the activity declares it handles itself. It rebuilds
		// the layout, then sets the background that matches the new orientation.
		super.onConfigurationChanged(newConfig);
		Log.e("", "##############  onConfigurationChanged  ##############");
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			created();
			backGroundSv.setBackgroundResource(R.drawable.view_back_s);
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			created();
			backGroundSv.setBackgroundResource(R.drawable.view_back_g);
		}
	}

	private void setGUI() {
		// Reset so that a zero allCount leaves the bar at zero, not at the previous fraction.
		readPercent = 0;

		getReadCount();

		// Appends to the label text that the freshly inflated layout provides.
		tv_gui_text1.append(" (");
		tv_gui_text2.setText("" + ((int) readCount));
		tv_gui_text3.setText("/" + ((int) allCount));

		if (allCount != 0)
			readPercent = readCount / allCount;
		Log.e("", "readPercent:" + readPercent);

		// getWidth returns 0 until layout has run, so the width math runs in a handler message
		// posted 300 ms later, after the new content view has been measured.
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				try {
					iv_gui_human.setVisibility(View.VISIBLE);

					blankWidth = 0;
					Log.e("DEBUG", "@@===================================");
					Log.e("DEBUG",
							"ll_gui_back getWidth: " + ll_gui_back.getWidth());
					// Track width minus one and a half figure widths, scaled by the read fraction.
					// Example: track 600 px, figure 40 px, 100 of 354 read gives (600 - 60) *
					// 0.2825, about 152 px of blank spacer before the figure.
					blankWidth += ll_gui_back.getWidth();
					Log.e("DEBUG", "blankWidth: " + blankWidth);
					Log.e("DEBUG",
							"iv_gui_human getWidth: "
									+ iv_gui_human.getWidth());
					blankWidth -= iv_gui_human.getWidth()
							+ (iv_gui_human.getWidth() * 0.5);
					Log.e("DEBUG", "blankWidth: " + blankWidth);
					blankWidth *= readPercent;
					Log.e("", "blankWidth*= readPercent:" + blankWidth);
					Log.e("DEBUG", "===================================@@");

					// The spacer's width pushes the figure along the track. The cast to int
					// truncates, for example 152.5 becomes 152.
					iv_gui_blank.setLayoutParams(new LinearLayout.LayoutParams(
							(int) blankWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
					// Scales the figure horizontally from zero to full width about its centre over
					// 700 ms. setFillAfter keeps the final frame.
					ScaleAnimation scale = new ScaleAnimation(0, 1, 1, 1,
							Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					scale.setFillAfter(true);
					scale.setDuration(700);
					iv_gui_human.startAnimation(scale);
				} catch (Exception e) {
					e.printStackTrace();
				}
				super.handleMessage(msg);
			}
		};
		Message msg = new Message();
		handler.sendMessageDelayed(msg, 300);
	}

	/**
	 * Fills allCount with all rows of YOUTH and readCount with rows whose READ_TIEM is not empty.
	 * Rows with NULL there are also excluded, because NULL != '' is not true in SQL.
	 */
	private void getReadCount() {

		try {
			Cursor c = DaldaTixActivity.mSDB.rawQuery(
					"SELECT ID FROM YOUTH;", null);
			if (c != null) {
				Log.e("", "count:" + c.getCount());
				allCount = c.getCount();
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// If the count query fails, a fixed total of 354 is used so the bar can still be
			// drawn.
			allCount = 354;
		}

		try {
			Cursor c = DaldaTixActivity.mSDB
					.rawQuery(
							"SELECT ID FROM YOUTH WHERE READ_TIEM != '';",
							null);
			if (c != null) {
				Log.e("", "count:" + c.getCount());
				readCount = c.getCount();
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failed read query counts as nothing read, which leaves the bar at zero.
			readCount = 0;
		}
	}

	private void setBackGround() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.e("", "세로모드");
			backGroundSv.setBackgroundResource(R.drawable.view_back_s);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.e("", "가로모드:");
			backGroundSv.setBackgroundResource(R.drawable.view_back_g);
		}
	}

	/**
	 * Binds every view field used by init, setGUI and the alarm code. It must run after
	 * setContentView and again after each rebuild, since the old views are discarded.
	 */
	private void setUILink() {
		themeLl = (LinearLayout) findViewById(R.id.ll_theme);
		subThemeLl = (LinearLayout) findViewById(R.id.ll_sub_theme);
		pageLl = (LinearLayout) findViewById(R.id.ll_page);
		lastLl = (LinearLayout) findViewById(R.id.ll_last_read);
		searchEt = (EditText) findViewById(R.id.et_search);
		searchBtn = (Button) findViewById(R.id.bt_search_btn);
		bookmarkLl = (LinearLayout) findViewById(R.id.ll_bookmark);
		memoLl = (LinearLayout) findViewById(R.id.ll_memo);
		ll_facebook = (LinearLayout) findViewById(R.id.ll_facebook);

		backGroundSv = (ScrollView) findViewById(R.id.sv_back_g);

		ivSearchIcon1 = (ImageView) findViewById(R.id.iv_search_select_1);
		ivSearchIcon2 = (ImageView) findViewById(R.id.iv_search_select_2);
		ivSearchIcon3 = (ImageView) findViewById(R.id.iv_search_select_3);
		ivSearchIcon4 = (ImageView) findViewById(R.id.iv_search_select_4);

		flSearchIcon1 = (LinearLayout) findViewById(R.id.fl_search_select_1);
		flSearchIcon2 = (LinearLayout) findViewById(R.id.fl_search_select_2);
		flSearchIcon3 = (LinearLayout) findViewById(R.id.fl_search_select_3);
		flSearchIcon4 = (LinearLayout) findViewById(R.id.fl_search_select_4);

		caption01 = (TextView) findViewById(R.id.caption_01);
		caption02 = (TextView) findViewById(R.id.caption_02);
		caption03 = (TextView) findViewById(R.id.caption_03);

		caption01_01 = (TextView) findViewById(R.id.caption_01_01);
		caption01_02 = (TextView) findViewById(R.id.caption_01_02);
		caption01_03 = (TextView) findViewById(R.id.caption_01_03);
		caption01_04 = (TextView) findViewById(R.id.caption_01_04);

		caption02_01 = (TextView) findViewById(R.id.caption_02_01);
		caption02_02 = (TextView) findViewById(R.id.caption_02_02);
		caption02_03 = (TextView) findViewById(R.id.caption_02_03);
		caption02_04 = (TextView) findViewById(R.id.caption_02_04);

		caption03_01 = (TextView) findViewById(R.id.caption_03_01);
		caption03_02 = (TextView) findViewById(R.id.caption_03_02);
		caption03_03 = (TextView) findViewById(R.id.caption_03_03);

		tv_gui_text1 = (TextView) findViewById(R.id.tv_gui_text1);
		tv_gui_text2 = (TextView) findViewById(R.id.tv_gui_text2);
		tv_gui_text3 = (TextView) findViewById(R.id.tv_gui_text3);
		ll_gui_back = (LinearLayout) findViewById(R.id.ll_gui_back);
		iv_gui_human = (ImageView) findViewById(R.id.iv_gui_human);
		iv_gui_god = (ImageView) findViewById(R.id.iv_gui_god);
		iv_gui_blank = (ImageView) findViewById(R.id.iv_gui_blank);

		llAlarmClickArea = (LinearLayout) findViewById(R.id.ll_alarm);
		tvAlarmInfo = (TextView) findViewById(R.id.caption_04_02);
		tvAlarmCancel = (Button) findViewById(R.id.bt_alarm_btn);
	}

	public void init() {
		// Target screen for the theme, sub-theme, page, bookmark, memo and search actions. Each
		// handler changes only MODE_NAME before starting it.
		intent = new Intent(DaldaTixView.this,
				DaldaTixList.class);

		themeLl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				intent.putExtra(MODE_NAME, THEME_MODE);
				startActivity(intent);
			}
		});

		subThemeLl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				intent.putExtra(MODE_NAME, SUB_THEME_MODE);
				startActivity(intent);
			}
		});

		pageLl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				intent.putExtra(MODE_NAME, PAGE_MODE);
				startActivity(intent);
			}
		});

		lastLl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A separate intent to the reading screen, so PAGE_ID is never added to the shared
				// list intent.
				Intent intent = new Intent(DaldaTixView.this,
						DaldaTixRead.class);
				intent.putExtra(MODE_NAME, LAST_READ_MODE);

				// Newest READ_TIEM first, so row 0 is the most recently read page, and its ID
				// becomes PAGE_ID.
				Cursor cursor = DaldaTixActivity.mSDB
						.rawQuery(
								"SELECT ID,READ_TIEM FROM YOUTH WHERE READ_TIEM != '' ORDER BY READ_TIEM DESC;",
								null);

				if (cursor != null) {
					Log.e("", "count:" + cursor.getCount());
					if (cursor.getCount() != 0) {
						cursor.moveToPosition(0);
						Log.e("", "cursor.getInt(0):" + cursor.getInt(0));
						intent.putExtra("PAGE_ID", cursor.getInt(0));

						if (cursor != null)
							cursor.close();
						startActivity(intent);
					} else {
						Toast
								.makeText(getApplicationContext(),
										getStr(R.string.no_found_read_record),
										2).show();
						cursor.close();
					}
				}
			}
		});

		searchEt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// When util.isOnlyEng() is true, English is chosen without asking. Otherwise the
				// cached language dialog sets nowSearchLangFlag.
				if (util.isOnlyEng()) {
					nowSearchLangFlag = LANGUAGE_FLAG_ENG_2;
				} else {
					showDialog(DIALOG_SINGLE_CHOICE);
				}
			}
		});

		searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				Log.e("", "onEditorAction");
				// Only the keyboard's send action starts a search. Other actions return false so
				// the default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					goToSearchListActivity();
					Log.e("", "IME_ACTION_SEND");
					handled = true;
				}
				return handled;
			}
		});

		searchBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.e("", "searchBtn");
				goToSearchListActivity();
			}
		});

		bookmarkLl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.e("", "ll_bookmark");
				intent.putExtra(MODE_NAME, BOOKMARK_MODE);
				startActivity(intent);
			}
		});

		memoLl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.e("", "memoLl");
				intent.putExtra(MODE_NAME, MEMO_MODE);
				startActivity(intent);
			}
		});

		flSearchIcon1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setRadioButton(SEARCH_FLAG_TITLE_1);
			}
		});

		flSearchIcon2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setRadioButton(SEARCH_FLAG_SMALL_TITLE_2);
			}
		});

		flSearchIcon3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setRadioButton(SEARCH_FLAG_VALUE_3);
			}
		});

		flSearchIcon4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setRadioButton(SEARCH_FLAG_PAGE_4);
			}
		});

		llAlarmClickArea.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Refreshes alarm_hour and alarm_minute from the database before the picker is
				// shown. The first click builds the picker through showDialog and onCreateDialog,
				// which stores it in dlg. Later clicks build a new picker with the refreshed time,
				// because showDialog would reuse the cached one.
				checkAlarm();

				if (dlg != null) {
					dlg = new TimePickerDialog(DaldaTixView.this,
							timePickerListener, alarm_hour, alarm_minute, false);
					dlg.show();
				} else {
					showDialog(TIME_DIALOG_ID);
				}
			}
		});

		// Sets the alarm label, the cancel button visibility and the default picker time when the
		// screen is built.
		checkAlarm();

		tvAlarmCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Updates the label and button at once, then removes the scheduled broadcast and
				// the stored time.
				isSetAlarm = false;
				tvAlarmCancel.setVisibility(View.GONE);
				tvAlarmInfo.setText(getStr(R.string.none_alarm));
				cancelAlarm();
			}
		});

		ll_facebook.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("", "ll_facebook");
				Intent intent = new Intent(DaldaTixView.this,
						DaldaTixFacebook.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Reads column 1 of the first PROPERTIES row (LAST_DO_PAGE in the schema created below) as the
	 * alarm text. If it is null or empty, no alarm is set. If the query throws, the table is
	 * created and themeCursor stays null, which also means no alarm.
	 */
	private void checkAlarm() {
		Cursor themeCursor = null;
		try {
			themeCursor = DaldaTixActivity.mSDB.rawQuery(
					"SELECT * FROM PROPERTIES;", null);
		} catch (Exception e) {
			Log.e("", "AlarmReceiver checkAlarm Exception");
			e.printStackTrace();

			createPropertyTable();
		}

		String resultAlarmString = "";
		if (themeCursor != null) {
			// Expects at least one row. createPropertyTable inserts the single row that the
			// updates address by LAST_DO_TIME = '1'.
			themeCursor.moveToPosition(0);
			if (themeCursor.getString(1) == null
					|| themeCursor.getString(1).equals("")) {
				Log.e("", "alarm is null");
				isSetAlarm = false;
				tvAlarmCancel.setVisibility(View.GONE);
			} else {
				Log.e("", "themeCursor.getString(1):" + themeCursor.getString(1));
				resultAlarmString = themeCursor.getString(1);
				isSetAlarm = true;
				tvAlarmCancel.setVisibility(View.VISIBLE);
			}
			themeCursor.close();
		} else {
			isSetAlarm = false;
		}

		if (isSetAlarm) {
			tvAlarmInfo.setText(getStr(R.string.everyday) + " "
					+ resultAlarmString);
			// Parses the "HH : MM" text written by onTimeSet. For "07 : 30", substring(0,2) is
			// "07" and substring(5,7) is "30", giving 7 and 30.
			alarm_hour = Integer.parseInt(resultAlarmString.substring(0, 2));
			alarm_minute = Integer.parseInt(resultAlarmString.substring(5, 7));
			Log.e("", "알람:" + alarm_hour + ":" + alarm_minute);
		} else {
			// With no alarm stored, the picker opens at the current time.
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			alarm_hour = calendar.get(Calendar.HOUR_OF_DAY);
			alarm_minute = calendar.get(Calendar.MINUTE);
			Log.e("", "현재 시간을 기본 알람으로 셋팅:" + alarm_hour + ":" + alarm_minute);
		}
	}

	/**
	 * Creates PROPERTIES with one row whose first column is '1', the key used by every UPDATE in
	 * this class. The second column holds the alarm text and starts empty.
	 */
	private void createPropertyTable() {
		try {
			DaldaTixActivity.mSDB
					.execSQL("CREATE TABLE PROPERTIES (LAST_DO_TIME TEXT, LAST_DO_PAGE TEXT, LAST_DO_BIG_TITLE TEXT, LAST_DO_SMALL_TITLE TEXT );");
			DaldaTixActivity.mSDB
					.execSQL("INSERT INTO PROPERTIES VALUES ('1','','','');");
		} catch (Exception e) {
			Log.e("", "createPropertyTable Exception");
			e.printStackTrace();
		}
	}

	/**
	 * Alarm objects shared by setAlarm and cancelAlarm. am must be assigned before setAlarm runs,
	 * which onTimeSet does.
	 */
	Intent alarmIntent;
	PendingIntent sender;
	AlarmManager am;

	/**
	 * Schedules a daily RTC_WAKEUP broadcast to AlarmReceiver at alarm_hour:alarm_minute with
	 * request code 0. It relies on am being set by the caller.
	 */
	private void setAlarm() {
		alarmIntent = new Intent(DaldaTixView.this,
				AlarmReceiver.class);
		sender = PendingIntent.getBroadcast(DaldaTixView.this, 0,
				alarmIntent, 0);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());

		Log.e("", "calendar.getTime().getHours():"
				+ calendar.getTime().getHours());
		Log.e("", "alarm_hour:" + alarm_hour);
		Log.e("", "calendar.get(calendar.DAY_OF_MONTH):"
				+ calendar.get(Calendar.DAY_OF_MONTH));
		Log.e("", "calendar:" + calendar);

		// a time already passed today starts tomorrow
		if (alarm_hour < calendar.getTime().getHours()
				|| (alarm_hour == calendar.getTime().getHours() && alarm_minute < calendar.getTime().getMinutes())) {
			// Example: at 14:10 with an alarm of 09:00, 9 < 14, so the date moves to tomorrow. An
			// alarm in the current minute stays today.
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}

		// The possibly advanced date is saved, the time of day is taken from a new Date set to the
		// alarm hour and minute with zero seconds, and the saved year, month and day are then put
		// back over it.
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		Date date = new Date();
		date.setHours(alarm_hour);
		date.setMinutes(alarm_minute);
		date.setSeconds(0);
		calendar.setTime(date);
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day);

		// The first trigger is the computed time, repeating every INTERVAL_DAY after that.
		am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
				AlarmManager.INTERVAL_DAY, sender);

		Log.e("", "calendar:" + calendar);
	}

	private void cancelAlarm() {
		am = (AlarmManager) getSystemService(ALARM_SERVICE);
		// Builds a PendingIntent with the same target class and request code 0 as setAlarm, so it
		// matches the scheduled one and am.cancel removes it.
		alarmIntent = new Intent(DaldaTixView.this,
				AlarmReceiver.class);
		sender = PendingIntent.getBroadcast(DaldaTixView.this, 0,
				alarmIntent, 0);
		am.cancel(sender);

		// Empties the stored alarm text, so checkAlarm reports no alarm on the next rebuild.
		DaldaTixActivity.mSDB
				.execSQL("UPDATE PROPERTIES SET LAST_DO_PAGE = '' WHERE LAST_DO_TIME = '1';");
		isSetAlarm = false;
		Log.e("", "cancelAlarm");
	}

	private String getStr(int i) {
		return getResources().getString(i);
	}

	/**
	 * An empty query only shows a toast. Otherwise the text, field flag and language flag go to
	 * the list screen in search mode.
	 */
	private void goToSearchListActivity() {
		String value = searchEt.getText().toString();
		if (value == null || value.equals("")) {
			Toast.makeText(DaldaTixView.this,
					"Please enter a search word.", 2).show();
		} else {
			intent.putExtra(MODE_NAME, SEARCH_MODE);
			intent.putExtra(DATA_1, value);
			intent.putExtra(DATA_2, nowSearchFlag);
			intent.putExtra(DATA_3, nowSearchLangFlag);
			startActivity(intent);
		}
	}

	/**
	 * Two-digit form for the alarm text. 7 becomes "07" and 12 stays "12". This keeps the fixed
	 * substring positions that checkAlarm parses.
	 */
	private static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	// the callback received when the user "sets" the time in the dialog
	private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// Assigned here because setAlarm uses am without fetching it.
			am = (AlarmManager) getSystemService(ALARM_SERVICE);

			alarm_hour = hourOfDay;
			alarm_minute = minute;

			// Builds the "HH : MM" text, for example 9 and 5 give "09 : 05". The same string is
			// shown in the label and saved to LAST_DO_PAGE.
			StringBuilder resultAlarmString = new StringBuilder().append(pad(alarm_hour))
					.append(" : ").append(pad(alarm_minute));

			tvAlarmInfo.setText(getStr(R.string.everyday) + " "
					+ resultAlarmString);
			isSetAlarm = true;

			Log.e("", "@@@1");
			// The time is saved before scheduling, so it persists even if setAlarm throws.
			DaldaTixActivity.mSDB
					.execSQL("UPDATE PROPERTIES SET LAST_DO_PAGE = '"
							+ resultAlarmString + "' WHERE LAST_DO_TIME = '1';");
			Log.e("", "@@@2");

			/* Set Alarm */
			try {
				// The cancel button becomes visible only when scheduling succeeds. Exceptions are
				// logged and swallowed.
				setAlarm();

				tvAlarmCancel.setVisibility(View.VISIBLE);
				Log.e("", "onTimeSet1");
			} catch (Exception e) {
				e.getStackTrace();
				Log.e("", "Exception:" + e.getMessage());
			}
			Log.e("", "onTimeSet2");
		}
	};

	/**
	 * Dialog id for the time picker, distinct from DIALOG_SINGLE_CHOICE.
	 */
	static final int TIME_DIALOG_ID = 999;

	/**
	 * Called by showDialog only the first time each id is shown; after that the activity reuses
	 * the returned dialog. The language dialog's choice is therefore fixed at creation, and the
	 * time picker keeps the hour and minute it was first built with. Unknown ids return null.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog d;
		String[] mItems = { "한글", "ENGLISH" };
		switch (id) {
		case DIALOG_SINGLE_CHOICE:
			d = new AlertDialog.Builder(this).setTitle("CHOICE LANGUAGE")
					.setItems(mItems, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Index 0 of mItems selects LANGUAGE_FLAG_HAN_1 and index 1 selects
							// LANGUAGE_FLAG_ENG_2.
							if (which == 0) {
								Log.e("", "LANGUAGE_FLAG_HAN_1");
								nowSearchLangFlag = LANGUAGE_FLAG_HAN_1;
							} else if (which == 1) {
								Log.e("", "LANGUAGE_FLAG_ENG_2");
								nowSearchLangFlag = LANGUAGE_FLAG_ENG_2;
							}
						}
					}).create();
			break;
		case TIME_DIALOG_ID:
			Log.e("", "TIME_DIALOG_ID " + alarm_hour + ":" + alarm_minute);
			// Stored in dlg so later alarm clicks build their own picker instead of using the
			// cached one.
			dlg = new TimePickerDialog(this, timePickerListener, alarm_hour,
					alarm_minute, false);
			d = dlg;
			break;
		default:
			d = null;
		}

		return d;
	}

	/**
	 * Clears all four icon backgrounds, then marks only the chosen one and records its flag. A
	 * value outside the four flags leaves every icon cleared and nowSearchFlag unchanged.
	 */
	private void setRadioButton(int select) {

		ivSearchIcon1.setBackgroundDrawable(null);
		ivSearchIcon2.setBackgroundDrawable(null);
		ivSearchIcon3.setBackgroundDrawable(null);
		ivSearchIcon4.setBackgroundDrawable(null);

		if (select == SEARCH_FLAG_TITLE_1) {
			Log.e("", "SEARCH_FLAG_TITLE_1");
			ivSearchIcon1.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle));
			nowSearchFlag = SEARCH_FLAG_TITLE_1;
		} else if (select == SEARCH_FLAG_SMALL_TITLE_2) {
			Log.e("", "SEARCH_FLAG_SMALL_TITLE_2");
			ivSearchIcon2.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle));
			nowSearchFlag = SEARCH_FLAG_SMALL_TITLE_2;
		} else if (select == SEARCH_FLAG_VALUE_3) {
			Log.e("", "SEARCH_FLAG_VALUE_3");
			ivSearchIcon3.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle));
			nowSearchFlag = SEARCH_FLAG_VALUE_3;
		} else if (select == SEARCH_FLAG_PAGE_4) {
			Log.e("", "SEARCH_FLAG_PAGE_4");
			ivSearchIcon4.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle));
			nowSearchFlag = SEARCH_FLAG_PAGE_4;
		}
	}

}
