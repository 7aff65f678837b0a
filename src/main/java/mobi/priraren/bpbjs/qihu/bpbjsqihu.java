/*
 * Runs the game in a Cocos2d-x activity and routes payment requests to a ShouMengPurchase
 * instance. Each message posted to the handler carries a paycode bundle entry. The handler stores
 * that entry in mPaycode and clicks a button, and the button's listener passes mPaycode to
 * StartPay. Lifecycle and activity-result callbacks are forwarded to the purchase object and to
 * TalkingDataInterface.
 */
package mobi.priraren.bpbjs.qihu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class bpbjsqihu extends Cocos2dxActivity {
	private Button mButton=null;
	private ShouMengPurchase mShouMengPurchase=null;
	private String mPaycode=null;
	private Handler mHandler=null;
	
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
        // Payment requests arrive here and are forwarded through a click on the hidden button
        mHandler=new Handler() {
        	// The handler is created in onCreate, so handleMessage runs on the main thread's
        	// looper.
        	public void handleMessage(Message msg) {
				Bundle bund=msg.getData();
				// If the message has no paycode entry, this yields null and null is passed on to
				// StartPay.
				String paycode=(String) bund.get("paycode");
				Log.i("bpbjs msg","paycode:"+paycode);
				// This must be set before performClick, because the listener reads the field
				// rather than the message.
				mPaycode=paycode;
				mButton.performClick();
			}
		};
        PlatformAndroid.init(this);
        mShouMengPurchase=new ShouMengPurchase(this);
        UberPurchaseAndroidShouMeng.Init(this,mHandler);
        TalkingDataInterface.Init(this);//talkingdata
        TalkingDataInterface.OnStart("YOUR_TALKINGDATA_APP_ID","sm-x62_360");
        mButton=new Button(getApplicationContext());
        mButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Log.i("bpbjs onClick","mPaycode:"+mPaycode);
				mShouMengPurchase.StartPay(mPaycode);
			}
		});
    }
    
    //这是cocos2dx的接口
    public Cocos2dxGLSurfaceView onCreateView() {
	   	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests RGB565 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
    /**
     * Calls the purchase object directly, without going through the handler.
     */
    public void StartPay(String paycode){
    	mShouMengPurchase.StartPay(paycode);
	}
    static {
        System.loadLibrary("casdkjni");
        System.loadLibrary("cmcc_haze");
        System.loadLibrary("cmcc_rusteze");
        System.loadLibrary("dserv");
        System.loadLibrary("egamepay");
        System.loadLibrary("helper");
        System.loadLibrary("identifyapp");
        System.loadLibrary("cocos2dcpp");
    }
    protected void onResume() {
		super.onResume();
		TalkingDataInterface.onResume(this);
		if(mShouMengPurchase!=null){
			mShouMengPurchase.onResume();
		}
	}
    protected void onPause() {
    	super.onPause();
		TalkingDataInterface.onPause(this);
    };
    
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(mShouMengPurchase!=null){
        	mShouMengPurchase.onActivityResult(requestCode, resultCode, data);
        }
		
	}
}
