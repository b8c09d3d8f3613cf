package com.bralanix.customermodule.citypick.adapter;

import android.support.annotation.Nullable;
import android.widget.Filter;
import android.widget.Filterable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanix.basecommonlibrary.util.PinYin4j;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.citypick.util.PinyinUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * City names filtered by what the user types: a name containing the text, or a full pinyin or
 * pinyin initials starting with it ("bj" and "beijing" both find 北京市). The filter rewrites the
 * adapter's own list, which the screen also reads on a click.
 */
public class SearchCityNameAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements Filterable {
    private final List<String> allNames = new ArrayList<>();
    private final List<String> pinYinList = new ArrayList<>();
    private final List<String> initialsList = new ArrayList<>();
    private Filter filter;

    public SearchCityNameAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.city_name_tv, item);
    }

    /**
     * Keeps a copy of the full list with the pinyin of each name; call once the list is filled.
     */
    public void initPinYinList() {
        allNames.clear();
        allNames.addAll(getData());
        pinYinList.clear();
        initialsList.clear();
        for (String name : allNames) {
            pinYinList.add(PinyinUtils.getPinYin(name));
            initialsList.add(PinYin4j.converterToFirstSpell(name));
        }
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    String key = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                    List<String> found = new ArrayList<>();
                    for (int i = 0; i < allNames.size(); i++) {
                        if (key.isEmpty() || allNames.get(i).contains(key)
                                || pinYinList.get(i).startsWith(key) || initialsList.get(i).startsWith(key)) {
                            found.add(allNames.get(i));
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = found;
                    results.count = found.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    getData().clear();
                    getData().addAll((Collection<String>) results.values);
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }
}
