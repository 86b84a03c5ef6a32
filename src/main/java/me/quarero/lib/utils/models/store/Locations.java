package me.quarero.lib.utils.models.store;

import com.google.firebase.firestore.DocumentId;

import java.util.Locale;

public class Locations {
    @DocumentId
    String id = "";
    String city = "";
    String country = "";
    /**
     * The lower-cased city: Db_Locations orders and prefix-searches on it, and Locality_List
     * lower-cases what is typed.
     */
    String searchKey = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCity() {
        return city;
    }

    /**
     * Also sets the search key from the city.
     */
    public void setCity(String city) {
        this.city = city;
        // Locale.ROOT keeps the key independent of the device language, so lower-casing gives the
        // same key everywhere. A null city yields an empty key.
        this.searchKey = city == null ? "" : city.toLowerCase(Locale.ROOT);
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getSearchKey() {
        return searchKey;
    }

    /**
     * Sets only the key. The city is left as it was.
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
