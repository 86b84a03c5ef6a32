/*
 * Shows a password screen for the phone number passed in the arguments. It compares the typed text
 * with the expected password, which also comes from the arguments. On a match it opens
 * Sign_In_Finalize, passing only the phone number. The view is inflated once and kept in root, so
 * init and listener setup run only the first time.
 */
package me.quarero.app.users.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import me.quarero.app.R;

public class Sign_In_Password extends Fragment {

    View root;
    String phoneNo = "";
    String password = "";
    TextView l_message;
    ProgressBar progress;
    Button btnSend;
    EditText tf_password;

    public Sign_In_Password() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reusing root when the fragment comes back from the back stack keeps the same view and
        // its click listener instead of inflating and wiring again.
        if (root == null) {
            root = inflater.inflate(R.layout.sign_in_with_pass, container, false);
            init();
        }
        return root;
    }

    //*******************************************************************
    //* Init Default Settings
    //*******************************************************************

    private void init() {
        // getArguments() must be non-null, so this fragment has to be opened with a Bundle
        // carrying "phoneNo" and "password".
        phoneNo = getArguments().getString("phoneNo");
        password = getArguments().getString("password");
        l_message = root.findViewById(R.id.l_message);
        tf_password = root.findViewById(R.id.tf_password);
        progress = root.findViewById(R.id.progress);
        btnSend = root.findViewById(R.id.btn_next);
        // Clears any layout text so no message shows until the first attempt.
        l_message.setText("");
        setUIActions();
    }

    //*******************************************************************
    //* Set Action Here
    //*******************************************************************

    public void setUIActions() {
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPass();
            }
        });
    }

    private void checkPass() {
        // Exact, case-sensitive comparison; if the Bundle had no password, password is null and no
        // typed text can equal it.
        if (!tf_password.getText().toString().equals(password)){
            l_message.setTextColor(Color.RED);
            l_message.setText("Password does not match");
        }else {
            l_message.setTextColor(Color.BLACK);
            l_message.setText("Password matched. Please wait..");
            // Only the phone number is forwarded; the password does not travel to the next screen.
            Bundle bundle = new Bundle();
            bundle.putString("phoneNo",phoneNo);
            new FragmentOpener(getActivity()).Open(new Sign_In_Finalize(),bundle);
        }
    }
}
