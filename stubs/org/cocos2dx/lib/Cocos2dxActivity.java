// Stand-in for the Cocos2d-x engine's activity: no engine or GL thread runs here.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

	// The engine runs the task on its GL thread; here it runs on the UI thread.
	public void runOnGLThread(Runnable task) {
		runOnUiThread(task);
	}
}
