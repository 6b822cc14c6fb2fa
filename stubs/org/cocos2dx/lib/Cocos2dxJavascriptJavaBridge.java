// Stand-in for the Cocos2d-x engine's JS bridge: no JavaScript engine runs here, so the script
// that the game would evaluate is logged instead.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

	/**
	 * The engine's evalString is native and returns an int; this one returns nothing and only
	 * logs.
	 */
	public static void evalString(String script) {
		Log.d("Cocos2dxJavascriptJavaBridge", script);
	}
}
