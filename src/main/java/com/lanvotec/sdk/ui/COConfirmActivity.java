/*
 * A small dialog-style activity whose text and button set come entirely from the starting intent,
 * and whose only output is its activity result. Callers read that result in onActivityResult: 1
 * (RESULT_FIRST_USER) means confirmed. Cancel, back, and the one-button mode all leave the default
 * RESULT_CANCELED, which is 0.
 */
package com.lanvotec.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvotec.sdk.R;

/**
 * Shows the extras title and content. With btntype 1 there is one OK button that closes the
 * screen; otherwise confirm returns result 1 and cancel closes it without one.
 */
public class COConfirmActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coconfirm);

        Intent intent = getIntent();
        TextView txtTitle = findViewById(R.id.txtTitle);
        // A missing extra gives null, which TextView shows as empty text.
        txtTitle.setText(intent.getStringExtra("title"));
        TextView txtContent = findViewById(R.id.txtContent);
        txtContent.setText(intent.getStringExtra("content"));

        Button btnConfirm = findViewById(R.id.btnConfirm);
        Button btnCancel = findViewById(R.id.btnCancel);
        // A missing btntype defaults to 0, so the two-button form is the default; any value other
        // than 1 also gives it.
        final boolean onlyOk = intent.getIntExtra("btntype", 0) == 1;
        if (onlyOk) {
            btnConfirm.setText("OK");
            btnCancel.setVisibility(View.GONE);
        }
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In one-button mode the result stays at the default cancelled code, so an
                // acknowledgment never reads as a confirmation to a caller waiting for 1.
                if (!onlyOk) {
                    setResult(1);
                }
                finish();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
