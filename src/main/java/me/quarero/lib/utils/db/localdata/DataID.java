/*
 * Integer ids 1 to 6 for locally stored records, plus the tag DataManager logs stored JSON under.
 */
package me.quarero.lib.utils.db.localdata;

public interface DataID {

    public static final String DATA_TAG="LOCAL_DATA";

    public static final int USER_DATA=1;
    public static final int USER_PROFILE_TYPE=2;
    public static final int STORE_DETAIL=3;
    public static final int CART_MASTER=4;
    public static final int CART_ITEMS=5;
    public static final int FCM_NO=6;
}
