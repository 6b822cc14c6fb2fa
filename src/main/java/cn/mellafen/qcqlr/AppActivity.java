/*
 * Bridges a Cocos2d-x game to the TGSDK account and payment library from a single activity.
 * onCreate stores the instance in the static app field, and every static entry point dereferences
 * it, so those methods work only after the activity exists. The static methods switch to the UI
 * thread to call the SDK. Results go back to the script as JavaScript evaluated on the GL thread.
 * initSdk is the only place the SDK is initialized, and it tells the script about this after a
 * one-second delay.
 */
package cn.mellafen.qcqlr;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.tigergame.olsdk.v3.api.TGSDK;
import com.tigergame.olsdk.v3.api.result.ITGAccountResult;
import com.tigergame.olsdk.v3.api.result.ITGPaymentResult;
import com.tigergame.olsdk.v3.util.TGLogUtil;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity{
	
	/**
	 * Set in onCreate and read by every static method; it is null before then, so a static call
	 * made earlier throws NullPointerException.
	 */
	static AppActivity app = null;
	static boolean toolbarshow = false;
	static boolean isanysdkinited = false;
	/**
	 * ServerID, ServerName, userId and UserName are filled by sendGameRole from its JSON and kept
	 * for later reads.
	 */
	static String ServerID = "";
	static String ServerName = "";
	static String userId = "";
	static String UserName = "";
	
	private TGLogUtil logUtil = new TGLogUtil(this.getClass());
    /**
     * Passed to TGSDK init and also appended, without escaping, as the last argument of the
     * login_success JavaScript call.
     */
    private static final String appid = "YOUR_APP_ID";
    
    private static final String appKey = "YOUR_APP_KEY";
    private static final String appSecret = "YOUR_APP_SECRET";
    private static final String privateKey = "YOUR_PRIVATE_KEY";
    private static final String PayCallBackServer = "";//监控服服务器URL 
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app=this;
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);                                       
	}
    
	public static void initSdk(){
		app.runOnUiThread(new Runnable() {
		public void run() {
				Log.d("1111", "```````");
				// init runs before userPluginReg, so the script's sdkInitSuccess callback is
				// scheduled only after init has returned.
				TGSDK.getInstance().init(app,  appid);
				app.userPluginReg();
			}
		});
	}
	
	protected void onStart() {
		super.onStart();
		TGSDK.getInstance().onStart();
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		TGSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	

	protected void onResume() {
		super.onResume();
		TGSDK.getInstance().onResume();
	}
	



	public void onPause() {
		// The SDK is paused before super.onPause, the reverse of onStart and onResume, where super
		// runs first; onDestroy uses the same SDK-first order.
		TGSDK.getInstance().onPause();
		super.onPause();
	}
	

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}


	protected void onDestroy() {
		TGSDK.getInstance().onDestroy();
		super.onDestroy();
	}

	/**
	 * 处理返回键
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.d("changittag", "回退键KEYUP");
		}
		// The back key is only logged; the event still goes to super, so default back handling is
		// unchanged.
		return super.onKeyUp(keyCode, event);
	}
	
	public static void startPay(final String GameInfo) {
		app.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {

					// Each getString throws JSONException when its key is absent, so no payment
					// starts unless all four keys are present; a price of "6" reaches payment as
					// 6.0f.
					JSONObject jsonObj = new JSONObject(GameInfo);
					String productName = jsonObj.getString("goods_name");
					String price = jsonObj.getString("price");
					String id = jsonObj.getString("goods_id");
					String orderId = jsonObj.getString("order_id");
					Log.d("Login","++++++++++++++++ "+id + " , "+price+" , "+productName+" ,  , "+orderId);
					
            		// Quantity is always 1. A price that Float.valueOf cannot parse throws
            		// NumberFormatException, handled below like a missing key.
            		TGSDK.getInstance().payment(id,1,Float.valueOf(price) ,
            					productName, orderId, "", new ITGPaymentResult() {
                        @Override
                        public void paymentSuccess(String orderIdP,String extInfo) {
                            //计费成功												
                        }
                        @Override
                        public void paymentFail() {
                            // Neither paymentSuccess nor paymentFail reports anything back to the
                            // script; a failure is only logged.
                            Log.d("PayTag:", "Pay Error~~~~");
                        }
             		});

				} catch (JSONException | NumberFormatException e) {
					e.printStackTrace();
				}
			}
		});

	}
	
    private void userPluginReg() {                 
        Thread t = new Thread(new Runnable() {                                                                                       
            @Override                                                                                        
            public void run() {
                try {
					// The one-second wait runs on a worker thread so the UI thread that called
					// init is not blocked; an interrupt cuts the wait short, but the callback is
					// still scheduled.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
                app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                    	// evalString is issued through runOnGLThread, as in login and logout,
                    	// rather than from the worker thread.
                    	Cocos2dxJavascriptJavaBridge.evalString("Cache.sdkInitSuccess()");
                    }                                                                                       
                });
            }                                                                                        
        });
        t.start();
    }
    
    
    public void reloginAlert(final String msg) {                 
        Thread t = new Thread(new Runnable() {                                                                                       
            @Override                                                                                        
            public void run() {
                try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
            }                                                                                        
        });
        t.start();
    }
	
	public static void showFloatBox(){
		app.runOnUiThread(new Runnable() {
		public void run() {
				
			}
		});
	}
	
	public static int showExitPan(){
		return 0;
	}
	
	public static void sendGameRole(final String GameInfo){
				// Unlike the other SDK entry points, this runs on the caller's thread, not the UI
				// thread.
				try {
					JSONObject jsonObj = new JSONObject(GameInfo);
					// Fields are assigned one by one, so a missing key aborts midway: without
					// user_id, ServerID and ServerName are already replaced, userId and UserName
					// keep their old values, and initGameInfo is not called.
					ServerID = jsonObj.getString("serverId");
					ServerName = jsonObj.getString("server_name");
					userId = jsonObj.getString("user_id");
					UserName = jsonObj.getString("user_name");

					Log.d("Login","++++++++++++++++ "+ ServerID + " , "+ServerName+" , "+userId+" , "+UserName +" , ");
					TGSDK.getInstance().initGameInfo(userId, UserName, ServerID, ServerName,"Shinobi Rebirth");//上报游戏上下文信息
				} catch (JSONException e) {
					e.printStackTrace();
				}
	}
		 
	public static void payForPro(String price,String id, String name, String sid,  String rid, String rname, String rgrade, String rbalance, String ext, String num){
	}
	
	// 转义后放入JS单引号字符串
	private static String jsEscape(String s) {
		// A null input stays null, which the string concatenation in login turns into the text
		// null.
		if (s == null) {
			return null;
		}
		// Backslashes are doubled first so that the backslashes added before quotes are not
		// doubled again; the input a'b\c becomes a\'b\\c.
		return s.replace("\\", "\\\\").replace("'", "\\'");
	}
	
	public static void login(){
         Log.d("logIn","login```");
		 app.runOnUiThread(new Runnable() {
			 	public void run() {
			 		// loginSuccess passes uid and token on to the GL thread; loginFail does
			 		// nothing, so the script gets no event when login fails.
			 		TGSDK.getInstance().login(new ITGAccountResult() {
							@Override
							public void loginSuccess(final String uid, final String token) {
							//登录成功
								
							app.runOnGLThread(new Runnable() {
							@Override
								public void run() {
								Log.d("uid:    `````", uid);
								Log.d("token:  ````", token);
								// Produces a call such as dispatchEvent('login_success',
								// 'TGameSdkId','u1','t1', followed by the quoted appid, with uid
								// and token escaped by jsEscape.
								Cocos2dxJavascriptJavaBridge.evalString("EventDispatcher.shared().dispatchEvent('login_success', 'TGameSdkId'" + ",'" + jsEscape(uid) + "','" + jsEscape(token) +"','" + appid + "')");
									}
								});
							}
							@Override
							public void loginFail() {
								//登录失败
							}
							@Override
							public void logout() {
								//注销后
							app.runOnGLThread(new Runnable() {
							@Override
								public void run() {
								Log.d("logout", "`````lout");
								// Runs whenever the SDK reports a logout to the listener
								// registered in login; the script receives logout_success with no
								// arguments.
								Cocos2dxJavascriptJavaBridge.evalString("EventDispatcher.shared().dispatchEvent('logout_success')");
									}
								});
							}
						});
	                 }
		 });
	}
	
	/**
	 * 退出帐号
	 */
	public static void SDKlogout() {
		app.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d("changittag", "正在注销");
				TGSDK.getInstance().logout();
			}
		});
	}

	public static String getAppVersion() {
		try {
			PackageInfo packageInfo = app.getPackageManager().getPackageInfo(
					app.getPackageName(), 0);
			if (packageInfo != null) {
				// versionName comes from the installed package; an unknown package name or a null
				// info gives an empty string.
				return packageInfo.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	public static int IsWifiConnected() {
		Log.d("changittag", "getting wifistatus");
		int isWifiConnected = 0;// 0代表其他类型或移动网络，1代表wifi
		ConnectivityManager mConnectivity = (ConnectivityManager) app
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// An empty array skips the loop and returns 0.
		NetworkInfo[] info = mConnectivity.getAllNetworkInfo();
		// A connected wifi network gives 1 wherever it is listed; connected mobile and other
		// networks do not end the search, and no match leaves 0.
		for (NetworkInfo net : info) {
			if (net.getState() == NetworkInfo.State.CONNECTED) {
				int nNetType = net.getType();
				if (nNetType == ConnectivityManager.TYPE_MOBILE) {// 移动网络
					isWifiConnected = 0;
				} else if (nNetType == ConnectivityManager.TYPE_WIFI) {// Wifi
					isWifiConnected = 1;
					break;
				}
			}
		}
		Log.d("changittag", "wifistatus:" + isWifiConnected);
		return isWifiConnected;
	}
}
