/*
 * Runs AppActivity's jobs once, end to end, in the order the game uses them: start the activity,
 * initialise the SDK and wait for its answer, sign in, report a role, pay, print the version and
 * WiFi state, then sign out. Nothing is asserted, so the printed log is the whole output.
 */
package cn.mellafen.qcqlr;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric hosts AppActivity as Android would, and this class calls its static
 * methods as the game's scripts would through the engine's bridge. Run it with
 * mvn -B test -Dtest=AppLauncher -Dtgsdk.uid=... -Dtgsdk.token=...
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() throws InterruptedException {
		// Every log line, including the evaluated scripts, is printed to the console as well as
		// kept.
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(AppActivity.class).setup();
		AppActivity.initSdk();
		// initSdk answers from its own thread after a second: let the UI thread run what it posts.
		for (int i = 0; i < 50 && ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").isEmpty(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Signs in only when -Dtgsdk.uid is given; without it loginFail is called, and the logout
		// at the end then does nothing.
		AppActivity.login();
		AppActivity.sendGameRole("{\"serverId\":\"1\",\"server_name\":\"S1\",\"user_id\":\"u1\",\"user_name\":\"Ann\"}");
		AppActivity.startPay("{\"goods_name\":\"Gold\",\"price\":\"6\",\"goods_id\":\"g1\",\"order_id\":\"o1\"}");
		System.out.println("getAppVersion: " + AppActivity.getAppVersion());
		System.out.println("IsWifiConnected: " + AppActivity.IsWifiConnected());
		AppActivity.SDKlogout();
	}
}
