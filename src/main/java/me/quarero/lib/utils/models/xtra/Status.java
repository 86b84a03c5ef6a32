/*
 * Turns the integer codes in StatusCodes into display labels, with one static method for each kind
 * of status. The codes work as case labels because interface fields are compile-time constants.
 */
package me.quarero.lib.utils.models.xtra;

import me.quarero.lib.utils.models.xtra.StatusCodes.DboyStatus;
import me.quarero.lib.utils.models.xtra.StatusCodes.ItemStatus;
import me.quarero.lib.utils.models.xtra.StatusCodes.OrderStatus;
import me.quarero.lib.utils.models.xtra.StatusCodes.StoreStatus;

public class Status {

    /**
     * PLACED (0) reads as Pending and PENDING (1) as Approval Pending. An unknown code, such as 5,
     * gives an empty string.
     */
    public static String getOrderStatus(int status) {
        String val;
        switch (status) {
            case OrderStatus.CREATED:
                val = "Created";
                break;
            case OrderStatus.PLACED:
                val = "Pending";
                break;
            case OrderStatus.PENDING:
                val = "Approval Pending";
                break;
            case OrderStatus.ACCEPTED:
                val = "Accepted";
                break;
            case OrderStatus.REJECTED:
                val = "Rejected";
                break;
            case OrderStatus.PROCESSED:
                val = "Processed";
                break;
            case OrderStatus.DELIVERED:
                val = "Delivered";
                break;
            default:
                val = "";
                break;
        }
        return val;
    }

    /**
     * Codes 0 and 1 get the Store-prefixed labels. Any other code, such as 2, falls to the default
     * and reads Closed.
     */
    public static String getStoreStatus(int status) {
        String val;
        switch (status) {
            case StoreStatus.CLOSED:
                val = "Store Closed";
                break;
            case StoreStatus.OPENED:
                val = "Store Opened";
                break;
            default:
                val = "Closed";
        }
        return val;
    }

    /**
     * Codes 0 to 2 map to their own labels. An unknown code such as 7 shows as Active, the same as
     * code 1.
     */
    public static String getDboyStatus(int status) {
        String val;
        switch (status) {
            case DboyStatus.APPLIED:
                val = "Applied for Delivery";
                break;
            case DboyStatus.ACTIVE:
                val = "Active";
                break;
            case DboyStatus.REQUEST_SENT:
                val = "Request Sent";
                break;
            default:
                val = "Active";
                break;
        }
        return val;
    }

    /**
     * Codes 1 to 3 map to their labels. Anything else, including 0, shows as Active.
     */
    public static String getItemStatus(int status) {
        String val;
        switch (status) {
            case ItemStatus.ACTIVE:
                val = "Active";
                break;
            case ItemStatus.INACTIVE:
                val = "Inactive";
                break;
            case ItemStatus.OUT_OF_STOCK:
                val = "Out of Stock";
                break;
            default:
                val = "Active";
                break;
        }
        return val;
    }

}
