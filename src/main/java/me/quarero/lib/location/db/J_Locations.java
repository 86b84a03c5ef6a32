/*
 * Converts Firestore query results into Locations models, copying each document id into its model
 * with setId. Both methods return fields of the instance, so repeated calls on one instance share
 * state.
 */
package me.quarero.lib.location.db;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

import me.quarero.lib.utils.models.store.Locations;

public class J_Locations {
    Locations location = new Locations();
    ArrayList<Locations> locations = new ArrayList<>();

    /**
     * Uses only the first document; on an empty snapshot it returns the location already held, a
     * blank Locations on a fresh instance.
     */
    public Locations getLocation(QuerySnapshot snapshots) {
        if (snapshots.isEmpty()) {
            return location;
        }

        DocumentSnapshot snapItem = snapshots.getDocuments().get(0);
        location = snapItem.toObject(Locations.class);
        location.setId(snapItem.getId());
        return location;
    }

    /**
     * Appends to the same list on every call without clearing it, so two calls on one instance
     * return the documents of both snapshots.
     */
    public ArrayList<Locations> getLocations(QuerySnapshot snapshots) {
        if (snapshots.isEmpty()) {
            return locations;
        }

        for (DocumentSnapshot snapItem : snapshots.getDocuments()) {
            Locations locs = snapItem.toObject(Locations.class);
            locs.setId(snapItem.getId());
            locations.add(locs);
        }

        return locations;
    }
}
