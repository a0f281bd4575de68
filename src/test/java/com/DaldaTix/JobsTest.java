/*
 * Each test follows one job from where a user would begin it: the launcher screen, the reading
 * menu reached through bt_read, or an activity built from the intent that the app itself would
 * send. It acts through the AppHarness helpers and checks three things: what the views show, the
 * intents that Robolectric records as started, and the YOUNG.db rows read back through query.
 * Within a test, rows that the app or exec writes are what the next screen reads, so the order of
 * steps matters. Before each test the harness clears the static database handles mSDB and mMSH.
 */
package com.DaldaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** One test a job of shared/JOBS.md, each from its real start. */
public class JobsTest extends AppHarness {

	/**
	 * The test first shows that a failed copy throws an Error and leaves no YOUNG.db behind. A
	 * real start then copies the book, so it holds 6 YOUTH rows and 1 PROPERTIES row. The start
	 * screen sets a typeface on the title, hides tv_han_name under the default setting, and picks
	 * its background by orientation. Last, a row is edited and the app started again, and the edit
	 * survives, so the second start does not copy over the file.
	 */
	@Test
	public void openTheAppCopiesTheBookOnceAndShowsTheTitle() {
		// a copy that fails stops the start and leaves no empty file that a later start would keep
		ContextWrapper noBook = new ContextWrapper(app) {
			// The wrapper swaps in the framework's AssetManager, which holds no app assets, so the
			// book asset cannot be found.
			@Override
			public AssetManager getAssets() {
				return AssetManager.getSystem();
			}
		};
		// assertThrows with Error.class matches Error and any subclass, so createDataBase must
		// fail with an Error here, not with a checked Exception.
		assertThrows(Error.class, () -> new DaldaTixSQLiteHelper(noBook).createDataBase());
		assertFalse(app.getDatabasePath("YOUNG.db").exists());

		// setup() takes the activity through create, start, resume and visible, so the database
		// work done at start has finished before the asserts run.
		ActivityController<DaldaTixActivity> start = Robolectric.buildActivity(DaldaTixActivity.class).setup();
		DaldaTixActivity main = start.get();

		File db = app.getDatabasePath("YOUNG.db");
		assertTrue(db.exists());
		assertEquals("6", query("SELECT COUNT(*) FROM YOUTH"));
		assertEquals("1", query("SELECT COUNT(*) FROM PROPERTIES"));
		assertEquals("Message to Young People", text(main, R.id.tv_eng_name));
		assertNotNull(((TextView) main.findViewById(R.id.tv_eng_name)).getTypeface());
		assertEquals(View.GONE, main.findViewById(R.id.tv_han_name).getVisibility());
		// getCreatedFromResId names the drawable resource that the background was inflated from:
		// view_back_s in portrait.
		assertEquals(R.drawable.view_back_s,
				shadowOf(main.findViewById(R.id.ll_back_g).getBackground()).getCreatedFromResId());
		RuntimeEnvironment.setQualifiers("+land");
		// start.get() is read again after the change because the controller may now hold a
		// recreated activity, which must show view_back_g.
		start.configurationChange();
		assertEquals(R.drawable.view_back_g,
				shadowOf(start.get().findViewById(R.id.ll_back_g).getBackground()).getCreatedFromResId());

		// a second start keeps the copied file and its row
		exec("UPDATE YOUTH SET BOOKMARK = '1' WHERE ID = 2");
		// startApp builds a new DaldaTixActivity over the same file. The BOOKMARK value written
		// just before must still be there, and PROPERTIES must still hold one row.
		startApp();
		assertEquals("1", query("SELECT BOOKMARK FROM YOUTH WHERE ID = 2"));
		assertEquals("1", query("SELECT COUNT(*) FROM PROPERTIES"));
	}

	@Test
	public void helpShowsTheEnglishText() {
		click(startApp(), R.id.bt_help);

		// The help dialog is the latest AlertDialog. Under the default setting its title and
		// message are English.
		ShadowAlertDialog help = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Help", help.getTitle().toString());
		assertTrue(help.getMessage().toString().startsWith("This application was created by Min-Jun Alex Park"));
	}

	@Test
	public void creatorButtonOpensTheMakerScreen() {
		// follow clicks bt_creator, takes the intent that the click started, and builds the screen
		// that it names.
		Activity maker = follow(startApp(), R.id.bt_creator);

		assertTrue(maker instanceof MessagesToMaker);
		assertNotNull(maker.findViewById(R.id.iv_image1));
	}

	@Test
	public void messageScreenIsDeclaredAndShowsItsText() {
		Intent intent = new Intent(app, MessagesToEunKyung.class);
		// A non-null resolveActivity shows the manifest declares MessagesToEunKyung. open then
		// builds it straight from the intent, because no click in the app leads to it.
		assertNotNull(app.getPackageManager().resolveActivity(intent, 0));

		Activity message = open(intent);
		assertTrue(text(message, R.id.tv_message).startsWith("사랑하는 수진이에게"));
	}

	@Test
	public void readingMenuCountsReadPagesAndPlacesTheFigure() {
		startApp();
		// READ_TIEM holds a 14-digit yyyyMMddHHmmss string. Pages 1 to 3 get one, so the menu
		// counts 3 of 6 and splits that across three text views.
		exec("UPDATE YOUTH SET READ_TIEM = '20261201090000' WHERE ID IN (1, 2, 3)");
		DaldaTixView menu = (DaldaTixView) follow(startApp(), R.id.bt_read);

		assertEquals("Pages read (", text(menu, R.id.tv_gui_text1));
		assertEquals("3", text(menu, R.id.tv_gui_text2));
		assertEquals("/6", text(menu, R.id.tv_gui_text3));
		// This moves the main looper clock on by 300 ms, so work that the menu posted with a delay
		// runs before the widths are read.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
		View back = menu.findViewById(R.id.ll_gui_back);
		View human = menu.findViewById(R.id.iv_gui_human);
		assertTrue(back.getWidth() > 0);
		assertEquals(View.VISIBLE, human.getVisibility());
		// Worked example: a back view 400 px wide and a figure 100 px wide give (400 − 150) × 0.5
		// = 125 px for iv_gui_blank.
		int expected = (int) ((back.getWidth() - human.getWidth() * 1.5) * 0.5);
		assertEquals(expected, menu.findViewById(R.id.iv_gui_blank).getLayoutParams().width);
	}

	@Test
	public void browseByThemeSubThemeAndPageListsRowsAndOpensTheTappedOne() {
		DaldaTixView menu = openMenu();

		DaldaTixList themes = (DaldaTixList) follow(menu, R.id.ll_theme);
		assertEquals("Browse by theme", text(themes, R.id.tv_title));
		// The book has two themes. The second row shows its name, its chapter number and its page.
		assertEquals(2, rows(themes));
		View second = row(themes, 1);
		assertEquals("Friendship", text(second, R.id.tv_text_big));
		assertEquals("2 Chapter", text(second, R.id.tv_text_small_top));
		assertEquals("4 page", text(second, R.id.tv_text_big_eng));

		// The row's ll_item click starts the reader. The test reads the recorded intent rather
		// than opening it, and that intent must carry PAGE_ID 4.
		second.findViewById(R.id.ll_item).performClick();
		Intent reader = shadowOf(themes).getNextStartedActivity();
		assertEquals(DaldaTixRead.class.getName(), reader.getComponent().getClassName());
		assertEquals(4, reader.getIntExtra("PAGE_ID", 0));

		// The same menu serves several follow calls, because each getNextStartedActivity takes the
		// intent it returns off the queue.
		DaldaTixList subThemes = (DaldaTixList) follow(menu, R.id.ll_sub_theme);
		assertEquals(6, rows(subThemes));
		assertEquals("Morning light", text(row(subThemes, 1), R.id.tv_text_big));
		assertEquals("1 Chapter - Hope", text(row(subThemes, 1), R.id.tv_text_small_top));

		DaldaTixList pages = (DaldaTixList) follow(menu, R.id.ll_page);
		assertEquals("Browse by page", text(pages, R.id.tv_title));
		// The page list holds one row for each of the 6 pages. Row index 5 is page 6.
		assertEquals("6 page", text(row(pages, 5), R.id.tv_text_big));
		assertEquals("The lent umbrella", text(row(pages, 5), R.id.tv_text_big_eng));
	}

	@Test
	public void searchTheBodySplitsTheHitAndOpensTheList() {
		DaldaTixView menu = openMenu();
		// The third field (fl_search_select_3) is the page body, searched in English, as DATA_2
		// and DATA_3 confirm.
		DaldaTixList found = search(menu, R.id.fl_search_select_3, "chance");

		Intent sent = found.getIntent();
		assertEquals(DaldaTixView.SEARCH_MODE, sent.getIntExtra("MODE_NAME", -1));
		assertEquals(DaldaTixView.SEARCH_FLAG_VALUE_3, sent.getIntExtra("DATA_2", -1));
		assertEquals(DaldaTixView.LANGUAGE_FLAG_ENG_2, sent.getIntExtra("DATA_3", -1));
		assertEquals(" Word : chance", text(found, R.id.tv_title_sub));
		assertEquals(1, rows(found));
		View row = row(found, 0);
		// The body is split around the hit into three text views. The hit here lies far into the
		// text, so only the last words before it ("with it a new ") are kept as prefix. The big
		// title is hidden for body hits.
		assertEquals("with it a new ", text(row, R.id.tv_search_1));
		assertEquals("chance", text(row, R.id.tv_search_2));
		assertEquals(" to begin again.", text(row, R.id.tv_search_3));
		assertEquals(View.GONE, row.findViewById(R.id.tv_text_big).getVisibility());

		// the keyboard's send action searches too; an empty word starts nothing
		EditText word = menu.findViewById(R.id.et_search);
		// The editor's send action goes through the same search path as bt_search_btn, so a list
		// is started again.
		word.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
		assertNotNull(shadowOf(menu).getNextStartedActivity());
		// With an empty word, a toast is shown and nothing starts. The null check also proves that
		// the send action's intent was taken off the queue above.
		word.setText("");
		click(menu, R.id.bt_search_btn);
		assertEquals("Please enter a search word.", toast());
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void lastReadOpensTheNewestReadPage() {
		DaldaTixView menu = openMenu();
		click(menu, R.id.ll_last_read);
		// With no READ_TIEM set anywhere, ll_last_read only shows a toast.
		assertEquals("No page has been read yet.", toast());
		assertNull(shadowOf(menu).getNextStartedActivity());

		// The timestamps have the same length, so the later string (page 5, 15 December) sorts
		// above page 2 and is the one opened.
		exec("UPDATE YOUTH SET READ_TIEM = '20261201090000' WHERE ID = 2");
		exec("UPDATE YOUTH SET READ_TIEM = '20261215090000' WHERE ID = 5");
		DaldaTixRead reader = (DaldaTixRead) follow(menu, R.id.ll_last_read);
		assertEquals("Walking together", text(page(reader), R.id.tv_small_title));
	}

	@Test
	public void readerShowsThePageTurnsItAndMarksItRead() {
		startApp();
		// The controller is kept so that the reader can be paused, stopped and destroyed at the
		// end.
		ActivityController<DaldaTixRead> screen = Robolectric.buildActivity(DaldaTixRead.class,
				new Intent(app, DaldaTixRead.class).putExtra("PAGE_ID", 1)).setup();
		DaldaTixRead reader = screen.get();
		View page = page(reader);
		assertEquals("1 Chapter Hope", text(reader, R.id.tv_title));
		assertEquals("1 Chapter Intro", text(page, R.id.tv_small_title));
		// 0xff0000ff is opaque blue in ARGB, the colour of the page's small title.
		assertEquals(0xff0000ff, ((TextView) page.findViewById(R.id.tv_small_title)).getCurrentTextColor());
		assertEquals(" - 1 page", text(page, R.id.tv_small_title_sub));
		assertTrue(text(page, R.id.tv_info).startsWith("The first chapter is about hope."));

		// A leftward swipe of 100 px moves to page 2. Leaving page 1 stamps its READ_TIEM with a
		// 14-character time.
		swipe(reader, 300, 200);
		assertEquals("Morning light", text(page(reader), R.id.tv_small_title));
		assertEquals(14, query("SELECT READ_TIEM FROM YOUTH WHERE ID = 1").length());

		TextView body = page(reader).findViewById(R.id.tv_info);
		float size = body.getTextSize();
		// bt_font_up adds 1 px to the body's text size, and bt_font_down takes it back.
		click(reader, R.id.bt_font_up);
		assertEquals(size + 1, body.getTextSize(), 0.01);
		click(reader, R.id.bt_font_down);
		assertEquals(size, body.getTextSize(), 0.01);

		click(reader, R.id.bt_menu);
		assertEquals(View.VISIBLE, reader.findViewById(R.id.ll_menu_bar).getVisibility());
		assertEquals(View.VISIBLE, reader.findViewById(R.id.bt_menu2).getVisibility());
		// Edit mode shows the editable et_info on the current page and hides bt_menu2, which
		// bt_menu had shown.
		click(reader, R.id.bt_editmode);
		assertEquals(View.VISIBLE, page(reader).findViewById(R.id.et_info).getVisibility());
		assertEquals(View.INVISIBLE, reader.findViewById(R.id.bt_menu2).getVisibility());

		click(reader, R.id.bt_scroll);
		// bt_scroll leaves a task scheduled on the main looper, which is how auto-scroll runs.
		assertTrue(shadowOf(android.os.Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);

		click(reader, R.id.bt_home);
		Intent home = shadowOf(reader).getNextStartedActivity();
		assertEquals(DaldaTixView.class.getName(), home.getComponent().getClassName());
		// A tap on the reader's title starts a list in mode 0, and a tap on the page's small title
		// starts one in mode 1.
		click(reader, R.id.tv_title);
		assertEquals(0, shadowOf(reader).getNextStartedActivity().getIntExtra("MODE_NAME", -1));
		click(page(reader).findViewById(R.id.tv_small_title));
		assertEquals(1, shadowOf(reader).getNextStartedActivity().getIntExtra("MODE_NAME", -1));

		// Going back from page 2 stamps page 2 as read, just as a swipe stamped page 1.
		reader.onBackPressed();
		assertEquals(14, query("SELECT READ_TIEM FROM YOUTH WHERE ID = 2").length());
		// the auto-scroll ends with the screen
		screen.pause().stop().destroy();
		idle();
		// A next-task time of Duration.ZERO means no task is left, so destroying the reader stops
		// the auto-scroll loop.
		assertEquals(java.time.Duration.ZERO, shadowOf(android.os.Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void bookmarkTogglesAndIsListed() {
		DaldaTixRead reader = openReader(3);
		click(page(reader).findViewById(R.id.iv_bookmark));
		assertEquals("Bookmark added.", toast());
		// Adding a bookmark writes BOOKMARK '1' and a 14-character BOOKMARK_TIME.
		assertEquals("1", query("SELECT BOOKMARK FROM YOUTH WHERE ID = 3"));
		String day = query("SELECT BOOKMARK_TIME FROM YOUTH WHERE ID = 3");
		assertEquals(14, day.length());

		DaldaTixList marks = (DaldaTixList) follow(openMenu(), R.id.ll_bookmark);
		assertEquals(1, rows(marks));
		View row = row(marks, 0);
		assertEquals("A small seed", text(row, R.id.tv_text_big));
		// The list shows day/month/year with leading zeros dropped by parseInt. For example,
		// 20261105… gives "5/11/2026".
		assertEquals("Bookmarked : " + Integer.parseInt(day.substring(6, 8)) + "/"
				+ Integer.parseInt(day.substring(4, 6)) + "/" + day.substring(0, 4), text(row, R.id.tv_text_page));

		click(page(reader).findViewById(R.id.iv_bookmark));
		assertEquals("Bookmark removed.", toast());
		// Removing a bookmark writes '0' and sets the time to the empty string, not NULL.
		assertEquals("0", query("SELECT BOOKMARK FROM YOUTH WHERE ID = 3"));
		assertEquals("", query("SELECT BOOKMARK_TIME FROM YOUTH WHERE ID = 3"));
	}

	@Test
	public void memoIsSavedCancelledDeletedAndListed() {
		DaldaTixRead reader = openReader(2);
		View page = page(reader);
		click(page.findViewById(R.id.bt_memo));
		EditText memo = page.findViewById(R.id.et_memo);
		assertEquals(View.VISIBLE, memo.getVisibility());
		// The quotes check that the memo is stored and shown exactly as typed.
		memo.setText("It's \"good\"");
		click(page.findViewById(R.id.bt_save));
		// Save asks first. confirm() presses the positive button of the latest dialog, and only
		// then is the memo written.
		assertEquals("Save this memo?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		confirm();
		assertEquals("Memo saved.", toast());
		assertEquals("It's \"good\"", query("SELECT MEMO FROM YOUTH WHERE ID = 2"));
		assertEquals(14, query("SELECT MEMO_TIME FROM YOUTH WHERE ID = 2").length());
		assertEquals("It's \"good\"", text(page, R.id.tv_memo));

		click(page.findViewById(R.id.bt_memo));
		memo.setText("changed");
		// A confirmed cancel throws away the edit, keeps the saved memo on show and hides the
		// editor.
		click(page.findViewById(R.id.bt_cancel));
		confirm();
		assertEquals("It's \"good\"", text(page, R.id.tv_memo));
		assertEquals(View.GONE, memo.getVisibility());

		DaldaTixList memos = (DaldaTixList) follow(openMenu(), R.id.ll_memo);
		assertEquals(1, rows(memos));
		assertEquals("Morning light", text(row(memos, 0), R.id.tv_text_big));

		click(page.findViewById(R.id.bt_memo));
		click(page.findViewById(R.id.bt_delete));
		confirm();
		assertEquals("Memo deleted.", toast());
		// Deleting sets MEMO and MEMO_TIME to NULL. query returns null for a NULL column as well
		// as for a missing row.
		assertNull(query("SELECT MEMO FROM YOUTH WHERE ID = 2"));
		assertNull(query("SELECT MEMO_TIME FROM YOUTH WHERE ID = 2"));
	}

	@Test
	public void memoIsSharedByKakaoTalkAndBySms() {
		startApp();
		// The memo is written with a bound argument before the reader opens, so the page shows it
		// from the start.
		exec("UPDATE YOUTH SET MEMO = ?, MEMO_TIME = '20261216100000' WHERE ID = 2", "Keep going");
		Intent intent = new Intent(app, DaldaTixRead.class).putExtra("PAGE_ID", 2);
		DaldaTixRead reader = Robolectric.buildActivity(DaldaTixRead.class, intent).setup().get();
		ComponentName talk = new ComponentName("com.kakao.talk", "com.kakao.talk.Link");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addDataScheme("kakaolink");
		// An activity with a VIEW filter for the kakaolink scheme is registered, so the link
		// intent can be resolved and is started.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(talk);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(talk, filter);

		click(page(reader).findViewById(R.id.bt_kakao));
		assertEquals("Send this memo by KakaoTalk?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		confirm();
		Intent link = shadowOf(reader).getNextStartedActivity();
		assertEquals("kakaolink", link.getData().getScheme());
		// The link puts the memo in the URI's msg query parameter.
		assertEquals("Keep going", link.getData().getQueryParameter("msg"));

		click(page(reader).findViewById(R.id.bt_message));
		confirm();
		// The SMS share is an ACTION_VIEW intent with the mms-sms type and the memo in the
		// sms_body extra.
		Intent sms = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("Keep going", sms.getStringExtra("sms_body"));
	}

	@Test
	public void dailyAlarmIsSetAndCancelled() {
		DaldaTixView menu = openMenu();
		setAlarm(menu, 7, 5);

		// The chosen time is stored as zero-padded "HH : mm" text in PROPERTIES.LAST_DO_PAGE, and
		// the caption repeats it.
		assertEquals("07 : 05", query("SELECT LAST_DO_PAGE FROM PROPERTIES"));
		assertEquals("Every day 07 : 05", text(menu, R.id.caption_04_02));
		assertEquals(View.VISIBLE, menu.findViewById(R.id.bt_alarm_btn).getVisibility());
		// The alarm repeats daily as RTC_WAKEUP, and its PendingIntent targets AlarmReceiver.
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		assertEquals(AlarmReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		// bt_alarm_btn clears the stored time to "" and cancels the scheduled alarm.
		click(menu, R.id.bt_alarm_btn);
		assertEquals("", query("SELECT LAST_DO_PAGE FROM PROPERTIES"));
		assertEquals("No alarm set", text(menu, R.id.caption_04_02));
		assertNull(alarms().getNextScheduledAlarm());
	}

	@Test
	public void alarmBroadcastPostsTheLastReadPage() throws Exception {
		DaldaTixView menu = openMenu();
		exec("UPDATE YOUTH SET READ_TIEM = '20261215090000' WHERE ID = 5");
		setAlarm(menu, 7, 5);
		android.app.PendingIntent daily = alarms().getNextScheduledAlarm().operation;
		// Sending the scheduled PendingIntent delivers the broadcast to AlarmReceiver, as the
		// alarm going off would. The notice then names the page with the newest READ_TIEM.
		daily.send();
		idle();

		Notification posted = notice();
		assertEquals("Time to read. Your last page was Walking together.",
				posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent open = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals(DaldaTixRead.class.getName(), open.getComponent().getClassName());
		assertEquals(5, open.getIntExtra("PAGE_ID", 0));

		// a tap on the notice may start a new process: the reader then opens the database itself
		DaldaTixActivity.mSDB = null;
		assertEquals("Walking together", text(page((DaldaTixRead) open(open)), R.id.tv_small_title));

		// the next alarm, while that notice still stands, names and opens the page read since
		exec("UPDATE YOUTH SET READ_TIEM = '20261216090000' WHERE ID = 6");
		daily.send();
		idle();
		// The second notice reuses id 1, and its content intent must now carry page 6 rather than
		// the stale 5.
		assertEquals(6, shadowOf(notice().contentIntent).getSavedIntent().getIntExtra("PAGE_ID", 0));
	}

	@Test
	public void rebootSchedulesTheStoredAlarmAgain() {
		startApp();
		// With no time stored, a boot broadcast schedules nothing.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertNull(alarms().getNextScheduledAlarm());

		startApp();
		// Storing "21 : 30" in the PROPERTIES row makes the next boot schedule a daily alarm at
		// 21:30 local time.
		exec("UPDATE PROPERTIES SET LAST_DO_PAGE = '21 : 30' WHERE LAST_DO_TIME = '1'");
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		assertNotNull(alarm);
		java.util.Calendar at = java.util.Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(21, at.get(java.util.Calendar.HOUR_OF_DAY));
		assertEquals(30, at.get(java.util.Calendar.MINUTE));
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
	}

	@Test
	public void groupPageLoadsInTheWebView() {
		DaldaTixFacebook group = (DaldaTixFacebook) follow(openMenu(), R.id.ll_facebook);
		WebView web = group.findViewById(R.id.web);
		// The group screen loads its page in the WebView on start.
		assertEquals("https://m.facebook.com/groups/123456789012345/", shadowOf(web).getLastLoadedUrl());

		// The client returns true and loads the tapped URL in the same WebView, so links stay
		// inside the screen.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.facebook.com/about"));
		assertEquals("https://m.facebook.com/about", shadowOf(web).getLastLoadedUrl());
	}
}
