/*
 * Hosts five child activities in a TabHost under an ActivityGroup and drives them from a custom
 * bottom bar of five clickable layouts. A click goes through onClick to setCurrentTab, which
 * switches the TabHost by tag and calls setTextColor to repaint labels, icons and selected states
 * for the same index. Index 0 is preferential, 1 product, 2 brand, 3 news and 4 setting, and each
 * index pairs one layout, one tag, one label and one icon. onCreate also starts an update task,
 * and Back is handed to SystemUtil.DoubleClickExit instead of the default handling.
 */
package com.evvitix.luchengtime.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.evvitix.childmain.brand.BrandActivity;
import com.evvitix.childmain.news.NewsHomeChannelActivity2;
import com.evvitix.childmain.preferential.PreferentialMainActivity;
import com.evvitix.childmain.product.ProductActivity;
import com.evvitix.childmain.setting.ChildSettingActivtiy;
import com.evvitix.common.BaseApplication;
import com.evvitix.common.receiver.NetworkMonitorReceiver;
import com.evvitix.common.util.CommonUpdateTask2;
import com.evvitix.common.util.ConstData;
import com.evvitix.common.util.SystemUtil;
import com.evvitix.luchengtime.R;
import com.evvitix.luchengtime.util.LuChengData;

public class MainActivity extends ActivityGroup implements View.OnClickListener {
    /**
     * Each tag string is used both when its tab is added and when it is selected by tag, so the
     * two uses must stay equal.
     */
    private static final String TAG_SETTING = "setting";
    private static final String TAG = "MainActivity";
    private static final String TAG_BRAND = "brand";
    private static final String TAG_NEWS = "news";
    private static final String TAG_PREFERENTIAL = "preferential";
    private static final String TAG_PRODUCT = "product";
    /**
     * colorBlue paints the selected label and colorWhite all others, as setTextColor uses them.
     */
    private ColorStateList colorBlue;
    private ColorStateList colorWhite;
    private ImageView imgAsk;
    private ImageView imgHuman;
    private ImageView imgInfo;
    private ImageView imgPlanet;
    private ImageView imgStarthing;
    private ViewGroup layoutBrand;
    private ViewGroup layoutNews;
    private ViewGroup layoutPreferential;
    private ViewGroup layoutProduct;
    private ViewGroup layoutSetting;
    private NetworkMonitorReceiver mNetworkStateReceiver;
    private TabHost myTabhost;
    private TextView txtAsk;
    private TextView txtHuman;
    private TextView txtInfo;
    private TextView txtPlanet;
    private TextView txtStarthing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.citytime_main);
        // LuChengData is constructed only while ConstData.APP_ID is 0; onResume repeats the same
        // check, so returning to this screen redoes it whenever the id still reads 0.
        if (ConstData.APP_ID == 0) {
            new LuChengData();
        }
        BaseApplication myapp = (BaseApplication) getApplication();
        // A missing location only shows a toast; setup continues.
        if (BaseApplication.mapModel == null) {
            SystemUtil.showToast(this, "获取当前位置失败!");
        }
        // Both color lists are read once here and reused on every tab change.
        this.colorWhite = getResources().getColorStateList(R.color.citytime_tab_defcolor);
        this.colorBlue = getResources().getColorStateList(R.color.tab_text);
        this.myTabhost = (TabHost) findViewById(android.R.id.tabhost);
        this.layoutPreferential = (ViewGroup) findViewById(R.id.layout_preferential);
        this.layoutBrand = (ViewGroup) findViewById(R.id.layout_brand);
        this.layoutProduct = (ViewGroup) findViewById(R.id.layout_product);
        this.layoutNews = (ViewGroup) findViewById(R.id.layout_news);
        this.layoutSetting = (ViewGroup) findViewById(R.id.layout_setting);
        this.txtStarthing = (TextView) findViewById(R.id.txt_shouye);
        this.txtPlanet = (TextView) findViewById(R.id.txt_planet);
        this.txtHuman = (TextView) findViewById(R.id.txt_human);
        this.txtAsk = (TextView) findViewById(R.id.txt_ask);
        this.txtInfo = (TextView) findViewById(R.id.txt_info);
        this.imgStarthing = (ImageView) findViewById(R.id.img_shouye);
        this.imgHuman = (ImageView) findViewById(R.id.img_human);
        this.imgInfo = (ImageView) findViewById(R.id.img_info);
        this.imgPlanet = (ImageView) findViewById(R.id.img_planet);
        this.imgAsk = (ImageView) findViewById(R.id.img_ask);
        // Highlights index 0 to match the first tab added below, which TabHost shows first.
        setTextColor(this.txtStarthing, 0);
        // setup with the local activity manager is required before adding tabs whose content is an
        // Intent, since those tabs start their activities through it.
        this.myTabhost.setup(getLocalActivityManager());
        this.myTabhost.addTab(this.myTabhost.newTabSpec(TAG_PREFERENTIAL).setIndicator("优惠活动", null).setContent(new Intent(this, PreferentialMainActivity.class)));
        this.myTabhost.addTab(this.myTabhost.newTabSpec(TAG_PRODUCT).setIndicator("新品", null).setContent(new Intent(this, ProductActivity.class)));
        this.myTabhost.addTab(this.myTabhost.newTabSpec(TAG_BRAND).setIndicator("品牌", null).setContent(new Intent(this, BrandActivity.class)));
        this.myTabhost.addTab(this.myTabhost.newTabSpec(TAG_NEWS).setIndicator("热点", null).setContent(new Intent(this, NewsHomeChannelActivity2.class)));
        this.myTabhost.addTab(this.myTabhost.newTabSpec(TAG_SETTING).setIndicator("设置", null).setContent(new Intent(this, ChildSettingActivtiy.class)));
        this.layoutPreferential.setOnClickListener(this);
        this.layoutBrand.setOnClickListener(this);
        this.layoutProduct.setOnClickListener(this);
        this.layoutNews.setOnClickListener(this);
        this.layoutSetting.setOnClickListener(this);
        // The update task is started from onCreate only, not on resume.
        CommonUpdateTask2 updateTask = new CommonUpdateTask2(this, false);
        updateTask.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ConstData.APP_ID == 0) {
            new LuChengData();
        }
    }

    /**
     * Resets every label to colorWhite, paints btn with colorBlue, restores all five normal icons
     * and clears selection, then sets the _over icon and selected layout for idtag. btn and idtag
     * are independent, so callers pass a matching pair: for example idtag 2 shows human_over and
     * selects layoutBrand, and txtHuman is its label. Any index outside 0 to 4 highlights as index
     * 0.
     */
    private void setTextColor(TextView btn, int idtag) {
        this.txtAsk.setTextColor(this.colorWhite);
        this.txtHuman.setTextColor(this.colorWhite);
        this.txtPlanet.setTextColor(this.colorWhite);
        this.txtStarthing.setTextColor(this.colorWhite);
        this.txtInfo.setTextColor(this.colorWhite);
        btn.setTextColor(this.colorBlue);
        this.imgStarthing.setBackgroundResource(R.drawable.starthing);
        this.imgPlanet.setBackgroundResource(R.drawable.planet);
        this.imgHuman.setBackgroundResource(R.drawable.human);
        this.imgAsk.setBackgroundResource(R.drawable.yuexin);
        this.imgInfo.setBackgroundResource(R.drawable.info);
        // Clearing all selections here leaves exactly one layout selected after the switch.
        setDefaultBg();
        switch (idtag) {
            case 0:
                this.imgStarthing.setBackgroundResource(R.drawable.starthing_over);
                this.layoutPreferential.setSelected(true);
                return;
            case 1:
                this.imgPlanet.setBackgroundResource(R.drawable.planet_over);
                this.layoutProduct.setSelected(true);
                return;
            case 2:
                this.imgHuman.setBackgroundResource(R.drawable.human_over);
                this.layoutBrand.setSelected(true);
                return;
            case 3:
                this.imgAsk.setBackgroundResource(R.drawable.yuexin_over);
                this.layoutNews.setSelected(true);
                return;
            case 4:
                this.imgInfo.setBackgroundResource(R.drawable.info_over);
                this.layoutSetting.setSelected(true);
                return;
            default:
                this.imgStarthing.setBackgroundResource(R.drawable.starthing_over);
                this.layoutPreferential.setSelected(true);
                return;
        }
    }

    private void setDefaultBg() {
        this.layoutPreferential.setSelected(false);
        this.layoutProduct.setSelected(false);
        this.layoutBrand.setSelected(false);
        this.layoutNews.setSelected(false);
        this.layoutSetting.setSelected(false);
    }

    /**
     * Maps an index to its tab tag and repaints the bar for it; an index outside 0 to 4 changes
     * nothing.
     */
    private void setCurrentTab(int idtag) {
        switch (idtag) {
            case 0:
                this.myTabhost.setCurrentTabByTag(TAG_PREFERENTIAL);
                setTextColor(this.txtStarthing, 0);
                return;
            case 1:
                this.myTabhost.setCurrentTabByTag(TAG_PRODUCT);
                setTextColor(this.txtPlanet, 1);
                return;
            case 2:
                this.myTabhost.setCurrentTabByTag(TAG_BRAND);
                setTextColor(this.txtHuman, 2);
                return;
            case 3:
                this.myTabhost.setCurrentTabByTag(TAG_NEWS);
                setTextColor(this.txtAsk, 3);
                return;
            case 4:
                this.myTabhost.setCurrentTabByTag(TAG_SETTING);
                setTextColor(this.txtInfo, 4);
                return;
            default:
                return;
        }
    }

    @Override
    public void onClick(View v) {
        // All layouts are cleared and the clicked one selected first; setCurrentTab then selects
        // the layout tied to the index again through setTextColor.
        setDefaultBg();
        v.setSelected(true);
        // Each of the five layouts registered in onCreate maps to its index; any other id falls
        // back to index 0.
        switch (v.getId()) {
            case R.id.layout_preferential:
                setCurrentTab(0);
                return;
            case R.id.layout_product:
                setCurrentTab(1);
                return;
            case R.id.layout_brand:
                setCurrentTab(2);
                return;
            case R.id.layout_news:
                setCurrentTab(3);
                return;
            case R.id.layout_setting:
                setCurrentTab(4);
                return;
            default:
                setCurrentTab(0);
                return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.mNetworkStateReceiver != null) {
            unregisterReceiver(this.mNetworkStateReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not close the screen directly; DoubleClickExit receives the
        // current time, a 2000 ms window and the prompt text.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.i(TAG, "返回按钮监听成功！");
            SystemUtil.DoubleClickExit(this, System.currentTimeMillis(), 2000, "再按一次退出程序");
            // Returning true consumes Back, so the default handling does not finish the activity;
            // other keys go to super.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
