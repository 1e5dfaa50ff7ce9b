// Stand-in for the engine's GL20 object (e1.h_2.h): glClear does nothing.
package e1;

public class GL20 {
    public void glClear(int mask) {}
}
