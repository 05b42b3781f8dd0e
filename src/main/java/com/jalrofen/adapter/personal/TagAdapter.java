/*
 * Shows tags as checkboxes whose text and checked state come from each Tag; convert hands every
 * row to bindTag.
 */
package com.jalrofen.adapter.personal;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrofen.R;
import com.jalrofen.bean.result.Tag;

import java.util.List;

public class TagAdapter extends BaseQuickAdapter<Tag, BaseViewHolder> {

    public TagAdapter(@LayoutRes int layoutResId, @Nullable List<Tag> data) {
        super(layoutResId, data);
    }

    public TagAdapter(@Nullable List<Tag> data) {
        this(R.layout.item_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Tag item) {
        bindTag(helper, item);
    }

    protected void bindTag(BaseViewHolder holder, Tag data) {
        CheckBox cb = holder.getView(R.id.cb_tag);
        cb.setText(data.getTag());
        // The checked state is set from isSelect on every bind, so a recycled checkbox never keeps
        // the previous tag's state.
        cb.setChecked(data.isSelect());
    }
}
