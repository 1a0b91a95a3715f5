/*
 * Registration screen. The code button validates the mobile, starts a 60-second countdown through
 * SignupCountdownHandler and asks for an SMS code for an unregistered number. The sign-up button
 * sends the code, mobile, login name and password to register, and SignupCallback handles the
 * reply. codeButton and countdownSeconds are package-visible for the handler.
 */
package com.solbeno.freshfood.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.net2.ApiClient;
import com.solbeno.util.PhoneUtils;
import com.solbeno.util.ToastUtils;

/**
 * 注册页
 * The code button counts down from 60 while the SMS code is on its way; SignupCallback closes
 * this screen once the member is registered.
 */
public class UserSignupActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;

    private EditText mobileEdit;
    private EditText codeEdit;
    private EditText loginNameEdit;
    private EditText passwordEdit;
    Button codeButton;
    private Button signupButton;

    /**
     * Seconds remaining in the code countdown, reset to 60 on every request.
     */
    int countdownSeconds;
    Handler countdownHandler = new SignupCountdownHandler(this);

    private void initViews() {
        this.backButton = (ImageButton) findViewById(R.id.btnBack);
        this.mobileEdit = (EditText) findViewById(R.id.editMobile);
        this.codeEdit = (EditText) findViewById(R.id.editCode);
        this.loginNameEdit = (EditText) findViewById(R.id.editLoginName);
        this.passwordEdit = (EditText) findViewById(R.id.editPassword);
        this.codeButton = (Button) findViewById(R.id.btnCode);
        this.signupButton = (Button) findViewById(R.id.btnSignup);

        backButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        signupButton.setOnClickListener(this);
    }

    @Override
    public void load() {
    }

    @Override
    public void onClick(View v) {
        // The mobile is validated for both buttons, so a bad number stops a code request and a
        // sign-up alike.
        String mobile = this.mobileEdit.getText().toString().trim();
        if (v.equals(this.backButton)) {
            this.finish();
        } else if (!PhoneUtils.isPhoneNumber(mobile)) {
            ToastUtils.showLong("请输入正确的手机号!");
        } else if (v.equals(this.codeButton)) {
            // Disabling happens before the request, so a second tap cannot send another code while
            // the first is pending.
            this.codeButton.setClickable(false);
            this.codeButton.setBackgroundColor(getResources().getColor(R.color.gray666));
            this.countdownSeconds = 60;
            // An empty message 0 hands the rest of the countdown to SignupCountdownHandler.
            this.countdownHandler.sendEmptyMessage(0);
            // "0": the mobile must not be registered yet.
            ApiClient.sendVerifyCode(context, mobile, "0", new SignupSendCodeCallback(this));
        } else if (v.equals(this.signupButton)) {
            String code = this.codeEdit.getText().toString().trim();
            String loginName = this.loginNameEdit.getText().toString().trim();
            String password = this.passwordEdit.getText().toString().trim();
            // All three fields must be non-empty; whether the code is correct and the login name
            // is free is left to the server.
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(loginName) || TextUtils.isEmpty(password)) {
                ToastUtils.showLong("验证码、用户名和密码不能为空!");
                return;
            }
            // Arguments go in this order: code first, then mobile, login name and password.
            ApiClient.register(context, code, mobile, loginName, password, new SignupCallback(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_signup);
        this.initViews();
    }

}
