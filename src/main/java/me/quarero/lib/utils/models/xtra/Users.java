/*
 * A user record filled from two sources: Firestore, where @DocumentId puts the document id into
 * id, and gateway rows, where the @Column on each setter names the column whose value it receives.
 * The column names come from T__User. Every field starts as an empty string, so an unset value
 * reads as "" rather than null.
 */
package me.quarero.lib.utils.models.xtra;

import com.google.firebase.firestore.DocumentId;
import com.peasx.app.droidglobal.http.query.Column;

import me.quarero.lib.utils.tbls.T__User;

public class Users implements T__User {
    /**
     * Empty until the user is signed in; AppConfig reads an empty id as "no user".
     */
    @DocumentId
    String id = "";
    /**
     * Each of these defaults to "" and only a setter or Firestore mapping changes it.
     */
    String name = "";
    String password = "";
    String phone = "";
    String email = "";
    String image = "";
    String city = "";
    String zip = "";
    String fcmNo = "";
    String storeId = "";

    public String getId() {
        return id;
    }

    /**
     * The annotation sits on the setter, so a row's ID column reaches the field through setId.
     */
    @Column(name = ID)
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    @Column(name = NAME)
    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    @Column(name = PASSWORD)
    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    @Column(name = PHONE_NO)
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    @Column(name = EMAIL)
    public void setEmail(String email) {
        this.email = email;
    }

    public String getImage() {
        return image;
    }

    @Column(name = IMAGE)
    public void setImage(String image) {
        this.image = image;
    }

    public String getCity() {
        return city;
    }

    @Column(name = CITY)
    public void setCity(String city) {
        this.city = city;
    }

    public String getZip() {
        return zip;
    }

    @Column(name = ZIP)
    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getFcmNo() {
        return fcmNo;
    }

    @Column(name = FCM_NO)
    public void setFcmNo(String fcmNo) {
        this.fcmNo = fcmNo;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
