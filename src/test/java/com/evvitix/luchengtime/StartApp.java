/*
 * Walks the app's start-up path once and saves a PNG of each screen reached. Each activity is
 * built from the intent the previous one started, so the run follows the app's own navigation: the
 * manifest's launcher, the splash it opens, MainActivity, and then every tab's activity. Fixed
 * waits give the server-backed screens time to load before each capture. The save helper measures,
 * lays out and draws the window at a fixed 480 by 800 size.
 */
package com.evvitix.luchengtime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;

import com.evvitix.AppTestBase;
import com.evvitix.luchengtime.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not part of the default test run): opens the manifest's launcher activity, the first-run
 * guide, against the local SOAP server, swipes its pages and taps the last page's button, goes on past
 * the splash to MainActivity, opens each tab, and saves a PNG of each screen under target/screens/.
 * Run: mvn test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		// The launcher comes from the manifest, so the run starts at whichever activity is
		// declared as the launcher.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity guide = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		save(guide, "0-guide-first");
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guidePages);
		// Pages are stepped from index 1 to the last without animation, so the pager ends on the
		// page that holds the confirm button.
		for (int i = 1; i < pager.getAdapter().getCount(); i++) {
			pager.setCurrentItem(i, false);
		}
		save(guide, "0-guide-last");
		pager.findViewById(R.id.btn_confrim).performClick();
		// Clicking confirm does not build the next activity; only its intent is recorded, so the
		// test builds the splash from that intent.
		Intent index = shadowOf(guide).getNextStartedActivity();
		Activity splash = Robolectric.buildActivity(
				Class.forName(index.getComponent().getClassName()).asSubclass(Activity.class), index).setup().get();
		save(splash, "1-splash");
		// A one-slot array lets the lambda store the intent it finds, since lambdas may capture
		// only effectively final locals.
		final Intent[] next = new Intent[1];
		// The splash moves on by itself, so the test waits up to 10000 ms for it to start the next
		// activity.
		waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 10000);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
		save(main, "2-main");
		// Robolectric's TabHost keeps the tab specs: each tab's activity is started from its intent.
		TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
		int[] tabs = { R.id.layout_preferential, R.id.layout_product, R.id.layout_brand, R.id.layout_news, R.id.layout_setting };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			// Clicking a tab makes its spec current; the spec's content intent names the tab's
			// activity.
			Intent intent = shadowOf(shadowOf(tabHost).getCurrentTabSpec()).getContentAsIntent();
			Activity tab = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			// The condition stays false until three seconds pass, so this is a fixed pause for the
			// tab's data to load before the capture; the 5000 ms limit covers it.
			long until = System.currentTimeMillis() + 3000;
			waitFor(() -> System.currentTimeMillis() > until, 5000);
			// File names carry the step number, the tab's position and its tag, so the PNGs sort
			// in visiting order.
			save(tab, "3-tab" + i + "-" + tabHost.getCurrentTabTag());
		}
	}

	private static void save(Activity activity, String name) throws Exception {
		View view = activity.getWindow().getDecorView();
		// Measuring at exactly 480 by 800 gives every screen the same size, whatever the
		// configured display.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		// mkdirs does nothing when the folder already exists.
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
