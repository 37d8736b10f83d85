/*
 * Stand-in for the Unity engine's UnityPlayer. The engine is not rebuilt here: each message that
 * would reach a GameObject's script is logged under the tag "Unity" as
 * "gameObject.method: message"; see README.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + ": " + message);
	}
}
