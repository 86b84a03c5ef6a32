/*
 * Sets up the Places SDK with a key from string resources and checks for a network. It then shows
 * either a progress state or a retry state, and hands off to FullScreen while finishing itself.
 */
package me.quarero.app.home.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.libraries.places.api.Places;
import com.peasx.app.droidglobal.http.connect.Internet;

import me.quarero.app.R;

public class AppStart extends AppCompatActivity {
    boolean canProceed = true;
    ProgressBar progress;
    Button btnRetry;
    TextView L_Message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        init();
    }

    private void init() {

        progress = findViewById(R.id.progress);
        btnRetry = findViewById(R.id.btn_retry);
        L_Message = findViewById(R.id.L_message);

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value set here is overwritten right away by the network check inside
                // toogleView.
                canProceed = true;
                toogleView();
            }
        });
        // Runs before the network check and handoff, so Places is set up whatever the
        // connectivity.
        Places.initialize(this, getString(R.string.place_api_key));

        toogleView();
    }

    private void toogleView() {

        canProceed = Internet.hasNetwork(this);

        changeView(canProceed);
        moveToMain();

    }

    private void changeView(boolean canProceed) {
        // With no network, the retry button and a red message replace the progress bar and a long
        // toast appears. With a network, the progress bar shows with a black message.
        if (!canProceed) {
            btnRetry.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            L_Message.setText("No internet connection");
            L_Message.setTextColor(Color.RED);
            Toast.makeText(this, "Please check internert connection", Toast.LENGTH_LONG).show();
        } else {
            btnRetry.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            L_Message.setText("www.storefront.example");
            L_Message.setTextColor(Color.BLACK);

        }
    }

    // Always proceeds, whether or not a network is available
    private void moveToMain() {
        if (canProceed || !canProceed) {
            startActivity(new Intent(this, FullScreen.class));
            finish();
        }
    }
}
