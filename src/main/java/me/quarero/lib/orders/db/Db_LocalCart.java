/*
 * Persists the shopping cart on the device through DataManager, storing the item list and the
 * order master as JSON under separate DataID keys. Reads parse the stored JSON back with
 * J_OrderItems or Gson and cache the result in fields; writes update those fields too. Each call
 * creates its own DataManager from the held Context.
 */
package me.quarero.lib.orders.db;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;

import me.quarero.lib.utils.db.localdata.DataID;
import me.quarero.lib.utils.db.localdata.DataManager;
import me.quarero.lib.utils.db.localdata.LocalData;
import me.quarero.lib.utils.models.order.OrderItem;
import me.quarero.lib.utils.models.order.OrderMaster;

public class Db_LocalCart {

    OrderMaster master = new OrderMaster();
    ArrayList<OrderItem> cartItems = new ArrayList<>();
    Context context;

    public Db_LocalCart(Context context) {
        this.context = context;
    }

    public ArrayList<OrderItem> getCartItems() {
        LocalData localData = new DataManager(context).getLocalData(DataID.CART_ITEMS);
        // Empty stored data gives a new empty list instead of being parsed.
        if (!localData.getData().isEmpty()) {
            cartItems = new J_OrderItems(localData.getData()).getFromJson();
        } else {
            cartItems = new ArrayList<>();
        }
        return cartItems;
    }

    public OrderMaster getCartMaster() {
        String json = new DataManager(context)
                .getLocalData(DataID.CART_MASTER)
                .getJsonData();
        // No empty check is made here; Gson returns null for empty JSON, so callers can receive
        // null.
        return master = new Gson().fromJson(json, OrderMaster.class);
    }

    public void saveToLocal(ArrayList<OrderItem> list) {
        this.cartItems = list;

        // An empty list removes the stored key rather than saving "[]".
        if (cartItems.isEmpty()) {
            new DataManager(context).delete(DataID.CART_ITEMS);
            return;
        }

        Gson gson = new Gson();
        String jsonData = gson.toJson(cartItems);

        new DataManager(context).save(DataID.CART_ITEMS, jsonData);
    }

    public void saveToLocal(OrderMaster master) {
        this.master = master;

        Gson gson = new Gson();
        String jsonData = gson.toJson(master);

        new DataManager(context).save(DataID.CART_MASTER, jsonData);
    }

    /**
     * Removes only the stored items; the saved master is kept.
     */
    public void deleteItems() {
        new DataManager(context).delete(DataID.CART_ITEMS);
    }
}
