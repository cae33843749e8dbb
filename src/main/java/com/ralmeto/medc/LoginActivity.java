/*
 * Checks that a username and password were entered and posts them as JSON through
 * FetchLoginResults. The reply comes back in GetResult, which stores the returned token as
 * PREF_ACCESS and the username as PREF_NAME. It then opens MainActivity in a new task. On first
 * start it also stores the default server address as PREF_BASE_URL.
 */
package com.ralmeto.medc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralmeto.medc.Interface.iGetLoginResponse;
import com.ralmeto.medc.Model.LoginResponse;
import com.ralmeto.medc.Service.FetchLoginResults;
import com.ralmeto.medc.Utils.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements iGetLoginResponse {

    private EditText et_username, et_password;
    private Button btn_login;
    /**
     * Kept as a field because the reply arrives later in GetResult, which stores the name typed
     * for this request.
     */
    private String username = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_username = findViewById(R.id.login_username);
        et_password = findViewById(R.id.login_password);
        btn_login = findViewById(R.id.login_submit);

        // The server's address is a setting: the default is stored only when none is stored yet.
        if (PreferenceUtils.getPreferenceStringValue(this, "PREF_BASE_URL").isEmpty()) {
            PreferenceUtils.writePreferenceValue(this, "PREF_BASE_URL", Constants.BASE_URL);
        }

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Only the username is trimmed, so spaces in a password are sent as typed.
        username = et_username.getText().toString().trim();
        String password = et_password.getText().toString();
        if (username.isEmpty()) {
            et_username.setError("Enter username");
            return;
        }
        if (password.isEmpty()) {
            et_password.setError("Enter password");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("username", username);
            json.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Disabled so a second tap cannot send another request. GetResult enables it again
        // whatever the reply.
        btn_login.setEnabled(false);
        new FetchLoginResults(this).executeTask(this, json.toString());
    }

    @Override
    public void GetResult(Response<LoginResponse> response) {
        btn_login.setEnabled(true);
        // Success needs code 200, a body and its data. Any other reply, including null, shows the
        // failure toast.
        if (response != null && response.code() == 200 && response.body() != null && response.body().getData() != null) {
            PreferenceUtils.writePreferenceValue(this, "PREF_ACCESS", response.body().getData().getUser_token());
            PreferenceUtils.writePreferenceValue(this, "PREF_NAME", username);
            Intent intent = new Intent(this, MainActivity.class);
            // Clearing the task removes this screen from the back stack, so back from MainActivity
            // does not return to login.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(this, "Login failed: check your username and password", Toast.LENGTH_LONG).show();
        }
    }
}
