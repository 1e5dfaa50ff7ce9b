/*
 * Reads the country and network codes as numbers from SubscriptionInfo's string accessors.
 */
package com.yandex.metrica.impl.sim

import android.annotation.TargetApi
import android.telephony.SubscriptionInfo

/** The string-based code accessors that SubscriptionInfo has from API 29. */
@TargetApi(29)
object SubscriptionInfoApi29 {
    @JvmStatic
    fun getMcc(info: SubscriptionInfo): Int? = info.mccString?.toIntOrNull()

    @JvmStatic
    fun getMnc(info: SubscriptionInfo): Int? = info.mncString?.toIntOrNull()
}
