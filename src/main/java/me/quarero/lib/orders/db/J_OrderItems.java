/*
 * Turns order item data into OrderItem lists, either from a Firestore snapshot, giving each item
 * its document id, or from the JSON string Db_LocalCart stores. Each constructor fills only one
 * source, so getOrderItems needs the snapshot constructor and the JSON methods need the string
 * one.
 */
package me.quarero.lib.orders.db;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peasx.app.droidglobal.http.query.JParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.quarero.lib.utils.models.order.OrderItem;

public class J_OrderItems {

    int success = 1;

    QuerySnapshot snapshots;
    ArrayList<OrderItem> orderItems = new ArrayList<>();
    String json;

    public J_OrderItems(QuerySnapshot snapshots) {
        this.snapshots = snapshots;
    }

    public J_OrderItems(String json) {
        this.json = json;
    }


    /**
     * Returns a blank OrderItem when JParser reports no success.
     */
    @Deprecated
    public OrderItem getMaster() {
        OrderItem item = new OrderItem();

        JParser<OrderItem> parser = new JParser<>(OrderItem.class)
                .setString(json);

        if (parser.getIntSuccess() > 0) {
            return parser.getModel();
        }
        return item;
    }


    /**
     * The TypeToken keeps the generic element type so Gson builds OrderItem objects rather than
     * maps.
     */
    public ArrayList<OrderItem> getFromJson() {
        Type type = new TypeToken<ArrayList<OrderItem>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public ArrayList<OrderItem> getOrderItems() {
        OrderItem item;
        // The list is recreated on each call, so repeated calls do not pile up items.
        orderItems = new ArrayList<>();

        List<DocumentSnapshot> snapList = snapshots.getDocuments();

        if (!snapList.isEmpty()) {
            for (DocumentSnapshot snap : snapList) {
                item = snap.toObject(OrderItem.class);
                item.setId(snap.getId());
                orderItems.add(item);
            }
        }
        return orderItems;
    }
}
