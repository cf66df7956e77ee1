/*
 * Shows the user's exam progress for the current study package and lets them sign before starting
 * an exam. onResume and each PackageEvent from EventBus read the package id from the application
 * and call httpUserLearnStatus. A reply with code "00000" is stored in statusBean and drawn by
 * initStatus, which sets the status texts and button and moves a car image along a row of marker
 * views with TranslateAnimation. onViewClicked reads the same statusBean to decide what each
 * button does. While the status is 1, a signature is confirmed in a dialog, uploaded as a JPEG by
 * httpSignature, and the returned image path opens the exam screen.
 */
package com.example.administrator.LCyunketang.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.administrator.LCyunketang.DemoApplication;
import com.example.administrator.LCyunketang.R;
import com.example.administrator.LCyunketang.activities.LoginNewActivity;
import com.example.administrator.LCyunketang.activities.SingleExamRecordActivity;
import com.example.administrator.LCyunketang.activities.TestContentActivity1;
import com.example.administrator.LCyunketang.activities.TestLookHaveDoneActivity;
import com.example.administrator.LCyunketang.beans.PUserHeadPhotoBean;
import com.example.administrator.LCyunketang.beans.UserLearnStatusModel;
import com.example.administrator.LCyunketang.event.PackageEvent;
import com.example.administrator.LCyunketang.interfacecommit.UserInfoInterface;
import com.example.administrator.LCyunketang.myviews.SignatureDialog;
import com.example.administrator.LCyunketang.signature.SignatureView;
import com.example.administrator.LCyunketang.utils.RetrofitUtils;
import com.example.administrator.LCyunketang.utils.StringUtil;

import java.io.ByteArrayOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views come from two sources: ButterKnife-bound fields and fields looked up by hand in
 * onCreateView. Only the bound ones are cleared by unbinder.unbind().
 */
public class ExamFragment extends Fragment {
    public static final String TAG = ExamFragment.class.getSimpleName();
    /**
     * Set in onAttach and used for preferences, toasts and intents, including inside network
     * callbacks that can finish after the view is gone.
     */
    private Context context;
    /**
     * Last status from a "00000" reply. It stays null until the first such reply, and every click
     * handler that depends on it returns early or does nothing while it is null.
     */
    private UserLearnStatusModel.LearnStatusBean statusBean;
    /**
     * Read from the "tokenDb" preferences in httpUserLearnStatus, defaulting to an empty string.
     * httpSignature reuses this field without reading it again, so an upload sends the token from
     * the most recent status request.
     */
    private String token;
    private DemoApplication application;

    /**
     * Bound by ButterKnife.bind in onCreateView and set back to null by unbind in onDestroyView.
     */
    @BindView(R.id.exam_status_image)
    ImageView examStatusImage;
    @BindView(R.id.exam_record)
    TextView examRecord;
    @BindView(R.id.exam_status_text_1)
    TextView examStatusText1;
    @BindView(R.id.exam_status_text_2)
    TextView examStatusText2;
    @BindView(R.id.exam_signature)
    SignatureView examSignature;
    @BindView(R.id.exam_signature_text_view)
    TextView signatureTextView;
    @BindView(R.id.exam_button_status)
    TextView examButtonStatus;
    @BindView(R.id.exam_signature_layout)
    LinearLayout examSignatureLayout;
    Unbinder unbinder;

    /**
     * A new dialog is built on each valid submit click, holding the unwhitened signature bitmap
     * for preview.
     */
    private SignatureDialog signatureDialog;
    /**
     * Looked up with findViewById, so these references survive onDestroyView and can point at
     * views of a destroyed layout.
     */
    private ImageView img_car_bg;
    private ImageView img_location;
    private ImageView origin;
    private ImageView img_origin;
    private ImageView origin_white;
    private TextView tv_exam;
    private ImageView img_car;
    private View view_line;
    private ImageView img_location_orange;
    private View view_line_2;
    private ImageView img_qualified;
    private TextView tv_pass;
    /**
     * Horizontal offset in pixels for one leg of the car animation, since TranslateAnimation's
     * float constructor takes absolute values. Status 1 drives one leg (0 to 348), and status 2
     * drives two legs (0 to 348, then 348 to 696).
     */
    float legDistance = 348;
    /**
     * Package id sent with the status request. It is 0 until a package exists, and onEvent keeps
     * the previous value when the application has no current package.
     */
    private int userPackId = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view=inflater.inflate(R.layout.fragment_exam,container,false);
        // Binding must come before the listener setup below, because examSignature is a bound
        // field and is null until then.
        unbinder= ButterKnife.bind(this,view);
        img_car_bg = view.findViewById(R.id.img_car_bg);
        img_location = view.findViewById(R.id.img_location);
        origin = view.findViewById(R.id.origin);
        img_origin = view.findViewById(R.id.img_origin);
        tv_exam = view.findViewById(R.id.tv_exam);
        img_car = view.findViewById(R.id.img_car);
        view_line = view.findViewById(R.id.view_line);
        img_location_orange = view.findViewById(R.id.img_location_orange);
        view_line_2 = view.findViewById(R.id.view_line_2);
        origin_white = view.findViewById(R.id.origin_white);
        img_qualified = view.findViewById(R.id.img_qualified);
        tv_pass = view.findViewById(R.id.tv_pass);
        // Registration is tied to the view lifecycle and paired with unregister in onDestroyView.
        // EventBus throws if the same subscriber registers twice, so it must not also be
        // registered elsewhere without unregistering.
        EventBus.getDefault().register(this);
        application = DemoApplication.getInstance();
        // Both listeners apply the same rule, so the placeholder text shows exactly while the
        // canvas is empty, both during a stroke and after it ends.
        examSignature.setOnSignatureListener(new SignatureView.OnSignatureListener() {
            @Override
            public void onSignature() {
                if (examSignature.isBitmapEmpty()) {
                    signatureTextView.setVisibility(View.VISIBLE);
                } else {
                    signatureTextView.setVisibility(View.GONE);
                }
            }
        });
        examSignature.setOnSignatureOverListener(new SignatureView.OnSignatureOverListener() {
            @Override
            public void onSignatureOver() {
                if (examSignature.isBitmapEmpty()) {
                    signatureTextView.setVisibility(View.VISIBLE);
                } else {
                    signatureTextView.setVisibility(View.GONE);
                }
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView and onResume, so context is available to every later
        // method that reads preferences or builds intents.
        this.context = context;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound views are null, which is why the status callback checks getView()
        // before drawing.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        application = DemoApplication.getInstance();
        Log.d(TAG,"run onResume()");
        // Without a current package no request is made and the idle layout is shown straight away.
        if(application.getCurrentPackage() != null) {
            userPackId = application.getCurrentPackage().getUserPackId();
            httpUserLearnStatus();
        }else{
            initStatusNull();
        }
    }

    /**
     * Delivered on the main thread because the handler may redraw views and starts a Retrofit
     * call. A null event resets the layout, while any non-null event triggers a new status
     * request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PackageEvent event){
        if(event != null){
            // When the package is missing, the request still goes out with the userPackId left
            // over from before.
            if(application.getCurrentPackage() != null){
                userPackId = application.getCurrentPackage().getUserPackId();
            }
            httpUserLearnStatus();
        }else{
            initStatusNull();
        }
    }

    /**
     * Draws the same idle layout as the fallback branch of initStatus, but without touching
     * statusBean.
     */
    private void initStatusNull(){
        // Removes any animation kept by setFillAfter, so the car goes back to its unshifted
        // position.
        img_car_bg.clearAnimation();
        examStatusImage.setImageResource(R.mipmap.image_exam_status_1);
        examRecord.setVisibility(View.GONE);
        examStatusText1.setText(R.string.exam_status_1_1);
        examStatusText2.setVisibility(View.VISIBLE);
        examStatusText2.setText(R.string.exam_status_1_2);
        examSignatureLayout.setVisibility(View.GONE);
        examButtonStatus.setVisibility(View.VISIBLE);
        examButtonStatus.setText("学习中心");
        origin.setImageDrawable(getResources().getDrawable(R.drawable.icon_origin_white));
        tv_exam.setTextColor(getResources().getColor(R.color.white));
        img_location.setVisibility(View.VISIBLE);
        view_line.setVisibility(View.GONE);
        img_location_orange.setVisibility(View.GONE);
        origin_white.setVisibility(View.VISIBLE);
        img_car.setVisibility(View.GONE);
        origin.setImageDrawable(getResources().getDrawable(R.drawable.icon_origin_white));
        tv_exam.setTextColor(getResources().getColor(R.color.white));
        img_car_bg.setVisibility(View.VISIBLE);
        view_line_2.setVisibility(View.GONE);
        origin_white.setImageDrawable(getResources().getDrawable(R.drawable.icon_origin_white));
        img_qualified.setVisibility(View.VISIBLE);
        tv_pass.setTextColor(getResources().getColor(R.color.white));
        origin_white.setVisibility(View.VISIBLE);
    }

    //获取用户学习状态
    private void httpUserLearnStatus() {
        // The token is read again on every call, so a login that happens between requests is
        // picked up.
        token = context.getSharedPreferences("tokenDb", Context.MODE_PRIVATE).getString("token", "");
        UserInfoInterface client = RetrofitUtils.getInstance().createClass(UserInfoInterface.class);
        Call<UserLearnStatusModel> call = client.getUserLearnStatus(token,userPackId);
        call.enqueue(new Callback<UserLearnStatusModel>() {
            @Override
            public void onResponse(Call<UserLearnStatusModel> call, Response<UserLearnStatusModel> response) {
                // A null body is ignored without any message. Only code "00000" updates the
                // status, and the views only while they still exist. Any other code shows the
                // server's errMsg.
                if (response != null && response.body() != null) {
                    if (response.body().getCode().equals("00000")) {
                        // Stored before the getView() check, so the click handlers see the new
                        // status even when the view no longer exists to show it.
                        statusBean = response.body().getData();
                        if (getView() != null) {
                            initStatus();
                        }

                    } else {
                        Toast.makeText(context, response.body().getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserLearnStatusModel> call, Throwable t) {
                // Failures are only logged, so the screen keeps whatever layout it showed last.
                Log.d(TAG, t.getMessage());
            }
        });
    }

    /**
     * Resets the shared track views first, because an earlier call or animation may have left them
     * orange or visible. It then branches on status: 0 and any value other than 1 or 2 give the
     * idle layout, 1 drives one leg, and 2 drives two legs.
     */
    private void initStatus() {
        if (statusBean==null){
            return;
        }
        view_line.setVisibility(View.GONE);
        // Restores the default car drawable, because the end of the status 2 animation swaps it
        // for another image.
        img_car_bg.setImageDrawable(getResources().getDrawable(R.drawable.icon_car));
        origin.setImageDrawable(getResources().getDrawable(R.drawable.icon_origin_white));
        tv_exam.setTextColor(getResources().getColor(R.color.white));
        img_location_orange.setVisibility(View.GONE);
        view_line_2.setVisibility(View.GONE);
        origin_white.setImageDrawable(getResources().getDrawable(R.drawable.icon_origin_white));
        tv_pass.setTextColor(getResources().getColor(R.color.white));
        int status=statusBean.getStatus();
        Log.i("status","状态是========================" +statusBean.getStatus());
        // Status 0 clears the car animation and shows the idle texts, with the button set up to
        // post to EventBus in onViewClicked.
        if (status == 0) {
            img_car_bg.clearAnimation();
            origin.setImageDrawable(getResources().getDrawable(R.drawable.icon_origin_white));
            tv_exam.setTextColor(getResources().getColor(R.color.white));
            img_location.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.GONE);
            img_location_orange.setVisibility(View.GONE);
            origin_white.setVisibility(View.VISIBLE);
            img_car.setVisibility(View.GONE);
            origin_white.setVisibility(View.VISIBLE);
            img_car_bg.setVisibility(View.VISIBLE);
            origin.setImageDrawable(getResources().getDrawable(R.drawable.icon_origin_white));
            tv_exam.setTextColor(getResources().getColor(R.color.white));
            view_line.setVisibility(View.GONE);
            view_line_2.setVisibility(View.GONE);
            origin_white.setImageDrawable(getResources().getDrawable(R.drawable.icon_origin_white));
            img_qualified.setVisibility(View.GONE);
            tv_pass.setTextColor(getResources().getColor(R.color.white));
            examStatusImage.setImageResource(R.mipmap.image_exam_status_1);
            examRecord.setVisibility(View.GONE);
            examStatusText1.setText(R.string.exam_status_1_1);
            examStatusText2.setVisibility(View.VISIBLE);
            examStatusText2.setText(R.string.exam_status_1_2);
            examSignatureLayout.setVisibility(View.GONE);
            examButtonStatus.setVisibility(View.VISIBLE);
            img_qualified.setVisibility(View.VISIBLE);
            examButtonStatus.setText("学习中心");
        } else if (status == 1) {
            //申请考试中
            examRecord.setVisibility(View.VISIBLE);
            examStatusText1.setText(R.string.exam_status_2_1);
            examStatusText2.setVisibility(View.VISIBLE);
            examStatusText2.setText(R.string.exam_status_2_2);
            examSignatureLayout.setVisibility(View.VISIBLE);
            examButtonStatus.setVisibility(View.GONE);
            examSignature.clearCanvas();
            // Worked example: the car moves from x offset 0 to 348 px over 1500 ms, and fillAfter
            // keeps it at 348 after the end.
            TranslateAnimation animation = new TranslateAnimation(0, legDistance, 0, 0);
            animation.setDuration(1500);
            animation.setFillAfter(true);
            // The listener is attached right after startAnimation, which works because the
            // animation only starts on the next draw of the view, so onAnimationStart is still
            // delivered.
            img_car_bg.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    img_car.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // When the first leg finishes, the first marker and its label turn orange and
                    // the line behind the car appears.
                    origin.setImageDrawable(getResources().getDrawable(R.drawable.icon_origin));
                    tv_exam.setTextColor(getResources().getColor(R.color.text_orange));
                    img_location.setVisibility(View.GONE);
                    img_location_orange.setVisibility(View.GONE);
                    view_line.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else if (status == 2) {
//            获得考试的分数后
            examRecord.setVisibility(View.GONE);
            // Status 2 sets the button to the label that onViewClicked maps to lookExam.
            examStatusText1.setText(R.string.exam_status_3_1);
            examStatusText2.setVisibility(View.GONE);
            examSignatureLayout.setVisibility(View.GONE);
            examButtonStatus.setVisibility(View.VISIBLE);
            examButtonStatus.setText("查看试卷");
            // The first leg is the same as for status 1: 0 to 348 px over 1500 ms.
            TranslateAnimation animation = new TranslateAnimation(0, legDistance, 0, 0);
            animation.setDuration(1500);
            animation.setFillAfter(true);
            img_car_bg.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    img_car.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    img_car.setVisibility(View.VISIBLE);
                    origin.setImageDrawable(getResources().getDrawable(R.drawable.icon_origin));
                    tv_exam.setTextColor(getResources().getColor(R.color.text_orange));
                    img_location.setVisibility(View.INVISIBLE);
                    img_location_orange.setVisibility(View.GONE);
                    view_line.setVisibility(View.VISIBLE);
                    // The Handler is created in onAnimationEnd on the main thread, so the second
                    // leg runs there too. Timeline: first leg 0–1500 ms, pause until 3000 ms,
                    // second leg 3000–4500 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The view can be destroyed during the 1500 ms pause, and this check
                            // stops the second leg from animating views of a layout that is gone.
                            if (getView() == null) {
                                return;
                            }
                            // The second leg starts where the first one stopped, at 348, and ends
                            // at 348 + 348 = 696, so the car continues without jumping back.
                            TranslateAnimation animation = new TranslateAnimation(legDistance, legDistance + legDistance, 0, 0);
                            // fillAfter keeps the car at 696 px once the second leg ends.
                            animation.setFillAfter(true);
                            animation.setDuration(1500);
                            img_car_bg.startAnimation(animation);

                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    // The second marker becomes visible as soon as the car leaves
                                    // the first stop.
                                    img_location_orange.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    origin.setImageDrawable(getResources().getDrawable(R.drawable.icon_origin));
                                    tv_exam.setTextColor(getResources().getColor(R.color.text_orange));
                                    img_location.setVisibility(View.INVISIBLE);
                                    view_line.setVisibility(View.VISIBLE);

                                    img_car.setVisibility(View.VISIBLE);
                                    view_line_2.setVisibility(View.VISIBLE);
                                    // At the end of the second leg the second marker, its line and
                                    // its label take the orange style, and the car image is
                                    // swapped.
                                    origin_white.setImageDrawable(getResources().getDrawable(R.drawable.icon_origin));
                                    img_qualified.setVisibility(View.GONE);
                                    img_car_bg.setImageDrawable(getResources().getDrawable(R.drawable.icon_car_heng));
                                    tv_pass.setTextColor(getResources().getColor(R.color.text_orange));
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        }
                    }, 1500);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }else{
            // Any status value outside 0–2 is drawn like status 0, but the button text depends on
            // status 0 in onViewClicked, so pressing it here does nothing.
            img_car_bg.clearAnimation();
            examStatusImage.setImageResource(R.mipmap.image_exam_status_1);
            examRecord.setVisibility(View.GONE);
            examStatusText1.setText(R.string.exam_status_1_1);
            examStatusText2.setVisibility(View.VISIBLE);
            examStatusText2.setText(R.string.exam_status_1_2);
            examSignatureLayout.setVisibility(View.GONE);
            examButtonStatus.setVisibility(View.VISIBLE);
            examButtonStatus.setText("学习中心");
            origin.setImageDrawable(getResources().getDrawable(R.drawable.icon_origin_white));
            tv_exam.setTextColor(getResources().getColor(R.color.white));
            img_location.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.GONE);
            img_location_orange.setVisibility(View.GONE);
            origin_white.setVisibility(View.VISIBLE);
            img_car.setVisibility(View.GONE);
            origin.setImageDrawable(getResources().getDrawable(R.drawable.icon_origin_white));
            tv_exam.setTextColor(getResources().getColor(R.color.white));
            img_car_bg.setVisibility(View.VISIBLE);
            view_line_2.setVisibility(View.GONE);
            origin_white.setImageDrawable(getResources().getDrawable(R.drawable.icon_origin_white));
            img_qualified.setVisibility(View.VISIBLE);
            tv_pass.setTextColor(getResources().getColor(R.color.white));
            origin_white.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ButterKnife sends clicks on these four ids here. Each case reads statusBean at the time of
     * the click, so it reflects the last successful status reply.
     */
    @OnClick({R.id.exam_button_cancel, R.id.exam_record, R.id.exam_button_status, R.id.exam_button_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exam_record:
                // Login state is a boolean in the same "tokenDb" preferences that hold the token,
                // defaulting to false, which sends the user to the login screen.
                boolean isLogin = context.getSharedPreferences("tokenDb",Context.MODE_PRIVATE).getBoolean("isLogin",false);
                if(!isLogin){
                    Intent intent=new Intent(context, LoginNewActivity.class);
                    startActivity(intent);
                }else {
                    if (statusBean == null) {
                        return;
                    }
                    // The record screen opens only in status 1. It gets the library ids of the
                    // current package, which is read again at click time.
                    if (statusBean.getStatus() == 1) {
                        Intent intent = new Intent(context, SingleExamRecordActivity.class);
                        intent.putExtra("lib_id",application.getCurrentPackage().getLibId());
                        intent.putExtra("user_lib_id",application.getCurrentPackage().getUserLibId());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.exam_button_status:
                if (statusBean != null) {
                    int status = statusBean.getStatus();
                    if (status == 0) {
                        // Posts the Integer 9 on the default bus. This fragment subscribes only to
                        // PackageEvent, so it does not receive this event itself.
                        EventBus.getDefault().post(9);
                    } else if (status == 2) {
                        //查看试卷
                        lookExam();
                    }
                }
                break;
            // The cancel button does not need a login; it only clears the canvas, and only in
            // status 1.
            case R.id.exam_button_cancel:
                if (statusBean==null){
                    return;
                }
                //申请考试中可清除屏幕
                if (statusBean.getStatus()==1){
                    examSignature.clearCanvas();
                }
                break;
            case R.id.exam_button_submit:
                // Submitting follows the same gate as the record link: login first, then a
                // non-null status, then status 1, then a non-empty signature.
                boolean isLoginToSubmit = context.getSharedPreferences("tokenDb",Context.MODE_PRIVATE).getBoolean("isLogin",false);
                if(!isLoginToSubmit){
                    Intent intent=new Intent(context, LoginNewActivity.class);
                    startActivity(intent);
                }else {
                    if (statusBean == null) {
                        return;
                    }
                    if (statusBean.getStatus() == 1) {
                        if (examSignature.isBitmapEmpty()) {
                            Toast.makeText(context, "请签名", Toast.LENGTH_SHORT).show();
                        } else {
                            //点击确定进行考试
                            final Bitmap signatureBitmap = examSignature.getWhiteSignatureBitmap();
                            // Two bitmaps are taken from the same canvas: the unwhitened one is
                            // previewed in the dialog, and the white version captured above is the
                            // one uploaded.
                            Bitmap orginBitmap = examSignature.getSignatureBitmap();
                            signatureDialog = new SignatureDialog(context, orginBitmap);
                            signatureDialog.setOnSignatureListener(new SignatureDialog.OnSignatureListener() {
                                @Override
                                public void onSignture() {
                                    // The upload starts only when the dialog reports confirmation,
                                    // so closing the dialog another way sends nothing.
                                    httpSignature(signatureBitmap);
                                }
                            });
                            signatureDialog.show();
                        }
                    }
                }
                break;
        }
    }


    //上传图片
    private void httpSignature(Bitmap signatureBitmap) {
        // The signature is sent as a multipart part named "photo" with the file name "photo.jpg",
        // together with the token field from the last status request.
        byte[] byte_bitmap = getBitmapByte(signatureBitmap);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), byte_bitmap);
        MultipartBody.Part photo = MultipartBody.Part.createFormData("photo", "photo.jpg", requestFile);
        UserInfoInterface client = RetrofitUtils.getInstance().createClass(UserInfoInterface.class);
        Call<PUserHeadPhotoBean> call = client.uploadSignatureImage(photo, token);
        call.enqueue(new Callback<PUserHeadPhotoBean>() {
            @Override
            public void onResponse(Call<PUserHeadPhotoBean> call, Response<PUserHeadPhotoBean> response) {
                // A null body does nothing, and neither does a reply without data or photo URL.
                // The exam screen opens only with a non-empty signature path.
                PUserHeadPhotoBean bean = response.body();
                if (bean != null && bean.getData() != null) {
                    String path = bean.getData().getPhotoUrl();
                    if (path != null && !path.equals("")) {
                        // The exam screen receives both library ids from the current package at
                        // the time the reply arrives, along with the uploaded image path and
                        // examType 0.
                        Intent intent = new Intent(context, TestContentActivity1.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("userLibId", application.getCurrentPackage().getUserLibId());
                        bundle.putInt("quesLibId", application.getCurrentPackage().getLibId());
                        bundle.putString("signatureImagePath", path);
                        bundle.putInt("examType", 0);
                        intent.putExtras(bundle);
                        // Started through the saved context rather than the fragment, so this call
                        // does not depend on the fragment still being attached.
                        context.startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Call<PUserHeadPhotoBean> call, Throwable t) {
                // Only network-level failures show this toast; a reply without data or a photo URL
                // is handled silently in onResponse.
                Toast.makeText(context, "上传签名图片失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 将Bitmap压缩为JPEG字节数组，失败时返回null
     */
    public byte[] getBitmapByte(Bitmap bitmap) {
        byte[] b_bitmap = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Quality 100 is the highest JPEG setting. JPEG has no alpha channel, which is one
            // reason the white-background version of the signature is the one uploaded.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
            // written bytes afterwards.
            out.close();
            b_bitmap = out.toByteArray();
        } catch (Exception e) {
            Log.e("getBitmapByte", StringUtil.getExceptionMessage(e));
        }
        return b_bitmap;
    }

    /**
     * 点击查看试卷
     */
    private void lookExam() {
        // Checked again here because lookExam is reached from a button click, and the login state
        // may have changed since the status was loaded.
        boolean isLogin = context.getSharedPreferences("tokenDb", Context.MODE_PRIVATE).getBoolean("isLogin", false);
        if (!isLogin) {
            Intent intent = new Intent(context, LoginNewActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, TestLookHaveDoneActivity.class);
            Bundle bundle = new Bundle();
            // The exam id is a String in the status bean and is parsed here; for example "123"
            // becomes 123, while non-numeric text makes parseInt throw NumberFormatException.
            bundle.putInt("examScoreId", Integer.parseInt(statusBean.getUserExamId()));
            bundle.putString("paperName", statusBean.getPaperName());
            // testType 2 is passed together with the score id and the paper name; the activity
            // that receives them decides what they mean.
            bundle.putInt("testType", 2);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
