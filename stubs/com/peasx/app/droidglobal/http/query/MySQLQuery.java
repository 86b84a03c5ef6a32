// Stand-in for droidglobal's MySQLQuery (the maker's helper library, not the real one): builds the form fields
// of a gateway read (get_all / get_row): table, select, where (SQL text, "?" for bound values), args (JSON
// array of the bound values), order, limit, offset.
package com.peasx.app.droidglobal.http.query;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySQLQuery {

    String table;
    String columns = "*";
    List<String> wheres = new ArrayList<>();
    JSONArray args = new JSONArray();
    String order = "";
    int limit = -1, offset = -1;

    public MySQLQuery(String table) {
        this.table = table;
    }

    public MySQLQuery select(String columns) {
        this.columns = columns;
        return this;
    }

    public MySQLQuery selectAll() {
        this.columns = "*";
        return this;
    }

    public MySQLQuery where(String sql) {
        wheres.add(sql);
        return this;
    }

    public MySQLQuery where(String column, Object value) {
        wheres.add(column + " = ?");
        args.put(value);
        return this;
    }

    public MySQLQuery filter(String sql, Object[] values) {
        wheres.add(sql);
        for (Object v : values) {
            args.put(v);
        }
        return this;
    }

    public MySQLQuery orderBy(String column, boolean ascending) {
        order += (order.isEmpty() ? "" : ", ") + column + (ascending ? " ASC" : " DESC");
        return this;
    }

    public MySQLQuery limit(int limit) {
        this.limit = limit;
        return this;
    }

    public MySQLQuery offset(int offset) {
        this.offset = offset;
        return this;
    }

    public Map<String, String> getParam() {
        StringBuilder where = new StringBuilder();
        for (String w : wheres) {
            where.append(where.length() > 0 ? " AND " : "").append('(').append(w).append(')');
        }
        Map<String, String> p = new HashMap<>();
        p.put("table", table);
        p.put("select", columns);
        p.put("where", where.toString());
        p.put("args", args.toString());
        p.put("order", order);
        if (limit >= 0) p.put("limit", String.valueOf(limit));
        if (offset >= 0) p.put("offset", String.valueOf(offset));
        return p;
    }
}
