/*
 * Holds LiveData holders for the current user, the user's addresses and stores inside an Android
 * ViewModel. The store and store-address holders are made on first get and seeded with an empty
 * model, and later gets return that same holder. The user holder mirrors the static user kept in
 * AppStatic: setUsers writes both, and getUsers re-reads AppStatic on every call.
 */
package me.quarero.lib.utils.models.xtra;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.store.StoreAddr;

public class AppObserver extends ViewModel {
    MutableLiveData<Users> users = new MutableLiveData<>();
    MutableLiveData<Store> myStore;
    MutableLiveData<Store> store;
    MutableLiveData<ArrayList<StoreAddr>> myStoreAddrs;
    MutableLiveData<StoreAddr> myStoreAddr;

    /**
     * Created at declaration with no value, so the seeding branch in getUserAddr and getUserAddrs
     * is skipped and observers first receive null until a value is set.
     */
    MutableLiveData<UserAddress> userAddr = new MutableLiveData<>();
    MutableLiveData<ArrayList<UserAddress>> userAddrs = new MutableLiveData<>();

    /**
     * Pushes AppStatic's user into the holder on each call, so active observers are notified again
     * even when the user is unchanged; setValue must run on the main thread.
     */
    public MutableLiveData<Users> getUsers() {
        if (users == null) {
            users = new MutableLiveData<>();
        }
        users.setValue(AppStatic.getUsers());
        return users;
    }

    /**
     * Writes the static copy before the holder, so a later getUsers pushes this same user rather
     * than an older one.
     */
    public void setUsers(Users usr) {
        AppStatic.setUsers(usr);
        users.setValue(usr);
    }

    public MutableLiveData<UserAddress> getUserAddr() {
        if (userAddr == null) {
            userAddr = new MutableLiveData<>();
            userAddr.setValue(new UserAddress());
        }
        return userAddr;
    }

    public MutableLiveData<ArrayList<UserAddress>> getUserAddrs() {
        if (userAddrs == null) {
            userAddrs = new MutableLiveData<>();
            userAddrs.setValue(new ArrayList<>());
        }
        return userAddrs;
    }

    /**
     * The empty Store seed gives the first observer a non-null value.
     */
    public MutableLiveData<Store> getMyStore() {
        if (myStore == null) {
            myStore = new MutableLiveData<>();
            myStore.setValue(new Store());
        }
        return myStore;
    }

    public MutableLiveData<Store> getStore() {
        if (store == null) {
            store = new MutableLiveData<>();
            store.setValue(new Store());
        }
        return store;
    }

    public MutableLiveData<ArrayList<StoreAddr>> getMyStoreAddrs() {
        if (myStoreAddrs == null) {
            myStoreAddrs = new MutableLiveData<>();
            myStoreAddrs.setValue(new ArrayList<>());
        }
        return myStoreAddrs;
    }

    public MutableLiveData<StoreAddr> getMyStoreAddr() {
        if (myStoreAddr == null) {
            myStoreAddr = new MutableLiveData<>();
            myStoreAddr.setValue(new StoreAddr());
        }
        return myStoreAddr;
    }
}
