/*
 * Base class that starts the local SOAP server once, points the app at it, and resets the app's
 * static state before each test. It also provides helpers that log in, drag a list with touch
 * events, and run the main looper until a condition holds. Subclasses rely on the order that JUnit
 * gives: startServer sets the server property before setUpApp builds LuChengData from it.
 */
package com.evvitix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.android.sdksandbox.flags.CustomFeatureFlags;
import com.android.sdksandbox.flags.Flags;
import com.evvitix.childmain.setting.service.UserService;
import com.evvitix.common.BaseApplication;
import com.evvitix.common.mode.UserAccount;
import com.evvitix.luchengtime.util.LuChengData;
import com.evvitix.stubserver.SoapServer;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the app's tests: the local SOAP server (stubs/server) runs once per JVM on a free port
 * and the app is pointed at it (system property luchengtime.server, read by LuChengData).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@BeforeClass
	public static void startServer() throws Exception {
		// once per JVM, also when Robolectric loads this class again in another sandbox
		synchronized (System.class) {
			// The check and the set happen under one lock, so sandboxes loading the class at the
			// same time start only one server; the port is shared through the system property.
			if (System.getProperty("stubserver.port") == null) {
				System.setProperty("stubserver.port", String.valueOf(SoapServer.start(0)));
			}
		}
		// This runs on every class load, outside the lock, because it only writes the same value
		// again.
		System.setProperty(LuChengData.KEY_SERVER, "http://localhost:" + System.getProperty("stubserver.port") + "/");
	}

	/**
	 * ConstData as the app fills it at start; no user logged in. The SDK-sandbox flag check that
	 * Robolectric's ActivityThread makes for activities started by a LocalActivityManager (the screens
	 * that embed child activities) is turned off, as it crashes there.
	 */
	@Before
	public void setUpApp() {
		// Every flag name answers false.
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", new CustomFeatureFlags((name, get) -> false));
		// Rebuilds ConstData from the property set in startServer, so it undoes changes that an
		// earlier test made to the statics.
		new LuChengData();
		BaseApplication.userAccount = null;
	}

	/** Logs in the seed user "test" (stubs/server/seed/users.json) as the login screen does. */
	public static UserAccount login() {
		UserAccount user = UserService.userLogin("test", "123456");
		// Stores the user with the password next to it, as the app's session expects.
		BaseApplication.userAccount = new UserAccount(user, "123456");
		return BaseApplication.userAccount;
	}

	/** A finger drags the list down by dy pixels, in small steps, and lets go (a pull-to-refresh when dy is past the header). */
	public static void pull(View list, int dy) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
		for (int i = 1; i <= 20; i++) {
			// Integer steps of dy/20: for dy 200 the finger moves through y 30, 40 and so on up to
			// 220, 10 ms apart.
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 50, 20 + dy * i / 20, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, 50, 20 + dy, 0));
		// Runs the work that the gesture posted, such as a refresh start, before returning.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper (AsyncTask results, posts) until the condition holds; fails after timeoutMs. */
	public static void waitFor(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			// The looper is idled before each check, so the condition is tested at least once even
			// with a timeout of 0.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not met within " + timeoutMs + " ms");
			}
			try {
				// The short sleep lets background threads, such as AsyncTask workers calling the
				// server, make progress between checks.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
