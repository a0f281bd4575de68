/*
 * Shows the rows of the YOUTH table one page at a time. Pages can be swiped, switched between
 * Korean and English, resized, auto-scrolled, bookmarked, stamped with a read time, and given a
 * memo that can be saved, cancelled, deleted or shared. onCreate opens the shared database if
 * needed, loads every row into listItem and wires the views and menu, then draws the page through
 * setLevelView and setView. The page shown is tracked by nowPageId, a 1-based id used as the row
 * ID in each UPDATE and, minus one, as the listItem index. The field view holds the flipper child
 * last drawn, which the memo methods read back. Each change is written both to listItem and to the
 * table.
 */
package com.DaldaTix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The two flipper children are reused for every page: a swipe fills the hidden one and then flips
 * to it, so only two page views ever exist.
 */
public class DaldaTixRead extends Activity {
	
	public static final String STR_LOG_TAG 			= "DaldaTixRead";
	/**
	 * Horizontal distance in pixels that a finger must travel between down and up before a swipe
	 * counts; a move of 50 or less does nothing.
	 */
	public static final int TOUCH_LENGTH			= 50;
	
	/**
	 * True while the menu bar is open. setOpenMenu and setCloseMenu each act only when it holds
	 * the opposite value, so repeated taps don't restart the animation.
	 */
	private 			boolean 			isExpandMenuBar = false;
	public static final	int					DIALOG_YES_NO_MESSAGE = 0;
	
	/**
	 * Values stored in memoPopupStyle just before each memo confirmation dialog is shown, naming
	 * which action that dialog is for.
	 */
	public final static int 				MEMO_FLAG_0_SAVE = 0;
	public final static int 				MEMO_FLAG_1_CANCEL = 1;
	public final static int 				MEMO_FLAG_2_DELETE = 2;
	public final static int 				MEMO_FLAG_3_KAKAO = 3;
	public final static int 				MEMO_FLAG_4_MESSAGE = 4;
	
	private TextView 						titleTv;
	private ViewFlipper 					infoVf;
	private Button 							hanEngBtn, scrollBt, editModeBt, fontSizeUpBt, fontSizeDownBt, home;
	private ImageView 						menuBt, menuBt2;
	private LinearLayout 					menuBarLl, backGroundLl;
	private ScrollView 						scrollSv;
	private TextView 						infoTv1, infoTv2;	
	String									okStr, cancelStr;
	/**
	 * The first and second child of the flipper, kept so setLevelView can tell which one is off
	 * screen.
	 */
	private View 							previousView, nextView;
	/**
	 * Every row of YOUTH in query order; page n is read from index n - 1.
	 */
	private ArrayList<DaldaTixListItem> listItem;
	
	public static final 	int 	NEXT_LEVEL_FLAG = 1;
	public static final 	int 	NOW_LEVEL_FLAG = 0;
	public 					Context mCT;
	
	/**
	 * Mode passed in by the caller under MODE_NAME, stored here and handed to getExtra.
	 */
	private 				int 	nowViewFlag = NOW_LEVEL_FLAG;
	private 				int 	nowPageId = 0;
	/**
	 * These flags use 1 for on and 0 for off. setView reads isShowEng to choose the Korean or
	 * English fields, and isEditMode to show the page text in a read-only TextView or in an
	 * EditText.
	 */
	private 				int 	isShowEng = 0;	
	private 				int 	isScrolling = 0;	
	private 				int 	isEditMode = 0;	
	private 				int 	isMemoMode = 1;
	private 				int 	isMemoEditMode = 0;	
	/**
	 * Last saved memo of the shown page. setCancelMemo puts it back into the memo text view, so an
	 * edit can be dropped without touching the database.
	 */
	private 				String 	tempMemoString= "";
	private 				LayoutInflater vi;
	private 				View 	view = null;
	/**
	 * Page text size in pixels. It is held here rather than in either child, so it carries over
	 * when the page flips.
	 */
	private 				float 	fontSize = 0;
	private 				float 	xAtDown, yAtDown, xAtUp, yGap, xGap;
	private MtypUtill 		util = new MtypUtill(this);
	
	/**
	 * onDownScroll replaces this handler with a plain Handler, and after that mHandler only
	 * carries the auto-scroll runnable.
	 */
	Handler mHandler 		= new Handler() {
		public void handleMessage(Message msg) {
			scrollSv.smoothScrollBy(0, scrollSv.getScrollY() + 10);
			scrollSv.requestDisallowInterceptTouchEvent(true);
	    }
	};
	
	private Runnable scrollRunnable;
	
	/**
	 * Only the flipper gets this listener. Returning true claims the gesture, so the up event also
	 * arrives here. Example: down at x=300 and up at x=200 gives 200 + 50 < 300, so the next page
	 * is shown. Up at x=260 fails both tests (310 is not below 300, 210 is not above 300), so
	 * nothing happens.
	 */
	OnTouchListener vTouch = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean isValid = false;
			
			if (v == infoVf) {
				isValid = true;
				
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					xAtDown = event.getX();
					yAtDown = event.getY();
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					xAtUp 	= event.getX();
					
					Log.e("", "xAtDown:" + xAtDown + " xAtUp:" + xAtUp);
					
					if (xAtUp + TOUCH_LENGTH < xAtDown) {
						resetNext();
					}				
					else if (xAtUp - TOUCH_LENGTH > xAtDown) {
						resetPrevious();
					}
				}
			}
			
			return isValid;
		}
	};
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.read_main);
		
		mCT 		= this;		
		
		// The database handle is shared through DaldaTixActivity. It is opened here
		// only when this screen starts without it.
		if (DaldaTixActivity.mSDB == null)
			initDB();
		
		// Order matters here. getData must fill listItem before setView reads it. setUILink must
		// find the views before setBackGround, setLanguage and setBottomMenu use them. okStr and
		// cancelStr are loaded before any memo dialog can be built.
		getData();
		setUILink();
		setBackGround();
		okStr		= getResources().getString(R.string.ok);
		cancelStr	= getResources().getString(R.string.cancel);
		// setLanguage runs before the first draw, so an English-only setting already picks the
		// English fields.
		setLanguage();
		setBottomMenu();
		// Draws the starting page into the child the flipper shows first.
		setLevelView(NOW_LEVEL_FLAG);
	}
	
	private boolean isFlipping = false;
	
	/**
	 * When util reports English only, English is fixed and the toggle button is hidden, so the
	 * user can't switch back.
	 */
	private void setLanguage() {
		if (util.isOnlyEng()) {
			isShowEng = 1;
			hanEngBtn.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			backGroundLl.setBackgroundResource(R.drawable.view_back_s);
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
			backGroundLl.setBackgroundResource(R.drawable.view_back_g);
		}
	}
	
	private void setBackGround() {
		// Same choice as onConfigurationChanged, made once at start from the current
		// configuration.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.e("", "세로모드");
			backGroundLl.setBackgroundResource(R.drawable.view_back_s);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.e("", "가로모드");
			backGroundLl.setBackgroundResource(R.drawable.view_back_g);
		}
	}
	
	private void getData() {		
		// The drawing code reads item PAGE_ID - 1, so the caller must send a 1-based id between 1
		// and the row count.
		nowViewFlag = getIntent().getIntExtra("MODE_NAME", DaldaTixView.THEME_MODE);
		nowPageId = getIntent().getIntExtra("PAGE_ID", 0);
		
		Log.e("","nowPageId:" + nowPageId);
		
		listItem	= getExtra(nowViewFlag);
	}
	
	///////////////////////////// INIT DB Section /////////////////////////
	public void initDB() {
		Log.e(STR_LOG_TAG, "initDB");
		
		// The helper and the open database go into DaldaTixActivity's static fields, where every
		// query in this class reaches them. An IOException from createDataBase is only printed,
		// and the code still asks for the database. The open check afterwards only logs.
		DaldaTixActivity.mMSH = new DaldaTixSQLiteHelper(mCT);
		
		try {
			DaldaTixActivity.mMSH.createDataBase();
		} catch (IOException e1) {
			e1.printStackTrace(); 
		}

		DaldaTixActivity.mSDB = DaldaTixActivity.mMSH.getDataBase();

		// if open DB Fail
		if (!DaldaTixActivity.mSDB.isOpen()) {
			Log.e(STR_LOG_TAG, "DB is not open");
		} else {
			Log.e(STR_LOG_TAG, "DB opened");
		}
	}
	
	// Reset UI
	private void setUILink() {
		titleTv 		= (TextView) findViewById(R.id.tv_title);
		infoVf 			= (ViewFlipper) findViewById(R.id.vf_info);
		home			= (Button) findViewById(R.id.bt_home);
		hanEngBtn		= (Button) findViewById(R.id.bt_han_eng);
		scrollBt 		= (Button) findViewById(R.id.bt_scroll);
		editModeBt 	= (Button) findViewById(R.id.bt_editmode);
		fontSizeUpBt 	= (Button) findViewById(R.id.bt_font_up);
		fontSizeDownBt 	= (Button) findViewById(R.id.bt_font_down);
		menuBt	= (ImageView) findViewById(R.id.bt_menu);
		menuBt2	= (ImageView) findViewById(R.id.bt_menu2);
		menuBarLl		= (LinearLayout) findViewById(R.id.ll_menu_bar);
		scrollSv 		= (ScrollView) findViewById(R.id.sv_scroll);
						
		// The menu starts collapsed, with the open icon shown and the close icon hidden; the two
		// icons swap on each open and close.
		menuBt.setVisibility(View.VISIBLE);							
		menuBt2.setVisibility(View.INVISIBLE);
		
		infoVf.setOnTouchListener(vTouch);	
		
		vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Two copies of the same page layout become the flipper's children. setLevelView
		// alternates between them, so a swipe can fill the hidden page before it slides in.
		View v1 = vi.inflate(R.layout.read_text_view, null);  
		View v2 = vi.inflate(R.layout.read_text_view, null);  

		// removeAllViews runs first, so children from the layout file are dropped and indexes 0
		// and 1 below refer to these two views.
		infoVf.removeAllViews();
		infoVf.addView(v1);
		infoVf.addView(v2);

		previousView	= infoVf.getChildAt(0);  
		nextView		= infoVf.getChildAt(1);  		
		backGroundLl   = (LinearLayout) findViewById(R.id.ll_back_g);	
	}
		
	private void setOpenMenu() {
		if (!isExpandMenuBar) {
			Log.e("menuBt", "set Expand");

			menuBarLl = (LinearLayout) findViewById(R.id.ll_menu_bar);
			menuBarLl.setVisibility(View.VISIBLE);
			FrameLayout.LayoutParams pr = (LayoutParams) menuBarLl.getLayoutParams();
			// The bar gets its full width back before the animation, since setCloseMenu leaves it
			// at width 0.
			pr.width = LinearLayout.LayoutParams.FILL_PARENT;
			menuBarLl.setLayoutParams(pr);

			// Scales horizontally from 0 to full size around the bar's centre in 300 ms; fillAfter
			// keeps the final frame once the animation ends.
			final ScaleAnimation scale = new ScaleAnimation(0f, 1f, 1f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			scale.setFillAfter(true);
			scale.setDuration(300);
			menuBarLl.startAnimation(scale);
			
			isExpandMenuBar 	= true;
			menuBt.setVisibility(View.INVISIBLE);
			menuBt2.setVisibility(View.VISIBLE);
		}
	}
	
	private void setCloseMenu() {
		if (isExpandMenuBar) {
			Log.e("menuBt2", "set Unexpand 111");
			
			// The reverse scale, from full width to 0, around the same centre.
			final ScaleAnimation scale = new ScaleAnimation(1f, 0f, 1f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			scale.setFillAfter(true);
			scale.setDuration(300);
			menuBarLl.startAnimation(scale);
			
			isExpandMenuBar = false;
			menuBt.setVisibility(View.VISIBLE);
			menuBt2.setVisibility(View.INVISIBLE);
			
			// findViewById searches the whole window, and hiding the keyboard only needs a window
			// token, so whichever et_info is found here is enough.
			EditText et = (EditText) findViewById(R.id.et_info);
			downKeyboard(et);
									
			// The listener is attached right after startAnimation and still catches the end, which
			// comes only after the 300 ms run. At the end the bar turns invisible and its width
			// drops to 0, so the collapsed bar covers no area.
			scale.setAnimationListener(new AnimationListener() {
	            public void onAnimationStart(Animation animation) { }
	            public void onAnimationRepeat(Animation animation) { }
	            public void onAnimationEnd(Animation animation) {	
	            	Log.e("menuBt2", "set Unexpand onAnimationEnd");
	            	
	            	menuBarLl = (LinearLayout) findViewById(R.id.ll_menu_bar);
	            	menuBarLl.setVisibility(View.INVISIBLE);
                	FrameLayout.LayoutParams pr = (LayoutParams) menuBarLl.getLayoutParams();
        			pr.width = 0;
        			menuBarLl.setLayoutParams(pr);
	            }
	        });
		}
	}
	
	public void setBottomMenu() {		
		menuBt.setOnClickListener(new OnClickListener() { 
            public void onClick(View v) {
            	setOpenMenu();
            }
        });
		
		menuBt2.setOnClickListener(new OnClickListener() { 
            public void onClick(View v) {
            	setCloseMenu();
            }
        });

		// Labels start from string resources; the language button below overwrites them with fixed
		// Korean or English text.
		home.setText(R.string.home);
		hanEngBtn.setText(R.string.eng);
		scrollBt.setText(R.string.scroll);
		editModeBt.setText(R.string.edit);
		fontSizeUpBt.setText(getResources().getString(R.string.font_size) + "▲");
		fontSizeDownBt.setText(getResources().getString(R.string.font_size) + "▼");

		// home
		home.setOnClickListener(new OnClickListener() { 
            public void onClick(View v) {
            	// CLEAR_TOP with SINGLE_TOP returns to an existing DaldaTixView by removing the
            	// screens above it and reusing that instance.
            	Intent intent = new Intent(DaldaTixRead.this, DaldaTixView.class);
        		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
				overridePendingTransition(R.anim.mysmart_push_right_in_act, R.anim.mysmart_push_right_out_act);
            }
        });
		
		// hanEngBtn
		hanEngBtn.setOnClickListener(new OnClickListener() { 
            public void onClick(View v) {
            	// Switching takes effect only when util reports a Korean setting; otherwise the
            	// click just redraws and closes the menu. Going back to Korean is also refused
            	// when English is the only language.
            	if (util.isSetKorea()) {
            		if (isShowEng == 0) {
                		isShowEng	= 1;
                		home.setText("Home");
                		hanEngBtn.setText("한글");
                		scrollBt.setText("Scroll");
                		editModeBt.setText("Edit");
                		fontSizeUpBt.setText("FontSize▲");
                		fontSizeDownBt.setText("FontSize▼");                		
                    } else {  
                    	if (!util.isOnlyEng()) {
                    		isShowEng	= 0;
                    		home.setText("홈");
                    		hanEngBtn.setText("영어");
                    		scrollBt.setText("스크롤");
                    		editModeBt.setText("편집");
                    		fontSizeUpBt.setText("글자크기▲");
                    		fontSizeDownBt.setText("글자크기▼");
                    	}
                    }
            	}
        		
        		// Redraws the current page so the text and titles follow the new language.
        		setLevelView(NOW_LEVEL_FLAG);
        		setCloseMenu();
            }
        });
		
		// scroll
		scrollBt.setOnClickListener(new OnClickListener() { 
            public void onClick(View v) {
            	onDownScroll();
            }
        });	
		
		// editMode
		editModeBt.setOnClickListener(new OnClickListener() { 
            public void onClick(View v) {
            	// Toggles between read-only and editable page text; leaving edit mode also hides
            	// the keyboard.
            	if (isEditMode == 0) {
            		isEditMode	= 1;
                } else {
                	isEditMode	= 0;
                	
                	EditText et = (EditText) findViewById(R.id.et_info);
                	downKeyboard(et);
                }
        		
        		setLevelView(NOW_LEVEL_FLAG);
        		
        		setCloseMenu();
            }
        });
		
		// fontSizeUp
		fontSizeUpBt.setOnClickListener(new OnClickListener() { 
            public void onClick(View v) {
            	// Grows by one pixel per press, with no upper bound here. setView applies the new
            	// size to both the text view and the edit text of the page on screen.
            	fontSize = fontSize + 1;
            	
            	setLevelView(NOW_LEVEL_FLAG);
            }
        });
		
		// fontSizeDown
		fontSizeDownBt.setOnClickListener(new OnClickListener() { 
            public void onClick(View v) {
            	// The size stops at one pixel, so it never reaches the unset mark 0.
            	if (fontSize > 1)
            		fontSize = fontSize - 1;
            	
            	setLevelView(NOW_LEVEL_FLAG);
            }
        });
		
		titleTv.setOnClickListener(new OnClickListener() { 
            public void onClick(View v) {
                // Tapping the top title opens DaldaTixList in theme mode, clearing any screens
                // above an existing instance.
                Intent intent = new Intent(DaldaTixRead.this, DaldaTixList.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("MODE_NAME", DaldaTixView.THEME_MODE);
                startActivity(intent);
				overridePendingTransition(R.anim.mysmart_push_right_in_act, R.anim.mysmart_push_right_out_act);
            }
        });	
	}

	private void downKeyboard(EditText et) {
		 // Hides the soft keyboard for the window that holds et; the flags value 0 asks for no
		 // special behaviour.
		 InputMethodManager inputManager = (InputMethodManager) getSystemService (Context.INPUT_METHOD_SERVICE); 
		 inputManager.hideSoftInputFromWindow(et.getWindowToken(), 0);
	}
	
	/**
	 * After 100 ms this scrolls one pixel every 50 ms, and the runnable reposts itself. It stops
	 * when a touch on the page text removes the callback, or when the screen is destroyed.
	 */
	private void onDownScroll() { 	
		// A new Handler replaces the field on each press, so removeCallbacks elsewhere acts on the
		// handler from the latest press.
		mHandler = new Handler();
		
		// run reads the scrollRunnable and mHandler fields when it fires. A chain started by an
		// earlier press therefore goes on by posting the newest runnable on the newest handler.
		scrollRunnable = new Runnable() {		
			int temp = 0;
			
			public void run() {
				Log.e("run", "onPlusHandler run");
				// Each step moves the view one pixel down; at 50 ms per step that is about 20
				// pixels a second.
				scrollSv.smoothScrollBy(0, 1);
				scrollSv.requestDisallowInterceptTouchEvent(true);
				mHandler.postDelayed(scrollRunnable, 50);
			}
		};
		
		mHandler.postDelayed(scrollRunnable, 100);
	}
	
	public void resetNext() {
		Log.e("", "resetNext");
		
		// Moves forward only while the list has more items than the page id. With 10 items, page 9
		// goes to 10; on page 10 the test 10 > 10 fails, so the device vibrates for 50 ms instead.
		if (listItem.size() > nowPageId) {
			Log.e("listItem.size() > nowPageId", "nowPageId:" + nowPageId);
			infoVf.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.mysmart_push_left_in));
			infoVf.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.mysmart_push_left_out));			
			// The read time is stamped on the page being left, before nowPageId changes.
			DaldaTixActivity.mSDB.execSQL("UPDATE YOUTH SET READ_TIEM = '" + getCurrentDay() + "' WHERE ID = '" + nowPageId + "';");
			listItem.get(nowPageId - 1).setReadTime(getCurrentDay());
			nowPageId++;
			// The new page is drawn into the hidden child first, then showNext slides it in with
			// the left-push animations set above.
			setLevelView(NEXT_LEVEL_FLAG);
			infoVf.showNext();
			Log.e("listItem.size() > nowPageId", "changed nowPageId:" + nowPageId);
		} else {
			Log.e("listItem.size() > nowPageId", "nowPageId:" + nowPageId);
			((Vibrator)mCT.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
		}
	}

	public void resetPrevious() {	
		Log.e("", "resetPrevious");
		
		// Page 1 is the first page, so a backward swipe there only vibrates. Otherwise the page
		// being left gets its read time, the id drops by one, and the hidden child is filled
		// before showPrevious.
		if (nowPageId > 1) {
			Log.e("nowPageId >= 0", "nowPageId:" + nowPageId);
			infoVf.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.mysmart_push_right_in));
			infoVf.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.mysmart_push_right_out));										
			DaldaTixActivity.mSDB.execSQL("UPDATE YOUTH SET READ_TIEM = '" + getCurrentDay() + "' WHERE ID = '" + nowPageId + "';");
			listItem.get(nowPageId - 1).setReadTime(getCurrentDay());
			nowPageId--;
			// With two children, showNext and showPrevious both land on the other child, so
			// NEXT_LEVEL_FLAG fills the same hidden view in both directions.
			setLevelView(NEXT_LEVEL_FLAG);
			infoVf.showPrevious();
			Log.e("nowPageId >= 0", "changed nowPageId:" + nowPageId);
		} else {
			Log.e("nowPageId < 0", "nowPageId:" + nowPageId);
			((Vibrator)mCT.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
		}
	}
	
	private void setLevelView(int flag) {
		Log.e("", "setLevelView");
		
		 View v = null;
		 
		 // NOW_LEVEL_FLAG redraws the child on screen; NEXT_LEVEL_FLAG picks whichever of the two
		 // fixed children is not current.
		 if (flag == NOW_LEVEL_FLAG) {
			 v = infoVf.getCurrentView();
		 } else if (flag == NEXT_LEVEL_FLAG) {
			 if (infoVf.getCurrentView().equals(previousView)) {
				 Log.e("s", "s");
				 v = nextView;
			 } else {
				 Log.e("s2", "s2");
				 v = previousView;
			 }
		 }
		 
		 setView(v);
	}
	
	private void setView(View v) {
		// view is set first because the memo methods and the share buttons below look up their
		// widgets through it; each call to setView points it at the child being drawn.
		view = v;
		FrameLayout 	layout 	= (FrameLayout) v.findViewById(R.id.fl_info);  		
		TextView 		tv 		= (TextView) v.findViewById(R.id.tv_info);
		EditText 		et 		= (EditText) v.findViewById(R.id.et_info);
		TextView 		tvSmallTitle 	= (TextView) v.findViewById(R.id.tv_small_title);
		TextView 		tvSmallTitleSub	= (TextView) v.findViewById(R.id.tv_small_title_sub);
		TextView 		tvReadTime	    = (TextView) v.findViewById(R.id.tv_read_time);
		ImageView 		ivCheckIcon   = (ImageView) v.findViewById(R.id.check_icon);
		TextView 		tvMemoTime = (TextView) v.findViewById(R.id.tv_memo_time);
		ImageView 		ivBookmark  = (ImageView) v.findViewById(R.id.iv_bookmark);
		TextView 		tvMemoCaption	= (TextView) v.findViewById(R.id.tv_memo_caption);  		
		EditText 		memoEt 		= (EditText) v.findViewById(R.id.et_memo);
		TextView 		memoTv 		= (TextView) v.findViewById(R.id.tv_memo);
		ImageView 		memoEditBt 	= (ImageView) v.findViewById(R.id.bt_memo);
		ImageView 		memoSaveBt 	= (ImageView) v.findViewById(R.id.bt_save);  
		ImageView 		memoCancelBt	= (ImageView) v.findViewById(R.id.bt_cancel);  
		ImageView 		memoDeleteBt	= (ImageView) v.findViewById(R.id.bt_delete); 
		ImageView 		memoKakaoBt	= (ImageView) view.findViewById(R.id.bt_kakao);
		ImageView 		memoMessageBt= (ImageView) view.findViewById(R.id.bt_message); 
		
		tvSmallTitle.setOnClickListener(new OnClickListener() { 
            public void onClick(View v) {
            	// The small title opens DaldaTixList in sub-theme mode.
            	Intent intent = new Intent(DaldaTixRead.this, DaldaTixList.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("MODE_NAME", DaldaTixView.SUB_THEME_MODE);
                startActivity(intent);
				overridePendingTransition(R.anim.mysmart_push_right_in_act, R.anim.mysmart_push_right_out_act);
            }
        });
		
		// The KakaoTalk and message buttons are shown only while the memo field holds text. The
		// page views are reused, so the watcher from the previous draw is removed first.
		memoEt.removeTextChangedListener((TextWatcher) memoEt.getTag());
		memoEt.setTag(new TextWatcher() {
			public void afterTextChanged(Editable arg0) {				
			}
			
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			public void onTextChanged(CharSequence editString, int start, int before, int count) {
				// Runs on every edit, including the setText calls further down in this method, so
				// the share buttons follow whether the memo field holds any text.
				if (memoEt.getText().toString() != null && !memoEt.getText().toString().equals("")) {
					Log.e("", "onTextChanged1");
					memoKakaoBt.setVisibility(View.VISIBLE);
					memoMessageBt.setVisibility(View.VISIBLE);
				} else {
					Log.e("", "onTextChanged2");
					memoKakaoBt.setVisibility(View.GONE);
					memoMessageBt.setVisibility(View.GONE);
				}
			}
		});
		memoEt.addTextChangedListener((TextWatcher) memoEt.getTag());
		
		
		// A saved memo shows in read mode with its text, the share buttons and the edit button. A
		// null or empty memo hides the text and share buttons and leaves only the edit button.
		// These visibility calls come after setText has fired the watcher, so they set the final
		// state.
		if (listItem.get(nowPageId - 1).getMemo() != null && !listItem.get(nowPageId - 1).getMemo().equals("")) 
		{
       	 	memoEt.setText(listItem.get(nowPageId - 1).getMemo());
       	 	memoTv.setText(listItem.get(nowPageId - 1).getMemo());	
       	 	tempMemoString = listItem.get(nowPageId - 1).getMemo();	
       	 	memoTv.setVisibility(View.VISIBLE);	
       	 	memoEt.setVisibility(View.GONE);	
       	 	memoEditBt.setVisibility(View.VISIBLE);	
       	 	memoSaveBt.setVisibility(View.GONE);	
       	 	memoCancelBt.setVisibility(View.GONE);	
       	 	memoDeleteBt.setVisibility(View.GONE);
       	 	memoKakaoBt.setVisibility(View.VISIBLE);
       	 	memoMessageBt.setVisibility(View.VISIBLE);
		} else 
		{
			tempMemoString 	= "";
        	memoTv.setText("");	
        	memoEt.setText("");	
			memoTv.setVisibility(View.GONE);		
        	memoEt.setVisibility(View.GONE);		
        	memoEditBt.setVisibility(View.VISIBLE);		
        	memoSaveBt.setVisibility(View.GONE);		
        	memoCancelBt.setVisibility(View.GONE);	
        	memoDeleteBt.setVisibility(View.GONE);
        	memoKakaoBt.setVisibility(View.GONE);
  		    memoMessageBt.setVisibility(View.GONE);
		}
		
		memoTv.setHint(R.string.memo_hint);
		memoEt.setHint(R.string.memo_hint);
		
		memoEditBt.setOnClickListener(new OnClickListener() { 
           public void onClick(View v) {    
        	   // Switches this page's memo into edit mode: the save, cancel and delete buttons
        	   // appear, and the edit text starts from the memo on show.
        	   memoEditBt.setVisibility(View.GONE);
        	   memoSaveBt.setVisibility(View.VISIBLE);
        	   memoCancelBt.setVisibility(View.VISIBLE);
        	   memoDeleteBt.setVisibility(View.VISIBLE);
        	   memoEt.setVisibility(View.VISIBLE);
        	   memoTv.setVisibility(View.GONE);
        	   memoEt.setText(memoTv.getText().toString());
        	   
        	   isMemoEditMode 	= 1;
           }
       });
				
		memoSaveBt.setOnClickListener(new OnClickListener() { 
           public void onClick(View v) {
        	   // Each memo button records its action in memoPopupStyle and asks for confirmation.
        	   // Only the positive button runs the action; the negative one just closes the
        	   // dialog.
        	   memoPopupStyle = DaldaTixRead.MEMO_FLAG_0_SAVE;
           	   Log.e("", " %%%%%%%%%% memoCancelBt showDialog(DIALOG_YES_NO_MESSAGE);");
				AlertDialog.Builder builder = new AlertDialog.Builder(DaldaTixRead.this);
				String message = getResources().getString(R.string.memo_save);			
				builder.setTitle(message)
					.setPositiveButton(okStr, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							setSaveMemo();
						}
					})
					.setNegativeButton(cancelStr, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
				AlertDialog alert = builder.create();
				alert.show();
           }
       });
		
		memoCancelBt.setOnClickListener(new OnClickListener() { 
           public void onClick(View v) {    
        	   memoPopupStyle = DaldaTixRead.MEMO_FLAG_1_CANCEL;
           	   Log.e("", " %%%%%%%%%% memoCancelBt showDialog(DIALOG_YES_NO_MESSAGE);");
				AlertDialog.Builder builder = new AlertDialog.Builder(DaldaTixRead.this);
				String message = getResources().getString(R.string.memo_cancel);			
				builder.setTitle(message)
					.setPositiveButton(okStr, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							setCancelMemo();
						}
					})
					.setNegativeButton(cancelStr, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
				AlertDialog alert = builder.create();
				alert.show();
           }
       });
		
		memoDeleteBt.setOnClickListener(new OnClickListener() { 
           public void onClick(View v) {    
        	   memoPopupStyle = DaldaTixRead.MEMO_FLAG_2_DELETE;
              	Log.e("", " %%%%%%%%%% memoDeleteBt showDialog(DIALOG_YES_NO_MESSAGE);");
				AlertDialog.Builder builder = new AlertDialog.Builder(DaldaTixRead.this);
				String message = getResources().getString(R.string.memo_delete);			
				builder.setTitle(message)
					.setPositiveButton(okStr, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							setDeleteMemo();
						}
					})
					.setNegativeButton(cancelStr, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
				AlertDialog alert = builder.create();
				alert.show();
           }
       });
		
		memoKakaoBt.setOnClickListener(new OnClickListener() { 
	           public void onClick(View v) { 
	        	   // setKakao and setMessage read the memo edit field of the current view, not
	        	   // listItem, so unsaved edits are what gets shared.
	        	   memoPopupStyle = DaldaTixRead.MEMO_FLAG_3_KAKAO;
	              	Log.e("", " %%%%%%%%%% memoDeleteBt showDialog(MEMO_FLAG_3_KAKAO);");
					AlertDialog.Builder builder = new AlertDialog.Builder(DaldaTixRead.this);
					String message = getResources().getString(R.string.memo_kakao);			
					builder.setTitle(message)
						.setPositiveButton(okStr, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// KakaoTalk
								setKakao();
							}
						})
						.setNegativeButton(cancelStr, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						});
					AlertDialog alert = builder.create();
					alert.show();
	           }
	       });
		
		memoMessageBt.setOnClickListener(new OnClickListener() { 
	           public void onClick(View v) { 
	        	   memoPopupStyle = DaldaTixRead.MEMO_FLAG_4_MESSAGE;
	              	Log.e("", " %%%%%%%%%% memoDeleteBt showDialog(MEMO_FLAG_4_MESSAGE);");
					AlertDialog.Builder builder = new AlertDialog.Builder(DaldaTixRead.this);
					String message = getResources().getString(R.string.memo_message);			
					builder.setTitle(message)
						.setPositiveButton(okStr, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// Message
								setMessage();
							}
						})
						.setNegativeButton(cancelStr, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						});
					AlertDialog alert = builder.create();
					alert.show();
	           }
	       });
		
		// 0 marks the size as not yet chosen. On the first draw it is replaced by the layout's
		// own text size.
		if (fontSize == 0)
			fontSize = tv.getTextSize();
		
		Log.e("","fontSize:" + fontSize);
		
		// COMPLEX_UNIT_PX is used because getTextSize returns pixels; the same number given in sp
		// would be scaled a second time.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		et.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
						
		// A touch on the page text stops the auto-scroll and hides the memo keyboard. Returning
		// false leaves the event to the view, so scrolling and selection still work.
		tv.setOnTouchListener(new OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Log.e("s", "event.getAction() == MotionEvent.ACTION_DOWN");					
					mHandler.removeCallbacks(scrollRunnable);
					
					downKeyboard(memoEt);						
				} 
				return false;
			}
		});
		
		// The same stop for the editable page text, without the keyboard call, so typing into it
		// can go on.
		et.setOnTouchListener(new OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Log.e("s", "event.getAction() == MotionEvent.ACTION_DOWN");					
					mHandler.removeCallbacks(scrollRunnable);
				} 
				return false;
			}
		});
		
		// With false, the flipper measures only children that aren't GONE, so its size follows the
		// page on screen rather than the larger of the two.
		infoVf.setMeasureAllChildren(false);
		
		// The bookmark is on only when the stored value is the string "1"; null or anything else
		// counts as off. The down or up animation with fillAfter parks the ribbon in the matching
		// place on each draw.
		if (listItem.get(nowPageId - 1).getBookmark() != null && listItem.get(nowPageId - 1).getBookmark().equals("1"))
	    {
			Log.e("", "isBookmark 1");
			
	        Animation anim = AnimationUtils.loadAnimation(mCT, R.anim.down_book);
	        anim.setFillAfter(true); 
	        ivBookmark.startAnimation(anim);
	    	
	    } else
	    {
	    	Log.e("", "isBookmark 0");
	    	
	        Animation anim = AnimationUtils.loadAnimation(mCT, R.anim.up_book);
	        anim.setFillAfter(true); 
	        ivBookmark.startAnimation(anim);
	        
	    }
		
		if (isShowEng == 0) {
			if (isEditMode == 0) {
				Log.e("", "showed tv");
				tv.setVisibility(View.VISIBLE);
				// Newlines in the page text become spaces, so it wraps as one paragraph.
				tv.setText(listItem.get(nowPageId-1).getHanValue().replace("\n", " "));
				et.setVisibility(View.GONE);
				
			} else {
				Log.e("", "showed et");
				et.setVisibility(View.VISIBLE);
				et.setText(listItem.get(nowPageId-1).getHanValue().replace("\n", " "));
				tv.setVisibility(View.GONE);				
			}
			
			titleTv.setText(listItem.get(nowPageId - 1).getIsTitleMain() + "장 " + listItem.get(nowPageId-1).getHanBigTitle());
			
			Log.e("h","listItem.get(nowPageId-1).getIsTitleMain():" + listItem.get(nowPageId-1).getIsTitleMain() + " listItem.get(nowPageId-1).getHanSmallTitle():" + listItem.get(nowPageId-1).getHanSmallTitle());
			// A page whose small title equals its chapter value is that chapter's intro and shows
			// in blue, e.g. "3 Chapter Intro". Other pages show their small title in the app
			// colour.
			if (listItem.get(nowPageId-1).getIsTitleMain().equals(listItem.get(nowPageId-1).getHanSmallTitle())) {
				tvSmallTitle.setText(listItem.get(nowPageId - 1).getIsTitleMain() + " Chapter Intro");
				tvSmallTitle.setTextColor(Color.BLUE);
			} else {
				tvSmallTitle.setText(listItem.get(nowPageId-1).getHanSmallTitle());
				tvSmallTitle.setTextColor(getResources().getColor(R.color.mysmart_color11));
			}
		}
		else {
			if (isEditMode == 0) {
				tv.setVisibility(View.VISIBLE);
				tv.setText(listItem.get(nowPageId-1).getEngValue().replace("\n", " "));
				et.setVisibility(View.GONE);	
			} else {
				et.setVisibility(View.VISIBLE);
				et.setText(listItem.get(nowPageId-1).getEngValue().replace("\n", " "));
				tv.setVisibility(View.GONE);				
			}
			
			titleTv.setText(listItem.get(nowPageId - 1).getIsTitleMain() + " Chapter " +listItem.get(nowPageId-1).getEngBigTitle());
			
			Log.e("e","listItem.get(nowPageId-1).getIsTitleMain():" + listItem.get(nowPageId-1).getIsTitleMain() + " listItem.get(nowPageId-1).getHanSmallTitle():" + listItem.get(nowPageId-1).getHanSmallTitle());
			if (listItem.get(nowPageId-1).getIsTitleMain().equals(listItem.get(nowPageId-1).getHanSmallTitle())) {
				tvSmallTitle.setText(listItem.get(nowPageId - 1).getIsTitleMain() + " Chapter Intro");
				tvSmallTitle.setTextColor(Color.BLUE);
			} else {
				tvSmallTitle.setText(listItem.get(nowPageId-1).getEngSmallTitle());
				tvSmallTitle.setTextColor(getResources().getColor(R.color.mysmart_color11));
			}
		}
		
		// Shows the page number, e.g. " - 12 page".
		tvSmallTitleSub.setText(" - " + listItem.get(nowPageId-1).getPage() + " page");	
		
		// The read-time line and check icon appear only once the page has a stored read time;
		// getParseDate(0, ...) adds the last-read label.
		if (listItem.get(nowPageId-1).getReadTime() != null && !listItem.get(nowPageId-1).getReadTime().toString().equals(""))
        {
			tvReadTime.setVisibility(View.VISIBLE);
			tvReadTime.setText(getParseDate(0, listItem.get(nowPageId-1).getReadTime()));
        	ivCheckIcon.setVisibility(View.VISIBLE);
        } else
        {
        	tvReadTime.setVisibility(View.GONE);
        	ivCheckIcon.setVisibility(View.GONE);
        }
                  
        if (listItem.get(nowPageId-1).getMemoTime() != null && !listItem.get(nowPageId-1).getMemoTime().toString().equals(""))
        {
        	tvMemoTime.setVisibility(View.VISIBLE);
        	tvMemoTime.setText(getParseDate(1, listItem.get(nowPageId-1).getMemoTime()));
        } else
        {
        	tvMemoTime.setVisibility(View.GONE);
        }
        
        // Toggling writes both the list item and the row. Turning the bookmark off stores '0' and
        // an empty BOOKMARK_TIME; turning it on stores '1' and the current 14-digit time.
        ivBookmark.setOnClickListener(new OnClickListener() { 
			@Override
			public void onClick(View v) {
				if (listItem.get(nowPageId - 1).getBookmark() != null && listItem.get(nowPageId - 1).getBookmark().equals("1"))
			    {
					Log.e("", "isBookmark  1 -> 0 (nowPageId:" + nowPageId + ")");
			    	
			    	Animation anim = AnimationUtils.loadAnimation(mCT, R.anim.move_up_book);
			        anim.setFillAfter(true); 
			        ivBookmark.startAnimation(anim);        
			        listItem.get(nowPageId - 1).setBookmark("0");
			        DaldaTixActivity.mSDB.execSQL("UPDATE YOUTH SET BOOKMARK = '0' WHERE ID = '" + nowPageId + "';");
			        DaldaTixActivity.mSDB.execSQL("UPDATE YOUTH SET BOOKMARK_TIME = '' WHERE ID = '" + nowPageId + "';");
			        Toast.makeText(mCT, getResources().getString(R.string.bookmark_deleted), Toast.LENGTH_SHORT).show();
			    	
			    } else
			    {
			    	Log.e("", "isBookmark  0 -> 1 (nowPageId:" + nowPageId + ")");
			    	
			    	Animation anim = AnimationUtils.loadAnimation(mCT, R.anim.move_down_book);
			        anim.setFillAfter(true); 
			        ivBookmark.startAnimation(anim);
			        listItem.get(nowPageId - 1).setBookmark("1");
			        DaldaTixActivity.mSDB.execSQL("UPDATE YOUTH SET BOOKMARK = '" + "1" + "' WHERE ID = '" + nowPageId + "';");
			        listItem.get(nowPageId - 1).setBookmarkTime(getCurrentDay());
			        DaldaTixActivity.mSDB.execSQL("UPDATE YOUTH SET BOOKMARK_TIME = '" + getCurrentDay() + "' WHERE ID = '" + nowPageId + "';");
			        Toast.makeText(mCT, getResources().getString(R.string.bookmark_added), Toast.LENGTH_SHORT).show();			        
			    }
			}
		});
	}
	
	// 카카오톡 보내기
	private void setKakao() {
		// Reads the memo field of the page last drawn. With text, a link carrying the memo as
		// UTF-8 is built, and its intent starts only if isAvailable returns true; any exception is
		// printed and nothing else happens. Without text, the memo hint appears as a toast.
		EditText memoEt 		= (EditText) view.findViewById(R.id.et_memo);
		
		if (memoEt.getText() != null && !memoEt.getText().toString().equals("")) {
		    String strMessage	= memoEt.getText().toString();
		    String strAppId		= "com.kakao.android.image";
		    String strAppVer	= "2.0";
		    String strAppName	= "MessageToYoungPeople";
		    
		    try {
				KakaoLink link		= new KakaoLink(this,null,strAppId,strAppVer,strMessage,strAppName,"UTF-8");  
				 
				if(link.isAvailable())
			        startActivity(link.getIntent());	    
				
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
		else {
	    	Toast.makeText(mCT, getResources().getString(R.string.memo_hint), Toast.LENGTH_LONG).show();
	    }
	}
	
	// 메시지로 보내기
	private void setMessage() {
		EditText memoEt 		= (EditText) view.findViewById(R.id.et_memo);
		
		if (memoEt.getText() != null && !memoEt.getText().toString().equals("")) {
		    // ACTION_VIEW with this type and the sms_body extra opens a messaging app with the
		    // memo filled in as the body; the user still sends it.
		    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
	
		    String smsBody			= memoEt.getText().toString();
		    sendIntent.putExtra("sms_body", smsBody); 
		    sendIntent.setType("vnd.android-dir/mms-sms");
		    startActivity(sendIntent);	    
	    }
		else {
	    	Toast.makeText(mCT, getResources().getString(R.string.memo_hint), Toast.LENGTH_LONG).show();
	    }
	}
	
	///////// 메모장 저장하기////// 
	private void setSaveMemo() {
		
		FrameLayout 	layout 			= (FrameLayout) view.findViewById(R.id.fl_info);  		
		TextView 		tvInfo 			= (TextView) view.findViewById(R.id.tv_info);
		EditText 		etInfo 			= (EditText) view.findViewById(R.id.et_info);
		TextView 		tvSmallTitle 	= (TextView) view.findViewById(R.id.tv_small_title);
		ImageView 		ivBookmark   	= (ImageView) view.findViewById(R.id.iv_bookmark);
		TextView 		tvMemoCaption	= (TextView) view.findViewById(R.id.tv_memo_caption);  		
		EditText 		memoEt 			= (EditText) view.findViewById(R.id.et_memo);
		TextView 		memoTv 			= (TextView) view.findViewById(R.id.tv_memo);
		ImageView 		memoEditBt 		= (ImageView) view.findViewById(R.id.bt_memo);
		ImageView 		memoSaveBt 		= (ImageView) view.findViewById(R.id.bt_save);  
		ImageView 		memoCancelBt	= (ImageView) view.findViewById(R.id.bt_cancel);  
		ImageView 		memoDeleteBt	= (ImageView) view.findViewById(R.id.bt_delete); 
		ImageView 		memoKakaoBt		= (ImageView) view.findViewById(R.id.bt_kakao);
		ImageView 		memoMessageBt	= (ImageView) view.findViewById(R.id.bt_message); 
		TextView 		tvMemoTime 		= (TextView) view.findViewById(R.id.tv_memo_time);
		
		// An empty memo is refused with a toast and the page stays in edit mode. Text returns the
		// memo to read mode, updates tempMemoString, writes the memo and memo time to the list
		// item and the row, and shows the new date.
		if (memoEt.getText() != null && !memoEt.getText().toString().equals("")) {
			memoEt.setVisibility(View.GONE);		
	    	memoTv.setVisibility(View.VISIBLE);		
	    	memoEditBt.setVisibility(View.VISIBLE);		
	    	memoSaveBt.setVisibility(View.GONE);		
	    	memoCancelBt.setVisibility(View.GONE);	
	    	memoDeleteBt.setVisibility(View.GONE);	 
	    	memoTv.setText(memoEt.getText().toString());
	    	tempMemoString 	= memoEt.getText().toString();
	    	
			if (memoEt.getText() != null && !memoEt.getText().toString().equals("")) {
				Log.e("", "saved");
				listItem.get(nowPageId - 1).setMemo(tempMemoString);
				// memo text is bound as an argument so quotes in it are stored as typed
				DaldaTixActivity.mSDB.execSQL("UPDATE YOUTH SET MEMO = ? WHERE ID = '" + nowPageId + "';", new Object[] { memoEt.getText().toString() });
				listItem.get(nowPageId - 1).setMemoTime(getCurrentDay());
				// The memo time uses the same yyyyMMddHHmmss stamp that getParseDate reads back
				// for the label below.
				DaldaTixActivity.mSDB.execSQL("UPDATE YOUTH SET MEMO_TIME = '" + getCurrentDay() + "' WHERE ID = '" + nowPageId + "';");
				tvMemoTime.setVisibility(View.VISIBLE);
				tvMemoTime.setText(getParseDate(1, listItem.get(nowPageId - 1).getMemoTime()));
				Toast.makeText(mCT, getResources().getString(R.string.memo_added), Toast.LENGTH_SHORT).show();	
			}
			
			downKeyboard(memoEt);
			isMemoEditMode 	= 0;
		} else
		{
			Toast.makeText(mCT, getResources().getString(R.string.memo_not_exits), Toast.LENGTH_SHORT).show();
		}
	}
	
	//////////// 메모장 취소하기////////////// 
	private void setCancelMemo() {
		FrameLayout 	layout 			= (FrameLayout) view.findViewById(R.id.fl_info);  		
		TextView 		tvInfo 			= (TextView) view.findViewById(R.id.tv_info);
		EditText 		etInfo 			= (EditText) view.findViewById(R.id.et_info);
		TextView 		tvSmallTitle 	= (TextView) view.findViewById(R.id.tv_small_title);
		ImageView 		ivBookmark   	= (ImageView) view.findViewById(R.id.iv_bookmark);
		TextView 		tvMemoCaption	= (TextView) view.findViewById(R.id.tv_memo_caption);  		
		EditText 		memoEt 			= (EditText) view.findViewById(R.id.et_memo);
		TextView 		memoTv 			= (TextView) view.findViewById(R.id.tv_memo);
		ImageView 		memoEditBt 		= (ImageView) view.findViewById(R.id.bt_memo);
		ImageView 		memoSaveBt 		= (ImageView) view.findViewById(R.id.bt_save);  
		ImageView 		memoCancelBt	= (ImageView) view.findViewById(R.id.bt_cancel);  
		ImageView 		memoDeleteBt	= (ImageView) view.findViewById(R.id.bt_delete);
		ImageView 		memoKakaoBt		= (ImageView) view.findViewById(R.id.bt_kakao);
		ImageView 		memoMessageBt	= (ImageView) view.findViewById(R.id.bt_message); 
		
		// Nothing is written to the database here. The memo returns to read mode showing
		// tempMemoString, the last saved memo, and the share buttons follow whether that memo is
		// empty.
		if (tempMemoString != null && !tempMemoString.equals("")) {
			memoTv.setVisibility(View.VISIBLE);	
			memoKakaoBt.setVisibility(View.VISIBLE);
			memoMessageBt.setVisibility(View.VISIBLE);
		} else
		{
			memoTv.setVisibility(View.GONE);	
			memoKakaoBt.setVisibility(View.GONE);
			memoMessageBt.setVisibility(View.GONE);
		}
		memoEt.setVisibility(View.GONE);		  	 
    	memoEditBt.setVisibility(View.VISIBLE);	
    	memoSaveBt.setVisibility(View.GONE);		
    	memoCancelBt.setVisibility(View.GONE);	
    	memoDeleteBt.setVisibility(View.GONE);
    	
    	memoTv.setText(tempMemoString);	
    	
    	downKeyboard(memoEt);
    	isMemoEditMode 	= 0;
	}
	
	//////////// 메모장 삭제하기//////////// 
	private void setDeleteMemo() {
		FrameLayout 	layout 			= (FrameLayout) view.findViewById(R.id.fl_info);  		
		TextView 		tvInfo 			= (TextView) view.findViewById(R.id.tv_info);
		EditText 		etInfo 			= (EditText) view.findViewById(R.id.et_info);
		TextView 		tvSmallTitle 	= (TextView) view.findViewById(R.id.tv_small_title);
		ImageView 		ivBookmark   	= (ImageView) view.findViewById(R.id.iv_bookmark);
		TextView 		tvMemoCaption	= (TextView) view.findViewById(R.id.tv_memo_caption);  		
		EditText 		memoEt 			= (EditText) view.findViewById(R.id.et_memo);
		TextView 		memoTv 			= (TextView) view.findViewById(R.id.tv_memo);
		ImageView 		memoEditBt 		= (ImageView) view.findViewById(R.id.bt_memo);
		ImageView 		memoSaveBt 		= (ImageView) view.findViewById(R.id.bt_save);  
		ImageView 		memoCancelBt	= (ImageView) view.findViewById(R.id.bt_cancel);   
		ImageView 		memoDeleteBt	= (ImageView) view.findViewById(R.id.bt_delete);
		TextView 		tvMemoTime 	= (TextView) view.findViewById(R.id.tv_memo_time);
		
		// The memo widgets and tempMemoString are cleared, then MEMO and MEMO_TIME become NULL in
		// the row and null in the list item, so the next setView draws the empty memo state.
		memoEt.setVisibility(View.GONE);		  
    	memoTv.setVisibility(View.GONE);	  
    	memoEditBt.setVisibility(View.VISIBLE);	
    	memoSaveBt.setVisibility(View.GONE);	
    	memoCancelBt.setVisibility(View.GONE);	 
    	memoDeleteBt.setVisibility(View.GONE);	
    	tvMemoTime.setVisibility(View.GONE);	
        
        tvMemoTime.setText("");
        memoTv.setText("");	
        memoEt.setText("");	
        tempMemoString = "";
        
        downKeyboard(memoEt);					
        isMemoEditMode = 0;

        DaldaTixActivity.mSDB.execSQL("UPDATE YOUTH SET MEMO = NULL WHERE ID = '" + nowPageId + "';");
        DaldaTixActivity.mSDB.execSQL("UPDATE YOUTH SET MEMO_TIME = NULL WHERE ID = '" + nowPageId + "';");
        Toast.makeText(mCT, getResources().getString(R.string.memo_deleted), Toast.LENGTH_SHORT).show();
        listItem.get(nowPageId - 1).setMemo(null);
        listItem.get(nowPageId - 1).setMemoTime(null);
	}
	
	public ArrayList<DaldaTixListItem> getExtra(int nowViewFlag) {		
		ArrayList<DaldaTixListItem> daldaTixListItem = new ArrayList<DaldaTixListItem>();		
		// Builds one item per row from columns 0 to 14 by position. Column 1 is read as an int and
		// the rest as strings, so the constructor's argument order must match the table's column
		// order.
		Cursor themeCursor = DaldaTixActivity.mSDB.rawQuery("SELECT * FROM YOUTH;", null);
			
		for (int i = 0; i < themeCursor.getCount(); i++) {
			themeCursor.moveToPosition(i);			
			daldaTixListItem.add(new DaldaTixListItem(themeCursor.getString(0), themeCursor.getInt(1), themeCursor.getString(2), themeCursor.getString(3)
										, themeCursor.getString(4), themeCursor.getString(5), themeCursor.getString(6), themeCursor.getString(7), themeCursor.getString(8)
										, themeCursor.getString(9), themeCursor.getString(10), themeCursor.getString(11), themeCursor.getString(12), themeCursor.getString(13), themeCursor.getString(14)));			
		}
		
		if (themeCursor != null)
			themeCursor.close();
		
		return daldaTixListItem;		
	}
	
	public String getCurrentDay() {
		Calendar cal = Calendar.getInstance();
					
		// Builds a 14-digit stamp: a four-digit year, then month, day, hour (0 to 23), minute and
		// second, each padded to two digits. Calendar months start at 0, hence the + 1; e.g. month
		// index 0, hour 9 and minute 5 give "01", "09" and "05".
		return String.format("%04d%02d%02d%02d%02d%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
	}
	
	/**
	 * Set by each memo button to one of the MEMO_FLAG values before its dialog opens.
	 */
	public int memoPopupStyle = 0;
	
	private String getParseDate(int flag, String day) {
		SimpleDateFormat df;
		String strCurDate = ""; 
		df 				= new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar cal 	= Calendar.getInstance();
		Date d1 		= null;
		
		try {
			// Parses the stamp written by getCurrentDay with the matching pattern; a parse error
			// is only printed.
			d1 = df.parse(day);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		cal.setTime(d1);
		// Outside a Korean setting the date reads day/month/year without padding, so day 7 of
		// month index 2 in year Y shows as "7/3/Y". In a Korean setting the order is year, month,
		// day, each with a Korean unit word. Flag 0 prefixes the last-read label, flag 1 the memo
		// label, and any other flag returns the empty string.
		if(!util.isSetKorea()) {
			Log.e("", "!util.isSetKorea()");
			if (flag == 0) {
				strCurDate = getResources().getString(R.string.last_read_date) + " : " + String.format("%d/%d/%d", cal.get(Calendar.DATE), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR));
			} else if (flag == 1) {
				strCurDate = getResources().getString(R.string.memo_date) + " : " + String.format("%d/%d/%d", cal.get(Calendar.DATE), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR));
			}
		} 
		else {
			if (flag == 0) {
				strCurDate = getResources().getString(R.string.last_read_date) + " : " + String.format("%d년 %d월 %d일", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,cal.get(Calendar.DATE));
			} else if (flag == 1) {
				strCurDate = getResources().getString(R.string.memo_date) + " : " + String.format("%d년 %d월 %d일", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE));
			}
		}
		
		return strCurDate;
	}
	
	@Override
	public void onBackPressed() {
		Log.e("DaldaTixRead", "onBackPressed()");
		// Stamps the current page as read before the screen is left with the back key.
		DaldaTixActivity.mSDB.execSQL("UPDATE YOUTH SET READ_TIEM = '" + getCurrentDay() + "' WHERE ID = '" + nowPageId + "';");
		listItem.get(nowPageId - 1).setReadTime(getCurrentDay());
		
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		Log.e("DaldaTixRead", "onDestroy()");
		// Stamps the page on screen as read when the activity is destroyed, however it closes.
		DaldaTixActivity.mSDB.execSQL("UPDATE YOUTH SET READ_TIEM = '" + getCurrentDay() + "' WHERE ID = '" + nowPageId + "';");
		listItem.get(nowPageId - 1).setReadTime(getCurrentDay());
		mHandler.removeCallbacks(scrollRunnable);
		
		super.onDestroy();
	}
}
