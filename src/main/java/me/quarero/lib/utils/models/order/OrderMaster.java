/*
 * Holds one order header: lifecycle timestamps, buyer, shipping address, delivery and store
 * details, notes, item and quantity counts, money sums, charges and the grand total.
 * calculateTotal(ArrayList) rebuilds the counts and sums from the order's lines and then the grand
 * total, while calculateTotal() only redoes the grand total from the stored sumTotalAmount. Both
 * read fixedShippingCharge, extraCharge, discountAmount and adjustment, so these must be set
 * before either call or the total uses their old values. Firestore fills id from the document id,
 * and most setters carry a column name matching the field.
 */
package me.quarero.lib.utils.models.order;

import com.google.firebase.firestore.DocumentId;
import com.peasx.app.droidglobal.http.query.Column;

import java.math.BigDecimal;
import java.util.ArrayList;

import me.quarero.lib.utils.tbls.T__OrderMaster;

public class OrderMaster implements T__OrderMaster {

    @DocumentId
    String id = "";

    //  timestamp
    long createdOn = 0L, placedOn = 0L, acceptedOn = 0L, proccessedOn = 0L, deliveredOn = 0L;
    /**
     * deliveryBoy is a number, separate from the text dboyId below; each has its own accessors and
     * nothing here links them.
     */
    long deliveryBoy = 0L;



    String shippingAddress = "";
    String storeDetail = "";
    String note = "";
    String noteForBuyer = "";
    String noteForSeller = "";

    /**
     * These counts and sums are outputs of calculateTotal(ArrayList); values set by hand are
     * overwritten on the next such call.
     */
    int itemCount = 0, qntyCount = 0;
    double sumItemTotal = 0.0, sumShippingCharge = 0.0, sumTotalAmount = 0.0;

    /**
     * discountPercentage is only stored; neither calculateTotal reads it, so changing it does not
     * alter grandTotal unless discountAmount changes too.
     */
    double discountPercentage = 0.0, discountAmount = 0.0;
    double fixedShippingCharge = 0.0, extraCharge = 0.0, adjustment = 0.0;
    double grandTotal = 0.0;

    /**
     * status and isActive are plain ints with no checks; status starts at 0 and isActive at 1.
     */
    int status = 0;
    int isActive = 1;

    /**
     * Defaults to the construction time in epoch milliseconds; its setter, like those of
     * shippingAddressId, userImage and the dboy and store address and image fields, carries no
     * column name.
     */
    long updateOn = System.currentTimeMillis();
    // BUYER INFO
    String userId = "", userName = "", userPhone = "", userImage = "";
    String shippingAddressId = "", address = "", landmark = "", city = "", zip = "";
    String altContactName = "", altContactPhone = "";

    // DBOY INFO
    String dboyId = "", dboyName = "", dboyPhoneNo = "", dboyDetail = "";

    //STORE INFO
    String storeId = "", storeName = "", storeAddress = "", storeImage = "";


    public String getId() {
        return id;
    }

    @Column(name = "id")
    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    @Column(name = "userId")
    public void setUserId(String userId) { this.userId = userId;
    }

    public String getStoreId() {
        return storeId;
    }

    @Column(name = "storeId")
    public void setStoreId(String storeId) { this.storeId = storeId; }


    public long getCreatedOn() {
        return createdOn;
    }

    @Column(name = "createdOn")
    public void setCreatedOn(long createdOn) { this.createdOn = createdOn; }

    public long getPlacedOn() {
        return placedOn;
    }

    @Column(name = "placedOn")
    public void setPlacedOn(long placedOn) { this.placedOn = placedOn; }

    public long getAcceptedOn() {
        return acceptedOn;
    }

    @Column(name = "acceptedOn")
    public void setAcceptedOn(long acceptedOn) {  this.acceptedOn = acceptedOn; }

    public long getProccessedOn() {
        return proccessedOn;
    }

    @Column(name = "proccessedOn")
    public void setProccessedOn(long proccessedOn) { this.proccessedOn = proccessedOn; }

    public long getDeliveredOn() {
        return deliveredOn;
    }

    @Column(name = "deliveredOn")
    public void setDeliveredOn(long deliveredOn) {  this.deliveredOn = deliveredOn; }


    public String getShippingAddressId() {
        return shippingAddressId;
    }

    public void setShippingAddressId(String shippingAddressId) {
        this.shippingAddressId = shippingAddressId;
    }

    public int getItemCount() {
        return itemCount;
    }

    @Column(name = "itemCount")
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getQntyCount() {
        return qntyCount;
    }

    @Column(name = "qntyCount")
    public void setQntyCount(int qntyCount) {
        this.qntyCount = qntyCount;
    }

    public double getSumItemTotal() {
        return sumItemTotal;
    }

    @Column(name = "sumItemTotal")
    public void setSumItemTotal(double sumItemTotal) {
        this.sumItemTotal = sumItemTotal;
    }

    public double getSumShippingCharge() {
        return sumShippingCharge;
    }

    @Column(name = "sumShippingCharge")
    public void setSumShippingCharge(double sumShippingCharge) {  this.sumShippingCharge = sumShippingCharge;  }

    public double getSumTotalAmount() {
        return sumTotalAmount;
    }

    @Column(name = "sumTotalAmount")
    public void setSumTotalAmount(double sumTotalAmount) {
        this.sumTotalAmount = sumTotalAmount;
    }

    public double getDiscountPercentage() {
        return discountPercentage;
    }

    @Column(name = "discountPercentage")
    public void setDiscountPercentage(double discountPercentage) { this.discountPercentage = discountPercentage;  }

    public double getDiscountAmount() {
        return discountAmount;
    }

    @Column(name = "discountAmount")
    public void setDiscountAmount(double discountAmount) {  this.discountAmount = discountAmount;  }


    public double getExtraCharge() {
        return extraCharge;
    }

    @Column(name = "extraCharge")
    public void setExtraCharge(double extraCharge) {
        this.extraCharge = extraCharge;
    }

    public double getAdjustment() {
        return adjustment;
    }

    @Column(name = "adjustment")
    public void setAdjustment(double adjustment) {
        this.adjustment = adjustment;
    }

    public double getGrandTotal() {
        return grandTotal;
    }

    @Column(name = "grandTotal")
    public void setGrandTotal(double grandTotal) {
        this.grandTotal = grandTotal;
    }


    public int getStatus() {
        return status;
    }

    @Column(name = "status")
    public void setStatus(int status) { this.status = status; }

    public int getIsActive() {
        return isActive;
    }

    @Column(name = "isActive")
    public void setIsActive(int isActive) { this.isActive = isActive; }


    // SHIPPING_ADDRESS
    public String getAddress() {
        return address;
    }

    @Column(name = "address")
    public void setAddress(String address) {  this.address = address; }

    public String getLandmark() {
        return landmark;
    }

    @Column(name = "landmark")
    public void setLandmark(String landmark) { this.landmark = landmark;  }

    public String getCity() {
        return city;
    }

    @Column(name = "city")
    public void setCity(String city) { this.city = city;  }

    public String getZip() {  return zip; }

    @Column(name = "zip")
    public void setZip(String zip) {  this.zip = zip; }

    public String getAltContactName() {   return altContactName; }

    @Column(name = "altContactName")
    public void setAltContactName(String altContactName) { this.altContactName = altContactName; }

    public String getAltContactPhone() { return altContactPhone; }

    @Column(name = "altContactPhone")
    public void setAltContactPhone(String altContactPhone) { this.altContactPhone = altContactPhone; }


    public String getUserName() {
        return userName;
    }

    @Column(name = "userName")
    public void setUserName(String userName) {  this.userName = userName; }

    public String getUserPhone() {  return userPhone; }

    @Column(name = "userPhone")
    public void setUserPhone(String userPhone) {  this.userPhone = userPhone; }

    public String getStoreName() {
        return storeName;
    }

    @Column(name = "storeName")
    public void setStoreName(String storeName) {   this.storeName = storeName; }


    public long getDeliveryBoy() {
        return deliveryBoy;
    }

    @Column(name = "deliveryBoy")
    public void setDeliveryBoy(long deliveryBoy) {    this.deliveryBoy = deliveryBoy;  }

    public String getShippingAddress() {
        return shippingAddress;
    }

    @Column(name = "shippingAddress")
    public void setShippingAddress(String shippingAddress) { this.shippingAddress = shippingAddress; }

    public String getDboyDetail() {
        return dboyDetail;
    }

    @Column(name = "dboyDetail")
    public void setDboyDetail(String dboyDetail) {
        this.dboyDetail = dboyDetail;
    }

    public String getStoreDetail() {
        return storeDetail;
    }

    @Column(name = "storeDetail")
    public void setStoreDetail(String storeDetail) {
        this.storeDetail = storeDetail;
    }

    public double getFixedShippingCharge() {
        return fixedShippingCharge;
    }

    @Column(name = "fixedShippingCharge")
    public void setFixedShippingCharge(double fixedShippingCharge) { this.fixedShippingCharge = fixedShippingCharge; }

    public String getUserImage() { return userImage; }

    public String getDboyId() { return dboyId; }

    public String getDboyName() { return dboyName; }

    public String getDboyPhoneNo() {  return dboyPhoneNo; }

    public String getStoreAddress() { return storeAddress; }

    public String getStoreImage() { return storeImage; }

    public void setUserImage(String userImage) { this.userImage = userImage; }

    public void setDboyId(String dboyId) {  this.dboyId = dboyId; }

    public void setDboyName(String dboyName) { this.dboyName = dboyName;  }

    public void setDboyPhoneNo(String dboyPhoneNo) { this.dboyPhoneNo = dboyPhoneNo; }

    public void setStoreAddress(String storeAddress) { this.storeAddress = storeAddress; }

    public void setStoreImage(String storeImage) { this.storeImage = storeImage; }


    @Column(name = "note")
    public void setNote(String note) { this.note = note; }

    public String getNote() { return note; }

    public long getUpdateOn() {  return updateOn; }

    public void setUpdateOn(long updateOn) {  this.updateOn = updateOn;  }


     /**
      * Recomputes counts and sums from items, then the grand total. itemCount is the number of
      * lines and qntyCount the sum of their int quantities, which wraps past Integer.MAX_VALUE. A
      * null list throws NullPointerException at items.size(); an empty list gives zero counts and
      * sums, leaving grandTotal as fixedShippingCharge + extraCharge - discountAmount -
      * adjustment.
      */
     public void calculateTotal(ArrayList<OrderItem> items) {
         // These locals shadow the fields of the same names, so the fields change only at the
         // setter calls at the end; an exception part-way leaves every field as it was.
         int itemCount = items.size(), qntyCount = 0;
         BigDecimal sumItemTotal = BigDecimal.ZERO,
                 sumShippingCharge = BigDecimal.ZERO,
                 sumTotalAmount = BigDecimal.ZERO,
                 grandTotal = BigDecimal.ZERO;

         for (OrderItem item : items) {
             qntyCount += item.getQnty();
             // new BigDecimal(double) keeps the exact binary value of each double, so the sums
             // pick up no rounding at each step; only the final doubleValue calls round back to
             // double.
             sumItemTotal = sumItemTotal.add(new BigDecimal(item.getItemTotal()));
             sumShippingCharge = sumShippingCharge.add(new BigDecimal(item.getShippingCharge()));
             sumTotalAmount = sumTotalAmount.add(new BigDecimal(item.getTotalAmount()));
         }


         // Only sumTotalAmount feeds the grand total; sumItemTotal and sumShippingCharge are
         // stored but not added here. Example: line totals 100.0 and 50.5, fixed shipping 20,
         // extra 5, discount 10 and adjustment 2.5 give 150.5 + 20 + 5 - 10 - 2.5 = 163.0.
         grandTotal = sumTotalAmount.add(new BigDecimal(getFixedShippingCharge())).add(new BigDecimal(getExtraCharge())) ;
         // Nothing clamps the result, so a discount and adjustment larger than the charges give a
         // negative grandTotal, and a negative adjustment raises the total.
         grandTotal = grandTotal.subtract(new BigDecimal(getDiscountAmount()));
         grandTotal = grandTotal.subtract(new BigDecimal(getAdjustment()));

         setItemCount(itemCount);
         setQntyCount(qntyCount);
         setSumItemTotal(sumItemTotal.doubleValue());
         setSumShippingCharge(sumShippingCharge.doubleValue());
         setSumTotalAmount(sumTotalAmount.doubleValue());
         setGrandTotal(grandTotal.doubleValue());
     }

    /**
     * Recalculates only grandTotal from the stored sumTotalAmount, which can refresh the total
     * after a charge, discount or adjustment changes without the line list; counts and sums stay
     * as they are, so they go stale if lines change and only this version is called.
     */
    public void calculateTotal() {

        // sumTotalAmount comes from the field, so it must already hold the lines' total, from
        // calculateTotal(ArrayList) or setSumTotalAmount; on a new object it is 0.0 and the grand
        // total becomes just the charges minus the deductions.
        BigDecimal sumTotalAmount = new BigDecimal(getSumTotalAmount());

        BigDecimal   grandTotal = sumTotalAmount.add(new BigDecimal(getFixedShippingCharge()))
                                .add(new BigDecimal(getExtraCharge()));

        grandTotal = grandTotal.subtract(new BigDecimal(getDiscountAmount())).subtract(new BigDecimal(getAdjustment()));

        setGrandTotal(grandTotal.doubleValue());
    }

}
