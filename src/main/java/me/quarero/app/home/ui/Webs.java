/*
 * Empty activity with no layout or behaviour of its own.
 */
package me.quarero.app.home.ui;

import androidx.appcompat.app.AppCompatActivity;

public class Webs extends AppCompatActivity {

}
