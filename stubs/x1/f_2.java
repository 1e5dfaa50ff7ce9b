// Stand-in for gdx-pay's PurchaseManager with no store behind it: it answers unpaid. It holds a price for each offer registered at install (2.99 USD an entitlement, 0.99 USD a consumable) and no information for others; a purchase ends cancelled and a restore finds nothing; only deliver (a test's own call) completes a purchase.
package x1;

import java.util.HashMap;
import java.util.Map;

public class f_2 {
    private h_2 observer;
    private final Map<String, b_2> information = new HashMap<>();

    /** install(observer, config, autoFetchInformation) */
    public void b(h_2 observer, g_2 config, boolean autoFetch) {
        this.observer = observer;
        for (d_2 offer : config.offers) {
            information.put(offer.identifier, new b_2(offer.type == e_2.CONSUMABLE ? "0.99" : "2.99", "USD"));
        }
        // autoFetch is ignored and installed is reported at once, inside this call, whereas
        // gdx-pay's store-backed managers report it after connecting to the store.
        observer.c();
    }

    /** installed() */
    public boolean e() { return observer != null; }

    /** purchase(identifier) */
    public void a(String identifier) {
        if (observer != null) observer.e();
    }

    /** purchaseRestore() */
    public void c() {
        if (observer != null) observer.g(new i_2[0]);
    }

    /** getInformation(identifier) */
    public b_2 d(String identifier) { return information.getOrDefault(identifier, b_2.h); }

    /** For tests: completes a purchase of the identifier as a store would. */
    public void deliver(String identifier) {
        observer.f(new i_2(identifier));
    }
}
