/*
 * Builds the home screen once and places its two parts into their frames as child fragments.
 * onCreateView reuses the cached view, so init, and with it the child transaction, runs only on
 * the first inflate, while the app-name title is set every time.
 */
package me.quarero.app.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.peasx.app.droidglobal.ui.util.FragmentTitle;

import me.quarero.app.R;
import me.quarero.app.home.parts.Home_Bottom;
import me.quarero.app.home.parts.Home_Stores;

/**
 * The home screen: the store list above the bottom button bar, each a child fragment in its own
 * place.
 */
public class Home extends Fragment {
    View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.home, container, false);
            init();
        }
        FragmentTitle.change(getActivity(), getString(R.string.app_name));
        return root;
    }

    private void init() {
        // One transaction fills both frames through the child fragment manager, so the two parts
        // live and die with Home.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.frame_stores, new Home_Stores())
                .replace(R.id.frame_bottom, new Home_Bottom())
                .commit();
    }
}
