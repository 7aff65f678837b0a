/*
 * Each test starts the activity, clears the recorded callbacks and then calls the
 * UberPurchaseAndroidShouMeng statics as the C++ side would. ShadowCallbacks stands in for the two
 * native callbacks and records them as text. The billing stub answers unpaid unless
 * answerPaid(true) is called. IAPOrder's results show up only after the main looper is idled.
 */
package mobi.priraren.bpbjs.qihu;

import static mobi.priraren.bpbjs.qihu.LaunchTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import java.util.ArrayList;
import java.util.List;

import mobi.shoumeng.sdk.billing.BillingSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** The game's C++ side asks for billing through UberPurchaseAndroidShouMeng; its callbacks are read here. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PurchaseTest.ShadowCallbacks.class)
public class PurchaseTest {
	@Implements(UberPurchaseAndroidShouMeng.class)
	public static class ShadowCallbacks {
		static final List<String> calls = new ArrayList<>();

		@Implementation
		protected static void NativeInitFinish(int status) {
			calls.add("NativeInitFinish(" + status + ")");
		}

		@Implementation
		protected static void NativePayFinish(int status, String payCode, String errMsg, String signature) {
			calls.add("NativePayFinish(" + status + ", " + payCode + ", " + errMsg + ", " + signature + ")");
		}
	}

	private bpbjsqihu activity;

	@Before
	public void startGame() {
		activity = Robolectric.buildActivity(bpbjsqihu.class).setup().get();
		ShadowCallbacks.calls.clear();
	}

	@After
	public void unpay() {
		// The paid flag is static in the billing stub, so it is reset here to keep it from leaking
		// into later tests.
		BillingSDK.answerPaid(false);
	}

	@Test
	public void iapInitAnswersInitFinished() {
		UberPurchaseAndroidShouMeng.IAPInit();
		assertEquals(List.of("NativeInitFinish(1)"), ShadowCallbacks.calls);
	}

	@Test
	public void unpaidOrderReportsTheError() {
		UberPurchaseAndroidShouMeng.IAPOrder("BID00000845");
		// Without idling, neither the toast nor NativePayFinish would be seen yet.
		idleMainLooper();
		// BID00000845 reaches the stub as index 3; its error code -1 and message show in the toast
		// and in errMsg, while status 0 and an empty payCode and signature mark the failure.
		assertEquals("-1--item 3 is not paid", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("NativePayFinish(0, , -1--item 3 is not paid, )"), ShadowCallbacks.calls);
	}

	@Test
	public void paidOrderSucceedsAndReportsTheCharge() {
		// With the stub answering paid, BID00000851 goes out as index 9 and comes back with status
		// 1, the paycode in the third argument, and a charge success for order-7 from the request
		// just before it.
		BillingSDK.answerPaid(true);
		TalkingDataInterface.OnCharegeRequest("order-7", "gems", "CNY", "sms", 6, 60);
		UberPurchaseAndroidShouMeng.IAPOrder("BID00000851");
		idleMainLooper();
		assertEquals("Succeed", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("NativePayFinish(1, , BID00000851, )"), ShadowCallbacks.calls);
		assertTrue(logged("BillingSDK").contains("startPay 9"));
		assertTrue(logged("TalkingData").contains("onChargeSuccess order-7"));
	}

	@Test
	public void unknownPaycodeStartsNothing() {
		// BID00000852 is not a known paycode, so no pay is started and neither a toast nor a
		// callback appears.
		UberPurchaseAndroidShouMeng.IAPOrder("BID00000852");
		idleMainLooper();
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals(List.of(), ShadowCallbacks.calls);
		assertTrue(logged("BillingSDK").stream().noneMatch(line -> line.startsWith("startPay")));
	}

	@Test
	public void activityStartPayReachesTheBillingSdk() {
		// BID00000843 goes out as index 1, and the failure callback is already recorded without
		// idling the looper.
		activity.StartPay("BID00000843");
		assertTrue(logged("BillingSDK").contains("startPay 1"));
		assertEquals(List.of("NativePayFinish(0, , -1--item 1 is not paid, )"), ShadowCallbacks.calls);
	}
}
