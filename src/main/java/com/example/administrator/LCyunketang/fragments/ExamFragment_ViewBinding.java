/*
 * The constructor looks up each view by id, writes six straight into ExamFragment's fields and two
 * through the click lookups, and gives four clickable views one shared listener. unbind reverses
 * all of it, and only once: it nulls the fragment's fields, detaches the listener and forgets the
 * views.
 */
package com.example.administrator.LCyunketang.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.LCyunketang.R;
import com.example.administrator.LCyunketang.signature.SignatureView;

/** Binds eight views of ExamFragment and routes four click targets to onViewClicked. */
public class ExamFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the null check there turns a second unbind into an IllegalStateException.
     */
    private ExamFragment target;

    private View examButtonCancelClickView;
    private View examRecordClickView;
    private View examButtonStatusClickView;
    private View examButtonSubmitClickView;

    @UiThread
    public ExamFragment_ViewBinding(final ExamFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is absent from the layout or the view has
        // another type, naming the field in the message.
        target.examStatusImage = Utils.findRequiredViewAsType(source, R.id.exam_status_image, "field 'examStatusImage'", ImageView.class);
        target.examStatusText1 = Utils.findRequiredViewAsType(source, R.id.exam_status_text_1, "field 'examStatusText1'", TextView.class);
        target.examStatusText2 = Utils.findRequiredViewAsType(source, R.id.exam_status_text_2, "field 'examStatusText2'", TextView.class);
        target.examSignature = Utils.findRequiredViewAsType(source, R.id.exam_signature, "field 'examSignature'", SignatureView.class);
        target.signatureTextView = Utils.findRequiredViewAsType(source, R.id.exam_signature_text_view, "field 'signatureTextView'", TextView.class);
        target.examSignatureLayout = Utils.findRequiredViewAsType(source, R.id.exam_signature_layout, "field 'examSignatureLayout'", LinearLayout.class);
        // One listener serves all four views; the debouncing base ignores further clicks until the
        // main thread has run its reset after the first one, so a quick double tap calls
        // onViewClicked once.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        };
        View view;
        // The cancel and submit buttons get the listener but no field; the fragment receives only
        // the clicked View.
        view = Utils.findRequiredView(source, R.id.exam_button_cancel, "method 'onViewClicked'");
        examButtonCancelClickView = view;
        view.setOnClickListener(listener);

        // This view is both a field and a click target, so it is found once and then cast, not
        // looked up twice.
        view = Utils.findRequiredView(source, R.id.exam_record, "field 'examRecord' and method 'onViewClicked'");
        target.examRecord = Utils.castView(view, R.id.exam_record, "field 'examRecord'", TextView.class);
        examRecordClickView = view;
        view.setOnClickListener(listener);

        view = Utils.findRequiredView(source, R.id.exam_button_status, "field 'examButtonStatus' and method 'onViewClicked'");
        target.examButtonStatus = Utils.castView(view, R.id.exam_button_status, "field 'examButtonStatus'", TextView.class);
        examButtonStatusClickView = view;
        view.setOnClickListener(listener);

        view = Utils.findRequiredView(source, R.id.exam_button_submit, "method 'onViewClicked'");
        examButtonSubmitClickView = view;
        view.setOnClickListener(listener);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulled so the fragment holds no views after unbind; reading them later gives null.
        target.examStatusImage = null;
        target.examRecord = null;
        target.examStatusText1 = null;
        target.examStatusText2 = null;
        target.examSignature = null;
        target.signatureTextView = null;
        target.examButtonStatus = null;
        target.examSignatureLayout = null;

        // The listener is removed before the reference is dropped, so a leftover view no longer
        // calls back into the fragment.
        examButtonCancelClickView.setOnClickListener(null);
        examButtonCancelClickView = null;
        examRecordClickView.setOnClickListener(null);
        examRecordClickView = null;
        examButtonStatusClickView.setOnClickListener(null);
        examButtonStatusClickView = null;
        examButtonSubmitClickView.setOnClickListener(null);
        examButtonSubmitClickView = null;
    }
}
