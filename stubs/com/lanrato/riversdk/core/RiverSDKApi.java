/*
 * Stand-in for the River SDK, the maker's sign-in, binding, payment, FAQ and user-centre service,
 * which no registry serves. It keeps the signed-in account in memory, answers each callback at
 * once, draws no screen and reaches no server. Its billing takes no payment: a purchase answers
 * unpaid unless a test's own call to answerNext says otherwise. See README.
 */
package com.lanrato.riversdk.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.lanrato.riversdk.core.callback.SDKCallback;
import com.lanrato.riversdk.core.callback.ShowViewCallback;
import com.lanrato.riversdk.core.login.model.UserType;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RiverSDKApi {
	/** The channel that this stand-in signs accounts in on. */
	public static final String CHANNEL_ID = "river-stand-in";
	private static final String TAG = "RiverSDK";
	private static int lastUserId = 100000;
	private static Integer nextState;
	private static Map<String, String> nextMessage;

	private final String gameCode;
	private SDKCallback switchAccountCallback;
	/** null while no account is signed in. */
	private String userId;
	private String userType;
	private final Set<UserType> bound = EnumSet.noneOf(UserType.class);

	public RiverSDKApi(String gameCode) {
		this.gameCode = gameCode;
	}

	/**
	 * For tests only: the next SDKCallback gets this stateCode, and this message instead of the
	 * stand-in's own when it is not null. A failure leaves the account as it was.
	 */
	public static void answerNext(int stateCode, Map<String, String> message) {
		nextState = stateCode;
		nextMessage = message;
	}

	private static boolean nextSucceeds() {
		return nextState == null || nextState == 1;
	}

	private static void answer(SDKCallback callback, int stateCode, Map<String, String> message) {
		if (nextState != null) {
			stateCode = nextState;
			if (nextMessage != null) {
				message = nextMessage;
			}
			nextState = null;
			nextMessage = null;
		}
		callback.onResult(stateCode, message);
	}

	public void sqSDKInit(Activity activity, SDKCallback callback) {
		Map<String, String> message = new HashMap<String, String>();
		message.put("packageName", activity.getPackageName());
		message.put("gid", gameCode);
		message.put("device", Build.MODEL);
		answer(callback, 1, message);
	}

	public void sqSDKSetSwitchAccountCallback(SDKCallback callback) {
		switchAccountCallback = callback;
	}

	public void sqSDKAutoLogin(Activity activity, SDKCallback callback) {
		login(null, callback);
	}

	public void sqSDKGoogleLogin(Activity activity, SDKCallback callback) {
		login(UserType.GOOGLE_TYPE, callback);
	}

	public void sqSDKFacebookLogin(Activity activity, SDKCallback callback) {
		login(UserType.FACEBOOK_TYPE, callback);
	}

	/** Auto login keeps the account signed in; a platform's login signs in that platform's account. */
	private void login(UserType platform, SDKCallback callback) {
		if (nextSucceeds()) {
			if (userId == null || platform != null && !name(platform).equals(userType)) {
				signIn(platform == null ? "guest" : name(platform));
			}
			if (platform != null) {
				bound.add(platform);
			}
		}
		answer(callback, 1, account("login success"));
	}

	public boolean sqSDKhasLogin() {
		Log.i(TAG, "hasLogin: " + (userId != null));
		return userId != null;
	}

	public void sqSDKBindPlatform(Activity activity, UserType type, SDKCallback callback) {
		setBound(type, true, callback);
	}

	public void sqSDKUnbindPlatform(Activity activity, UserType type, SDKCallback callback) {
		setBound(type, false, callback);
	}

	/** Unbinding the platform that the account signed in with signs it out. */
	private void setBound(UserType type, boolean bind, SDKCallback callback) {
		if (userId == null || bound.contains(type) == bind) {
			Map<String, String> message = new HashMap<String, String>();
			message.put("msg", userId == null ? "no account is signed in"
					: name(type) + (bind ? " is already bound" : " is not bound"));
			answer(callback, 0, message);
			return;
		}
		if (bind) {
			bound.add(type);
		} else {
			bound.remove(type);
		}
		Map<String, String> message = account(name(type) + (bind ? " bound" : " unbound"));
		boolean logout = !bind && name(type).equals(userType);
		message.put("isLogout", logout ? "1" : "0");
		if (logout) {
			userId = null;
		}
		answer(callback, 1, message);
	}

	public void sqSDKInAppPurchase(Activity activity, String roleId, String roleName, String roleLevel,
			String serverId, String productId, String cpOrderId, String extra, SDKCallback callback) {
		Log.i(TAG, "purchase " + productId + " order " + cpOrderId + " server " + serverId + " role "
				+ roleId + " " + roleName + " " + roleLevel + " extra " + extra);
		Map<String, String> message = new HashMap<String, String>();
		message.put("productId", productId);
		message.put("msg", "unpaid: the billing stand-in takes no payment");
		answer(callback, 0, message);
	}

	public void sqSDKPresentFAQView(Activity activity, ShowViewCallback callback) {
		Log.i(TAG, "FAQ view");
		callback.onViewShow();
		callback.onViewDismiss();
	}

	/** The user switches account in the user centre: a new account is signed in. */
	public void sqSDKPresentUserCenterView(Activity activity, ShowViewCallback callback) {
		Log.i(TAG, "user centre view");
		callback.onViewShow();
		if (switchAccountCallback != null) {
			if (nextSucceeds()) {
				signIn("guest");
			}
			answer(switchAccountCallback, 1, account("account switched"));
		}
		callback.onViewDismiss();
	}

	public void sqSDKReportServerCode(Activity activity, String serverCode, String roleId, String roleName) {
		Log.i(TAG, "server " + serverCode + " role " + roleId + " " + roleName);
	}

	private void signIn(String type) {
		userId = String.valueOf(++lastUserId);
		userType = type;
		bound.clear();
	}

	private static String name(UserType type) {
		return type == UserType.GOOGLE_TYPE ? "google" : "facebook";
	}

	private Map<String, String> account(String msg) {
		String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		Map<String, String> message = new HashMap<String, String>();
		message.put("userId", userId);
		message.put("sign", sign(userId + timeStamp));
		message.put("timeStamp", timeStamp);
		message.put("device", Build.MODEL);
		message.put("gameCode", gameCode);
		message.put("channelId", CHANNEL_ID);
		message.put("userType", userType);
		message.put("is_gp_bind", bound.contains(UserType.GOOGLE_TYPE) ? "1" : "0");
		message.put("is_fb_bind", bound.contains(UserType.FACEBOOK_TYPE) ? "1" : "0");
		message.put("msg", msg);
		return message;
	}

	/** A digest of the text; it signs nothing that a server would check. */
	private static String sign(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public void onCreate(Activity activity) {
		Log.i(TAG, "onCreate " + activity);
	}

	public void onStart(Activity activity) {
		Log.i(TAG, "onStart " + activity);
	}

	public void onResume(Activity activity) {
		Log.i(TAG, "onResume " + activity);
	}

	public void onPause(Activity activity) {
		Log.i(TAG, "onPause " + activity);
	}

	public void onStop(Activity activity) {
		Log.i(TAG, "onStop " + activity);
	}

	public void onRestart(Activity activity) {
		Log.i(TAG, "onRestart " + activity);
	}

	public void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy " + activity);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + intent);
	}
}
