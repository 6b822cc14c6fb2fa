// Stand-in for the game's online SDK: the listener that hears how sign-in went.
package com.tigergame.olsdk.v3.api.result;

public interface ITGAccountResult {

	void loginSuccess(String uid, String token);

	void loginFail();

	void logout();
}
