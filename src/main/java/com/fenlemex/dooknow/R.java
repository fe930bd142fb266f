package com.fenlemex.dooknow;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int splash=0x7f020002;
        public static final int title=0x7f020003;
    }
    public static final class id {
        public static final int btnReturn=0x7f060002;
        public static final int container=0x7f060000;
        public static final int header=0x7f060001;
        public static final int imageView1=0x7f060003;
        public static final int webView=0x7f060004;
    }
    public static final class layout {
        public static final int activity_push_viewer=0x7f030000;
    }
    public static final class string {
        public static final int UPGRADE_KEY=0x7f050003;
        public static final int WEB_SERVER=0x7f050002;
        public static final int app_name=0x7f050004;
        public static final int btnCancel=0x7f050006;
        public static final int btnReturn=0x7f050000;
        public static final int btnUpdate=0x7f050005;
        public static final int image=0x7f050001;
        public static final int offlineMessage=0x7f050008;
        public static final int returnMessage=0x7f050007;
        public static final int updateMessage=0x7f050009;
    }
    public static final class xml {
        public static final int config=0x7f040000;
    }
}
