/*
 * Shows one media source. initData reads a serialized media-info entity from the intent and builds
 * a header holding its image and description. It passes that header, the media id and the media
 * type to a MediaFragment, which it adds into the article_content container. initViews fills the
 * name title and wires the screen's own back button, which finishes the activity.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.MediaInfoEntity;
import cn.callalin.android.qichetoutiao.lib.fragment.MediaFragment;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 媒体界面
 */
public class MediaActivity extends BaseActivity {
	private String mediaName;
	private String mediaType;
	private String mediaDescription;
	private String imageUrl;
	private long mediaId;
	private MediaFragment mediaFragment;
	private MediaInfoEntity mediaInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The default title bar is hidden because this layout has its own back button and name
		// view.
		setShowTitleBar(false);
		setContentView(R.layout.toutiao__activity_media);
	}

	@Override
	public void initData() {
		mediaInfo = (MediaInfoEntity) getIntent().getSerializableExtra("__extra_media_info__");
		// Without the entity, all fields keep their defaults (null strings and id 0), and these
		// still reach the header and the fragment.
		if (mediaInfo != null) {
			mediaType = mediaInfo.getType();
			LogUtils.debug("MediaDebug", "mediaType " + mediaType);
			mediaDescription = mediaInfo.getDescription();
			mediaName = mediaInfo.getName();
			imageUrl = mediaInfo.getImageUrl();
			mediaId = mediaInfo.getMediaId();
		}

		View header = View.inflate(MediaActivity.this, R.layout.toutiao__media_header, null);
		ImageView imageView = (ImageView) header.findViewById(R.id.media_icon);
		TextView descTextView = (TextView) header.findViewById(R.id.media_desc);
		ImageLoader.getInstance().displayImage(imageUrl, imageView);
		descTextView.setText(mediaDescription);

		mediaFragment = new MediaFragment();
		mediaFragment.setHeaderView(header);
		mediaFragment.setMediaId(mediaId);
        // News mode 1 and disabled refresh are fixed for this screen; the fragment receives all
        // its settings before the transaction adds it.
        mediaFragment.setNewsMode(1);
		mediaFragment.setMediaType(mediaType);
		mediaFragment.setRefreshable(false);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.article_content, mediaFragment);
		transaction.commit();
	}

	@Override
	public void initViews() {
		View view = findViewById(R.id.media_btn_left);
		view.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.media_name);
		// mediaName is filled in initData, so the title shows a name only if that ran first.
		textView.setText(mediaName);
	}

	@Override
	public void releaseResources() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.media_btn_left) {
			finish();
		} else {
			super.onClick(v);
		}
	}

	@Override
	public String getStatName() {
		return "媒体相关页面";
	}

}
