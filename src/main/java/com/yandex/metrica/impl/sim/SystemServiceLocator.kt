/*
 * Fetches a system service and runs one step on it, turning any failure into null, and checks the
 * running API level.
 */
package com.yandex.metrica.impl.sim

import android.content.Context
import android.os.Build

object SystemServiceLocator {
    /**
     * Applies block to the named system service; null when the service is absent or anything
     * throws. whatIsGetting and serviceClassName only describe the call.
     */
    @JvmStatic
    fun <T, S> getService(
        block: (T) -> S?,
        context: Context,
        serviceName: String,
        whatIsGetting: String,
        serviceClassName: String
    ): S? = try {
        @Suppress("UNCHECKED_CAST")
        (context.getSystemService(serviceName) as T?)?.let(block)
    } catch (e: Throwable) {
        null
    }

    @JvmStatic
    fun isAtLeast(api: Int): Boolean = Build.VERSION.SDK_INT >= api
}
