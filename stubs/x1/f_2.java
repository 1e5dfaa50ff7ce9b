// Stand-in for gdx-pay's PurchaseManager with no store behind it: it answers unpaid. There is no product information, a purchase ends cancelled and a restore finds nothing; only deliver (a test's own call) completes a purchase.
package x1;

public class f_2 {
    private h_2 observer;

    /** install(observer, config, autoFetchInformation) */
    public void b(h_2 observer, g_2 config, boolean autoFetch) {
        this.observer = observer;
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
    public b_2 d(String identifier) { return b_2.h; }

    /** For tests: completes a purchase of the identifier as a store would. */
    public void deliver(String identifier) {
        observer.f(new i_2(identifier));
    }
}
