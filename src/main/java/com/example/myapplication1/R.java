package com.example.myapplication1;

public final class R {
    private R() {
    }

    public static final class color {


        public static int black = 2131099681;


        public static int colorAccent = 2131099696;


        public static int colorPrimary = 2131099697;


        public static int colorPrimaryDark = 2131099698;


        public static int gray_transparent = 2131099753;


        public static int light_gray = 2131099756;


        public static int white = 2131100405;

        private color() {
        }
    }

    public static final class drawable {


        public static int bg_center_dialog = 2131230841;


        public static int bg_dialog_rounded = 2131230842;


        public static int category_box_selector = 2131230851;


        public static int channel_box_border = 2131230852;


        public static int channel_box_selector = 2131230853;


        public static int channel_image_white_bg = 2131230854;


        public static int ic_baseline_arrow_back_24 = 2131230940;


        public static int ic_baseline_aspect_ratio_24 = 2131230941;


        public static int ic_baseline_forward_10_24 = 2131230942;


        public static int ic_baseline_replay_10_24 = 2131230943;


        public static int ic_baseline_screen_rotation_24 = 2131230944;


        public static int ic_channel_placeholder = 2131230951;


        public static int ic_default_logo = 2131230954;


        public static int ic_fullscreen = 2131230955;


        public static int ic_heart = 2131230956;


        public static int ic_launcher = 2131230958;


        public static int ic_launcher_background = 2131230959;


        public static int ic_launcher_foreground = 2131230960;


        public static int ic_my_icon = 2131230968;


        public static int ic_pip = 2131230969;


        public static int ic_play_circle = 2131230970;


        public static int ic_playlist_placeholder = 2131230971;


        public static int ic_refresh = 2131230972;


        public static int ic_settings = 2131230974;


        public static int ic_telegram = 2131230975;


        public static int image_gradient_overlay = 2131230976;


        public static int image_rounded_bg = 2131230977;


        public static int placeholder_image = 2131231049;


        public static int playlist_box_border_selector = 2131231050;


        public static int playlist_box_selector = 2131231051;


        public static int playlist_box_white_border = 2131231052;


        public static int playlist_card_gradient = 2131231053;


        public static int playlist_image_circle = 2131231054;


        public static int playlist_image_circular_black_border = 2131231055;


        public static int playlist_image_gradient = 2131231056;


        public static int playlist_image_white_bg = 2131231057;


        public static int playlist_item_bg = 2131231058;


        public static int playlist_item_bg_rounded = 2131231059;


        public static int playlist_item_bg_selector = 2131231060;


        public static int playlist_item_card = 2131231061;


        public static int playlist_selector = 2131231062;


        public static int search_bar_bg = 2131231063;


        public static int toolbar_gradient = 2131231065;

        private drawable() {
        }
    }

    public static final class id {


        public static int appLogo = 2131361867;


        public static int backExo = 2131361875;


        public static int btnFavourite = 2131361883;


        public static int btnRefresh = 2131361884;


        public static int btnTelegram = 2131361885;


        public static int categoryName = 2131361889;


        public static int categoryRecyclerView = 2131361890;


        public static int channelImage = 2131361898;


        public static int channelLogo = 2131361899;


        public static int channelName = 2131361900;


        public static int dialog_title = 2131361935;


        public static int emptyFavorites = 2131361956;


        public static int exoPlayerView = 2131361963;


        public static int exo_duration = 2131361976;


        public static int exo_pause = 2131361991;


        public static int exo_play = 2131361992;


        public static int exo_position = 2131361995;


        public static int exo_progress_placeholder = 2131361998;


        public static int exo_track_selection_view = 2131362011;


        public static int favoritesRoot = 2131362016;


        public static int favoritesTitle = 2131362017;


        public static int fram = 2131362035;


        public static int fullscreen = 2131362036;


        public static int fwd = 2131362038;


        public static int option_audio = 2131362155;


        public static int option_quality = 2131362156;


        public static int option_subtitles = 2131362157;


        public static int pipButton = 2131362172;


        public static int playlistImage = 2131362173;


        public static int playlistItemContainer = 2131362174;


        public static int playlistTitle = 2131362175;


        public static int qualityTxt = 2131362182;


        public static int recyclerView = 2131362186;


        public static int recyclerViewChannels = 2131362187;


        public static int recyclerViewFavorites = 2131362188;


        public static int rew = 2131362190;


        public static int searchBar = 2131362207;


        public static int textView = 2131362291;


        public static int titleMoviePlayer = 2131362305;


        public static int track_selection_dialog_cancel_button = 2131362311;


        public static int track_selection_dialog_ok_button = 2131362312;


        public static int track_selection_dialog_tab_layout = 2131362313;


        public static int track_selection_dialog_view_pager = 2131362314;

        private id() {
        }
    }

    public static final class layout {


        public static int activity_favorites = 2131558428;


        public static int activity_main = 2131558429;


        public static int activity_player = 2131558430;


        public static int activity_playlist = 2131558431;


        public static int content_main = 2131558432;


        public static int dialog_player_settings = 2131558449;


        public static int exo_player_controls = 2131558452;


        public static int item_category = 2131558462;


        public static int item_channel = 2131558463;


        public static int item_channel_box = 2131558464;


        public static int item_channel_card = 2131558465;


        public static int item_playlist = 2131558466;


        public static int track_selection_dialog = 2131558537;

        private layout() {
        }
    }

    public static final class mipmap {


        public static int ic_launcher = 2131689472;


        public static int ic_launcher_round = 2131689473;


        public static int ic_my_icon = 2131689474;

        private mipmap() {
        }
    }

    public static final class string {


        public static int app_name = 2131820572;

        private string() {
        }
    }

    public static final class style {


        public static int AppTheme = 2131886089;


        public static int Base_AppTheme = 2131886095;


        public static int BottomSheetDialogAnimation = 2131886363;


        public static int BottomSheetDialogTheme = 2131886364;


        public static int CircularShape = 2131886368;


        public static int ExoStyledControls = 2131886377;


        public static int ExoStyledControls_TimeText = 2131886397;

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
