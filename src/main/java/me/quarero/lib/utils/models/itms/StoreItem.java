/*
 * Holds one product listing of a store: identity, store and category links, naming and search
 * text, packing and variant details, pricing, return and status flags, plus copied category, store
 * and locality names. Firestore fills id from the document id, most setters carry a column name,
 * and getStatus turns the numeric status into a display label.
 */
package me.quarero.lib.utils.models.itms;

import com.google.firebase.firestore.DocumentId;
import com.peasx.app.droidglobal.http.query.Column;

import me.quarero.lib.utils.models.xtra.StatusCodes.ItemStatus;
import me.quarero.lib.utils.tbls.T__StoreItem;

public class StoreItem implements T__StoreItem {

    @DocumentId
    String id = "";
    String storeId = "";
    String categoryId = "";
    String itemCode = "";
    String itemName = "";
    /**
     * Unlike most fields, searchKey's setter carries no column name, so it is set only through
     * direct setSearchKey calls.
     */
    String searchKey = "";
    String itemPacking = "";
    String itemDescription = "";
    String itemVarient = "";
    String itemAttribute = "";
    String image = "";
    /**
     * Quantity is kept as text, with its unit in MOU, which stays "Nos" until setMOU replaces it.
     */
    String qnty = "";
    String MOU = "Nos";
    /**
     * Prices and charges are plain doubles with no rounding or sign check here; mrp, salePrice and
     * discount are each stored on their own, and no method derives one from another.
     */
    double mrp = 0.0;
    double salePrice = 0.0;
    double discount = 0.0;
    double shippingCharge = 0.0;
    int isReturnAllowed = 0;
    /**
     * getStatus reads this value; the setter accepts any int without checking it against the
     * ItemStatus constants.
     */
    int isActive = ItemStatus.ACTIVE; // 1 = Active, 2 = Inactive, 3 = Out of Stock
    String categoryName = "";
    String storeName = "";
    String locality = "";
    /**
     * Defaults to the construction time in epoch milliseconds, so a fresh object already carries a
     * timestamp; setUpdateOn, which has no column name, overwrites it.
     */
    long updateOn = System.currentTimeMillis();

    public String getId() {
        return id;
    }

    @Column(name = "ID")
    public void setId(String id) {
        this.id = id;
    }

    public String getStoreId() {
        return storeId;
    }

    @Column(name = "STORE_ID")
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    @Column(name = "CATEGORY_ID")
    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }

    public String getItemName() {
        return itemName;
    }

    @Column(name = "ITEM_NAME")
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    @Column(name = "ITEM_DESCRIPTION")
    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public String getImage() {
        return image;
    }

    @Column(name = "IMAGE")
    public void setImage(String image) { this.image = image; }

    public double getMrp() {
        return mrp;
    }

    public double getSalePrice() {
        return salePrice;
    }

    @Column(name = "SALE_PRICE")
    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public double getDiscount() {
        return discount;
    }

    @Column(name = "DISCOUNT")
    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getShippingCharge() {
        return shippingCharge;
    }

    @Column(name = "SHIPPING_CHARGE")
    public void setShippingCharge(double shippingCharge) {
        this.shippingCharge = shippingCharge;
    }

    public int getIsReturnAllowed() {
        return isReturnAllowed;
    }

    /**
     * Unlike most other setters this one carries no column name.
     */
    public void setIsReturnAllowed(int allowed) {
        this.isReturnAllowed = allowed;
    }

    public int getIsActive() { return isActive;  }

    @Column(name = "IS_ACTIVE")
    public void setIsActive(int isActive) {  this.isActive = isActive;  }

    public String getStoreName() {
        return storeName;
    }

    @Column(name = "STORE_NAME")
    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getLocality() {
        return locality;
    }

    @Column(name = "LOCALITY")
    public void setLocality(String locality) {
        this.locality = locality;
    }


    /**
     * The column name is CODE rather than one built from the field name, as with PACKING for
     * itemPacking below.
     */
    @Column(name = "CODE")
    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    @Column(name = "ITEM_VARIENT")
    public void setItemVarient(String itemVarient) {
        this.itemVarient = itemVarient;
    }

    @Column(name = "ITEM_ATTRIBUTE")
    public void setItemAttribute(String itemAttribute) {
        this.itemAttribute = itemAttribute;
    }

    @Column(name = "QNTY")
    public void setQnty(String qnty) {
        this.qnty = qnty;
    }

    @Column(name = "MOU")
    public void setMOU(String MOU) {
        this.MOU = MOU;
    }

    @Column(name = "MRP")
    public void setMrp(double mrp) {
        this.mrp = mrp;
    }

    @Column(name = "CATEGORY_NAME")
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }

    @Column(name = "PACKING")
    public void setItemPacking(String itemPacking) { this.itemPacking = itemPacking; }

    public String getItemCode() {
        return itemCode;
    }

    public String getItemVarient() {
        return itemVarient;
    }

    public String getItemAttribute() {
        return itemAttribute;
    }

    public String getQnty() {
        return qnty;
    }

    public String getMOU() {
        return MOU;
    }

    public String getCategoryName() { return categoryName; }

    public String getItemPacking() {
        return itemPacking;
    }

    /**
     * Maps isActive to a label through the ItemStatus constants; the result starts as "Active", so
     * any code matching none of the three cases is also reported as "Active".
     */
    public String getStatus() {
        String status = "Active";
        switch (isActive) {
            case ItemStatus.ACTIVE:
                status = "Active";
                break;
            case ItemStatus.INACTIVE:
                status = "Inactive";
                break;
            case ItemStatus.OUT_OF_STOCK:
                status = "Out of Stock";
                break;
        }
        return status;
    }

    public long getUpdateOn() {
        return updateOn;
    }

    public void setUpdateOn(long updateOn) { this.updateOn = updateOn;  }

    public void setSearchKey(String searchKey) { this.searchKey = searchKey;}

    public String getSearchKey() { return searchKey; }
}
