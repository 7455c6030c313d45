/*
 * Runs three independent pieces of work from onCreate: main-thread setup that shows the start
 * image when a file decodes, an AsyncTask login that stores the account in BaseApplication on
 * success, and a plain thread that waits before navigating. Nothing orders the login against the
 * timer, so the main screen can open while the login is still pending or after it has failed.
 * Saved credentials are read from BaseApplication.settingSystem after getSettingSystem runs.
 */
package com.evvitix.luchengtime.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evvitix.childmain.setting.service.UserService;
import com.evvitix.common.BaseApplication;
import com.evvitix.common.activity.BaseActivity;
import com.evvitix.common.buibaimap.CommonLocationOverlay;
import com.evvitix.common.mode.UserAccount;
import com.evvitix.common.util.FileUtil;
import com.evvitix.luchengtime.R;
import com.evvitix.luchengtime.util.LuChengData;

/**
 * Splash screen. It shows an optional start image, tries an automatic login from saved
 * credentials, and opens MainActivity after 5 seconds unless the splash was closed before.
 */
public class IndexActivity extends BaseActivity {
    private static final String TAG = "IndexActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "IndexActivity onCreate");
        setContentView(R.layout.index);
        // The instance is not kept; only its constructor runs.
        new LuChengData();
        CommonLocationOverlay locationOverlay = new CommonLocationOverlay(this);
        locationOverlay.getLocation();
        // The check uses the relative path while decoding prefixes FileUtil.getRootPath(); the
        // image layout is made visible only when the check passes and decoding yields a bitmap.
        if (FileUtil.isExists("images/index/" + "index.+")) {
            FrameLayout gajibgLayout = (FrameLayout) findViewById(R.id.layout_gajibg);
            ImageView gajibg = (ImageView) findViewById(R.id.iv_gajibg);
            Bitmap bitmap = BitmapFactory.decodeFile(FileUtil.getRootPath() + "images/index/" + "index.+");
            if (bitmap != null) {
                gajibg.setImageBitmap(bitmap);
                gajibgLayout.setVisibility(View.VISIBLE);
            } else {
                Log.e(TAG, "开机图 bitmap = null，路径不正确或图片不存在");
            }
        }
        getSettingSystem();
        // Login is tried only when user name and password are both non-null and non-empty; a saved
        // name with an empty password skips it.
        if (BaseApplication.settingSystem.getUserName() != null && !BaseApplication.settingSystem.getUserName().equals("") && BaseApplication.settingSystem.getPassword() != null && !BaseApplication.settingSystem.getPassword().equals("")) {
            new AsyncTask<Void, Void, UserAccount>() {
                @Override
                protected UserAccount doInBackground(Void... params) {
                    return UserService.userLogin(BaseApplication.settingSystem.getUserName(), BaseApplication.settingSystem.getPassword());
                }

                @Override
                protected void onPostExecute(UserAccount user) {
                    if (user != null) {
                        // The account is built from the server result plus the saved password,
                        // then the same settings object is passed back to setSettingSystem.
                        BaseApplication.userAccount = new UserAccount(user, BaseApplication.settingSystem.getPassword());
                        Log.i(IndexActivity.TAG, "首页查到有用户，并自动登录成功。 用户名：" + BaseApplication.userAccount.getUserName());
                        IndexActivity.this.setSettingSystem(BaseApplication.settingSystem);
                        return;
                    }
                    Log.i(IndexActivity.TAG, "首页登录失败");
                }
            }.execute();
        }
        // A separate thread sleeps for the five seconds, so the splash wait does not block the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000L);
                    // Back or a destroy in the meantime finished the splash; the main screen stays closed.
                    if (IndexActivity.this.isFinishing()) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(IndexActivity.this, MainActivity.class);
                    IndexActivity.this.startActivity(intent);
                    IndexActivity.this.finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
