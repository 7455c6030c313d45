/*
 * Writes a three-byte file under the app's root folder on a mounted external card, copies that
 * folder with FileUtil.copy and checks that the file lands in the download folder with its length
 * intact.
 */
package com.evvitix.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Files kept under the app's root folder. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

	@Test
	public void folderCopiedIntoTheDownloadFolder() throws Exception {
		// a card of this test's own, so the root starts empty
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The instance is thrown away; it is built only for its effect on the root path that the
		// static helpers below use.
		new FileUtil("luchengtime");
		File file = FileUtil.createNewFile("images/city/a.+");
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		// With an empty target name, the folder's files end up in download/ under the root, and 0
		// is the success result.
		assertEquals(0, FileUtil.copy(RuntimeEnvironment.getApplication(), FileUtil.getRootPath() + "images/city/", ""));
		assertTrue(FileUtil.isExists("download/a.+"));
		// Three bytes were written, so a length of 3 shows the contents were copied, not just the
		// name.
		assertEquals(3, new File(FileUtil.getRootPath() + "download/a.+").length());
	}
}
