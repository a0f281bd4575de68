/*
 * Stand-in for KakaoTalk's app-link helper, outside code that no registry here serves. Written
 * from its one caller, DaldaTixRead.setKakao: it builds the kakaolink:// VIEW intent that carries
 * the memo, and asks the PackageManager whether an installed app handles that intent.
 */
package com.DaldaTix;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class KakaoLink {

	private Context context;
	private Intent intent;

	/** An unknown encoding throws UnsupportedEncodingException. */
	public KakaoLink(Context context, String url, String appId, String appVer, String message,
			String appName, String encoding) throws UnsupportedEncodingException {
		this.context = context;
		String uri = "kakaolink://sendurl?msg=" + encode(message, encoding)
				+ "&url=" + encode(url, encoding)
				+ "&appid=" + encode(appId, encoding)
				+ "&appver=" + encode(appVer, encoding)
				+ "&appname=" + encode(appName, encoding);
		intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
	}

	private static String encode(String value, String encoding) throws UnsupportedEncodingException {
		return URLEncoder.encode(value == null ? "" : value, encoding);
	}

	public boolean isAvailable() {
		return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}

	public Intent getIntent() {
		return intent;
	}
}
