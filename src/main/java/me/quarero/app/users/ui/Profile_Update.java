/*
 * A dialog for editing the signed-in user's name, phone and email, starting from the Users value
 * held by the activity-scoped AppObserver. save first checks that no field is blank, then chains
 * two asynchronous lookups, phone and then email. Only when neither value belongs to a different
 * account does updateUser write the changes, publish them and close the dialog. The update button
 * stays disabled for the whole chain and is re-enabled whenever a lookup rejects a value.
 */
package me.quarero.app.users.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;

import me.quarero.app.R;
import me.quarero.lib.users.db.Db_UserSave;
import me.quarero.lib.users.db.UserLoader;
import me.quarero.lib.utils.models.xtra.AppObserver;
import me.quarero.lib.utils.models.xtra.Users;

public class Profile_Update extends DialogFragment {

    View root;
    AppObserver observer;

    EditText tf_name,tf_phone_no,tf_email;
    Button btn_cancel, btn_update;

    Users users;
    boolean canUpdate = false;
    Users checkUser = new Users();
    public Profile_Update() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.profile_update, container, false);
            init();
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Tapping outside or pressing back closes the dialog without saving.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        if (dialog != null) {
            // The window is made full width, with its height wrapping the form.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }

    private void init(){
        observer = ViewModelProviders.of(getActivity()).get(AppObserver.class);
        // This is the LiveData's current value, so the edits made in updateUser change that same
        // instance.
        users = observer.getUsers().getValue();

        tf_name = root.findViewById(R.id.tf_name);
        tf_phone_no = root.findViewById(R.id.tf_phone_no);
        tf_email = root.findViewById(R.id.tf_email);
        btn_cancel = root.findViewById(R.id.btn_cancel);
        btn_update = root.findViewById(R.id.btn_update);

        tf_name.setText(users.getName());
        tf_phone_no.setText(users.getPhone());
        tf_email.setText(users.getEmail());

        setActions();
    }

    private void setActions(){
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    private boolean savable(){
        // Checks name, phone and email in that order and shows only the first failure. Only
        // emptiness is tested, so a field holding just spaces passes.
        if (tf_name.getText().toString().isEmpty()){
                showMsg("Name cannot be empty");
                return false;
            }
        if (tf_phone_no.getText().toString().isEmpty()){
            showMsg("Phone cannot be empty");
            return false;
        }
        if (tf_email.getText().toString().isEmpty()){
            showMsg("Email cannot be empty");
            return false;
        }
        return true;
    }
    private void showMsg(String msg){
        Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    private void save(){
        if (!savable())
            return;
        // Disabled so a second tap cannot start another lookup chain. The reject branches below
        // restore it.
        btn_update.setEnabled(false);
        btn_update.setText("PLEASE WAIT");
        checkPhone();


    }
    private void checkPhone(){
        new UserLoader(getActivity())
                .loadByPhone(tf_phone_no.getText().toString(), new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot snapshots) {
                        // No match means the number is free. Only the first matching document is
                        // compared, so the number is accepted when that document belongs to the
                        // current user.
                        if(snapshots.isEmpty()){
                            checkEmail();
                            return;
                        }else if(!snapshots.getDocuments().get(0).getId().equals(users.getId())){
                            showMsg("Phone number already in use");
                            btn_update.setText("UPDATE");
                            btn_update.setEnabled(true);
                            return;
                        }
                        checkEmail();
                    }
                });
    }
    private void checkEmail(){
        new UserLoader(getActivity())
                .loadByEmail(tf_email.getText().toString(), new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot snapshots) {
                        if(snapshots.isEmpty()){
                            updateUser();
                            return;
                        }else if(!snapshots.getDocuments().get(0).getId().equals(users.getId())){
                            showMsg("Email already in use");
                            btn_update.setText("UPDATE");
                            btn_update.setEnabled(true);
                            return;
                        }
                        updateUser();
                    }
                });
    }

    private void updateUser() {
        // The values are read from the fields again here, after both lookups have passed.
        users.setName(tf_name.getText().toString());
        users.setPhone(tf_phone_no.getText().toString());
        users.setEmail(tf_email.getText().toString());
        // Writes remotely without waiting for the result. setUsers lets other screens that observe
        // the user refresh.
        new Db_UserSave().updateUser(users);
        observer.setUsers(users);
        // On success the button is left disabled, because the dialog closes.
        getDialog().dismiss();
    }

}
