/*
 * Shows a non-cancelable, single-line input dialog with a title, a hint and cancel/confirm
 * actions, and leaves both outcomes to a subclass through onDoConfirm and onCancel. Views are
 * bound in onCreate, so setTitleDes, setEditHint, setDefaultText and getEditText only reach real
 * views after the dialog has been shown once. A TextWatcher turns the confirm button's colour and
 * clickability on or off as the field fills or empties, and it can raise a toast at a length
 * limit. Bindings are released on detach and bound again on a later attach.
 */
package com.bralanix.uilibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.uilibrary.R;
import com.bralanix.uilibrary.util.ToastUtil;

public abstract class EditTextDialog extends Dialog {

    private Unbinder unbinder;

    @BindView(R.id.title_des_tv)
    TextView titleDesTv;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;

    /**
     * The (context, maxLength, des) constructor is the only one that sets this, so the others
     * leave it at zero. Zero turns off both the ems width limit and the length toast.
     */
    private int maxLength;
    private String alertDes;

    public EditTextDialog(@NonNull Context context) {
        super(context);
    }

    public EditTextDialog(@NonNull Context context, int maxLength, String des) {
        super(context);
        this.maxLength = maxLength;
        this.alertDes = des;
    }

    public EditTextDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected EditTextDialog(@NonNull Context context, boolean cancelable, @NonNull DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_text);
        unbinder = ButterKnife.bind(this);
        initView();
        // Because the dialog is not cancelable, back presses and outside taps do nothing, and only
        // a subclass's own dismiss closes it.
        setCancelable(false);
        // This has to come after the bind, because registering the click listener marks the view
        // clickable. Turning it off here keeps confirm disabled until text is typed.
        confirmTv.setClickable(false);
    }

    private void initView() {
        editText.setMaxLines(1);
        if (maxLength > 0) {
            editText.setMaxEms(maxLength);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires only when the length equals maxLength exactly, for example on the eighth
                // character when maxLength is 8, and only if an alert text was given.
                if (maxLength > 0 && s.length() == maxLength) {
                    if (StringUtil.isNotEmpty(alertDes))
                        ToastUtil.showError(getContext(), alertDes);
                }
                // Any non-empty text enables confirm, even text that is only spaces.
                if (s.length() > 0) {
                    confirmTv.setTextColor(getContext().getResources().getColor(R.color.dialog_text));
                    confirmTv.setClickable(true);
                } else {
                    confirmTv.setTextColor(getContext().getResources().getColor(R.color.gray_font));
                    confirmTv.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public void setDefaultText(String text) {
        editText.setText(text);
        // text must be non-null, because its length places the cursor at the end, for example at
        // index 5 for "hello".
        editText.setSelection(text.length());
    }

    public EditTextDialog setTitleDes(String des) {
        titleDesTv.setText(des);
        return this;
    }

    public EditTextDialog setTitleDes(int resId) {
        return setTitleDes(getContext().getResources().getString(resId));
    }

    public EditTextDialog setEditHint(String hint) {
        editText.setHint(hint);
        return this;
    }

    public EditTextDialog setEditHint(int resId) {
        return setEditHint(getContext().getResources().getString(resId));
    }

    @OnClick(R.id.cancel_tv)
    public void onCancelClick(View view) {
        onCancel();
    }

    @OnClick(R.id.confirm_tv)
    public void onConfirmClick(View view) {
        // Passes the raw, untrimmed text. Neither click handler dismisses the dialog, so
        // implementations have to do that themselves.
        onDoConfirm(editText.getText().toString());
    }

    public abstract void onDoConfirm(String des);

    public abstract void onCancel();

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the bound fields when the same instance is shown again after a detach.
        if (unbinder == null)
            unbinder = ButterKnife.bind(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After unbind the view fields are null, so a setter called before the next attach would
        // throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
