// Stand-in for the game's online SDK's log helper; AppActivity only constructs it.
package com.tigergame.olsdk.v3.util;

public class TGLogUtil {

	public TGLogUtil(Class<?> owner) {
	}
}
