/*
 * Binds each Area to a row of the given layout, item_rv_area by default, showing only its name.
 */
package com.jalrofen.adapter.homepage;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrofen.R;
import com.jalrofen.bean.result.Area;

import java.util.List;

public class AreaListAdapter extends BaseQuickAdapter<Area, BaseViewHolder> {

    public AreaListAdapter(@LayoutRes int layoutResId, @Nullable List<Area> data) {
        super(layoutResId, data);
    }

    public AreaListAdapter(@Nullable List<Area> data) {
        this(R.layout.item_rv_area, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Area item) {
        // BaseQuickAdapter calls convert once per bound item, and convert only forwards to
        // convertArea, so a subclass overrides convertArea to change the row.
        convertArea(helper, item);

    }

    protected void convertArea(BaseViewHolder helper, Area item) {
        helper.setText(R.id.tv, item.getName());
    }
}
