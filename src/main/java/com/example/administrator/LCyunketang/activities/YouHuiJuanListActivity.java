/*
 * Fills four text views from the starting intent's string extras and keeps the order id for
 * payment. A pay click posts the stored token and that id through OrderInterface; the reply
 * arrives on the main thread, shows a toast and closes the screen on success, while cancel just
 * finishes. ButterKnife binds the views in onCreate, and the binder is released in onDestroy.
 */
package com.example.administrator.LCyunketang.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.administrator.LCyunketang.R;
import com.example.administrator.LCyunketang.beans.PayOrderBean;
import com.example.administrator.LCyunketang.interfacecommit.OrderInterface;
import com.example.administrator.LCyunketang.utils.MHelper;
import com.example.administrator.LCyunketang.utils.RetrofitUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Order with coupon, shown from the intent's extras; pay asks the server, cancel closes.
 */
public class YouHuiJuanListActivity extends BaseBarActivity {
    @BindView(R.id.orderDetailType_tv)
    TextView orderType_tv;
    @BindView(R.id.yhj_testName_tv)
    TextView yhj_testName_tv;
    @BindView(R.id.yhj_testPrice_tv)
    TextView yhj_testPrice_tv;
    @BindView(R.id.yhjName_click_tv)
    TextView yhjName_click_tv;
    @BindView(R.id.yhj_goPay__tv)
    TextView yhjPay_tv;

    /**
     * Returned by ButterKnife.bind; its unbind in onDestroy clears the bound view fields.
     */
    private Unbinder mUnbinder;
    /**
     * Read once from the extra "orderId"; null when the intent lacks that extra.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_hui_juan_list);
        mUnbinder = ButterKnife.bind(this);
        // A missing extra yields null, which setText shows as empty text.
        orderType_tv.setText(getIntent().getStringExtra("orderType"));
        yhj_testName_tv.setText(getIntent().getStringExtra("testName"));
        yhj_testPrice_tv.setText(getIntent().getStringExtra("testPrice"));
        yhjName_click_tv.setText(getIntent().getStringExtra("couponName"));
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, once the views are no longer used.
        mUnbinder.unbind();
    }

    @OnClick({R.id.yhj_goPay__tv, R.id.yhj_cancleOrder_tv})
    public void onClick(View v) {
        // The OnClick annotation routes only these two ids here; any other id would do nothing.
        switch (v.getId()) {
            case R.id.yhj_goPay__tv:
                payOrder();
                break;
            case R.id.yhj_cancleOrder_tv:
                finish();
                break;
        }
    }

    private void payOrder() {
        // The call runs asynchronously, so the screen stays usable while the server decides the
        // outcome.
        RetrofitUtils.getInstance().createClass(OrderInterface.class).payOrder(MHelper.getToken(), orderId)
                .enqueue(new Callback<PayOrderBean>() {
                    @Override
                    public void onResponse(Call<PayOrderBean> call, Response<PayOrderBean> response) {
                        PayOrderBean body = response.body();
                        // A non-2xx status or an empty body gives a null body; that reply, or any
                        // reply arriving once the screen is finishing, is dropped without a toast.
                        if (body == null || isFinishing()) {
                            return;
                        }
                        // Only the exact code "00000" counts as paid; any other code shows the
                        // server's errMsg and keeps the screen open.
                        boolean paid = "00000".equals(body.getCode());
                        toast(paid ? "支付成功" : body.getErrMsg());
                        if (paid) {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<PayOrderBean> call, Throwable t) {
                        // Covers transport and parsing failures alike and shows one fixed message
                        // whatever the cause.
                        toast("网络异常，请稍后再试");
                    }
                });
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
