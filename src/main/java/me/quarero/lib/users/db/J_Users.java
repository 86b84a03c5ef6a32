/*
 * Turns a JSON string, a Firestore document or a query result into a Users object, copying the
 * document id into it; each getUser falls back to the field user, an empty Users, when there is no
 * data.
 */
package me.quarero.lib.users.db;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.peasx.app.droidglobal.http.query.JParser;

import me.quarero.lib.utils.models.xtra.Users;

public class J_Users {
    Users user = new Users();
    String json;

    public J_Users(){}
    public J_Users(String json){
        this.json = json;
    }

    /**
     * The parsed model replaces the default only when the parser reports a success count above
     * zero.
     */
    public Users getUser(){

        JParser<Users> jParser = new JParser<>(Users.class).setString(json);

        if(jParser.getIntSuccess()>0){
            user = jParser.getModel();
        }

        return user;
    }

    public Users getUser(DocumentSnapshot ds){
        if(!ds.exists())
            return user;

        user = ds.toObject(Users.class);
        user.setId(ds.getId());

        return user;
    }
    /**
     * Only the first document of the result is used.
     */
    public Users getUser(QuerySnapshot q){
        if(q.isEmpty())
            return user;

        DocumentSnapshot ds = q.getDocuments().get(0);

        user = ds.toObject(Users.class);
        user.setId(ds.getId());

        return user;
    }
}
