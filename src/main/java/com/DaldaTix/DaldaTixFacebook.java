/*
 * Shows a fixed mobile web page in a full-screen WebView. JavaScript, zoom, multiple windows,
 * plugins and the app cache are switched on. MyWebClient loads each URL the page navigates to back
 * into the same WebView, so browsing stays inside this screen.
 */
package com.DaldaTix;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DaldaTixFacebook extends Activity {

	private static final String STR_LOG_TAG = "DaldaTixFacebook";
	public Context mCT;
	public WebView wb;

	private MtypUtill util = new MtypUtill(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.facebook_webview);

		Log.e("", "DaldaTixFacebook");
		mCT = this;

		wb = (WebView) findViewById(R.id.web);

		// 자바 스크립트 설정
		wb.getSettings().setJavaScriptEnabled(true);
		wb.setVerticalScrollbarOverlay(true);
		wb.getSettings().setSavePassword(true);
		wb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		wb.getSettings().setAppCacheEnabled(true);
		wb.getSettings().setPluginsEnabled(true);
		wb.getSettings().setSupportMultipleWindows(true);
		wb.getSettings().setSupportZoom(true);
		wb.getSettings().setJavaScriptEnabled(true);

		wb.setWebViewClient(new MyWebClient());

		// URL Loading
		wb.loadUrl("https://m.facebook.com/groups/123456789012345/");

	}

	// WebViewClient 는 WebView에 각종 이벤트를 처리하기 위한 클래스
	public class MyWebClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading here and returning true marks the navigation as handled, so the WebView does
			// not also start it itself.
			wb.loadUrl(url);
			return true;
		}
	}

}
