/*
 * Walks the register and login screens. The login title button starts registration for a result
 * with request code 200. A successful register sets BaseApplication.userAccount, and its result
 * closes the login screen. A later login with the same name finishes with result code 100 and
 * stores the name and password in preferences, so the next login screen fills in the name. A
 * second test checks, through toast text, the order in which each screen validates its fields,
 * with nothing started or stored.
 */
package com.evvitix.childmain.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.evvitix.AppTestBase;
import com.evvitix.childmain.R;
import com.evvitix.common.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J17: register and log in through the screens; the account is saved for J1's auto-login. */
public class CommonLoginActivtiyTest extends AppTestBase {

	/**
	 * Replaces the field's whole text, so it can also clear a field.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * The reset makes getTextOfLatestToast report only a toast raised by this click, or null if
	 * there was none.
	 */
	private static String clickAndToast(Activity a, int id) {
		ShadowToast.reset();
		a.findViewById(id).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void registerThenLoginSavesTheAccount() {
		String name = "r" + System.nanoTime();
		CommonLoginActivtiy login = Robolectric.buildActivity(CommonLoginActivtiy.class).setup().get();
		login.findViewById(R.id.title_btn_share).performClick();
		// Registration is started for a result; the request code 200 is what the login screen
		// receives back.
		ShadowActivity.IntentForResult toRegister = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(200, toRegister.requestCode);
		CommonRegisterActivity register = Robolectric.buildActivity(CommonRegisterActivity.class, toRegister.intent)
				.setup().get();
		type(register, R.id.et_common_register_username, name);
		type(register, R.id.et_common_register_email, name + "@example.com");
		type(register, R.id.et_common_register_password, "pw1");
		// A successful register shows its toast and finishes the register screen.
		assertEquals("注册成功", clickAndToast(register, R.id.btn_common_register));
		assertTrue(register.isFinishing());
		int uid = BaseApplication.userAccount.getuId();
		assertTrue(uid > 0);
		// registering closes the login screen too
		shadowOf(login).receiveResult(toRegister.intent, shadowOf(register).getResultCode(),
				shadowOf(register).getResultIntent());
		assertTrue(login.isFinishing());

		// Clearing the account means the check below can only pass if login sets it again.
		BaseApplication.userAccount = null;
		login = Robolectric.buildActivity(CommonLoginActivtiy.class).setup().get();
		type(login, R.id.et_common_login_username, name);
		type(login, R.id.et_common_login_password, "pw1");
		login.findViewById(R.id.btn_common_login_login).performClick();
		// Login runs in the background, so this waits up to 5000 ms for the screen to finish.
		waitFor(login::isFinishing, 5000);
		assertEquals(100, shadowOf(login).getResultCode());
		assertEquals(uid, BaseApplication.userAccount.getuId());
		SharedPreferences saved = RuntimeEnvironment.getApplication()
				.getSharedPreferences("ChildSetting_SystemSetting", Context.MODE_PRIVATE);
		// Both the name and the password are kept under ChildSetting_SystemSetting for auto-login.
		assertEquals(name, saved.getString("userName", null));
		assertEquals("pw1", saved.getString("password", null));
		// the next login screen is filled in
		login = Robolectric.buildActivity(CommonLoginActivtiy.class).setup().get();
		assertEquals(name, ((EditText) login.findViewById(R.id.et_common_login_username)).getText().toString());
	}

	@Test
	public void screensCheckTheFieldsFirst() {
		CommonLoginActivtiy login = Robolectric.buildActivity(CommonLoginActivtiy.class).setup().get();
		// Fields are checked in a fixed order: an empty name is reported before an empty password,
		// and each failure leaves the screen open.
		assertEquals("用户名不能为空", clickAndToast(login, R.id.btn_common_login_login));
		type(login, R.id.et_common_login_username, "test");
		assertEquals("密码不能为空", clickAndToast(login, R.id.btn_common_login_login));
		assertFalse(login.isFinishing());

		CommonRegisterActivity register = Robolectric.buildActivity(CommonRegisterActivity.class).setup().get();
		// With every field empty, register shows a general prompt. It then asks, in turn, for an
		// email, a well-formed email and a password. "someone@example", which has no dot after the
		// @, is rejected as malformed.
		assertEquals("请输入注册信息", clickAndToast(register, R.id.btn_common_register));
		type(register, R.id.et_common_register_username, "someone");
		assertEquals("请输入Email", clickAndToast(register, R.id.btn_common_register));
		type(register, R.id.et_common_register_email, "someone@example");
		assertEquals("请输入正确的Email", clickAndToast(register, R.id.btn_common_register));
		type(register, R.id.et_common_register_email, "someone@example.com");
		assertEquals("请输入密码", clickAndToast(register, R.id.btn_common_register));
		assertFalse(register.isFinishing());
		// No account was set by either screen.
		assertNull(BaseApplication.userAccount);
	}
}
