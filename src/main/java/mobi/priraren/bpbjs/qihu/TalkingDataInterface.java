/*
 * Static facade over TalkingData game analytics. OnStart initialises the SDK and sets mInit, and
 * every other call is silently dropped until that happens. Account setters also need InitAcount to
 * have produced mTDGAAccount. Charge tracking spans two calls: OnCharegeRequest remembers the
 * order id and OnChargeSuccess reports it.
 */
package mobi.priraren.bpbjs.qihu;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class TalkingDataInterface {

    private static boolean mInit = false;
    private static Cocos2dxActivity mActivity = null;
    
    private static TDGAAccount	mTDGAAccount = null;
    private static String mCurOrderId = null;
    
    
    public static void Init(Cocos2dxActivity activity) {
        if( mActivity != activity ) {
        	mActivity = activity;
        }
    }
    
    public static void OnStart(final String appId, final String channelId) {
    	// mInit is set only after TalkingDataGA.init returns, so if init throws, the flag stays
    	// false and later calls stay no-ops.
    	TalkingDataGA.init(Cocos2dxActivity.getContext(), appId, channelId);
    	TalkingDataInterface.setmInit(true);
    }
    
    public static void InitAcount(final String accountId) {
    	if( mInit ) {
        	// Called before OnStart, this leaves mTDGAAccount null, so the account setters below
        	// do nothing.
        	mTDGAAccount = TDGAAccount.setAccount(accountId);
    	}
    }
    
    public static void SetAccountType(final int type) {
    	if( mInit && mTDGAAccount != null ) {
            // type is used as an ordinal into AccountType.values(), so 0 picks the first constant
            // and an out-of-range value throws ArrayIndexOutOfBoundsException. The gender setter
            // indexes Gender the same way.
            TDGAAccount.AccountType t = TDGAAccount.AccountType.values()[type];
    		mTDGAAccount.setAccountType(t);
    	}
    }
    
    public static void SetLevel(final int level) {
    	if( mInit && mTDGAAccount != null ) {
    		mTDGAAccount.setLevel(level);
    	}
    }
    
    public static void SetGender(final int gender) {
    	if( mInit && mTDGAAccount != null ) {
    		TDGAAccount.Gender g = TDGAAccount.Gender.values()[gender]; 
    		mTDGAAccount.setGender(g);
    	}
    }
    
    public static void SetAge(final int age) {
    	if( mInit && mTDGAAccount != null ) {
    		mTDGAAccount.setAge(age);
    	}
    }
    
    public static void SetGameServer(final String gameServer) {
    	if( mInit && mTDGAAccount != null ) {
    		mTDGAAccount.setGameServer(gameServer);
    	}
    }
    
    
    public static void OnCharegeRequest(final String orderId, final String iadId, final String currencyType, final String paymentType, final double currencyAmount, final double virtualCurrencyAmount) {
    	if( mInit ) {
    		// Only one pending order is remembered, so a new request replaces the previous id.
    		mCurOrderId = orderId;
    		// The SDK takes the arguments in a different order: currencyAmount comes before
    		// currencyType, and paymentType comes last.
    		TDGAVirtualCurrency.onChargeRequest(orderId, iadId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
    	}
    }
    
    public static void OnChargeSuccess(final String orderId) {
    	if( mInit ) {
    		// Reports mCurOrderId, the last requested order, not the orderId argument. A request
    		// for "A" followed by OnChargeSuccess("B") reports "A".
    		TDGAVirtualCurrency.onChargeSuccess(mCurOrderId);
    	}
    }
    
    public static void OnRewardVirtualCurrency(String reason, double virtualCurrencyAmount) {
    	if( mInit ) {
    		TDGAVirtualCurrency.onReward(virtualCurrencyAmount, reason);
    	}
    }
    
    public static void OnPurchase(String item, int number, double price) {
    	if( mInit ) {
    		TDGAItem.onPurchase(item, number, price);
    	}
    }
    
    public static void OnUse(String item, double number) {
    	if( mInit ) {
    		// The count is truncated toward zero, so 2.9 is recorded as 2.
    		TDGAItem.onUse(item, (int)number);
    	}
    }
    
    public static void OnMissionBegin(String missionId) {
    	if( mInit ) {
    		TDGAMission.onBegin(missionId);
    	}
    }
    
    public static void OnMissionCompleted(String missionId) {
    	if( mInit ) {
    		TDGAMission.onCompleted(missionId);
    	}
    }
    
    public static void OnMissionFailed(String missionId, String cause) {
    	if( mInit ) {
    		TDGAMission.onFailed(missionId, cause);
    	}
    }
    
    public static void OnNoCoin(String eventId, String level) {
    	if( mInit ) {

    		// The event carries a single attribute, "level".
    		Map<String, Object> map = new HashMap<String, Object>();
    		map.put("level", level);
    		TalkingDataGA.onEvent(eventId, map);

    	}
    }
    
    /**
     * Session tracking is forwarded only after OnStart; pause and resume calls made before then
     * are lost.
     */
    public static void onResume(Cocos2dxActivity activity) {
    	if( mInit ) {
	        TalkingDataGA.onResume(activity);
    	}
    }
    
    public static void onPause(Cocos2dxActivity activity) {
    	if( mInit ) {
	        TalkingDataGA.onPause(activity);
    	}
    }

	public static boolean ismInit() {
		return mInit;
	}

	public static void setmInit(boolean mInit) {
		TalkingDataInterface.mInit = mInit;
	}
    
    
}
