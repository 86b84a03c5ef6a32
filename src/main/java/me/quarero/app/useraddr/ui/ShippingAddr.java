/*
 * Base form for a user's shipping address; subclasses supply setArgs, setData and save. initialize
 * calls setArgs before any field is bound, then binds the fields, hides the progress bar, calls
 * setData and wires the save button to save. A subclass's save is expected to pull the form into a
 * UserAddress with getAddress and into the shared user with getUsers, then check savable before
 * writing. setAddress pushes an address into the form, and the getters expose the widgets that
 * subclasses change while saving.
 */
package me.quarero.app.useraddr.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import me.quarero.app.R;
import me.quarero.lib.utils.models.xtra.AppStatic;
import me.quarero.lib.utils.models.xtra.UserAddress;
import me.quarero.lib.utils.models.xtra.Users;

public abstract class ShippingAddr extends Fragment {

    EditText tf_user_name, tf_address, tf_landmark, tf_city, tf_zip;
    Button btn_save;
    ProgressBar progress;

    View root;
    /**
     * Starts as an empty address and is replaced when setAddress is called; getAddress fills
     * whichever object it holds.
     */
    UserAddress address = new UserAddress();
    Users users;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == root) {
            root = inflater.inflate(R.layout.user_shipping_address_update, container, false);
            initialize();
        }
        return root;
    }

    private void initialize() {

        // Runs before the fields are bound, so a subclass's setArgs must not touch the form;
        // setData runs after and may call setAddress.
        setArgs();

        tf_user_name = root.findViewById(R.id.tf_user_name);
        tf_address = root.findViewById(R.id.tf_address);
        tf_landmark = root.findViewById(R.id.tf_landmark);
        tf_city = root.findViewById(R.id.tf_city);
        tf_zip = root.findViewById(R.id.tf_zip);
        progress = root.findViewById(R.id.progress);
        btn_save = root.findViewById(R.id.btn_save);

        // Hidden until a subclass's save shows it.
        progress.setVisibility(View.INVISIBLE);

        setData();
        setAction();
    }

    public abstract void setArgs();

    public abstract void setData();

    private void setAction() {

        btn_save.setOnClickListener(view -> {
            save();
        });
    }

    /**
     * Checks the address field, not the widgets, so getAddress must run first; the first empty
     * value among name, address, city, zip and user id shows its toast and returns false, and the
     * landmark is never checked.
     */
    public boolean savable() {
        if (address.getUserName().isEmpty()) {
            showMessage("Name cannot be empty");
            return false;
        } else if (address.getAddress().isEmpty()) {
            showMessage("Address is empty");
            return false;
        } else if (address.getCity().isEmpty()) {
            showMessage("City cannot be empty");
            return false;
        } else if (address.getZip().isEmpty()) {
            showMessage("Zip code is empty");
            return false;
        } else if (address.getUserId().isEmpty()) {
            showMessage("User ID is invalid");
            return false;
        } else {
            return true;
        }
    }

    /**
     * A long toast centred on the screen.
     */
    private void showMessage(String msg) {
        Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    /**
     * Needs the fields bound, so it may be called from setData or later but not from setArgs.
     */
    public void setAddress(UserAddress address) {
        this.address = address;

        tf_user_name.setText(address.getUserName());
        tf_address.setText(address.getAddress());
        tf_landmark.setText(address.getLandmark());
        tf_city.setText(address.getCity());
        tf_zip.setText(address.getZip());

    }

    /**
     * Form text overwrites the current address; the user id and phone come from the user in
     * AppStatic, not from the form.
     */
    public UserAddress getAddress() {

        address.setUserId(AppStatic.getUsers().getId());
        address.setUserName(tf_user_name.getText().toString());
        address.setUserPhone(AppStatic.getUsers().getPhone());
        address.setAddress(tf_address.getText().toString());
        address.setLandmark(tf_landmark.getText().toString());
        address.setCity(tf_city.getText().toString());
        address.setZip(tf_zip.getText().toString());

        return address;
    }

    /**
     * Changes the shared user in AppStatic with the form's name, city and zip and stores it back,
     * even if savable later rejects the form.
     */
    public Users getUsers() {
        users = AppStatic.getUsers();

        users.setName(tf_user_name.getText().toString());
        users.setCity(tf_city.getText().toString());
        users.setZip(tf_zip.getText().toString());

        AppStatic.setUsers(users);

        return users;
    }

    public EditText getTf_user_name() {
        return tf_user_name;
    }

    public EditText getTf_address() {
        return tf_address;
    }

    public EditText getTf_landmark() {
        return tf_landmark;
    }

    public EditText getTf_city() {
        return tf_city;
    }

    public EditText getTf_zip() {
        return tf_zip;
    }

    public ProgressBar getProgress() {
        return progress;
    }

    public Button getBtn_save() {
        return btn_save;
    }

    /**
     * Called by the save button's click listener.
     */
    public abstract void save();
}
