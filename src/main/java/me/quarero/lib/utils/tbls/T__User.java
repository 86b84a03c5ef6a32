/*
 * Names the USERS table with upper-case column constants and the camelCase keys for a user record.
 */
package me.quarero.lib.utils.tbls;

public interface T__User {

    //fields
    String ID = "ID";
    String NAME = "NAME";
    String PASSWORD = "PASSWORD";
    String PHONE_NO = "PHONE_NO";
    String FCM_NO = "FCM_NO";
    String EMAIL = "EMAIL";
    /**
     * REGISTER_ON resolves to column REG_ON. It is the only column constant whose name differs
     * from its value.
     */
    String REGISTER_ON = "REG_ON";
    String LAST_ACTIVE = "LAST_ACTIVE";
    String ACCESS = "ACCESS";
    String IMAGE = "IMAGE";
    String LOCALITY = "LOCALITY";
    String CITY = "CITY";
    String ZIP = "ZIP";
    String APP_VERSION = "APP_VERSION";

    // table
    String TABLE_NAME = "USERS";

    /**
     * phone pairs with the column PHONE_NO. isActive and storeId have no column constant, and
     * ACCESS has no key here.
     */
    String appVersion = "appVersion";
    String city = "city";
    String email = "email";
    String fcmNo = "fcmNo";
    String id = "id";
    String image = "image";
    String locality = "locality";
    String lastActive = "lastActive";
    String name = "name";
    String password = "password";
    String phone = "phone";
    String registerOn = "registerOn";
    String isActive = "isActive";
    String zip = "zip";
    String storeId = "storeId";

}
