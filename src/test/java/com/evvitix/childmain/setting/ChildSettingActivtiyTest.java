/*
 * Drives the settings tab with Robolectric, first logged out and then after login(). It checks
 * which panel is shown, that the tab's rows start the system, about, feedback and seller screens
 * and a share chooser, and that logout clears the saved account. A second test loads the about and
 * feedback pages under a WebView shadow that rejects loads made off the main looper. A third flips
 * the two system switches and rebuilds the screen to see that they were stored. The steps share
 * state through BaseApplication's static fields and shared preferences, so their order matters.
 */
package com.evvitix.childmain.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.evvitix.AppTestBase;
import com.evvitix.childmain.R;
import com.evvitix.common.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** J16: the settings tab shows the login state and opens its screens. */
public class ChildSettingActivtiyTest extends AppTestBase {

	/**
	 * Clicks the view, then takes the next queued started intent, which must name the expected
	 * class. It also builds and sets up that activity from the intent, so the target's onCreate
	 * runs with the extras it was given. expected must be an Activity subclass or asSubclass
	 * throws ClassCastException. The intent is returned so a caller can build the screen again.
	 */
	private static Intent opens(Activity from, int clickId, Class<?> expected) {
		from.findViewById(clickId).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		Robolectric.buildActivity(expected.asSubclass(Activity.class), next).setup();
		return next;
	}

	@Test
	public void showsLoginStateOpensScreensAndLogsOut() {
		// Before login() the tab shows the logged-out panel and keeps the logout button hidden.
		ChildSettingActivtiy settings = Robolectric.buildActivity(ChildSettingActivtiy.class).setup().get();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_setting_main_nologin).getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.btn_setting_main_logout).getVisibility());

		login();
		// The tab reads the login state when it is built, so a new instance is needed; the earlier
		// one keeps its logged-out layout.
		settings = Robolectric.buildActivity(ChildSettingActivtiy.class).setup().get();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_setting_main_login).getVisibility());
		assertEquals("test", ((TextView) settings.findViewById(R.id.txt_setting_main_userName)).getText().toString());

		// Each call takes the next intent from the shadow's queue, so every click must be followed
		// by exactly one getNextStartedActivity, in the same order.
		opens(settings, R.id.title_btn_share, SettingSystemActivity.class);
		opens(settings, R.id.rl_setting_main_about, SettingAbout.class);
		opens(settings, R.id.rl_setting_main_suggestion, SettingFanKuiActivity.class);
		// The share intent is wrapped in a chooser, so only the outer action can be checked.
		settings.findViewById(R.id.rl_setting_main_tellFriend).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(settings).getNextStartedActivity().getAction());
		// seller join, from the login screen's link; its spinner lists the store types
		CommonLoginActivtiy login = Robolectric.buildActivity(CommonLoginActivtiy.class).setup().get();
		Intent seller = opens(login, R.id.txt_common_login_hezuo, SettingSellerActivity.class);
		Spinner types = (Spinner) Robolectric.buildActivity(SettingSellerActivity.class, seller).setup().get()
				.findViewById(R.id.spinner_setting_seller_sellerType);
		// The seller screen's spinner adapter holds six store types; adding or removing a type
		// changes this count.
		assertEquals(6, types.getCount());

		// the login screen keeps the account it logged in with, to fill itself in
		RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", Context.MODE_PRIVATE).edit()
				.putString("username", "test").putString("password", "123456").commit();
		// Logout first asks for confirmation, and only the dialog's positive button performs it.
		settings.findViewById(R.id.btn_setting_main_logout).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Logout completes asynchronously, so this waits up to 2000 ms for the static account to
		// become null before reading the layout.
		waitFor(() -> BaseApplication.userAccount == null, 2000);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_setting_main_nologin).getVisibility());
		// The stored user name is overwritten with an empty string rather than removed, so
		// getString returns "" and not the null default.
		assertEquals("", RuntimeEnvironment.getApplication()
				.getSharedPreferences("ChildSetting_SystemSetting", Context.MODE_PRIVATE).getString("userName", null));
		login = Robolectric.buildActivity(CommonLoginActivtiy.class).setup().get();
		// Although loginInfo held a password before logout, a new login screen shows an empty
		// password field.
		assertEquals("", ((EditText) login.findViewById(R.id.et_common_login_password)).getText().toString());
	}

	/** A device's WebView throws when a method is called off the main thread; Robolectric's does not check. */
	@Implements(WebView.class)
	public static class ShadowMainThreadWebView extends ShadowWebView {
		@Implementation
		protected void loadUrl(String url) {
			// Any thread other than the main looper's makes the load throw IllegalStateException,
			// which fails the test, much as a device would.
			if (Looper.myLooper() != Looper.getMainLooper()) {
				throw new IllegalStateException("A WebView method was called on thread '" + Thread.currentThread().getName() + "'");
			}
			super.loadUrl(url);
		}
	}

	@Test
	@Config(shadows = ShadowMainThreadWebView.class)
	public void aboutAndFeedbackLoadTheirPages() {
		// Both screens use the same layout ids, rl_load and wv_setting_about_content, so one loop
		// checks both.
		for (Class<? extends Activity> screen : new Class[] { SettingAbout.class, SettingFanKuiActivity.class }) {
			Activity a = Robolectric.buildActivity(screen).setup().get();
			// The loading view is hidden once the page request finishes; this waits up to 5000 ms.
			waitFor(() -> a.findViewById(R.id.rl_load).getVisibility() == View.GONE, 5000);
			// getLastLoadedUrl is recorded by super.loadUrl, so a value here also shows that the
			// load ran on the main looper.
			assertTrue(shadowOf((WebView) a.findViewById(R.id.wv_setting_about_content)).getLastLoadedUrl()
					.startsWith("http://portal.example/"));
		}
	}

	@Test
	public void systemSettingsSurviveRestartAndSwitchPush() {
		SettingSystemActivity system = Robolectric.buildActivity(SettingSystemActivity.class).setup().get();
		CheckedTextView wifiOnly = (CheckedTextView) system.findViewById(R.id.ctv_setting_system_imageLoadMode);
		CheckedTextView push = (CheckedTextView) system.findViewById(R.id.ctv_setting_system_messagePush);
		// On a fresh install, wifi-only image loading is off and push is on.
		assertFalse(wifiOnly.isChecked());
		assertTrue(push.isChecked());
		wifiOnly.performClick();
		push.performClick();
		// Unchecking push stops JPush for this context.
		assertTrue(JPushInterface.isPushStopped(system));

		// Clearing the cached settings object makes the next screen read them from storage, so the
		// checks below prove that the values persisted and were not just held in memory.
		BaseApplication.settingSystem = null;
		system = Robolectric.buildActivity(SettingSystemActivity.class).setup().get();
		assertTrue(((CheckedTextView) system.findViewById(R.id.ctv_setting_system_imageLoadMode)).isChecked());
		push = (CheckedTextView) system.findViewById(R.id.ctv_setting_system_messagePush);
		assertFalse(push.isChecked());
		// Building the screen filled BaseApplication.settingSystem again, with the saved wifi
		// flag.
		assertTrue(BaseApplication.settingSystem.isWifiLoadImage());
		push.performClick();
		// Checking push again resumes JPush.
		assertFalse(JPushInterface.isPushStopped(system));
	}
}
