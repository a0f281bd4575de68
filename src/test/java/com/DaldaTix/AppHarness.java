package com.DaldaTix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Drives the app as a user would: starts its screens, clicks their views, reads YOUNG.db. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

	protected Application app;

	@Before
	public void newProcess() {
		// a new process starts with the shared database handle unset
		DaldaTixActivity.mSDB = null;
		DaldaTixActivity.mMSH = null;
		app = RuntimeEnvironment.getApplication();
	}

	protected DaldaTixActivity startApp() {
		return Robolectric.buildActivity(DaldaTixActivity.class).setup().get();
	}

	protected DaldaTixView openMenu() {
		return (DaldaTixView) follow(startApp(), R.id.bt_read);
	}

	protected DaldaTixRead openReader(int pageId) {
		startApp();
		Intent intent = new Intent(app, DaldaTixRead.class).putExtra("PAGE_ID", pageId);
		return Robolectric.buildActivity(DaldaTixRead.class, intent).setup().get();
	}

	/** Clicks the view and opens the screen that the click started. */
	protected Activity follow(Activity from, int id) {
		click(from, id);
		return open(shadowOf(from).getNextStartedActivity());
	}

	protected Activity open(Intent intent) {
		Class<? extends Activity> screen;
		try {
			screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	protected void click(Activity screen, int id) {
		click(screen.findViewById(id));
	}

	protected void click(View view) {
		view.performClick();
		idle();
	}

	/** One real touch on the view: down, then up. */
	protected void tap(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
		idle();
	}

	/** Presses OK (the positive button) on the dialog that is showing. */
	protected void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The page that the reader shows now: both flipper children hold the same view ids. */
	protected View page(DaldaTixRead reader) {
		return ((ViewFlipper) reader.findViewById(R.id.vf_info)).getCurrentView();
	}

	/** How many rows the list screen holds. */
	protected int rows(Activity list) {
		return ((ListView) list.findViewById(R.id.lv_list)).getAdapter().getCount();
	}

	/** The row at that position, as the list's adapter binds it. */
	protected View row(Activity list, int position) {
		ListView view = list.findViewById(R.id.lv_list);
		return view.getAdapter().getView(position, null, view);
	}

	/** Searches the chosen field (fl_search_select_1..4) from the menu and opens the result list. */
	protected DaldaTixList search(DaldaTixView menu, int field, String word) {
		tap(menu.findViewById(R.id.et_search));
		click(menu, field);
		((EditText) menu.findViewById(R.id.et_search)).setText(word);
		return (DaldaTixList) follow(menu, R.id.bt_search_btn);
	}

	protected String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	protected String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The first column of the first row, or null when there is none. */
	protected String query(String sql, String... args) {
		Cursor c = DaldaTixActivity.mSDB.rawQuery(sql, args);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	protected void exec(String sql, Object... args) {
		DaldaTixActivity.mSDB.execSQL(sql, args);
	}

	/** A horizontal swipe on the reader's page flipper. */
	protected void swipe(DaldaTixRead reader, float fromX, float toX) {
		View flipper = reader.findViewById(R.id.vf_info);
		View.OnTouchListener touch = shadowOf(flipper).getOnTouchListener();
		touch.onTouch(flipper, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		touch.onTouch(flipper, MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 100, 0));
		idle();
	}

	/** Opens the time picker from ll_alarm and sets the time. */
	protected void setAlarm(DaldaTixView menu, int hour, int minute) {
		click(menu, R.id.ll_alarm);
		((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(hour, minute);
		confirm();
	}

	protected ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	/** The notification that the alarm posts (id 1). */
	protected Notification notice() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
	}
}
