/*
 * Each test checks one rule that the jobs rely on: search by field and language, the split of a
 * body hit, how the alarm time is read back and scheduled, date and text formats for each language
 * setting, the ends of the page range, the texts of empty lists, guards on empty memos, and the
 * fallback notice. Many tests skip the menus and build the screen, or call AlarmReceiver,
 * directly. Results are read from views, toasts, notices and YOUNG.db through AppHarness.
 */
package com.DaldaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTimePickerDialog;

import java.util.Calendar;

/** The rules that the jobs rest on: search, alarm time, dates and texts, page ends, lists, memos. */
public class RulesTest extends AppHarness {

	@Test
	public void searchQueriesTheChosenFieldInTheChosenLanguage() {
		startApp();
		// Each case builds the search intent by hand: DATA_1 is the word, DATA_2 the field (0–3)
		// and DATA_3 the language (0 or 1). Field 3 matches page numbers. The last case shows that
		// an English field-0 search does not find a title held in another field.
		String[][] cases = {
				// language, field, word, hits
				{ "0", "0", "우정", "1" }, { "0", "1", "씨앗", "1" }, { "0", "3", "3", "1" },
				{ "1", "0", "hope", "1" }, { "1", "1", "light", "1" }, { "1", "2", "friend", "3" },
				{ "1", "3", "6", "1" }, { "1", "0", "Morning", "0" } };
		for (String[] c : cases) {
			Intent intent = new Intent(app, DaldaTixList.class).putExtra("MODE_NAME", DaldaTixView.SEARCH_MODE)
					.putExtra("DATA_1", c[2]).putExtra("DATA_2", Integer.parseInt(c[1]))
					.putExtra("DATA_3", Integer.parseInt(c[0]));
			// The message "language/field/word" names the case that fails.
			assertEquals(c[0] + "/" + c[1] + "/" + c[2], Integer.parseInt(c[3]), rows(open(intent)));
		}
	}

	@Test
	public void bodyHitKeepsAShortPrefixWholeAndMatchesAnyCase() {
		// The search ignores case, but the hit view shows the word as typed. A hit at the very
		// start leaves an empty prefix and the whole rest of the text as suffix.
		View row = row(search(openMenu(), R.id.fl_search_select_3, "EVERY"), 0);
		assertEquals("", text(row, R.id.tv_search_1));
		assertEquals("EVERY", text(row, R.id.tv_search_2));
		assertEquals(" morning the light comes back over the hills, and with it a new chance to begin again.",
				text(row, R.id.tv_search_3));

		row = row(search(openMenu(), R.id.fl_search_select_3, "morning"), 0);
		// The prefix before "morning" is short, so it is kept whole. A hit further in shows only
		// the last words before it.
		assertEquals("Every ", text(row, R.id.tv_search_1));
		assertEquals("2 page", text(row, R.id.tv_text_page));
	}

	@Test
	public void alarmTextIsReadBackAndAPassedTimeStartsTomorrow() {
		DaldaTixView menu = openMenu();
		setAlarm(menu, 7, 5);
		DaldaTixView again = openMenu();
		assertEquals("Every day 07 : 05", text(again, R.id.caption_04_02));
		// The picker opens at the stored 7:05, so the "07 : 05" text is parsed back into hour and
		// minute.
		click(again, R.id.ll_alarm);
		ShadowTimePickerDialog picker = shadowOf((TimePickerDialog) ShadowDialog.getLatestDialog());
		assertEquals(7, picker.getHourOfDay());
		assertEquals(5, picker.getMinute());

		long now = System.currentTimeMillis();
		Calendar later = Calendar.getInstance();
		later.add(Calendar.MINUTE, 2);
		setAlarm(menu, later.get(Calendar.HOUR_OF_DAY), later.get(Calendar.MINUTE));
		long wait = alarms().getNextScheduledAlarm().getTriggerAtMs() - now;
		// A time 2 minutes ahead fires today. The 3-minute bound allows for seconds dropped when
		// the time is rounded to the minute.
		assertTrue(wait > 0 && wait <= 3 * 60 * 1000);

		Calendar earlier = Calendar.getInstance();
		earlier.add(Calendar.MINUTE, -2);
		setAlarm(menu, earlier.get(Calendar.HOUR_OF_DAY), earlier.get(Calendar.MINUTE));
		wait = alarms().getNextScheduledAlarm().getTriggerAtMs() - now;
		// A time 2 minutes past is moved to tomorrow, so the wait is between 23 and 24 hours.
		assertTrue(wait > 23 * 3600 * 1000L && wait <= 24 * 3600 * 1000L);
	}

	@Test
	@Config(qualifiers = "ko-rKR")
	public void koreanSettingShowsKoreanNameHelpDatesAndNotice() {
		DaldaTixActivity main = startApp();
		assertEquals(View.VISIBLE, main.findViewById(R.id.tv_han_name).getVisibility());
		click(main, R.id.bt_help);
		ShadowAlertDialog help = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("도움말", help.getTitle().toString());
		assertTrue(help.getMessage().toString().startsWith("박민준이"));

		exec("UPDATE YOUTH SET READ_TIEM = '20261216093000', BOOKMARK = '1', BOOKMARK_TIME = '20261105080000' WHERE ID = 2");
		Intent intent = new Intent(app, DaldaTixRead.class).putExtra("PAGE_ID", 2);
		// The read date uses the Korean year, month, day form, while the bookmark list keeps
		// day/month/year, so 20261105 gives "5/11/2026".
		assertEquals("Last read : 2026년 12월 16일", text(page((DaldaTixRead) open(intent)), R.id.tv_read_time));
		DaldaTixList marks = (DaldaTixList) follow(openMenu(), R.id.ll_bookmark);
		assertEquals("Bookmarked : 5/11/2026", text(row(marks, 0), R.id.tv_text_page));

		// onReceive is called directly, with no alarm manager involved. Page 2 has the only
		// READ_TIEM, so the notice names it and adds the Korean ending.
		new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
		Notification posted = notice();
		assertEquals("Time to read. Your last page was Morning light입니다.",
				posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void otherSettingsShowDayMonthYear() {
		startApp();
		exec("UPDATE YOUTH SET READ_TIEM = '20261216093000', MEMO = 'note', MEMO_TIME = '20260704120000' WHERE ID = 2");
		DaldaTixRead reader = openReader(2);
		// Outside Korean, the dates are day/month/year without leading zeros: 20260704 gives
		// "4/7/2026".
		assertEquals("Last read : 16/12/2026", text(page(reader), R.id.tv_read_time));
		assertEquals("Memo written : 4/7/2026", text(page(reader), R.id.tv_memo_time));
	}

	@Test
	public void pageEndsVibrateAndStayAndShortSwipesDoNothing() {
		DaldaTixRead reader = openReader(1);
		// A 30 px swipe neither turns the page nor vibrates, while the 100 px swipes below do act.
		swipe(reader, 300, 270);
		assertFalse(vibrator().isVibrating());
		assertEquals("1 Chapter Intro", text(page(reader), R.id.tv_small_title));

		// A rightward swipe on page 1 has no page to go to: it vibrates for 50 ms, stays put and
		// stamps no READ_TIEM.
		swipe(reader, 200, 300);
		assertTrue(vibrator().isVibrating());
		assertEquals(50, vibrator().getMilliseconds());
		assertEquals("1 Chapter Intro", text(page(reader), R.id.tv_small_title));
		assertEquals("", query("SELECT READ_TIEM FROM YOUTH WHERE ID = 1"));

		reader = openReader(6);
		// A leftward swipe on page 6, the last page, behaves the same way.
		swipe(reader, 300, 200);
		assertEquals(50, vibrator().getMilliseconds());
		assertEquals("The lent umbrella", text(page(reader), R.id.tv_small_title));
		assertEquals("", query("SELECT READ_TIEM FROM YOUTH WHERE ID = 6"));
	}

	@Test
	public void emptyListsSayWhatIsMissing() {
		DaldaTixView menu = openMenu();
		assertEquals("There are no bookmarks yet.", text(follow(menu, R.id.ll_bookmark), R.id.tv_list_blank));
		assertEquals("There are no memos yet.", text(follow(menu, R.id.ll_memo), R.id.tv_list_blank));
		DaldaTixList none = search(menu, R.id.fl_search_select_1, "nowhere");
		assertEquals(View.VISIBLE, none.findViewById(R.id.tv_list_blank).getVisibility());
		assertEquals("Nothing was found for this word.", text(none, R.id.tv_list_blank));
		// A list with rows keeps tv_list_blank INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, follow(menu, R.id.ll_theme).findViewById(R.id.tv_list_blank).getVisibility());
	}

	@Test
	public void emptyMemoIsNotSavedOrShared() {
		DaldaTixRead reader = openReader(2);
		View page = page(reader);
		click(page.findViewById(R.id.bt_memo));
		// Saving an empty memo shows a toast, writes nothing and leaves the editor open.
		click(page.findViewById(R.id.bt_save));
		confirm();
		assertEquals("There is no memo to save.", toast());
		assertNull(query("SELECT MEMO FROM YOUTH WHERE ID = 2"));
		assertEquals(View.VISIBLE, page.findViewById(R.id.et_memo).getVisibility());

		// Sharing an empty memo, by link or by SMS, shows a toast and starts nothing.
		click(page.findViewById(R.id.bt_kakao));
		confirm();
		assertEquals("Write a memo here.", toast());
		click(page.findViewById(R.id.bt_message));
		confirm();
		assertEquals("Write a memo here.", toast());
		assertNull(shadowOf(reader).getNextStartedActivity());
	}

	@Test
	public void kakaoTalkLinkStartsNothingWithoutTheApp() {
		DaldaTixRead reader = openReader(2);
		View page = page(reader);
		click(page.findViewById(R.id.bt_memo));
		((EditText) page.findViewById(R.id.et_memo)).setText("hello");
		click(page.findViewById(R.id.bt_kakao));
		confirm();
		// No activity here handles the kakaolink scheme, so even a non-empty memo starts nothing.
		assertNull(shadowOf(reader).getNextStartedActivity());
	}

	@Test
	public void noticeWithNothingReadOpensThePageOne() {
		startApp();
		// With nothing read, the receiver shows a toast, posts the fallback notice text and points
		// it at page 1.
		new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
		assertEquals("No page has been read yet.\nMove to first page", toast());
		Notification posted = notice();
		assertEquals("[Time to read]", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(1, shadowOf(posted.contentIntent).getSavedIntent().getIntExtra("PAGE_ID", 0));
	}

	/**
	 * The shadow reports whether the vibrator runs and the length of the last vibration.
	 */
	private org.robolectric.shadows.ShadowVibrator vibrator() {
		return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
	}
}
