/*
 * Names the STORE_CATEGORY table and its upper-case columns, and the value of each column constant
 * equals its name.
 */
package me.quarero.lib.utils.tbls;

public interface T__StoreCategory {
    //fields
    String ID = "ID";
    String PARENT_ID = "PARENT_ID";
    String CATEGORY_NAME = "CATEGORY_NAME";
    String DISPLAY_NAME = "DISPLAY_NAME";
    String DESCRIPTION = "DESCRIPTION";
    String IMAGE = "IMAGE";
    String IS_ACTIVE = "IS_ACTIVE";

    //tables
    String TBL_STORE_CATEGORY = "STORE_CATEGORY";
}
