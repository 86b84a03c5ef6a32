/*
 * Integer ids for dashboard figures, coded by digit: the hundreds pick sales (1xx) or purchases
 * (2xx), the tens pick today (+0), month (+20) or year (+40), and the units pick total (1), item
 * count (2) or quantity (3).
 */
package me.quarero.lib.utils.db.localdata;

public interface DataID_Dashboard {

    //sales stats
    public static final int SALE_TODAY_TOTAL=101;
    public static final int SALE_TODAY_TOTAL_ITEM=102;
    public static final int SALE_TODAY_TOTAL_QNTY=103;
    public static final int SALE_MONTH_TOTAL=121;
    /**
     * Example: sales hundred 100, plus month offset 20, plus item count 2, gives 122; the purchase
     * twin is 222.
     */
    public static final int SALE_MONTH_TOTAL_ITEM=122;
    public static final int SALE_MONTH_TOTAL_QNTY=123;
    public static final int SALE_YEAR_TOTAL=141;
    public static final int SALE_YEAR_TOTAL_ITEM=142;
    public static final int SALE_YEAR_TOTAL_QNTY=143;

    //purchase stats
    public static final int PURCHASE_TODAY_TOTAL=201;
    public static final int PURCHASE_TODAY_TOTAL_ITEM=202;
    public static final int PURCHASE_TODAY_TOTAL_QNTY=203;
    public static final int PURCHASE_MONTH_TOTAL=221;
    public static final int PURCHASE_MONTH_TOTAL_ITEM=222;
    public static final int PURCHASE_MONTH_TOTAL_QNTY=223;
    public static final int PURCHASE_YEAR_TOTAL=241;
    public static final int PURCHASE_YEAR_TOTAL_ITEM=242;
    public static final int PURCHASE_YEAR_TOTAL_QNTY=243;

    //Inventory stats
    public static final int ITEM_TOTAL_COUNT=1001;
    public static final int ITEM_CLOSING_STOCK=1002;
    public static final int ITEM_CLOSING_VALUE=1003;
}
