/*
 * Shows an animated GIF splash once and then replaces itself with WelcomeActivity. When the GIF
 * finishes its single loop, the completion listener opens the welcome screen. If the GIF cannot be
 * loaded, a fixed 6-second delay opens it instead.
 */
package tn.mondesir.qrvoice.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class EntryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);

        GifImageView splash = findViewById(R.id.splash_screen);

        try {
            GifDrawable gif = new GifDrawable(getResources(), R.drawable.splash);
            // A single loop lets the completion callback mark the end of the splash.
            gif.setLoopCount(1);
            gif.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    showWelcome();
                }
            });

            splash.setImageDrawable(gif);

        } catch (IOException e) {
            e.printStackTrace();
            // Fallback timer so the app still moves on when the GIF resource fails to load.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showWelcome();
                }
            }, 6000L);
        }
    }

    private void showWelcome() {
        Intent mainIntent = new Intent(EntryActivity.this, WelcomeActivity.class);
        EntryActivity.this.startActivity(mainIntent);
        // Finishing takes the splash off the back stack, so Back from the welcome screen does not
        // return here.
        EntryActivity.this.finish();
    }


}
