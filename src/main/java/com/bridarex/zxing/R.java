package com.bridarex.zxing;

public final class R {

    public static final class drawable {
        public static final int qr_code_bg = 2130837975;
        public static final int scan_line = 2130837990;
        public static final int shadow = 2130838007;
    }

    public static final class id {
        public static final int capture_container = 2131558459;
        public static final int capture_crop_view = 2131558461;
        public static final int capture_mask_bottom = 2131558463;
        public static final int capture_mask_left = 2131558464;
        public static final int capture_mask_right = 2131558465;
        public static final int capture_mask_top = 2131558460;
        public static final int capture_preview = 2131558458;
        public static final int capture_scan_line = 2131558462;
        public static final int decode = 2131558406;
        public static final int decode_failed = 2131558407;
        public static final int decode_succeeded = 2131558408;
        public static final int quit = 2131558409;
        public static final int restart_preview = 2131558410;
        public static final int return_scan_result = 2131558411;
    }

    public static final class layout {
        public static final int activity_capture = 2130903062;
    }

    public static final class string {
        public static final int app_name = 2131099789;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165191;
        public static final int activity_vertical_margin = 2131165206;
    }

    public static final class style {
        public static final int AppTheme = 2131361795;
    }

    public static final class raw {
        public static final int beep = 2131034112;
    }
}
