/*
 * Consent screen that loads the URL held in LanvotecApplication.gdpr_url into a WebView and
 * reports the user's choice through the static callback. Both buttons go through answer, so each
 * tap gives one callback and then closes the screen. Leaving with the back button closes the
 * screen without calling the callback at all.
 */
package com.lanvotec.sdk.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvotec.sdk.LanvotecApplication;
import com.lanvotec.sdk.R;

/**
 * The consent screen: the policy page, and agree and decline buttons that pass the answer to
 * LanvotecApplication.mGDPRAuthCallback and close.
 */
public class GDPRActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gdpr);

        WebView webGdpr = findViewById(R.id.webGdpr);
        webGdpr.loadUrl(LanvotecApplication.gdpr_url);

        Button btnAgree = findViewById(R.id.btnAgree);
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(true);
            }
        });
        Button btnDecline = findViewById(R.id.btnDecline);
        btnDecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(false);
            }
        });
    }

    private void answer(boolean agree) {
        // A null callback is skipped, but the screen still finishes, so the choice is then not
        // delivered anywhere.
        if (LanvotecApplication.mGDPRAuthCallback != null) {
            LanvotecApplication.mGDPRAuthCallback.onAuthResult(agree);
        }
        // Finishing after the callback means the caller's handler runs while this activity is
        // still the one on screen.
        finish();
    }
}
