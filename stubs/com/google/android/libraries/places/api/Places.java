// Stand-in for the Places SDK (not the real library): no place search service is rebuilt here;
// a client made after initialize fails every search task.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String key) {
        apiKey = key;
    }

    public static PlacesClient createClient(Context context) {
        if (apiKey == null) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return request -> Tasks.forException(
                new Exception("No place search service here for \"" + request.getQuery() + "\""));
    }
}
