/*
 * Login screen. Both text watchers make the login button selectable and clickable only while user
 * name and password are both non-empty. The button sends the two fields as a JSON body to the
 * login API. On success the user's id and name go into SpHelper under "exam", the user model is
 * stored on APP, and the screen opens MainActivity and finishes. initData prefills the fields from
 * the same preferences.
 */
package com.lanmerix.smartlamp.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmerix.baselib.base.BaseActivity;
import com.lanmerix.baselib.helper.SpHelper;
import com.lanmerix.baselib.net.Callback2;
import com.lanmerix.baselib.net.NetException;
import com.lanmerix.baselib.net.RetrofitClient;
import com.lanmerix.smartlamp.APP;
import com.lanmerix.smartlamp.R;
import com.lanmerix.smartlamp.model.UserModel;
import com.lanmerix.smartlamp.net.ApiInterface;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity {

    EditText etUserName;
    EditText etPassword;
    TextView btnLogin;
    TextView btnRegister;

    @Override
    protected void initView() {
        etUserName = findViewById(R.id.etUserName);
        etPassword = findViewById(R.id.etPassword);
        btnLogin = findViewById(R.id.btnLogin);
        btnRegister=findViewById(R.id.tvRegister);
        // Both watchers run the same check on both fields, so editing either one re-evaluates the
        // button; setSelected drives its look and setClickable controls whether taps reach it.
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(etPassword.getText().toString())||TextUtils.isEmpty(etUserName.getText().toString())) {
                    btnLogin.setSelected(false);
                    btnLogin.setClickable(false);
                }else {
                    btnLogin.setSelected(true);
                    btnLogin.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(etPassword.getText().toString())||TextUtils.isEmpty(etUserName.getText().toString())) {
                    btnLogin.setSelected(false);
                    btnLogin.setClickable(false);
                }else {
                    btnLogin.setSelected(true);
                    btnLogin.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName=etUserName.getText().toString();
                String password=etPassword.getText().toString();
                // The empty checks are repeated here, so the request is never sent with a blank
                // field whatever state the button is in.
                if(TextUtils.isEmpty(userName)){
                    showToast("请输入用户名");
                    return;
                }
                if(TextUtils.isEmpty(password)){
                    showToast("请输入用户密码");
                    return;
                }
                // The loading dialog is hidden again on both the error and the success path.
                showLoadingDialog("Login...");
                Map<String,String> params=new HashMap<>();
                params.put("username",userName);
                params.put("password",password);
                // createJsonBody turns the map into the request body, so "username" and "password"
                // are the field names the login API receives.
                RequestBody loginParams = RetrofitClient.getInstance().createJsonBody(params);
                RetrofitClient.getInstance().getApiService(ApiInterface.class).login(loginParams).enqueue(new Callback2<UserModel>() {
                    @Override
                    public void onError(NetException exception) {
                        hideLoadingDialog();
                        // The failure message is shown as a toast and the user stays on this
                        // screen to try again.
                        String errorMsg = exception.getMessage();
                        showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(UserModel data) {
                        hideLoadingDialog();
                        // isLogin, UserId and UserName are written before navigating, so the next
                        // screen can read them; APP keeps the whole model for the running process.
                        SpHelper.getInstance(mActivity).setBoolean("exam","isLogin",true);
                        SpHelper.getInstance(mActivity).setInt("exam","UserId",data.getId());
                        SpHelper.getInstance(mActivity).setString("exam","UserName",data.getUsername());
                        // the password is not kept on the device; this also clears one an older version kept
                        SpHelper.getInstance(mActivity).setString("exam","UserPassWord","");
                        APP.getInstance().setUserModel(data);
                        toActivity(MainActivity.class);
                        // Finishing takes the login screen off the back stack, so Back from
                        // MainActivity does not return here.
                        finish();
                    }
                });
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity(RegisterActivity.class);
            }
        });
    }

    @Override
    protected void initData() {
        // The user name comes from the last successful login. The password key is written empty on
        // success, so after a login here the field starts blank. These setText calls also fire the
        // watchers, so the button state matches the prefilled text.
        etUserName.setText(SpHelper.getInstance(mActivity).getString("exam","UserName",""));
        etPassword.setText(SpHelper.getInstance(mActivity).getString("exam","UserPassWord",""));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


}
