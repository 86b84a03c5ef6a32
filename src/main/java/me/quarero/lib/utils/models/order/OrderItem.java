/*
 * Holds one line of an order: links to its order (masterId), store, user and item, a copy of the
 * item name, description, price, quantity and unit, and stored line totals.
 * OrderMaster.calculateTotal(ArrayList) reads qnty, itemTotal, shippingCharge and totalAmount from
 * each of these lines.
 */
package me.quarero.lib.utils.models.order;

import com.google.firebase.firestore.DocumentId;
import com.peasx.app.droidglobal.http.query.Column;

import me.quarero.lib.utils.tbls.T__OrderItems;

public class OrderItem implements T__OrderItems {

    @DocumentId
    String id = "";
    String masterId = "";
    String storeId = "";
    String userId = "";

    String itemId = "";
    String itemName = "";
    String itemDescription = "";
    /**
     * itemTotal, shippingCharge and totalAmount are stored as set and never derived from itemPrice
     * and qnty here; OrderMaster sums them exactly as they stand, so whoever sets them decides how
     * they relate.
     */
    double itemPrice = 0.0;
    /**
     * Quantity is a whole number here, unlike the text quantity on StoreItem, and is summed into
     * OrderMaster's qntyCount.
     */
    int qnty = 0;
    String unit = "";
    double itemTotal = 0.0;
    double shippingCharge = 0.0;
    double totalAmount = 0.0;

    /**
     * Starts at 0, whereas ItemCategory, StoreItem and OrderMaster start their active flags at 1
     * or ACTIVE.
     */
    int isActive = 0;

    public String getId() {
        return id;
    }

    @Column(name = "id")
    public void setId(String id) { this.id = id; }

    public String getMasterId() { return masterId; }

    @Column(name = "masterId")
    public void setMasterId(String masterId) { this.masterId = masterId; }

    public String getItemId() {
        return itemId;
    }

    @Column(name = "itemId")
    public void setItemId(String itemId) { this.itemId = itemId; }

    public String getItemName() {
        return itemName;
    }

    @Column(name = "itemName")
    public void setItemName(String itemName) {  this.itemName = itemName;  }

    public String getItemDescription() {
        return itemDescription;
    }

    @Column(name = "itemDescription")
    public void setItemDescription(String itemDescription) {  this.itemDescription = itemDescription; }

    public double getItemPrice() {
        return itemPrice;
    }

    @Column(name = "itemPrice")
    public void setItemPrice(double itemPrice) {  this.itemPrice = itemPrice; }

    public int getQnty() {
        return qnty;
    }

    @Column(name = "qnty")
    public void setQnty(int qnty) {
        this.qnty = qnty;
    }

    public String getUnit() {
        return unit;
    }

    @Column(name = "unit")
    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getItemTotal() {
        return itemTotal;
    }

    @Column(name = "itemTotal")
    public void setItemTotal(double itemTotal) {
        this.itemTotal = itemTotal;
    }

    public double getShippingCharge() {
        return shippingCharge;
    }

    @Column(name = "shippingCharge")
    public void setShippingCharge(double shippingCharge) {
        this.shippingCharge = shippingCharge;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    @Column(name = "totalAmount")
    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getStoreId() {
        return storeId;
    }

    /**
     * The setters for storeId, userId and isActive carry no column name, unlike the rest, whose
     * names match the field names.
     */
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public int getIsActive() {  return isActive;  }

    public void setIsActive(int isActive) {  this.isActive = isActive;  }

}
