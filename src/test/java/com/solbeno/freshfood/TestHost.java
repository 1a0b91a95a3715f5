package com.solbeno.freshfood;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import api.ApiServer;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.activity.UserSigninActivity;
import com.solbeno.freshfood.data.User;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the job tests share: the API stand-in, waiting on the main looper, screens and sign-in. */
public class TestHost {

	static {
		ApiServer.start();
	}

	/** Idles the main looper (Volley answers arrive there) until the condition holds; 10 s at most. */
	public static boolean waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		return true;
	}

	/** Creates, starts and resumes a screen as the app would from this intent (null: no extras). */
	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		if (intent == null) {
			intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The next activity the app started, or null. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Starts the screen the app asked for last (skipping older ones) and returns it. */
	public static Activity follow() {
		Intent intent = nextStarted();
		for (Intent next; (next = nextStarted()) != null; ) {
			intent = next;
		}
		try {
			return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Signs in through the sign-in screen; the member is then App.currentUser. */
	public static User signIn(String mobile, String password) {
		App.currentUser.reset();
		UserSigninActivity screen = open(UserSigninActivity.class, null);
		((EditText) screen.findViewById(R.id.editMobile)).setText(mobile);
		((EditText) screen.findViewById(R.id.editPassword)).setText(password);
		screen.findViewById(R.id.btnSignin).performClick();
		waitFor(() -> App.currentUser.isLogin);
		return App.currentUser;
	}

	/** After a layout, a finger drags a pull-to-refresh view dy px (down > 0, up < 0) and lets go. */
	public static void pull(View view, int dy) {
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		int y = view.getHeight() / 2;
		int[][] moves = { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, Integer.signum(dy) * 20 },
				{ MotionEvent.ACTION_MOVE, dy }, { MotionEvent.ACTION_UP, dy } };
		for (int[] m : moves) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], 10, y + m[1], 0));
		}
	}

	public static void click(Activity screen, int id) {
		View view = screen.findViewById(id);
		view.performClick();
	}
}
