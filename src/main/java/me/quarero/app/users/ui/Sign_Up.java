/*
 * Registers a new user. It collects a name and a password typed twice, adds the phone number from
 * the arguments, and saves them as a Users record through Db_UserSave. On success it opens
 * Sign_In_Finalize with the same arguments Bundle. inProgress shows or hides the spinner and
 * message and disables or enables the button around the asynchronous save.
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

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import me.quarero.app.R;
import me.quarero.lib.users.db.Db_UserSave;
import me.quarero.lib.utils.models.xtra.Users;

public class Sign_Up extends Fragment {

    View root;
    String phoneNo = "";
    EditText tf_name, tf_password, tf_password2;
    Button btn_register;
    ProgressBar progress;
    TextView l_message;
    /**
     * One Users instance is reused; each register call overwrites its name, phone and password
     * before saving.
     */
    Users users = new Users();

    public Sign_Up() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.sign_in_register, container, false);
            init();
        }
        return root;
    }

    //*******************************************************************
    //* Init Default Settings
    //*******************************************************************

    private void init() {

        // The fragment must be opened with a Bundle carrying "phoneNo"; that same Bundle is
        // forwarded on success.
        phoneNo = getArguments().getString("phoneNo");
        tf_name = root.findViewById(R.id.tf_name);
        tf_password = root.findViewById(R.id.tf_password);
        tf_password2 = root.findViewById(R.id.tf_password2);
        btn_register = root.findViewById(R.id.btn_register);
        progress = root.findViewById(R.id.progress);
        l_message = root.findViewById(R.id.l_message);
        setActions();
    }

    private void setActions() {
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                register();
            }
        });
    }

    private void register() {
        // Nothing is saved unless every check in savable passes.
        if (!savable()) {
            return;
        }
        // Disables the button so a second tap cannot start another save while one is pending; the
        // message argument is ignored when inProg is true.
        inProgress(true, "...");
        users.setName(tf_name.getText().toString());
        users.setPhone(phoneNo);
        users.setPassword(tf_password.getText().toString());
        // addUser returns a Task that completes later; either outcome re-enables the button
        // through inProgress(false, ...).
        new Db_UserSave().addUser(users).addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
            @Override
            public void onComplete(Task<DocumentReference> task) {
                if (!task.isSuccessful()) {
                    inProgress(false, "Registration failed. Please retry");
                    return;
                }
                inProgress(false, "Registration successfull.");
                // Forwards the original arguments, so the next screen receives the same "phoneNo"
                // entry.
                new FragmentOpener(getActivity()).Open(new Sign_In_Finalize(), getArguments());
            }
        });
    }

    private boolean savable() {
        // Checks run in order and the first failure stops the rest: the phone must be exactly 10
        // characters ("9876543210" passes, "+919876543210" does not), then both password fields
        // must match exactly.
        if (phoneNo.length() != 10) {
            return false;
        } else if (!tf_password.getText().toString().equals(tf_password2.getText().toString())) {
            l_message.setText("Password does not match");
            return false;
        } else {
            return true;
        }
    }

    private void inProgress(boolean inProg, String message) {

        if (inProg) {

            // Shows the spinner with a fixed wait text and blocks further taps.
            progress.setVisibility(View.VISIBLE);
            l_message.setVisibility(View.VISIBLE);
            l_message.setText("Please wait...");
            btn_register.setEnabled(false);
        } else {

            // INVISIBLE hides the spinner but keeps its layout space, so the message does not
            // shift.
            progress.setVisibility(View.INVISIBLE);
            l_message.setVisibility(View.VISIBLE);
            l_message.setText(message);
            btn_register.setEnabled(true);
        }
    }
}
