/*
 * Holds one store's profile: owner and category identifiers, contact and address details,
 * descriptive text, counters for items, staff and orders, a rating, timestamps and status flags.
 * Fields start with non-null defaults: empty strings, zero counts, type 1, storeStatus set to
 * StoreStatus.OPENED and isActive set to 1. Twenty-one setters carry upper-case @Column names,
 * some unlike the field they set, and eleven have none. Accessors are plain reads and writes,
 * except getTypeName, which derives a label from type and writes it back into typeName.
 */
package me.quarero.lib.utils.models.store;

import com.google.firebase.firestore.DocumentId;
import com.peasx.app.droidglobal.http.query.Column;

import me.quarero.lib.utils.models.xtra.StatusCodes.StoreStatus;
import me.quarero.lib.utils.tbls.T__Store;

public class Store implements T__Store {
    @DocumentId
    String id = "";
    String userId = "";
    String storeName = "";
    String url = "";
    /**
     * Numeric store kind. getTypeName turns 1 to 4 into labels, so the default of 1 reads as
     * "Retailer".
     */
    int type = 1;
    /**
     * Cached label. getTypeName overwrites it whenever type is 1 to 4, so a value given to
     * setTypeName survives only for other type values.
     */
    String typeName = "";


    String categoryId = "";
    String category = "";
    String description = "";
    String email = "";
    String phoneNo = "";
    String whatsAppNo = "";
    String storeLogo = "";
    String storeBanner = "";
    String address = "";
    String locality = "";
    String city = "";
    String state = "";
    String zip = "";
    String gst = "";
    String term = "";
    String aboutStore = "";
    String workHours = "";
    /**
     * Starts as StoreStatus.OPENED, so a new object reports that status until setStoreStatus
     * changes it.
     */
    int storeStatus = StoreStatus.OPENED;
    int dBoyCount = 0;
    int itemCount = 0;
    int orderReceived = 0;
    int orderDelivered = 0;
    double rating = 0.0;
    /**
     * Both timestamps are plain longs defaulting to 0. Only lastActive's setter has a column
     * binding.
     */
    long lastUpdate = 0;
    long lastActive = 0;
    /**
     * Defaults to 1, while the DBoy record defaults its own isActive flag to 0.
     */
    int isActive = 1;


    public String getId() {
        return id;
    }

    @Column(name = "ID")
    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    @Column(name = "USER_ID")
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStoreName() {
        return storeName;
    }

    @Column(name = "STORE_NAME")
    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCategory() {
        return category;
    }

    @Column(name = "CATEGORY")
    public void setCategory(String category) {
        this.category = category;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    @Column(name = "PHONE_NO")
    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    /**
     * The column name given is IMAGE, not a form of the field name storeLogo.
     */
    @Column(name = "IMAGE")
    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public String getLocality() {
        return locality;
    }

    @Column(name = "LOCALITY")
    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getCity() {
        return city;
    }

    @Column(name = "CITY")
    public void setCity(String city) {
        this.city = city;
    }

    public String getZip() {
        return zip;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Column(name = "ZIP")
    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getTerm() {
        return term;
    }

    @Column(name = "TERM")
    public void setTerm(String term) {
        this.term = term;
    }

    public long getLastActive() {
        return lastActive;
    }

    @Column(name = "LAST_ACTIVE")
    public void setLastActive(long lastActive) {
        this.lastActive = lastActive;
    }

    public int getIsActive() {
        return isActive;
    }

    @Column(name = "IS_ACTIVE")
    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    @Column(name = "DESCRIPTION")
    public void setDescription(String description) {
        this.description = description;
    }

    @Column(name = "EMAIL")
    public void setEmail(String email) {
        this.email = email;
    }

    @Column(name = "WHATSAPP_NO")
    public void setWhatsAppNo(String whatsAppNo) {
        this.whatsAppNo = whatsAppNo;
    }

    @Column(name = "ADDRESS")
    public void setAddress(String address) {
        this.address = address;
    }

    @Column(name = "GST")
    public void setGst(String gst) {
        this.gst = gst;
    }

    /**
     * Column name D_BOY pairs with dBoyCount. The lower-case d after set and get is kept in both
     * accessor names.
     */
    @Column(name = "D_BOY")
    public void setdBoyCount(int dBoyCount) {
        this.dBoyCount = dBoyCount;
    }

    /**
     * Column name TOTAL_ITEM pairs with itemCount.
     */
    @Column(name = "TOTAL_ITEM")
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @Column(name = "TYPE")
    public void setType(int type) {
        this.type = type;
    }

    @Column(name = "RATING")
    public void setRating(double rating) {
        this.rating = rating;
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public String getWhatsAppNo() {
        return whatsAppNo;
    }

    public String getAddress() {
        return address;
    }

    public String getGst() {
        return gst;
    }

    public int getdBoyCount() {
        return dBoyCount;
    }

    public int getItemCount() {
        return itemCount;
    }

    public int getType() {
        return type;
    }

    public double getRating() {
        return rating;
    }

    /**
     * Fills typeName from type before returning it: 1 gives "Retailer", 2 "Wholeseller", 3
     * "Distributor" and 4 "Menufacturer". Any other type has no case, so the method returns the
     * current typeName unchanged, which is either the empty default or whatever setTypeName last
     * stored. Calling this getter therefore changes the object's state.
     */
    public String getTypeName() {
        switch (type){
            case 1 : typeName = "Retailer"; break;
            case 2 : typeName = "Wholeseller"; break;
            case 3 : typeName = "Distributor"; break;
            case 4 : typeName = "Menufacturer"; break;
        }
        return typeName;
    }

    /**
     * Takes effect only for type values outside 1 to 4, since getTypeName replaces the value
     * otherwise. For example, with type 5 and setTypeName("X"), getTypeName returns "X"; with type
     * 2 it returns "Wholeseller".
     */
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getStoreBanner() {
        return storeBanner;
    }

    public void setStoreBanner(String storeBanner) {
        this.storeBanner = storeBanner;
    }

    public int getOrderReceived() {
        return orderReceived;
    }

    public void setOrderReceived(int orderReceived) {
        this.orderReceived = orderReceived;
    }

    public int getOrderDelivered() {
        return orderDelivered;
    }

    public void setOrderDelivered(int orderDelivered) {
        this.orderDelivered = orderDelivered;
    }

    public int getStoreStatus() {
        return storeStatus;
    }

    public void setStoreStatus(int storeStatus) {
        this.storeStatus = storeStatus;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public String getAboutStore() {
        return aboutStore;
    }

    public String getWorkHours() {
        return workHours;
    }

    public void setAboutStore(String aboutStore) {
        this.aboutStore = aboutStore;
    }

    public void setWorkHours(String workHours) {
        this.workHours = workHours;
    }
}
