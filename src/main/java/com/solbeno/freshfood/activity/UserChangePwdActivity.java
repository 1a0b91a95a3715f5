/*
 * Change-password screen: it checks the three password fields locally and, only when they pass,
 * sends the change request for the current user's mobile number. Validation runs in onClick in a
 * fixed order and stops at the first failure with a toast. The new password goes into
 * UserChangePwdCallback along with this activity.
 */
package com.solbeno.freshfood.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.App;
import com.solbeno.freshfood.net2.ApiClient;
import com.solbeno.util.ToastUtils;

/**
 * 修改密码页
 * 
 */

public class UserChangePwdActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private ImageView navIcon;

    private EditText oldPwdEdit;
    private EditText newPwdEdit;
    private EditText confirmPwdEdit;
    private Button submitButton;

    private String mobile = "";

    private void initViews() {
        this.backButton = (ImageButton) findViewById(R.id.btnBack);
        this.navIcon = (ImageView) findViewById(R.id.tab_main_nav_ivIcon);
        this.oldPwdEdit = (EditText) findViewById(R.id.EditPsd);
        this.newPwdEdit = (EditText) findViewById(R.id.EditnewPsd);
        this.confirmPwdEdit = (EditText) findViewById(R.id.EditagainPsd);
        this.submitButton = (Button) findViewById(R.id.btnSub);

        // Taken from App.currentUser when the views are set up; the request identifies the account
        // by this number.
        this.mobile = App.currentUser.mobile;

        backButton.setOnClickListener(this);
        navIcon.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void load() {
    }

    @Override
    public void onClick(View v) {
        if (v.equals(this.backButton)) {
            this.finish();
        } else if (v.equals(this.navIcon)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else if (v.equals(this.submitButton)) {
            // All three fields are trimmed before checking, so spaces at either end are dropped
            // from what is sent: " abc " and "abc" compare equal.
            String oldPwd = this.oldPwdEdit.getText().toString().trim();
            if (TextUtils.isEmpty(oldPwd)) {
                ToastUtils.showLong("当前密码不能为空!");
                return;
            }
            String newPwd = this.newPwdEdit.getText().toString().trim();
            if (TextUtils.isEmpty(newPwd)) {
                ToastUtils.showLong("新密码不能为空!");
                return;
            } else {
                String confirmPwd = this.confirmPwdEdit.getText().toString().trim();
                // Runs only when the new password is not empty, so an empty confirmation always
                // fails here because it cannot equal the new password.
                if (!confirmPwd.equals(newPwd)) {
                    ToastUtils.showLong("两次密码输入不一致，请重新输入!");
                    return;
                }
            }
            // Reached only after all three checks pass; the old password is never compared with
            // the new one.
            ApiClient.changePassword(context, mobile, oldPwd, newPwd, new UserChangePwdCallback(this, newPwd));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_change_pwd);
        this.initViews();
        checkNetworkAndLoad();
    }

}
