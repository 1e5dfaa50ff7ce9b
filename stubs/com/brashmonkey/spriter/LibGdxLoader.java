// Stand-in for the Spriter runtime's image Loader: loads and draws no images.
package com.brashmonkey.spriter;

import com.brashmonkey.spriter.Data;

public class LibGdxLoader {
    public LibGdxLoader(Data data) {
    }

    /** The folder the .scml's images are relative to: no images are loaded. */
    public void load(Object folder) {
    }

    public void dispose() {
    }
}
