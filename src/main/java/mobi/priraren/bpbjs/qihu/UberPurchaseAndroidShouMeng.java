/*
 * Static bridge between native code and the purchase flow. Init must be called first to supply the
 * activity and the handler. IAPInit reports readiness at once with status 1. IAPOrder hands a pay
 * code to that handler as a message, and the native callbacks receive the init and payment
 * results.
 */
package mobi.priraren.bpbjs.qihu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class UberPurchaseAndroidShouMeng {
    
    private static String mUsername = "lzhangTest";
    private static bpbjsqihu mActivity = null;
    private static Handler mMainHandler = null;
    
    public static void Init(bpbjsqihu activity, Handler handler) {
        mActivity = activity;
        mMainHandler = handler;
    }

    public static void IAPInit() {
        NativeInitFinish(1);
    }
    
    public static void SetUsername(String username)
    {
        Log.i("UberPurchaseAndroidShouMeng", "username" + username);
        
        mUsername = username;
    }
    
    public static void IAPOrder(String paycode)
    {
        Log.i("UberPurchaseAndroidShouMeng", "paycode" + paycode);
        
        // Delivery is asynchronous: the pay code travels in the bundle under "paycode" and is
        // handled on the handler's thread. If Init was never called, mMainHandler is null here.
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("paycode", paycode);
        msg.setData(b);
        mMainHandler.sendMessage(msg);
    }

    public static native void NativeInitFinish(int iStatus);
    public static native void NativePayFinish(int iStatus, String payCode, String errMsg, String signature);
}
