/*
 * Tests OrderMaster.calculateTotal. It counts lines and quantities and sums item totals, line
 * shipping and line totals. The grand total is the sum of line totals plus fixed shipping and
 * extra charge, minus discount and adjustment. The no-argument form recomputes only the grand
 * total from the stored sums.
 */
package me.quarero.lib.orders;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import me.quarero.lib.utils.models.order.OrderItem;
import me.quarero.lib.utils.models.order.OrderMaster;

import static org.junit.Assert.assertEquals;

/** OrderMaster.calculateTotal: line sums, order charges, discount and adjustment. */
public class OrderMasterTest {

    private static OrderItem line(int qnty, double itemTotal, double shipping, double total) {
        OrderItem i = new OrderItem();
        i.setQnty(qnty);
        i.setItemTotal(itemTotal);
        i.setShippingCharge(shipping);
        i.setTotalAmount(total);
        return i;
    }

    /**
     * The net order charges are 20 + 5 - 10 - 3 = 12.
     */
    private static OrderMaster charged() {
        OrderMaster m = new OrderMaster();
        m.setFixedShippingCharge(20);
        m.setExtraCharge(5);
        m.setDiscountAmount(10);
        m.setAdjustment(3);
        return m;
    }

    @Test
    public void totalsAddChargesAndTakeOffDiscountAndAdjustment() {
        OrderMaster m = charged();
        // Two lines: quantity 2 + 1 = 3, item totals 120 + 60 = 180, shipping 5 + 0 = 5, totals
        // 100.1 + 50.2 = 150.3.
        m.calculateTotal(new ArrayList<>(Arrays.asList(line(2, 120, 5, 100.1), line(1, 60, 0, 50.2))));
        assertEquals(2, m.getItemCount());
        assertEquals(3, m.getQntyCount());
        assertEquals(180, m.getSumItemTotal(), 1e-9);
        assertEquals(5, m.getSumShippingCharge(), 1e-9);
        assertEquals(150.3, m.getSumTotalAmount(), 1e-9);
        // line shipping is not added again: 150.3 + 20 + 5 - 10 - 3
        assertEquals(162.3, m.getGrandTotal(), 1e-9);

        // a negative adjustment raises the total; the sums stay
        m.setAdjustment(-3);
        // Uses the kept sums: 150.3 + 20 + 5 - 10 - (-3) = 168.3.
        m.calculateTotal();
        assertEquals(168.3, m.getGrandTotal(), 1e-9);
        assertEquals(150.3, m.getSumTotalAmount(), 1e-9);
    }

    @Test
    public void anEmptyListLeavesOnlyTheCharges() {
        OrderMaster m = charged();
        // The first call fills the sums so that the empty call below must reset them, not keep
        // them.
        m.calculateTotal(new ArrayList<>(Arrays.asList(line(4, 40, 1, 40))));
        m.calculateTotal(new ArrayList<>());
        assertEquals(0, m.getItemCount());
        assertEquals(0, m.getQntyCount());
        assertEquals(0, m.getSumItemTotal(), 0);
        assertEquals(0, m.getSumShippingCharge(), 0);
        assertEquals(0, m.getSumTotalAmount(), 0);
        // With no lines only the charges are left: 20 + 5 - 10 - 3 = 12.
        assertEquals(12, m.getGrandTotal(), 1e-9);
    }
}
