/*
 * Toolbar share handler: on click it sets denyAutoReload on the HTML5WebView and reports a click
 * action to the page. It then logs a share analytics event with the share id and broadcasts an
 * OPEN_SHARE_DIALOG intent.
 */
package cn.callalin.android.core.activity;

import android.content.Intent;
import android.view.View;

import cn.callalin.android.core.utils.Analytics;
import cn.callalin.android.core.utils.CheckUtils;

class ShareClickListener implements View.OnClickListener {
    final HTML5WebView activity;
    ShareClickListener(HTML5WebView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.denyAutoReload = true;
        activity.callWebviewAfterShareAction("click", "", "", "");
        Analytics.onEvent(activity, "share", "网页工具栏分享-" + activity.shareId);

        // Place channel and share data come from bottomWeb's current URL query, whichever view is
        // showing.
        Intent intent = new Intent("cn.callalin.android.share.OPEN_SHARE_DIALOG");
        intent.putExtra("share_id", activity.shareId);
        intent.putExtra("share_place_channel", activity.getUrlParam(activity.bottomWeb.getUrl(), "placeChannel"));
        intent.putExtra("share_from_package", activity.getPackageName());
        intent.putExtra("share_data", CheckUtils.getParameter(activity.bottomWeb.getUrl(), "shareData"));
        activity.sendBroadcast(intent);
    }
}
