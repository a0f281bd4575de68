/*
 * Shows a list of rows from the YOUTH table in the shared database DaldaTixActivity.mSDB, with the
 * rows chosen by a mode and by optional search values taken from the launching Intent. setting
 * runs setUILink, then setExtra, then init in that order: setExtra writes to the title views that
 * setUILink finds, and init hands the list that setExtra built to a new DaldaTixListAdapter.
 * setting runs in onCreate and again in every onResume, so the list, the adapter and the empty
 * message are rebuilt from the database each time the screen comes back. Tapping a row opens
 * DaldaTixRead with the mode, the reported id and the search word.
 */
package com.DaldaTix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class DaldaTixList extends Activity {

	private static final String STR_LOG_TAG = "DaldaTixList";

	/** 테이블 필드명 */
	private static final int YOUTH_0_READ_TIEM = 0;
	/**
	 * These are column positions in a SELECT * result, so they hold only while the YOUTH table
	 * keeps this column order. Index 14, TEMP, is read further down as a bare number.
	 */
	private static final int YOUTH_1_ID = 1;
	private static final int YOUTH_2_IS_TITLE_MAIN = 2;
	private static final int YOUTH_3_HAN_BIG_TITLE = 3;
	private static final int YOUTH_4_HAN_SMALL_TITLE = 4;
	private static final int YOUTH_5_HAN_VALUE = 5;
	private static final int YOUTH_6_ENG_BIG_TITLE = 6;
	private static final int YOUTH_7_ENG_SMALL_TITLE = 7;
	private static final int YOUTH_8_ENG_VALUE = 8;
	private static final int YOUTH_9_PAGE = 9;
	private static final int YOUTH_10_BOOKMARK = 10;
	private static final int YOUTH_11_BOOKMARK_TIME = 11;
	private static final int YOUTH_12_MEMO = 12;
	private static final int YOUTH_13_MEMO_TIME = 13;

	/**
	 * The mode read from MODE_NAME. It picks the query, the title and the empty message, and it is
	 * passed on to both the adapter and DaldaTixRead.
	 */
	private int nowViewFlag = 0;
	/**
	 * The search word from DATA_1, which is null when the extra is absent. In that case init gives
	 * the adapter no search settings at all.
	 */
	private String data1 = null;
	/**
	 * Which column a search looks in. It is compared against the SEARCH_FLAG_ constants and
	 * defaults to SEARCH_FLAG_TITLE_1.
	 */
	private int data2 = 0;
	/**
	 * The search language, compared against LANGUAGE_FLAG_HAN_1 and LANGUAGE_FLAG_ENG_2. It picks
	 * between the HAN_ and ENG_ columns.
	 */
	private int data3 = 0;

	private DaldaTixListAdapter adapter;

	/**
	 * This list is replaced by a fresh one on each setExtra call, and the adapter made in init
	 * holds that same list.
	 */
	private ArrayList<DaldaTixListItem> daldaTixListItem;

	
	private ListView lv;
	
	private TextView title;
	private TextView titleSub;
	private TextView blankTv;
	
	public Context mCT;

	/**
	 * The MtypUtill constructor only stores the reference, so building it while the field is
	 * initialised does no work on the context.
	 */
	private MtypUtill util = new MtypUtill(this);

	/** MODE 값들을 담아둘 string */
	public static final String MODE_NAME = "MODE_NAME";
	/**
	 * This extra key carries the id of the clicked row to DaldaTixRead.
	 */
	public static final String PAGE_ID = "PAGE_ID";
	

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
		// 타이틀바 제거
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        
        // requestWindowFeature must run before the content view is set. Calling it after
        // setContentView throws.
        setContentView(R.layout.list_main);

        setting();
    }


	// 기본 셋팅 정보
	private void setting() {
		mCT = this;
		
		// Views must be found first, because setExtra sets text on title and titleSub.
		setUILink();

		setExtra();

		// init must follow setExtra, since the adapter is built around daldaTixListItem and the
		// flags that setExtra fills.
		init();

		// 리스트목록이 없는 경우 없음 메시지를 표시한다.
		if (daldaTixListItem.size() == 0) {
			blankTv.setVisibility(View.VISIBLE);

			// The four browse modes share no_list_data_theme, while search, bookmark and memo each
			// have their own text. Any other flag leaves the text unchanged.
			if (nowViewFlag == DaldaTixView.THEME_MODE) {
				blankTv.setText(R.string.no_list_data_theme);
			} else if (nowViewFlag == DaldaTixView.SUB_THEME_MODE) {
				blankTv.setText(R.string.no_list_data_theme);
			} else if (nowViewFlag == DaldaTixView.PAGE_MODE) {
				blankTv.setText(R.string.no_list_data_theme);
			} else if (nowViewFlag == DaldaTixView.LAST_READ_MODE) {
				blankTv.setText(R.string.no_list_data_theme);
			} else if (nowViewFlag == DaldaTixView.SEARCH_MODE) {
				blankTv.setText(R.string.no_list_data_search);
			} else if (nowViewFlag == DaldaTixView.BOOKMARK_MODE) {
				blankTv.setText(R.string.no_list_data_bookmark);
			} else if (nowViewFlag == DaldaTixView.MEMO_MODE) {
				blankTv.setText(R.string.no_list_data_memo);
			}
		} else {
			// INVISIBLE rather than GONE keeps the view's space in the layout.
			blankTv.setVisibility(View.INVISIBLE);
		}
	}

    
    @Override
	protected void onResume() {
		super.onResume();
		
		Log.e("", "onResume");

		// On a first start this is the second call to setting, right after onCreate. Each call
		// requeries the database and installs a new adapter.
		setting();
	}
    
    
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
    
    
	/** 화면 구성 설정 */
	private void setUILink() {
		// These lookups need the content view that onCreate set, and they run again on every call
		// to setting.
		blankTv = (TextView)findViewById(R.id.tv_list_blank);
		
		title = (TextView)findViewById(R.id.tv_title);
		titleSub = (TextView)findViewById(R.id.tv_title_sub);
		
		lv = (ListView)findViewById(R.id.lv_list);
	}

	/** 어뎁터 설정 */
	public void init() {
		// 리스트 어댑터 사용
		adapter = new DaldaTixListAdapter(this, daldaTixListItem);
		adapter.setViewFlag(nowViewFlag);

		// Search settings go to the adapter only when a search word was passed, whatever the mode.
		if (data1 != null) {
			adapter.setSearchString(data1);
			adapter.setSearchFlag(data2);
			adapter.setSearchLangFlag(data3);
		}

		adapter.setOnRowItemClickListener(new DaldaTixListAdapter.OnRowListItemClickListener() {
			@Override
			public void onRowItemClick(int clickedId) {
				Log.e(STR_LOG_TAG, "onRowItemClick:" + clickedId);
				Log.e(STR_LOG_TAG, "nowViewFlag:" + nowViewFlag);

				// 선택한 페이지 읽기 화면으로 이동
				Intent listIntent = new Intent(DaldaTixList.this, DaldaTixRead.class);

				// The mode and the id the adapter reports are what DaldaTixRead receives.
				listIntent.putExtra(DaldaTixList.MODE_NAME, nowViewFlag);
				listIntent.putExtra(DaldaTixList.PAGE_ID, clickedId);

				// DATA_1 is forwarded even when it is null, so the read screen gets the same
				// search word this list used.
				listIntent.putExtra("DATA_1", data1);
				DaldaTixList.this.startActivity(listIntent);
			}
        });

        lv.setAdapter(adapter);
	}


	// 전달받은 파라머터별로 전체 리스트를 만드는 부분
	private void setExtra() {
		// A new list on each call keeps repeated calls from onResume from stacking duplicate rows.
		daldaTixListItem = new ArrayList<DaldaTixListItem>();

		// When no MODE_NAME extra is present, the screen falls back to the theme browse.
		nowViewFlag = getIntent().getIntExtra(MODE_NAME, DaldaTixView.THEME_MODE);

		data1 = getIntent().getStringExtra("DATA_1");
		data2 = getIntent().getIntExtra("DATA_2", DaldaTixView.SEARCH_FLAG_TITLE_1);
		data3 = getIntent().getIntExtra("DATA_3", DaldaTixView.LANGUAGE_FLAG_HAN_1);

		if (data1 != null) {
			Log.e("", "data1:" + data1);
			Log.e("", "data2:" + data2);
			Log.e("", "data3:" + data3);
		} else {
			Log.e("", "data1 is null");
		}

		// 테마별 보기
		if (nowViewFlag == DaldaTixView.THEME_MODE) {
			title.setText(R.string.browse_by_theme);

			// Theme browsing keeps only rows whose TEMP column, read below as index 14, equals
			// '1'.
			Cursor mc = DaldaTixActivity.mSDB.rawQuery("SELECT * FROM YOUTH WHERE TEMP = '1';", null);

			// Each index is visited with moveToPosition. A count of 0 adds nothing, which leads to
			// the empty message in setting.
			for (int loop=0; loop<mc.getCount(); loop++) {
				mc.moveToPosition(loop);

				// The constructor takes column 0 first as readTime and column 14 last as temp.
				// Every column except ID is read as a string.
				daldaTixListItem.add(new DaldaTixListItem(
						mc.getString(YOUTH_0_READ_TIEM),
						mc.getInt(YOUTH_1_ID),
						mc.getString(YOUTH_2_IS_TITLE_MAIN),
						mc.getString(YOUTH_3_HAN_BIG_TITLE),
						mc.getString(YOUTH_4_HAN_SMALL_TITLE),
						mc.getString(YOUTH_5_HAN_VALUE),
						mc.getString(YOUTH_6_ENG_BIG_TITLE),
						mc.getString(YOUTH_7_ENG_SMALL_TITLE),
						mc.getString(YOUTH_8_ENG_VALUE),
						mc.getString(YOUTH_9_PAGE),
						mc.getString(YOUTH_10_BOOKMARK),
						mc.getString(YOUTH_11_BOOKMARK_TIME),
						mc.getString(YOUTH_12_MEMO),
						mc.getString(YOUTH_13_MEMO_TIME),
						mc.getString(14)
						));
			}
	        
			// The cursor is closed once its values have been copied into the items, so the list
			// does not depend on it.
			if (mc != null) {
				mc.close();
				mc = null;
			}
			
		// 소제목별 보기
		} else if (nowViewFlag == DaldaTixView.SUB_THEME_MODE) {
			title.setText(R.string.browse_by_sub_theme);

			// Sub-theme and page browsing both take every row unfiltered. They differ only in the
			// title and in the view flag the adapter receives.
			Cursor mc = DaldaTixActivity.mSDB.rawQuery("SELECT * FROM YOUTH;", null);

			for (int loop=0; loop<mc.getCount(); loop++) {
				mc.moveToPosition(loop);

				daldaTixListItem.add(new DaldaTixListItem(
						mc.getString(YOUTH_0_READ_TIEM),
						mc.getInt(YOUTH_1_ID),
						mc.getString(YOUTH_2_IS_TITLE_MAIN),
						mc.getString(YOUTH_3_HAN_BIG_TITLE),
						mc.getString(YOUTH_4_HAN_SMALL_TITLE),
						mc.getString(YOUTH_5_HAN_VALUE),
						mc.getString(YOUTH_6_ENG_BIG_TITLE),
						mc.getString(YOUTH_7_ENG_SMALL_TITLE),
						mc.getString(YOUTH_8_ENG_VALUE),
						mc.getString(YOUTH_9_PAGE),
						mc.getString(YOUTH_10_BOOKMARK),
						mc.getString(YOUTH_11_BOOKMARK_TIME),
						mc.getString(YOUTH_12_MEMO),
						mc.getString(YOUTH_13_MEMO_TIME),
						mc.getString(14)
						));
			}
	        
			if (mc != null) {
				mc.close();
				mc = null;
			}

		// 페이지별 보기
		} else if (nowViewFlag == DaldaTixView.PAGE_MODE) {
			title.setText(R.string.browse_by_page);

			Cursor mc = DaldaTixActivity.mSDB.rawQuery("SELECT * FROM YOUTH;", null);

			for (int loop=0; loop<mc.getCount(); loop++) {
				mc.moveToPosition(loop);

				daldaTixListItem.add(new DaldaTixListItem(
						mc.getString(YOUTH_0_READ_TIEM),
						mc.getInt(YOUTH_1_ID),
						mc.getString(YOUTH_2_IS_TITLE_MAIN),
						mc.getString(YOUTH_3_HAN_BIG_TITLE),
						mc.getString(YOUTH_4_HAN_SMALL_TITLE),
						mc.getString(YOUTH_5_HAN_VALUE),
						mc.getString(YOUTH_6_ENG_BIG_TITLE),
						mc.getString(YOUTH_7_ENG_SMALL_TITLE),
						mc.getString(YOUTH_8_ENG_VALUE),
						mc.getString(YOUTH_9_PAGE),
						mc.getString(YOUTH_10_BOOKMARK),
						mc.getString(YOUTH_11_BOOKMARK_TIME),
						mc.getString(YOUTH_12_MEMO),
						mc.getString(YOUTH_13_MEMO_TIME),
						mc.getString(14)
						));
			}
	        
			if (mc != null) {
				mc.close();
				mc = null;
			}
			
		// 최근 본 페이지 보기
		} else if (nowViewFlag == DaldaTixView.LAST_READ_MODE) {
			// No query runs in this mode, so the list stays empty and the empty message is shown.
			title.setText(R.string.last_read_page);

		// 검색보기
		} else if (nowViewFlag == DaldaTixView.SEARCH_MODE) {
			title.setText(R.string.search);
			titleSub.setVisibility(View.VISIBLE);

			// The subtitle shows the resource word followed by the search term, for example "
			// <word> : love".
			titleSub.setText(" " + getResources().getString(R.string.word) + " : " + data1);

			Cursor mc = null;

			// 검색어는 바인딩 인자로 전달한다
			String[] likeArgs = new String[] { "%" + data1 + "%" };
	        
	        // data3 picks HAN_ or ENG_ columns and data2 picks title, small title, body or page.
	        // Title searches add TEMP = '1' like theme browsing, and page search uses the same
	        // PAGE query for both languages. With data1 "love" the bound argument is "%love%",
	        // which matches any value containing love; a % or _ typed by the user also acts as a
	        // wildcard.
	        try {
				// 한글검색
				if (data3 == DaldaTixView.LANGUAGE_FLAG_HAN_1) {
					Log.e("", "@@@@@@@@@@@@@@@@@ 1");
					// 테마별 검색
					if (data2 == DaldaTixView.SEARCH_FLAG_TITLE_1) {
						Log.e("", "@@@@@@@@@@@@@@@@@ 2");
						mc = DaldaTixActivity.mSDB.rawQuery("SELECT * FROM YOUTH WHERE HAN_BIG_TITLE LIKE ? AND TEMP = '1';", likeArgs);

						Log.e("", "@@@@@@@@@@@@@@@@@ 3 themeCursor.size():" + mc.getCount());

					// 소제목별 검색
					} else if (data2 == DaldaTixView.SEARCH_FLAG_SMALL_TITLE_2) {
						mc = DaldaTixActivity.mSDB.rawQuery("SELECT * FROM YOUTH WHERE HAN_SMALL_TITLE LIKE ?;", likeArgs);

					// 본문검색
					} else if (data2 == DaldaTixView.SEARCH_FLAG_VALUE_3) {
						mc = DaldaTixActivity.mSDB.rawQuery("SELECT * FROM YOUTH WHERE HAN_VALUE LIKE ?;", likeArgs);

					// 페이지 검색
					} else if (data2 == DaldaTixView.SEARCH_FLAG_PAGE_4) {
						mc = DaldaTixActivity.mSDB.rawQuery("SELECT * FROM YOUTH WHERE PAGE LIKE ?;", likeArgs);
					}

				// 영어검색
				} else if (data3 == DaldaTixView.LANGUAGE_FLAG_ENG_2) {
					// 테마별 검색
					if (data2 == DaldaTixView.SEARCH_FLAG_TITLE_1) {
						mc = DaldaTixActivity.mSDB.rawQuery("SELECT * FROM YOUTH WHERE ENG_BIG_TITLE LIKE ? AND TEMP = '1';", likeArgs);

						Log.e("", "@@@@@@@@@@@@@@@@@ 3 themeCursor.size():" + mc.getCount());

					// 소제목별 검색
					} else if (data2 == DaldaTixView.SEARCH_FLAG_SMALL_TITLE_2) {
						mc = DaldaTixActivity.mSDB.rawQuery("SELECT * FROM YOUTH WHERE ENG_SMALL_TITLE LIKE ?;", likeArgs);

					// 본문검색
					} else if (data2 == DaldaTixView.SEARCH_FLAG_VALUE_3) {
						mc = DaldaTixActivity.mSDB.rawQuery("SELECT * FROM YOUTH WHERE ENG_VALUE LIKE ?;", likeArgs);

					// 페이지 검색
					} else if (data2 == DaldaTixView.SEARCH_FLAG_PAGE_4) {
						mc = DaldaTixActivity.mSDB.rawQuery("SELECT * FROM YOUTH WHERE PAGE LIKE ?;", likeArgs);
					}
				}

		    } catch(Exception e) {
		      	// Query errors are logged and printed here, not rethrown.
		      	Log.e("", "Exception:" + e.getMessage());
		    	e.printStackTrace();
		    }

			for (int loop=0; loop<mc.getCount(); loop++) {
				mc.moveToPosition(loop);

				daldaTixListItem.add(new DaldaTixListItem(
						mc.getString(YOUTH_0_READ_TIEM),
						mc.getInt(YOUTH_1_ID),
						mc.getString(YOUTH_2_IS_TITLE_MAIN),
						mc.getString(YOUTH_3_HAN_BIG_TITLE),
						mc.getString(YOUTH_4_HAN_SMALL_TITLE),
						mc.getString(YOUTH_5_HAN_VALUE),
						mc.getString(YOUTH_6_ENG_BIG_TITLE),
						mc.getString(YOUTH_7_ENG_SMALL_TITLE),
						mc.getString(YOUTH_8_ENG_VALUE),
						mc.getString(YOUTH_9_PAGE),
						mc.getString(YOUTH_10_BOOKMARK),
						mc.getString(YOUTH_11_BOOKMARK_TIME),
						mc.getString(YOUTH_12_MEMO),
						mc.getString(YOUTH_13_MEMO_TIME),
						mc.getString(14)
						));
			}
	        
			if (mc != null) {
				mc.close();
				mc = null;
			}

		// 북마크 페이지 보기
		} else if (nowViewFlag == DaldaTixView.BOOKMARK_MODE) {
			title.setText(R.string.bookmark);

			// Only rows whose BOOKMARK column equals '1' are listed.
			Cursor mc = DaldaTixActivity.mSDB.rawQuery("SELECT * FROM YOUTH WHERE BOOKMARK = '1';", null);

			for (int loop=0; loop<mc.getCount(); loop++) {
				mc.moveToPosition(loop);

				daldaTixListItem.add(new DaldaTixListItem(
						mc.getString(YOUTH_0_READ_TIEM),
						mc.getInt(YOUTH_1_ID),
						mc.getString(YOUTH_2_IS_TITLE_MAIN),
						mc.getString(YOUTH_3_HAN_BIG_TITLE),
						mc.getString(YOUTH_4_HAN_SMALL_TITLE),
						mc.getString(YOUTH_5_HAN_VALUE),
						mc.getString(YOUTH_6_ENG_BIG_TITLE),
						mc.getString(YOUTH_7_ENG_SMALL_TITLE),
						mc.getString(YOUTH_8_ENG_VALUE),
						mc.getString(YOUTH_9_PAGE),
						mc.getString(YOUTH_10_BOOKMARK),
						mc.getString(YOUTH_11_BOOKMARK_TIME),
						mc.getString(YOUTH_12_MEMO),
						mc.getString(YOUTH_13_MEMO_TIME),
						mc.getString(14)
						));
			}
	        
			if (mc != null) {
				mc.close();
				mc = null;
			}

		// 메모 페이지 보기
		} else if (nowViewFlag == DaldaTixView.MEMO_MODE) {
			title.setText(R.string.memo);

			// Rows with an empty MEMO are skipped. Rows with a NULL MEMO are skipped too, because
			// a comparison with NULL is never true in SQLite.
			Cursor mc = DaldaTixActivity.mSDB.rawQuery("SELECT * FROM YOUTH WHERE MEMO != '';", null);

			for (int loop=0; loop<mc.getCount(); loop++) {
				mc.moveToPosition(loop);

				daldaTixListItem.add(new DaldaTixListItem(
						mc.getString(YOUTH_0_READ_TIEM),
						mc.getInt(YOUTH_1_ID),
						mc.getString(YOUTH_2_IS_TITLE_MAIN),
						mc.getString(YOUTH_3_HAN_BIG_TITLE),
						mc.getString(YOUTH_4_HAN_SMALL_TITLE),
						mc.getString(YOUTH_5_HAN_VALUE),
						mc.getString(YOUTH_6_ENG_BIG_TITLE),
						mc.getString(YOUTH_7_ENG_SMALL_TITLE),
						mc.getString(YOUTH_8_ENG_VALUE),
						mc.getString(YOUTH_9_PAGE),
						mc.getString(YOUTH_10_BOOKMARK),
						mc.getString(YOUTH_11_BOOKMARK_TIME),
						mc.getString(YOUTH_12_MEMO),
						mc.getString(YOUTH_13_MEMO_TIME),
						mc.getString(14)
						));
			}
	        
			if (mc != null) {
				mc.close();
				mc = null;
			}
		}
	}
}
