package com.ixrovia.uicomponents;

public final class R {
    public static final class drawable {
        public static final int no_data = 2130837510;
        public static final int not_started = 2130837511;
        public static final int progress_bar_0 = 2130837512;
        public static final int progress_bar_1 = 2130837513;
        public static final int progress_bar_2 = 2130837514;
        public static final int progress_bar_3 = 2130837515;
        public static final int running = 2130837517;
        public static final int white_noise = 2130837520;
    }

    public static final class string {
        public static final int app_name = 2131165185;
    }
}
