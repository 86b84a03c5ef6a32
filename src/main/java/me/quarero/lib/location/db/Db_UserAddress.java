/*
 * Manages user address documents in the Firestore USERS_ADDRESS collection: add, overwrite,
 * delete, fetch by id, and list those whose userId matches the signed-in user held in AppStatic.
 * The Firestore methods register only the caller's success listener. getAddrs instead parses a
 * backend JSON response with JParser into a list.
 */
package me.quarero.lib.location.db;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.peasx.app.droidglobal.http.query.JParser;

import java.util.ArrayList;

import me.quarero.lib.utils.fire.FSConnect;
import me.quarero.lib.utils.models.xtra.AppStatic;
import me.quarero.lib.utils.models.xtra.UserAddress;
import me.quarero.lib.utils.tbls.T__UserAddress;

public class Db_UserAddress implements T__UserAddress {
    UserAddress address = new UserAddress();
    /**
     * Keeps the list from the last successful getAddrs parse and is returned unchanged when a
     * later parse reports no success.
     */
    ArrayList<UserAddress> forShop = new ArrayList<>();
    Context context;

    public void addAddr(UserAddress address, OnSuccessListener<DocumentReference> success) {
        FSConnect.get()
                .collection("USERS_ADDRESS")
                .add(address)
                .addOnSuccessListener(success);
    }


    /**
     * set replaces the whole document, so fields missing from the object are dropped; the address
     * must already carry its document id.
     */
    public void editAddr(UserAddress address, OnSuccessListener<Void> success) {
        FSConnect.get()
                .collection("USERS_ADDRESS")
                .document(address.getId())
                .set(address)
                .addOnSuccessListener(success);
    }

    public void deleteAddr(String id) {
        FSConnect.get()
                .collection("USERS_ADDRESS")
                .document(id)
                .delete();
    }

    public void getAddrById(String id, OnSuccessListener<DocumentSnapshot> success) {
        FSConnect.get()
                .collection("USERS_ADDRESS")
                .document(id)
                .get()
                .addOnSuccessListener(success);
    }


    /**
     * Reads the user id from AppStatic at call time, so a signed-in user must be set first.
     */
    public void loadMyAddrs(OnSuccessListener<QuerySnapshot> success) {
        FSConnect.get()
                .collection("USERS_ADDRESS")
                .whereEqualTo("userId", AppStatic.getUsers().getId())
                .get()
                .addOnSuccessListener(success);

    }

    /**
     * Returns the parsed list when JParser reports success above zero; otherwise returns whatever
     * forShop already held, an empty list on a fresh instance.
     */
    public ArrayList<UserAddress> getAddrs(String json) {
        JParser<UserAddress> parser = new JParser<>(UserAddress.class).setString(json);
        if (parser.getIntSuccess() > 0) {
            forShop = parser.getList();
        }
        return forShop;
    }
}
