// Stand-in for droidglobal's JSONParser (the maker's helper library, not the real one): reads the "success"
// field of a gateway answer (0 when missing or when the text is not JSON).
package com.peasx.app.droidglobal.http.connect;

import org.json.JSONObject;

public class JSONParser {

    String json;
    JSONObject object;

    public JSONParser(String json) {
        this.json = json;
    }

    public void parse() {
        try {
            object = new JSONObject(json);
        } catch (Exception e) {
            object = null;
        }
    }

    public int getIntSuccess() {
        if (object == null) parse();
        return object == null ? 0 : object.optInt("success", 0);
    }
}
