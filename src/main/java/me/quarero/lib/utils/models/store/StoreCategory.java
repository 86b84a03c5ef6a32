/*
 * Holds one category record: its own id, a parent id, internal and display names, a description,
 * an image reference and an active flag. String fields default to empty and isActive defaults to
 * 1. Every setter carries an upper-case @Column name, and every getter returns the stored value
 * unchanged.
 */
package me.quarero.lib.utils.models.store;

import com.google.firebase.firestore.DocumentId;
import com.peasx.app.droidglobal.http.query.Column;

import me.quarero.lib.utils.tbls.T__StoreCategory;

public class StoreCategory implements T__StoreCategory {
    @DocumentId
    String id = "";
    /**
     * Stored as a string like id. Nothing here checks that it refers to an existing category or
     * that it differs from id.
     */
    String parentId = "";
    String categoryName = "";
    String displayName = "";
    String description = "";
    String image = "";
    /**
     * Starts at 1 and accepts any int through setIsActive, with no restriction to 0 or 1.
     */
    int isActive = 1;

    @Column(name = "ID")
    public void setId(String id) {
        this.id = id;
    }

    @Column(name = "PARENT_ID")
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Column(name = "CATEGORY_NAME")
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @Column(name = "DISPLAY_NAME")
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Column(name = "DESCRIPTION")
    public void setDescription(String description) {
        this.description = description;
    }

    @Column(name = "IMAGE")
    public void setImage(String image) {
        this.image = image;
    }

    @Column(name = "IS_ACTIVE")
    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public int getIsActive() {
        return isActive;
    }
}
