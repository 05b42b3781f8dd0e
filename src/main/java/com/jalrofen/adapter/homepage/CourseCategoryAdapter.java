/*
 * Binds each Category to a card showing its cover, name and course count. The cover's height is
 * recomputed from the screen width on every bind, before the image is loaded. The cover field is
 * overwritten on each bind, so it holds the view of the row bound last.
 */
package com.jalrofen.adapter.homepage;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrofen.R;
import com.jalrofen.application.MyApplication;
import com.jalrofen.bean.result.Category;
import com.jalrofen.image.ImageLoader;

import java.util.List;

public class CourseCategoryAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {
    private ImageView cover;

    public CourseCategoryAdapter(@LayoutRes int layoutResId, @Nullable List<Category> data) {
        super(layoutResId, data);
    }

    public CourseCategoryAdapter(@Nullable List<Category> data) {
        this(R.layout.item_course_classification, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Category item) {
        convertCategory(helper, item);

    }

    protected void convertCategory(BaseViewHolder helper, Category item) {
        cover = helper.getView(R.id.iv);
        ViewGroup.LayoutParams layoutParams = cover.getLayoutParams();
        // Cover is 1/2.5 of the screen width with a 152:112 aspect ratio
        double width = MyApplication.mWidth / 2.5;
        // Only the height is changed, and the width stays as the layout sets it. For a screen 1080
        // wide, 1080 / 2.5 = 432.0, then 432 * 112 / 152 = 318.3, which the cast truncates to 318.
        layoutParams.height = (int) ((width * 112) / 152);
        cover.setLayoutParams(layoutParams);
        ImageLoader.with(mContext).load(item.getCover()).placeholder(R.drawable.img_80x80)
                .error(R.drawable.img_80x80).transition(new DrawableTransitionOptions().crossFade())
                .into(cover);
        helper.setText(R.id.tv_name, item.getName()).setText(R.id.tv_count, item.getCourseCount() + "");
    }
}
