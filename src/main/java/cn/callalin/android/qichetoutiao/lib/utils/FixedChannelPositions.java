package cn.callalin.android.qichetoutiao.lib.utils;

/**
 * The first two of "my channels" stay in place: they can be neither moved nor removed. Matches
 * ChannelManagerView's special item positions {0, 1}.
 */
public final class FixedChannelPositions {

    private FixedChannelPositions() {
    }

    public static boolean isFixed(int position) {
        // Keep in step with ChannelManagerView's special positions; changing one alone breaks the
        // other.
        return position == 0 || position == 1;
    }
}
