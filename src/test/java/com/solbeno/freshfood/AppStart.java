/*
 * Runs the app under Robolectric and saves a screenshot of each screen it reaches. The test starts
 * ApiServer and opens the launcher activity, or the one named by the launch.activity property. For
 * up to six screens it runs the main looper until the app starts another activity, saves the
 * current screen, then opens the started one. Each PNG is named after its activity class and
 * written to screenshot.dir, or to target/screenshots by default.
 */
package com.solbeno.freshfood;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import api.ApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start (README): Robolectric hosts the app. Starts the API stand-in, launches the manifest's
 * launcher activity (or -Dlaunch.activity), runs the main looper, follows each activity the app
 * starts for a few screens and saves each screen as target/screenshots/NAME.png (with real pictures
 * where the pom's profile gives it native graphics: Linux x86_64).
 * Run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		ApiServer.start();
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		String name = System.getProperty("launch.activity");
		if (name != null) {
			intent.setClassName(app, name);
		}
		// Stops after six screens, when nothing was started, or when the started intent names no
		// component.
		for (int screen = 0; intent != null && intent.getComponent() != null && screen < 6; screen++) {
			// setup creates, starts and resumes the activity and makes it visible, so it is laid
			// out before its screenshot.
			Activity activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			// Waits for up to 60 rounds of 100 ms of looper time, about 6 s of app time; the
			// assignment in the condition pops the next started intent, which ends the wait and
			// becomes the next screen.
			for (int i = 0; i < 60 && (intent = shadowOf(app).getNextStartedActivity()) == null; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				// The real sleep gives threads outside the looper, such as network replies, time
				// to post their work.
				Thread.sleep(20);
			}
			// Saved after the wait, so the picture shows what the screen loaded in that time.
			save(activity);
		}
	}

	static void save(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		// Sized from the decor view's laid-out size at the configured qualifiers.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
		dir.mkdirs();
		File out = new File(dir, activity.getClass().getSimpleName() + ".png");
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("screen " + out);
	}
}
