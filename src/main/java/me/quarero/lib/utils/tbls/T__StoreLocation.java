/*
 * Names the STORE_SHIPPING_ADDRESS table's upper-case columns plus a few camelCase keys. Of those
 * keys, country, state and searchKey have no column constant.
 */
package me.quarero.lib.utils.tbls;

public interface T__StoreLocation {

    //fields
    String ID = "ID";
    String IS_ACTIVE = "IS_ACTIVE";
    String LOCALITY = "LOCALITY";
    String CITY = "CITY";
    String ZIP = "ZIP";
    String SHIPPING_CHARGE = "SHIPPING_CHARGE";
    String STORE_ID = "STORE_ID";

    // tables
    String TBL_STORE_SHIPPING_ADDRESS = "STORE_SHIPPING_ADDRESS";

    String country = "country";
    String state = "state";
    String city = "city";
    String id = "id";
    String searchKey = "searchKey";
}
