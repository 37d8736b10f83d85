/*
 * Stand-in for the River SDK (sign-in, binding, payment, FAQ, user centre): the callback of its
 * requests; stateCode 1 is success. See README.
 */
package com.lanrato.riversdk.core.callback;

import java.util.Map;

public interface SDKCallback {
	void onResult(int stateCode, Map<String, String> message);
}
