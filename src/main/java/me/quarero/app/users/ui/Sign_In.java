/*
 * First sign-in step: it takes a phone number, looks it up, and routes a known user to the
 * password screen and a new one to sign-up. The button click checks the length, checkUser disables
 * the button and starts the query, and onSuccess, which this fragment implements itself, turns the
 * result into a Users object and opens the next fragment.
 */
package me.quarero.app.users.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;
import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import me.quarero.app.R;
import me.quarero.lib.users.db.J_Users;
import me.quarero.lib.users.db.UserLoader;
import me.quarero.lib.utils.models.xtra.Users;

public class Sign_In extends Fragment implements OnSuccessListener<QuerySnapshot> {


    View root;
    TextView l_message;
    EditText tf_PhoneNo;
    Button btnSend;
    ProgressBar progress;
    Users users = new Users();
    String phoneNo = "", password = "";

    public Sign_In() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.sign_in, container, false);
            init();
        }
        return root;
    }

    private void init() {
        l_message = root.findViewById(R.id.l_message);
        tf_PhoneNo = root.findViewById(R.id.phone);
        progress = root.findViewById(R.id.progress);
        btnSend = root.findViewById(R.id.btn_next);

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneNo = tf_PhoneNo.getText().toString();
                // Exactly ten characters are required. Any other input is ignored without a
                // message.
                if (phoneNo.length() != 10) {
                    return;
                }
                checkUser();
            }
        });

    }

    private void checkUser(){
        // Disabled so repeated taps cannot start parallel lookups. onSuccess re-enables it.
        btnSend.setEnabled(false);
        progress.setVisibility(View.VISIBLE);
        new UserLoader().loadByPhone(phoneNo, this);
    }
    @Override
    public void onSuccess(QuerySnapshot snapshots) {
        btnSend.setEnabled(true);
        progress.setVisibility(View.INVISIBLE);

        // An empty id from J_Users means no account matched the number.
        users = new J_Users().getUser(snapshots);
        if (!users.getId().isEmpty()){
            // Passed on together with the phone number so the next screen can compare it with what
            // the user types.
            password = users.getPassword();
            Bundle bundle = new Bundle();
            bundle.putString("phoneNo", phoneNo);
            bundle.putString("password", password);

            new FragmentOpener(getActivity()).Open(new Sign_In_Password(), bundle);
        }else{
            Bundle bundle = new Bundle();
            bundle.putString("phoneNo", phoneNo);

            // Sign_Up receives only the phone number.
            new FragmentOpener(getActivity()).Open(new Sign_Up(), bundle);
        }

    }
}
