package org.andengine;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int padding_large = 0x7f040002;
        public static final int padding_medium = 0x7f040001;
        public static final int padding_small = 0x7f040000;
    }
    public static final class drawable {
        public static final int ic_launcher = 0x7f020000;
    }
    public static final class id {
        public static final int menu_settings = 0x7f070010;
        public static final int adView = 0x7f070001;
        public static final int umeng_analytics_app = 0x7f070002;
        public static final int umeng_analytics_appIcon = 0x7f070003;
        public static final int umeng_analytics_description = 0x7f070007;
        public static final int umeng_analytics_notification = 0x7f070005;
        public static final int umeng_analytics_progress_bar = 0x7f070008;
        public static final int umeng_analytics_progress_text = 0x7f070004;
        public static final int umeng_analytics_title = 0x7f070006;
        public static final int umeng_common_app = 0x7f070009;
        public static final int umeng_common_appIcon = 0x7f07000a;
        public static final int umeng_common_description = 0x7f07000e;
        public static final int umeng_common_notification = 0x7f07000c;
        public static final int umeng_common_progress_bar = 0x7f07000f;
        public static final int umeng_common_progress_text = 0x7f07000b;
        public static final int umeng_common_title = 0x7f07000d;
        public static final int xmllayoutexample_rendersurfaceview = 0x7f070000;
    }
    public static final class layout {
        public static final int activity_main = 0x7f030000;
        public static final int umeng_analytics_download_notification = 0x7f030001;
        public static final int umeng_common_download_notification = 0x7f030002;
    }
    public static final class menu {
        public static final int activity_main = 0x7f060000;
    }
    public static final class string {
        public static final int UMAppUpdate = 0x7f050014;
        public static final int UMBreak_Network = 0x7f05000f;
        public static final int UMDialog_InstallAPK = 0x7f050017;
        public static final int UMGprsCondition = 0x7f050012;
        public static final int UMNewVersion = 0x7f050011;
        public static final int UMNotNow = 0x7f050015;
        public static final int UMToast_IsUpdating = 0x7f050016;
        public static final int UMUpdateNow = 0x7f050013;
        public static final int UMUpdateTitle = 0x7f050010;
        public static final int app_name = 0x7f050000;
        public static final int game_over = 0x7f05000c;
        public static final int hello_world = 0x7f050001;
        public static final int level = 0x7f050004;
        public static final int main_menu = 0x7f05000e;
        public static final int menu_settings = 0x7f050002;
        public static final int praise_excellent = 0x7f050008;
        public static final int praise_good = 0x7f050006;
        public static final int praise_nice = 0x7f050007;
        public static final int praise_perfect = 0x7f05000a;
        public static final int praise_super = 0x7f050009;
        public static final int restart = 0x7f05000d;
        public static final int score = 0x7f050005;
        public static final int time = 0x7f05000b;
        public static final int title_activity_main = 0x7f050003;
    }
}
