// Stand-in for the payment provider's SDK (not the real SDK): answers unpaid; only a test's own call may set it to paid.
package payment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PayProvider {

	public interface ResultListener {
		void onPayResult(String resultStatus);
	}

	private static boolean paid;

	// Only tests call this.
	public static void setPaid(boolean value) {
		paid = value;
	}

	// Result codes as the SDK's: "9000" paid, "4000" not paid. The answer comes later, on the main thread.
	public static void pay(Activity activity, String orderInfo, final ResultListener listener) {
		final String resultStatus = paid ? "9000" : "4000";
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onPayResult(resultStatus);
			}
		});
	}
}
