/*
 * Reports two language settings. One is a fixed English-only flag, true as written. The other is
 * whether the context's locale string is exactly ko_KR.
 */
package com.DaldaTix;

import android.content.Context;
import android.util.Log;

public class MtypUtill {

	private boolean IS_ONLY_USE_ENGLISH = true; // 영어만 사용할 경우

	private Context context;

	public MtypUtill(Context context) {
		this.context = context;
	}

	 public boolean isOnlyEng() {
		 return IS_ONLY_USE_ENGLISH;
	 }

	/*
	 * 한국어 설정 확인
	 */
	public boolean isSetKorea() {
		String result = context.getResources().getConfiguration().locale+"";
		Log.e("isSetKorea", "result:" + result);
		// Other Korean locale strings, such as plain ko, give false.
		if(result.equals("ko_KR")){
			return true;
		} else {
			return false;
		}
	}
}
