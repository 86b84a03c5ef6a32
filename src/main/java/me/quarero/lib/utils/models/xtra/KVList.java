/*
 * Holds one mutable pair of strings, a key and a value. Both start empty, but the constructor
 * replaces them with whatever it is given, null included.
 */
package me.quarero.lib.utils.models.xtra;

public class KVList {
    String strKey = "";
    String strVal = "";

    public KVList(String strKey, String strVal) {
        this.strKey = strKey;
        this.strVal = strVal;
    }

    public String getStrKey() {
        return strKey;
    }

    public void setStrKey(String strKey) {
        this.strKey = strKey;
    }

    public String getStrVal() {
        return strVal;
    }

    public void setStrVal(String strVal) {
        this.strVal = strVal;
    }


}
