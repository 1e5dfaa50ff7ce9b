/*
 * Reads the active SIM subscriptions from the telephony subscription service and turns each one
 * into a SubscriptionData with its codes, roaming flag and carrier name; a null list from the
 * lookup becomes an empty list.
 */
package com.yandex.metrica.impl.sim

import android.annotation.TargetApi
import android.content.Context
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import com.yandex.metrica.DoNotInline

@TargetApi(23)
@DoNotInline
object SubscriptionInfoProvider {
    /**
     * JvmStatic lets Java callers call this directly on the object, without going through
     * INSTANCE.
     */
    @JvmStatic
    fun getActiveSubscriptions(context: Context): List<SubscriptionData> {
        val subscriptionInfoList: List<SubscriptionInfo>? =
            SystemServiceLocator.getService(
                { subscriptionManager: SubscriptionManager -> subscriptionManager.activeSubscriptionInfoList },
                context,
                Context.TELEPHONY_SUBSCRIPTION_SERVICE,
                "getting active subcription info list",
                "SubscriptionManager"
            )
        return subscriptionInfoList?.map {
            // The carrier name's CharSequence is copied into a String, and a null name stays null.
            SubscriptionData(
                // From API 29 the codes are read through the string-based accessors
                mcc = if (SystemServiceLocator.isAtLeast(29)) SubscriptionInfoApi29.getMcc(it) else it.mcc,
                mnc = if (SystemServiceLocator.isAtLeast(29)) SubscriptionInfoApi29.getMnc(it) else it.mnc,
                isRoaming = it.dataRoaming == SubscriptionManager.DATA_ROAMING_ENABLE,
                carrierName = it.carrierName?.toString()
            )
        } ?: emptyList()
    }
}
