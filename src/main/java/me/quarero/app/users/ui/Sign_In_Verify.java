/*
 * Verifies a phone number with a one-time SMS code using Firebase phone authentication, then opens
 * Sign_In_Finalize with the number. init starts the verification request and a one-second
 * countdown together. The Verification callbacks set verificationId or smsCode, or end the
 * countdown early on failure by zeroing counter. The button handler picks its path from whichever
 * of those fields is set. openFinalize stops the countdown before leaving the screen.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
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
    Timer timer;
    TimerTask tTask;

    Users users = new Users();

    /**
     * smsCode is set only by automatic retrieval and verificationId only by onCodeSent; the click
     * handler branches on which of them is still null.
     */
    String smsCode;
    String verificationId;
    /**
     * Starts at 60, the same number of seconds passed as the verification timeout; showCounter
     * lowers it by one per tick.
     */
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
        // The request is started before the countdown, so the displayed seconds track a request
        // already in flight; the button is wired last.
        verify();
        runCounter();
        setUIActions();
    }

    private void verify() {
        // The number gets the fixed "+91" prefix before being sent; the 60-second timeout bounds
        // automatic code retrieval, and the callbacks are tied to the hosting activity.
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
                // Branch order matters: empty input is rejected first; with no auto-retrieved code
                // but a sent one, Firebase checks the typed code; otherwise it is compared with
                // smsCode locally. For example, after onCodeSent stores id "X", typing "123456"
                // builds a credential from ("X", "123456"). If neither field is set yet, smsCode
                // is null, so any non-empty text shows "Code does not match".
                if (tf_password.getText().toString().isEmpty()) {
                    l_message.setText("Code cannot be empty");
                } else if (smsCode == null && verificationId != null) {
                    signIn(PhoneAuthProvider.getCredential(verificationId, tf_password.getText().toString()));
                } else if (!tf_password.getText().toString().equals(smsCode)) {
                    l_message.setText("Code does not match");
                } else {
                    openFinalize();
                }
            }
        });
    }

    private void openFinalize() {
        // Both the timer and its task are cancelled so no more ticks post UI updates once the next
        // screen opens.
        if (timer != null) {
            timer.cancel();
        }
        if (tTask != null) {
            tTask.cancel();
        }
        Bundle bundle = new Bundle();
        bundle.putString("phoneNo", phoneNo);
        new FragmentOpener(getActivity()).Open(new Sign_In_Finalize(), bundle);
    }

    // Checks a code typed from the SMS against the verification it was sent for
    private void signIn(PhoneAuthCredential credential) {
        // Any failed sign-in, such as a wrong or expired code, shows the same message and leaves
        // the user on this screen to retry.
        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> t) {
                        if (t.isSuccessful()) {
                            openFinalize();
                        } else {
                            l_message.setText("Code does not match");
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the Timer discards its scheduled tasks, so the countdown stops with the
        // fragment.
        if (timer != null) {
            timer.cancel();
        }
    }

    // Counts down once per second on the UI thread while auto verification runs
    private void runCounter() {
        // TimerTask runs on the Timer's own background thread, so the label update is posted to
        // the UI thread; a delay of 0 makes the first tick show 60 at once.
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
        timer = new Timer();
        timer.scheduleAtFixedRate(tTask, 0, 1000);
    }

    private void showCounter() {
        // Ticks show 60, 59 … 1. The next tick finds counter at 0, shows the failure text and
        // stops the timer. onVerificationFailed reaches this branch early by setting counter to 0.
        if (counter <= 0) {
            l_message.setText("Auto verification failed. Enter code manually or retry");
            if (timer != null) {
                timer.cancel();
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

        // Filling the field with the retrieved code means a button press then equals smsCode and
        // takes the openFinalize branch.
        tf_password.setText(smsCode);
        l_message.setText("Phone number verified successfully.");
    }

    /**
     * Callbacks passed to verifyPhoneNumber; they only write the fields that the click handler and
     * the countdown read.
     */
    class Verification extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {

        @Override
        public void onVerificationCompleted(final PhoneAuthCredential phoneAuthCredential) {
            // Posted to the UI thread because it changes views and the smsCode field read by the
            // click handler.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    smsCode = phoneAuthCredential.getSmsCode();
                    if (smsCode == null) { // verified at once, with no SMS code to type
                        openFinalize();
                        return;
                    }
                    verifiedOK();
                }
            });
        }

        @Override
        public void onVerificationFailed(FirebaseException e) {
            // Makes the next countdown tick show the failure message and stop the timer.
            counter = 0;
        }

        @Override
        public void onCodeSent(String id, PhoneAuthProvider.ForceResendingToken token) {
            // Keeps the id so a manually typed code can become a credential in signIn; the resend
            // token is not stored.
            verificationId = id;
        }
    }
}
