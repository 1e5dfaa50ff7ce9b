package com.yandex.metrica.impl.sim

/** One active SIM subscription: its country and network codes, roaming flag and carrier name. */
data class SubscriptionData(
    val mcc: Int?,
    val mnc: Int?,
    val isRoaming: Boolean,
    val carrierName: String?
)
