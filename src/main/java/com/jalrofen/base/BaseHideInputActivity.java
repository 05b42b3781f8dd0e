/*
 * Hides the soft keyboard when a touch starts outside the focused text field, then passes the
 * touch on as usual.
 */
package com.jalrofen.base;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * A screen with input fields: a touch outside the focused field hides the keyboard.
 */
public class BaseHideInputActivity extends BaseActivity {

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event is checked, so a drag that starts inside the field and moves out
        // does not hide the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focused = getCurrentFocus();
            if (focused instanceof EditText) {
                Rect rect = new Rect();
                focused.getGlobalVisibleRect(rect);
                if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the touch still reaches whatever view it landed on,
        // whether or not the keyboard was hidden.
        return super.dispatchTouchEvent(ev);
    }
}
