package com.torlevio.recyclerview;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int bottomEdgeSwipeOffset = 0x7f04005c;
        public static final int clickToClose = 0x7f04007b;
        public static final int drag_edge = 0x7f0400dd;
        public static final int leftEdgeSwipeOffset = 0x7f0401aa;
        public static final int rightEdgeSwipeOffset = 0x7f040279;
        public static final int show_mode = 0x7f0402b8;
        public static final int topEdgeSwipeOffset = 0x7f040391;
    }

    public static final class dimen {
        private dimen() {}

        public static final int fastscroll_default_thickness = 0x7f070119;
        public static final int fastscroll_margin = 0x7f07011a;
        public static final int fastscroll_minimum_range = 0x7f07011b;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f070128;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f070129;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f07012a;
    }

    public static final class drawable {
        private drawable() {}

        public static final int empty = 0x7f0800fb;
        public static final int net_error = 0x7f080250;
    }

    public static final class id {
        private id() {}

        public static final int empty_hint = 0x7f09020f;
        public static final int empty_iv = 0x7f090210;
        public static final int empty_tv = 0x7f090211;
        public static final int item_index_tag = 0x7f0903a0;
        public static final int item_touch_helper_previous_elevation = 0x7f0903a7;
        public static final int lay_down = 0x7f0903fa;
        public static final int loading_tv = 0x7f090482;
        public static final int net_err_bt = 0x7f09052d;
        public static final int net_err_iv = 0x7f09052e;
        public static final int net_err_tv = 0x7f09052f;
        public static final int pull_out = 0x7f0905b8;
        public static final int swipeLayout = 0x7f090709;
    }

    public static final class layout {
        private layout() {}

        public static final int view_empty = 0x7f0b0249;
        public static final int view_loading = 0x7f0b02b7;
        public static final int view_net_err = 0x7f0b02ba;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f100054;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] SwipeLayout = {
            0x7f04005c,
            0x7f04007b,
            0x7f0400dd,
            0x7f0401aa,
            0x7f040279,
            0x7f0402b8,
            0x7f040391
        };
        public static final int SwipeLayout_bottomEdgeSwipeOffset = 0;
        public static final int SwipeLayout_clickToClose = 1;
        public static final int SwipeLayout_drag_edge = 2;
        public static final int SwipeLayout_leftEdgeSwipeOffset = 3;
        public static final int SwipeLayout_rightEdgeSwipeOffset = 4;
        public static final int SwipeLayout_show_mode = 5;
        public static final int SwipeLayout_topEdgeSwipeOffset = 6;
    }
}
