package me.quarero.lib.utils.models.xtra;

public class Status {

    /**
     * Maps an order status code to a label. Unknown codes give an empty string. Here 0 is
     * "Pending" and 1 is "Approval Pending".
     */
    public static String getOrderStatus(int status) {
        String val;
        switch (status) {
            case -1:
                val = "Created";
                break;
            case 0:
                val = "Pending";
                break;
            case 1:
                val = "Approval Pending";
                break;
            case 10:
                val = "Accepted";
                break;
            case 11:
                val = "Rejected";
                break;
            case 90:
                val = "Processed";
                break;
            case 100:
                val = "Delivered";
                break;
            default:
                val = "";
                break;
        }
        return val;
    }

    /**
     * Any code other than 0 or 1 gives "Closed", not "Store Closed".
     */
    public static String getStoreStatus(int status) {
        String val;
        switch (status) {
            case 0:
                val = "Store Closed";
                break;
            case 1:
                val = "Store Opened";
                break;
            default:
                val = "Closed";
        }
        return val;
    }

    /**
     * Unknown codes fall back to "Active", the same label as code 1.
     */
    public static String getDboyStatus(int status) {
        String val;
        switch (status) {
            case 0:
                val = "Applied for Delivery";
                break;
            case 1:
                val = "Active";
                break;
            case 2:
                val = "Request Sent";
                break;
            default:
                val = "Active";
                break;
        }
        return val;
    }

    /**
     * Unknown codes, including 0, fall back to "Active".
     */
    public static String getItemStatus(int status) {
        String val;
        switch (status) {
            case 1:
                val = "Active";
                break;
            case 2:
                val = "Inactive";
                break;
            case 3:
                val = "Out of Stock";
                break;
            default:
                val = "Active";
                break;
        }
        return val;
    }

}
