/*
 * Shows the user's yearly study plan: a header with the course name, total hours and monthly
 * hours, and below it a flat list of sub-courses, chapters and numbered sections. onCreate calls
 * initViews to bind the views and set up the translucent header and the list, then calls getData
 * to request the plan with the stored token. A reply with code "00000" goes to updateViews, which
 * fills the header and hands the list built by organizeListData to the inner TrainingPlanAdapter.
 * The bound view fields are used by every step and are valid only between initViews and onDestroy.
 */
package com.example.administrator.LCyunketang.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.administrator.LCyunketang.R;
import com.example.administrator.LCyunketang.beans.TrainingPlanBean;
import com.example.administrator.LCyunketang.interfacecommit.PersonGroupInterfac;
import com.example.administrator.LCyunketang.utils.MHelper;
import com.example.administrator.LCyunketang.utils.RetrofitUtils;
import com.example.administrator.LCyunketang.utils.StatusBarCompat;
import com.example.administrator.LCyunketang.widget.MColorDrawable;
import com.example.administrator.LCyunketang.widget.MDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人中心年度学习计划界面
 */

public class TrainingPlanActivity extends AppCompatActivity {
    /**
     * The six annotated fields are filled when ButterKnife.bind runs in initViews and are set back
     * to null by mUnbinder.unbind() in onDestroy, so they are null outside that window.
     */
    @BindView(R.id.top_layout)
    RelativeLayout mTopLayout;
    @BindView(R.id.title_view)
    AppCompatTextView mTitleView;
    @BindView(R.id.tv_course_name)
    AppCompatTextView mTvCourseName;
    @BindView(R.id.tv_total_time)
    AppCompatTextView mTvTotalTime;
    @BindView(R.id.tv_month_time)
    AppCompatTextView mTvMonthTime;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private Unbinder mUnbinder;
    private TrainingPlanAdapter mPlanAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_plan);
        StatusBarCompat.compat(this, ContextCompat.getColor(this, R.color.person_bar_color));
        initViews();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; a reply that arrives later is dropped by the isDestroyed
        // check in getData, so it never reaches these nulls.
        mUnbinder.unbind();
    }

    /**
     * 获取通知栏高度
     */
    private static int getStatusBarHeight(Activity activity) {
        // Stays -1 when the platform has no status_bar_height dimension, and initViews reads that
        // as no usable height.
        int statusBarHeight = -1;
        int resId = activity.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");

        //根据资源ID获取响应的尺寸值
        if (resId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resId);
        }
        return statusBarHeight;
    }

    /**
     * Public with one View parameter, the signature a layout android:onClick handler needs; it
     * acts like the system back key.
     */
    public void clickBack(View view) {
        onBackPressed();
    }

    private void initViews() {
        // Must run before any bound field is used, because every view field is null until this
        // call.
        mUnbinder = ButterKnife.bind(this);
        mTitleView.setText("本年度学习任务大纲");

        //适配沉浸式状态栏
        int statusBarHeight = getStatusBarHeight(this);
        // With a known height, e.g. 72 px, the window turns translucent so the header draws under
        // the status bar, and its top padding grows by that height (16 + 72 = 88 px) so the title
        // stays below the bar; without one, only the bar colour is set.
        if (statusBarHeight > 0) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Turned off so the system adds no inset of its own on top of the padding added by
            // hand.
            mTopLayout.setFitsSystemWindows(false);
            ViewCompat.setPaddingRelative(
                    mTopLayout,
                    mTopLayout.getPaddingStart(),
                    mTopLayout.getPaddingTop() + statusBarHeight,
                    mTopLayout.getPaddingEnd(),
                    mTopLayout.getPaddingBottom()
            );
        } else {
            StatusBarCompat.compat(this, ContextCompat.getColor(this, R.color.person_bar_color));
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data and stays empty until a plan arrives; with no token it stays empty.
        mPlanAdapter = new TrainingPlanAdapter(null);
        mRecyclerView.setAdapter(mPlanAdapter);

        // Adds a vertical 1 px grey divider between rows, with none after the last row.
        MDividerItemDecoration decoration = new MDividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        MColorDrawable drawable = new MColorDrawable(Color.GRAY)
                .setIntrinsicWidth(1).setIntrinsicHeight(1);
        decoration.setDrawable(drawable);
        decoration.setShowLast(false);
        mRecyclerView.addItemDecoration(decoration);
    }

    private void updateViews(TrainingPlanBean.DataBean dataBean) {
        mTvCourseName.setText(dataBean.getCourseName());
        mTvTotalTime.setText("课程学时：" + dataBean.getCourseHours() + "学时");
        mTvMonthTime.setText("每月学习任务" + dataBean.getMonthHours() + "学时");

        //布局完成后固定当前测量高度，再设置背景图
        mTopLayout.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the header has been measured; pinning that height before the bitmap
                // background is set keeps the image's own size from resizing the header.
                int height = mTopLayout.getMeasuredHeight();
                ViewGroup.LayoutParams params = mTopLayout.getLayoutParams();
                params.height = height;
                mTopLayout.setLayoutParams(params);
                mTopLayout.setBackgroundResource(R.mipmap.person_bg);
            }
        });

        List<MultiItemEntity> listData = organizeListData(dataBean);
        mPlanAdapter.replaceData(listData);
    }

    /**
     * Flattens the tree depth-first into adapter rows, with each sub-course followed by its
     * chapters and each chapter by its sections. For a course with chapter A (sections x, y) and
     * chapter B (section z), the order is course, A, 1、x, 2、y, B, 1、z. A null entry at any level
     * is skipped together with its children.
     */
    private List<MultiItemEntity> organizeListData(TrainingPlanBean.DataBean dataBean) {
        List<MultiItemEntity> listData = new ArrayList<>();
        for (int i = 0; i < dataBean.getChildCourseList().size(); i++) {
            TrainingPlanBean.DataBean.ChildCourseListBean childCourse = dataBean.getChildCourseList().get(i);
            if (childCourse != null) {
                listData.add(childCourse);
                for (int j = 0; j < childCourse.getChapterList().size(); j++) {
                    TrainingPlanBean.DataBean.ChildCourseListBean.ChapterListBean chapter = childCourse.getChapterList().get(j);
                    if (chapter != null) {
                        listData.add(chapter);
                        for (int k = 0; k < chapter.getSelectionList().size(); k++) {
                            TrainingPlanBean.DataBean.ChildCourseListBean.ChapterListBean.SelectionListBean selection = chapter.getSelectionList().get(k);
                            if (selection != null) {
                                // The number restarts at 1 in each chapter and comes from the list
                                // index k, so a null at index 0 makes the first shown section 2.
                                // The prefix is written into the bean itself, so the adapter just
                                // shows getSelectionName.
                                selection.setSelectionName((k + 1) + "、" + selection.getSelectionName());
                                listData.add(selection);
                            }
                        }
                    }
                }
            }
        }
        return listData;
    }

    private void getData() {
        // With an empty token no request is sent, and the header and list keep their initial
        // state.
        String token = MHelper.getToken();
        if (!TextUtils.isEmpty(token)) {

            Call<TrainingPlanBean> request = RetrofitUtils.getInstance().createClass(PersonGroupInterfac.class)
                    .getMyTrainingPlan(token);
            request.enqueue(new Callback<TrainingPlanBean>() {
                @Override
                public void onResponse(@NonNull Call<TrainingPlanBean> call, @NonNull Response<TrainingPlanBean> response) {
                    // A reply that arrives once the activity is finishing or destroyed is dropped,
                    // because the bound views may already be null.
                    if (!isDestroyed() && !isFinishing()) {
                        // A non-2xx status or an empty body shows nothing. A body with code
                        // "00000" fills the screen, and any other code shows its errMsg as a
                        // toast.
                        if (response.isSuccessful() && response.body() != null) {
                            TrainingPlanBean dataVo = response.body();
                            if (TextUtils.equals(dataVo.getCode(), "00000")) {
                                TrainingPlanBean.DataBean data = dataVo.getData();
                                updateViews(data);
                            } else {
                                Toast.makeText(getContext(), dataVo.getErrMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<TrainingPlanBean> call, @NonNull Throwable t) {
                    if (!isDestroyed() && !isFinishing()) {
                        // Network failures are only logged, and the user sees no message.
                        t.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Gives the anonymous callback the activity as its Context, since a bare this there would mean
     * the callback.
     */
    private Context getContext() {
        return this;
    }

    /**
     * Maps item types 1, 2 and 3 to the sub-course, chapter and section layouts. convert casts by
     * view type, so a sub-course must report type 1, a chapter type 2 and a section type 3.
     */
    private class TrainingPlanAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
        TrainingPlanAdapter(List<MultiItemEntity> data) {
            super(data);
            addItemType(1, R.layout.item_list_training_plan_level1);
            addItemType(2, R.layout.item_list_training_plan_level2);
            addItemType(3, R.layout.item_list_training_plan_level3);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
            if (helper.getItemViewType() == 1) {
                TrainingPlanBean.DataBean.ChildCourseListBean childCourse = (TrainingPlanBean.DataBean.ChildCourseListBean) item;
                helper.setText(R.id.text, childCourse.getChildCourseName());
            } else if (helper.getItemViewType() == 2) {
                TrainingPlanBean.DataBean.ChildCourseListBean.ChapterListBean chapter = (TrainingPlanBean.DataBean.ChildCourseListBean.ChapterListBean) item;
                helper.setText(R.id.text, chapter.getChapterName());
            } else if (helper.getItemViewType() == 3) {
                TrainingPlanBean.DataBean.ChildCourseListBean.ChapterListBean.SelectionListBean selection = (TrainingPlanBean.DataBean.ChildCourseListBean.ChapterListBean.SelectionListBean) item;
                helper.setText(R.id.text, selection.getSelectionName());
            }
        }
    }
}
