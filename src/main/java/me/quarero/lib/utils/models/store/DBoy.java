/*
 * Holds one delivery-staff record linked to a store: identifiers, three order counters, an active
 * flag, an OTP, and display details for the store and the person. Every field starts as an empty
 * string or zero, so getters return those values rather than null until a setter stores something
 * else. Each setter carries a @Column annotation giving the name it is bound to. Getters are plain
 * reads, except the image getter, which builds its result instead of returning the stored field.
 */
package me.quarero.lib.utils.models.store;

import com.google.firebase.firestore.DocumentId;
import com.peasx.app.droidglobal.http.query.Column;

import me.quarero.lib.utils.tbls.T__Dboy;

public class DBoy implements T__Dboy {
    @DocumentId
    String id = "";
    String storeId = "";
    String staffId = "";
    /**
     * The three order counters are plain ints starting at 0. Setters overwrite them, and nothing
     * here increments them or checks them against each other.
     */
    int orderAssigned = 0;
    int orderAccepted = 0;
    int orderDeliverd = 0;
    int isActive = 0;
    /**
     * The field name is capitalised, but the getter, the setter and the setter's column name all
     * use the lower-case form otp.
     */
    int Otp = 0;
    String storeName = "";
    String storeImage = "";
    String dboyName = "";
    String dboyPhone = "";
    String dboyImage = "";

    @Column(name = "id")
    public void setId(String id) {
        this.id = id;
    }

    @Column(name = "storeId")
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    @Column(name = "staffId")
    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    @Column(name = "orderAssigned")
    public void setOrderAssigned(int orderAssigned) {
        this.orderAssigned = orderAssigned;
    }

    @Column(name = "orderAccepted")
    public void setOrderAccepted(int orderAccepted) {
        this.orderAccepted = orderAccepted;
    }

    @Column(name = "orderDeliverd")
    public void setOrderDeliverd(int orderDeliverd) {
        this.orderDeliverd = orderDeliverd;
    }

    @Column(name = "isActive")
    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    @Column(name = "otp")
    public void setOtp(int otp) {
        this.Otp = otp;
    }

    @Column(name = "storeName")
    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    @Column(name = "dboyName")
    public void setDboyName(String dboyName) {
        this.dboyName = dboyName;
    }

    @Column(name = "storeImage")
    public void setStoreImage(String storeImage) {
        this.storeImage = storeImage;
    }

    @Column(name = "dboyPhone")
    public void setDboyPhone(String dboyPhone) {
        this.dboyPhone = dboyPhone;
    }

    @Column(name = "dboyImage")
    public void setDboyImage(String dboyImage) {
        this.dboyImage = dboyImage;
    }

    public String getId() {
        return id;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStaffId() {
        return staffId;
    }

    public int getOrderAssigned() {
        return orderAssigned;
    }

    public int getOrderAccepted() {
        return orderAccepted;
    }

    public int getOrderDeliverd() {
        return orderDeliverd;
    }

    public int getIsActive() {
        return isActive;
    }

    public int getOtp() {
        return Otp;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getDboyName() {
        return dboyName;
    }

    public String getStoreImage() {
        return storeImage;
    }

    public String getDboyPhone() {
        return dboyPhone;
    }

    /**
     * Ignores the dboyImage field and whatever setDboyImage stored. The result is a fixed prefix
     * followed by staffId and a .png suffix, so it changes whenever staffId does. For staffId
     * "s42", the result ends in "/s42.png".
     */
    public String getDboyImage() {
        return  "https://store.example/web/images/user/"+staffId+".png";
    }
}
