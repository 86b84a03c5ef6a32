/*
 * Loads the current store's items in batches: the first batch by store id alone, and later batches
 * continuing from the updateOn of the last item already loaded.
 */
package me.quarero.app.items.ui;

import androidx.lifecycle.ViewModelProviders;

import me.quarero.lib.items.db.Db__ItemLoader;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.xtra.AppObserver;

public class List__ByStore extends ItemList {

    Store store;

    @Override
    public void setArgs() {
        observer = ViewModelProviders.of(getActivity()).get(AppObserver.class);
        store = observer.getStore().getValue();
    }

    @Override
    public void postInit() {

    }

    @Override
    public void loadData() {


        visibility.setVisiblity(page == 1 ? 0 : 2);
        Db__ItemLoader loader = new Db__ItemLoader();
        if (page == 1) {
            loader.all(store.getId(), this, this);
        } else {
            // page rises above 1 only after a non-empty first batch, so iList has at least one
            // item here.
            long updateOn = iList.get(iList.size() - 1).getUpdateOn();
            loader.all(store.getId(), updateOn, this, this);
        }

    }

}
