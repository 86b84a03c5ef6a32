// Stand-in for droidglobal's MySQLUpdater (the maker's helper library, not the real one): builds the form
// fields of a gateway write (insert / update / save): table, columns (JSON object of the values to write) and
// wheres (JSON object of column = value conditions).
package com.peasx.app.droidglobal.http.query;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class MySQLUpdater {

    String table;
    JSONObject columns = new JSONObject();
    JSONObject wheres = new JSONObject();

    public MySQLUpdater(String table) {
        this.table = table;
    }

    public MySQLUpdater setColumns(Map<String, ?> columns) {
        this.columns = new JSONObject(columns);
        return this;
    }

    public MySQLUpdater setParams(Map<String, ?> wheres) {
        this.wheres = new JSONObject(wheres);
        return this;
    }

    public Map<String, String> getParams() {
        Map<String, String> p = new HashMap<>();
        p.put("table", table);
        p.put("columns", columns.toString());
        p.put("wheres", wheres.toString());
        return p;
    }
}
