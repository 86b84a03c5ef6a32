/*
 * Adds a new shipping address. setData prefills the form from the current user in AppStatic. save
 * validates, locks the button, saves the user locally, then adds the address document; on success
 * it updates the user remotely, publishes a list holding just the new address and pops the back
 * stack.
 */
package me.quarero.app.useraddr.ui;

import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;

import java.util.ArrayList;

import me.quarero.lib.location.db.Db_UserAddress;
import me.quarero.lib.users.db.Db_UserSave;
import me.quarero.lib.utils.models.xtra.AppObserver;
import me.quarero.lib.utils.models.xtra.AppStatic;
import me.quarero.lib.utils.models.xtra.UserAddress;
import me.quarero.lib.utils.models.xtra.Users;

public class ShippingAddr_Add extends ShippingAddr {

    /**
     * A separate field from the base class's address; setData passes this object to setAddress, so
     * both refer to it until save reassigns it.
     */
    UserAddress address = new UserAddress();
    Users users;
    AppObserver observer;

    @Override
    public void setArgs() {
        observer = ViewModelProviders.of(getActivity()).get(AppObserver.class);
    }

    @Override
    public void setData() {
        // Name, city and zip are prefilled from the current user, so a first-time user need only
        // type the street details.
        users = AppStatic.getUsers();
        address.setUserId(users.getId());
        address.setUserName(users.getName());
        address.setCity(users.getCity());
        address.setZip(users.getZip());

        setAddress(address);
    }

    @Override
    public void save() {
        address = getAddress();
        users = getUsers();

        // getAddress and getUsers have already run, so AppStatic's user holds the form values even
        // when validation fails here.
        if (!savable())
            return;

        // Disabling the button keeps repeated taps from adding the address twice while the write
        // runs.
        getBtn_save().setEnabled(false);
        getProgress().setVisibility(View.VISIBLE);
        getBtn_save().setText("PLEASE WAIT");
        // The user is saved locally before the remote address write begins.
        new Db_UserSave(getActivity())
                .setUsers(users)
                .saveToLocal();
        new Db_UserAddress()
                .addAddr(address, new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference o) {
                        // The remote user update waits until the address document has been added.
                        new Db_UserSave().updateUser(users);
                        ArrayList<UserAddress> addressList = new ArrayList<>();
                        addressList.add(address);
                        // The observer receives a list holding only the new address.
                        observer.getUserAddrs().setValue(addressList);
                        getFragmentManager().popBackStack();
                    }
                });

    }
}
