/*
 * The field registers itself as its own editor-action listener, so a later call to
 * setOnEditorActionListener replaces this search handling.
 */
package com.bralanix.uilibrary.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * A one-line search field: the keyboard's search key (or enter) calls the OnSearchClickListener.
 */
public class SearchEditText extends AppCompatEditText implements TextView.OnEditorActionListener {

    private OnSearchClickListener onSearchClickListener;

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // On a single line, enter raises an editor action instead of adding a line break.
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setOnEditorActionListener(this);
    }

    public void setOnSearchClickListener(OnSearchClickListener onSearchClickListener) {
        this.onSearchClickListener = onSearchClickListener;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Either the keyboard reports the search action, or a hardware enter key arrives; only its
        // down event counts, so one press fires once, not twice.
        boolean search = actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN);
        if (!search) {
            return false;
        }
        if (onSearchClickListener != null) {
            try {
                onSearchClickListener.onSearchClick(v);
            } catch (Exception e) {
                // Wraps the listener's checked exception, because onEditorAction cannot throw one.
                throw new RuntimeException(e);
            }
        }
        // The action counts as handled even when no listener is set.
        return true;
    }

    public interface OnSearchClickListener {
        void onSearchClick(View view) throws Exception;
    }
}
