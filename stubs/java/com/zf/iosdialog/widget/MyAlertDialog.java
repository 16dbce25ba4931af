// Stand-in for the iOS-style dialog (com.zf.iosdialog.widget): a Dialog with title, message, custom view and two buttons, built in code.
package com.zf.iosdialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyAlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView title, msg, negative, positive;
    private FrameLayout content;
    private LinearLayout buttons;

    public MyAlertDialog(Context context) { this.context = context; }

    /** Builds the dialog; call first. */
    public MyAlertDialog builder() {
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setMinimumWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * dp);
        root.setBackground(bg);
        title = text(18, Color.BLACK, (int) (14 * dp));
        title.setTypeface(Typeface.DEFAULT_BOLD);
        msg = text(15, Color.DKGRAY, (int) (10 * dp));
        content = new FrameLayout(context);
        buttons = new LinearLayout(context);
        buttons.setVisibility(View.GONE);
        negative = button(dp);
        positive = button(dp);
        root.addView(title);
        root.addView(msg);
        root.addView(content);
        root.addView(buttons);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(null);
        return this;
    }

    private TextView text(int sp, int color, int pad) {
        TextView t = new TextView(context);
        t.setTextSize(sp);
        t.setTextColor(color);
        t.setGravity(Gravity.CENTER);
        t.setPadding(pad, pad, pad, pad);
        t.setVisibility(View.GONE);
        return t;
    }

    private TextView button(float dp) {
        TextView b = text(17, Color.rgb(0x03, 0x7B, 0xFF), (int) (12 * dp));
        buttons.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return b;
    }

    public MyAlertDialog setTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
        return this;
    }

    public MyAlertDialog setMsg(String text) {
        msg.setText(text);
        msg.setVisibility(View.VISIBLE);
        return this;
    }

    /** Puts the caller's view between the message and the buttons. */
    public MyAlertDialog setView(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        content.removeAllViews();
        content.addView(view);
        return this;
    }

    /** Left button: runs the listener (if any), then closes the dialog. */
    public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(negative, text, listener);
    }

    /** Right button: runs the listener (if any), then closes the dialog. */
    public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(positive, text, listener);
    }

    private MyAlertDialog setButton(TextView b, String text, final View.OnClickListener listener) {
        b.setText(text);
        b.setVisibility(View.VISIBLE);
        buttons.setVisibility(View.VISIBLE);
        b.setOnClickListener(v -> {
            if (listener != null) listener.onClick(v);
            dialog.dismiss();
        });
        return this;
    }

    public void show() { dialog.show(); }

    public void disMiss() { dialog.dismiss(); }
}
