package com.dorsalia.sharemedia;

public final class R {
    public static final class anim {
        public static final int cycle_7 = 0x7f010000;
        public static final int left_to_ri = 0x7f010001;
        public static final int left_to_right = 0x7f010002;
        public static final int push_out = 0x7f010003;
        public static final int right_to_left = 0x7f010004;
        public static final int shake = 0x7f010005;
        public static final int slide_in_top = 0x7f010006;
        public static final int slide_out = 0x7f010007;
        public static final int slide_out_left = 0x7f010008;
        public static final int slide_out_right = 0x7f010009;
    }
    public static final class attr {
        public static final int adSize = 0x7f020000;
        public static final int adSizes = 0x7f020001;
        public static final int adUnitId = 0x7f020002;
        public static final int buttonSize = 0x7f020003;
        public static final int circleCrop = 0x7f020004;
        public static final int colorScheme = 0x7f020005;
        public static final int imageAspectRatio = 0x7f020006;
        public static final int imageAspectRatioAdjust = 0x7f020007;
        public static final int scopeUris = 0x7f020008;
        public static final int src = 0x7f020009;
    }
    public static final class color {
        public static final int colorAccent = 0x7f030000;
        public static final int colorPrimary = 0x7f030001;
        public static final int colorPrimaryDark = 0x7f030002;
        /** 进度条中心点颜色 */
        public static final int color_preloader_center = 0x7f030003;
        /** 进度条结束位置颜色 */
        public static final int color_preloader_end = 0x7f030004;
        /** 进度条开始位置颜色 */
        public static final int color_preloader_start = 0x7f030005;
        public static final int common_google_signin_btn_text_dark = 0x7f030006;
        public static final int common_google_signin_btn_text_dark_default = 0x7f030007;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f030008;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f030009;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f03000a;
        public static final int common_google_signin_btn_text_light = 0x7f03000b;
        public static final int common_google_signin_btn_text_light_default = 0x7f03000c;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f03000d;
        public static final int common_google_signin_btn_text_light_focused = 0x7f03000e;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f03000f;
        public static final int common_google_signin_btn_tint = 0x7f030010;
        public static final int effectcolor = 0x7f030011;
        public static final int firstscreen = 0x7f030012;
        public static final int sendbtn = 0x7f030013;
        public static final int transparent = 0x7f030014;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f040000;
        public static final int activity_vertical_margin = 0x7f040001;
    }
    public static final class drawable {
        public static final int actionbar_strip = 0x7f050000;
        public static final int android_icon = 0x7f050001;
        public static final int apk_icon = 0x7f050002;
        public static final int apk_share_strip = 0x7f050003;
        public static final int bg_left_right = 0x7f050004;
        public static final int button_effact = 0x7f050005;
        public static final int button_effect_firstscreen = 0x7f050006;
        public static final int cancel_icon = 0x7f050007;
        public static final int candy1 = 0x7f050008;
        public static final int candy10 = 0x7f050009;
        public static final int candy11 = 0x7f05000a;
        public static final int candy12 = 0x7f05000b;
        public static final int candy13 = 0x7f05000c;
        public static final int candy14 = 0x7f05000d;
        public static final int candy15 = 0x7f05000e;
        public static final int candy16 = 0x7f05000f;
        public static final int candy2 = 0x7f050010;
        public static final int candy3 = 0x7f050011;
        public static final int candy4 = 0x7f050012;
        public static final int candy5 = 0x7f050013;
        public static final int candy6 = 0x7f050014;
        public static final int candy7 = 0x7f050015;
        public static final int candy8 = 0x7f050016;
        public static final int candy9 = 0x7f050017;
        public static final int checkbox_off = 0x7f050018;
        public static final int checkbox_on = 0x7f050019;
        public static final int common_full_open_on_phone = 0x7f05001a;
        public static final int common_google_signin_btn_icon_dark = 0x7f05001b;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f05001c;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f05001d;
        public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f05001e;
        public static final int common_google_signin_btn_icon_disabled = 0x7f05001f;
        public static final int common_google_signin_btn_icon_light = 0x7f050020;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f050021;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f050022;
        public static final int common_google_signin_btn_icon_light_normal_background = 0x7f050023;
        public static final int common_google_signin_btn_text_dark = 0x7f050024;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f050025;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f050026;
        public static final int common_google_signin_btn_text_dark_normal_background = 0x7f050027;
        public static final int common_google_signin_btn_text_disabled = 0x7f050028;
        public static final int common_google_signin_btn_text_light = 0x7f050029;
        public static final int common_google_signin_btn_text_light_focused = 0x7f05002a;
        public static final int common_google_signin_btn_text_light_normal = 0x7f05002b;
        public static final int common_google_signin_btn_text_light_normal_background = 0x7f05002c;
        public static final int delete = 0x7f05002d;
        public static final int device_button_shape = 0x7f05002e;
        public static final int device_button_shape_connected = 0x7f05002f;
        public static final int device_button_shape_wait = 0x7f050030;
        public static final int device_icon = 0x7f050031;
        public static final int device_remote = 0x7f050032;
        public static final int dialogboundrytrans = 0x7f050033;
        public static final int dialoglower = 0x7f050034;
        public static final int dialogupper = 0x7f050035;
        public static final int extra_menu = 0x7f050036;
        public static final int first_screen_ic_launcher = 0x7f050037;
        public static final int googleg_disabled_color_18 = 0x7f050038;
        public static final int googleg_standard_color_18 = 0x7f050039;
        public static final int hotspot_icon_app = 0x7f05003a;
        public static final int ic_launcher = 0x7f05003b;
        public static final int ipad_icon = 0x7f05003c;
        public static final int leftarrow = 0x7f05003d;
        public static final int more_icon_app = 0x7f05003e;
        public static final int newnewnewnew = 0x7f05003f;
        public static final int ok_icon = 0x7f050040;
        public static final int progress = 0x7f050041;
        public static final int progress_bar_color = 0x7f050042;
        public static final int progress_bar_style = 0x7f050043;
        public static final int receive_circle = 0x7f050044;
        public static final int received_icon = 0x7f050045;
        public static final int recieve_icon_app = 0x7f050046;
        public static final int rectangle_cross = 0x7f050047;
        public static final int remote_device_bg = 0x7f050048;
        public static final int remote_icon = 0x7f050049;
        public static final int rightarrow = 0x7f05004a;
        public static final int round_linear = 0x7f05004b;
        public static final int screen = 0x7f05004c;
        public static final int screen_send_receive_bg = 0x7f05004d;
        public static final int search_icon_contact = 0x7f05004e;
        public static final int send_circle = 0x7f05004f;
        public static final int send_icon_app = 0x7f050050;
        public static final int sendbtn_effect = 0x7f050051;
        public static final int settingicon = 0x7f050052;
        public static final int strip = 0x7f050053;
        public static final int strip_for_name = 0x7f050054;
        public static final int swipe_left = 0x7f050055;
        public static final int swipe_right = 0x7f050056;
        public static final int up_icon = 0x7f050057;
        public static final int upgrade_icon = 0x7f050058;
        public static final int wifiicon = 0x7f050059;
    }
    public static final class id {
        public static final int Title_relative = 0x7f060000;
        public static final int Top_relative_layout = 0x7f060001;
        public static final int actionbar = 0x7f060002;
        public static final int actionbar_layout = 0x7f060003;
        public static final int adUnit = 0x7f060004;
        public static final int adapterlinear = 0x7f060005;
        public static final int adchoiceContainer = 0x7f060006;
        public static final int adjust_height = 0x7f060007;
        public static final int adjust_width = 0x7f060008;
        public static final int apkRelativeLayout = 0x7f060009;
        public static final int apk_size_text = 0x7f06000a;
        public static final int apkimageview = 0x7f06000b;
        public static final int appName_text = 0x7f06000c;
        public static final int appStatusTextView = 0x7f06000d;
        public static final int app_icon = 0x7f06000e;
        public static final int app_status = 0x7f06000f;
        public static final int appnameTextView = 0x7f060010;
        public static final int appnametextview = 0x7f060011;
        public static final int auto = 0x7f060012;
        public static final int autoconnectButton = 0x7f060013;
        public static final int autoconnectrelative = 0x7f060014;
        public static final int autoconnectwithouttaprelative = 0x7f060015;
        public static final int autoreconnectButton = 0x7f060016;
        public static final int autoreconnectrelative = 0x7f060017;
        public static final int autoreconnectwithouttapButton = 0x7f060018;
        public static final int belowautconnectwithouttapview = 0x7f060019;
        public static final int belowautoconnectview = 0x7f06001a;
        public static final int btn1status = 0x7f06001b;
        public static final int btn2status = 0x7f06001c;
        public static final int btn3status = 0x7f06001d;
        public static final int btn4status = 0x7f06001e;
        public static final int btn5status = 0x7f06001f;
        public static final int btnCancel = 0x7f060020;
        public static final int btnCross = 0x7f060021;
        public static final int btnExit = 0x7f060022;
        public static final int btnExtra = 0x7f060023;
        public static final int btnSend = 0x7f060024;
        public static final int btnUpgrade = 0x7f060025;
        public static final int btnapk = 0x7f060026;
        public static final int btncancel = 0x7f060027;
        public static final int btncross = 0x7f060028;
        public static final int btndelete = 0x7f060029;
        public static final int btndevice1 = 0x7f06002a;
        public static final int btndevice2 = 0x7f06002b;
        public static final int btndevice3 = 0x7f06002c;
        public static final int btndevice4 = 0x7f06002d;
        public static final int btndevice5 = 0x7f06002e;
        public static final int btndevice6 = 0x7f06002f;
        public static final int btndevicenotfound = 0x7f060030;
        public static final int btnforself = 0x7f060031;
        public static final int btninwindow = 0x7f060032;
        public static final int btnleft = 0x7f060033;
        public static final int btnok = 0x7f060034;
        public static final int btnpic = 0x7f060035;
        public static final int btnreceive = 0x7f060036;
        public static final int btnreceive_firstscreen = 0x7f060037;
        public static final int btnreceived = 0x7f060038;
        public static final int btnreceiver = 0x7f060039;
        public static final int btnrelative = 0x7f06003a;
        public static final int btnright = 0x7f06003b;
        public static final int btnsend = 0x7f06003c;
        public static final int btnsetting = 0x7f06003d;
        public static final int btnupgrade = 0x7f06003e;
        public static final int button2 = 0x7f06003f;
        public static final int button3 = 0x7f060040;
        public static final int buttonSendNow = 0x7f060041;
        public static final int buttonrelative = 0x7f060042;
        public static final int checkBox1 = 0x7f060043;
        public static final int container_all_button = 0x7f060044;
        public static final int dark = 0x7f060045;
        public static final int deletebtnview = 0x7f060046;
        public static final int device_not_found_linear = 0x7f060047;
        public static final int device_relative = 0x7f060048;
        public static final int device_type = 0x7f060049;
        public static final int devicelisttextview = 0x7f06004a;
        public static final int devicerelative = 0x7f06004b;
        public static final int deviceview = 0x7f06004c;
        public static final int discover_device_list = 0x7f06004d;
        public static final int editText1 = 0x7f06004e;
        public static final int editTextEnterReceipents = 0x7f06004f;
        public static final int editTextsearchapk = 0x7f060050;
        public static final int firstrelative = 0x7f060051;
        public static final int gridapk = 0x7f060052;
        public static final int hotspot_relative = 0x7f060053;
        public static final int icon = 0x7f060054;
        public static final int icon_only = 0x7f060055;
        public static final int imageView1 = 0x7f060056;
        public static final int imageView2 = 0x7f060057;
        public static final int imageView3 = 0x7f060058;
        public static final int imageViewHelp = 0x7f060059;
        public static final int imageViewSetting = 0x7f06005a;
        public static final int imageView_hotspot = 0x7f06005b;
        public static final int imageView_more = 0x7f06005c;
        public static final int imageViewreceive = 0x7f06005d;
        public static final int imageViewsend = 0x7f06005e;
        public static final int imgvie2 = 0x7f06005f;
        public static final int imgview = 0x7f060060;
        public static final int imgview1 = 0x7f060061;
        public static final int imgview2 = 0x7f060062;
        public static final int ip_address = 0x7f060063;
        public static final int light = 0x7f060064;
        public static final int linearLayout1 = 0x7f060065;
        public static final int linearLayout2 = 0x7f060066;
        public static final int linearinfo = 0x7f060067;
        public static final int listView_received = 0x7f060068;
        public static final int listviewTextview = 0x7f060069;
        public static final int listviewfordevice = 0x7f06006a;
        public static final int mainadView = 0x7f06006b;
        public static final int mediaimageselectionButton = 0x7f06006c;
        public static final int mediaokbtn = 0x7f06006d;
        public static final int mediavideoselectionButton = 0x7f06006e;
        public static final int more_relative = 0x7f06006f;
        public static final int nativeAdBody = 0x7f060070;
        public static final int nativeAdCallToAction = 0x7f060071;
        public static final int nativeAdContainer = 0x7f060072;
        public static final int nativeAdIcon = 0x7f060073;
        public static final int nativeAdMedia = 0x7f060074;
        public static final int nativeAdTitle = 0x7f060075;
        public static final int none = 0x7f060076;
        public static final int packagenameTextView = 0x7f060077;
        public static final int packagenametextview = 0x7f060078;
        public static final int progressBar = 0x7f060079;
        public static final int progressBar1 = 0x7f06007a;
        public static final int progress_relative = 0x7f06007b;
        public static final int receiveProgressbar_relative = 0x7f06007c;
        public static final int receiveRelative = 0x7f06007d;
        public static final int receivedListView = 0x7f06007e;
        public static final int receivedListView_TextView = 0x7f06007f;
        public static final int receivedRelativeLayout = 0x7f060080;
        public static final int receivedView_sender = 0x7f060081;
        public static final int relativeHelp = 0x7f060082;
        public static final int relativeLayout = 0x7f060083;
        public static final int relativeLayout1 = 0x7f060084;
        public static final int relativeLayout2 = 0x7f060085;
        public static final int relativeLayout3 = 0x7f060086;
        public static final int relativeLayout4 = 0x7f060087;
        public static final int relativeLayout5 = 0x7f060088;
        public static final int relativeName = 0x7f060089;
        public static final int relativeSetting = 0x7f06008a;
        public static final int relativelistview = 0x7f06008b;
        public static final int relativespinner = 0x7f06008c;
        public static final int remote_relative = 0x7f06008d;
        public static final int remoteview = 0x7f06008e;
        public static final int selectDeselectRelative = 0x7f06008f;
        public static final int sendProgressBar = 0x7f060090;
        public static final int sendProgressRelative = 0x7f060091;
        public static final int sendRelative = 0x7f060092;
        public static final int send_Progress_rel = 0x7f060093;
        public static final int send_cancel_linear = 0x7f060094;
        public static final int send_progress_Relative = 0x7f060095;
        public static final int sponserText = 0x7f060096;
        public static final int standard = 0x7f060097;
        public static final int textView1 = 0x7f060098;
        public static final int textView3 = 0x7f060099;
        public static final int textView4 = 0x7f06009a;
        public static final int textViewAppname = 0x7f06009b;
        public static final int textViewFileName = 0x7f06009c;
        public static final int textViewPercent = 0x7f06009d;
        public static final int textViewTitle = 0x7f06009e;
        public static final int textView_appName = 0x7f06009f;
        public static final int textView_fileName = 0x7f0600a0;
        public static final int textView_hotspot = 0x7f0600a1;
        public static final int textView_more = 0x7f0600a2;
        public static final int textView_percent = 0x7f0600a3;
        public static final int textView_title = 0x7f0600a4;
        public static final int textViewappame = 0x7f0600a5;
        public static final int textforinstr = 0x7f0600a6;
        public static final int textlin = 0x7f0600a7;
        public static final int textviewautoconnect = 0x7f0600a8;
        public static final int textviewautoreconnect = 0x7f0600a9;
        public static final int textviewautoreconnectwithouttap = 0x7f0600aa;
        public static final int textviewdevice1 = 0x7f0600ab;
        public static final int textviewdevice2 = 0x7f0600ac;
        public static final int textviewdevice3 = 0x7f0600ad;
        public static final int textviewdevice4 = 0x7f0600ae;
        public static final int textviewdevice5 = 0x7f0600af;
        public static final int textviewselfdevicename = 0x7f0600b0;
        public static final int textviewselfhotspot = 0x7f0600b1;
        public static final int top_relative_layout_setting = 0x7f0600b2;
        public static final int toprelative = 0x7f0600b3;
        public static final int toprelative1 = 0x7f0600b4;
        public static final int topview = 0x7f0600b5;
        public static final int username = 0x7f0600b6;
        public static final int view1 = 0x7f0600b7;
        public static final int viewapk = 0x7f0600b8;
        public static final int viewreceived = 0x7f0600b9;
        public static final int wide = 0x7f0600ba;
    }
    public static final class integer {
        public static final int google_play_services_version = 0x7f070000;
    }
    public static final class layout {
        public static final int activity_in_app = 0x7f080000;
        public static final int activity_main = 0x7f080001;
        public static final int ad_unit_mediaview_new = 0x7f080002;
        public static final int apk_adapter = 0x7f080003;
        public static final int app_activity_main = 0x7f080004;
        public static final int custom_dialog = 0x7f080005;
        public static final int device_button_show = 0x7f080006;
        public static final int device_list_show = 0x7f080007;
        public static final int device_not_found = 0x7f080008;
        public static final int device_not_found_alert = 0x7f080009;
        public static final int device_not_found_ios_msg = 0x7f08000a;
        public static final int device_not_found_ios_msg_alert = 0x7f08000b;
        public static final int discoveryadapter = 0x7f08000c;
        public static final int exit_ads_popup = 0x7f08000d;
        public static final int first_activity = 0x7f08000e;
        public static final int mediaselectiiondialog = 0x7f08000f;
        public static final int received_activity = 0x7f080010;
        public static final int received_adapter = 0x7f080011;
        public static final int received_apk_adapter = 0x7f080012;
        public static final int received_view = 0x7f080013;
        public static final int received_view_sender = 0x7f080014;
        public static final int self_connected_name = 0x7f080015;
        public static final int send_progress_layout = 0x7f080016;
        public static final int send_receive = 0x7f080017;
        public static final int send_receive_activity = 0x7f080018;
        public static final int send_sms = 0x7f080019;
        public static final int setting = 0x7f08001a;
        public static final int settingxml = 0x7f08001b;
        public static final int swipe_remote_device = 0x7f08001c;
        public static final int swipeview = 0x7f08001d;
        public static final int transparent_activity = 0x7f08001e;
    }
    public static final class menu {
        public static final int main = 0x7f090000;
    }
    public static final class mipmap {
        public static final int ic_launcher = 0x7f0a0000;
    }
    public static final class string {
        public static final int action_settings = 0x7f0b0000;
        /** AD Mob Id  */
        public static final int admobId = 0x7f0b0001;
        public static final int all_local_device_list = 0x7f0b0002;
        public static final int app_name = 0x7f0b0003;
        public static final int app_version = 0x7f0b0004;
        public static final int command_separator = 0x7f0b0005;
        public static final int common_google_play_services_enable_button = 0x7f0b0006;
        public static final int common_google_play_services_enable_text = 0x7f0b0007;
        public static final int common_google_play_services_enable_title = 0x7f0b0008;
        public static final int common_google_play_services_install_button = 0x7f0b0009;
        public static final int common_google_play_services_install_text = 0x7f0b000a;
        public static final int common_google_play_services_install_title = 0x7f0b000b;
        public static final int common_google_play_services_notification_channel_name = 0x7f0b000c;
        public static final int common_google_play_services_notification_ticker = 0x7f0b000d;
        public static final int common_google_play_services_unknown_issue = 0x7f0b000e;
        public static final int common_google_play_services_unsupported_text = 0x7f0b000f;
        public static final int common_google_play_services_update_button = 0x7f0b0010;
        public static final int common_google_play_services_update_text = 0x7f0b0011;
        public static final int common_google_play_services_update_title = 0x7f0b0012;
        public static final int common_google_play_services_updating_text = 0x7f0b0013;
        public static final int common_google_play_services_wear_update_text = 0x7f0b0014;
        public static final int common_open_on_phone = 0x7f0b0015;
        public static final int common_signin_button_text = 0x7f0b0016;
        public static final int common_signin_button_text_long = 0x7f0b0017;
        public static final int device_name = 0x7f0b0018;
        public static final int device_not_show_on_other_side = 0x7f0b0019;
        public static final int device_type = 0x7f0b001a;
        public static final int for_ios_device = 0x7f0b001b;
        public static final int hotsopt_name_starts_with = 0x7f0b001c;
        public static final int icon_desc = 0x7f0b001d;
        public static final int image_desc = 0x7f0b001e;
        public static final int permission_dialog_message = 0x7f0b001f;
        public static final int protocol_version = 0x7f0b0020;
        public static final int s1 = 0x7f0b0021;
        public static final int s2 = 0x7f0b0022;
        public static final int s3 = 0x7f0b0023;
        public static final int s4 = 0x7f0b0024;
        public static final int s5 = 0x7f0b0025;
        public static final int s6 = 0x7f0b0026;
        public static final int s7 = 0x7f0b0027;
        public static final int short_app_name = 0x7f0b0028;
        public static final int title_activity_in_app = 0x7f0b0029;
        public static final int user_name = 0x7f0b002a;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f0c0000;
        public static final int AppTheme = 0x7f0c0001;
        public static final int PauseDialog = 0x7f0c0002;
        public static final int PauseDialogAnimation = 0x7f0c0003;
        public static final int Theme_IAPTheme = 0x7f0c0004;
        public static final int Theme_Transparent = 0x7f0c0005;
    }
    public static final class styleable {
        /** Attributes that can be used with a AdsAttrs.
           @see #AdsAttrs_adSize
           @see #AdsAttrs_adSizes
           @see #AdsAttrs_adUnitId
         */
        public static final int[] AdsAttrs = {
            0x7f020000, 0x7f020001, 0x7f020002
        };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        /** Attributes that can be used with a GIFView.
           @see #GIFView_src
         */
        public static final int[] GIFView = {
            0x7f020009
        };
        public static final int GIFView_src = 0;
        /** Attributes that can be used with a LoadingImageView.
           @see #LoadingImageView_circleCrop
           @see #LoadingImageView_imageAspectRatio
           @see #LoadingImageView_imageAspectRatioAdjust
         */
        public static final int[] LoadingImageView = {
            0x7f020004, 0x7f020006, 0x7f020007
        };
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        /** Attributes that can be used with a SignInButton.
           @see #SignInButton_buttonSize
           @see #SignInButton_colorScheme
           @see #SignInButton_scopeUris
         */
        public static final int[] SignInButton = {
            0x7f020003, 0x7f020005, 0x7f020008
        };
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    };
    public static final class xml {
        public static final int app_tracker = 0x7f0e0000;
    }
}
