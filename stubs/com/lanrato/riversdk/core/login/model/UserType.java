/*
 * Stand-in for the River SDK (sign-in, binding, payment, FAQ, user centre): the platforms an
 * account binds. See README.
 */
package com.lanrato.riversdk.core.login.model;

public enum UserType {
	GOOGLE_TYPE, FACEBOOK_TYPE
}
