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

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import me.quarero.app.R;
import me.quarero.lib.utils.models.xtra.Users;

public class Sign_In_Verify extends Fragment {

    View root;
    String phoneNo;
    TextView l_message;
    ProgressBar progress;
    Button btnSend;
    EditText tf_password;
    Timer task;
    TimerTask tTask;

    Users users = new Users();

    String smsCode = "999999999";
    int counter = 60;

    public Sign_In_Verify() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.sign_in_otp_verify, container, false);
            init();
        }
        return root;
    }

    //*******************************************************************
    //* Init Default Settings
    //*******************************************************************

    private void init() {
        phoneNo = getArguments().getString("phoneNo");
        l_message = root.findViewById(R.id.l_message);
        tf_password = root.findViewById(R.id.tf_password);
        progress = root.findViewById(R.id.progress);
        btnSend = root.findViewById(R.id.btn_next);
        veriFy();
        runCounter();
        setUIActions();
    }

    private void veriFy() {
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                "+91" + phoneNo,
                60,
                TimeUnit.SECONDS,
                getActivity(), new Verification());
    }

    //*******************************************************************
    //* Set Action Here
    //*******************************************************************

    public void setUIActions() {
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tf_password.getText().toString().isEmpty()) {
                    l_message.setText("Code cannot be empty");
                } else if (!tf_password.getText().toString().equals(smsCode)) {
                    l_message.setText("Code does not match");
                } else {
                    if (task != null) {
                        task.cancel();
                    }
                    if (tTask != null) {
                        tTask.cancel();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("phoneNo", phoneNo);
                    new FragmentOpener(getActivity()).Open(new Sign_In_Finalize(), bundle);
                }
            }
        });
    }

    // Counts down once per second on the UI thread while auto verification runs
    private void runCounter() {
        tTask = new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCounter();
                    }
                });
            }
        };
        task = new Timer();
        task.scheduleAtFixedRate(tTask, 0, 1000);
    }

    private void showCounter() {
        if (counter <= 0) {
            l_message.setText("Auto verification failed. Enter code manually or retry");
            if (task != null) {
                task.cancel();
            }
            if (tTask != null) {
                tTask.cancel();
            }
            return;
        }
        l_message.setText("Verifying in " + counter + " seconds");
        counter--;
    }

    private void verifiedOK() {

        tf_password.setText(smsCode);
        l_message.setText("Phone number verified successfully.");
    }

    class Verification extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {

        @Override
        public void onVerificationCompleted(final PhoneAuthCredential phoneAuthCredential) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    smsCode = phoneAuthCredential.getSmsCode();
                    verifiedOK();
                }
            });
        }

        @Override
        public void onVerificationFailed(FirebaseException e) {
            counter = 0;
        }
    }
}
