/*
 * Opens the settings screen, taps its version-update row and checks both outcomes of comparing the
 * installed version code with the server's. An older install gets the update dialog, which its
 * cancel button closes. An install at the server's version gets a toast. The server answers
 * asynchronously, so both tests wait for the visible result before asserting.
 */
package com.evvitix.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.evvitix.AppTestBase;
import com.evvitix.childmain.R;
import com.evvitix.childmain.setting.ChildSettingActivtiy;
import com.evvitix.common.view.CommonUpdateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen's update check against the server's version (VersionNum 2 in seed/app.json). */
public class CommonUpdateTask2Test extends AppTestBase {

	@Test
	public void olderAppGetsUpdateDialog() {
		ChildSettingActivtiy activity = Robolectric.buildActivity(ChildSettingActivtiy.class).setup().get();
		activity.findViewById(R.id.rl_setting_main_sersionUpdate).performClick();
		// The dialog appears only after the server replies, so the test waits up to 5000 ms for
		// the newest dialog to be the update dialog.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonUpdateDialog, 5000);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Cancel must dismiss the dialog.
		dialog.findViewById(R.id.btnCancel).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void currentAppIsToldNoUpdate() {
		ChildSettingActivtiy activity = Robolectric.buildActivity(ChildSettingActivtiy.class).setup().get();
		// Setting the installed versionCode to 2 makes it equal to the server's VersionNum, so the
		// check must end in the no-update toast; the untouched value in the first test is treated
		// as older.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 2;
		activity.findViewById(R.id.rl_setting_main_sersionUpdate).performClick();
		// The toast text is null until a toast has been shown, so the test waits for it to appear.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
	}
}
