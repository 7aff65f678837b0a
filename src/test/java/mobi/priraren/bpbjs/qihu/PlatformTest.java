/*
 * Starts the activity before each test, sets device values through Robolectric shadows of
 * TelephonyManager, WifiManager, ActivityManager and Build, then calls the PlatformAndroid and
 * MyDeviceInfo statics as the C++ side would. ShadowNativeFinish stands in for NativeFinish so
 * that the ten strings GetAndroidDeviceInfo sends can be read back. The CPU name, core count and
 * total memory depend on the machine running the test, so the test reads them from the same /proc
 * and /sys files instead of fixing the expected values.
 */
package mobi.priraren.bpbjs.qihu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/** The device and platform calls that the game's C++ side makes after the activity started. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlatformTest.ShadowNativeFinish.class)
public class PlatformTest {
	/**
	 * Keeps the arguments of the last NativeFinish call in parameter order. values is static and
	 * never cleared, so a test must call GetAndroidDeviceInfo before reading it.
	 */
	@Implements(PlatformAndroid.class)
	public static class ShadowNativeFinish {
		static List<String> values;

		@Implementation
		protected static void NativeFinish(String mac, String factory, String model, String androidVersion, String imei,
				String cpuAbi, String cpuName, String cpuNumber, String memoryTotal, String memoryAvail) {
			values = List.of(mac, factory, model, androidVersion, imei, cpuAbi, cpuName, cpuNumber, memoryTotal, memoryAvail);
		}
	}

	private bpbjsqihu activity;
	private TelephonyManager telephony;
	private WifiInfo wifiInfo;

	@Before
	public void startGame() {
		activity = Robolectric.buildActivity(bpbjsqihu.class).setup().get();
		telephony = (TelephonyManager) activity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		// A fresh WifiInfo is installed as the connection info in every test, so each test sets
		// its own MAC without inheriting one.
		wifiInfo = ShadowWifiInfo.newInstance();
		shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
	}

	@Test
	public void reportsTheDevice() throws Exception {
		shadowOf(wifiInfo).setMacAddress("00:11:22:33:44:55");
		ShadowBuild.setManufacturer("Maker");
		ShadowBuild.setModel("Phone 2");
		ShadowBuild.setVersionRelease("4.4.2");
		ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "armeabi-v7a");
		shadowOf(telephony).setDeviceId("867530900000001");
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 1500 × 1000 × 1000 bytes is what the expected "1.50 GB" is built from, so formatFileSize
		// counts 1000 bytes per kilobyte here.
		memory.availMem = 1500L * 1000 * 1000;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

		PlatformAndroid.GetAndroidDeviceInfo();

		// Takes the first "processor" or "model name" line whose value starts with neither a digit
		// nor a space; for example, "processor : 0" is skipped. It gives "N/A" when no line
		// matches.
		String cpuName = Files.readAllLines(Paths.get("/proc/cpuinfo")).stream()
				.filter(line -> line.matches("(?i)(processor|model name)\\s*:\\s*[^\\d\\s].*"))
				.map(line -> line.split(":\\s")[1].trim()).findFirst().orElse("N/A");
		// The pattern allows only one digit, so the count covers cpu0 through cpu9 only.
		String[] cpus = new File("/sys/devices/system/cpu").list((dir, name) -> name.matches("cpu[0-9]"));
		// The first line of /proc/meminfo is MemTotal in kB; stripping the non-digits leaves the
		// number, which the next step multiplies by 1024 to get bytes.
		String memTotal = Files.readAllLines(Paths.get("/proc/meminfo")).get(0).replaceAll("\\D", "");
		assertEquals(Arrays.asList("00:11:22:33:44:55", "Maker", "Phone 2", "4.4.2", "867530900000001", "armeabi-v7a",
				cpuName, "" + cpus.length,
				Formatter.formatFileSize(activity, Long.parseLong(memTotal) * 1024), "1.50 GB"), ShadowNativeFinish.values);
	}

	@Test
	public void answersTheTelephonyValuesAndEmptyForNone() {
		MyDeviceInfo info = new MyDeviceInfo(activity);
		// With nothing set, the phone number and IMEI are expected as empty strings, not null, and
		// the network type as 0.
		assertEquals(Arrays.asList("", "", 0), Arrays.asList(info.getPhoneNumber(), info.getDeviceId_IMEI(), info.getNetworkType()));

		shadowOf(telephony).setLine1Number("13800000000");
		shadowOf(telephony).setNetworkCountryIso("cn");
		shadowOf(telephony).setNetworkOperatorName("Operator");
		shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
		assertEquals(Arrays.asList("13800000000", "cn", "Operator", TelephonyManager.NETWORK_TYPE_LTE), Arrays.asList(
				info.getPhoneNumber(), info.getNetworkCountryIso(), info.getNetworkOperatorName(), info.getNetworkType()));
	}

	@Test
	public void macFallsBackToTheFirstKeychainSaved() {
		shadowOf(wifiInfo).setMacAddress("00:11:22:33:44:55");
		assertEquals("00:11:22:33:44:55", PlatformAndroid.getLocalMac());

		shadowOf(wifiInfo).setMacAddress(null);
		// A null MAC gives "" while no keychain value has been saved yet.
		assertEquals("", PlatformAndroid.getLocalMac());
		PlatformAndroid.saveKeychain("first");
		PlatformAndroid.saveKeychain("second");
		// The second save doesn't replace the first, so "first" stays.
		assertEquals("first", PlatformAndroid.getKeychain());
		shadowOf(wifiInfo).setMacAddress("");
		// An empty MAC falls back to the saved keychain value, just as a null MAC would.
		assertEquals("first", PlatformAndroid.getLocalMac());
	}

	@Test
	public void marketIdFollowsTheImsiOperator() {
		// IMSI prefixes 46002, 46006 and 46003 map to "1", "2" and "3"; the other prefix 31026 and
		// a null IMSI both give "1".
		String[][] cases = { { "460021234567890", "1" }, { "460061234567890", "2" }, { "460031234567890", "3" },
				{ "310260000000000", "1" }, { null, "1" } };
		for (String[] c : cases) {
			shadowOf(telephony).setSubscriberId(c[0]);
			// c[0] is the assertion message, so a failing case names its IMSI, and a null one
			// prints as "null".
			assertEquals(c[0], c[1], PlatformAndroid.getMarketId());
		}
	}

	@Test
	public void givesUptimeInSecondsAndTheChannel() {
		long before = Long.parseLong(PlatformAndroid.GetSystemUptime());
		ShadowSystemClock.advanceBy(Duration.ofSeconds(90));
		// Advancing the shadow clock by 90 s must raise the value by exactly 90, so the value is
		// in whole seconds of that clock.
		assertEquals(before + 90, Long.parseLong(PlatformAndroid.GetSystemUptime()));
		assertEquals("50062", PlatformAndroid.getRealChannelId());
	}
}
