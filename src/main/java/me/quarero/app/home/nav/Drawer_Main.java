/*
 * Handles taps in the side navigation drawer. The owning activity builds it with its drawer layout
 * and then calls setAction to register it on a NavigationView. After that, each tap opens the
 * matching fragment through FragmentOpener and closes the drawer.
 */
package me.quarero.app.home.nav;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import me.quarero.app.R;
import me.quarero.app.home.ui.Home;
import me.quarero.app.store.ui.StoreList;

public class Drawer_Main implements NavigationView.OnNavigationItemSelectedListener {
    Activity activity;
    Context context;
    DrawerLayout drawerLayout;
    NavigationView navView;

    public Drawer_Main(Activity activity, DrawerLayout mDrawerLayout) {
        this.activity = activity;
        this.context = activity;
        this.drawerLayout = mDrawerLayout;
    }

    public void setAction(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Home maps to Home and nearby stores to StoreList. Any other id opens nothing but still
     * closes the drawer. Returning false tells NavigationView not to mark the tapped item as
     * selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_home:
                new FragmentOpener(context).Open(new Home());
                break;
            case R.id.nav_nearby_stores:
                new FragmentOpener(context).Open(new StoreList());
                break;
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        return false;
    }
}
