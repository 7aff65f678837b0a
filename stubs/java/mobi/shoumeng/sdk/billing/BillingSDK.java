/* Stand-in for the ShouMeng billing SDK (a billing service, not rebuilt): it takes no payment and answers
 * every startPay as unpaid; only a test's own call to answerPaid makes it answer paid. Each call is
 * logged under the tag "BillingSDK". */
package mobi.shoumeng.sdk.billing;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class BillingSDK {
	public static final int ERROR_UNPAID = -1;
	private static final String TAG = "BillingSDK";
	private static BillingSDK sInstance = null;
	private static boolean sPaid = false;
	private String mGameName = null;
	private int mTransactions = 0;

	public static synchronized BillingSDK getInstance(Activity activity) {
		if (sInstance == null) {
			sInstance = new BillingSDK();
		}
		return sInstance;
	}

	/** For tests only: whether startPay answers paid. */
	public static void answerPaid(boolean paid) {
		sPaid = paid;
	}

	public void init(Activity activity) {
		Log.i(TAG, "init");
	}

	public void setGameName(String gameName) {
		mGameName = gameName;
		Log.i(TAG, "setGameName " + gameName);
	}

	public void setServicePhone(String servicePhone) {
		Log.i(TAG, "setServicePhone " + servicePhone);
	}

	public void startPay(Activity activity, String index, BillingSDKListener listener) {
		Log.i(TAG, "startPay " + index);
		if (sPaid) {
			listener.onTransactionFinished(PaymentMethod.SMS, mGameName + "-" + index + "-" + (++mTransactions), 0);
		} else {
			listener.onTransactionError(ERROR_UNPAID, "item " + index + " is not paid");
		}
	}

	public void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}
}
