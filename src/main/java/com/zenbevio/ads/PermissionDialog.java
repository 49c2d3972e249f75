/*
 * Shows a fixed-layout dialog with an optional title and icon, a message and two buttons whose
 * clicks go to a ButtonListener. Setters return the dialog so they can be chained before show().
 * onCreate binds the views and wires the clicks, and both onCreate and show() apply the current
 * field values. Touches outside do not close it, and the buttons do not dismiss it themselves, so
 * the listener decides that.
 */
package com.zenbevio.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.smg.bbjjy.pdljymh.my.R;

public class PermissionDialog extends Dialog {

    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    /**
     * -1 means no icon; updateViews() then hides the image view.
     */
    public int iconRes = -1;
    public ButtonListener listener;
    /**
     * When true, the negative button and the divider beside it are both hidden.
     */
    public boolean hideNegative = false;

    public Button negativeButton;
    public Button positiveButton;

    public TextView titleView;
    public TextView messageView;

    public View divider;
    public ImageView iconView;


    public PermissionDialog(Context context) {
        super(context,R.style.CustomDialog);
    }

    public PermissionDialog setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public PermissionDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public PermissionDialog setListener(ButtonListener listener) {
        this.listener = listener;
        return this;
    }

    public PermissionDialog setHideNegative(boolean bool) {
        this.hideNegative = bool;
        return this;
    }

    public PermissionDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    private void bindViews() {
        negativeButton = findViewById(R.id.per_negtive);
        positiveButton = findViewById(R.id.per_positive);
        titleView = findViewById(R.id.per_title);
        messageView = findViewById(R.id.per_message);
        iconView = findViewById(R.id.per_image);
        divider = findViewById(R.id.per_column_line);
    }

    /**
     * Empty or null texts fall back: the title is hidden, the buttons get default labels, and an
     * empty message leaves the layout's text in place. The bound views must exist, so this only
     * runs after bindViews().
     */
    private void updateViews() {
        if(!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        if(!TextUtils.isEmpty(positiveText)) {
            positiveButton.setText(positiveText);
        } else {
            positiveButton.setText("确定");
        }
        if(!TextUtils.isEmpty(negativeText)) {
            negativeButton.setText(negativeText);
        } else {
            negativeButton.setText("取消");
        }

        if(iconRes != -1) {
            iconView.setImageResource(iconRes);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }

        if(hideNegative) {
            divider.setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without a listener, clicks do nothing, and the dialog stays open either way.
     */
    private void setClickListeners() {
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onPositiveClick();
                }
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onNegativeClick();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog);
        // Blocks dismissal by tapping outside, so only the buttons or back handling close the
        // dialog.
        setCanceledOnTouchOutside(false);

        bindViews();
        updateViews();
        setClickListeners();
    }

    @Override
    public void show() {
        super.show();
        updateViews();
    }

    public interface ButtonListener {
        void onPositiveClick();
        void onNegativeClick();
    }
}
