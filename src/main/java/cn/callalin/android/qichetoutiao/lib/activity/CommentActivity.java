/*
 * Shows and posts comments for one article. onCreate reads the article id from the intent,
 * configures the shared CommentManager with a config and item renderers, and then inflates the
 * layout. initViews binds the CommentView and loads comments for that id, and initData registers a
 * receiver whose broadcast makes the list refresh. The sending flag refuses repeated send taps,
 * and a rightward horizontal fling, the back key and the title's left button all leave through the
 * same slide-out exit. dispatchTouchEvent feeds every touch to the gesture detector and swallows
 * the release of a horizontal swipe.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.callalin.android.comment.CommentConfig;
import cn.callalin.android.comment.CommentManager;
import cn.callalin.android.comment.view.CommentView;
import cn.callalin.android.qichetoutiao.lib.CommentConfigFactory;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.utils.SettingsStore;
import cn.callalin.android.qichetoutiao.lib.widget.ListItemRenderer;
import cn.callalin.android.qichetoutiao.lib.widget.ReplyItemRenderer;

public class CommentActivity extends BaseActivity implements View.OnTouchListener, GestureDetector.OnGestureListener {

    EditText contentEdit;
    /**
     * sendComment sets this; while it is true, taps on the send button show a wait toast instead
     * of sending again.
     */
    boolean sending;
    /**
     * Defaults to 0 when the intent lacks the extra, and reaches loadComments as a decimal string.
     */
    private long articleId;
    private CommentView commentView;
    private View rootView;
    private ImageButton sendButton;
    private View inputView;
    /** 广播接收刷新 */
    private RefreshReceiver refreshReceiver;
    // 滑动手势
    private GestureDetector mGestureDetector;
    /**
     * Minimum horizontal travel, in pixels, between a fling's start and end for it to count as a
     * swipe.
     */
    private int minSwipeDistance = 180;
    private int minSwipeVelocity = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        articleId = getIntent().getLongExtra("qc_extra_article_id", 0);
        // Runs before setContentView, so CommentManager already holds the config and both renderer
        // classes when the layout's CommentView is inflated. Exceptions from the manager are
        // printed and otherwise ignored, so the screen still opens.
        registerCommentPlugins();
        setContentView(R.layout.toutiao__activity_comment);
        initGestureDetector();
        // The platform's scaled touch slop in pixels, which dispatchTouchEvent uses to tell a
        // horizontal swipe from a tap or a vertical drag.
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
    }

    private void initGestureDetector(){
        // The activity is its own listener, so onFling below receives the flings this detector
        // finds.
        mGestureDetector = new GestureDetector(this,this);
    }

    private void registerCommentPlugins() {
        CommentConfig commentConfig = CommentConfigFactory.createConfig(getApplicationContext());
        try {
            CommentManager.getInstance().setConfig(commentConfig);
            CommentManager.getInstance().setItemViewClass(ListItemRenderer.class);
            CommentManager.getInstance().setReplyViewClass(ReplyItemRenderer.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        // Registered here and unregistered in releaseResources; the two must pair up, since
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        refreshReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter("cn.mucnag.android.comment.action.REFRESH_COMMENT");
        registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void initViews() {
        setTitleText("评论");
        rootView = findViewById(R.id.comment_root);
        rootView.setOnClickListener(this);
        inputView = findViewById(R.id.comment_input_view);
        sendButton = (ImageButton) findViewById(R.id.comment_btn_send_comment);
        contentEdit = (EditText) findViewById(R.id.comment_et_comment_content);
        sendButton.setOnClickListener(this);
        CommentManager.getInstance().setApiHost("http://comment.example");
        commentView = (CommentView) findViewById(R.id.comment_view);

        // Night mode from the settings picks the CommentView style; the list background colour is
        // set explicitly only in day mode.
        commentView.initStyle(SettingsStore.isNightMode(), 0);
        commentView.setOnItemViewClickListener(new CommentItemClickListener(this));

        if(!SettingsStore.isNightMode()){
            commentView.setBackgroundColor(getResources().getColor(R.color.comment__comment_bg_item_list_default));
        }
        // 设置文章ID
        commentView.loadComments(String.valueOf(articleId));
    }

    @Override
    public void releaseResources() {
        unregisterReceiver(refreshReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public String getStatName() {
        return "评论页面";
    }

    @Override
    public void onClick(View v) {
        // Branches on which view was clicked: the send button, the title's left button, or
        // anything else, which goes to BaseActivity.
        if (v == sendButton) {
            if (sending) {
                showToast("正在发送中，请稍后再试。");
            } else {
                sendComment();
            }
        } else if (v == titleLeftButton) {
            finishWithAnimation();
        } else {
            super.onClick(v);
        }
    }

    private void finishWithAnimation() {
        // finish comes first, then overridePendingTransition: the screen underneath appears
        // without animation while this one slides out to the right.
        finish();
        overridePendingTransition(R.anim.toutiao__non_anim, R.anim.toutiao__slide_out_right);
    }

    @Override
    public void onBackPressed() {
        finishWithAnimation();
    }

    private void sendComment() {
        sending = true;
        // Sends the edit text's raw content with a null second argument; CommentSendCallback
        // receives the result.
        commentView.sendComment(contentEdit.getText().toString(), null, new CommentSendCallback(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if(e1.getX() - e2.getX() > minSwipeDistance && Math.abs(velocityX) > minSwipeVelocity){

        }else if(e2.getX() - e1.getX() > minSwipeDistance && Math.abs(velocityX) > Math.abs(velocityY)) {
            // Reached for a rightward swipe, where e2 lies more than 180 pixels right of e1 and
            // horizontal speed beats vertical speed. For example, a fling from x=100 to x=400 with
            // velocities (1200, 300) travels 300 > 180, and 1200 > 300, so the activity finishes.
            finishWithAnimation();
        }
        // Returns false so the fling is not reported as consumed.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        return false;
    }

    private boolean swipeHandled;
    private int touchSlop;
    private int downX;
    private int downY;
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event reaches the gesture detector before the switch, so onFling sees flings even
        // when a child view would consume the touch.
        mGestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                swipeHandled = false;
                break;
            // A release counts as a horizontal swipe when it moved more than touchSlop sideways
            // and less than touchSlop vertically. With a slop of 16, a touch from (100, 200) to
            // (160, 205) gives 60 > 16 and 5 < 16, so this ACTION_UP is swallowed.
            case MotionEvent.ACTION_UP:
                // 水平滑动时不再向下分发
                swipeHandled = Math.abs(event.getX() - downX) > touchSlop &&
                        Math.abs(event.getY() - downY) < touchSlop;
                break;
        }
        // Only a swipe's own ACTION_UP is swallowed; the next ACTION_DOWN clears swipeHandled.
        return !swipeHandled ? super.dispatchTouchEvent(event) : true;
    }



    /**
     * Receives the refresh action registered in initData and reloads the comment list.
     */
    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Rechecks the action, so only that action triggers commentView.refresh.
            if ("cn.mucnag.android.comment.action.REFRESH_COMMENT".equals(intent.getAction())) {
                commentView.refresh();
            }
        }

    }
}
