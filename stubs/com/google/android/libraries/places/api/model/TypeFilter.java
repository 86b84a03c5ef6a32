// Stand-in for the Places SDK (not the real library): the place types a search may ask for.
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    /**
     * Only CITIES here; the SDK's enum has more values.
     */
    CITIES
}
