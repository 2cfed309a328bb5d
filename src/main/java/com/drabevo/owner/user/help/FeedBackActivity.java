/*
 * Sends the text typed in the feedback field, together with the logged-in user's mobile number, to
 * the Feedback endpoint when the submit button is tapped. The server's message is shown whatever
 * the outcome, and the screen closes only on code 4000, so in any other case the typed text stays
 * for another try.
 */
package com.drabevo.owner.user.help;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.drabevo.owner.bean.BaseModel;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.utils.ToastUtil;
import com.drabevo.owner.view.FontEditText;
import com.drabevo.owner.view.FontTextView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class FeedBackActivity extends BaseActivity {

	@ViewInject(R.id.title_tv_title)
	FontTextView title;
	@ViewInject(R.id.feedback_content)
	FontEditText content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_feedback_activity);
	}

	@Override
	protected void initViews() {
		title.setText("意见反馈");

	}

	@Event(value = { R.id.title_iv_back, R.id.feedback_submit_btn }, type = View.OnClickListener.class)
	private void onClick(View view){
		switch (view.getId()) {
		case R.id.title_iv_back:
			finish();
			break;
		case R.id.feedback_submit_btn:
			UpfeedBack();
			break;

		default:
			break;
		}
	}

	private void UpfeedBack() {
		Map<String, Object> map = new HashMap<>();
		map.put("Messages", content.getText().toString());
		// Requires UserInfo.loginBean and its source to be set by a login; otherwise this line
		// throws a NullPointerException.
		map.put("Mobile", UserInfo.loginBean.getSource().getMobile());

		// Only onSuccess is overridden, so failed requests are left to MyCallBack's own handling
		// and the screen stays open.
		XUtilHttp.Post(UrlConstant.Feedback, map,
				new MyCallBack<BaseModel>() {
					@Override
					public void onSuccess(BaseModel result) {
						super.onSuccess(result);
						// The toast comes before the code check, so both success and failure
						// messages reach the user.
						ToastUtil.show(FeedBackActivity.this,
								result.getResultMessage(), Toast.LENGTH_LONG);
						if (result.getCode() == 4000) {
							finish();
						}
					}
				});

	}
}
