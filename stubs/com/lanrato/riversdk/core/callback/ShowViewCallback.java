/*
 * Stand-in for the River SDK (sign-in, binding, payment, FAQ, user centre): told when one of its
 * views is shown and dismissed. See README.
 */
package com.lanrato.riversdk.core.callback;

public interface ShowViewCallback {
	void onViewShow();

	void onViewDismiss();
}
