package me.quarero.app.home.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import me.quarero.app.R;
import me.quarero.app.home.nav.Drawer_Main;
import me.quarero.app.home.utils.OnAppStart;
import me.quarero.lib.utils.fire.FCMToken;

/**
 * The signed-in app: a drawer beside the fragment container, opening Home first. It also records
 * the visit and the messaging token.
 */
public class Main extends AppCompatActivity {
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    ActionBarDrawerToggle toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        // The drawer's item handling lives in Drawer_Main.
        new Drawer_Main(this, drawerLayout).setAction(navigationView);

        // The action bar's menu button opens the drawer.
        toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Called after the listener is added, so the icon matches the drawer's current open or
        // closed state.
        toggle.syncState();

        // These run on every creation of the activity, rotations included, not only on first
        // launch.
        new OnAppStart(this).start();
        new FCMToken(this).getToken();

        // After a recreation the fragment manager restores the shown screens itself.
        if (savedInstanceState == null) {
            new FragmentOpener(this).Replace(new Home());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button to open or close the drawer. Other items fall
        // through to the default handling.
        return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
