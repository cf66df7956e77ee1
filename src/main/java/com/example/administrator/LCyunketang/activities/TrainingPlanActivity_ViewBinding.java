/*
 * Implements Unbinder for TrainingPlanActivity. The constructor looks up each of six ids in the
 * source view and stores the typed view in the activity's matching field, and unbind sets all six
 * back to null. findRequiredViewAsType fails when an id is absent or its view has another type, so
 * the layout and the field types must stay in step.
 */
package com.example.administrator.LCyunketang.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.LCyunketang.R;

public class TrainingPlanActivity_ViewBinding implements Unbinder {
    private TrainingPlanActivity target;

    @UiThread
    public TrainingPlanActivity_ViewBinding(TrainingPlanActivity target) {
        // Searches the window's decor view, so this constructor only works after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrainingPlanActivity_ViewBinding(TrainingPlanActivity target, View source) {
        this.target = target;

        target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", RelativeLayout.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", AppCompatTextView.class);
        target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mTvCourseName'", AppCompatTextView.class);
        target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", AppCompatTextView.class);
        target.mTvMonthTime = Utils.findRequiredViewAsType(source, R.id.tv_month_time, "field 'mTvMonthTime'", AppCompatTextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind works once: target is cleared before the fields, so a second call throws
        // IllegalStateException.
        TrainingPlanActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTopLayout = null;
        target.mTitleView = null;
        target.mTvCourseName = null;
        target.mTvTotalTime = null;
        target.mTvMonthTime = null;
        target.mRecyclerView = null;
    }
}
