// Stand-in for Google Mobile Ads' QueryInfo: no ad service here, so generate hands on to a settable generator or fails.
package com.google.android.gms.ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

public class QueryInfo {
    /** What generate hands its request to; without one the request fails. */
    public interface Generator {
        void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback);
    }

    public static Generator generator;

    private final String query;

    public QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        if (generator == null) {
            callback.onFailure("No ad service");
        } else {
            generator.generate(context, format, request, callback);
        }
    }
}
