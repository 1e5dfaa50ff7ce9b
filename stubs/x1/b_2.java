// Stand-in for gdx-pay's Information (product details): h = NOT_AVAILABLE, a() = local price, b() = currency code.
package x1;

public class b_2 {
    public static final b_2 h = new b_2(null, null);

    private final String price;
    private final String currency;

    public b_2(String price, String currency) { this.price = price; this.currency = currency; }

    public String a() { return price; }

    public String b() { return currency; }
}
