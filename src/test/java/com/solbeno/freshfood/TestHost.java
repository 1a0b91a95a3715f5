/*
 * Helpers the activity tests share. They drive Robolectric's main looper until a condition holds,
 * save and restore ApiServer's state, open and follow screens, and touch views. Network answers
 * reach the app on the main looper, so a test calls waitFor or idle after each action that sends a
 * request. sentUrls hooks the app's own request queue. signIn goes through the real sign-in
 * screen, so the app's own session state is set.
 */
package com.solbeno.freshfood;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import api.ApiServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.android.volley.RequestQueue;
import com.solbeno.buynow.R;
import com.solbeno.freshfood.activity.UserSigninActivity;
import com.solbeno.freshfood.data.User;
import com.solbeno.freshfood.net2.RequestManager;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** What the job tests share: the API stand-in, waiting on the main looper, screens, views and sign-in. */
public class TestHost {

	static {
		// The static block starts the server when this class is first used, before any helper
		// runs.
		ApiServer.start();
	}

	/** Idles the main looper (Volley answers arrive there) until the condition holds; 10 s at most. */
	public static boolean waitFor(BooleanSupplier condition) {
		// A wall-clock limit: the looper's clock moves only when idled, so real time is what
		// bounds the wait.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			idle();
			try {
				// The short sleep gives threads outside the looper time to post their answers.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		return true;
	}

	/** Runs what is due on the main looper now. */
	public static void idle() {
		// Runs only what is due at the looper's current time; delayed work waits for idle(millis).
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Moves the main looper's clock on by this many ms, running what falls due. */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Waits for this toast; true when it shows. */
	public static boolean toast(String text) {
		return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The address of each request the app's queue finishes from now on. */
	public static List<String> sentUrls() {
		// A copy-on-write list, so a test can read it while more addresses are added.
		List<String> urls = new CopyOnWriteArrayList<String>();
		// Read by reflection from RequestManager's static requestQueue field; the listener joins
		// that live queue, so it records requests from this call on and keeps recording for the
		// rest of the run.
		RequestQueue queue = ReflectionHelpers.getStaticField(RequestManager.class, "requestQueue");
		queue.<Object>addRequestFinishedListener(request -> urls.add(request.getUrl()));
		return urls;
	}

	/** A copy of the stand-in's state, for restoreState. */
	public static JSONObject saveState() {
		// The JSON round trip makes a deep copy, so later changes to the state don't reach it;
		// WriteMapNullValue keeps null fields in the copy.
		return ApiServer.state(db -> JSON.parseObject(JSON.toJSONString(db, SerializerFeature.WriteMapNullValue)));
	}

	/** Puts the stand-in's state back to this copy. */
	public static void restoreState(JSONObject saved) {
		ApiServer.state(db -> {
			// Clears and refills the same object, so code holding the state sees the restored
			// data.
			db.clear();
			db.putAll(saved);
			return null;
		});
	}

	/** Creates, starts and resumes a screen as the app would from this intent (null: no extras). */
	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		if (intent == null) {
			intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		}
		// setup creates, starts and resumes the screen and makes it visible, so it is laid out
		// when this returns.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The next activity the app started, or null. */
	public static Intent nextStarted() {
		// Pops from the app's queue of started activities, so each intent is returned once.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The next activity the app started, which must be this screen. */
	public static Intent started(Class<?> screen) {
		Intent intent = nextStarted();
		// With nothing started the intent is null and this throws.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Starts the screen the app asked for last (skipping older ones) and returns it. */
	public static Activity follow() {
		Intent intent = nextStarted();
		// Drains the queue so only the last intent is opened and none is left for later checks.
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
		// Resets the current user first, so the wait below can only end on this sign-in.
		App.currentUser.reset();
		UserSigninActivity screen = open(UserSigninActivity.class, null);
		type(screen, R.id.editMobile, mobile);
		type(screen, R.id.editPassword, password);
		click(screen, R.id.btnSignin);
		// The result isn't checked: after 10 s the user is returned even if still signed out.
		waitFor(() -> App.currentUser.isLogin);
		return App.currentUser;
	}

	/** After a layout, a finger drags a pull-to-refresh view dy px (down > 0, up < 0) and lets go; then the looper runs. */
	public static void pull(View view, int dy) {
		idle();
		// Every event shares one down time and event time; only the positions differ.
		long t = SystemClock.uptimeMillis();
		int y = view.getHeight() / 2;
		// A first 20 px step in the drag's direction, then the full distance, and the finger lifts
		// there: for dy -300 the finger moves to y-20, then to y-300.
		int[][] moves = { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, Integer.signum(dy) * 20 },
				{ MotionEvent.ACTION_MOVE, dy }, { MotionEvent.ACTION_UP, dy } };
		for (int[] m : moves) {
			// x stays at 10, and y is the view's vertical centre plus each step's offset.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], 10, y + m[1], 0));
		}
		idle();
	}

	public static void click(Activity screen, int id) {
		// performClick runs the view's click handling directly, with no touch events.
		screen.findViewById(id).performClick();
	}

	public static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	public static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	public static String text(Activity screen, int id) {
		return text(screen.findViewById(id));
	}
}
