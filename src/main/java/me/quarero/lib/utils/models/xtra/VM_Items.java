/*
 * Holds one store item and a list of store items as LiveData. Each holder is made on first get,
 * seeded with an empty StoreItem or an empty list, and then returned again on each later call.
 */
package me.quarero.lib.utils.models.xtra;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import me.quarero.lib.utils.models.itms.StoreItem;

public class VM_Items extends ViewModel {
    MutableLiveData<StoreItem> storeItem;
    MutableLiveData<ArrayList<StoreItem>> myStoreItems;


    public MutableLiveData<StoreItem> getStoreItem() {
        if (storeItem == null) {
            storeItem = new MutableLiveData<>();
            storeItem.setValue(new StoreItem());
        }
        return storeItem;
    }

    /**
     * Changing the returned list in place does not notify observers; only setValue or postValue
     * does.
     */
    public MutableLiveData<ArrayList<StoreItem>> getMyStoreItems() {
        if (myStoreItems == null) {
            myStoreItems = new MutableLiveData<>();
            myStoreItems.setValue(new ArrayList<>());
        }
        return myStoreItems;
    }
}
