/*
 * Form for sending a complaint, optionally tied to an order and with one picture. The order code
 * arrives in the "code" extra and is shown by onResume. Tapping the choose text opens a dialog
 * whose choice is handled by PhotoChoiceClickListener, and the results come back through
 * onActivityResult. There, request 5001 or 5002 hands the raw image to ImagePicker.processImage,
 * and 5003 resolves the processed image to a file path, previews it and uploads it at once. Submit
 * checks the text and the upload marker before calling ApiClient.submitComment with imageUrl.
 */
package com.solbeno.freshfood.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.App;
import com.solbeno.freshfood.net2.ApiClient;
import com.solbeno.util.ImagePicker;
import com.solbeno.util.ToastUtils;

public class AdviseSubActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private ImageView navIcon;
    private TextView orderNumView;
    private ImageView imageView;
    private TextView chooseView;
    private EditText contentEdit;
    private Button submitButton;
    private String orderCode;
    
    private String imageName = "";
    private String imagePath = "";
    /**
     * imageUrl is package-visible and is read at submit time. The value "-1" blocks submission,
     * and the initial value is sent when no picture was uploaded.
     */
    String imageUrl = "";

    private void initViews() {

        backButton = (ImageButton) findViewById(R.id.btnBack);
        navIcon = (ImageView) findViewById(R.id.tab_main_nav_ivIcon);
        orderNumView = (TextView) findViewById(R.id.TextOrderNum);
        imageView = (ImageView) findViewById(R.id.imageView1);
        chooseView = (TextView) findViewById(R.id.TextChose);
        contentEdit = (EditText) findViewById(R.id.EditContent);
        submitButton = (Button) findViewById(R.id.btnAdvSub);

        backButton.setOnClickListener(this);
        navIcon.setOnClickListener(this);
        chooseView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }
    
    @Override
    public void load() {
        
    }
    
    public void showImagePicker() {
        String[] items = { "拍照", "从手机中选择" };
        new AlertDialog.Builder(this)
        .setTitle("获取图片方式")
        .setItems(items, new PhotoChoiceClickListener(this))
        .setNegativeButton("返回", null).show();
    }
    

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not consulted, so each branch proceeds only on its own null check of the
        // intent data or the ImagePicker field.
        switch (requestCode) {
            // image chosen from the gallery
            case 5002:
                if (data != null && data.getData() != null) {
                    ImagePicker.processImage(this, data.getData());
                }
                break;
            // photo taken with the camera
            case 5001:
                if (ImagePicker.cameraUri != null) {
                    ImagePicker.processImage(this, ImagePicker.cameraUri);
                }
                break;
            // processed image, ready to upload
            case 5003:
                if (ImagePicker.pickedUri != null) {
                    // The processed image's content URI is queried for the MediaStore DATA column
                    // to get a filesystem path, which both the preview and the upload need.
                    Cursor cursor = managedQuery(Uri.parse(ImagePicker.pickedUri.toString()),
                            new String[] { MediaStore.Images.Media.DATA }, null, null, null);
                    
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    imagePath = cursor.getString(columnIndex);
                    
                    // The name is the part after the last slash: "/sdcard/DCIM/a.jpg" gives
                    // "a.jpg", and a path without a slash is kept whole.
                    String[] values = imagePath.split("/");
                    imageName = values[values.length - 1];
                    imageView.setImageURI(Uri.parse(imagePath));
                    
                    // The upload starts as soon as the picture is picked, not on submit, and its
                    // outcome goes to AdviseTextSetter.
                    ApiClient.uploadImage(this, imagePath, new AdviseTextSetter(this));
                }
                break;
            default:
                break;
        }
    }

    public void onClick(View view) {
        if (view.equals(backButton)) {
            // Back opens a fresh AdviseRecordActivity, because AdviseRecordActivity finishes
            // itself when it opens this screen.
            startActivity(new Intent(AdviseSubActivity.this, AdviseRecordActivity.class));
            finish();
        }
        else if (view.equals(navIcon)) {
        	startActivity(new Intent(AdviseSubActivity.this, MainActivity.class));
        }
        else if (view.equals(chooseView)) {
            showImagePicker();
        }
        else if (view.equals(submitButton)) {
        	// Trimming makes text of only spaces count as empty, so it is refused like no text at
        	// all.
        	String content = contentEdit.getText().toString().trim();
        	if(TextUtils.isEmpty(content)) {
                ToastUtils.showLong("投诉内容不能为空!");
        	} else if("-1".equals(imageUrl)) {
                ToastUtils.showLong("图片上传失败，请重新上传图片!");
            } else {
            	ApiClient.submitComment(context,
                        App.currentUser.memberId,
                        content,
                        orderCode,
                        imageUrl,
                      new AdviseSubmitCallback(this));
        	}

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advise_sub);
        orderCode = getIntent().getStringExtra("code");
        initViews();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        if(!TextUtils.isEmpty(orderCode)) {
            orderNumView.setText(orderCode);
        }
    }
}
