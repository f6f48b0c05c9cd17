/*
 * A mutable pair of switches for tracking an ad's views and its clicks; the no-argument
 * constructor turns both on. copy writes both values into another instance, so a holder can take
 * these settings without sharing this object.
 */
package cn.callalin.android.sdk.advert.track;

import cn.callalin.android.sdk.advert.ad.Copyable;

/**
 * Whether the views and the clicks of an ad are tracked.
 */
public class AdvertTrackOptions implements Copyable<AdvertTrackOptions> {
    private boolean trackView;
    private boolean trackClick;

    public AdvertTrackOptions() {
        this(true, true);
    }

    public AdvertTrackOptions(boolean trackView, boolean trackClick) {
        this.trackView = trackView;
        this.trackClick = trackClick;
    }

    public boolean isTrackView() {
        return trackView;
    }

    public void setTrackView(boolean trackView) {
        this.trackView = trackView;
    }

    public boolean isTrackClick() {
        return trackClick;
    }

    public void setTrackClick(boolean trackClick) {
        this.trackClick = trackClick;
    }

    /**
     * Overwrites both flags of target with this object's values; target must not be null.
     */
    @Override
    public void copy(AdvertTrackOptions target) {
        target.setTrackView(trackView);
        target.setTrackClick(trackClick);
    }
}
