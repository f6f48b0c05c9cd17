/*
 * RefreshClickListener subclass that only passes the activity on and adds no behavior of its own.
 */
package cn.callalin.android.core.activity;

class HtmlRefreshListener extends RefreshClickListener {

    HtmlRefreshListener(HTML5WebView activity) {
        super(activity);
    }
}
