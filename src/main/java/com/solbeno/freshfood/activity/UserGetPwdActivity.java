/*
 * First step of password recovery. It checks the mobile, requests an SMS code for an existing
 * account while the code button counts down, then passes the mobile and the code to
 * UserSetPwdActivity. countdownSeconds and codeButton are package-visible for
 * GetPwdCountdownHandler, which the click starts with message 0.
 */
package com.solbeno.freshfood.activity;

import android.content.Intent;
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
 * 找回密码页
 * Sends an SMS code to a registered mobile, then hands the mobile and the code to
 * UserSetPwdActivity.
 */
public class UserGetPwdActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;

    private EditText mobileEdit;
    private EditText codeEdit;
    Button codeButton;
    private Button nextButton;

    /**
     * Seconds left on the code button, set to 60 on each code request.
     */
    int countdownSeconds;
    Handler countdownHandler = new GetPwdCountdownHandler(this);

    private void initViews() {
        this.backButton = (ImageButton) findViewById(R.id.btnBack);
        this.mobileEdit = (EditText) findViewById(R.id.editMobile);
        this.codeEdit = (EditText) findViewById(R.id.editCode);
        this.codeButton = (Button) findViewById(R.id.btnCode);
        this.nextButton = (Button) findViewById(R.id.btnNext);

        backButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void load() {
    }

    @Override
    public void onClick(View v) {
        // The mobile is read before any branch, so every button except back is refused with a
        // toast while it is not a valid phone number.
        String mobile = this.mobileEdit.getText().toString().trim();
        if (v.equals(this.backButton)) {
            this.finish();
        } else if (!PhoneUtils.isPhoneNumber(mobile)) {
            ToastUtils.showLong("请输入正确的手机号!");
        } else if (v.equals(this.codeButton)) {
            // The button is disabled and greyed before the request so it cannot be pressed again
            // during the countdown.
            this.codeButton.setClickable(false);
            this.codeButton.setBackgroundColor(getResources().getColor(R.color.gray666));
            this.countdownSeconds = 60;
            this.countdownHandler.sendEmptyMessage(0);
            // "1": the mobile must be registered already.
            ApiClient.sendVerifyCode(context, mobile, "1", new GetPwdCodeCallback(this));
        } else if (v.equals(this.nextButton)) {
            // Only emptiness is checked here; the code itself is judged by the resetPassword
            // request on the next screen.
            String code = this.codeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showLong("验证码不能为空!");
                return;
            }
            Intent intent = new Intent(this, UserSetPwdActivity.class);
            intent.putExtra("mobile", mobile);
            intent.putExtra("code", code);
            // This screen stays open beneath the next one.
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_get_pwd);
        this.initViews();
    }

}
