/*
 * Wraps the ShouMeng billing SDK for in-app payments. The constructor sets up the SDK and a table
 * that maps external order ids to the SDK's pay indices. StartPay looks up the index and launches
 * payment. The listener then reports the outcome three ways: a toast through mHandler, a
 * TalkingData charge success, and UberPurchaseAndroidShouMeng.NativePayFinish. onResume and
 * onActivityResult forward the activity lifecycle events that the SDK needs.
 */
package mobi.priraren.bpbjs.qihu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;

import mobi.shoumeng.sdk.billing.BillingSDK;
import mobi.shoumeng.sdk.billing.BillingSDKListener;
import mobi.shoumeng.sdk.billing.PaymentMethod;

public class ShouMengPurchase
{
    private Activity mActivity = null;
    private BillingSDK mBillingSDK = null;
    
    public Handler mHandler = null;
    /**
     * Holds the order id from the most recent StartPay. The callbacks read this field when they
     * fire rather than capturing the id at call time.
     */
    private String mOrderNumer = null;
    private HashMap<String, String> mOrderNumMap = null;   
    
    public ShouMengPurchase(Activity activity) {
        mActivity = activity;
        
        // Order id to SDK pay index, so "BID00000845" launches index "3". Ids missing from the
        // table are ignored by StartPay.
        mOrderNumMap = new HashMap<String, String>();
        mOrderNumMap.put("BID00000843", "1");
        mOrderNumMap.put("BID00000844", "2");
        mOrderNumMap.put("BID00000845", "3");
        mOrderNumMap.put("BID00000846", "4");
        mOrderNumMap.put("BID00000847", "5");
        mOrderNumMap.put("BID00000848", "6");
        mOrderNumMap.put("BID00000849", "7");
        mOrderNumMap.put("BID00000850", "8");
        mOrderNumMap.put("BID00000851", "9");
        
        // new Handler() binds to the looper of the constructing thread, so the constructor must
        // run on a looper thread, and toasts are posted there even when SDK callbacks arrive on
        // another thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ShouMengPurchase.this.show((String) msg.getData().get("msg"));
            }
        };
        
        mBillingSDK = BillingSDK.getInstance(mActivity);
        mBillingSDK.init(mActivity);
        mBillingSDK.setGameName("bpbjs");
        mBillingSDK.setServicePhone("4000123456");
    }
    
    public void StartPay(String orderNum) {
    
        mOrderNumer = orderNum;
        String orderNumIndex = mOrderNumMap.get(orderNum);
        
        // An unknown order id does nothing at all: no payment, no callback, and native code is
        // never notified.
        if (orderNumIndex != null) {
        	Log.i("lzhang", "order number:" + orderNumIndex);
            try {
            	mBillingSDK.startPay(mActivity, orderNumIndex, new BillingSDKListener() {
                    public void onTransactionFinished(PaymentMethod paymentMethod, String transactionNo, double price) {
                        Message msg = new Message();
                        Bundle b = new Bundle();
                        b.putString("msg", "Succeed");
                        msg.setData(b);
                        mHandler.sendMessage(msg);
                        
                        TalkingDataInterface.OnChargeSuccess(mOrderNumer);
                        // Status 1 means success, and the third argument carries the order id
                        // here; the error path puts the error text in that slot instead.
                        UberPurchaseAndroidShouMeng.NativePayFinish(1, "", mOrderNumer, "");
                    }
                    
                    public void onTransactionError(int errorCode, String error) {
                    	System.out.println(error);
                        Message msg = new Message();
                        Bundle b = new Bundle();
                        b.putString("msg", errorCode + "--" + error);
                        msg.setData(b);
                        mHandler.sendMessage(msg);
                        
                        // The error text has the form code--message, so errorCode 3 with "cancel"
                        // becomes "3--cancel". It is sent to native code with status 0.
                        String errMsg = b.getString("msg");
                        UberPurchaseAndroidShouMeng.NativePayFinish(0, "", errMsg, "");
                    }
                });
            } catch (Exception e) {
                // If startPay throws, the exception is only printed and no NativePayFinish is
                // sent.
                e.printStackTrace();
            }
        }
    }
    
    public void show(String message) {
        if(mActivity != null)
            Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
    }
    
    public void onResume() {
    	if( mBillingSDK != null ) {
    		mBillingSDK.onResume(mActivity);
    	}
    }
    
    void onActivityResult(int requestCode, int resultCode, Intent data){
    	if( mBillingSDK != null ) {
    		mBillingSDK.onActivityResult(mActivity, requestCode, resultCode, data);
    	}
    }
}
