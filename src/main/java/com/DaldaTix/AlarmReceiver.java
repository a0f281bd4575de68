/*
 * Handles two kinds of broadcast. After a device boot, it reads the stored daily alarm time from
 * the PROPERTIES table and registers a repeating wakeup alarm aimed back at this receiver. Any
 * other broadcast, including that alarm firing, posts a notification that opens the reading screen
 * at the most recently read page. Each onReceive opens the database into the static handles and
 * closes them before returning, so those handles are only valid during one call. checkAlarm must
 * run before setAlarm, because it is what fills alarm_hour and alarm_minute.
 */
package com.DaldaTix;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

public class AlarmReceiver extends BroadcastReceiver {

	/**
	 * Hold 0 until checkAlarm parses a stored time; setAlarm reads them to build the trigger time.
	 */
	private int alarm_hour;
	private int alarm_minute;
	/**
	 * Page id sent to the reading screen as PAGE_ID; it stays 1 unless getLastReadId finds a read
	 * record.
	 */
	private int lastReadId;
	private MtypUtill util;

	public Context con;
	public Intent intent;

	/**
	 * Shared by the whole class: initDB sets both and closeDB closes and nulls them, so they are
	 * null outside onReceive.
	 */
	public static DaldaTixSQLiteHelper mMSH;
	public static SQLiteDatabase mSDB;

	@Override
	public void onReceive(Context context, Intent intent) {

		Log.e("", "onReceive~!");
		
		con = context;
		util = new MtypUtill(con);
		this.intent = intent;
		// Reset on every broadcast so a notification without a read record opens page 1.
		lastReadId = 1;

		initDB();

		// Any broadcast whose action is not the boot action, such as the alarm's own intent, which
		// carries no action, takes the notification branch.
		if (this.intent.getAction() != null
				&& this.intent.getAction().equals(
						"android.intent.action.BOOT_COMPLETED")) {

			Log.e("", "디바이스 재부팅됨");

			if (checkAlarm())
				setAlarm();

		} else {
			Log.e("", "알람 노티");
			noti();
		}
		// Runs after either branch, so every database use in this class must happen inside the
		// calls above.
		closeDB();
	}

	private void setAlarm() {
		AlarmManager am = (AlarmManager) con
				.getSystemService(Context.ALARM_SERVICE);
		Intent alarmIntent = new Intent(con, AlarmReceiver.class);
		// Request code 0 and an extras-free intent; firing this alarm comes back to onReceive with
		// a null action.
		PendingIntent sender = PendingIntent.getBroadcast(con, 0, alarmIntent,
				0);

		Calendar calendar;
	

	    calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
    	Log.e("", "calendar.getTime().getHours():"+calendar.getTime().getHours());
    	
    	Log.e("", "alarm_hour:"+alarm_hour);
    	
    	Log.e("", "calendar.get(calendar.DAY_OF_MONTH):"+calendar.get(calendar.DAY_OF_MONTH));
    	Log.e("", "calendar:"+calendar);

    	// If today's alarm time has already passed, start from tomorrow
    	if(alarm_hour<calendar.getTime().getHours()||(alarm_hour==calendar.getTime().getHours()&&alarm_minute<calendar.getTime().getMinutes()))
    	{
    		calendar.add(calendar.DAY_OF_MONTH, 1);
    	}
	
	 	// The target date is saved here because calendar.setTime(d) below resets it to today. For
	 	// example, at 22:30 with an alarm of 07:00, 7 < 22 moves the calendar to tomorrow; d is
	 	// today at 07:00:00; restoring Y/M/D gives tomorrow at 07:00:00.
	 	int Y = calendar.get(calendar.YEAR);
	 	int M = calendar.get(calendar.MONTH);
	 	int D = calendar.get(calendar.DAY_OF_MONTH);
	 	
	 	Date d = new Date();
	 	d.setHours(alarm_hour);
	 	d.setMinutes(alarm_minute);
	 	d.setSeconds(0);		
	 	
	 	calendar.setTime(d);		 	
	 	
	 	calendar.set(calendar.YEAR, Y);
		calendar.set(calendar.MONTH, M);
		calendar.set(calendar.DAY_OF_MONTH, D);

		// Repeats every INTERVAL_DAY from the first trigger and wakes the device; each firing
		// lands back in this receiver's notification branch.
		am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
				AlarmManager.INTERVAL_DAY, sender);
		
		Log.e("", "calendar:"+calendar);
	}

	/**
	 * Returns true and sets alarm_hour and alarm_minute only when the first PROPERTIES row has a
	 * non-empty second column. It returns false for an empty table or an empty value. It also
	 * returns false when the query throws, and in that case it first creates the table.
	 */
	private boolean checkAlarm() {

		Cursor tc = null;
		
		try {
			tc = mSDB.rawQuery("SELECT * FROM PROPERTIES;", null);
		} catch (Exception e) {
			Log.e("", "AlarmReceiver checkAlarm Exception");
			e.printStackTrace();
			createPropertyTable();
		} 
		
		if (tc != null) {
			if (tc.getCount() > 0) {
				tc.moveToPosition(0);
				
				if (tc.getString(1) != null&&!tc.getString(1).equals("")) {
					
					String resultAlarmString = tc.getString(1);
					
					// The value is read by fixed positions: characters 0–1 are the hour and 5–6
					// the minute. A value shorter than 7 characters makes substring throw, and
					// non-digits there make parseInt throw.
					alarm_hour = Integer.parseInt(resultAlarmString.substring(0,2));
					alarm_minute = Integer.parseInt(resultAlarmString.substring(5,7));
					
					Log.e("", "알람:"+alarm_hour+" "+alarm_minute);

					if (tc != null)
						tc.close();
					
					Log.e("", "알람 설정 조회 완료");
	
					return true;
				}
			}
		}
		
		if (tc != null)
			tc.close();

		Log.e("", "알람 정보 없음");

			return false;

	}

	/**
	 * The new table gets one row whose second column is empty, so checkAlarm reports no alarm
	 * until a time is stored there. Failures are only logged.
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
			Log.e("", "createPropertyTable Exception");
			e.printStackTrace();
		}
	}

	private void noti() {

		// Must run before the intent is built, because it is what replaces lastReadId with the
		// latest read page.
		String resultStr = getLastReadId();
		
		NotificationManager notificationManager = (NotificationManager) con
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification noti = new Notification(R.drawable.icon, con.getResources()
				.getString(R.string.app_name),
				System.currentTimeMillis());
		noti.defaults = Notification.DEFAULT_VIBRATE;
		noti.defaults |= Notification.DEFAULT_SOUND;
		// The notification disappears once tapped.
		noti.flags |= Notification.FLAG_AUTO_CANCEL;

		Intent intentShow = new Intent(con,
				DaldaTixRead.class);
		// Together these reuse a reading screen already in the task and drop screens above it,
		// instead of stacking a new one.
		intentShow.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intentShow.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intentShow.putExtra("PAGE_ID", lastReadId);

		// FLAG_UPDATE_CURRENT replaces the extras of an earlier pending intent with the same
		// request code, so PAGE_ID is always the newest one.
		PendingIntent content = PendingIntent.getActivity(con, 0, intentShow,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// Null when no row was read or its column 7 is null; then a fixed English line is shown.
		if (resultStr == null) {
			noti.setLatestEventInfo(con, con.getResources()
					.getString(
							R.string.app_name),
					"[Time to read]", content);
		} else {

			// Both texts join the noti_comment string and the read title; only the closing suffix
			// differs by language.
			if (util.isSetKorea()) {
				noti.setLatestEventInfo(
						con,
						con.getResources()
								.getString(
										R.string.app_name),
						con.getResources().getString(
								R.string.noti_comment)
								+ " " + resultStr + "입니다.", content);
			} else {
				noti.setLatestEventInfo(con, con.getResources()
						.getString(
								R.string.app_name), con
						.getResources().getString(
								R.string.noti_comment)
						+ " " + resultStr + ".", content);
			}

		}

		// A fixed id of 1 makes each new notification replace the previous one.
		notificationManager.notify(1, noti);
	}

	/**
	 * Picks the YOUTH row with the largest non-empty READ_TIEM, ordered as text in descending
	 * order. It returns that row's column 7 and stores its column 1 in lastReadId. When no row
	 * matches, it shows a toast and returns null.
	 */
	private String getLastReadId() {

		String result = null;
		Cursor c = mSDB
				.rawQuery(
						"SELECT * FROM YOUTH WHERE READ_TIEM != '' ORDER BY READ_TIEM DESC;",
						null);

		Log.e("", "count:" + c.getCount());

		if (c != null) {

			if (c.getCount() == 0) {

				Toast.makeText(
						con,
						con.getResources().getString(
										R.string.no_found_read_record)
								+ "\n"
								+ "Move to first page", 2)
						.show();
				c.close();

			} else {
				c.moveToPosition(0);
				result = c.getString(7);
				lastReadId = c.getInt(1);

				c.close();

				if (result == null)
					Log.e("", "result IS NULL");

				Log.e("", "lastReadId:" + lastReadId);

				return result;
			}
		} else {

			Toast.makeText(con, "error", 2)
					.show();
		}

		Log.e("", "2");

		return result;
	}

	
	/**
	 * An IOException from createDataBase is only printed; the database is still opened from the
	 * helper afterwards.
	 */
	public void initDB() {

		Log.e("initDB", "initDB");

		mMSH = new DaldaTixSQLiteHelper(con);

		try {
			mMSH.createDataBase();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		mSDB = mMSH.getDataBase();

		if (mSDB.isOpen() == false) {

			Log.e("initDB", "DB is not open");

		} else {
			Log.e("initDB", "DB opened");
		}
	}
	
	/**
	 * Must follow initDB, since it dereferences both handles without checking them.
	 */
	public static void closeDB() {

		mSDB.close();
		mSDB = null;
		mMSH.close();
		mMSH = null;
	}
	
}
