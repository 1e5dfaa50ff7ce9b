// Stand-in for the Unity SCAR adapter's signal callback listener (obfuscated q5.d_2): stores each query in the storage; a failure is dropped.
package q5;

public class d_2<T> implements a_2<T> {
    private final f_2 storage;

    public d_2(com.unity3d.scar.adapter.common.a_2 group, f_2 storage) {
        this.storage = storage;
    }

    @Override
    public void a(String signalName, String query, T queryInfo) {
        storage.signals.put(signalName, query);
    }

    @Override
    public void onFailure(String errorMessage) {
    }
}
