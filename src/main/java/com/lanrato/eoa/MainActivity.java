/*
 * Hosts the Unity player and gives the game static methods that reach the account and payment SDK
 * held in atlasGameSDKApi, plus device queries, screen brightness, clipboard, local notifications
 * and notch detection. SDK calls are posted to the UI thread with runOnUiThread. Their callbacks
 * treat stateCode 1 as success and turn the result maps into plain or comma-separated strings,
 * which go back through UnityPlayer.UnitySendMessage to the GameObject named in SDKMan. onCreate
 * has to run first: it fills the static activity and context, builds the SDK object, starts init,
 * and registers the switch-account callback and the battery receiver. The static methods that use
 * those fields fail if called before then. Brightness state is shared between onCreate, onResume,
 * SetLowBrightness, RecoverBrightness and onDestroy through static fields.
 */
package com.lanrato.eoa;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.appsflyer.AppsFlyerLib;
import com.lanrato.riversdk.core.RiverSDKApi;
import com.lanrato.riversdk.core.callback.SDKCallback;
import com.lanrato.riversdk.core.callback.ShowViewCallback;
import com.lanrato.riversdk.core.login.model.UserType;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends UnityPlayerActivity {
	/**
	 * Name of the Unity GameObject that receives every UnitySendMessage in this class.
	 * SDKSetReceiverName replaces it for all later sends.
	 */
	public static String SDKMan = "SDKMan";
	/**
	 * Set in onCreate to the newest instance. The static helpers make their SDK and system calls
	 * through it, so calling them before onCreate dereferences null.
	 */
	public static Activity activity;
	public static Context context;
	/**
	 * Created in onCreate before SDKInit, whose UI-thread runnable uses it. Every SDK wrapper and
	 * every lifecycle forward in this class goes through this one static instance.
	 */
	static RiverSDKApi atlasGameSDKApi;
	/**
	 * Becomes true only when the init callback reports stateCode 1, and becomes false again when a
	 * failure is reported.
	 */
	public static boolean InitSucced = false;
	/**
	 * Level that RecoverBrightness writes back, on the 0 to 255 scale of SCREEN_BRIGHTNESS. 255 is
	 * used when the setting cannot be read.
	 */
	public static int ScreenBrightness = 255;
    private static ClipboardManager clipboard = null;
    /**
     * Whether the user had automatic brightness, sampled in onCreate and again in onResume
     * while SetLowBrightness is not in effect.
     * SetLowBrightness switches to manual, so this flag is the only record that lets
     * RecoverBrightness and onDestroy restore automatic mode.
     */
    private static boolean IsAutoScreen_Brightness = false;
    /**
     * Set by SetLowBrightness until RecoverBrightness, so that onResume keeps the snapshot.
     */
    private static boolean IsLowBrightness = false;
    /**
     * Written only by setRequestedOrientation: true after a LANDSCAPE request, false after
     * REVERSE_LANDSCAPE. Any other request leaves it as it was.
     */
    private static boolean IsOrientationLandscapeLeft = false;
    /**
     * Pixel size stored by initScreenSize. It stays -1 until that runs, or if the display lookup
     * throws before the assignment.
     */
    private static int mScreenWidth = -1;
    private static int mScreenHeight = -1;

	public static String TAG = "UEAndroid";
	/**
	 * Counter handed to AlarmReceiver.startAlarm. Because of the post-increment, the first alarm
	 * gets 0, the next 1, and so on until the process restarts.
	 */
	private static int ID = 0;
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Filled right after super.onCreate, because SDKInit, SDKSwitchAccount and the other
		// static helpers read these fields.
		activity = this;
		context = this;
		// The previous default handler is captured here so the replacement can log the crash and
		// then pass it on.
		final Thread.UncaughtExceptionHandler systemHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
		    @Override
		    public void uncaughtException(Thread t, Throwable e) {
		        Log.e("UncaughtException::::","++++++++++start+++++++++++++++");
		        e.printStackTrace();
		        Log.e("UncaughtException::::", "++++++++++end+++++++++++++++");
		        // Delegating after logging lets the earlier handler go on with its normal crash
		        // handling.
		        systemHandler.uncaughtException(t, e);
		    }
		}); 

		// Logs a Base64 SHA-1 digest of each signing certificate of the named package. Both
		// exceptions are swallowed, so when the lookup fails nothing is logged and startup
		// continues.
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					"mypackage", PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				// A fresh digest for each signature, so each logged hash covers exactly one
				// certificate. "SHA" is the standard alias for SHA-1.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.wtf("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {
		} catch (NoSuchAlgorithmException e) {
		}
		
		// Must exist before SDKInit below, because the runnable that SDKInit posts calls methods
		// on it.
		atlasGameSDKApi = new RiverSDKApi("37games");
		// onCreate runs on the UI thread, so the runOnUiThread inside SDKInit runs the init
		// runnable at once, before initScreenSize and before the receiver is registered.
		SDKInit();
		initScreenSize();
		// Hides the navigation bar, and from API 19 also the status bar with sticky immersive mode
		// (see hideBottomUIMenu).
		hideBottomUIMenu();

        try {
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so mReceiver gets the current level
            // right after it is registered and then again on every change.
            registerReceiver(mReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            // A missing mode counts as manual.
            if (Settings.System.getInt( getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL ) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC){
                IsAutoScreen_Brightness = true;
            }
            // Starting snapshot of the level, read with the same default of 255 that onResume
            // uses. onResume refreshes it unless low brightness is in effect.
            ScreenBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
            // Registers the switch-account callback once init has been started. It sits inside the
            // same try, so a failure here is only logged and onCreate still completes.
            SDKSwitchAccount();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("UE-Java-MainActivity:oncreate:", "Exception:" + e.toString());
        }
	}

	/**
	 * Ends the app by killing the current process by its own pid. The later calls tear down the
	 * activity and the VM.
	 */
	public static void QuitUnity() {
		Log.e("UE-Java-QuitUnity", "begin");
		android.os.Process.killProcess(android.os.Process.myPid());
		activity.finish();
		System.exit(0);
		Log.e("UE-Java-QuitUnity", "end");
	}

	/**
	 * Clears mReceiver, so that onDestroy does not unregister it again.
	 */
	public void UnRegiserReceiver() {
		// Removes the receiver that onCreate registered.
		unregisterReceiver(mReceiver);
		mReceiver = null;
	}

    /**
     * Applies to every UnitySendMessage sent afterwards, including callbacks from SDK calls
     * already in flight.
     */
    public static void SDKSetReceiverName(String name) {
	    SDKMan = name;
    }

    public static void SDKSwitchAccount() {
        // Only registers the callback, on the UI thread. The result arrives later, whenever the
        // SDK reports an account switch, and goes to SuccessSwitchAccount or FailSwitchAccount.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                atlasGameSDKApi.sqSDKSetSwitchAccountCallback(new SDKCallback() {
                    @Override
                    public void onResult(int stateCode, Map<String, String> message) {

                        // stateCode 1 means success here, as in every SDK callback in this class.
                        // Any other code takes the failure path.
                        if (1 == stateCode) {
                            MainActivity.SuccessSwitchAccount(message);
                        } else {
                            MainActivity.FailSwitchAccount(message);
                        }
                    }
                });
            }
        });
    }


	 public static void SDKInit() {
		 // Skipped once a success has been reported. The flag is set only inside the callback, so
		 // calls made before the callback arrives each start init again.
		 if(!InitSucced) {
			 activity.runOnUiThread(new Runnable() {
				    @Override
				    public void run() {
				        // The packageName, gid, pid, ptCode, device and channelId entries are only
				        // logged. Unity receives the whole map in its toString form.
				        atlasGameSDKApi.sqSDKInit(activity, new SDKCallback() {
				            @Override
				            public void onResult(int stateCode, Map<String, String> message) {
					            
				            	if(1==stateCode) {
					  	    	    Log.e("UE-Java-SDKInit:","init success start!");
					  	    	InitSucced = true;
					  	    	    Log.d("UE-Java-SDKInit:","----------sqSDKInit-------------");
					  	    	    Log.d("UE-Java-SDKInit:",message.get("packageName") + "  "
              						 +  message.get("gid")
              						 + " " + message.get("pid")
              						 + " " + message.get("ptCode")
              						 + " " + message.get("device")
              						 + " " + message.get("channelId"));

						  	            // Map.toString gives the "{key=value, key=value}" form, in
						  	            // the map's own iteration order; for example, two entries
						  	            // gid=1 and pid=2 become "{gid=1, pid=2}".
						  	            UnityPlayer.UnitySendMessage(SDKMan,"InitSuccessCallBack",  message.toString());
						  	      Log.e("UE-Java-SDKInit:","init success end");
					            }else {
					      	    Log.e("UE-Java-SDKInit:","init fail start!");
						      	    	// Resetting the flag lets a later SDKInit call try init
						      	    	// again.
						      	    	InitSucced = false;
                   					Log.d("UE-Java-SDKInit:",message.get("packageName") + "  "
                   						 +  message.get("gid")
                   						 + " " + message.get("pid")
                   						 + " " + message.get("ptCode")
                   						 + " " + message.get("device")
                   						 + " " + message.get("channelId"));

                            UnityPlayer.UnitySendMessage(SDKMan,"InitFailCallBack",  message.toString());
					            Log.e("UE-Java-SDkInit:","init fail start!"); 
					            }
				            }
				               
				        });
				        // Forwards onCreate to the SDK right after the init callback is set, still
				        // inside the same UI-thread runnable.
				        atlasGameSDKApi.onCreate(activity);
				    }
				});
		 }
	}
	 
	 public static void ShareInit() {
	    };
	 
	 public static boolean IsInitSucced() {
		 return InitSucced;
	 }

	/**
	 * Picks the login route from a string code: "0" is auto login through the SDK, "1" calls
	 * GoogleLogin and "2" calls FaceBookLogin. Any other value, including null, does nothing,
	 * because equals is called on the literals.
	 */
	public static void SDKLogin(String logintypestr) {
		Log.e("UE-Java-SDKLogin:", "auto login start!!!");
		if("0".equals(logintypestr)) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// All three routes report through SuccessLogin and FailLogin, so Unity gets
					// the same callback pair whichever route was used.
					atlasGameSDKApi.sqSDKAutoLogin(activity, new SDKCallback() {

						@Override
                        public void onResult(int stateCode, Map<String, String> message) {
						    if(1 == stateCode) {
                            	Log.e("UE-Java-SDKLogin:", "login success callback! start");
                                MainActivity.SuccessLogin(message);
                                Log.e("UE-Java-SDKLogin:", "login success callback! end");
                            }
                            else {
                            	Log.e("UE-Java-SDKLogin:", "login fail callback! start");
                                MainActivity.FailLogin(message);
                                Log.e("UE-Java-SDKLogin:", "login fail callback! end");
                            }
                        }
					});
				}
			});
			
		} else if("1".equals(logintypestr)) {
			GoogleLogin();
		} else if("2".equals(logintypestr)) {
			FaceBookLogin();
		}
    }

    /**
     * Starts the SDK's sqSDKGoogleLogin flow on the UI thread. The result comes back
     * asynchronously through the shared login callbacks.
     */
    public static void GoogleLogin()
    {
    	Log.e("UE-Java-GoogleLogin:", "GoogleLogin  start!");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                atlasGameSDKApi.sqSDKGoogleLogin(activity, new SDKCallback() {
						@Override
						public void onResult(int stateCode, Map<String, String> message) {
							if (1 == stateCode) {
								Log.e("UE-Java-GoogleLogin:", "google success callback start~");
								MainActivity.SuccessLogin(message);
								Log.e("UE-Java-GoogleLogin:", "google success callback end~");
							} else {
								Log.e("UE-Java-GoogleLogin:", "google fail callback start~");
								MainActivity.FailLogin(message);
								Log.e("UE-Java-GoogleLogin:", "google fail callback end~");
							}
						}
					});
            }
        });
        // Logged as soon as the runnable is posted (or, when already on the UI thread, after it
        // returns). The login result arrives later, in the callback.
        Log.e("UE-Java-GoogleLogin:", "GoogleLogin end!");
    }

    public static void FaceBookLogin()
    {
    	Log.e("UE-Java-SDKFBLogin:", "facebook Login start!");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same success and failure handling as the other two login routes.
                atlasGameSDKApi.sqSDKFacebookLogin(activity, new SDKCallback() {

                    @Override
                    public void onResult(int stateCode, Map<String, String> message) {
                        if (1 == stateCode) {
                        	Log.e("UE-Java-FBLogin:", "facebook login success start");
                            MainActivity.SuccessLogin(message);
                            Log.e("UE-Java-FBLogin:", "facebook login success end");
                        } else {
                        	Log.e("UE-Java-FBLogin:", "facebook login fail  start");
                            MainActivity.FailLogin(message);
                            Log.e("UE-Java-FBLogin:", "facebook login fail end");
                        }
                    }
                });
            }
        });
		// Like GoogleLogin, this marks only that the request was posted, not that login finished.
		Log.e("UE-Java-FBLogin:", "facebook login end");
    }

    /**
     * Builds the nine-field string also used by SuccessSwitchAccount: userId, sign, timeStamp,
     * device, gameCode, channelId, userType, is_gp_bind and is_fb_bind, in that order.
     */
    public static void SuccessLogin(Map<String, String> message) {
    	Log.e("UE-Java-SDKLogin:", "login success start");
        String uid = message.get("userId");
        String sign = message.get("sign");
        String stp = message.get("timeStamp");
        String dev = message.get("device");
        String gid = message.get("gameCode");
        String cid = message.get("channelId");
        String gpb = message.get("is_gp_bind");
        String fbb = message.get("is_fb_bind");
        String usertype = message.get("userType");
        
        Log.e("UE-Java-SDKLogin:", "SuccessLogin: " + message.toString());
        String str = "userType:"+"    \nuserId:"+uid+"    \nsign:"+sign+"    \ntimeStamp:"+stp+"    \ndev:"+dev+"    \ngameCode:"+gid+"    \nchannelId:"+cid +"    \nisGPBind:"+gpb+"    \nisFBBind:"+fbb;
        Log.e("UE-Java-SDKLogin login message:","str: " +  str);
        String msg = message.get("msg");
        Log.e("UE-Java-SDKLogin msg:", msg);


        // The fields are joined with commas and no escaping, so their position is the whole
        // format. A missing key appends "null"; a map holding only userId=7 gives
        // "7,null,null,null,null,null,null,null,null".
        String ret = uid + "," + sign + "," + stp + "," + dev + "," + gid + ","
 					   + cid + "," +  usertype + "," +  gpb  + "," + fbb;

		UnityPlayer.UnitySendMessage(SDKMan,"LoginSuccessCallBack", ret);
		Log.e("UE-Java-SDKLogin:", "login success end");
		
    }

    public static void FailLogin(Map<String, String> message) {
    	Log.e("UE-Java-SDKLogin:", "login fail start");
        Log.e("UE-Java-SDKLogin:", "FailLogin: " + message.toString());
        
        String msg = message.get("msg");
		// Only the msg entry reaches Unity. The rest of the map is just logged.
		UnityPlayer.UnitySendMessage(SDKMan,"LoginFailCallBack", msg);
		Log.e("UE-Java-SDKLogin:", "login fail end");
    }

    /**
     * Same field order and format as SuccessLogin; only the Unity method name differs.
     */
    public static void SuccessSwitchAccount(Map<String, String> message) {
        Log.e("UE-Java-SDKSwitchAccount:", " SwitchAccount success start");
        String uid = message.get("userId");
        String sign = message.get("sign");
        String stp = message.get("timeStamp");
        String dev = message.get("device");
        String gid = message.get("gameCode");
        String cid = message.get("channelId");
        String gpb = message.get("is_gp_bind");
        String fbb = message.get("is_fb_bind");
        String usertype = message.get("userType");

        Log.e("UE-Java-SDKSwitchAccount:", "SuccessSwitchAccount: " + message.toString());
        String str = "userType:"+"    \nuserId:"+uid+"    \nsign:"+sign+"    \ntimeStamp:"+stp+"    \ndev:"+dev+"    \ngameCode:"+gid+"    \nchannelId:"+cid +"    \nisGPBind:"+gpb+"    \nisFBBind:"+fbb;
        Log.e("UE-Java-SDKSwitchAccount  message:","str: " +  str);
        String msg = message.get("msg");
        Log.e("UE-Java-SDKSwitchAccount msg:", msg);
        // Must stay in the same order as the login string in SuccessLogin.
        String ret = uid + "," + sign + "," + stp + "," + dev + "," + gid + ","
                + cid + "," +  usertype + "," +  gpb  + "," + fbb;

        UnityPlayer.UnitySendMessage(SDKMan,"SwitchAccountSuccessCallBack", ret);
        Log.e("UE-Java-SDKLogin:", "SwitchAccount success end");

    }

    /**
     * Mirrors FailLogin, but sends to SwitchAccountFailCallBack.
     */
    public static void FailSwitchAccount(Map<String, String> message) {
        Log.e("UE-Java-SDKSwitchAccount:", "SwitchAccount fail start");
        Log.e("UE-Java-SDKSwitchAccount:", "FailSwitchAccount: " + message.toString());

        String msg = message.get("msg");
        UnityPlayer.UnitySendMessage(SDKMan,"SwitchAccountFailCallBack", msg);
        Log.e("UE-Java-SDKLogin:", "SwitchAccount fail end");
    }

	/**
	 * Runs the SDK check on the UI thread. Nothing is sent to Unity from here.
	 */
	public static void SDKJudgeHasLogin() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				atlasGameSDKApi.sqSDKhasLogin();
			}
		});
	}
	
	/**
	 * platform "1" selects the SDKGoogleBind/SDKGoogleUnBind pair and "2" the FaceBook pair.
	 * isBind "0" leads to a bind and "1" to an unbind. For example, ("2","1") calls
	 * SDKFaceBookUnBind. Any other pair is ignored.
	 */
	public static void SDKBind(String platform, String isBind) {
		if ("1".equals(platform) && "0".equals(isBind))
			SDKGoogleBind();
		else if ("1".equals(platform) && "1".equals(isBind))
			SDKGoogleUnBind();
		else if ("2".equals(platform) && "0".equals(isBind))
			SDKFaceBookBind();
		else if ("2".equals(platform) && "1".equals(isBind))
			SDKFaceBookUnBind();
	}

	public static void SDKFaceBookBind() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both bind routes share SDKSuccessBind and SDKFailBind, so Unity gets one
                // BindCallBack whichever platform was bound.
                atlasGameSDKApi.sqSDKBindPlatform(activity,UserType.FACEBOOK_TYPE,new SDKCallback() {
					@Override
					public void onResult(int stateCode, Map<String, String> message) {
					      if(1==stateCode) {
                               MainActivity.SDKSuccessBind(message);
                           }else {
                               MainActivity.SDKFailBind(message);
                            }					
					}
				});
            }
		 });
    }
	
	public static void SDKFaceBookUnBind() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both unbind routes share SDKSuccessUnBind and SDKFailUnBind, which report to
                // UnBindCallBack.
                atlasGameSDKApi.sqSDKUnbindPlatform(activity,UserType.FACEBOOK_TYPE,new SDKCallback() {
					@Override
					public void onResult(int stateCode, Map<String, String> message) {
					      if(1==stateCode) {
                               MainActivity.SDKSuccessUnBind(message);
                           }else {
                               MainActivity.SDKFailUnBind(message);
                            }					
					}
				});
            }
		 });
    }

	public static void SDKGoogleBind() {
	        activity.runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
	                atlasGameSDKApi.sqSDKBindPlatform(activity,UserType.GOOGLE_TYPE,new SDKCallback() {
						@Override
						public void onResult(int stateCode, Map<String, String> message) {
						      if(1==stateCode) {
	                               MainActivity.SDKSuccessBind(message);
	                           }else {
	                               MainActivity.SDKFailBind(message);
	                            }					
						}
					});
	            }
			 });
	    }
	
	public static void SDKGoogleUnBind() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                atlasGameSDKApi.sqSDKUnbindPlatform(activity,UserType.GOOGLE_TYPE,new SDKCallback() {
					@Override
					public void onResult(int stateCode, Map<String, String> message) {
					      if(1==stateCode) {
                               MainActivity.SDKSuccessUnBind(message);
                           }else {
                               MainActivity.SDKFailUnBind(message);
                            }					
					}
				});
            }
		 });
    }
	
	/**
	 * Sends "true,userId,device,gameCode,is_gp_bind,is_fb_bind,msg" to BindCallBack. Failures send
	 * "false,msg" to the same method, so the first field tells the two apart.
	 */
	public static void SDKSuccessBind(Map<String, String> message) { 
		Log.e("UE-Java-SDKSuccessBind:", "sdk bind success  start!");
	   Log.e("UE-Java-SDKSuccessBind:", "params: " + message.toString());
	
		String uid = message.get("userId");
		String dev = message.get("device");
		String gid = message.get("gameCode");
		String gpb = message.get("is_gp_bind");
		String fbb = message.get("is_fb_bind");
		String isl = message.get("isLogout");
		String str = "userId:"+uid+"    \ndev:"+dev+"    \ngameCode:"+gid+"    \nisGPBind:"+gpb+"    \nisFBBind:"+fbb+"    \nisLogout:"+isl;
		Log.e("UE-Java-success-bind:", str);
		String msg = message.get("msg");
		
		String ret = "true"+ "," + uid + "," +  dev + "," +  gid + "," + gpb + "," + fbb+ "," + msg;
		
		UnityPlayer.UnitySendMessage(SDKMan,"BindCallBack", ret);
		Log.e("UE-Java-success-bind:", msg);
		
		// A bind result can also end the session: when isLogout is "1", an extra
		// LogoutSuccessCallBack with an empty message follows BindCallBack.
		if("1".equals(isl))
		{
			UnityPlayer.UnitySendMessage(SDKMan,"LogoutSuccessCallBack", "");
		}
	 }

	 public static void SDKFailBind(Map<String, String> message) {
		 Log.e("UE-Java-SDKFailBind:", "SDKFailBind BindCallBack fail start!");
	        Log.e("UE-Java-SDKFailBind:", "params: " + message.toString());
	        
		 String msg = message.get("msg");
		 Log.e("UE-Java-SDKFailBind:", "" + msg);
		 // Only two fields; for example, msg "timeout" gives "false,timeout".
		 UnityPlayer.UnitySendMessage(SDKMan,"BindCallBack", "false"+ "," + msg);
		 
		 Log.e("UE-Java-SDKFailBind:", "failbind end");
	}
	
	 /**
	  * Same seven-field layout as SDKSuccessBind, sent to UnBindCallBack.
	  */
	 public static void SDKSuccessUnBind(Map<String, String> message) { 
		Log.e("UE-Java-SDKSuccessUnBind:", "unBind success start!");
		String uid = message.get("userId");
		String dev = message.get("device");
		String gid = message.get("gameCode");
		String gpb = message.get("is_gp_bind");
		String fbb = message.get("is_fb_bind");
		String isl = message.get("isLogout");
		String str = "userId:"+uid+"    \ndev:"+dev+"    \ngameCode:"+gid+"    \nisGPBind:"+gpb+"    \nisFBBind:"+fbb+"    \nisLogout:"+isl;
		Log.e("UE-Java-success-bind:", str);
		String msg = message.get("msg");
		String ret =  "true" + "," + uid + "," +  dev  + "," +  gid + "," + gpb + "," + fbb + "," + msg;
		UnityPlayer.UnitySendMessage(SDKMan,"UnBindCallBack", ret);
		Log.e("UE-Java-success-bind:", msg);
		
		// As with binding, isLogout "1" is followed by LogoutSuccessCallBack.
		if("1".equals(isl))
		{
			    UnityPlayer.UnitySendMessage(SDKMan,"LogoutSuccessCallBack", "");
		}	
		Log.e("UE-Java-SDKSuccessUnBind:", "unBind success end!");
	 }

	 public static void SDKFailUnBind(Map<String, String> message) {
		 String msg = message.get("msg");
		 Log.e("UE-Java-SDKFailBind:", "" + msg);
		 // Mirrors SDKFailBind, so UnBindCallBack also tells success from failure by its first
		 // field.
		 UnityPlayer.UnitySendMessage(SDKMan,"UnBindCallBack", "false" + "," + msg);
		 Log.e("UE-Java-SDKFailBind:", "end");
	}

	// cs
	public static void SDKFAQView() {
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// The show and dismiss events are ignored, so Unity is not told when the view
				// opens or closes.
				atlasGameSDKApi.sqSDKPresentFAQView(activity, new ShowViewCallback() {					
					@Override
					public void onViewShow() {                   
					}					
					@Override
					public void onViewDismiss() {                    
					}
				});
				
			}
		});
	}
	
	// 服区上报
	public static void SDKReportServer(String serverCode,String roleId,String roleName) {
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// The parameters are used inside the anonymous Runnable, which Java allows because
				// they are never reassigned.
				atlasGameSDKApi.sqSDKReportServerCode(activity, serverCode, roleId, roleName);
			}
		});
		
	}
	
	// sdk付费
	public static void SDKPay(String product,String price,String cpOrderId,String sId,String rId,String rName,String rLevel,String gold,String extra)
    {
		// price and gold are only logged here; they are not passed to the SDK call below.
		Log.e("UE-Java-SDKPay::","" + " productId:" + product + " price:" + price + " cpOrderid:" + cpOrderId + " serverId:" + sId + " roleId:" + rId + " roleName:" + rName + " roleLevel:" + rLevel + " coins:" + gold + " extString:" + extra );
		activity.runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
		        // The argument order differs from this method's own: role id, role name, role
		        // level, server id, product, order id, extra. Keep this mapping in step with the
		        // SDK signature when editing either.
		        atlasGameSDKApi.sqSDKInAppPurchase(activity, rId, rName, rLevel,sId, product, cpOrderId,extra, new SDKCallback() {

		            @Override
		            public void onResult(int stateCode, Map<String, String> message) {
		                // Success forwards only productId and failure only msg, each to its own
		                // Unity method.
		                if (1 == stateCode) {
		                	String pid = message.get("productId");
			    	       	UnityPlayer.UnitySendMessage(SDKMan,"PaySuccessCallBack", pid);
		                } else {
		                	String msg = message.get("msg");
	    	       	    	UnityPlayer.UnitySendMessage(SDKMan,"PayFailCallBack", msg);
		                }
		            }
		        });
		    }
		});	
    }
	 
     public static void SDKLevelEvent(final String msg) {
         activity.runOnUiThread(new Runnable() {    
    		 @Override    
    		 public void run() {
    			 Log.e("UE-Java-SDKLevelEvent::","start!"); 
                 Map<String, Object> eventValue = new HashMap<String, Object>();
                 // parseInt runs inside the UI-thread runnable, so a non-numeric msg throws
                 // NumberFormatException on that thread and reaches the handler installed in
                 // onCreate.
                 eventValue.put("af_level", Integer.parseInt(msg));				 
                 AppsFlyerLib.getInstance().trackEvent(context, "af_level_achieved", eventValue);
                 Log.e("UE-Java-SDKLevelEvent::","end msg::" + msg);  
    		 } 
    	 });
     }

     
    public static void SDKFlyerEvent(final String str, final String msg) { 	 
		// Unlike SDKLevelEvent, this parses on the caller's thread and calls AppsFlyer directly.
		// States 1, 2 and 3 all record the same af_level_achieved event with af_level; any other
		// state records nothing.
		int state = Integer.parseInt(str);
		if(state == 1) {
			Log.e("UE-Java-FlyerEvent::","start!"); 
		    Map<String, Object> eventValue = new HashMap<String, Object>();
		    eventValue.put("af_level", Integer.parseInt(msg));				 
		    AppsFlyerLib.getInstance().trackEvent(context, "af_level_achieved", eventValue);
		    Log.e("UE-Java-FlyerEvent::","end  state:"+str+" msg::" + msg);     
		} else if(state == 2) {
			Log.e("UE-Java-FlyerEvent::","start!"); 
		    Map<String, Object> eventValue = new HashMap<String, Object>();
		    eventValue.put("af_level", Integer.parseInt(msg));				 
		    AppsFlyerLib.getInstance().trackEvent(context, "af_level_achieved", eventValue);
		    Log.e("UE-Java-FlyerEvent::","end  state:"+str+" msg::" + msg); 
		} else if(state == 3) {
			Log.e("UE-Java-FlyerEvent::","start!"); 
		    Map<String, Object> eventValue = new HashMap<String, Object>();
		    eventValue.put("af_level", Integer.parseInt(msg));				 
		    AppsFlyerLib.getInstance().trackEvent(context, "af_level_achieved", eventValue);
		    Log.e("UE-Java-FlyerEvent::","end  state:"+str+" msg::" + msg); 
		}
     }
	 
	 public static void SDKOpenUserCenter()
	 {
		 Log.e("UE-Java-SDKOpenUserCenter:: ","start");
		 activity.runOnUiThread(new Runnable() {			
			 @Override
			 public void run() {
				 // The view callbacks are empty, so this only opens the SDK view and reports
				 // nothing back.
				 atlasGameSDKApi.sqSDKPresentUserCenterView(activity, new ShowViewCallback() {
							@Override
							public void onViewShow() {}
							@Override
							public void onViewDismiss() {}
				    });
			 }
		 });
	 }
	
	 public static void SDKShare() {	 
	 }
	
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) 
	    {
		Log.e("UE-Java-onActivityresult:","onactivityresult");
	        super.onActivityResult(requestCode, resultCode, intent);
	        // Forwarded after super, so SDK flows that launch other activities receive their
	        // results.
	        atlasGameSDKApi.onActivityResult(activity, requestCode, resultCode, intent);
	    }

	    protected void onPause() 
	    {
        	Log.e("UE-Java-onpause:","onpause");
	        super.onPause();
	        // Each lifecycle forward below calls super first and then passes the stored static
	        // activity to the matching SDK method.
	        atlasGameSDKApi.onPause(activity);
	    }
	    
	    protected void onStart() 
	    {
	    	Log.e("UE-Java-onStart:","onstart");
	        super.onStart();
	        atlasGameSDKApi.onStart(activity);
	    }

	    protected void onResume() 
	    {
	    	Log.e("UE-Java-onresume:","onresume");
            // Both values are re-read on every resume so that a change the user made while paused
            // is what gets restored later. While SetLowBrightness is in effect they are the lowered
            // ones, so the snapshot is kept.
            if (!IsLowBrightness) {
                // Read with a default of 255, as in onCreate. The mode read below has no default,
                // so a missing mode throws SettingNotFoundException and leaves the previous flag
                // unchanged.
                ScreenBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
                try {
                    if (Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC){
                        IsAutoScreen_Brightness = true;
                    } else {
                        IsAutoScreen_Brightness = false;
                    }
                } catch (Settings.SettingNotFoundException e1) {
                    e1.printStackTrace();
                }
            }
	    	// The snapshot is taken before super.onResume and the SDK's onResume run.
	    	super.onResume();
	    	atlasGameSDKApi.onResume(activity);
	    }

	    protected void onNewIntent(Intent intent) 
	    {
	        super.onNewIntent(intent);
	    }
	    
	    protected void onStop() 
	    {
	    	Log.e("UE-Java-onStop", "start: ");
	    	
	        super.onStop();
	        atlasGameSDKApi.onStop(activity);
	        Log.e("UE-Java-onStop", "end: ");
	    }
	    
	    protected void onDestroy()
	    {
	    	Log.e("UE-Java-onDestroy", "start: ");

            // null once UnRegiserReceiver has removed it.
            if (mReceiver != null) {
                this.unregisterReceiver(mReceiver);
            }

            // Only automatic mode is put back here; the level itself is written only by
            // RecoverBrightness.
            if (IsAutoScreen_Brightness) {
                Settings.System.putInt( getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC );
            }
            super.onDestroy();
	        // The SDK is told after super.onDestroy, the same super-first order the other
	        // lifecycle forwards follow.
	        atlasGameSDKApi.onDestroy(activity);
	        Log.e("UE-Java-onDestroy", "end: ");
	    }
	    
	    protected void onRestart()
	    {
	    	Log.e("UE-Java-onrestart:","onrestart");
	        super.onRestart();
	        atlasGameSDKApi.onRestart(activity);
	    }

	    public void onBackPressed() {
	        super.onBackPressed();
	    }
	    
	    protected void onSaveInstanceState(Bundle savedInstanceState) {
	        super.onSaveInstanceState(savedInstanceState);
	    }
	    
	    public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);
	    }
	    
	    public static String GetDeviceName() {
		    String devicename = "";
	    		try {
	    		devicename = Build.MODEL;
		    		// getBytes uses the default charset, which is UTF-8 on Android, so decoding as
		    		// UTF-8 gives back the same text.
		    		devicename = new String(devicename.getBytes(),"UTF-8");
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    		}
		    return devicename;
	    }
	    
	    public static String GetSystemVersion() {
		    String systemversion = "";
	    		try {
	    			systemversion = Build.VERSION.RELEASE;
	    			// Same charset round trip as in GetDeviceName.
	    			systemversion = new String(systemversion.getBytes(),"UTF-8");
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    		}
		    return systemversion;
	    }
	    
	    /**
	     * Returns the first interface, in enumeration order, that has a hardware address, as
	     * upper-case hex pairs joined by colons. Returns "" if no interface has one or the lookup
	     * throws.
	     */
	    public static String GetMacAddress() {
	    	String macAddress = "";
		try {
		    Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
		    while (interfaces.hasMoreElements()) {
			NetworkInterface iF = interfaces.nextElement();
			byte[] addr = iF.getHardwareAddress();
			if (addr == null || addr.length == 0) {
				continue;
			}
			StringBuilder buf = new StringBuilder();
			for (byte b : addr) {
			    // %02X prints a Byte unsigned, so bytes 0x02 and 0xAB build "02:AB:". The trailing
			    // colon is cut below, leaving "02:AB".
			    buf.append(String.format("%02X:", b));
			}
			if (buf.length() > 0) {
				buf.deleteCharAt(buf.length() - 1);
			}
			macAddress = new String(buf.toString().getBytes("UTF-8"));
			// Stops at the first usable interface, so later ones are never looked at.
			break;
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		} finally {
		    Log.e("UE-Java-GetMacAddress", "GetMacAddress wifiinfo: " + macAddress );
		}
		return macAddress;
	    }
	    
	    public static int GetCurCpuFreq() {    	
	    	return UECPUTools.GetCurCpuFreq();
	    }
	    
	    public static int GetMaxCpuFreq() {
	    	return UECPUTools.GetMaxCpuFreq();
	    }
        
	    public static int GetMinCpuFreq() {
	    	return UECPUTools.GetMinCpuFreq();
	    }
	    
	    public static String GetCurCpuName() {
	    	return UECPUTools.GetCpuName();
	    }
	    
	    public static long GetUnUsedMemery() {
	    	// availMem is in bytes. Integer division by 1024 gives whole kilobytes, e.g.
	    	// 3,145,728,000 bytes gives 3,072,000.
	    	ActivityManager am = (ActivityManager) activity.getSystemService(ACTIVITY_SERVICE);
	    	ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
	    	am.getMemoryInfo(mi);
	    	return mi.availMem / 1024;
	    }
	    
	    // Reads the total memory value (in kB) from the first line of /proc/meminfo
	    public static long GetTotalMemery() {
    		String path = "/proc/meminfo";
    		String firstLine = null;
    		// Returned as 1048576 kB when reading the file fails with an IOException.
    		long totalRam = 1048576;
    		BufferedReader br = null;
    		try {
    			br = new BufferedReader(new FileReader(path), 8192);
    			String line;
    			if ((line = br.readLine()) != null) {
    				firstLine = line;
    			}
    			// Parses between the colon and the first 'k', so "MemTotal:  3882136 kB" yields "
    			// 3882136 ", which trims to 3882136. "MemTotal" has no lowercase k, so the first
    			// 'k' is the one in "kB".
    			int begin = firstLine.indexOf(':');
    			int end = firstLine.indexOf('k');
    			totalRam = Integer.parseInt(firstLine.substring(begin + 1, end).trim());
    		} catch (IOException e) {
    			e.printStackTrace();
    		} finally {
    			if (br  != null) {
    				try {
    					br.close();
    				} catch (IOException e) {
    					e.printStackTrace();
    				}
    			}
    		}
    		return totalRam;
	    }


	    /**
	     * Passed as the int argument of the reflective isFeatureSupport call in HasNotchAtVivo.
	     */
	    public static  final int NOTCH_IN_SCREEN_VOIO = 0x00000020;//是否有凹槽
	    /**
	     * Passed to the reflective addHwFlags call in setFullScreenWindowLayoutInDisplayCutout.
	     */
	    public static  final int FLAG_NOTCH_SUPPORT = 0x00010000;//设置应用窗口在凹槽区域despay
        
	    public static void SendBatterLevel( int Level,int MaxLevel) {
	    	// Float division, so level 45 with MaxLevel 100 gives "0.45". A MaxLevel of 0 gives
	    	// Infinity or NaN instead of throwing.
	    	String Batter = Float.toString((float)Level / MaxLevel);
	    	UnityPlayer.UnitySendMessage(SDKMan,"BatterCallBack", Batter);
	    }
        
        public static void SetLowBrightness( int brightness)
        {
            // Clamps to at least 1, so 0 or a negative value writes 1.
            if (brightness <= 1) {
                brightness = 1;
            }
            try {
                // Set before the writes, so onResume stops resampling even if a write then fails.
                IsLowBrightness = true;

                // Switched to manual first, so the level written below is not overridden by
                // automatic adjustment. IsAutoScreen_Brightness still records the earlier mode.
                if (Settings.System.getInt( activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE ) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC){
                    Settings.System.putInt( activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE , Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                }
                Log.e("SetLowBrightness", String.valueOf(brightness));
                // Writing system settings needs the WRITE_SETTINGS grant. Without it, the
                // SecurityException lands in the catch below.
                Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void RecoverBrightness()
        {
            Log.e("RecoverBrightness", String.valueOf(ScreenBrightness));
            // Trace: the user starts at level 180 in automatic mode, and SetLowBrightness(0)
            // writes manual mode and level 1. RecoverBrightness then writes 180, switches back to
            // automatic and clears IsLowBrightness, so onResume samples again.
            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, ScreenBrightness);

            if (IsAutoScreen_Brightness){
                Settings.System.putInt( activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE , Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            }
            IsLowBrightness = false;
        }

	    
	    //Push开始
	public static void LocalNotify(String name, String title, String message, int time, boolean bRepeat) {
	    // Every call takes a fresh ID from the counter, whether or not bRepeat is set. bRepeat is
	    // passed straight through to startAlarm.
	    Log.e("UE-Java-LocalNotify:::", "name:" +name + "title:"+title+"message:"+message+"time:"+time+"repeat:"+bRepeat);
		if (bRepeat) {
			AlarmReceiver.startAlarm(name, title, message, time, ID++, bRepeat);
		} else {
			AlarmReceiver.startAlarm(name, title, message, time, ID++, bRepeat);
		}
	    }

	    public static void CancelLocalNotify() {
			// Passes the stored static activity as the context.
			AlarmReceiver.clearNotification(activity);
	    }

	    public static void StopPush(){}
	    
	    public static void ResumePush(){ 
	    	// The result is discarded, so this call has no visible effect.
	    	IsPushStoped(); 
	    }
	    
	    public static boolean IsPushStoped() {
	    	return false;
	    }
	    //Push结束
		
		//复制剪贴板
		@SuppressWarnings("deprecation")
		@SuppressLint("NewApi")
		public static void CopyTextToClipboard(String str) {
			Log.e("UE-Java-CopyTextToClipboard","str:" + str);
			try {
			    // Gives a calling thread without a Looper one before the clipboard service is
			    // touched, since the game can call in from its own thread. The Looper is prepared
			    // but never started.
			    if (Looper.myLooper() == null) {
			        Looper.prepare();
			    }

			    // The content-package clipboard exists from API 11 onward.
			    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			    	
			        //获取剪贴板管理器：
			        clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			        // 创建普通字符型ClipData
			            // 将ClipData内容放到系统剪贴板里。
			        clipboard.setPrimaryClip(ClipData.newPlainText("data", str));
			        Log.e("UE-Java-CopyTextToClipboard","android.content.ClipboardManager set str to primaryclip :" + str);
			    } else {
			        android.text.ClipboardManager c = (android.text.ClipboardManager) activity
			                .getSystemService(Context.CLIPBOARD_SERVICE);
			        c.setText(str);
			        Log.e("UE-Java-CopyTextToClipboard","android.text.ClipboardManager str to primaryclip :" + str);
			    }
			} catch (Exception e) {
			    e.printStackTrace();
			}
		}

		/**
		 * Reads the system clipboard, whoever copied to it; "" when it holds no plain text.
		 */
		public static String GetTextFromClipboard() {
			String str = "";			
			// Looked up on every call, which also overwrites the cached field.
			clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			if(clipboard != null && clipboard.hasPrimaryClip()
					&& clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
				// Only the first item of the clip is read.
				ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
				str = item.getText().toString();
			}

			return str;
		}

        public BroadcastReceiver mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both extras default to -1 when absent, so a missing pair gives -1/-1, which is
                // 1.0 in SendBatterLevel.
                int level = intent.getIntExtra("level", -1);
                int maxlevel = intent.getIntExtra("scale", -1);
                SendBatterLevel(level, maxlevel);
            }
        };
		
		private static StringBuffer sBuffer = new StringBuffer();
	
		  private static String ipv4OrIpv6(InetAddress ita) {
		          // InetAddress.toString gives "hostname/literal", so index 1 is the numeric
		          // address. The last element taken below is that same part.
		          String str = ita.toString().split("/")[1];
		          // A dotted IPv4 literal has at most 15 characters, so only longer strings, such
		          // as a full eight-group IPv6 form of 39 characters, get the ipv6 tag.
		          if (str.length() > 16) {
		              String[] strs = ita.toString().split("/");
		                str = strs[strs.length - 1];
		                str = "ipv6&&" + str;
		          } else {
		              String[] strs = ita.toString().split("/");
		                str = strs[strs.length - 1];
		                str = "ipv4&&" + str;
		          }
		          return str;
		  }
		  
		   /**
		    * Each lookup gets its own host, so lookups that overlap answer for their own hosts. A
		    * host that does not resolve gets an empty GetIPAddrCallBack, as an unknown address
		    * type does.
		    */
		   static Runnable runnable(final String host) {
			   return new Runnable() {
	          @Override
	          public void run() {
	              try {                 
       
						InetAddress IpAddr = InetAddress.getByName(host);
						Log.e("UE-Java-SDKHostToIP IpAddr:",IpAddr.toString());
			                 if (IpAddr instanceof Inet4Address) {
			                	 Log.e("UE-Java-SDKHostToIP v4", ipv4OrIpv6(IpAddr));
					    			// Unity receives the host, the type tag and the address joined
					    			// by "&&", in the form "host&&ipv4&&address".
					    			UnityPlayer.UnitySendMessage(SDKMan, "GetIPAddrCallBack", host + "&&" + ipv4OrIpv6(IpAddr));
			                 } else if (IpAddr instanceof Inet6Address) {
			                	 Log.e("UE-Java-SDKHostToIP v6:", ipv4OrIpv6(IpAddr));
					    			UnityPlayer.UnitySendMessage(SDKMan, "GetIPAddrCallBack", host + "&&" + ipv4OrIpv6(IpAddr));
			                 } else {
			                	 Log.e("UE-Java-SDKHostToIP:", "地址出错！" );	
			                	     UnityPlayer.UnitySendMessage(SDKMan, "GetIPAddrCallBack", "");
			                 }					
		            
			      } catch (UnknownHostException e) {
		                   e.printStackTrace();
		                   UnityPlayer.UnitySendMessage(SDKMan, "GetIPAddrCallBack", "");
			      }
	          }
		   };
		   }
		   
		  public static void SDKHostToIP(String host) {
			   // Runs on a new thread because getByName can block on DNS, and Android forbids
			   // network access on the main thread. Each call starts its own thread.
			   new Thread(runnable(host)).start();
		  }

		// huawei
		public static boolean hasNotchInScreen(Context context) {
			// Returns false whenever the class or method is missing or the call fails, because the
			// finally block returns ret in every case.
			boolean ret = false;
			try {
				ClassLoader cl = context.getClassLoader();
				Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
				Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
				// Invoked with the Class object as receiver, so only a static method works here.
				ret = (boolean) get.invoke(HwNotchSizeUtil);
			} catch (ClassNotFoundException e) {
				Log.e("test", "hasNotchInScreen ClassNotFoundException");
			} catch (NoSuchMethodException e) {
				Log.e("test", "hasNotchInScreen NoSuchMethodException");
			} catch (Exception e) {
				Log.e("test", "hasNotchInScreen Exception");
			} finally {
				return ret;
			}
		}

		public static boolean hasNotchInScreenOppo() {
			return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
		}
		
		/**
		 * Starts at -1, which equals SCREEN_ORIENTATION_UNSPECIFIED, so a first request for that
		 * value is treated as unchanged and skipped.
		 */
		private int mRequestedOrientationCode = -1;
		@Override
		public void setRequestedOrientation(int requestedOrientation) {
			super.setRequestedOrientation(requestedOrientation);
			// Only a changed code reaches the switch, so repeating the same request sends no
			// duplicate SDKOrientationChange.
			if (mRequestedOrientationCode != requestedOrientation) {
				mRequestedOrientationCode = requestedOrientation;
				// LANDSCAPE sends "0" and REVERSE_LANDSCAPE sends "1". Any other code is stored
				// but sends nothing.
				switch (mRequestedOrientationCode){
				case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
					Log.e(TAG, "setRequestedOrientation IsOrientationLandscapeLeft: " + 0);
					IsOrientationLandscapeLeft = true;
					UnityPlayer.UnitySendMessage(SDKMan, "SDKOrientationChange", "0");
					break;
				case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
					Log.e(TAG, "setRequestedOrientation IsOrientationLandscapeLeft: " + 1);
					IsOrientationLandscapeLeft = false;
					UnityPlayer.UnitySendMessage(SDKMan, "SDKOrientationChange", "1");
					break;
				}
			}
		}

		public static boolean IsOrientationLeft() {
			return IsOrientationLandscapeLeft;
		}

		void initScreenSize()
		{
			try {
				Display display = getWindowManager().getDefaultDisplay();


				Point outSize = new Point();
				// Falls back to DisplayMetrics only when either side from getSize is 0 or less.
				display.getSize(outSize);

				mScreenWidth = outSize.x;
				mScreenHeight = outSize.y;

				if (mScreenWidth <= 0 || mScreenHeight <=0) {
					DisplayMetrics dm = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(dm);//获得dm
					mScreenWidth = dm.widthPixels;
					mScreenHeight = dm.heightPixels;
				}
			}catch (Exception e) {
				Log.e("SDK-Java-SDKGetScreenWidth::","initScreenSize error:" + e.getMessage()); }
			Log.d("UETest", "initScreenSize: " + mScreenWidth + ", " + mScreenHeight);
		}

		public static int SDKGetScreenHeight() {
			return mScreenHeight;
		}

		public static int SDKGetScreenWidth() {
			return mScreenWidth;
		}

		// add notch func
		// xiaomi

		public static boolean HasNotchAtXiaoMi(Context context) {
			boolean ret = false;
			try {
				ClassLoader cl = context.getClassLoader();
				Class xmclass = cl.loadClass("android.os.SystemProperties");
				Method method = xmclass.getMethod("get", String.class);
				// Invoked on the class with one String argument, which calls its static
				// get(String). Only the value "1" counts as a notch.
				String str  = (String)method.invoke(xmclass,"ro.miui.notch");
				Log.d("HasNotchAtXiaoMi::",str);
				ret = str.equals("1");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			return ret;
		}

		// oppo

		public static boolean HasNotchAtOppo(Context context) {
			return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
		}

		// vivo
		public static boolean HasNotchAtVivo(Context context) {
			boolean ret = false;
			try {
				ClassLoader cl = context.getClassLoader();
				Class FtFeature = cl.loadClass("com.util.FtFeature");
				Method get = FtFeature.getMethod("isFeatureSupport",int.class);
				// The flag constant is passed as the int argument of the static isFeatureSupport.
				// Like the other reflective checks, any failure returns false through the finally
				// block.
				ret = (boolean) get.invoke(FtFeature,NOTCH_IN_SCREEN_VOIO);
			} catch (ClassNotFoundException e) {
				Log.e("test", "hasNotchInScreen ClassNotFoundException");
			} catch (NoSuchMethodException e) {
				Log.e("test", "hasNotchInScreen NoSuchMethodException");
			} catch (Exception e) {
				Log.e("test", "hasNotchInScreen Exception");
			} finally {
				return ret;
			}
		}

		// huawei

		public static boolean HasNotchAtHuaWei(Context context) {
			boolean ret = false;
			try {
				ClassLoader cl = context.getClassLoader();
				Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
				Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
				// Same lookup as hasNotchInScreen. Each failure type is only logged and gives
				// false.
				ret = (boolean) get.invoke(HwNotchSizeUtil);
			} catch (ClassNotFoundException e) {
				Log.e("test", "hasNotchInScreen ClassNotFoundException");
			} catch (NoSuchMethodException e) {
				Log.e("test", "hasNotchInScreen NoSuchMethodException");
			} catch (Exception e) {
				Log.e("test", "hasNotchInScreen Exception");
			} finally {
				return ret;
			}
		}

		//google

		@TargetApi(Build.VERSION_CODES.P)
		public static boolean HasNotchAtGoogle(Activity activity) {
            // getRootWindowInsets returns null until the view is attached, so calling this before
            // the window is shown returns false.
            View decorView = activity.getWindow().getDecorView();
			Log.e(TAG, "HasNotchAtGoogle: " + "decorView");
			if (decorView != null) {
				WindowInsets windowInsets = decorView.getRootWindowInsets();
				Log.e(TAG, "HasNotchAtGoogle: " + "windowInsets");
				if (windowInsets != null) {
					DisplayCutout displayCutout = windowInsets.getDisplayCutout();
					Log.e(TAG, "HasNotchAtGoogle: " + "displayCutout");
                    if (displayCutout != null){
                        List<Rect> rects  = displayCutout.getBoundingRects();
						Log.e(TAG, "HasNotchAtGoogle: " + "rects" + (rects != null ? rects.size() : "rects == null"));
                        // Any bounding rectangle at all counts as a notch.
                        if (rects != null && rects.size() > 0){
							Log.e(TAG, "HasNotchAtGoogle: " + "rects > 0");
                            return true;
                        }
                    }
                }
            }
			return false;
		}

		public static boolean HasNotch() {
			boolean ret;
			// From API 28 the platform cutout API decides. Below that, the lowercased brand is
			// matched by substring against three names, and a brand matching none of them returns
			// false.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				ret =  HasNotchAtGoogle(activity);
			} else {
				String brand = android.os.Build.BRAND;
				Log.d("brand::::: ", brand);
				if( brand.toLowerCase().contains("xiaomi")){
					ret = HasNotchAtXiaoMi(context);
				} else if(brand.toLowerCase().contains("huawei")){
					ret = HasNotchAtHuaWei(context);
				} else if(brand.toLowerCase().contains("oppo")){
					ret = HasNotchAtOppo(context);
				} else{
					ret =   false;
				}
			}
			return ret;
		}

		public static int getStatusBarHeight() {
			int result = 0;
			int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
			// getIdentifier returns 0 when the resource is absent, which leaves the result at 0.
			if (resourceId > 0) {
				result = context.getResources().getDimensionPixelSize(resourceId);
			}
			return result;
		}

		public static int getNavigationBarHeight() {
			Resources resources = activity.getResources();
			int resourceId = resources.getIdentifier("navigation_bar_height",
					"dimen", "android");
			//获取NavigationBar的高度
			int height = resources.getDimensionPixelSize(resourceId);
			Log.v("navigation bar>>>", "height:" + height);
			return height;
		}

        protected void hideBottomUIMenu() {
            //隐藏虚拟按键，并且全屏
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
                // API 12 to 18: only the navigation bar is hidden, and the system clears that flag
                // on the next touch. API 11 and below take neither branch.
                View v = this.getWindow().getDecorView();
                v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //for new api versions.
                View decorView = getWindow().getDecorView();
                // IMMERSIVE_STICKY lets bars that were swiped in hide again on their own, instead
                // of clearing the flags.
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(uiOptions);
            }
        }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setFullScreenWindowLayoutInDisplayCutout(Window window) {
        if (window != null) {
            // The window's LayoutParams are wrapped in the vendor class, and the flag is added
            // through that wrapper. A missing class or method is only logged.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            try {
                Class<?> layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
                Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
                Object layoutParamsExObj = con.newInstance(layoutParams);
                Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
                method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);
            } catch (ClassNotFoundException e) {
                Log.e("test", "hw notch screen flag api error");
            } catch (NoSuchMethodException e) {
                Log.e("test", "hw notch screen flag api error");
            } catch (IllegalAccessException e) {
                Log.e("test", "hw notch screen flag api error");
            } catch (Exception e) {
                Log.e("test", "other Exception");
            }
        }
    }

	public static boolean IsFullScreenCutout(){
   		// Gives the same result as HasNotch.
   		return HasNotch();
	}
}
