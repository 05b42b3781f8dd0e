/*
 * Shows a list of Professional items, one row per item, with the item's name and a status label
 * chosen from its stage number. BaseQuickAdapter calls convert for each visible row, and convert
 * hands off to bindProfessional; the two fields only hold the views of the row bound most
 * recently.
 */
package com.jalrofen.adapter.personal;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrofen.R;
import com.jalrofen.bean.result.Professional;

import java.util.List;

/**
 * 专业认证状态列表
 */
public class CourseProfessionalListAdapter extends BaseQuickAdapter<Professional, BaseViewHolder> {

    private TextView statusTv;
    private ImageView iconIv;

    public CourseProfessionalListAdapter(int layoutResId, @Nullable List<Professional> data) {
        super(layoutResId, data);
    }

    public CourseProfessionalListAdapter(@Nullable List<Professional> data) {
        this(R.layout.item_professional, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Professional item) {
        bindProfessional(helper, item);
    }

    /**
     * Stages 1, 2 and 3 each get their own label and text color, and any other value, including 0
     * or a negative number, falls to the default label. Every branch sets text, color and icon
     * visibility, so a recycled row keeps nothing from its last item.
     */
    protected void bindProfessional(BaseViewHolder holder, Professional data) {
        holder.setText(R.id.tv_name, data.getName());
        statusTv = holder.getView(R.id.tv_status);
        iconIv = holder.getView(R.id.iv);
        switch (data.getStage()) {
            case 1:
                statusTv.setText("审核中");
                statusTv.setTextColor(Color.parseColor("#ff8a51"));
                iconIv.setVisibility(View.VISIBLE);
                break;
            case 2:
                statusTv.setText("已认证");
                statusTv.setTextColor(Color.parseColor("#64EA27"));
                // INVISIBLE keeps the icon's space in the layout; stage 2 is the only case that
                // hides it.
                iconIv.setVisibility(View.INVISIBLE);
                break;
            case 3:
                statusTv.setText("未通过");
                statusTv.setTextColor(Color.parseColor("#FF5B69"));
                iconIv.setVisibility(View.VISIBLE);
                break;
            default:
                statusTv.setText("未认证");
                statusTv.setTextColor(Color.parseColor("#999999"));
                iconIv.setVisibility(View.VISIBLE);
                break;
        }

    }
}
