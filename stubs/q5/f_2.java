// Stand-in for the Unity SCAR adapter's signals storage (obfuscated q5.f_2): signal name to query.
package q5;

import java.util.LinkedHashMap;
import java.util.Map;

public class f_2 {
    public final Map<String, String> signals = new LinkedHashMap<>();
}
