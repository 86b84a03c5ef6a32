/*
 * Names the STORE_ITEMS table and its V_STORE_ITEMS view. Upper-case constants hold column names
 * and lower-case constants hold the camelCase keys for a store item.
 */
package me.quarero.lib.utils.tbls;

public interface T__StoreItem {
    //fields
    String ID = "ID";
    String STORE_NAME = "STORE_NAME";
    /**
     * ITEM_CODE resolves to column CODE. It is the only column constant whose name differs from
     * its value.
     */
    String ITEM_CODE = "CODE";
    String ITEM_NAME = "ITEM_NAME";
    String ITEM_VARIENT = "ITEM_VARIENT";
    String ITEM_DESCRIPTION = "ITEM_DESCRIPTION";
    String ITEM_ATTRIBUTE = "ITEM_ATTRIBUTE";//attributes
    String MRP = "MRP";
    String MOU = "MOU";
    String QNTY = "QNTY";
    String SALE_PRICE = "SALE_PRICE";
    String DISCOUNT = "DISCOUNT";
    String SHIPPING_CHARGE = "SHIPPING_CHARGE";
    String IMAGE = "IMAGE";
    String PACKING = "PACKING";
    String REPLACEMENT_POLICY = "REPLACEMENT_POLICY";
    String IS_ACTIVE = "IS_ACTIVE";
    String STORE_ID = "STORE_ID";
    String CATEGORY_ID = "CATEGORY_ID";
    String CATEGORY_NAME = "CATEGORY_NAME";
    String LOCALITY = "LOCALITY";


    //tables
    String TBL_STORE_ITEM = "STORE_ITEMS";
    String VIEW_STORE_ITEM = "V_STORE_ITEMS";

    /**
     * searchKey, updateOn and isReturnAllowed have no column constant, while MOU and
     * REPLACEMENT_POLICY have no camelCase key here.
     */
    String categoryId = "categoryId";
    String categoryName = "categoryName";
    String discount = "discount";
    String id = "id";
    String image = "image";
    String isActive = "isActive";
    String isReturnAllowed = "isReturnAllowed";
    String itemAttribute = "itemAttribute";
    String itemCode = "itemCode";
    String itemDescription = "itemDescription";
    String itemName = "itemName";
    String itemPacking = "itemPacking";
    String itemVarient = "itemVarient";
    String locality = "locality";
    String mrp = "mrp";
    String qnty = "qnty";
    String salePrice = "salePrice";
    String searchKey = "searchKey";
    String shippingCharge = "shippingCharge";
    String storeId = "storeId";
    String storeName = "storeName";
    String updateOn = "updateOn";


}
