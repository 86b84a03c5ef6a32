/*
 * Keeps a cart and an order side by side, each as a list of OrderItem plus an OrderMaster header,
 * in four LiveData holders. Each holder is made on first get and seeded with an empty list or
 * OrderMaster, so getValue() on it starts non-null. Later gets return the same holder, so
 * observers stay attached.
 */
package me.quarero.lib.utils.models.xtra;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import me.quarero.lib.utils.models.order.OrderItem;
import me.quarero.lib.utils.models.order.OrderMaster;

public class VM_Order extends ViewModel {
    MutableLiveData<ArrayList<OrderItem>> cartItems;
    MutableLiveData<ArrayList<OrderItem>> orderItems;
    MutableLiveData<OrderMaster> cartMaster;
    MutableLiveData<OrderMaster> orderMaster;

    /**
     * The cart and order lists are separate holders, so setting one never notifies observers of
     * the other. Adding to a list in place notifies neither.
     */
    public MutableLiveData<ArrayList<OrderItem>> getCartItems() {
        if (cartItems == null) {
            cartItems = new MutableLiveData<>();
            cartItems.setValue(new ArrayList<>());
        }
        return cartItems;
    }

    public MutableLiveData<ArrayList<OrderItem>> getOrderItems() {
        if (orderItems == null) {
            orderItems = new MutableLiveData<>();
            orderItems.setValue(new ArrayList<>());
        }
        return orderItems;
    }

    public MutableLiveData<OrderMaster> getCartMaster() {
        if (cartMaster == null) {
            cartMaster = new MutableLiveData<>();
            cartMaster.setValue(new OrderMaster());
        }
        return cartMaster;
    }

    public MutableLiveData<OrderMaster> getOrderMaster() {
        if (orderMaster == null) {
            orderMaster = new MutableLiveData<>();
            orderMaster.setValue(new OrderMaster());
        }
        return orderMaster;
    }
}
