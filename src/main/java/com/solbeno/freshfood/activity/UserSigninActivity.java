/*
 * Sign-in screen. It validates the mobile and password, sends them to loginByPassword with
 * SigninCallback, and links to the sign-up and password-recovery screens. The password goes to the
 * callback as well as to the request.
 */
package com.solbeno.freshfood.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.net2.ApiClient;
import com.solbeno.util.PhoneUtils;
import com.solbeno.util.ToastUtils;

/**
 * 登录页
 * SigninCallback keeps the mobile and password for the next automatic sign-in and closes this
 * screen.
 */
public class UserSigninActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;

    private EditText mobileEdit;
    private EditText passwordEdit;
    private Button signinButton;
    private TextView signupText;
    private TextView getPwdText;

    private void initViews() {
        this.backButton = (ImageButton) findViewById(R.id.btnBack);
        this.mobileEdit = (EditText) findViewById(R.id.editMobile);
        this.passwordEdit = (EditText) findViewById(R.id.editPassword);
        this.signinButton = (Button) findViewById(R.id.btnSignin);
        this.signupText = (TextView) findViewById(R.id.textSignup);
        this.getPwdText = (TextView) findViewById(R.id.textGetPwd);

        backButton.setOnClickListener(this);
        signinButton.setOnClickListener(this);
        signupText.setOnClickListener(this);
        getPwdText.setOnClickListener(this);
    }

    /**
     * Empty because this screen shows only local fields until the user submits.
     */
    @Override
    public void load() {
    }

    @Override
    public void onClick(View v) {
        // The navigation links are handled before the sign-in branch, so they work whatever the
        // fields hold.
        if (v.equals(this.backButton)) {
            this.finish();
        } else if (v.equals(this.signupText)) {
            // Sign-up and recovery open on top of this screen, which stays in the back stack.
            startActivity(new Intent(this, UserSignupActivity.class));
        } else if (v.equals(this.getPwdText)) {
            startActivity(new Intent(this, UserGetPwdActivity.class));
        } else if (v.equals(this.signinButton)) {
            String mobile = this.mobileEdit.getText().toString().trim();
            // The mobile is checked before the password, so only one toast appears at a time, for
            // the first bad field.
            if (!PhoneUtils.isPhoneNumber(mobile)) {
                ToastUtils.showLong("请输入正确的手机号!");
                return;
            }
            // The password is trimmed, so spaces at either end are never sent.
            String pwd = this.passwordEdit.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)) {
                ToastUtils.showLong("密码不能为空!");
                return;
            }
            // The same trimmed pwd goes to both the request and SigninCallback.
            ApiClient.loginByPassword(context, mobile, pwd, new SigninCallback(this, pwd));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_signin);
        this.initViews();
    }

}
