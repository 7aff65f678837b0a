/*
 * Collects hardware, OS, network and identity details of the device for reporting. Most getters
 * return an empty string or a fixed default instead of null when a service or value is missing.
 * The constructor fetches the system services once from the application context, and every getter
 * reuses them. CPU name, core count and total memory are read from files under /proc and /sys,
 * while available memory comes from ActivityManager. The size getters format bytes with the
 * activity as context, so that activity must still be usable when they are called.
 */
package mobi.priraren.bpbjs.qihu;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.util.regex.Pattern;

public class MyDeviceInfo {    
	private Build mBuild;
	private Activity mActivity;
	private TelephonyManager mTelephonyManager;
	private ActivityManager mActivityManager;
	private WifiManager mWifiManager;
	 
    public MyDeviceInfo(Activity a) {
        mActivity = a;
        Context context= mActivity.getApplicationContext();

        // Build's fields are static, so this instance is only the handle the getters read them
        // through; it is set here and never cleared, so the mBuild null checks always pass.
        mBuild = new Build();
        
        // getSystemService returns null for a service the device lacks, such as telephony on a
        // Wi-Fi-only tablet, which is why each getter tests its manager before use.
        mWifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        mTelephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        mActivityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
    }
    
    public String getModel() {
    	String model = "";
    	if( mBuild != null ) {
    		model = mBuild.MODEL;
    	}
    	if( model == null ) {
    		model = "";
    	}
    	return model;
    }
    
    public String getFactory() {
    	String factoy = "";
    	if( mBuild != null ) {
    		factoy = mBuild.MANUFACTURER;
    	}
    	if( factoy == null ) {
    		factoy = "";
    	}
    	return factoy;
    }
    public String getCPUABI() {
    	String cpuabi = "";
    	if( mBuild != null ) {
    		cpuabi = mBuild.CPU_ABI;
    	}
    	if( cpuabi == null ) {
    		cpuabi = "";
    	}
    	return cpuabi;
    }
    
    /**
     * Unlike the other getters, this passes the platform value straight through with no
     * empty-string fallback.
     */
    public String getAndroidVersion() {
		return Build.VERSION.RELEASE;
    }
    
    public String getMacAddress() {
    	String mac = "";
    	if( mWifiManager != null ) {
        	mac = mWifiManager.getConnectionInfo().getMacAddress();
    	}
    	// A device that reports no MAC for the current Wi-Fi connection info yields "" here rather
    	// than null.
    	if( mac == null ) {
    		mac = "";
    	}
    	return mac;
    }
    
    public String getDeviceId_IMEI() {
    	String deviceId = "";
    	if( mTelephonyManager != null ) {
    		deviceId = mTelephonyManager.getDeviceId();
    	}
    	if( deviceId == null ) {
    		deviceId = "";
    	}
    	return deviceId;
    }
    
    public String getPhoneNumber() {
    	String phoneNum = "";
    	if( mTelephonyManager != null ) {
    		phoneNum = mTelephonyManager.getLine1Number( );
    	}
    	if( phoneNum == null ) {
    		phoneNum = "";
    	}
    	return phoneNum;
    }
    
    public String getNetworkCountryIso() {
    	String countryIso = "";
    	if( mBuild != null ) {
    		countryIso = mTelephonyManager.getNetworkCountryIso();
    	}
    	if( countryIso == null ) {
    		countryIso = "";
    	}
    	return countryIso;
    }
    
    public String getNetworkOperatorName() {
    	String operatorName = "";
    	if( mTelephonyManager != null ) {
    		operatorName = mTelephonyManager.getNetworkOperatorName();
    	}
    	if( operatorName == null ) {
    		operatorName = "";
    	}
    	return operatorName;
    }
    
    /**
     * 0 is TelephonyManager's NETWORK_TYPE_UNKNOWN, so a missing telephony service reads the same
     * as an unknown network.
     */
    public int getNetworkType() {
    	int networkType = 0;
    	if( mTelephonyManager != null ) {
    		networkType = mTelephonyManager.getNetworkType();
    	}
    	return networkType;
    }
    
    /**
     * Result stays "N/A" when no line matches or when reading /proc/cpuinfo throws.
     */
    public String getCPUName() {
    	String CPUName = "N/A";
        	try {
        		  FileReader fr = new FileReader("/proc/cpuinfo");
        		  BufferedReader br = new BufferedReader(fr);
        		  String text;
        		  while ((text = br.readLine()) != null) {
        		    // Takes the first line that mentions "processor" in any case or starts with
        		    // "model name", skipping per-core index lines such as "processor : 0". For
        		    // "Processor\t: ARMv7 Processor rev 2 (v7l)", splitting on ":\s" gives "ARMv7
        		    // Processor rev 2 (v7l)".
        		    if ((text.toLowerCase().indexOf("processor") >= 0 || text.startsWith("model name"))
        		    		&& !text.matches("(?i)processor\\s*:\\s*\\d+")) {
        		    	CPUName = text.split(":\\s")[1].trim();
        		    	break;
        		    }
        		  }
        		  br.close();
        		
         	} catch (Exception e) {	
         		e.printStackTrace();
         	}
         	return CPUName;
    }
    
    /**
     * Counts the entries that CpuFilter accepts, so cpu0 to cpu3 gives 4. Any exception, including
     * a null array from listFiles, leaves the default of 1.
     */
    public  int getCPUNumber() {
    	int CPUNumber = 1;
    	try {
    		File dir = new File("/sys/devices/system/cpu/");  
	        class CpuFilter implements FileFilter { 
	            @Override  
	            public boolean accept(File pathname) {  
	                // Check if filename is "cpu", followed by a single digit number  
	                if(Pattern.matches("cpu[0-9]", pathname.getName())) {  
	                    return true;  
	                }  
	                return false;  
	            }  
	        }  
	        File[] files = dir.listFiles(new CpuFilter());  
	        CPUNumber = files.length;  
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
         	
    	return CPUNumber;
    }
    
    /**
     * Reads only the first line of /proc/meminfo and treats its second non-empty token as a
     * kilobyte count. For "MemTotal:        1026716 kB", the tokens are "MemTotal:", "1026716" and
     * "kB", giving 1026716 * 1024 = 1051357184 bytes before formatting. Any failure formats 0.
     */
    public String getTotalMemory() {
    	long initial_memory = 0;
    	try {
    		  FileReader fr = new FileReader("/proc/meminfo");
    		  BufferedReader br = new BufferedReader(fr, 8192);
    		  String line = br.readLine();
    		  String [] fields = line.split(" ");
    		  String [] result = {"", "", ""};
    		  int n = 0;
    		  for( String num : fields) {
    			  // The runs of spaces in meminfo produce empty tokens from split(" "), and these
    			  // are skipped so that the number lands in result[1].
    			  if( num.length() == 0 ) {
    				  continue;
    			  }
    			  // The cap of three keeps writes inside the result array when a line has more
    			  // tokens.
    			  if( n >= 3) {
    				  break;
    			  }
    			  result[n++] = num;
    		  }
    		  // The 1024L makes the product a long, so values above about 2 GB do not overflow int
    		  // arithmetic.
    		  initial_memory = Integer.valueOf(result[1]).intValue() * 1024L;
    		  br.close();
    	} catch (Exception e) {	
    		e.printStackTrace();
    	}
         	
    	return Formatter.formatFileSize(mActivity, initial_memory);
    }

    public String getAvailMemory() {	
    	// A fresh MemoryInfo has availMem 0, so with no ActivityManager this formats as zero
    	// bytes.
    	ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
    	if( mActivityManager != null ) {
    		mActivityManager.getMemoryInfo(mi);
    	}
    	return Formatter.formatFileSize(mActivity, mi.availMem);
    }
}
