/*
 * Shows a cash-out form for an amount received through the intent, checks that account, name and
 * email are non-blank, and asks COConfirmActivity to confirm with request code 0. A result code 1
 * from that step makes it build a URL-encoded query, send it through
 * LanvotecApplication.EventActive, open a success screen with request code 1 and report true to
 * the shared LanvotecApplication.mCashoutListener. Returning from the success screen finishes the
 * activity, and onDestroy reports false if the listener is still set.
 */
package com.lanvotec.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvotec.sdk.LanvotecApplication;
import com.lanvotec.sdk.R;
import com.safedk.android.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class COActivity extends AppCompatActivity {
    /**
     * These four values come from intent extras in onCreate, default to 0 when an extra is absent,
     * and are reused in both the confirmation text and the submitted query.
     */
    private double amount = 0;
    private int gold = 0;
    private int days = 0;
    private int watch = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_co);

        ImageView imgClose = findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                COActivity.this.finish();
            }
        });

        Intent intent = getIntent();
        amount = intent.getDoubleExtra("amount", 0);
        gold = intent.getIntExtra("gold", 0);
        days = intent.getIntExtra("days", 0);
        watch = intent.getIntExtra("watch", 0);
        TextView txtAmount = findViewById(R.id.txtAmount);
        // String.valueOf on a double shows 5 as 5.0, and a missing extra as 0.0.
        txtAmount.setText(String.valueOf(amount));

        Button btnCashOut = findViewById(R.id.btnCashOut);
        btnCashOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read at click time; any field that is blank after trimming makes
                // the click do nothing, with no message shown.
                EditText editAccount = findViewById(R.id.editAccount);
                if(editAccount.getText().toString().trim().equals("")){
                    return;
                }
                EditText editName = findViewById(R.id.editName);
                if(editName.getText().toString().trim().equals("")){
                    return;
                }
                EditText editEmail = findViewById(R.id.editEmail);
                if(editEmail.getText().toString().trim().equals("")){
                    return;
                }
                Intent intent = new Intent(COActivity.this, COConfirmActivity.class);
                // The confirmation text uses the untrimmed field text, while the values submitted
                // in onActivityResult are trimmed.
                intent.putExtra("content", "Withdrawal Amount: $" + String.valueOf(amount) + "\n" + "Paypal Account: " + editAccount.getText() + "\n" + "Name: " + editName.getText() + "\n" + "Email: " + editEmail.getText());
                // Request code 0 marks the confirmation step that onActivityResult matches.
                safedk_COActivity_startActivityForResult(COActivity.this, intent, 0);
            }
        });

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide(); //隐藏标题栏
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from request 0 submits; any other result leaves the form open. The
        // fields are checked again because they are read afresh here.
        if(requestCode == 0 && resultCode == 1){
            EditText editAccount = findViewById(R.id.editAccount);
            String account = editAccount.getText().toString().trim();
            if(account.equals("")){
                return;
            }
            EditText editName = findViewById(R.id.editName);
            String name = editName.getText().toString().trim();
            if(name.equals("")){
                return;
            }
            EditText editEmail = findViewById(R.id.editEmail);
            String email = editEmail.getText().toString().trim();
            if(email.equals("")){
                return;
            }
            // Example: account "a b", name N, email x@y, amount 5.0, gold 100, days 3 and watch 2
            // give ac=cashout&account=a+b&name=N&email=x%40y&amount=5.0&gold=100&days=3&watch=2;
            // the numbers are appended without encoding.
            StringBuilder param = new StringBuilder();
            param.append("ac=cashout&");
            param.append("account=");
            param.append(encodeParam(account));
            param.append("&");
            param.append("name=");
            param.append(encodeParam(name));
            param.append("&");
            param.append("email=");
            param.append(encodeParam(email));
            param.append("&");
            param.append("amount=");
            param.append(String.valueOf(amount));
            param.append("&");
            param.append("gold=");
            param.append(String.valueOf(gold));
            param.append("&");
            param.append("days=");
            param.append(String.valueOf(days));
            param.append("&");
            param.append("watch=");
            param.append(String.valueOf(watch));
            LanvotecApplication.EventActive(param.toString());

            // The success screen uses request code 1, so its return finishes this form.
            Intent intent = new Intent(this, COConfirmActivity.class);
            intent.putExtra("btntype", 1);
            intent.putExtra("title", "cash-out success");
            intent.putExtra("content", "");
            safedk_COActivity_startActivityForResult(this, intent, 1);
            // Reporting true and clearing the listener here means the later onDestroy finds it
            // null and does not report false.
            if(LanvotecApplication.mCashoutListener != null) {
                LanvotecApplication.mCashoutListener.onLanvotecCashout(true);
                LanvotecApplication.mCashoutListener = null;
            }
        }
        // Any result from request 1 ends the form, whatever its result code.
        if(requestCode == 1){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving without a confirmed cash-out reports false. Reporting happens at most once,
        // because the listener is nulled after use. A recreation, such as for a rotation, leaves
        // the cash-out pending for the new form.
        if(!isChangingConfigurations() && LanvotecApplication.mCashoutListener != null) {
            LanvotecApplication.mCashoutListener.onLanvotecCashout(false);
            LanvotecApplication.mCashoutListener = null;
        }
    }

    /**
     * UTF-8 is a charset every Java platform must support, so the fallback to the raw value is not
     * reached in practice.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Logs the call and does nothing on a null intent; otherwise it starts the activity for a
     * result on the given activity.
     */
    public static void safedk_COActivity_startActivityForResult(COActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/lanvotec/sdk/ui/COActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null)
            return;
        activity.startActivityForResult(intent, requestCode);
    }
}
