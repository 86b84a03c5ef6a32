/*
 * Names the delivery-boy table DBOY, its view V_DELIVERY_BOY and the camelCase keys for its
 * columns, all as constants.
 */
package me.quarero.lib.utils.tbls;

public interface T__Dboy {
    //fields
    String ID = "id";
    String STAFF_ID = "staffId";
    String STORE_ID = "storeId";
    String STORE_NAME = "storeName";
    String STORE_IMAGE = "storeImage";
    String DBOY_NAME = "dboyName";
    String DBOY_PHONE = "dboyPhone";
    String DBOY_IMAGE = "dboyImage";
    String IS_ACTIVE = "isActive";
    String ORDER_ACCEPTED = "orderAccepted";
    String ORDER_ASSIGNED = "orderAssigned";
    /**
     * The text of this key is orderDeliverd, so look it up through this constant rather than
     * retyping it.
     */
    String ORDER_DELIVERED = "orderDeliverd";

    //tables
    String TBL_DBOY = "DBOY";
    String VIEW_DBOY = "V_DELIVERY_BOY";
}
