// Stand-in for the game's online SDK: the listener that hears how a payment went.
package com.tigergame.olsdk.v3.api.result;

public interface ITGPaymentResult {

	void paymentSuccess(String orderId, String extInfo);

	void paymentFail();
}
