/*
 * Finishes sign-in for the phone number passed in the arguments. If an account with that number
 * exists, it is cached locally; otherwise a new account holding only the phone number is created
 * first. In both cases reloadApp restarts the app at FullScreen. The lookup starts as soon as the
 * view is first built, and the fragment is its own listener for the query result.
 */
package me.quarero.app.users.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.QuerySnapshot;

import me.quarero.app.R;
import me.quarero.app.home.ui.FullScreen;
import me.quarero.lib.users.db.Db_UserSave;
import me.quarero.lib.users.db.J_Users;
import me.quarero.lib.users.db.UserLoader;
import me.quarero.lib.users.db.UserSave;
import me.quarero.lib.utils.models.xtra.Users;

public class Sign_In_Finalize extends Fragment implements OnSuccessListener<QuerySnapshot> {


    View root;
    TextView l_message;
    ProgressBar progress;
    String phoneNo = "";
    Users users = new Users();

    public Sign_In_Finalize() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.sign_in_finalize, container, false);
            init();
        }
        return root;
    }

    private void init() {
        // The fragment must be opened with a Bundle that holds "phoneNo".
        phoneNo = getArguments().getString("phoneNo");
        l_message = root.findViewById(R.id.l_message);
        progress = root.findViewById(R.id.progress);
        checkUser();
    }

    private void checkUser() {
        new UserLoader().loadByPhone(phoneNo, this);
    }

    @Override
    public void onSuccess(QuerySnapshot snapshots) {
        users = new J_Users().getUser(snapshots);
        // A non-empty id means J_Users found a matching account.
        if (!users.getId().isEmpty()) {

            new UserSave(getActivity()).setUser(users).saveToLocal();
            reloadApp();
        } else {
            // users is the empty lookup result at this point, so the new account holds only the
            // phone number.
            users.setPhone(phoneNo);
            saveUser();
        }

    }

    public void saveUser() {
        // The generated document id becomes the user's id only on success, before caching, so the
        // local copy carries the remote record's id.
        new Db_UserSave().addUser(users).addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
            @Override
            public void onComplete(@NonNull Task<DocumentReference> t) {
                if (!t.isSuccessful()) {
                    // On failure only a message is shown, and nothing here retries.
                    progress.setVisibility(View.INVISIBLE);
                    l_message.setText("Sign in failed. Please retry");
                    return;
                }
                users.setId(t.getResult().getId());
                new UserSave(getActivity()).setUser(users).saveToLocal();
                reloadApp();
            }
        });
    }

    public void reloadApp() {
        startActivity(new Intent(getActivity(), FullScreen.class));
        // Finishing the current activity means pressing back does not return to sign-in.
        getActivity().finish();
    }

}
