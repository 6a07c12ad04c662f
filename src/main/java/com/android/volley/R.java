package com.android.volley;

public final class R {

    public static final class dimen {
        public static final int photo_crop_stroke_width = 2131296346;
        public static final int photo_crop_width = 2131296347;
        public static final int photo_preview_size = 2131296348;
    }

    public static final class color {
        public static final int photo_crop_dim_color = 2131492935;
        public static final int photo_crop_highlight_color = 2131492936;
        public static final int solid_black = 2131492953;
    }

    public static final class string {
        public static final int auth_failed = 2131165206;
        public static final int generic_error = 2131165219;
        public static final int generic_server_down = 2131165220;
        public static final int generic_server_timeout = 2131165221;
        public static final int no_internet = 2131165226;
        public static final int no_network_connection = 2131165227;
        public static final int parsing_failed = 2131165228;
    }
}
