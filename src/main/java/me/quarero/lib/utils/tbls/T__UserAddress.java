/*
 * Names the camelCase keys that UserAddress passes to @Column, plus the USER_SHIPPING_ADDRESS
 * table and its V_USER_SHIPPING_ADDRESS view.
 */
package me.quarero.lib.utils.tbls;

public interface T__UserAddress {

    //fields
    String ID = "id";
    String USER_ID = "userId";
    String ADDRESS = "address";
    String LANDMARK = "landmark";
    String LOCALITY = "locality";
    String CITY = "city";
    String ZIP = "zip";
    String ALT_CONTACT_NAME = "altContactName";
    String ALT_CONTACT_PHONE = "altContactPhone";
    String USER_NAME = "userName";
    String USER_PHONE = "userPhone";

    // table
    String USER_SHIPPING_ADDRESS = "USER_SHIPPING_ADDRESS";
    String V_USER_SHIPPING_ADDRESS = "V_USER_SHIPPING_ADDRESS";
}
