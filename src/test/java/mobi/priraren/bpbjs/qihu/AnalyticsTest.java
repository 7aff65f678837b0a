/*
 * Calls the TalkingDataInterface statics as the game's C++ side would, then reads back the lines
 * that the analytics stubs log under the tag "TalkingData" to check which calls were forwarded and
 * how their values were converted. The first two tests start the activity first, and the last test
 * checks that nothing is forwarded while the init flag is off.
 */
package mobi.priraren.bpbjs.qihu;

import static mobi.priraren.bpbjs.qihu.LaunchTest.logged;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The analytics calls that the game's C++ side makes reach the TalkingData stand-in once started. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
	private static void startGame() {
		Robolectric.buildActivity(bpbjsqihu.class).setup();
		// Clearing after setup drops the launch lines, such as init and onResume, so each expected
		// list begins with the test's own calls.
		ShadowLog.clear();
	}

	@Test
	public void recordsTheAccountAndCurrency() {
		startGame();
		TalkingDataInterface.InitAcount("player-1");
		// The expected lines show SetAccountType(1) arriving as REGISTERED and SetGender(2) as
		// FEMALE, which are index 1 and index 2 of the stub's AccountType and Gender enums.
		TalkingDataInterface.SetAccountType(1);
		TalkingDataInterface.SetGender(2);
		TalkingDataInterface.SetLevel(12);
		TalkingDataInterface.SetAge(30);
		TalkingDataInterface.SetGameServer("s1");
		// The expected line reorders the arguments and widens the ints: ("order-9", "gems", "CNY",
		// "sms", 6, 60) is logged as "order-9 gems 6.0 CNY 60.0 sms".
		TalkingDataInterface.OnCharegeRequest("order-9", "gems", "CNY", "sms", 6, 60);
		// The argument here is a paycode, yet the expected line carries order-9, the order id from
		// the charge request just before it.
		TalkingDataInterface.OnChargeSuccess("BID00000843");
		TalkingDataInterface.OnRewardVirtualCurrency("daily", 20);
		assertEquals(List.of("setAccount player-1", "account player-1 type REGISTERED", "account player-1 gender FEMALE",
				"account player-1 level 12", "account player-1 age 30", "account player-1 gameServer s1",
				"onChargeRequest order-9 gems 6.0 CNY 60.0 sms", "onChargeSuccess order-9", "onReward 20.0 daily"),
				logged("TalkingData"));
	}

	@Test
	public void recordsItemsMissionsAndNoCoin() {
		startGame();
		TalkingDataInterface.OnPurchase("sword", 2, 9.5);
		// The 3.0 passed here is expected as "3", so it reaches TDGAItem.onUse as an int.
		TalkingDataInterface.OnUse("potion", 3.0);
		TalkingDataInterface.OnMissionBegin("m1");
		TalkingDataInterface.OnMissionCompleted("m1");
		TalkingDataInterface.OnMissionFailed("m2", "timeout");
		// The second argument is expected inside the event map under the key "level", giving
		// {level=5}.
		TalkingDataInterface.OnNoCoin("no_coin", "5");
		assertEquals(List.of("onPurchase sword 2 9.5", "onUse potion 3", "onBegin m1", "onCompleted m1",
				"onFailed m2 timeout", "onEvent no_coin {level=5}"), logged("TalkingData"));
	}

	@Test
	public void recordsNothingBeforeStart() {
		// No activity is started here, and the flag is set off explicitly so the result doesn't
		// depend on what an earlier test left in the static.
		TalkingDataInterface.setmInit(false);
		TalkingDataInterface.InitAcount("player-1");
		TalkingDataInterface.OnCharegeRequest("order-9", "gems", "CNY", "sms", 6, 60);
		TalkingDataInterface.OnPurchase("sword", 2, 9.5);
		TalkingDataInterface.OnMissionBegin("m1");
		TalkingDataInterface.OnNoCoin("no_coin", "5");
		assertEquals(List.of(), logged("TalkingData"));
	}
}
