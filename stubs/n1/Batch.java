// Stand-in for the engine's Batch role under the name n1.Batch (no members; n1.a_2 adds them, n1.h_2 implements).
package n1;

public interface Batch {}
