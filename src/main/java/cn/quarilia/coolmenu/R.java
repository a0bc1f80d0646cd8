package cn.quarilia.coolmenu;

public final class R {

    public static final class attr {
        public static final int centerLayout = 2130771968;
        public static final int isDrag = 2130771972;
        public static final int isFling = 2130771973;
    }

    public static final class dimen {
        public static final int cool_menu_wrap_content = 2131362194;
    }

    public static final class id {
        public static final int coolmenu = 2131755380;
    }

    public static final class layout {
        public static final int center = 2130968657;
        public static final int dialog_menu = 2130968685;
    }

    public static final class string {
        public static final int app_name = 2131296403;
    }

    public static final class styleable {
        public static final int coolmenu_centerLayout = 0;
        public static final int coolmenu_isDrag = 1;
        public static final int coolmenu_isFling = 2;
        public static final int[] coolmenu = {R.attr.centerLayout, R.attr.isDrag, R.attr.isFling};
    }
}
