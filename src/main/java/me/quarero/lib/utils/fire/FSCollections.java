/*
 * String constants naming data collections, each value identical to its identifier, so callers
 * share one spelling of every collection name.
 */
package me.quarero.lib.utils.fire;

public interface FSCollections {
    String DBOY = "DBOY";
    String USERS = "USERS";
    String USERS_ADDRESS = "USERS_ADDRESS";
    String ORDER_MASTER="ORDER_MASTER";
    String ORDER_ITEMS="ORDER_ITEMS";
    String STORE_LOCATIONS = "STORE_LOCATIONS";
    String STORE_CATEGORY = "STORE_CATEGORY";

    String STORES="STORES";
    String STORE_ITEMS = "STORE_ITEMS";
    String ITEM_CATEGORY = "ITEM_CATEGORY";

}
