/*
 * Models one user shipping address as a bean of strings that all start empty rather than null. The
 * id comes from the Firestore document ID, and each setter is tagged with @Column holding the
 * matching key from T__UserAddress. The getters carry no tag.
 */
package me.quarero.lib.utils.models.xtra;

import com.google.firebase.firestore.DocumentId;
import com.peasx.app.droidglobal.http.query.Column;

import me.quarero.lib.utils.tbls.T__UserAddress;

public class UserAddress implements T__UserAddress {
    /**
     * Firestore fills this from the document's ID when it reads the document, so it is not stored
     * as an ordinary field.
     */
    @DocumentId
    String id = "";
    String userId = "";
    String address = "";
    String landmark = "";
    String locality = "";
    String city = "";
    String zip = "";
    String altContactName = "";
    String altContactPhone = "";
    String userName = "";
    String userPhone = "";

    public String getId() {
        return id;
    }

    /**
     * ID resolves to id, the same text as the field name. This holds for every key used here: ZIP
     * is zip and USER_NAME is userName.
     */
    @Column(name = ID)
    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    @Column(name = USER_ID)
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAddress() {
        return address;
    }

    @Column(name = ADDRESS)
    public void setAddress(String address) {
        this.address = address;
    }

    public String getLandmark() {
        return landmark;
    }

    @Column(name = LANDMARK)
    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getLocality() {
        return locality;
    }

    public String getCity() {
        return city;
    }

    @Column(name = LOCALITY)
    public void setLocality(String locality) {
        this.locality = locality;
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

    public String getAltContactName() {
        return altContactName;
    }

    @Column(name = ALT_CONTACT_NAME)
    public void setAltContactName(String altContactName) {
        this.altContactName = altContactName;
    }

    public String getAltContactPhone() {
        return altContactPhone;
    }

    @Column(name = ALT_CONTACT_PHONE)
    public void setAltContactPhone(String altContactPhone) {
        this.altContactPhone = altContactPhone;
    }

    /**
     * These two setters are tagged like the others, even though they sit apart from their getters
     * below.
     */
    @Column(name = USER_NAME)
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Column(name = USER_PHONE)
    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }
}
