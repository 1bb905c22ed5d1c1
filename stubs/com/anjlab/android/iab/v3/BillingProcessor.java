// Stand-in for the anjlab Play billing library's BillingProcessor: Play billing can't be had here; see README.
package com.anjlab.android.iab.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Answers unpaid: nothing is owned unless a test calls setOwnedForTest.
 * The app itself never calls setOwnedForTest or clearOwnedForTest.
 */
public class BillingProcessor {
    private static final Set<String> OWNED = new LinkedHashSet<String>();

    /**
     * Context and license key go unused here; the anjlab one uses them to reach Play billing.
     */
    public BillingProcessor(Context context, String licenseKey, final IBillingHandler handler) {
        // Posted, so that it comes after the constructor has returned and the caller has kept it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onBillingInitialized();
            }
        });
    }

    /** For tests only: marks a product as owned. */
    public static void setOwnedForTest(String productId) {
        OWNED.add(productId);
    }

    /** For tests only: forgets all owned products. */
    public static void clearOwnedForTest() {
        OWNED.clear();
    }

    public boolean isPurchased(String productId) {
        return OWNED.contains(productId);
    }

    public List<String> listOwnedProducts() {
        return new ArrayList<String>(OWNED);
    }

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }
}
