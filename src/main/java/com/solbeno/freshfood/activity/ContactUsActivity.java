/*
 * Shows service contact details and lets the user dial the service phone. initViews binds the five
 * text views, sends ApiClient.getContactUs with ContactInfoCallback, and wires the back, home and
 * phone-icon clicks. onCreate then calls checkNetworkAndLoad. The phone icon opens a confirmation
 * dialog whose buttons go to CallClickListener and DismissClickListener.
 */
package com.solbeno.freshfood.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.net2.ApiClient;

public class ContactUsActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton backButton;
    private ImageView navIcon;
    private ImageView phoneIcon;
    
    TextView phoneView, faxView, emailView, timeView, addressView;

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.btnBack);
        navIcon = (ImageView) findViewById(R.id.tab_main_nav_ivIcon);
        phoneIcon = (ImageView) findViewById(R.id.ImgSerPhone);
        
        phoneView = (TextView) findViewById(R.id.servPhone);
        faxView = (TextView) findViewById(R.id.servFax);
        emailView = (TextView) findViewById(R.id.servEmail);
        timeView = (TextView) findViewById(R.id.servTime);
        addressView = (TextView) findViewById(R.id.servAddress);
        // The contact details come from getContactUs through ContactInfoCallback. They are not
        // loaded in load(), which is empty here.
        loadContactInfo();

        backButton.setOnClickListener(this);
        navIcon.setOnClickListener(this);
        phoneIcon.setOnClickListener(this);
    }

    /**
     * Called once, from initViews. Until the reply is handled, the text views keep the text from
     * the layout.
     */
    private void loadContactInfo() {
        ApiClient.getContactUs(context,
                new ContactInfoCallback(this));
	}
    
    private void showDialPrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The number is read from phoneView when the dialog is built, so the dialog quotes
        // whatever that view shows at that moment, trimmed of surrounding spaces.
        builder.setMessage("拨打电话:" + phoneView.getText().toString().trim() + "?");
        builder.setPositiveButton("确定", new CallClickListener(this));
        builder.setNegativeButton("取消", new DismissClickListener(this));
        builder.create().show();
    }

    @Override
    public void load() {
        
    }

    public void onClick(View view) {
        if (view.equals(backButton)) {
        	finish();
        }
        else if (view.equals(navIcon)) {
            startActivity(new Intent(ContactUsActivity.this, MainActivity.class));
        }
        else if (view.equals(phoneIcon)) {
        	showDialPrompt();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);
        initViews();
        // This runs after the contact request has already been sent from initViews.
        checkNetworkAndLoad();
    }

}
