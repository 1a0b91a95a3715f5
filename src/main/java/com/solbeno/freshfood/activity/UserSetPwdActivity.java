/*
 * Second step of password recovery. It checks that the new password is not empty and was typed the
 * same twice, then calls resetPassword with the mobile and code from the launching intent, and
 * SetPwdCallback handles the reply.
 */
package com.solbeno.freshfood.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.net2.ApiClient;
import com.solbeno.util.ToastUtils;

/**
 * 设置新密码页
 * Opened by UserGetPwdActivity with the extras "mobile" and "code". ApiClient.resetPassword sends the new
 * password and the code to resetPassword.
 */
public class UserSetPwdActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;

    private EditText passwordEdit;
    private EditText passwordAgainEdit;
    private Button submitButton;

    private void initViews() {
        this.backButton = (ImageButton) findViewById(R.id.btnBack);
        this.passwordEdit = (EditText) findViewById(R.id.editPassword);
        this.passwordAgainEdit = (EditText) findViewById(R.id.editPasswordAgain);
        this.submitButton = (Button) findViewById(R.id.btnSub);

        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void load() {
    }

    @Override
    public void onClick(View v) {
        if (v.equals(this.backButton)) {
            this.finish();
        } else if (v.equals(this.submitButton)) {
            // Both fields are trimmed before comparing, so surrounding spaces neither count as a
            // password nor cause a mismatch.
            String password = this.passwordEdit.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showLong("新密码不能为空!");
                return;
            }
            // The emptiness check comes first, so two blank fields get the empty-password message
            // rather than passing as a match.
            if (!password.equals(this.passwordAgainEdit.getText().toString().trim())) {
                ToastUtils.showLong("两次密码输入不一致，请重新输入!");
                return;
            }
            // The extras are read at submit time; when absent, getStringExtra gives null for
            // mobile and code.
            ApiClient.resetPassword(context, getIntent().getStringExtra("mobile"), password,
                    getIntent().getStringExtra("code"), new SetPwdCallback(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set_pwd);
        this.initViews();
    }

}
