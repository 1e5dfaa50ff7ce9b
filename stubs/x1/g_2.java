// Stand-in for gdx-pay's PurchaseManagerConfig: a(offer) = addOffer.
package x1;

import java.util.ArrayList;
import java.util.List;

public class g_2 {
    final List<d_2> offers = new ArrayList<>();

    public void a(d_2 offer) { offers.add(offer); }
}
