/*
 * Turns a text query into a list of Locations with city and country, using Places SDK
 * autocomplete. loadCities sends an asynchronous request limited to cities inside a fixed
 * rectangle. The success callback rebuilds locationList from the predictions. getLocationList
 * returns whatever the last completed reply produced, so a caller must wait for that reply before
 * reading. Failures are only logged, and they leave the previous list in place.
 */
package me.quarero.app.location.utils;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.List;

import me.quarero.lib.utils.models.store.Locations;

public class PlaceSuggestion implements OnSuccessListener<FindAutocompletePredictionsResponse>, OnFailureListener {

    Context context;
    PlacesClient placesClient;
    ArrayList<Locations> locationList = new ArrayList<>();
    List<AutocompletePrediction> placeList = new ArrayList<>();

    public PlaceSuggestion(Context context) {
        this.context = context;
        // Places.createClient expects the Places SDK to have been initialised with an API key
        // beforehand; otherwise it throws.
        placesClient = Places.createClient(this.context);
    }

    public void loadCities(String query) {
        // A new session token per call makes each query its own autocomplete session, rather than
        // part of an ongoing one.
        AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();
        LatLng northeast = new LatLng(35.513327, 97.39535869999999);
        LatLng southwest = new LatLng(6.4626999, 68.1097);
        // Results are limited to this box.
        RectangularBounds bounds = RectangularBounds.newInstance(southwest, northeast);
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setLocationRestriction(bounds)
                .setTypeFilter(TypeFilter.CITIES)
                .setSessionToken(token)
                .setQuery(query)
                .build();
        placesClient.findAutocompletePredictions(request).addOnSuccessListener(this).addOnFailureListener(this);
    }

    public ArrayList<Locations> getLocationList() {
        return locationList;
    }

    @Override
    public void onSuccess(FindAutocompletePredictionsResponse response) {
        placeList = response.getAutocompletePredictions();
        // Each reply builds a new list instead of clearing the old one, so earlier results are
        // dropped and not merged. A caller still holding the old reference keeps seeing the old
        // list.
        locationList = new ArrayList<>();
        for (AutocompletePrediction prediction : placeList) {
            Locations locations = new Locations();
            // Passing null as the character style returns plain text. The primary text becomes the
            // city and the secondary text becomes the country field.
            locations.setCity(prediction.getPrimaryText(null).toString());
            locations.setCountry(prediction.getSecondaryText(null).toString());
            locationList.add(locations);
        }
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Log.d("PLACE_API", e.toString());
    }
}
