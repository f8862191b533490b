/*
 * Takes one identifier from a text field and posts it as JSON to the portal's forgot-password
 * endpoint. onClick validates the field, shows the loading dialog and sends the request. Both the
 * success and error listeners close the dialog, and success also closes the screen through
 * onBackPressed. The up button and the back key take the same exit path, which ends with a
 * slide-down animation.
 */
package com.brinetec.keye5bb63c9.LoginScreen;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;
import com.brinetec.keye5bb63c9.Utilities.Utility;
import com.sdsmdg.tastytoast.TastyToast;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks the portal to send a password reset link for a username, e-mail id or mobile number.
 */
public class ForgotPassword extends AppCompatActivity implements View.OnClickListener {

    EditText forgot_username;
    Button forgot_submit;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Forgot Password");
        }
        forgot_username = findViewById(R.id.forgot_username);
        forgot_submit = findViewById(R.id.forgot_submit);
        loadingDialog = new LoadingDialog(this);
        forgot_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so a field of only spaces counts as empty and sends nothing.
        String username = forgot_username.getText().toString().trim();
        if (username.isEmpty()) {
            forgot_username.setError("Please enter your username, email id or mobile number");
            return;
        }
        // Shown only once the input passes; each listener below dismisses it.
        loadingDialog.show();
        HashMap<String, String> data = new HashMap<>();
        data.put("Username", username);
        // Gives a body like {"Username":"name"}; it is final so the request's getBody can read it.
        final String body = MyGson.myGson().toJson(data);
        StringRequest request = new StringRequest(Request.Method.POST, Utility.portalBaseApi + Utility.forgotPasswordApi, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                TastyToast.makeText(getApplicationContext(), "Password reset link has been sent to your registered email id", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                // The screen closes after any successful reply, whatever its content.
                onBackPressed();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                // If pulling the server's message out of the error throws, the generic error toast
                // is shown instead.
                try {
                    TastyToast.makeText(getApplicationContext(), MyConstants.parseVolleyError(error), TastyToast.LENGTH_LONG, TastyToast.ERROR);
                } catch (Exception e) {
                    Utility.errorToast(ForgotPassword.this);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("Accept", "application/json; charset=utf-8");
                return headers;
            }

            @Override
            public byte[] getBody() {
                // The JSON built above, encoded as UTF-8 to match the header.
                return body.getBytes(StandardCharsets.UTF_8);
            }
        };
        Volley.newRequestQueue(this).add(request);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Routed through onBackPressed so up and back leave with the same animation.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called; finish plus the slide-down transition replaces the default back
        // handling.
        finish();
        overridePendingTransition(R.anim.hold, R.anim.slide_down);
    }
}
