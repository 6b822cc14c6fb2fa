// Stand-in for the game's online SDK (sign-in and billing): no service is reached. Sign-in
// answers for the account that the settings tgsdk.uid and tgsdk.token name, and billing always
// answers unpaid.
package com.tigergame.olsdk.v3.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tigergame.olsdk.v3.api.result.ITGAccountResult;
import com.tigergame.olsdk.v3.api.result.ITGPaymentResult;

public class TGSDK {

	private static final String TAG = "TGSDK";
	private static final TGSDK instance = new TGSDK();
	private ITGAccountResult account;

	public static TGSDK getInstance() {
		return instance;
	}

	public void init(Activity activity, String appId) {
		Log.d(TAG, "init " + appId);
	}

	public void onStart() {
		Log.d(TAG, "onStart");
	}

	public void onResume() {
		Log.d(TAG, "onResume");
	}

	public void onPause() {
		Log.d(TAG, "onPause");
	}

	public void onDestroy() {
		Log.d(TAG, "onDestroy");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult " + requestCode + "," + resultCode);
	}

	public void initGameInfo(String userId, String userName, String serverId, String serverName, String gameName) {
		Log.d(TAG, "initGameInfo " + userId + "," + userName + "," + serverId + "," + serverName + "," + gameName);
	}

	public void login(ITGAccountResult result) {
		String uid = System.getProperty("tgsdk.uid");
		if (uid == null) {
			result.loginFail();
			return;
		}
		account = result;
		result.loginSuccess(uid, System.getProperty("tgsdk.token", ""));
	}

	public void logout() {
		if (account != null) {
			account.logout();
		}
	}

	public void payment(String id, int count, float price, String name, String orderId, String ext, ITGPaymentResult result) {
		Log.d(TAG, "payment " + id + "," + count + "," + price + "," + name + "," + orderId);
		result.paymentFail();
	}
}
