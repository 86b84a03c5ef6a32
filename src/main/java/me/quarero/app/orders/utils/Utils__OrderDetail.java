/*
 * Keeps the store name, logo and city copied onto an order in step with the store's current
 * record. checkStore loads the store by the order's store id. When the first of the three fields
 * differs, it calls updateStoreDetail, which overwrites all three on the order and saves the
 * order.
 */
package me.quarero.app.orders.utils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

import me.quarero.lib.orders.db.Db__OMasterSave;
import me.quarero.lib.store.db.Db_StoreLoader;
import me.quarero.lib.utils.models.order.OrderMaster;
import me.quarero.lib.utils.models.store.Store;

public class Utils__OrderDetail {

    OrderMaster orderMaster;

    public Utils__OrderDetail(OrderMaster orderMaster) {
        this.orderMaster = orderMaster;
    }

    public void checkStore() {
        Db_StoreLoader loader = new Db_StoreLoader();
        // A failed load or a store that no longer exists skips the check.
        loader.loadById(orderMaster.getStoreId(), new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (!task.isSuccessful() || !task.getResult().exists()) {
                    return;
                }

                Store store = task.getResult().toObject(Store.class);

                // One difference is enough to trigger the update, and the early returns ensure the
                // save runs at most once per check.
                if (!store.getStoreName().equals(orderMaster.getStoreName())) {
                    updateStoreDetail(store);
                    return;
                }

                // The order keeps the store's city in its store address field, so getCity is
                // compared with getStoreAddress here and written into that field by
                // updateStoreDetail.
                if (!store.getCity().equals(orderMaster.getStoreAddress())) {
                    updateStoreDetail(store);
                    return;
                }

                if (!store.getStoreLogo().equals(orderMaster.getStoreImage())) {
                    updateStoreDetail(store);
                    return;
                }

            }
        });

    }


    /**
     * Also callable on its own. It copies the given store's values without comparing them, so
     * every call saves the order.
     */
    public void updateStoreDetail(Store store) {
        orderMaster.setStoreName(store.getStoreName());
        orderMaster.setStoreImage(store.getStoreLogo());
        orderMaster.setStoreAddress(store.getCity());

        new Db__OMasterSave().saveStoreDetail(orderMaster);
    }

    public void updateMyDetail() {

    }

}
