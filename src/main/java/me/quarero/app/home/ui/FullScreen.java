/*
 * Inflates a generic container layout and fills it with AppConfig, which decides between sign-in
 * and the main screen.
 */
package me.quarero.app.home.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import me.quarero.app.R;

public class FullScreen extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.global_container);
        new FragmentOpener(this).Replace(new AppConfig());

    }
}
