// Stand-in for AndroidPicker's cn.qqtheme.framework.picker.OptionPicker (not served): a dialog at the
// bottom of the screen with a cancel/submit bar over the list of options; a tap selects an option,
// submit hands it to the listener.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.qqtheme.framework.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionPicker {
    private final Activity activity;
    private final List<String> items = new ArrayList<>();
    private int selectedIndex;
    private int offset = 3;
    private int topBackgroundColor = Color.WHITE;
    private int topHeightDp = 40;
    private int textSizeSp = 16;
    private float lineSpaceMultiplier = 2.0f;
    private int cancelTextColor = Color.BLACK;
    private int submitTextColor = Color.BLACK;
    private int pressedTextColor = Color.GRAY;
    private int focusTextColor = Color.BLACK;
    private int normalTextColor = Color.GRAY;
    private WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private OnOptionPickListener listener;

    public OptionPicker(Activity activity, List<String> items) {
        this.activity = activity;
        setItems(items);
    }

    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    /** Rows shown above and below the selected one. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setTopBackgroundColor(int color) {
        this.topBackgroundColor = color;
    }

    /** Height of the cancel/submit bar in dp. */
    public void setTopHeight(int heightDp) {
        this.topHeightDp = heightDp;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setSelectedItem(String item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            selectedIndex = index;
        }
    }

    /** Option text size in sp. */
    public void setTextSize(int sizeSp) {
        this.textSizeSp = sizeSp;
    }

    /** Row height as a multiple of the text size. */
    public void setLineSpaceMultiplier(float multiplier) {
        this.lineSpaceMultiplier = multiplier;
    }

    public void setCancelTextColor(int color) {
        this.cancelTextColor = color;
    }

    public void setSubmitTextColor(int color) {
        this.submitTextColor = color;
    }

    public void setPressedTextColor(int color) {
        this.pressedTextColor = color;
    }

    /** Colour of the selected option and of the others. */
    public void setTextColor(int focusColor, int normalColor) {
        this.focusTextColor = focusColor;
        this.normalTextColor = normalColor;
    }

    public void setDividerConfig(WheelView.DividerConfig config) {
        this.dividerConfig = config;
    }

    /** Dialog width in px. */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout top = new LinearLayout(activity);
        top.setBackgroundColor(topBackgroundColor);
        top.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = topButton("取消", cancelTextColor);
        View space = new View(activity);
        TextView submit = topButton("确定", submitTextColor);
        top.addView(cancel);
        top.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        top.addView(submit);
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px(topHeightDp)));

        int rowHeight = (int) (sp(textSizeSp) * lineSpaceMultiplier);
        ListView list = new ListView(activity);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        int inset = (int) (activity.getResources().getDisplayMetrics().widthPixels * dividerConfig.ratio / 2);
        list.setDivider(new InsetDrawable(new ColorDrawable(dividerConfig.color), inset, 0, inset, 0));
        list.setDividerHeight(1);
        list.setAdapter(new ArrayAdapter<String>(activity, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView != null ? (TextView) convertView : new TextView(activity);
                row.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
                row.setGravity(Gravity.CENTER);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
                row.setText(getItem(position));
                row.setTextColor(position == selectedIndex ? focusTextColor : normalTextColor);
                return row;
            }
        });
        if (selectedIndex >= items.size()) {
            selectedIndex = 0;
        }
        // Only a tap changes the selection here; scrolling the list does not. In AndroidPicker's
        // wheel, by contrast, the option scrolled to the centre line becomes the selected one.
        list.setOnItemClickListener((parent, view, position, id) -> {
            selectedIndex = position;
            ((ArrayAdapter<?>) parent.getAdapter()).notifyDataSetChanged();
        });
        list.setSelectionFromTop(selectedIndex, rowHeight * offset);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                rowHeight * (2 * offset + 1)));

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null && selectedIndex < items.size()) {
                listener.onOptionPicked(selectedIndex, items.get(selectedIndex));
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private TextView topButton(String text, int color) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{pressedTextColor, color}));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = px(12);
        button.setPadding(pad, 0, pad, 0);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    private int px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                activity.getResources().getDisplayMetrics());
    }

    private float sp(int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                activity.getResources().getDisplayMetrics());
    }

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }
}
