/*
 * Edits the stored address whose id arrives in the "addrId" argument. setData fetches that
 * document asynchronously and fills the form once it exists. save validates and writes the user
 * like the add screen, then updates the address with editAddr; on success it updates the user
 * remotely, publishes an empty address list and pops the back stack.
 */
package me.quarero.app.useraddr.ui;

import android.util.Log;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;

import me.quarero.lib.location.db.Db_UserAddress;
import me.quarero.lib.users.db.Db_UserSave;
import me.quarero.lib.utils.models.xtra.AppObserver;
import me.quarero.lib.utils.models.xtra.UserAddress;
import me.quarero.lib.utils.models.xtra.Users;

public class ShippingAddr_Edit extends ShippingAddr {

    UserAddress address;
    String addrId = "";
    Users users;
    AppObserver observer;

    @Override
    public void setArgs() {
        // The fragment must be opened with an arguments Bundle; getArguments returns null
        // otherwise and this line throws.
        addrId = getArguments().getString("addrId");
        observer = ViewModelProviders.of(getActivity()).get(AppObserver.class);

    }

    @Override
    public void setData() {

        // The fetch is asynchronous, so the form stays empty until the callback runs; a missing
        // document leaves the form unfilled.
        new Db_UserAddress().getAddrById(addrId, doc -> {
            if (!doc.exists()) {
                address = new UserAddress();
            } else {
                address = doc.toObject(UserAddress.class);
                // The id comes from the document itself and is kept on the object that setAddress
                // places in the base class.
                address.setId(doc.getId());
                setAddress(address);
            }
        });
    }

    @Override
    public void save() {
        // getAddress fills the base class's address, which carries the fetched id only if the
        // document existed.
        address = getAddress();
        users = getUsers();

        if (!savable())
            return;

        getBtn_save().setEnabled(false);
        getProgress().setVisibility(View.VISIBLE);
        getBtn_save().setText("PLEASE WAIT");
        new Db_UserSave(getActivity())
                .setUsers(users)
                .saveToLocal();
        new Db_UserAddress().editAddr(address, new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Any exception in this follow-up work, such as getFragmentManager returning null
                // after the fragment has been detached, is caught and logged.
                try {
                    new Db_UserSave().updateUser(users);
                    // Publishes an empty list rather than the edited address.
                    observer.getUserAddrs().setValue(new ArrayList<>());
                    getFragmentManager().popBackStack();
                } catch (Exception e) {
                    Log.e("SHIPPING_ADDRESS", "onSuccess: "+e.toString());
                }
            }
        });

    }
}
