/*
 * Wraps Google Play Billing for two subscription products and stores their prices and the user's
 * subscription status through PreferenceClass. Construction builds the client and starts the
 * connection. On a successful setup it loads product details into purchaseList and then queries
 * the user's subscriptions. purchaseWebViewAdsPackage launches a purchase for an index into
 * purchaseList, so it only succeeds after the details query has returned. Results arrive in
 * onPurchasesUpdated, which acknowledges new purchases, and each acknowledgement response triggers
 * a fresh status query.
 */
package com.valredex.webtools.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.valredex.webtools.utils.PreferenceClass

class MultipleSubscription(activityContext: Context) : PurchasesUpdatedListener {
    private val TAG = "BillingLogger:"
    private val activityContext: Context = activityContext
    private lateinit var billingClient: BillingClient
    /**
     * Filled in the order the details query returns its results, not the order of the requested
     * ids, and never cleared; the purchase index refers to this order.
     */
    private val purchaseList: ArrayList<SkuDetails> = ArrayList()
    private val purchaseAcknowledgedListener: AcknowledgePurchaseResponseListener

    init {
        initMyBillingClient()
        Log.e(TAG, ": initMyBillingClient")

        // The result code is ignored, so the status query reruns whether or not the
        // acknowledgement succeeded. The listener is assigned after the connection starts, but it
        // is only read in handlePurchase.
        purchaseAcknowledgedListener =
            AcknowledgePurchaseResponseListener { billingResult: BillingResult ->
                //Purchased Acknowledge, then getting purchased data from google play
                fetchDataAppC()
            }
    }

    private fun initMyBillingClient() {
        billingClient = BillingClient.newBuilder(activityContext).enablePendingPurchases()
            .setListener(this).build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, ":Google Billing is Connected")
                    // Both queries run only when setup reports OK; on any other code nothing is
                    // fetched and purchaseList stays empty.
                    fetchDataGallery()
                    fetchDataAppC()
                }
            }

            // Nothing here restarts the connection.
            override fun onBillingServiceDisconnected() {
                Log.d(TAG, ":Google Billing is  Disconnected")
            }
        })
    }

    /**
     * to get the SKU details
     */
    private fun fetchDataGallery() {
        val skuList: MutableList<String> = ArrayList()
        skuList.add("weekly_sku")
        skuList.add("monthly_sku")
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
        billingClient.querySkuDetailsAsync(
            params.build()
        ) { billingResult: BillingResult, skuDetailsList: List<SkuDetails>? ->
            if (skuDetailsList != null) {
                // Each returned detail is appended; only the two known ids also store their
                // formatted price, and any other id is just appended.
                for (skuDetails in skuDetailsList) {
                    purchaseList.add(skuDetails)
                    Log.d(TAG, ":onSkuDetailsResponse: %s" + skuDetails)
                    when (skuDetails.sku) {
                        "weekly_sku" -> PreferenceClass(activityContext).setCheckWeeklyPrice(
                            skuDetails.price
                        )
                        "monthly_sku" -> PreferenceClass(activityContext).setCheckMonthlyPrice(
                            skuDetails.price
                        )
                    }

                    Log.e(TAG, "fetchDataGallery: " + skuDetails.priceCurrencyCode)
                }
            } else {
                Log.e(TAG, "No skus for this application")
                // A null list marks the billing status false, replacing any earlier stored value.
                PreferenceClass(activityContext).setCheckBillingStatus(false)
            }
        }
    }

    /**
     * for purchased user checking
     */
    fun fetchDataAppC() {
        billingClient.queryPurchasesAsync(
            BillingClient.SkuType.SUBS
        ) { billingResult: BillingResult, purchasesList: List<Purchase> ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (purchasesList.isNotEmpty()) {
                    // The status is written once per purchase, so the last entry decides. For
                    // example, a list of PURCHASED then PENDING ends with the status false.
                    for (purchase in purchasesList) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            Log.e(TAG, "Product Purchased: %s" + purchase.skus)
                            PreferenceClass(activityContext).setCheckBillingStatus(true)
                        } else {
                            PreferenceClass(activityContext).setCheckBillingStatus(false)
                        }
                    }
                } else {
                    Log.e(TAG, "Array List Purchase Null 1 %s" + purchasesList)
                    PreferenceClass(activityContext).setCheckBillingStatus(false)

                }
            } else {
                // On a non-OK response the stored status is left as it was.
                Log.e(TAG, "Billing Checker Failed 1: %s" + billingResult.responseCode)
            }
        }
    }

    /**
     * purchase
     *
     * @param skuIndex index of the fetched SKU details to purchase
     */
    fun purchaseWebViewAdsPackage(skuIndex: Int) {
        Log.d(TAG, ":Going to purchase ads_purchase")
        // With two details loaded, indexes 0 and 1 pass, while 2 or -1 only log.
        if (purchaseList.size > 0 && skuIndex >= 0 && skuIndex < purchaseList.size) {
            try {
                val flowParams: BillingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(purchaseList[skuIndex]).build()
                // The cast needs the constructor context to be an Activity; otherwise the
                // ClassCastException is caught below and only logged.
                val billingResult = billingClient.launchBillingFlow(activityContext as Activity,
                    flowParams
                )
                Log.d(TAG, ":Google Billing Response : %s" + billingResult.responseCode)
            } catch (e: Exception) {
                Log.d(TAG, ":$e")
            }
        } else {
            Log.d(TAG, ":Invalid index or nothing to purchase for google billing")
        }
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // OK with a null list fails this test and falls through to the last branch.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                Log.d(TAG, ":onPurchases Successfully Purchased : %s" + purchase.skus)
                handlePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d(TAG, ":Google Billing Cancelled")
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // An already-owned result does not refresh the stored status here.
            Log.d(TAG, ":Google Billing Purchased Already")
        } else {
            Log.d(TAG, ":Google billing other error %s" + billingResult.responseCode)
        }
    }

    /**
     * Acknowledges a purchased, not yet acknowledged purchase
     * @param purchase purchase received when purchases change
     */
    private fun handlePurchase(purchase: Purchase) {
        // Pending purchases and already acknowledged ones make no call, so no status query follows
        // from this path for them.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                Log.d(TAG, ":Process acknowledging: %s" + purchase.skus)

                //Initialize a Acknowledge Purchase Param
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken).build()

                //Finally Acknowledge Purchase
                billingClient.acknowledgePurchase(
                    acknowledgePurchaseParams, purchaseAcknowledgedListener
                )
            }
        }
    }
}
