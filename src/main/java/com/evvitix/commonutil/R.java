package com.evvitix.commonutil;

public final class R {
	public static final class anim {
		public static final int rotate_repeat=0x7f040000;
	    public anim() {}
	}
	public static final class color {

		public static final int slice_back=0x7f080000;
		public static final int vifrification=0x7f080001;
		public static final int white=0x7f080002;
		public static final int black=0x7f080003;
		public static final int blue=0x7f080004;
		public static final int green=0x7f080005;
		public static final int red=0x7f080006;
		public static final int shop_deatail=0x7f080007;
		
		public static final int ls_item=0x7f080008;
		public static final int ls_selected=0x7f080009;
		
		/** Default constructor */
		public color() {
		}
	}

	public static final class dimen {
		public static final int activity_horizontal_margin=0x7f050000;
		public static final int activity_vertical_margin=0x7f050001;
		
		public static final int tab_RadioButtonSize=0x7f05000f;
		public static final int title_img_width_size=0x7f050002;
		public static final int title_img_height_size=0x7f050003;
		public static final int button_height=0x7f050004;
		public static final int default_txt_size=0x7f050005;
		
		public static final int bottom_tab_font_size=0x7f050006;
		public static final int bottom_tab_padding_up=0x7f050007;
		public static final int bottom_tab_padding_drawable=0x7f050008;
		public static final int switch_logo_bottom_padding=0x7f050009;
		

		public static final int point_page_default_size=0x7f05000a;
		public static final int point_page_select_size=0x7f05000b;
		
		public static final int dialog_with=0x7f05000c;
		public static final int dialog_height=0x7f05000d;

		public static final int ads_width=0x7f05000e;
		
		public static final int preferential_top_size=0x7f050010;
		
		/** Default constructor */
		public dimen() {
		}

	}

	public static final class drawable {

		public static final int bg_border=0x7f020002;
		
		public static final int comon_chage=0x7f020038;
		
		public static final int common_news_bt = 0x7f02001e;
		public static final int common_news_bt_press = 0x7f02001f;
		public static final int common_news_bt_selector = 0x7f020020;
		public static final int common_news_spacing = 0x7f02002b;
		public static final int common_news_floor = 0x7f020023;
		public static final int default_activity = 0x7f020039;
		public static final int common_news_arrow = 0x7f02001d;
		public static final int rect_bg = 0x7f020074;
		public static final int exit = 0x7f020040;
		public static final int dialog_style_xml_color = 0x7f02003e;
		public static final int save_down = 0x7f020076;
		public static final int save_up = 0x7f020077;
		public static final int refresh = 0x7f020075;
		
		public static final int spinner_blue = 0x7f02008e;
		public static final int shouye_ads_bg = 0x7f020087;
		public static final int fragemnt_tab_bg = 0x7f020042;
		public static final int loading_icon = 0x7f020055;
		public static final int interact_list_bg = 0x7f02004f;
		public static final int icon_markf = 0x7f02004a;
		
		public static final int ic_action_search=0x7f020048;
		public static final int ic_launcher=0x7f020049;
		public static final int banner_bg = 0x7f020001;
		public static final int bg_fri_box = 0x7f020003;
		public static final int brand_item_bg = 0x7f020006;
		public static final int common_advertisement_item = 0x7f020010;
		public static final int common_city_back_focused = 0x7f020013;
		
		public static final int common_city_back_normal = 0x7f020014;
		public static final int common_city_share_hover = 0x7f020015;
		public static final int common_city_share_normal = 0x7f020016;
		public static final int common_city_title_bar_bg = 0x7f020017;
		public static final int common_back_focused = 0x7f020011;
		public static final int common_back_normal = 0x7f020012;
		public static final int btn_red_selected  = 0x7f02000c;
		
		public static final int common_news_btn_new_comment_send_selector  = 0x7f020021;
		public static final int common_news_send_bt = 0x7f020029;
		public static final int common_news_send_bt_press = 0x7f02002a;
		public static final int common_share_hover = 0x7f020032;
		public static final int common_share_normal = 0x7f020033;
		public static final int common_search  = 0x7f020031;
		public static final int common_titlebar_head = 0x7f020034;
		public static final int common_load = 0x7f02001b;
		public static final int common_ls_line_bg = 0x7f02001c;
		
	    public static final int common_head_title_img = 0x7f02001a;
	    public static final int setting_manager_1 = 0x7f02007d;
	    
	    public static final int setting = 0x7f020079;
	    
	    public static final int btn_red_setting_selected = 0x7f02000d;
	    
	    public static final int common_top_black_selector = 0x7f020035;
	    public static final int common_top_save_selector = 0x7f020036;
	    public static final int common_top_share_selector = 0x7f020037;
	    
	    public static final int city_time_tabulation_bg = 0x7f02000f;
	    
	    //精华
	    public static final int essence_tag = 0x7f02003f;
	    
	    
	    public static final int page_indicator=0x7f02005f;
	    public static final int page_indicator_focused=0x7f020060;
	    public static final int page_def_n = 0x7f02005e;
	    public static final int page_select_h = 0x7f020061;
	    
	    public static final int preferential_dingwei_human = 0x7f020068;
	    
	    public static final int preferential_img_bg = 0x7f02006b;
	    public static final int preferentialls_selector = 0x7f02006d;
	    
	    public static final int btn_green_normal = 0x7f020007;
	    public static final int btn_green_press = 0x7f020008;
	    
	    
	    public static final int btn_green_selected = 0x7f020009;
	    public static final int btn_red_logout_normal = 0x7f02000a;
	    public static final int btn_red_logout_press = 0x7f02000b;
	    
	    public static final int free_time_bg = 0x7f020043;
	    public static final int free_time_button_bg = 0x7f020044;
	    
	    public static final int number_jia = 0x7f02005b;
	    public static final int number_jian = 0x7f02005c;
	    public static final int number_update = 0x7f02005d;
	    
	    public static final int update_number_bg = 0x7f020099;

		/** Default constructor */
		public drawable() {
		}

	}

	public static final class id {
		public static final int vPager = 0x7f0a007c;
		public static final int layout=0x7f0a0028;
		public static final int common_news_listview_comment=0x7f0a004b;
		public static final int common_news_btn_sendRaply=0x7f0a004a;
		public static final int common_news_edit_publish=0x7f0a0049;
		public static final int common_news_layout_publish=0x7f0a0048;
		public static final int common_news_edit_hint=0x7f0a0046;
		public static final int common_news_layout_hint=0x7f0a0045;
		public static final int common_news_btn_lookComment=0x7f0a0047;
		public static final int lv_classify_window_parent=0x7f0a0042;
		public static final int lv_classify_window_child=0x7f0a0043;
		public static final int tv_classify_window_item=0x7f0a0044;
		public static final int iv_cell_image=0x7f0a0052;
		public static final int tv_cell_describe=0x7f0a0053;
		public static final int tv_cell_typeIndex=0x7f0a0054;
		public static final int common_news_image_details_comment_senderphoto=0x7f0a0050;
		public static final int txt_common_address = 0x7f0a005c;
		public static final int fl_load_view = 0x7f0a0001;
		public static final int view_titleber = 0x7f0a0000;
		public static final int common_news_txt_details_comment_sendContent=0x7f0a004f;
		public static final int line_cell_xuan=0x7f0a0051;
		public static final int rl_adsLayout=0x7f0a0055;
		public static final int guidePages=0x7f0a0056;
		public static final int common_news_ditails_layout_bottom=0x7f0a004c;
		public static final int fl_top_item_relativeLayout=0x7f0a0057;
		public static final int common_news_txt_details_comment_sendTime=0x7f0a004e;
		public static final int common_news_txt_details_comment_sendName=0x7f0a004d;
		public static final int iv_common_ads_item_defaultImg=0x7f0a005a;
		public static final int iv_common_ads_item_introduce_Img=0x7f0a0092;
		public static final int gallery_flow = 0x7f0a0069;
		public static final int iv_common_gallery_loadimg = 0x7f0a0068;
		public static final int common_gallery = 0x7f0a0067;
		public static final int progress = 0x7f0a0109;
		public static final int wv_graphic_details_info = 0x7f0a0066;
		public static final int head_arrowImageView = 0x7f0a0062;
		public static final int head_tipsTextView = 0x7f0a0064;
		public static final int head_lastUpdatedTextView = 0x7f0a0065;
		public static final int head_progressBar = 0x7f0a0063;
		public static final int viewGroup = 0x7f0a0059;
		public static final int common_title = 0x7f0a005b;
		public static final int bmapView = 0x7f0a005d;
		public static final int avatarImage2 = 0x7f0a0075;
		public static final int load_more_view = 0x7f0a005e;
		public static final int load_more_tv = 0x7f0a005f;
		public static final int head_contentLayout = 0x7f0a0061;
		public static final int loading_layout = 0x7f0a0060;
		public static final int linner_common_loading = 0x7f0a006a;
		public static final int loading_process_dialog_progressBar = 0x7f0a006b;
		public static final int txt_loading_dialog_content = 0x7f0a009b;
		public static final int textView1 = 0x7f0a006c;
		
		public static final int progressBar1 = 0x7f0a009a;
		public static final int img_content = 0x7f0a0098;
		public static final int txt_content = 0x7f0a0147;
		public static final int layout_news_main = 0x7f0a007b;
		public static final int linner_network_show = 0x7f0a007e;
		public static final int imageView1 = 0x7f0a007f;
		public static final int frame_network_show = 0x7f0a007d;
		public static final int rl_advet_Layout = 0x7f0a0091;

		public static final int tv_title_bar_news=0x7f0a0077;
		public static final int tv_title_bar_sport=0x7f0a0078;
		public static final int tv_title_bar_play=0x7f0a0079;
		public static final int layout_title_bar=0x7f0a0076;
		public static final int line_below_button=0x7f0a007a;
		public static final int main_radio=0x7f0a008c;
		public static final int title_bar_btn_back=0x7f0a008d;
		
		public static final int title_bar_text=0x7f0a008f;
		
		public static final int title_click_top = 0x7f0a008e;
		public static final int title_btn_share = 0x7f0a0090;
		
		public static final int action_settings = 0x7f0a0151;
		
		public static final int ll_search_result = 0x7f0a008b;
		
		public static final int txt_top_item_title_guanggao= 0x7f0a0058;
		
		public static final int et_update_number=0x7f0a014d;
		public static final int btn_update_number_cancel=0x7f0a014f;
		public static final int btn_update_number_confirm=0x7f0a0150;
		public static final int btn_update_number_jia=0x7f0a014e;
		public static final int btn_update_number_jian=0x7f0a014c;
		
		
	    public static final int imgDingwei =0x7f0a00c5;
	    public static final int linearLayout01=0x7f0a00b8;
	    
	    
	    public static final int commonTitleBar=0x7f0a0146;
	   public static final int tv_update_number_total=0x7f0a014b;
	    
	    public static final int btnCancel=0x7f0a0149;
	    public static final int btn_download=0x7f0a0148;
	    public static final int txt_title=0x7f0a014a;
	    
	    public static final int price_item_txt_shopContent=0x7f0a00df;
	    
	    public static final int prce_item_txtPriceContext=0x7f0a00e0;
	    
	    
	    public static final int preferential_item_ImgPreferential=0x7f0a00c1;
	    
	    public static final int preferential_item_tmp_layout_img=0x7f0a00c0;
	    
	    public static final int preferential_item_tvdistance=0x7f0a00c3;
	    
	    public static final int preferential_item_txtPreferentialContext=0x7f0a00c4;
	    public static final int tv_preferential_item_tvshopName=0x7f0a00c2;
	    
	    public static final int preferential_detail_isStick=0x7f0a00c7;
	    public static final int preferential_item_txt_mapcontent=0x7f0a00c6;
	    public static final int preferential_item_txt_menDiancontent=0x7f0a00e1;
	    
	    public static final int product_main_qiangico =0x7f0a00e2;
	    
		public static final int txt_brand_main_item_storeName = 0x7f0a001a;
		public static final int iv_brand_main_item_logo = 0x7f0a0019;
		public static final int txt_brand_main_item_juli = 0x7f0a001b;
	    
	    /** Default constructor */
		public id() {
		}

	}

	public static final class layout {

		public static final int update=0x7f030056;
		public static final int loading_dialog=0x7f030029;
		public static final int progress=0x7f03004c;
		
		public static final int common_titlebar_layout=0x7f030022;
		
		public static final int item01=0x7f030027;
		public static final int comment_list=0x7f03000f;
		public static final int comment_list_item=0x7f030010;
		public static final int comment_bottom=0x7f03000e;
		
		public static final int classify_window_item=0x7f03000d;
		public static final int classify_window=0x7f03000c;
		
		public static final int common_advertisement_item=0x7f030012;
		public static final int common_advert_cell=0x7f030011;
		public static final int common_userdefined_ads=0x7f030023;
		public static final int common_load_view = 0x7f030019;
		public static final int show_images=0x7f030053;
		public static final int common_gallery_advertisement=0x7f030017;
		
		public static final int brand_main_grid_item=0x7f030002;
		public static final int comon_advert_imagea_dapter_item=0x7f030024;
		    
		public static final int common_layout_gallery=0x7f030018;
		public static final int preferential_main_grid_item=0x7f03003e;
		public static final int product__main_grid_item=0x7f030044;
		    
		public static final int common_news_one_image_show=0x7f03001c;
		public static final int common_detail_graphic_details=0x7f030016;
		public static final int update_number_dialog=0x7f030057;
		
		public static final int common_tabfragment=0x7f030021;
		public static final int common_newtabfragment=0x7f03001d;
		public static final int common_main_test=0x7f03001b;
		
		public static final int common_city_listview_head=0x7f030015;
		public static final int common_city_listview_footer=0x7f030014;
		
		public static final int common_no_network = 0x7f03001e;
		
		public static final int common_search = 0x7f030020;
		
		public static final int common_baidumap=0x7f030013;
		
		
		/** Default constructor */
		public layout() {
		}

	}

	public final static class menu {
		public static final int main=0x7f090000;
		 
		public menu() {}
	}

	public static final class string {

		public static final int app_name=0x7f060000;
		
		public static final int action_settings = 0x7f060001;
		
		public static final int common_head_title = 0x7f060003;
		
		public static final int share_app_name = 0x7f060004;
		
		public static final int exit = 0x7f060006;
		public static final int refresh = 0x7f060005;
		
		public static final int exit_confirm = 0x7f060007;
		public static final int cancle = 0x7f060008;
		public static final int confirm = 0x7f060009;
		
		public static final int common_no_data = 0x7f06000b;
		
		public static final int login_now = 0x7f06000c;
		public static final int login_submit = 0x7f06000d;
		
		public static final int regist = 0x7f06000e;
		
		public static final int copy_right = 0x7f06000f;
		
		public static final int register_err_email_null = 0x7f060010;
		public static final int register_err_pwd = 0x7f060011;
		
		public static final int update_download = 0x7f060012;
		public static final int update_later = 0x7f060013;
		public static final int update_version = 0x7f060015;
		public static final int update = 0x7f060014;
		
		public static final int common_news_title_news = 0x7f060016;
		public static final int common_login = 0x7f060017;
		public static final int common_register = 0x7f060018;
		
		public static final int Ensure = 0x7f06001a;
		public static final int Cancel = 0x7f06001b;
		
		public static final int warn = 0x7f060019;
		
		public static final int hello_world = 0x7f060002;
		
		public static final int common_news_network_error = 0x7f06000a;
		public static final int nowork_unusual = 0x7f06001c;
		
		public static final int common_news_news_is_not_exites = 0x7f06001d;
		public static final int common_news_news_send_err = 0x7f06001e;
		
		public static final int common_news_news_send_ok  = 0x7f06001f;
		
		public static final int common_news_no_raply = 0x7f060022;
		public static final int common_news_news_i_want_to_comment = 0x7f060020;
		
		public static final int common_news_news_send_hint = 0x7f060021;
		
		public static final int title_imagetextdetail = 0x7f060023;
		/** Default constructor */
		public string() {
		}

	}

	public static final class style {

		public static final int AppBaseTheme=0x7f070000;
		public static final int AppTheme=0x7f070001;
		public static final int main_tab_bottom=0x7f070002;
		public static final int MyDialogFragment=0x7f070003;
		public static final int update_number_dialog=0x7f070004;
		public static final int loading_dialog = 0x7f070005;
		public static final int CustomProgessBarStyle = 0x7f070006;
		public static final int common_news_font = 0x7f070007;
		public static final int HKDialog = 0x7f07000a;


		public static final int brand_main_list_item_title = 0x7f070008;
		
		public static final int brand_main_list_item_content = 0x7f070009;
		
		/** Default constructor */
		public style() {
		}
	}
}
