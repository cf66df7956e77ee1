/*
 * Shows two portraits side by side, one on the left and one on the right, with a back button that
 * closes the screen. initView loads the left image from the "faceUrl" intent extra. initState then
 * reads the token from the "tokenDb" preferences, requests the user info, and loads the face path
 * from the reply into the right image.
 */
package com.example.administrator.LCyunketang.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.LCyunketang.R;
import com.example.administrator.LCyunketang.beans.UserInfoBean;
import com.example.administrator.LCyunketang.interfacecommit.UserInfoInterface;
import com.example.administrator.LCyunketang.utils.RetrofitUtils;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WarnDetailActivity extends  BaseBarActivity implements View.OnClickListener{

    private ImageView img_left, img_right, img_back;
    /**
     * Holds the face path from the latest successful reply, and stays null until one arrives.
     */
    private String path;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_warn_detail);
            initView();

            initState();
        }

    private void initState() {
        UserInfoInterface userInfoInterface = RetrofitUtils.getInstance().createClass(UserInfoInterface.class);
        SharedPreferences sharedPreferences = getSharedPreferences("tokenDb", MODE_PRIVATE);
        // Defaults to an empty string when no token is saved, and the request is still sent with
        // it.
        String token = sharedPreferences.getString("token", "");
        Call<UserInfoBean> userInfoData = userInfoInterface.getUserInfoData(token);
        userInfoData.enqueue(new Callback<UserInfoBean>() {
            @Override
            public void onResponse(Call<UserInfoBean> call, Response<UserInfoBean> response) {
                if (response!=null && response.body()!=null){
                    Log.i("WarnDetailActivity","lisi======" +response.body().getData());
                    String code = response.body().getCode();
                    // Only code "00000" loads the right image; any other code leaves it unchanged.
                    if (code.equals("00000")){
                        UserInfoBean body = response.body();
                        path = body.getData().getFacePath();
                        if (!TextUtils.isEmpty(path)){
                            // The placeholder shows until the download finishes.
                            Picasso.with(WarnDetailActivity.this).load(path).placeholder(R.mipmap.person_avatar).into(img_right);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<UserInfoBean> call, Throwable t) {

            }
        });
    }

    private void initView(){
        String facePath = getIntent().getStringExtra("faceUrl");
        img_left = findViewById(R.id.ivPortrait_left);
        img_right = findViewById(R.id.ivPortrait_right);
        img_back = findViewById(R.id.exam_archives_back);
        img_back.setOnClickListener(this);
        // The left image is loaded only when the extra is present and non-empty.
        if (!TextUtils.isEmpty(facePath)){
            Picasso.with(this).load(facePath).placeholder(R.mipmap.person_avatar).into(img_left);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back image has this listener, so it is the only id handled.
        switch (v.getId()) {
            case R.id.exam_archives_back:
                WarnDetailActivity.this.finish();
                break;
        }
    }
}
