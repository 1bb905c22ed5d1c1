// Stand-in for the anjlab Play billing library's TransactionDetails: Play billing can't be had here; see README.
package com.anjlab.android.iab.v3;

/**
 * Empty, unlike anjlab's, which carries purchase fields.
 */
public class TransactionDetails {
}
