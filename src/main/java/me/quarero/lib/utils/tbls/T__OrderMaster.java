/*
 * Names the ORDER_MASTER table, its V_ORDER_MASTER view, and the camelCase keys for an order
 * header. The keys cover buyer and store details, delivery contacts, money totals, counts and
 * timestamps.
 */
package me.quarero.lib.utils.tbls;

public interface T__OrderMaster {
    //fields
    String ID = "id";
    String USER_ID = "userId";
    String USER_NAME = "userName";
    String USER_PHONE = "userPhone";

    String ADDRESS = "address";
    String LANDMARK = "landmark";
    String CITY = "city";
    String STORE_ID = "storeId";
    String STORE_NAME = "storeName";
    String STORE_ADDRESS = "storeAddress";
    String STORE_IMAGE = "storeImage";
    String FIXED_SHIPPING_CHARGE = "fixedShippingCharge";
    String ALT_CONTACT_NAME = "altContactName";
    String ALT_CONTACT_PHONE = "altContactPhone";
    String DELIVERY_BOY = "deliveryBoy";
    String SHIPPING_ADDRESS = "shippingAddress";

    String DISCOUNT_PERCENTAGE = "discountPercentage";
    String DISCOUNT_AMOUNT = "discountAmount";
    String ADJUSTMENT = "adjustment";
    String EXTRA_CHARGE = "extraCharge";
    String NOTE = "note";
    /**
     * The three sum keys are the line keys itemTotal, shippingCharge and totalAmount from
     * T__OrderItems, each prefixed with sum.
     */
    String SUM_ITEM_TOTAL = "sumItemTotal";
    String SUM_SHIPPING_CHARGE = "sumShippingCharge";
    String SUM_TOTAL_AMOUNT = "sumTotalAmount";
    String ITEM_COUNT = "itemCount";
    String QNTY_COUNT = "qntyCount";
    String GRAND_TOTAL = "grandTotal";

    /**
     * There is a timestamp key for each stage in StatusCodes.OrderStatus except PENDING and
     * REJECTED.
     */
    String CREATED_ON = "createdOn";
    String PLACED_ON = "placedOn";
    /**
     * The text here is proccessedOn, so match it through this constant.
     */
    String PROCESSED_ON = "proccessedOn";
    String ACCEPTED_ON = "acceptedOn";
    String DELIVERED_ON = "deliveredOn";

    String DBOY_DETAIL = "dboyDetail";
    String STORE_DETAIL = "storeDetail";
    String IS_ACTIVE = "isActive";
    String STATUS = "status";
    String ZIP = "zip";

    //tables
    String TBL_ORDER_MASTER = "ORDER_MASTER";
    String V_ORDER_MASTER = "V_ORDER_MASTER";
}
