/*
 * Launches the activity through Robolectric's full setup and checks that its content view is the
 * Cocos2dxGLSurfaceView and that launch, pause and activity results reach the analytics and
 * billing stubs. The other test classes import logged from here to read those stub lines.
 */
package mobi.priraren.bpbjs.qihu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as Android does; this test is also how the app is started in its host. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	/**
	 * Keeps only the message text of the lines logged under tag, in logging order, so tests can
	 * compare plain strings; it gives an empty list when nothing was logged.
	 */
	static List<String> logged(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void startsTheGameAndForwardsItsLifecycle() {
		ActivityController<bpbjsqihu> controller = Robolectric.buildActivity(bpbjsqihu.class).setup();
		bpbjsqihu activity = controller.get();

		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		// setup runs create, start and resume, so the init line comes first and onResume second;
		// the channel in init differs from getRealChannelId's "50062".
		assertEquals(List.of("init YOUR_TALKINGDATA_APP_ID sm-x62_360", "onResume bpbjsqihu"), logged("TalkingData"));
		assertEquals(List.of("init", "setGameName bpbjs", "setServicePhone 4000123456", "onResume"), logged("BillingSDK"));

		controller.pause();
		// Index 2 follows the two launch lines, so the pause has to be the very next analytics
		// line.
		assertEquals("onPause bpbjsqihu", logged("TalkingData").get(2));
		activity.onActivityResult(1, 2, null);
		// Index 4 follows the four billing launch lines; the request and result codes are
		// forwarded, and the null Intent is passed without failing.
		assertEquals("onActivityResult 1 2", logged("BillingSDK").get(4));
	}
}
