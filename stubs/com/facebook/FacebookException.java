// Stand-in for the Facebook SDK's FacebookException: Facebook sign-in can't be had here; see README.
package com.facebook;

/**
 * Only a no-argument constructor, unlike the SDK's.
 */
public class FacebookException extends RuntimeException {
}
