/*
 * Wires SuggestionAndFeedbackActivity's annotated fields and click handlers to views found under a
 * root view, and undoes that in unbind. The single-argument constructor uses the window's decor
 * view as the root; unbind nulls the fields and detaches the listeners, and a second call throws.
 */
package com.bralanix.customermodule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralanix.customermodule.R;

public class SuggestionAndFeedbackActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the activity's fields; it is null after unbind, which is how a
     * repeated unbind is detected.
     */
    private SuggestionAndFeedbackActivity target;
    private View confirmView;
    private View backView;
    @UiThread
    public SuggestionAndFeedbackActivity_ViewBinding(SuggestionAndFeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public SuggestionAndFeedbackActivity_ViewBinding(final SuggestionAndFeedbackActivity target, View source) {
        this.target = target;
        // Each lookup throws, naming the field, when the id is absent from the layout or the view
        // has another type.
        target.questionDesEt = Utils.findRequiredViewAsType(source, R.id.question_des_et, "field 'questionDesEt'", EditText.class);
        target.questionNumTv = Utils.findRequiredViewAsType(source, R.id.question_num_tv, "field 'questionNumTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.image_recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_Tv, "field 'nameTv'", TextView.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_Tv, "field 'phoneTv'", TextView.class);
        View view;
        // The confirm view is both a field and a click target, so it is found once and then cast.
        view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onConfirmClick'");
        target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
        confirmView = view;
        // The debouncing listener filters rapid repeated clicks before calling onConfirmClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick(p0);
            }
        });
    }
    @Override
    @CallSuper
    public void unbind() {
        SuggestionAndFeedbackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.questionDesEt = null;
        target.questionNumTv = null;
        target.recyclerView = null;
        target.nameTv = null;
        target.phoneTv = null;
        target.confirmTv = null;
        // Listeners are removed along with the references, so the views no longer call back into
        // the released activity.
        confirmView.setOnClickListener(null);
        confirmView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
