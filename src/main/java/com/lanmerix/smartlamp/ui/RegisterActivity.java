/*
 * The registration screen. The button sends the entered username and password as a JSON body to
 * the register call. A loading dialog shows while the call runs. On success it shows a toast and
 * closes; on failure it shows the error's message.
 */
package com.lanmerix.smartlamp.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmerix.baselib.base.BaseActivity;
import com.lanmerix.baselib.net.Callback2;
import com.lanmerix.baselib.net.NetException;
import com.lanmerix.baselib.net.RetrofitClient;
import com.lanmerix.smartlamp.R;
import com.lanmerix.smartlamp.model.UserModel;
import com.lanmerix.smartlamp.net.ApiInterface;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 注册页
 */
public class RegisterActivity extends BaseActivity {

    EditText etUserName;
    EditText etPassword;
    TextView btnRegister;

    @Override
    protected void initView() {
        etUserName = findViewById(R.id.etUserName);
        etPassword = findViewById(R.id.etPassword);
        btnRegister = findViewById(R.id.btnRegister);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens before the request, and both callbacks close it.
                showLoadingDialog("Register...");
                Map<String, String> params = new HashMap<>();
                // Both fields are sent exactly as typed, with no local check; an empty field goes
                // out as "".
                params.put("username", etUserName.getText().toString());
                params.put("password", etPassword.getText().toString());
                // RetrofitClient turns the map into the JSON request body.
                RequestBody registerParams = RetrofitClient.getInstance().createJsonBody(params);
                // enqueue runs the call without blocking the main thread, and the result comes
                // back in one of the two callbacks.
                RetrofitClient.getInstance().getApiService(ApiInterface.class).register(registerParams).enqueue(new Callback2<UserModel>() {
                    @Override
                    public void onError(NetException exception) {
                        hideLoadingDialog();
                        // The exception's message is shown as it is.
                        showToast(exception.getMessage());
                    }

                    @Override
                    public void onSuccess(UserModel data) {
                        hideLoadingDialog();
                        // The returned user is not kept, so the user is not logged in by this.
                        showToast(getString(R.string.register_success));
                        // back to the login screen
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }
}
