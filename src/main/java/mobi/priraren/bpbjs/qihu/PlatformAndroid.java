/*
 * Static bridge that gives native code device details, a stored identifier and a market id. All of
 * these go through the activity passed to init, which must be called first because every method
 * that touches mActivity dereferences it. GetAndroidDeviceInfo collects values through
 * MyDeviceInfo and returns them in a single NativeFinish call. getLocalMac falls back to the value
 * saved by saveKeychain when Wi-Fi gives no MAC.
 */
package mobi.priraren.bpbjs.qihu;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;

public class PlatformAndroid {

	private static Activity mActivity = null;
	
	public static void init(Activity activity) {
		mActivity = activity;
	}
	
	/**
	 * Returns "" when there is no Wi-Fi manager or connection info. The stored keychain is used
	 * only when the MAC itself is null or empty.
	 */
	public static String getLocalMac() {
		String mac = "";
    	WifiManager wifiMgr = (WifiManager)mActivity.getSystemService(Context.WIFI_SERVICE);
        if( wifiMgr != null ) {
            WifiInfo wifiInfor = wifiMgr.getConnectionInfo();
            if( wifiInfor != null ) {
            	mac = wifiInfor.getMacAddress();
            	if( mac == null || mac.equals("") ) {
            		mac = getKeychain();
            	}
            }
        } 
		return mac;
	}
	
	/**
	 * Time since boot in whole seconds, deep sleep included, as a decimal string; 3723500 ms
	 * becomes "3723".
	 */
	public static String GetSystemUptime() {
		String s_time = "";
        long myTime = SystemClock.elapsedRealtime()/1000;
        
        s_time += myTime;
        
        return s_time;
	}
	
	public static void GetAndroidDeviceInfo() {
		
		MyDeviceInfo myDI = new MyDeviceInfo(mActivity);
		
		String mac = myDI.getMacAddress();
		String factory = myDI.getFactory();
		String model = myDI.getModel();
		String android_ver = myDI.getAndroidVersion();
		String cpu_abi = myDI.getCPUABI();
		String cpu_name = myDI.getCPUName();
		int cpu_num = myDI.getCPUNumber();
		String imei = myDI.getDeviceId_IMEI();
		String memory_total = myDI.getTotalMemory();
		String memoty_avail = myDI.getAvailMemory();
		

	    // The argument order differs from the order of collection: imei comes before cpu_abi, and
	    // the core count is passed as a string. The native signature must match this order
	    // exactly.
	    NativeFinish( mac, factory, model, android_ver, imei, cpu_abi, cpu_name, ""+cpu_num, memory_total, memoty_avail);
	}
	
	public static String getRealChannelId() {
		return "50062";
	}
	
	/**
	 * Write-once: the value is stored only while the key is absent or empty, and later calls are
	 * ignored. commit() writes synchronously before returning.
	 */
	public static void saveKeychain(String keychain) {
	    SharedPreferences mShare = mActivity.getSharedPreferences("uberCacheMap", Context.MODE_PRIVATE);
	    if(mShare != null ) {
	    	if( mShare.getString("UBERUSER", "").equals("") ) {
			    SharedPreferences.Editor editor = mShare.edit();
			    editor.putString("UBERUSER", keychain);
			    editor.commit();
	    	}
	    }
	}
	
	public static String getKeychain() {
		String keychain = "";
		// Reads the same preferences file and key that saveKeychain writes, and returns "" when
		// nothing is stored.
		SharedPreferences mShare = mActivity.getSharedPreferences("uberCacheMap", Context.MODE_PRIVATE);
	    if(mShare != null ) {
	    	keychain = mShare.getString("UBERUSER", "");
	    }
	    return keychain;
	}

    public static native void NativeFinish(String mac, String factory, String model, String androidVersion, String imei, String cpuAbi, String cpuName, String cpuNumber, String memoryTotal, String memoryAvail);

    /**
     * The result defaults to "1" and only changes when a non-null IMSI starts with one of the
     * listed prefixes. For example, an IMSI starting with "46003" gives "3", and one starting with
     * "46001" gives "2".
     */
    public static String getMarketId() {
    	String marketId = "1";
	   	TelephonyManager mTelephonyMgr = (TelephonyManager)mActivity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
	   	if( mTelephonyMgr != null ) {
	   		String imsi = mTelephonyMgr.getSubscriberId();
	   		Log.i("lzhang", "lzhang:" + imsi);
	   		if( imsi != null ) { 
	   			// Pick the market id from the operator prefix of the IMSI
	   			if( imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007") )
	   			{
	   				marketId = "1";
	   			} else if( imsi.startsWith("46001") || imsi.startsWith("46006") ) {
	   				marketId = "2";
	   			} else if( imsi.startsWith("46003") || imsi.startsWith("46005") ) {
	   				marketId = "3";
	   			} 
	   		}
	   	}
	   	return marketId;
    }
}
