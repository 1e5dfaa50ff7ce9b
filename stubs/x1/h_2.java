// Stand-in for gdx-pay's PurchaseObserver: a purchase error, b install error, c installed, d restore error, e purchase cancelled, f purchased, g restored.
package x1;

public interface h_2 {
    void a(Throwable e);

    void b(Throwable e);

    void c();

    void d(Throwable e);

    void e();

    void f(i_2 transaction);

    void g(i_2[] transactions);
}
