/*
 * A clickable, centered text view that acts as a two-state switch. The state lives in isChecked,
 * and showState copies it into the text (onText or offText) and into the selected flag. A user
 * click flips the state and then tells the listener. setChecked, updateText and updateBg change
 * only the look and notify nobody.
 */
package com.lanmerix.smartlamp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 开关：显示开/关文字的两态开关，用户点击时切换并通知监听
 */
public class MySwitch extends AppCompatTextView {

    private boolean isChecked;
    private String onText = "ON";
    private String offText = "OFF";
    private OnCheckedChangeListener listener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(View view, boolean isChecked);
    }

    public MySwitch(Context context) {
        this(context, null);
    }

    public MySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The constructor ends with showState, so a new switch shows "OFF" and is not selected.
        setGravity(Gravity.CENTER);
        setClickable(true);
        showState();
    }

    @Override
    public boolean performClick() {
        // only a user's toggle tells the listener; setChecked does not
        setChecked(!isChecked);
        // The listener sees the state after the flip, so a click on an unchecked switch calls
        // onCheckedChanged with true.
        if (listener != null) {
            listener.onCheckedChanged(this, isChecked);
        }
        return super.performClick();
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
        showState();
    }

    public void updateText(String onText, String offText) {
        this.onText = onText;
        this.offText = offText;
        showState();
    }

    public void updateBg(int resId) {
        setBackgroundResource(resId);
    }

    public void setOnCheckListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    private void showState() {
        setText(isChecked ? onText : offText);
        // The selected flag follows the checked state, so a background set through updateBg can
        // draw each state from its selected state.
        setSelected(isChecked);
    }
}
