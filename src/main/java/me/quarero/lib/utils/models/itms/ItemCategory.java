/*
 * Holds one item category record with an optional parent link, names, description, image,
 * attribute text, an active flag and an item count. Firestore fills id from the document id, and
 * each setter carries the column name it is tied to.
 */
package me.quarero.lib.utils.models.itms;

import com.google.firebase.firestore.DocumentId;
import com.peasx.app.droidglobal.http.query.Column;

import me.quarero.lib.utils.tbls.T__ItemCategory;

public class ItemCategory implements T__ItemCategory {

    @DocumentId
    String id = "";
    String parentId = "";
    String categoryName = "", displayName = "", description = "";
    String image = "", attrs = "";
    /**
     * New instances start active (1) with a count of 0; the setters store any int they are given
     * without a range check.
     */
    int isActive = 1, itemCount = 0;

    String imageLink = "";

    @Column(name = "ATTRS")
    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    @Column(name = "CATEGORY_NAME")
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @Column(name = "DESCRIPTION")
    public void setDescription(String description) {
        this.description = description;
    }

    @Column(name = "DISPLAY_NAME")
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Column(name = "ID")
    public void setId(String id) {
        this.id = id;
    }

    @Column(name = "IMAGE")
    public void setImage(String image) {
        this.image = image;
    }


    @Column(name = "PARENT_ID")
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Column(name = "IS_ACTIVE")
    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }


    @Column(name = "ITEM_COUNT")
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public String getId() { return id;}

    public String getParentId() { return parentId;}

    public String getCategoryName() { return categoryName;}

    public String getDisplayName() { return displayName; }

    public String getDescription() { return description; }

    /**
     * Returns imageLink prepended to the stored image, so the result can differ from what setImage
     * received; passing this result back into setImage would add the prefix a second time.
     */
    public String getImage() {
        return imageLink + image;
    }

    public String getAttrs() {  return attrs; }

    public int getIsActive() { return isActive; }

    public int getItemCount() { return itemCount; }
}
