package cn.callalin.android.qichetoutiao.lib.activity;

/**
 * A tap on an image of the page: "load" fetches a picture still waiting, any other type opens the
 * photo viewer at it.
 */
class OpenPhotoTask implements Runnable {

    final NewsDetailsActivity activity;
    final String type;
    final String url;

    OpenPhotoTask(NewsDetailsActivity activity, String type, String url) {
        this.activity = activity;
        this.type = type;
        this.url = url;
    }

    @Override
    public void run() {
        // Only "load" fetches. Any other value, null included, opens the viewer.
        if ("load".equals(type)) {
            activity.saveImage(url);
        } else {
            // The tapped URL picks the image the viewer starts at.
            activity.showImages(activity.article.getImages(), url);
        }
    }
}
