/*
 * The constructor does all the setup: the title feature is requested before setContentView, as the
 * platform requires, then the bitmap is placed and both buttons route to onClick. A listener may
 * be set at any time before confirm is pressed.
 */
package com.example.administrator.LCyunketang.myviews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.example.administrator.LCyunketang.R;

/**
 * Shows the signature for a last look; confirm tells the listener, both buttons close it.
 */
public class SignatureDialog extends Dialog implements View.OnClickListener {
    private OnSignatureListener listener;

    public interface OnSignatureListener {
        void onSignture();
    }

    public SignatureDialog(Context context, Bitmap bitmap) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_signature);
        ((ImageView) findViewById(R.id.dialog_signature_image)).setImageBitmap(bitmap);
        findViewById(R.id.dialog_confirm).setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
    }

    public void setOnSignatureListener(OnSignatureListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, confirm only closes the dialog, just as cancel does.
        if (v.getId() == R.id.dialog_confirm && listener != null) {
            listener.onSignture();
        }
        dismiss();
    }
}
