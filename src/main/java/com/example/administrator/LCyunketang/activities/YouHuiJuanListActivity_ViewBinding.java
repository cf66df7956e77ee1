/*
 * Binds YouHuiJuanListActivity's five TextView fields and sends clicks on two views, pay and
 * cancel order, to target.onClick. Both listeners are DebouncingOnClickListener instances, so a
 * fast double tap calls onClick only once. The two clickable views are kept in fields so that
 * unbind can remove their listeners, and unbind also nulls the activity's fields. Binding must
 * come after setContentView, and unbind may run only once.
 */
package com.example.administrator.LCyunketang.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.LCyunketang.R;

public class YouHuiJuanListActivity_ViewBinding implements Unbinder {
    private YouHuiJuanListActivity target;

    /**
     * Kept only so unbind can detach the listeners it sets here.
     */
    private View yhjPayClickView;
    private View yhjCancleClickView;

    @UiThread
    public YouHuiJuanListActivity_ViewBinding(YouHuiJuanListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YouHuiJuanListActivity_ViewBinding(final YouHuiJuanListActivity target, View source) {
        this.target = target;
        target.orderType_tv = Utils.findRequiredViewAsType(source, R.id.orderDetailType_tv, "field 'orderType_tv'", TextView.class);
        target.yhj_testName_tv = Utils.findRequiredViewAsType(source, R.id.yhj_testName_tv, "field 'yhj_testName_tv'", TextView.class);
        target.yhj_testPrice_tv = Utils.findRequiredViewAsType(source, R.id.yhj_testPrice_tv, "field 'yhj_testPrice_tv'", TextView.class);
        target.yhjName_click_tv = Utils.findRequiredViewAsType(source, R.id.yhjName_click_tv, "field 'yhjName_click_tv'", TextView.class);
        View view;
        // This one view serves both as the yhjPay_tv field and as a click source.
        view = Utils.findRequiredView(source, R.id.yhj_goPay__tv, "field 'yhjPay_tv' and method 'onClick'");
        target.yhjPay_tv = Utils.castView(view, R.id.yhj_goPay__tv, "field 'yhjPay_tv'", TextView.class);
        yhjPayClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The cancel view gets a click listener but no field on the activity.
        view = Utils.findRequiredView(source, R.id.yhj_cancleOrder_tv, "method 'onClick'");
        yhjCancleClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        YouHuiJuanListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.orderType_tv = null;
        target.yhj_testName_tv = null;
        target.yhj_testPrice_tv = null;
        target.yhjName_click_tv = null;
        target.yhjPay_tv = null;

        // Removing the listener drops the closure that refers to the activity. If the view had not
        // been bound, this line would throw NullPointerException.
        yhjPayClickView.setOnClickListener(null);
        yhjPayClickView = null;

        yhjCancleClickView.setOnClickListener(null);
        yhjCancleClickView = null;
    }
}
