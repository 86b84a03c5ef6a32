/*
 * Names the ORDER_ITEMS table and the camelCase keys for one line of an order, including its unit,
 * quantity, price, shipping and total fields.
 */
package me.quarero.lib.utils.tbls;

public interface T__OrderItems {
    //fields
    String ID = "id";
    String MASTER_ID = "masterId";
    String USER_ID = "userId";
    String ITEM_ID = "itemId";
    String ITEM_NAME = "itemName";
    String ITEM_DESCRIPTION = "itemDescription";
    String UNIT = "unit";
    String QNTY = "qnty";
    String ITEM_PRICE = "itemPrice";
    String ITEM_TOTAL = "itemTotal";
    String SHIPPING_CHARGE = "shippingCharge";
    String TOTAL_AMOUNT = "totalAmount";
    String STORE_ID = "storeId";
    String IS_ACTIVE = "isActive";

    //tables
    String TBL_ORDER_ITEMS = "ORDER_ITEMS";
}
