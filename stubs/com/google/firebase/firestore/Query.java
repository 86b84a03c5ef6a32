// Stand-in for Cloud Firestore (not the real library): a query over one collection of the
// in-memory store. Filters and orderBy leave out documents lacking the field; cursors apply to
// the first orderBy in its direction; with no orderBy an inequality filter orders by its field.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore db;
    final String path;
    private final List<Object[]> filters = new ArrayList<>(); // {field, op, value}
    private final List<String> orderFields = new ArrayList<>();
    private final List<Direction> orderDirs = new ArrayList<>();
    private Object[] start; // {value, inclusive}
    private Object[] end;
    private long limit = -1;

    Query(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    private Query copy() {
        Query q = new Query(db, path);
        q.filters.addAll(filters);
        q.orderFields.addAll(orderFields);
        q.orderDirs.addAll(orderDirs);
        q.start = start;
        q.end = end;
        q.limit = limit;
        return q;
    }

    private Query where(String field, String op, Object value) {
        Query q = copy();
        q.filters.add(new Object[]{field, op, value});
        return q;
    }

    public Query whereEqualTo(String field, Object value) {
        return where(field, "==", value);
    }

    public Query whereNotEqualTo(String field, Object value) {
        return where(field, "!=", value);
    }

    public Query whereLessThan(String field, Object value) {
        return where(field, "<", value);
    }

    public Query whereLessThanOrEqualTo(String field, Object value) {
        return where(field, "<=", value);
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return where(field, ">=", value);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        Query q = copy();
        q.orderFields.add(field);
        q.orderDirs.add(direction);
        return q;
    }

    public Query startAt(Object... values) {
        Query q = copy();
        // Only the first value is kept and matched against the first ordering, whereas Firestore
        // binds each value to its own orderBy field and throws when there are more values than
        // orderBy clauses.
        q.start = new Object[]{values[0], true};
        return q;
    }

    public Query startAfter(Object... values) {
        Query q = copy();
        q.start = new Object[]{values[0], false};
        return q;
    }

    public Query endAt(Object... values) {
        Query q = copy();
        q.end = new Object[]{values[0], true};
        return q;
    }

    /**
     * Any limit is accepted here (0 gives no documents, a negative value means none), whereas
     * Firestore throws unless the limit is positive.
     */
    public Query limit(long limit) {
        Query q = copy();
        q.limit = limit;
        return q;
    }

    public Task<QuerySnapshot> get() {
        if (FirebaseFirestore.unreachable) {
            return Tasks.forException(new FirebaseException("UNAVAILABLE"));
        }
        final List<String> fields = new ArrayList<>(orderFields);
        final List<Direction> dirs = new ArrayList<>(orderDirs);
        if (fields.isEmpty()) {
            for (Object[] f : filters) {
                if (!"==".equals(f[1])) {
                    fields.add((String) f[0]);
                    dirs.add(Direction.ASCENDING);
                    break;
                }
            }
        }
        List<DocumentSnapshot> docs = new ArrayList<>();
        for (DocumentSnapshot d : db.documents(path)) {
            if (matches(d.data) && d.data.keySet().containsAll(fields) && inRange(d.data, fields, dirs)) {
                docs.add(d);
            }
        }
        docs.sort((a, b) -> {
            for (int i = 0; i < fields.size(); i++) {
                int c = DocMapper.compare(a.data.get(fields.get(i)), b.data.get(fields.get(i)));
                if (c != 0) {
                    return dirs.get(i) == Direction.DESCENDING ? -c : c;
                }
            }
            // ties go by document id, in the direction of the last orderBy
            int c = a.getId().compareTo(b.getId());
            return !dirs.isEmpty() && dirs.get(dirs.size() - 1) == Direction.DESCENDING ? -c : c;
        });
        if (limit >= 0 && docs.size() > limit) {
            docs = new ArrayList<>(docs.subList(0, (int) limit));
        }
        return Tasks.forResult(new QuerySnapshot(docs));
    }

    private boolean matches(Map<String, Object> data) {
        for (Object[] f : filters) {
            if (!data.containsKey(f[0])) {
                return false;
            }
            Object v = data.get(f[0]);
            int c = DocMapper.compare(v, f[2]);
            boolean sameType = DocMapper.rank(v) == DocMapper.rank(f[2]);
            switch ((String) f[1]) {
                case "==": if (c != 0) return false; break;
                case "!=": if (v == null || c == 0) return false; break;
                case "<": if (!sameType || c >= 0) return false; break;
                case "<=": if (!sameType || c > 0) return false; break;
                default: if (!sameType || c < 0) return false; break; // ">="
            }
        }
        return true;
    }

    private boolean inRange(Map<String, Object> data, List<String> fields, List<Direction> dirs) {
        if (fields.isEmpty()) {
            return true;
        }
        Object v = data.get(fields.get(0));
        int sign = dirs.get(0) == Direction.DESCENDING ? -1 : 1;
        if (start != null) {
            int c = sign * DocMapper.compare(v, start[0]);
            if (c < 0 || (c == 0 && !(Boolean) start[1])) {
                return false;
            }
        }
        return end == null || sign * DocMapper.compare(v, end[0]) <= 0;
    }
}
