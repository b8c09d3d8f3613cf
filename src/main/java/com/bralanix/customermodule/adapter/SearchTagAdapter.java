/*
 * Supplies the tag views for a flow layout of strings. Each view is built by SearchTagTextView,
 * and when tapped it passes its text to the abstract onTagClickListener, so subclasses decide what
 * a tap does.
 */
package com.bralanix.customermodule.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bralanix.uilibrary.widget.SearchTagTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchTagAdapter extends TagAdapter<String> {
    /**
     * A copy filled in the constructor. getView reads positions from this copy, not from the list
     * handed to the superclass.
     */
    private List<String> stringList = new ArrayList<>();
    private Context context;

    public SearchTagAdapter(List<String> datas, Context context) {
        super(datas);
        this.stringList.clear();
        stringList.addAll(datas);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, final int position, String o) {
        TextView tv = SearchTagTextView.getSearchTagTextView(context, stringList.get(position));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTagClickListener(stringList.get(position));
            }
        });
        return tv;
    }

    public abstract void onTagClickListener(String tagContent);

}
