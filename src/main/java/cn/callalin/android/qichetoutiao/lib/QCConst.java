/*
 * Global mutable fields written at runtime and read across screens. They stay 0 or null until
 * something fills them.
 */
package cn.callalin.android.qichetoutiao.lib;

/**
 * 头条模块的共享常量与运行时状态
 */
public final class QCConst {
    public static int screenWidth;
    public static int screenHeight;
    /** 竖版、横版横幅，由 MultiChannelActivity 载入 */
    public static String verticalBanner;
    public static String horizontalBanner;

    /** 正文字号，保存的是序号 */
    public enum TextSize {
        SMALL, MIDDLE, BIG, BIGGER
    }

    private QCConst() {
    }
}
