// Stand-in for the Unity SCAR adapter's signal listener (obfuscated q5.a_2): told a signal's query or the failure.
package q5;

public interface a_2<T> {
    void a(String signalName, String query, T queryInfo);

    void onFailure(String errorMessage);
}
