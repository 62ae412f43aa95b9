package com.ixretec.deyimlersozlugu;

public final class R {

    public static final class color {
        public static int colorFavorite = 2131034163;
        public static int colorOnPrimary = 2131034164;
        public static int colorPrimary = 2131034165;
        public static int colorPrimaryDark = 2131034166;
        public static int ic_launcher_background = 2131034226;
        public static int maincolor = 2131034662;
        public static int medicalBlue = 2131034827;
        public static int theme1 = 2131034905;
        public static int theme10 = 2131034906;
        public static int theme11 = 2131034907;
        public static int theme12 = 2131034908;
        public static int theme2 = 2131034909;
        public static int theme3 = 2131034910;
        public static int theme4 = 2131034911;
        public static int theme5 = 2131034912;
        public static int theme6 = 2131034913;
        public static int theme7 = 2131034914;
        public static int theme8 = 2131034915;
        public static int theme9 = 2131034916;
        public static int white = 2131034919;

        private color() {
        }
    }

    private R() {
    }

    public static final class drawable {
        public static int bg_button_filled = 2131165309;
        public static int bg_button_outline = 2131165310;
        public static int bg_main_gradient = 2131165311;
        public static int bubble_bg = 2131165320;
        public static int deyimlerico = 2131165345;
        public static int deyimlericosplash = 2131165346;
        public static int dict = 2131165347;
        public static int favourites = 2131165348;
        public static int history = 2131165351;
        public static int ic_apps = 2131165352;
        public static int ic_arrow_back = 2131165353;
        public static int ic_check = 2131165361;
        public static int ic_contact = 2131165364;
        public static int ic_delete = 2131165365;
        public static int ic_favorite_black_24dp = 2131165366;
        public static int ic_favorite_border_black_24dp = 2131165367;
        public static int ic_info = 2131165368;
        public static int ic_launcher_background = 2131165370;
        public static int ic_launcher_foreground = 2131165371;
        public static int ic_medical = 2131165375;
        public static int ic_mic_black_24dp = 2131165376;
        public static int ic_palette = 2131165381;
        public static int ic_share = 2131165383;
        public static int ic_share_black_24dp = 2131165384;
        public static int ic_star = 2131165385;
        public static int medical = 2131165408;
        public static int medicalsplash = 2131165409;
        public static int palette = 2131165463;
        public static int rounded_bg = 2131165464;
        public static int settings = 2131165465;

        private drawable() {
        }
    }

    public static final class font {
        public static int avenir = 2131230720;

        private font() {
        }
    }

    public static final class id {
        public static int action_delete_all = 2131296313;
        public static int action_search = 2131296321;
        public static int ad_view_container = 2131296325;
        public static int appName = 2131296335;
        public static int btnAbout = 2131296355;
        public static int btnContact = 2131296356;
        public static int btnFavorite = 2131296357;
        public static int btnMoreApps = 2131296358;
        public static int btnRate = 2131296359;
        public static int btnShare = 2131296360;
        public static int btnSpeak = 2131296361;
        public static int bubbleText = 2131296362;
        public static int cardDictionary = 2131296365;
        public static int cardFavorites = 2131296366;
        public static int cardHistory = 2131296367;
        public static int cardSettings = 2131296368;
        public static int cardsLayout = 2131296369;
        public static int check1 = 2131296377;
        public static int check10 = 2131296378;
        public static int check11 = 2131296379;
        public static int check12 = 2131296380;
        public static int check13 = 2131296381;
        public static int check14 = 2131296382;
        public static int check15 = 2131296383;
        public static int check2 = 2131296384;
        public static int check3 = 2131296385;
        public static int check4 = 2131296386;
        public static int check5 = 2131296387;
        public static int check6 = 2131296388;
        public static int check7 = 2131296389;
        public static int check8 = 2131296390;
        public static int check9 = 2131296391;
        public static int customFastScrollBar = 2131296412;
        public static int d_msg = 2131296415;
        public static int d_title = 2131296416;
        public static int dictionaryIcon = 2131296430;
        public static int dictionaryText = 2131296431;
        public static int favoritesIcon = 2131296462;
        public static int favoritesText = 2131296463;
        public static int gridThemes = 2131296484;
        public static int guideline37 = 2131296487;
        public static int guidelineBottom = 2131296488;
        public static int guidelineTop = 2131296489;
        public static int historyIcon = 2131296493;
        public static int historyText = 2131296494;
        public static int ivMedicalIcon = 2131296512;
        public static int layoutButtons = 2131296517;
        public static int layoutButtons2 = 2131296518;
        public static int layoutThemeTitle = 2131296519;
        public static int medicalIcon = 2131296554;
        public static int never = 2131296596;
        public static int progressBar = 2131296640;
        public static int rate_now = 2131296644;
        public static int recyclerView = 2131296647;
        public static int rowFavoritesHistory = 2131296655;
        public static int scrollView = 2131296665;
        public static int serit = 2131296680;
        public static int settingsIcon = 2131296681;
        public static int settingsText = 2131296682;
        public static int textSpace = 2131296732;
        public static int themeBox1 = 2131296746;
        public static int themeBox10 = 2131296747;
        public static int themeBox11 = 2131296748;
        public static int themeBox12 = 2131296749;
        public static int themeBox13 = 2131296750;
        public static int themeBox14 = 2131296751;
        public static int themeBox15 = 2131296752;
        public static int themeBox2 = 2131296753;
        public static int themeBox3 = 2131296754;
        public static int themeBox4 = 2131296755;
        public static int themeBox5 = 2131296756;
        public static int themeBox6 = 2131296757;
        public static int themeBox7 = 2131296758;
        public static int themeBox8 = 2131296759;
        public static int themeBox9 = 2131296760;
        public static int themeHeaderStripe = 2131296761;
        public static int toolbar = 2131296767;
        public static int topBarCard = 2131296769;
        public static int tvSplashTitle = 2131296783;
        public static int txtMeaning = 2131296784;
        public static int txtTitle = 2131296785;
        public static int wordText = 2131296802;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_detail = 2131492892;
        public static int activity_dictionary = 2131492893;
        public static int activity_favorites = 2131492894;
        public static int activity_history = 2131492895;
        public static int activity_main = 2131492896;
        public static int activity_settings = 2131492897;
        public static int activity_splash = 2131492898;
        public static int exit_diyalog = 2131492918;
        public static int item_word = 2131492921;

        private layout() {
        }
    }

    public static final class menu {
        public static int menu_dictionary = 2131623936;
        public static int menu_favorites = 2131623937;
        public static int menu_history = 2131623938;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_background = 2131689473;
        public static int ic_launcher_foreground = 2131689474;
        public static int ic_launcher_round = 2131689475;

        private mipmap() {
        }
    }

    public static final class string {
        public static int about = 2131820571;
        public static int about_us = 2131820572;
        public static int added_favorites = 2131820573;
        public static int admob_app_open_ad_unit_id = 2131820574;
        public static int admob_banner_ad_unit_id = 2131820575;
        public static int admob_interstitial_ad_unit_id = 2131820576;
        public static int admob_user_id = 2131820577;
        public static int app_name = 2131820579;
        public static int app_suggestion = 2131820580;
        public static int close = 2131820599;
        public static int contact = 2131820618;
        public static int delete_all = 2131820620;
        public static int delete_favorites = 2131820621;
        public static int delete_favorites_confirm = 2131820622;
        public static int delete_history = 2131820623;
        public static int delete_history_confirm = 2131820624;
        public static int download_app = 2131820625;
        public static int exit = 2131820628;
        public static int exit_msg = 2131820629;
        public static int favorites = 2131820636;
        public static int favorites_deleted = 2131820637;
        public static int history = 2131820639;
        public static int history_deleted = 2131820640;
        public static int more_apps = 2131820681;
        public static int no = 2131820747;
        public static int off_favorites = 2131820751;
        public static int rate_app = 2131820765;
        public static int search = 2131820773;
        public static int search_hint = 2131820774;
        public static int send_email = 2131820779;
        public static int settings = 2131820780;
        public static int share = 2131820781;
        public static int share_app = 2131820782;
        public static int splash_title = 2131820785;
        public static int terms = 2131820787;
        public static int text_to_speak = 2131820788;
        public static int themes = 2131820789;
        public static int yes = 2131820791;
        public static int yes_rate_it_now = 2131820792;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131886091;
        public static int AppTheme_Splash = 2131886092;
        public static int BlueGrayTheme = 2131886369;
        public static int BlueTheme = 2131886370;
        public static int BrownTheme = 2131886371;
        public static int CustomSearchView = 2131886375;
        public static int CyanTheme = 2131886376;
        public static int DarkBlueTheme = 2131886377;
        public static int DarkRedTheme = 2131886378;
        public static int DarkYellowTheme = 2131886379;
        public static int GrayTheme = 2131886380;
        public static int GreenTheme = 2131886381;
        public static int LimeTheme = 2131886382;
        public static int MyAlertDialogTheme = 2131886403;
        public static int OrangeTheme = 2131886404;
        public static int PinkTheme = 2131886405;
        public static int PurpleTheme = 2131886420;
        public static int RedTheme = 2131886421;
        public static int TealTheme = 2131886501;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;

        private xml() {
        }
    }
}
