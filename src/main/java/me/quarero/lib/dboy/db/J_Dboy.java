/*
 * Parses a JSON reply into a DBoy. It returns an empty DBoy when the string is null or empty, or
 * when the parser's success value is not above 0.
 */
package me.quarero.lib.dboy.db;

import com.peasx.app.droidglobal.http.query.JParser;

import me.quarero.lib.utils.models.store.DBoy;

public class J_Dboy {
    String jsonStr;
    DBoy dboy = new DBoy();

    public J_Dboy(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public DBoy getDboy() {

        if (jsonStr == null) return dboy;
        if (jsonStr.isEmpty()) return dboy;

        JParser<DBoy> jParser = new JParser<>(DBoy.class).setString(jsonStr);
        if (jParser.getIntSuccess() > 0) {
            dboy = jParser.getModel();
        }
        return dboy;
    }
}
