/*
 * Runs each of AppActivity's static jobs against a freshly started activity and checks what it
 * leaves in Robolectric's ShadowLog. The bridge here logs every script it would evaluate under the
 * tag Cocos2dxJavascriptJavaBridge, and TGSDK logs its calls under TGSDK, so assertions read these
 * logs by tag instead of watching a game. start clears the log after the activity is up.
 * clearAccount removes the account properties that TGSDK.login reads, so no test sees another
 * test's account.
 */
package cn.mellafen.qcqlr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Each job as the game's scripts call it, on AppActivity started as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	/**
	 * The closing brace is left off so a test can append either just "}" (no user_name) or a
	 * user_name field and then "}".
	 */
	private static final String ROLE = "{\"serverId\":\"1\",\"server_name\":\"S1\",\"user_id\":\"u1\"";
	private AppActivity activity;

	@Before
	public void start() {
		// setup() takes the activity through create, start and resume, so everything AppActivity
		// does while starting has already happened.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Drops whatever was logged while starting, so each test's assertions see only the calls
		// it makes itself.
		ShadowLog.clear();
	}

	@After
	public void clearAccount() {
		// System properties are JVM-wide, so without this a later test's login would find an
		// account and succeed.
		System.clearProperty("tgsdk.uid");
		System.clearProperty("tgsdk.token");
	}

	/**
	 * Only the message text is kept, in the order it was logged, so a whole list can be compared
	 * with assertEquals.
	 */
	private static List<String> logged(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static List<String> evaluated() {
		return logged("Cocos2dxJavascriptJavaBridge");
	}

	@Test
	public void startKeepsScreenOnAndLogsBackKeyUp() {
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(Arrays.asList("回退键KEYUP"), logged("changittag"));
	}

	@Test
	public void initSdkEvaluatesSdkInitSuccess() throws InterruptedException {
		AppActivity.initSdk();
		// The one-second wait runs on its own thread, not on the UI thread.
		assertEquals(Collections.emptyList(), evaluated());
		// Polls at most 50 times with a 100 ms sleep, about five seconds, and idles the main
		// looper each round so that a task posted to the UI thread gets to run; the loop stops as
		// soon as one script appears.
		for (int i = 0; i < 50 && evaluated().isEmpty(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Arrays.asList("Cache.sdkInitSuccess()"), evaluated());
	}

	@Test
	public void loginDispatchesTheEscapedAccountOnlyWhenSignedIn() {
		// With no tgsdk.uid set, TGSDK.login calls loginFail, and no script is evaluated.
		AppActivity.login();
		assertEquals(Collections.emptyList(), evaluated());
		// The uid holds a quote and a backslash; the expected script shows each one with a
		// backslash before it, so a'b\ becomes a\'b\\ inside the JS string.
		System.setProperty("tgsdk.uid", "a'b\\");
		System.setProperty("tgsdk.token", "t1");
		AppActivity.login();
		assertEquals(Arrays.asList("EventDispatcher.shared().dispatchEvent('login_success', 'TGameSdkId','a\\'b\\\\','t1','YOUR_APP_ID')"), evaluated());
	}

	@Test
	public void logoutAfterLoginDispatchesLogoutSuccess() {
		System.setProperty("tgsdk.uid", "u1");
		AppActivity.login();
		AppActivity.SDKlogout();
		// Index 1, because login's login_success script is at index 0; TGSDK.logout only calls
		// back a listener that a successful login stored.
		assertEquals("EventDispatcher.shared().dispatchEvent('logout_success')", evaluated().get(1));
	}

	@Test
	public void startPayPaysOnlyForCompleteJsonAndLogsTheUnpaidAnswer() {
		AppActivity.startPay("{\"goods_name\":\"Gold\",\"price\":\"6\",\"goods_id\":\"g1\"}");
		AppActivity.startPay("{\"goods_name\":\"Gold\",\"price\":\"six\",\"goods_id\":\"g1\",\"order_id\":\"o1\"}");
		// Neither call reaches payment: the first has no order_id and the second's price "six"
		// isn't a number.
		assertEquals(Collections.emptyList(), logged("TGSDK"));
		AppActivity.startPay("{\"goods_name\":\"Gold\",\"price\":\"6\",\"goods_id\":\"g1\",\"order_id\":\"o1\"}");
		// The count is always 1, and the price string "6" comes through as the float 6.0.
		assertEquals(Arrays.asList("payment g1,1,6.0,Gold,o1"), logged("TGSDK"));
		// TGSDK.payment always answers paymentFail, and AppActivity logs that as this one message;
		// there is only one because the rejected calls logged nothing.
		assertEquals(Arrays.asList("Pay Error~~~~"), logged("PayTag:"));
	}

	@Test
	public void sendGameRoleReportsOnlyCompleteRoles() {
		AppActivity.sendGameRole(ROLE + "}");
		assertEquals(Collections.emptyList(), logged("TGSDK"));
		AppActivity.sendGameRole(ROLE + ",\"user_name\":\"Ann\"}");
		// The arguments come out as user_id, user_name, serverId, server_name and then a fixed
		// game name.
		assertEquals(Arrays.asList("initGameInfo u1,Ann,1,S1,Shinobi Rebirth"), logged("TGSDK"));
	}

	@Test
	public void getAppVersionGivesTheManifestsVersionName() {
		assertEquals("1.0", AppActivity.getAppVersion());
	}

	@Test
	public void isWifiConnectedAnswersForWifiAlsoBehindConnectedMobile() {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo first = connectivity.getAllNetworkInfo()[0];
		// Robolectric's default network list starts with a connected mobile network, so the 0
		// below is given with a live connection present.
		assertTrue(first.getType() == ConnectivityManager.TYPE_MOBILE && first.isConnected());
		assertEquals(0, AppActivity.IsWifiConnected());
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// After a connected WiFi entry is added, the answer becomes 1 even though the connected
		// mobile network is still listed first.
		assertEquals(1, AppActivity.IsWifiConnected());
	}
}
