// Stand-in for the modified picker (com.bigkoo.pickerview): a bottom Dialog with up to three NumberPicker columns, 取消 and 确定.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnCustomzedListener;

import java.util.List;

public class CustomizedPickerView<T> {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    private final Context context;
    private final Dialog dialog;
    private final LinearLayout columns;
    private final NumberPicker[] pickers = new NumberPicker[3];
    private OnOptionsSelectListener selectListener;
    private OnCustomzedListener option1Listener;
    private boolean linkage;

    public CustomizedPickerView(Context context) {
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button("取消", Gravity.START);
        TextView ok = button("确定", Gravity.END);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        columns = new LinearLayout(context);
        root.addView(bar);
        root.addView(columns);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window w = dialog.getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(v -> dialog.dismiss());
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            if (selectListener != null) selectListener.onOptionsSelect(value(0), value(1), value(2));
        });
    }

    private TextView button(String text, int gravity) {
        TextView b = new TextView(context);
        b.setText(text);
        b.setTextSize(17);
        b.setTextColor(Color.rgb(0x03, 0x7B, 0xFF));
        b.setGravity(gravity);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        b.setPadding(pad, pad, pad, pad);
        return b;
    }

    private int value(int column) { return pickers[column] == null ? 0 : pickers[column].getValue(); }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) { selectListener = listener; }

    /** Called when the first column changes, to refill the second one (when linkage is on). */
    public void setOption1Listener(OnCustomzedListener listener) { option1Listener = listener; }

    /** One column; items show getPickerViewText() when they have it, else toString(). */
    public void setPicker(List<T> options1) { setPicker(options1, null, null, false); }

    /** One column per non-null list. */
    public void setPicker(List<T> options1, List<T> options2, List<T> options3, boolean linkage) {
        this.linkage = linkage;
        columns.removeAllViews();
        List<?>[] lists = {options1, options2, options3};
        for (int i = 0; i < 3; i++) {
            pickers[i] = null;
            if (lists[i] == null) continue;
            pickers[i] = i == 0 ? new NumberPicker(context) {
                @Override
                public void setValue(int v) {
                    super.setValue(v);
                    relink();
                }
            } : new NumberPicker(context);
            pickers[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            fill(pickers[i], lists[i]);
            columns.addView(pickers[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        if (pickers[0] != null) pickers[0].setOnValueChangedListener((p, o, n) -> relink());
    }

    private void relink() {
        if (linkage && option1Listener != null && pickers[0] != null && pickers[1] != null) {
            fill(pickers[1], option1Listener.getItemListByIndex(pickers[0].getValue()));
        }
    }

    private static void fill(NumberPicker p, List<?> items) {
        int n = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(n, 1)];
        labels[0] = "";
        for (int i = 0; i < n; i++) labels[i] = label(items.get(i));
        p.setDisplayedValues(null);
        p.setMinValue(0);
        p.setMaxValue(labels.length - 1);
        p.setDisplayedValues(labels);
        p.setWrapSelectorWheel(false);
        if (p.getValue() > labels.length - 1) p.setValue(0);
    }

    private static String label(Object item) {
        try {
            return String.valueOf(item.getClass().getMethod("getPickerViewText").invoke(item));
        } catch (Exception e) {
            return String.valueOf(item);
        }
    }

    public void show() { dialog.show(); }

    public void dismiss() { dialog.dismiss(); }
}
