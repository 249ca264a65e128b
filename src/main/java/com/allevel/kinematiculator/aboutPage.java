/*
 * About screen with an up arrow in the action bar; shhh counts taps and shows a toast at set
 * counts, closing the screen on the thirtieth tap.
 */
package com.allevel.kinematiculator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import java.util.Objects;

public class aboutPage extends AppCompatActivity {

    /**
     * Instance field, so the count starts over whenever the activity is created again.
     */
    private int taps = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_page);
        // requireNonNull throws NullPointerException if the theme supplies no action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
    }

    public void shhh (View view) {
        taps++;
        // Each check is exact equality, so counts in between show nothing.
        if (taps == 10) {
            Toast.makeText(this, "10", Toast.LENGTH_SHORT).show();
        }
        if (taps == 15) {
            Toast.makeText(this, "Congratulations! You found it! Added on 5/15/18", Toast.LENGTH_SHORT).show();
        }
        if (taps == 17) {
            Toast.makeText(this, "This will now self destruct in 3", Toast.LENGTH_SHORT).show();
        }
        if (taps == 22) {
            Toast.makeText(this, "2", Toast.LENGTH_SHORT).show();
        }
        if (taps == 27){
            Toast.makeText(this, "1", Toast.LENGTH_SHORT).show();
        }
        if (taps == 30) {
            finish();
        }
    }
}
