/*
 * Screen for replying to one comment. initData reads the comment entity from the intent, and
 * initViews passes it, with the night-mode setting, to the TTRemarkView. The send button hands the
 * trimmed input and a callback to that view, and the back button hides the keyboard before
 * finishing.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.utils.SettingsStore;
import cn.callalin.android.qichetoutiao.lib.view.TTRemarkView;

public class TTRemarkActivity extends BaseActivity {

	private View backButton;
	private TTRemarkView remarkView;
	EditText contentEdit;
	private ImageButton sendButton;
	private int type;
	private CommentEntity comment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.toutiao__activity_remark);
	}

	@Override
	public void initData() {
		setTitleText("回复");
		type = getIntent().getIntExtra("type", 0);
		// Null if the extra is missing; it is passed to remarkView unchanged.
		comment = (CommentEntity) getIntent().getSerializableExtra("__extra_comment_entity__");
	}

	@Override
	public void initViews() {
		backButton = findViewById(R.id.btn_left);
		backButton.setOnClickListener(this);
		remarkView = (TTRemarkView) findViewById(R.id.remark_view);
		contentEdit = (EditText) findViewById(R.id.news_details_et_comment_content);
		sendButton = (ImageButton) findViewById(R.id.news_details_btn_send_comment);
		sendButton.setOnClickListener(this);

		remarkView.setNightMode(SettingsStore.isNightMode());
		remarkView.setComment(comment);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			// The soft keyboard is hidden from the input field before the screen finishes.
			hideSoftInput(contentEdit);
			finish();
		} else if (v == sendButton) {
			// Leading and trailing whitespace is trimmed before sending, so input made only of
			// spaces arrives as an empty string.
			remarkView.sendRemark((contentEdit.getText().toString()).trim(), new RemarkSendCallback(this));
		} else {
			super.onClick(v);
		}
	}

	@Override
	public void releaseResources() {
	}

	@Override
	public String getStatName() {
		return "回复页面";
	}

}
