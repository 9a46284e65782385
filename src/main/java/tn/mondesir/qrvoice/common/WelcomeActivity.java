/*
 * Welcome screen with two buttons: one opens the QR capture screen and the other opens
 * UnlockActivity. Each handler starts the chosen activity and then finishes this one, so the
 * welcome screen is not left on the back stack and Back from the next screen does not return here.
 */
package tn.mondesir.qrvoice.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        View captureButton = findViewById(R.id.capture_button);
        View unlockButton = findViewById(R.id.unlock_button);

        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCapture();
            }
        });

        unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUnlock();
            }
        });

    }

    private void showCapture() {
        Intent mainIntent = new Intent(WelcomeActivity.this, CaptureActivity.class);
        WelcomeActivity.this.startActivity(mainIntent);
        WelcomeActivity.this.finish();
    }

    /**
     * Opens UnlockActivity the same way showCapture opens the capture screen: it starts the new
     * screen and then closes this one.
     */
    private void showUnlock() {
        Intent mainIntent = new Intent(WelcomeActivity.this, UnlockActivity.class);
        WelcomeActivity.this.startActivity(mainIntent);
        WelcomeActivity.this.finish();
    }

}
