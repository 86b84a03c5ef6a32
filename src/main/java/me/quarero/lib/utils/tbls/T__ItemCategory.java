/*
 * Names the ITEM_CATEGORY table and its keys in two casings: upper-case names holding upper-case
 * column names, and lower-case names holding camelCase keys.
 */
package me.quarero.lib.utils.tbls;

public interface T__ItemCategory {

    //fields
    String ID = "ID";
    String PARENT_ID = "PARENT_ID";
    String CATEGORY_NAME = "CATEGORY_NAME";
    String DISPLAY_NAME = "DISPLAY_NAME";
    String DESCRIPTION = "DESCRIPTION";
    String IMAGE = "IMAGE";
    String ITEM_COUNT = "ITEM_COUNT";
    String IS_ACTIVE = "IS_ACTIVE";
    String ATTRS = "ATTRS";

    /**
     * Java names are case-sensitive, so these do not clash with ID and the rest above. imageLink
     * has no upper-case partner.
     */
    String id = "id";
    String parentId = "parentId";
    String categoryName = "categoryName";
    String displayName = "displayName";
    String description = "description";
    String image = "image";
    String imageLink = "imageLink";
    String itemCount = "itemCount";
    String attrs = "attrs";
    String isActive = "isActive";

    //tables
    String TBL_ITEM_CATEGORY = "ITEM_CATEGORY";
}
