package com.selrotro.bleapp;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034112;
        public static final int activity_vertical_margin = 2131034113;
    }
    public static final class drawable {
        public static final int ic_launcher = 2130837527;
    }
    public static final class id {
        public static final int ConsoleLog = 2131361814;
        public static final int ConsoleLogContainer = 2131361813;
        public static final int about = 2131361797;
        public static final int action_settings = 2131361852;
        public static final int address = 2131361794;
        public static final int btn_cancel = 2131361800;
        public static final int clearConsole = 2131361812;
        public static final int deviceLayout = 2131361792;
        public static final int device_list_title = 2131361795;
        public static final int disconnect = 2131361810;
        public static final int empty = 2131361799;
        public static final int name = 2131361793;
        public static final int new_devices = 2131361798;
        public static final int opsList = 2131361806;
        public static final int reconnect = 2131361811;
        public static final int scanPowerUserOp = 2131361809;
        public static final int scanRegularOp = 2131361808;
        public static final int scanStubOp = 2131361807;
        public static final int title_devices = 2131361796;
    }
    public static final class layout {
        public static final int device_element = 2130903040;
        public static final int device_list = 2130903041;
        public static final int main = 2130903043;
    }
    public static final class menu {
        public static final int main = 2131296256;
    }
    public static final class string {
        public static final int action_settings = 2131099650;
        public static final int app_name = 2131099648;
        public static final int empty = 2131099653;
        public static final int hello_world = 2131099649;
        public static final int image = 2131099652;
        public static final int no_device_to_select = 2131099657;
        public static final int paired = 2131099656;
        public static final int scanning = 2131099655;
        public static final int select_device = 2131099654;
        public static final int trackUrl = 2131099651;
    }
    public static final class style {
        public static final int AppBaseTheme = 2131165184;
        public static final int AppTheme = 2131165185;
    }
}
