/*
 * Groups integer status codes by what they describe, as constants in nested interfaces, which
 * makes each one implicitly public static final and usable in a switch.
 */
package me.quarero.lib.utils.models.xtra;

public class StatusCodes {

    public interface DboyStatus {
        int APPLIED = 0;
        int ACTIVE = 1;
        int REQUEST_SENT = 2;
    }

    /**
     * Values rise from CREATED at -1 through 0, 1, 10, 11 and 90 to DELIVERED at 100.
     */
    public interface OrderStatus {
        int PLACED = 0;
        int PENDING = 1;
        int CREATED = -1;

        int ACCEPTED = 10;
        int REJECTED = 11;

        int PROCESSED = 90;
        int DELIVERED = 100;
    }

    public interface StoreStatus {
        int CLOSED = 0;
        int OPENED = 1;
    }

    public interface ItemStatus {
        int ACTIVE = 1;
        int INACTIVE = 2;
        int OUT_OF_STOCK = 3;
        /**
         * Labels are listed in code order, so a label's index is its code minus 1; OUT_OF_STOCK
         * (3) is at index 2.
         */
        String[] STATU_LIST = {
                "Active",
                "Inactive",
                "Out of Stock"
        };
    }

}
