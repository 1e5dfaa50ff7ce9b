/*
 * Fills Robolectric's shadow SubscriptionManager with SIM subscriptions and checks how
 * SubscriptionInfoProvider turns them into SubscriptionData values, in order. It also checks what
 * the provider gives when the phone-state permission is refused.
 */
package com.yandex.metrica.impl.sim;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.SubscriptionManager;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionInfoProviderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The shadow of the application's own SubscriptionManager, so the provider, handed the same
     * context, sees what the tests set here.
     */
    private final ShadowSubscriptionManager subscriptions =
            shadowOf(context.getSystemService(SubscriptionManager.class));

    @Test
    public void returnsTheActiveSubscriptionsInOrder() {
        subscriptions.setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setMcc("250").setMnc("01")
                        .setDataRoaming(SubscriptionManager.DATA_ROAMING_ENABLE).setCarrierName("MTS")
                        .buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).setMcc("310").setMnc("260")
                        .setDataRoaming(SubscriptionManager.DATA_ROAMING_DISABLE).buildSubscriptionInfo());

        // MCC and MNC strings become ints, so "01" becomes 1; roaming enabled maps to true, and a
        // subscription with no carrier name gives null.
        assertEquals(Arrays.asList(new SubscriptionData(250, 1, true, "MTS"),
                        new SubscriptionData(310, 260, false, null)),
                SubscriptionInfoProvider.getActiveSubscriptions(context));
    }

    @Test
    public void refusedPermissionGivesNoSubscriptions() {
        subscriptions.setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setMcc("250").setMnc("01").buildSubscriptionInfo());
        // Refusing the permission must give an empty list even though a subscription is set, so
        // the refusal may not escape the provider.
        subscriptions.setReadPhoneStatePermission(false);

        assertEquals(Collections.emptyList(), SubscriptionInfoProvider.getActiveSubscriptions(context));
    }
}
