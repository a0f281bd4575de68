/*
 * Binds a list of DaldaTixListItem objects to rows built from the list_item layout, with a
 * different arrangement of titles, page text, dates and icons for each of six modes chosen by
 * viewFlag. Inside most modes getView also branches on util.isOnlyEng() and on whether the item's
 * temp field is "1". Rows with temp "1" are called header rows in these comments: they get larger,
 * bold title text. Search mode reads searchFlag, searchLangFlag and searchString, all set through
 * setters before binding. For value searches it splits the matched text into three views and shows
 * the query in red. Taps pass the item's id to one optional listener, and in English-only display
 * the bookmark and memo modes show dates parsed from yyyyMMddHHmmss strings by getParseDate.
 */
package com.DaldaTix;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

class DaldaTixListAdapter extends BaseAdapter {

	/**
	 * The single click receiver; it stays null until setOnRowItemClickListener is called, and
	 * onRowItemClick ignores taps while it is null.
	 */
	private OnRowListItemClickListener mOnRowListItemClickListener;
	private LayoutInflater vi;
	/**
	 * Backing list for every position lookup in this adapter; it is the caller's own list object,
	 * since the constructor and setListItems only assign the reference.
	 */
	private ArrayList<DaldaTixListItem> daldaTixListItem;
	private Dialog dlg;
	/**
	 * Supplies the isOnlyEng and isSetKorea checks that pick the English-only layouts and the date
	 * formats.
	 */
	private MtypUtill util;
	private Calendar cal = Calendar.getInstance();
	private Context adaptercontext;
	private Cursor cursor;
	/**
	 * Selects the switch case in getView and is compared against the DaldaTixView mode constants.
	 * A value matching none of them leaves the row with only the reset visibilities and the click
	 * listener.
	 */
	private int viewFlag = 0;
	/**
	 * Query text used by pullContainString; the red middle segment of a value match shows this
	 * string as typed.
	 */
	private String searchString = "";
	/**
	 * Chooses which item field search mode shows by comparison with the DaldaTixView SEARCH_FLAG
	 * constants; any other value makes the search helpers return empty text.
	 */
	private int searchFlag = 0;
	/**
	 * Compared against LANGUAGE_FLAG_HAN_1 and LANGUAGE_FLAG_ENG_2. getSearchSmallTopTv and
	 * getSearchBigTopTv overwrite it with the English value whenever util.isOnlyEng() is true, and
	 * nothing in this class sets it back, so only a later setSearchLangFlag call changes it again.
	 */
	private int searchLangFlag = 0;

	/**
	 * Maximum number of characters kept before a search match; a match at index 20 keeps
	 * characters 6 to 19 and puts "..." in front.
	 */
	static final int MAX_STRING = 14;

	public DaldaTixListAdapter(Context context,
			ArrayList<DaldaTixListItem> listItem) {

		adaptercontext = context;
		util = new MtypUtill(adaptercontext);

		daldaTixListItem = listItem;
		// The inflater is fetched once here and reused in getView for every row that has no
		// recycled view.
		vi = (LayoutInflater) adaptercontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Calling size() here means a null list fails at construction rather than at the first
		// bind.
		Log.d("DaldaTixListAdapter", daldaTixListItem
				.size() + "");

	}

	/**
	 * Appends to the shared list without notifying observers, so the caller must call
	 * notifyDataSetChanged before the new row appears.
	 */
	public void addItem(final DaldaTixListItem item) {
		daldaTixListItem.add(item);

	}

	/**
	 * 아답터의 항목갯수를 리턴한다.
	 */
	@Override
	public int getCount() {
		return daldaTixListItem.size();
	}

	@Override
	public Object getItem(int position) {
		return daldaTixListItem.get(position);
	}

	/**
	 * Swaps only the reference; the previous list is no longer read, and observers are not
	 * notified here.
	 */
	public void setListItems(ArrayList<DaldaTixListItem> listItem) {
		daldaTixListItem = listItem;
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions. The value given to the click listener comes from getId on the
		// item instead.
		return position;
	}

	/**
	 * 아답터에 사용되는 뷰의 타입갯수를 리턴한다.
	 */
	@Override
	public int getViewTypeCount() {
		// With a single type, any recycled list_item view may come back for any position, which is
		// why getView resets some visibilities before it fills a row.
		return 1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Reuses the recycled row when the list supplies one and inflates list_item only for new
		// rows; attachToRoot is false because the list adds the view itself.
		View v = convertView;

		if (v == null) {

			v = vi.inflate(R.layout.list_item, parent, false);
		}

		LinearLayout ll = (LinearLayout) v.findViewById(R.id.ll_item);
		TextView smallTopTv = (TextView) v
				.findViewById(R.id.tv_text_small_top);

		LinearLayout bigTopLl = (LinearLayout) v.findViewById(R.id.ll_text_big);
		TextView bigTopTv = (TextView) v.findViewById(R.id.tv_text_big);
		TextView bigTopSearch1 = (TextView) v.findViewById(R.id.tv_search_1);
		TextView bigTopSearch2 = (TextView) v.findViewById(R.id.tv_search_2);
		TextView bigTopSearch3 = (TextView) v.findViewById(R.id.tv_search_3);
		TextView bigTopEngTv = (TextView) v.findViewById(R.id.tv_text_big_eng);
		ImageView checkIcon = (ImageView) v.findViewById(R.id.check_icon);
		ImageView bookmarkIconIv = (ImageView) v.findViewById(R.id.bookmark_icon);
		ImageView memoIconIv = (ImageView) v.findViewById(R.id.memo_icon);
		TextView pageTv = (TextView) v.findViewById(R.id.tv_text_page);

		// bigTopTv and the three search segments are changed only in search mode, so they are
		// reset here first. Without this, a recycled row that showed a split value match would
		// keep bigTopTv hidden and the segments shown.
		bigTopTv.setVisibility(View.VISIBLE);

		bigTopSearch1.setVisibility(View.GONE);
		bigTopSearch2.setVisibility(View.GONE);
		bigTopSearch3.setVisibility(View.GONE);

		// A new listener is set on every bind so that the captured position matches the item now
		// shown in a possibly recycled view. The tap reports that item's getId, not the position.
		ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Log.e("",
						"clicked id:"
								+ daldaTixListItem.get(position)
										.getId());

				onRowItemClick(daldaTixListItem.get(position)
						.getId());
			}
		});

		// Each case fills the same views in its own way, and each ends with the same three icon
		// checks on memo, bookmark and readTime.
		switch (viewFlag) {
		case DaldaTixView.THEME_MODE:

			// English-only: the small top line comes from the search helper, which as a side
			// effect forces searchLangFlag to English, and the page text moves into bigTopEngTv
			// while pageTv is hidden.
			if (util.isOnlyEng()) {

				smallTopTv.setText(getSearchSmallTopTv(position));
				bigTopTv.setText(daldaTixListItem.get(position)
						.getEngBigTitle());

				bigTopEngTv.setText(daldaTixListItem.get(position)
						.getPage()
						+ " page");

				pageTv.setVisibility(View.GONE);

				Log.e("",
						"pos:" + position + "::"
								+ daldaTixListItem.get(position)
										.getBookmark());

			} else {

				// When isOnlyEng() is false, the top line is getHanSmallTitle followed by 장, with
				// the han big title, the English big title and the page each in their own view.
				smallTopTv.setText(daldaTixListItem.get(position)
						.getHanSmallTitle() + "장");

				bigTopTv.setText(daldaTixListItem.get(position)
						.getHanBigTitle());

				bigTopEngTv.setText(daldaTixListItem.get(position)
						.getEngBigTitle());

				pageTv.setText(daldaTixListItem.get(position)
						.getPage() + " page");

				Log.e("",
						"pos:" + position + "::"
								+ daldaTixListItem.get(position)
										.getBookmark());

			}

			// The memo icon shows for any non-null, non-empty memo and the bookmark icon only when
			// bookmark is exactly "1"; both use INVISIBLE, so the row keeps their space.
			if (daldaTixListItem.get(position).getMemo() != null
					&& !daldaTixListItem.get(position).getMemo().equals("")) {
				memoIconIv.setVisibility(View.VISIBLE);
			} else {
				memoIconIv.setVisibility(View.INVISIBLE);
			}

			if ((daldaTixListItem.get(position).getBookmark() != null)
					&& daldaTixListItem.get(position).getBookmark()
							.equals("1")) {
				bookmarkIconIv.setVisibility(View.VISIBLE);
			} else {
				bookmarkIconIv.setVisibility(View.INVISIBLE);
			}

			// The read check uses GONE instead, so its slot collapses when readTime is null or
			// empty.
			if ((daldaTixListItem.get(position).getReadTime() == null)
					|| daldaTixListItem.get(position)
							.getReadTime().equals(""))

			{
				checkIcon.setVisibility(View.GONE);
			} else {
				checkIcon.setVisibility(View.VISIBLE);
			}

			break;

		// In sub-theme mode a header row has no small top line and a title prefixed with
		// getIsTitleMain, set bold at 26px. Other rows put that prefix on the small top line and
		// their small title in bigTopTv at 22px.
		case DaldaTixView.SUB_THEME_MODE:

			if (util.isOnlyEng()) {
				pageTv.setVisibility(View.GONE);

				if ((daldaTixListItem.get(position).getTemp() != null)
						&& daldaTixListItem.get(position)
								.getTemp().equals("1")) {
					smallTopTv.setText("");
					smallTopTv.setVisibility(View.GONE);
					bigTopTv.setText(daldaTixListItem
							.get(position).getIsTitleMain()
							+ " Chapter - "
							+ daldaTixListItem.get(position)
									.getEngBigTitle());

					bigTopEngTv.setText(daldaTixListItem.get(
							position).getPage()
							+ " page");

					// FAKE_BOLD is OR'd onto the current flags. COMPLEX_UNIT_PX sets raw pixels,
					// so this size is not scaled by screen density or the user's font setting.
					bigTopTv.setPaintFlags(bigTopTv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
					bigTopTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26);
				} else {
					smallTopTv.setVisibility(View.VISIBLE);

					smallTopTv
							.setText(daldaTixListItem.get(position)
									.getIsTitleMain()
									+ " Chapter - "
									+ daldaTixListItem.get(
											position).getEngBigTitle());
					bigTopTv.setText(daldaTixListItem
							.get(position).getEngSmallTitle());

					bigTopEngTv.setText(daldaTixListItem.get(
							position).getPage()
							+ " page");

					// Copying pageTv's flags, which this adapter never makes bold, clears any fake
					// bold a recycled header row left on bigTopTv.
					bigTopTv.setPaintFlags(pageTv.getPaintFlags());
					bigTopTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22);
				}

			} else {

				if ((daldaTixListItem.get(position).getTemp() != null)
						&& daldaTixListItem.get(position)
								.getTemp().equals("1")) {
					smallTopTv.setText("");
					smallTopTv.setVisibility(View.GONE);
					bigTopTv.setText(daldaTixListItem.get(
							position).getHanSmallTitle()
							+ "장 "
							+ daldaTixListItem.get(position)
									.getHanBigTitle());

					bigTopEngTv.setText(daldaTixListItem.get(
							position).getEngBigTitle());

					pageTv.setText(daldaTixListItem.get(position)
							.getPage()
							+ " page");

					bigTopTv.setPaintFlags(bigTopTv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
					bigTopTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26);
				} else {

					smallTopTv.setVisibility(View.VISIBLE);
					// For example, a getIsTitleMain of 3, han big title K and English big title E
					// give "3장 K(E)".
					smallTopTv.setText(daldaTixListItem
							.get(position).getIsTitleMain()
							+ "장 "
							+ daldaTixListItem.get(position)
									.getHanBigTitle() + "("
							+ daldaTixListItem.get(position)
									.getEngBigTitle() + ")");

					bigTopTv.setText(daldaTixListItem
							.get(position).getHanSmallTitle());
					bigTopEngTv.setText(daldaTixListItem.get(
							position).getEngSmallTitle());

					pageTv.setText(daldaTixListItem.get(position)
							.getPage()
							+ " page");

					bigTopTv.setPaintFlags(pageTv.getPaintFlags());
					bigTopTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22);
				}

			}

			if (daldaTixListItem.get(position).getMemo() != null
					&& !daldaTixListItem.get(position).getMemo().equals("")) {
				memoIconIv.setVisibility(View.VISIBLE);
			} else {
				memoIconIv.setVisibility(View.INVISIBLE);
			}

			if ((daldaTixListItem.get(position).getBookmark() != null)
					&& daldaTixListItem.get(position).getBookmark()
							.equals("1")) {
				bookmarkIconIv.setVisibility(View.VISIBLE);
			} else {
				bookmarkIconIv.setVisibility(View.INVISIBLE);
			}

			if ((daldaTixListItem.get(position).getReadTime() == null)
					|| daldaTixListItem.get(position)
							.getReadTime().equals(""))

			{
				checkIcon.setVisibility(View.GONE);
			} else {
				checkIcon.setVisibility(View.VISIBLE);
			}

			break;

		// Bookmark mode lays out its text like sub-theme mode; in English-only display, pageTv
		// then shows the bookmark date in red.
		case DaldaTixView.BOOKMARK_MODE:

			if (util.isOnlyEng()) {

				if ((daldaTixListItem.get(position).getTemp() != null)
						&& daldaTixListItem.get(position)
								.getTemp().equals("1")) {

					smallTopTv.setText("");
					smallTopTv.setVisibility(View.GONE);
					bigTopTv.setText(daldaTixListItem
							.get(position).getIsTitleMain()
							+ " Chapter - "
							+ daldaTixListItem.get(position)
									.getEngBigTitle());
					
					bigTopEngTv.setText(daldaTixListItem.get(
							position).getPage()
							+ " page");

					bigTopTv.setPaintFlags(bigTopTv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
					bigTopTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26);

				} else {
					smallTopTv.setVisibility(View.VISIBLE);
					smallTopTv
							.setText(daldaTixListItem.get(position)
									.getIsTitleMain()
									+ " Chapter - "
									+ daldaTixListItem.get(
											position).getEngBigTitle());
					bigTopTv.setText(daldaTixListItem
							.get(position).getEngSmallTitle());
					bigTopEngTv.setText(daldaTixListItem.get(
							position).getPage()
							+ " page");

					bigTopTv.setPaintFlags(pageTv.getPaintFlags());
					bigTopTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22);
				}

				// Flag 2 selects the bookmark-date label; getBookmarkTime must hold a
				// yyyyMMddHHmmss string for getParseDate to read.
				pageTv.setText(getParseDate(2,
						daldaTixListItem.get(position)
								.getBookmarkTime()));
				pageTv.setTextColor(Color.RED);

			} else {

				if ((daldaTixListItem.get(position).getTemp() != null)
						&& daldaTixListItem.get(position)
								.getTemp().equals("1")) {
					smallTopTv.setText("");
					smallTopTv.setVisibility(View.GONE);
					bigTopTv.setText(daldaTixListItem.get(
							position).getHanSmallTitle()
							+ "장 "
							+ daldaTixListItem.get(position)
									.getHanBigTitle());
					
					bigTopEngTv.setText(daldaTixListItem.get(
							position).getEngBigTitle());

					pageTv.setText(daldaTixListItem.get(position)
							.getPage()
							+ " page");

					bigTopTv.setPaintFlags(bigTopTv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
					// Header rows in this mode's non-English-only branch use 30px instead of the
					// 26px used elsewhere.
					bigTopTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);

				} else {
					smallTopTv.setVisibility(View.VISIBLE);
					smallTopTv
							.setText(daldaTixListItem.get(position)
									.getIsTitleMain()
									+ "장 "
									+ daldaTixListItem.get(
											position).getHanBigTitle()
									+ "("
									+ daldaTixListItem.get(
											position).getEngBigTitle() + ")");
					bigTopTv.setText(daldaTixListItem
							.get(position).getHanSmallTitle());
					
					
					bigTopEngTv.setText(daldaTixListItem.get(
							position).getEngSmallTitle());

					
					pageTv.setText(daldaTixListItem.get(position)
							.getPage()
							+ " page");

					bigTopTv.setPaintFlags(pageTv.getPaintFlags());
					bigTopTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22);
				}

			}

			if (daldaTixListItem.get(position).getMemo() != null
					&& !daldaTixListItem.get(position).getMemo().equals("")) {
				memoIconIv.setVisibility(View.VISIBLE);
			} else {
				memoIconIv.setVisibility(View.INVISIBLE);
			}

			if ((daldaTixListItem.get(position).getBookmark() != null)
					&& daldaTixListItem.get(position).getBookmark()
							.equals("1")) {
				bookmarkIconIv.setVisibility(View.VISIBLE);
			} else {
				bookmarkIconIv.setVisibility(View.INVISIBLE);
			}

			if ((daldaTixListItem.get(position).getReadTime() == null)
					|| daldaTixListItem.get(position)
							.getReadTime().equals(""))

			{
				checkIcon.setVisibility(View.GONE);
			} else {
				checkIcon.setVisibility(View.VISIBLE);
			}
			break;

		// English-only memo rows follow the sub-theme layout and show the memo date. The other
		// branch shows the memo text itself in bigTopTv.
		case DaldaTixView.MEMO_MODE:

			if (util.isOnlyEng()) {

				if ((daldaTixListItem.get(position).getTemp() != null)
						&& daldaTixListItem.get(position)
								.getTemp().equals("1")) {

					smallTopTv.setText("");
					smallTopTv.setVisibility(View.GONE);
					bigTopTv.setText(daldaTixListItem
							.get(position).getIsTitleMain()
							+ " Chapter - "
							+ daldaTixListItem.get(position)
									.getEngBigTitle());

					bigTopEngTv.setText(daldaTixListItem.get(
							position).getPage()
							+ " page");

					bigTopTv.setPaintFlags(bigTopTv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
					bigTopTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26);

				} else {
					smallTopTv.setVisibility(View.VISIBLE);
					smallTopTv
							.setText(daldaTixListItem.get(position)
									.getIsTitleMain()
									+ " Chapter - "
									+ daldaTixListItem.get(
											position).getEngBigTitle());
					bigTopTv.setText(daldaTixListItem
							.get(position).getEngSmallTitle());
					bigTopEngTv.setText(daldaTixListItem.get(
							position).getPage()
							+ " page");

					bigTopTv.setPaintFlags(pageTv.getPaintFlags());
					bigTopTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22);
				}

				// Flag 1 selects the memo-date label, read from getMemoTime.
				pageTv.setText(getParseDate(1,
						daldaTixListItem.get(position)
								.getMemoTime()));
				pageTv.setTextColor(adaptercontext.getResources().getColor(
						R.color.mysmart_color10));

			} else {
				// This top line does not depend on temp: every row gets getIsTitleMain with 장, the
				// han big title, and the English big title in parentheses.
				smallTopTv.setText(daldaTixListItem.get(position)
						.getIsTitleMain()
						+ "장 "
						+ daldaTixListItem.get(position)
								.getHanBigTitle()
						+ "("
						+ daldaTixListItem.get(position)
								.getEngBigTitle() + ")");

				Log.e("","not subed");
				
				
				// The memo body goes into the large title view and is cut with an ellipsis at its
				// end when it overflows.
				bigTopTv.setText(daldaTixListItem.get(position)
						.getMemo()); 

				// Header rows show the han small title with " Chapter Intro" and hide pageTv.
				// Other rows show both small titles and make pageTv visible again, since a
				// recycled row may have hidden it.
				if (daldaTixListItem.get(position).getTemp() != null
						&& daldaTixListItem.get(position).getTemp()
								.equals("1")) {
					bigTopEngTv.setText(daldaTixListItem.get(
							position).getHanSmallTitle()
							+ " Chapter Intro");
					pageTv.setVisibility(View.GONE);
					
				} else {
					
					bigTopEngTv.setText(daldaTixListItem.get(
							position).getHanSmallTitle());
					pageTv.setVisibility(View.VISIBLE);
					pageTv.setText(daldaTixListItem.get(position)
							.getEngSmallTitle());

				}

				bigTopTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
				bigTopTv.setTextColor(adaptercontext.getResources().getColor(
						R.color.mysmart_color10));
				bigTopTv.setEllipsize(TextUtils.TruncateAt.END);

			}

			if (daldaTixListItem.get(position).getMemo() != null
					&& !daldaTixListItem.get(position).getMemo().equals("")) {
				memoIconIv.setVisibility(View.VISIBLE);
			} else {
				memoIconIv.setVisibility(View.INVISIBLE);
			}

			if ((daldaTixListItem.get(position).getBookmark() != null)
					&& daldaTixListItem.get(position).getBookmark()
							.equals("1")) {
				bookmarkIconIv.setVisibility(View.VISIBLE);
			} else {
				bookmarkIconIv.setVisibility(View.INVISIBLE);
			}

			if ((daldaTixListItem.get(position).getReadTime() == null)
					|| daldaTixListItem.get(position)
							.getReadTime().equals(""))

			{
				checkIcon.setVisibility(View.GONE);
			} else {
				checkIcon.setVisibility(View.VISIBLE);
			}

			break;

		// Call order matters here: getSearchSmallTopTv runs first and may force searchLangFlag to
		// English, and the helpers called after it read that updated flag.
		case DaldaTixView.SEARCH_MODE:

			Log.e("",
					"DaldaTixView.SEARCH_MODE:"
							+ daldaTixListItem.get(position)
									.getTemp());

			smallTopTv.setText(getSearchSmallTopTv(position));
			bigTopSearch3.setEllipsize(TextUtils.TruncateAt.END);
			bigTopSearch3.setSingleLine(true);
			// Fills bigTopTv with the field chosen by the flags. For a value search it instead
			// hides bigTopTv and splits the value across the three segment views.
			getSearchBigTopTv(position, bigTopSearch1, bigTopSearch2,
					bigTopSearch3, bigTopTv);
			
			// Giving the third segment full width and wrap-content height lets it take the rest of
			// the line, where its single-line setting ends it with an ellipsis.
			bigTopSearch3
					.setLayoutParams(new LinearLayout.
							LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
			
			bigTopSearch1.setVisibility(View.VISIBLE);
			bigTopSearch2.setVisibility(View.VISIBLE);
			bigTopSearch3.setVisibility(View.VISIBLE);
			
			// These params replace the XML ones on each bind, so the big-text row wraps the height
			// of the segments.
			bigTopLl.setLayoutParams(
					new LinearLayout.
					LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
			
			bigTopTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 27);

			// Both temp branches fill bigTopEngTv and pageTv through the same helpers, and those
			// helpers make their own temp checks.
			if (daldaTixListItem.get(position).getTemp() != null
					&& daldaTixListItem.get(position).getTemp()
							.equals("1")) {
				
				bigTopEngTv.setText(getSearchBigTopEngTv(position));
				
				getSearchPageTv(position,pageTv);
				
			} else {
				bigTopEngTv.setText(getSearchBigTopEngTv(position));
				getSearchPageTv(position,pageTv);

			}

			if (daldaTixListItem.get(position).getMemo() != null
					&& !daldaTixListItem.get(position).getMemo().equals("")) {
				memoIconIv.setVisibility(View.VISIBLE);
			} else {
				memoIconIv.setVisibility(View.INVISIBLE);
			}

			if ((daldaTixListItem.get(position).getBookmark() != null)
					&& daldaTixListItem.get(position).getBookmark()
							.equals("1")) {
				bookmarkIconIv.setVisibility(View.VISIBLE);
			} else {
				bookmarkIconIv.setVisibility(View.INVISIBLE);
			}

			if ((daldaTixListItem.get(position).getReadTime() == null)
					|| daldaTixListItem.get(position)
							.getReadTime().equals(""))

			{
				checkIcon.setVisibility(View.GONE);
			} else {
				checkIcon.setVisibility(View.VISIBLE);
			}

			break;

		// Page mode puts the page in bigTopTv. English-only rows show getIsTitleMain and the
		// English big title on top, and non-header rows show the English small title below.
		case DaldaTixView.PAGE_MODE:

			if (util.isOnlyEng()) {
				pageTv.setVisibility(View.GONE);

				smallTopTv.setText(daldaTixListItem.get(position)
						.getIsTitleMain()
						+ " Chapter - "
						+ daldaTixListItem.get(position)
								.getEngBigTitle());

				bigTopTv.setText(daldaTixListItem.get(position)
						.getPage()
						+ " page");

				if ((daldaTixListItem.get(position).getTemp() != null)
						&& daldaTixListItem.get(position)
								.getTemp().equals("1")) {

					bigTopEngTv.setText(daldaTixListItem.get(
							position).getIsTitleMain()
							+ " Chapter - "
							+ daldaTixListItem.get(position)
									.getEngBigTitle());
					// Header rows set the text but hide bigTopEngTv, so it is visible only for
					// rows whose temp is not "1".
					bigTopEngTv.setVisibility(View.GONE);
				} else {
					bigTopEngTv.setText(daldaTixListItem.get(
							position).getEngSmallTitle());
					bigTopEngTv.setVisibility(View.VISIBLE);
				}

			} else {

				if ((daldaTixListItem.get(position).getTemp() != null)
						&& daldaTixListItem.get(position)
								.getTemp().equals("1")) {

					smallTopTv.setText(daldaTixListItem.get(
							position).getIsTitleMain()
							+ "장 "
							+ daldaTixListItem.get(position)
									.getHanBigTitle()
							+ "("
							+ daldaTixListItem.get(position)
									.getEngBigTitle() + ")");

					bigTopTv.setText(daldaTixListItem.get(
							position).getPage()
							+ " page");

					bigTopEngTv.setText(daldaTixListItem.get(
							position).getHanSmallTitle()
							+ " Chapter Intro");

					// Header rows hide pageTv and name the chapter intro in bigTopEngTv instead.
					pageTv.setVisibility(View.GONE);

					bigTopTv.setPaintFlags(pageTv.getPaintFlags());
					bigTopTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22);
				} else {

					smallTopTv.setText(daldaTixListItem.get(
							position).getIsTitleMain()
							+ "장 "
							+ daldaTixListItem.get(position)
									.getHanBigTitle()
							+ "("
							+ daldaTixListItem.get(position)
									.getEngBigTitle() + ")");

					bigTopTv.setText(daldaTixListItem.get(
							position).getPage()
							+ " page");

					bigTopEngTv.setText(daldaTixListItem.get(
							position).getHanSmallTitle());

					pageTv.setVisibility(View.VISIBLE);
					pageTv.setText(daldaTixListItem.get(position)
							.getEngSmallTitle());

					bigTopTv.setPaintFlags(pageTv.getPaintFlags());
					bigTopTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22);

				}

			}

			if (daldaTixListItem.get(position).getMemo() != null
					&& !daldaTixListItem.get(position).getMemo().equals("")) {
				memoIconIv.setVisibility(View.VISIBLE);
			} else {
				memoIconIv.setVisibility(View.INVISIBLE);
			}

			if ((daldaTixListItem.get(position).getBookmark() != null)
					&& daldaTixListItem.get(position).getBookmark()
							.equals("1")) {
				bookmarkIconIv.setVisibility(View.VISIBLE);
			} else {
				bookmarkIconIv.setVisibility(View.INVISIBLE);
			}

			if ((daldaTixListItem.get(position).getReadTime() == null)
					|| daldaTixListItem.get(position)
							.getReadTime().equals(""))

			{
				checkIcon.setVisibility(View.GONE);
			} else {
				checkIcon.setVisibility(View.VISIBLE);
			}
			break;

		}

		return v;
	}

	/**
	 * feed item click listener
	 * 
	 * @param id
	 */
	public void onRowItemClick(int id) {
		// Taps that arrive before a listener is set are dropped here.
		if (mOnRowListItemClickListener != null) {
			mOnRowListItemClickListener.onRowItemClick(id);
		}
	}

	/**
	 * respond to event when feed item is clicked
	 * 
	 * @param l
	 */
	public void setOnRowItemClickListener(OnRowListItemClickListener l) {
		// Only one listener is kept: a later call replaces the earlier one, and passing null stops
		// forwarding.
		mOnRowListItemClickListener = l;
	}

	/**
	 * callback interface
	 */
	public interface OnRowListItemClickListener {
		public void onRowItemClick(int id);
	}

	/**
	 * Read by getView on each bind, so the rows already on screen change only after the list
	 * redraws them.
	 */
	public void setViewFlag(int flag) {
		viewFlag = flag;
	}

	public void setSearchString(String inputSearchString) {
		searchString = inputSearchString;
	}

	public void setSearchFlag(int flag) {
		searchFlag = flag;
	}

	
	public void setSearchLangFlag(int flag) {
		searchLangFlag = flag;
	}
	
	
	/**
	 * Makes tv visible first, then hides it for title, small-title and page searches and fills it
	 * with the page only for value searches. It always returns an empty string; its work is done
	 * on tv. If the language flag matches neither constant, tv stays visible with whatever text it
	 * had.
	 */
	private String getSearchPageTv(int position,TextView tv){
		
		tv.setVisibility(View.VISIBLE);
		
		if(searchLangFlag==DaldaTixView.LANGUAGE_FLAG_HAN_1){
			if(searchFlag==DaldaTixView.SEARCH_FLAG_TITLE_1){
				tv.setVisibility(View.GONE);
				
			}else if(searchFlag==DaldaTixView.SEARCH_FLAG_SMALL_TITLE_2){
				
				tv.setVisibility(View.GONE);
				
			}else if(searchFlag==DaldaTixView.SEARCH_FLAG_VALUE_3){
				tv.setText(daldaTixListItem
						.get(position).getPage()+" page");
			}else if(searchFlag==DaldaTixView.SEARCH_FLAG_PAGE_4){
				
				tv.setVisibility(View.GONE);
				
			}
			
		}else if(searchLangFlag==DaldaTixView.LANGUAGE_FLAG_ENG_2){
			
			if(searchFlag==DaldaTixView.SEARCH_FLAG_TITLE_1){
				tv.setVisibility(View.GONE);
				
			}else if(searchFlag==DaldaTixView.SEARCH_FLAG_SMALL_TITLE_2){
				tv.setVisibility(View.GONE);
				
			}else if(searchFlag==DaldaTixView.SEARCH_FLAG_VALUE_3){
				tv.setText(daldaTixListItem
						.get(position).getPage()+" page");
				
			}else if(searchFlag==DaldaTixView.SEARCH_FLAG_PAGE_4){
				tv.setVisibility(View.GONE);
				
			}
			
		}
		
		return "";
	}
	
	
	
	/**
	 * Builds the small top line for search rows from searchLangFlag and searchFlag, returning an
	 * empty string for any combination it does not match. Forcing searchLangFlag to English when
	 * util.isOnlyEng() is true changes state that the other search helpers read.
	 */
	private String getSearchSmallTopTv(int position) {

		if (util.isOnlyEng()) {
			searchLangFlag = DaldaTixView.LANGUAGE_FLAG_ENG_2;
		}

		if (searchLangFlag == DaldaTixView.LANGUAGE_FLAG_HAN_1) {

			// A title search shows getHanSmallTitle in both languages: with the suffix 장 in the
			// han branch and " Chapter" in the English branch.
			if (searchFlag == DaldaTixView.SEARCH_FLAG_TITLE_1) {
				return daldaTixListItem.get(position)
						.getHanSmallTitle()
						+ "장";
			} else if (searchFlag == DaldaTixView.SEARCH_FLAG_SMALL_TITLE_2) {

				// Header rows in a small-title search get an empty top line, like headers in the
				// other modes.
				if ((daldaTixListItem.get(position).getTemp() != null)
						&& daldaTixListItem.get(position)
								.getTemp().equals("1")) {

					return "";
				} else {

					return daldaTixListItem.get(position)
							.getIsTitleMain()
							+ "장 "
							+ daldaTixListItem.get(position)
									.getHanBigTitle();
				}

			}

			else if (searchFlag == DaldaTixView.SEARCH_FLAG_VALUE_3) {

				return daldaTixListItem.get(position)
						.getIsTitleMain()
						+ "장 "
						+ daldaTixListItem.get(position)
								.getHanBigTitle();
			} else if (searchFlag == DaldaTixView.SEARCH_FLAG_PAGE_4) {

				// The han page search pairs the English word Chapter with the han big title.
				return daldaTixListItem.get(position)
						.getIsTitleMain()
						+ " Chapter - "
						+ daldaTixListItem.get(position)
								.getHanBigTitle();

			}

		} else if (searchLangFlag == DaldaTixView.LANGUAGE_FLAG_ENG_2) {
			if (searchFlag == DaldaTixView.SEARCH_FLAG_TITLE_1) {
				return daldaTixListItem.get(position)
						.getHanSmallTitle()
						+ " Chapter";

			} else if (searchFlag == DaldaTixView.SEARCH_FLAG_SMALL_TITLE_2) {

				if ((daldaTixListItem.get(position).getTemp() != null)
						&& daldaTixListItem.get(position)
								.getTemp().equals("1")) {
					return "";
				} else {
					return daldaTixListItem.get(position)
							.getIsTitleMain()
							+ " Chapter - "
							+ daldaTixListItem.get(position)
									.getEngBigTitle();

				}

			} else if (searchFlag == DaldaTixView.SEARCH_FLAG_VALUE_3) {
				return daldaTixListItem.get(position)
						.getIsTitleMain()
						+ " Chapter - "
						+ daldaTixListItem.get(position)
								.getEngBigTitle();

			} else if (searchFlag == DaldaTixView.SEARCH_FLAG_PAGE_4) {

				return daldaTixListItem.get(position)
						.getIsTitleMain()
						+ " Chapter - "
						+ daldaTixListItem.get(position)
								.getEngBigTitle();

			}

		}

		return "";

	}

	/**
	 * Picks the field named by the flags and writes it into bigTopTv, turning each "\n\n" into one
	 * space. Value searches also hide bigTopTv and split the text through pullContainString. It
	 * returns that joined split text, or an empty string for every other search.
	 */
	private String getSearchBigTopTv(int position, TextView tv1, TextView tv2,
			TextView tv3, TextView bigTopTv) {

		String valueStr = "";
		String result = "";

		if (util.isOnlyEng()) {
			searchLangFlag = DaldaTixView.LANGUAGE_FLAG_ENG_2;
		}

		if (searchLangFlag == DaldaTixView.LANGUAGE_FLAG_HAN_1) {

			if (searchFlag == DaldaTixView.SEARCH_FLAG_TITLE_1) {
				valueStr = daldaTixListItem.get(position)
						.getHanBigTitle();
			} else if (searchFlag == DaldaTixView.SEARCH_FLAG_SMALL_TITLE_2) {
				valueStr = daldaTixListItem.get(position)
						.getHanSmallTitle();

			} else if (searchFlag == DaldaTixView.SEARCH_FLAG_VALUE_3) {

				valueStr = daldaTixListItem.get(position)
						.getHanValue();

				// bigTopTv still gets the full value below, but it stays hidden, so only the three
				// segments show.
				bigTopTv.setVisibility(View.GONE);
				result = pullContainString(valueStr, tv1, tv2, tv3);

			}

			else if (searchFlag == DaldaTixView.SEARCH_FLAG_PAGE_4) {
				valueStr = daldaTixListItem.get(position)
						.getPage();

			}
		} else if (searchLangFlag == DaldaTixView.LANGUAGE_FLAG_ENG_2) {

			if (searchFlag == DaldaTixView.SEARCH_FLAG_TITLE_1) {
				valueStr = daldaTixListItem.get(position)
						.getEngBigTitle();

			} else if (searchFlag == DaldaTixView.SEARCH_FLAG_SMALL_TITLE_2) {

				valueStr = daldaTixListItem.get(position)
						.getEngSmallTitle();
			} else if (searchFlag == DaldaTixView.SEARCH_FLAG_VALUE_3) {
				valueStr = daldaTixListItem.get(position)
						.getEngValue();

				bigTopTv.setVisibility(View.GONE);
				result = pullContainString(valueStr, tv1, tv2, tv3);

			} else if (searchFlag == DaldaTixView.SEARCH_FLAG_PAGE_4) {
				valueStr = daldaTixListItem.get(position)
						.getPage();
			}

		}

		Log.e("", "bigTopTv:"+bigTopTv);
		
		// Only the exact two-newline sequence is replaced, and a single newline stays. For example
		// "a\n\nb" becomes "a b", while "a\n\n\nb" becomes "a \nb".
		bigTopTv.setText(
				valueStr.replace("\n\n"," ")
				);
		
		return result.replace("\n\n", " ");

	}

	/**
	 * Chooses the line under the big text for search rows. Unlike the other helpers it does not
	 * check util.isOnlyEng(); it relies on searchLangFlag having already been set by
	 * getSearchSmallTopTv.
	 */
	private String getSearchBigTopEngTv(int position) {

		if (searchLangFlag == DaldaTixView.LANGUAGE_FLAG_HAN_1) {

			if (searchFlag == DaldaTixView.SEARCH_FLAG_TITLE_1) {
				return daldaTixListItem.get(position).getPage()
						+ " page";

			} else if (searchFlag == DaldaTixView.SEARCH_FLAG_SMALL_TITLE_2) {

				return daldaTixListItem.get(position).getPage()
						+ " page";

			} else if (searchFlag == DaldaTixView.SEARCH_FLAG_VALUE_3) {

				// Value searches show the page for header rows and the han small title for other
				// rows.
				if ((daldaTixListItem.get(position).getTemp() != null)
						&& daldaTixListItem.get(position)
								.getTemp().equals("1")) {

					return daldaTixListItem.get(position)
							.getPage()
							+ " page";
				} else {
					return daldaTixListItem.get(position)
							.getHanSmallTitle();
				}

			}

			else if (searchFlag == DaldaTixView.SEARCH_FLAG_PAGE_4) {

				// A page search already puts the page in bigTopTv, so this line shows the small
				// title instead, with " Chapter Intro" on header rows.
				if ((daldaTixListItem.get(position).getTemp() != null)
						&& daldaTixListItem.get(position)
								.getTemp().equals("1")) {

					return daldaTixListItem.get(position)
							.getHanSmallTitle()
							+ " Chapter Intro";

				} else {
					return daldaTixListItem.get(position)
							.getHanSmallTitle();

				}
			}

		} else if (searchLangFlag == DaldaTixView.LANGUAGE_FLAG_ENG_2) {

			if (searchFlag == DaldaTixView.SEARCH_FLAG_TITLE_1) {
				return daldaTixListItem.get(position).getPage()
						+ " page";

			} else if (searchFlag == DaldaTixView.SEARCH_FLAG_SMALL_TITLE_2) {
				return daldaTixListItem.get(position).getPage()
						+ " page";

			} else if (searchFlag == DaldaTixView.SEARCH_FLAG_VALUE_3) {

				if ((daldaTixListItem.get(position).getTemp() != null)
						&& daldaTixListItem.get(position)
								.getTemp().equals("1")) {

					return daldaTixListItem.get(position)
							.getPage()
							+ " page";
				} else {

					return daldaTixListItem.get(position)
							.getEngSmallTitle();
				}

			} else if (searchFlag == DaldaTixView.SEARCH_FLAG_PAGE_4) {
				if ((daldaTixListItem.get(position).getTemp() != null)
						&& daldaTixListItem.get(position)
								.getTemp().equals("1")) {
					return daldaTixListItem.get(position)
							.getEngSmallTitle()
							+ " Chapter Intro";

				} else {
					return daldaTixListItem.get(position)
							.getEngSmallTitle();
				}

			}

		}

		return "";

	}

	/**
	 * Splits value around the first (case-insensitive) match of the search
	 * string into tv1 / tv2 / tv3, keeping at most MAX_STRING characters
	 * before the match.
	 */
	private String pullContainString(String value, TextView tv1, TextView tv2,
			TextView tv3) {

		// The match is found on lowercased copies so the search ignores case, but the substrings
		// are cut from the original value, which relies on lowercasing keeping the same length.
		String tempValue = value.toLowerCase();
		String tempSearchStr = searchString.toLowerCase();

		// strIndex must be zero or more for the substring calls below, so value is expected to
		// contain searchString.
		int strIndex = tempValue.indexOf(tempSearchStr);
		Log.e("", "strIndex: " + strIndex);

		String pretemp;
		String result;

		// With MAX_STRING 14, a match at index 20 gives pretemp = value.substring(6, 20) with
		// "..." in front. A match at index 14 or less keeps the whole prefix unmarked, so a match
		// at 14 shows all 14 characters with no ellipsis.
		if (strIndex > MAX_STRING) {

			 pretemp = value.substring((strIndex - MAX_STRING),
					strIndex);

			Log.e("", "subed1: " + pretemp);
			Log.e("", "subed2: " + searchString);

			result = "..." + pretemp + searchString;

		} else {

			 pretemp = value.substring(0, strIndex);

			Log.e("", "subed3: " + pretemp);
			Log.e("", "subed4: " + searchString);

			result = pretemp + searchString;
		}
		
		// tv1 gets the prefix without the "..." that result carries. tv2 shows searchString as
		// typed, so its case follows the query, not the matched text.
		tv1.setText(pretemp);
		tv2.setText(searchString);
		tv2.setTextColor(Color.RED);
		
		
		Log.e("", "result1:" + result);

		// Length of the tail after the match, used only for logging; a value of length 50, a query
		// of length 4 and a match at 20 give 26.
		int proTempLength = (value.length() - (searchString.length() + strIndex));

		Log.e("", "proTempLength:" + proTempLength);

		 // The tail starts right after the match and runs to the end of value. It goes into tv3,
		 // which getView makes single-line and ellipsized.
		 String protemp = value.substring((searchString
				.length() + strIndex), value.length());
		
			Log.e("", "subed7: " + pretemp);
			Log.e("", "subed8: " + searchString);

		// result joins prefix, query and tail. With a short prefix it equals value with the match
		// written in the query's casing.
		result = result + protemp;
		tv3.setText(protemp);
		
		Log.e("", "result2:" + result);
		return result;

	}
	
	/**
	 * Turns a yyyyMMddHHmmss string into a labelled date. Flags 0, 1 and 2 pick the last-read,
	 * memo and bookmark labels.
	 */
	private String getParseDate(int flag,String day){

		// day is stored as yyyyMMddHHmmss
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar cal = Calendar.getInstance();

		Date d1 = null;
		
		try {
			d1 = df.parse(day);
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		cal.setTime(d1);
		
		util.isSetKorea();
		
		// When util.isSetKorea() is false, all three labels use day/month/year. Calendar.MONTH
		// counts from zero, so adding 1 turns month index 0 into 1.
		if(!util.isSetKorea()){
			
			if(flag==0){
				return adaptercontext.getResources().getString(
						R.string.last_read_date)
						+ " : "
						+ String.format("%d/%d/%d",
								 cal.get(Calendar.DAY_OF_MONTH),
								 cal.get(Calendar.MONTH) + 1,
								 cal.get(Calendar.YEAR));
			}else if(flag==1){
				return adaptercontext.getResources().getString(
						R.string.memo_date)
						+ " : "
						+ String.format("%d/%d/%d",
								 cal.get(Calendar.DAY_OF_MONTH),
								 cal.get(Calendar.MONTH) + 1,
								 cal.get(Calendar.YEAR));
			}else if(flag==2){
				return adaptercontext.getResources().getString(
						R.string.bookmark_date)
						+ " : "
						+ String.format("%d/%d/%d",
								 cal.get(Calendar.DAY_OF_MONTH),
								 cal.get(Calendar.MONTH) + 1,
								 cal.get(Calendar.YEAR));
				
			}
			
		}else{
			// When util.isSetKorea() is true, the last-read and memo dates use year, month and day
			// with the suffixes 년, 월 and 일, while the bookmark date keeps the day/month/year form.
			if(flag==0){

				return adaptercontext.getResources().getString(
						R.string.last_read_date)
						+ " : "
						+ String.format("%d년 %d월 %d일",
								 cal.get(Calendar.YEAR),
								 cal.get(Calendar.MONTH) + 1,
								 cal.get(Calendar.DAY_OF_MONTH));
				
			}else if(flag==1){
				return adaptercontext.getResources().getString(
						R.string.memo_date)
						+ " : "
						+ String.format("%d년 %d월 %d일",
								 cal.get(Calendar.YEAR),
								 cal.get(Calendar.MONTH) + 1,
								 cal.get(Calendar.DAY_OF_MONTH));
				
			}else if(flag==2){
				return adaptercontext.getResources().getString(
						R.string.bookmark_date)
						+ " : "
						+ String.format("%d/%d/%d",
								 cal.get(Calendar.DAY_OF_MONTH),
								 cal.get(Calendar.MONTH) + 1,
								 cal.get(Calendar.YEAR));
				
			}
			
		}
		

		
		// Reached only for a flag other than 0, 1 or 2.
		return "";
		
	}

	
}
