/*
 * Holds one city, locality and zip entry for a store, together with a shipping charge. Unlike the
 * other store models, its ids are numeric longs, its fields are private, and no field is marked as
 * a Firestore document ID. Every setter carries a @Column name, and every getter returns the
 * stored value.
 */
package me.quarero.lib.utils.models.store;

import com.peasx.app.droidglobal.http.query.Column;

import me.quarero.lib.utils.tbls.T__StoreLocation;

public class StoreAddr implements T__StoreLocation {

    /**
     * Both ids are longs starting at 0, so a fresh object holds 0 rather than an empty string.
     */
    private long id = 0;
    private long storeId = 0;
    private String city = "";
    private String locality = "";
    private String zip = "";
    /**
     * A double amount starting at 0.00. No rounding or range check is applied when it is set.
     */
    private double shippingCharge = 0.00;


    public long getId() {
        return id;
    }

    @Column(name = "ID")
    public void setId(long id) {
        this.id = id;
    }

    @Column(name = "STORE_ID")
    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getCity() {
        return city;
    }

    @Column(name = "CITY")
    public void setCity(String city) {
        this.city = city;
    }

    public String getLocality() {
        return locality;
    }

    @Column(name = "LOCALITY")
    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getZip() {
        return zip;
    }

    @Column(name = "ZIP")
    public void setZip(String zip) {
        this.zip = zip;
    }

    public double getShippingCharge() {
        return shippingCharge;
    }

    @Column(name = "SHIPPING_CHARGE")
    public void setShippingCharge(double shippingCharge) {
        this.shippingCharge = shippingCharge;
    }

    public long getStoreId() {
        return storeId;
    }

}
