// Stand-in for Google Mobile Ads' QueryInfo: generate makes the query from the format and the request it is given and reports it at once.
package com.google.android.gms.ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

public class QueryInfo {
    private final String query;

    private QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        // Always succeeds, synchronously; the Google Mobile Ads SDK reports asynchronously and can
        // fail.
        callback.onSuccess(new QueryInfo(format + " " + request));
    }
}
