// Stand-in for gdx-pay's OfferType: the kinds of product FarmGame queries.
package x1;

public enum e_2 {
    ENTITLEMENT, CONSUMABLE
}
