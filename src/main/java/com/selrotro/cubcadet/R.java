package com.selrotro.cubcadet;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int WarningButtonFont=0x7f050004;
        public static final int WarningScreenTextItemFontSize=0x7f050006;
        public static final int WarningScreenTitleFontSize=0x7f050005;
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
        public static final int half_padding=0x7f050003;
        public static final int standard_padding=0x7f050002;
    }
    public static final class drawable {
        public static final int alertshape=0x7f020000;
        public static final int alertshape1=0x7f020001;
        public static final int background=0x7f020002;
        public static final int battery_level_icon0=0x7f020003;
        public static final int battery_level_icon100=0x7f020004;
        public static final int battery_level_icon200=0x7f020005;
        public static final int battery_level_icon25=0x7f020006;
        public static final int battery_level_icon70=0x7f020007;
        public static final int bladebuttonactive=0x7f020008;
        public static final int bladebuttonhiglighted=0x7f020009;
        public static final int bladebuttoninactive=0x7f02000a;
        public static final int bladebuttoninctive=0x7f02000b;
        public static final int bladesiconactive=0x7f02000c;
        public static final int bladesiconinactive=0x7f02000d;
        public static final int cancelbutton=0x7f02000e;
        public static final int checkpower=0x7f02000f;
        public static final int closebutton=0x7f020010;
        public static final int closebutton1=0x7f020011;
        public static final int closebutton2=0x7f020012;
        public static final int closebuttoninverted=0x7f020013;
        public static final int connection_icon_connected=0x7f020014;
        public static final int connection_icon_disconnected=0x7f020015;
        public static final int custom_dialog_bg=0x7f020016;
        public static final int ic_launcher=0x7f020017;
        public static final int ic_notify_theft=0x7f020018;
        public static final int info=0x7f020019;
        public static final int info1=0x7f02001a;
        public static final int joystick_bg=0x7f02001b;
        public static final int joystick_bg_highlight=0x7f02001c;
        public static final int joystick_bg_highlight_rc=0x7f02001d;
        public static final int joystick_bg_highlight_rs=0x7f02001e;
        public static final int joystick_bg_highlight_rx=0x7f02001f;
        public static final int joystick_bg_rc=0x7f020020;
        public static final int joystick_bg_rs=0x7f020021;
        public static final int joystick_bg_rx=0x7f020022;
        public static final int joystick_button=0x7f020023;
        public static final int launcher_icon=0x7f020024;
        public static final int lockdisabled=0x7f020025;
        public static final int locked=0x7f020026;
        public static final int lockedhighlighted=0x7f020027;
        public static final int lockopen=0x7f020028;
        public static final int messagbackground=0x7f020029;
        public static final int okbutton=0x7f02002a;
        public static final int safetybladesborder=0x7f02002b;
        public static final int safetywarningbackground=0x7f02002c;
        public static final int saftylockborder=0x7f02002d;
        public static final int share_via_barcode=0x7f02002e;
        public static final int shopper_icon=0x7f02002f;
        public static final int smallblade=0x7f020030;
        public static final int smallblade1=0x7f020031;
        public static final int smallbladeactive=0x7f020032;
        public static final int smallbladedisable=0x7f020033;
        public static final int speed0=0x7f020034;
        public static final int speed1=0x7f020035;
        public static final int speed2=0x7f020036;
        public static final int speed3=0x7f020037;
        public static final int speed4=0x7f020038;
        public static final int speed5=0x7f020039;
        public static final int speed6=0x7f02003a;
        public static final int splashbackground=0x7f02003b;
        public static final int statusbardivider=0x7f02003c;
        public static final int statusbardivider1=0x7f02003d;
        public static final int topblade1=0x7f02003e;
        public static final int toplayer=0x7f02003f;
        public static final int warningkeepdistance=0x7f020040;
        public static final int warningreadmanual=0x7f020041;
        public static final int warningsign=0x7f020042;
    }
    public static final class id {
        public static final int ConsoleLog=0x7f0a0016;
        public static final int ConsoleLogContainer=0x7f0a0015;
        public static final int about=0x7f0a0005;
        public static final int action_settings=0x7f0a003c;
        public static final int address=0x7f0a0002;
        public static final int app_layout=0x7f0a0009;
        public static final int battery=0x7f0a002f;
        public static final int battery_indicator=0x7f0a002c;
        public static final int battery_text=0x7f0a002e;
        public static final int batteryconnectiondivider=0x7f0a002d;
        public static final int btn_cancel=0x7f0a0008;
        public static final int cancleBtn=0x7f0a0037;
        public static final int clearConsole=0x7f0a0014;
        public static final int connectionstatus=0x7f0a0030;
        public static final int contentdivider=0x7f0a0029;
        public static final int deviceLayout=0x7f0a0000;
        public static final int device_list_title=0x7f0a0003;
        public static final int disconnect=0x7f0a0012;
        public static final int each_zone=0x7f0a003b;
        public static final int empty=0x7f0a0007;
        public static final int homepage=0x7f0a000a;
        public static final int messagedisplaywrapper=0x7f0a0039;
        public static final int name=0x7f0a0001;
        public static final int new_devices=0x7f0a0006;
        public static final int nrcalertclose=0x7f0a0018;
        public static final int nrcalertcontent=0x7f0a0019;
        public static final int nrcalertcontent1=0x7f0a001c;
        public static final int nrcalertdescription=0x7f0a001b;
        public static final int nrcalertdescription1=0x7f0a001f;
        public static final int nrcalertdescription2=0x7f0a0021;
        public static final int nrcalertdescription3=0x7f0a0023;
        public static final int nrcalertdialog=0x7f0a0017;
        public static final int nrcalertfooter=0x7f0a0024;
        public static final int nrcalerthead=0x7f0a001a;
        public static final int nrcalerthead1=0x7f0a001d;
        public static final int nrcalertinfo=0x7f0a0026;
        public static final int nrcalertok=0x7f0a0025;
        public static final int nrcblade=0x7f0a0034;
        public static final int nrcbody=0x7f0a0032;
        public static final int nrcclosebutton=0x7f0a0028;
        public static final int nrcjoyframe=0x7f0a0035;
        public static final int nrclock=0x7f0a0033;
        public static final int nrcsmallheader=0x7f0a0031;
        public static final int nrcspeed=0x7f0a002a;
        public static final int okBtn=0x7f0a0038;
        public static final int opsList=0x7f0a000e;
        public static final int progressBar1=0x7f0a000d;
        public static final int reconnect=0x7f0a0013;
        public static final int safetyWarning=0x7f0a0036;
        public static final int scanPowerUserOp=0x7f0a0011;
        public static final int scanRegularOp=0x7f0a0010;
        public static final int scanStubOp=0x7f0a000f;
        public static final int securityWarnSign=0x7f0a001e;
        public static final int speedbatterydivider=0x7f0a002b;
        public static final int splashbackground=0x7f0a000c;
        public static final int statusBar=0x7f0a0027;
        public static final int title_devices=0x7f0a0004;
        public static final int userMessagesWebView=0x7f0a003a;
        public static final int warnKeepDistanceImg=0x7f0a0022;
        public static final int warnReadManualImg=0x7f0a0020;
        public static final int webhome=0x7f0a000b;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f080000;
    }
    public static final class layout {
        public static final int device_element=0x7f030000;
        public static final int device_list=0x7f030001;
        public static final int home=0x7f030002;
        public static final int main=0x7f030003;
        public static final int newrcdialog=0x7f030004;
        public static final int newremote=0x7f030005;
        public static final int title_bar=0x7f030006;
        public static final int zone_list=0x7f030007;
    }
    public static final class menu {
        public static final int main=0x7f090000;
    }
    public static final class string {
        public static final int MainZone=0x7f06001d;
        public static final int SerialNumber=0x7f060024;
        public static final int ZoneA=0x7f060022;
        public static final int ZoneB=0x7f060023;
        public static final int action_settings=0x7f060002;
        public static final int app_name=0x7f060000;
        public static final int bluetoothTurnedOn=0x7f06001b;
        public static final int bluetoothUnavailable=0x7f06001c;
        public static final int cancel=0x7f060012;
        public static final int connected=0x7f060016;
        public static final int distanceWarning=0x7f06000f;
        public static final int empty=0x7f060005;
        public static final int hello_world=0x7f060001;
        public static final int image=0x7f060004;
        public static final int kCodeUnlockLocationForRc=0x7f06002b;
        public static final int kCodeUnlockLocationForRs=0x7f06002a;
        public static final int kKeepAliveFrequency=0x7f06002d;
        public static final int kMasterServiceCode=0x7f06002c;
        public static final int keepSafeDistance=0x7f060011;
        public static final int kpathToMarketAction1=0x7f06002f;
        public static final int kpathToSaleAction1=0x7f06002e;
        public static final int kpathmain1=0x7f060029;
        public static final int mainurl=0x7f060025;
        public static final int mainurlDev=0x7f060026;
        public static final int mainurlProd=0x7f060028;
        public static final int mainurlTest=0x7f060027;
        public static final int no_ble_devices=0x7f060015;
        public static final int no_device_to_select=0x7f060009;
        public static final int ok=0x7f060013;
        public static final int paired=0x7f060008;
        public static final int popup_message=0x7f060018;
        public static final int popup_no=0x7f06001a;
        public static final int popup_title=0x7f060017;
        public static final int popup_yes=0x7f060019;
        public static final int press_mow_button=0x7f06000a;
        public static final int readInstruction=0x7f060010;
        public static final int release_safety_lock=0x7f06000c;
        public static final int safetyWarning=0x7f06000e;
        public static final int scanning=0x7f060007;
        public static final int select_device=0x7f060006;
        public static final int select_zone=0x7f060014;
        public static final int start_blade=0x7f06000b;
        public static final int subzone1=0x7f06001e;
        public static final int subzone2=0x7f06001f;
        public static final int subzone3=0x7f060020;
        public static final int subzone4=0x7f060021;
        public static final int trackUrl=0x7f060003;
        public static final int your_safety=0x7f06000d;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int myCustomDialog=0x7f070002;
    }
    public static final class xml {
        public static final int config=0x7f040000;
    }
}
