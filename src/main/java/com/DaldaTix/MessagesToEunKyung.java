/*
 * Title-less screen that only displays a fixed Korean message in the message layout's text view.
 * It reads no data and has no other behaviour; changing what it shows means editing the literal
 * string below or the message layout.
 */
package com.DaldaTix;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

public class MessagesToEunKyung extends Activity {

	private static final String STR_LOG_TAG = "DaldaTixActivity";

	public Context mCT;

	public DaldaTixSQLiteHelper mMSH;
	public SQLiteDatabase mSDB;

	private TextView message;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.message);

		// The text view comes from the message layout set just above.
		message = (TextView) findViewById(R.id.tv_message);

		message.setText("사랑하는 수진이에게 ^^\n안녕 수진아 헤헤 \n우리가 벌써 200일이나 됬다 :)\n저 사진처럼 풋풋한 만남을 시작한 것도 엊그제 같은데 말이지? ㅎㅎ\n사실 너 말처럼 나란놈이 어떤 놈인지 모르는\n상황에서 나를 선택해주어서 이렇게 너와\n만나고내가 행복할 수 있었던 것같아 \n그래서 그 선택 항상 고맙게 느끼고 너를 \n행복하게 해주고 싶어^^ \n200일이라는 시간동안 정말 많은 일이 있었지만\n지금까지 믿고 사랑해줘서 정말 정말 고맙고 ^^\n앞으로 남은 99999..년도 우리 행복하게 함께\n의지하고 사랑주며 살자 :)\n나 너가 말한 좋은 사람이 되는 것 잊지 않았어 ^^\n항상 고맙고 언제나 사랑해 ♡\n\np.s. 어플 이제야 만들었네 아직 부족하지만\n이 프로그램이 수진이와 하나님 사이의 끈이 되길:)");

	}

}
