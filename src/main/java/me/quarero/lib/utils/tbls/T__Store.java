/*
 * Names the STORE table with two sets of constants: upper-case names holding upper-case column
 * names, and lower-case names holding camelCase keys. The two sets do not pair one to one.
 */
package me.quarero.lib.utils.tbls;

public interface T__Store {

    //fields
    String ID = "ID";
    String IS_ACTIVE = "IS_ACTIVE";
    String STORE_NAME = "STORE_NAME";
    String ADDRESS = "ADDRESS";
    String LOCALITY = "LOCALITY";
    String CITY = "CITY";
    String ZIP = "ZIP";
    String PHONE_NO = "PHONE_NO";
    String WHATSAPP_NO = "WHATSAPP_NO";
    String EMAIL = "EMAIL";
    String CATEGORY = "CATEGORY";
    String TYPE = "TYPE";
    String DESCRIPTION = "DESCRIPTION";
    String TERM = "TERM";
    String USER_ID = "USER_ID";
    String RATING = "RATING";
    String D_BOY = "D_BOY";
    String GST = "GST";
    String TOTAL_ITEM = "TOTAL_ITEM";
    String LAST_ACTIVE = "LAST_ACTIVE";
    /**
     * The name STORE_LOGO resolves to the column IMAGE. It is the only constant here whose name
     * differs from its value.
     */
    String STORE_LOGO = "IMAGE";

    // table
    String TBL_STORE = "STORE";

    /**
     * Keys such as dBoyCount, orderReceived, storeBanner and aboutStore have no column constant
     * above. This set has no isActive key.
     */
    String category = "category";
    String categoryId = "categoryId";
    String city = "city";
    String dBoyCount = "dBoyCount";
    String description = "description";
    String email = "email";
    String id = "id";
    String itemCount = "itemCount";
    String lastActive = "lastActive";
    String lastUpdate = "lastUpdate";
    String locality = "locality";
    String orderDelivered = "orderDelivered";
    String orderReceived = "orderReceived";
    String phoneNo = "phoneNo";
    String storeBanner = "storeBanner";
    String storeLogo = "storeLogo";
    String storeName = "storeName";
    String storeStatus = "storeStatus";
    String whatsAppNo = "whatsAppNo";
    String gst = "gst";
    String address = "address";
    String zip = "zip";
    String rating = "rating";
    String type = "type";
    String typeName = "typeName";
    String term = "term";
    String aboutStore = "aboutStore";
    String url = "url";
    String userId = "userId";
}
