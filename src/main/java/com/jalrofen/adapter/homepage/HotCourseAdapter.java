/*
 * Binds each Course to a tile in item_rv_hot by default. On every bind the cover is sized from the
 * screen width, the course name is shown, and the cover is loaded, with a 150x136 drawable shown
 * while it loads and kept if loading fails.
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
import com.jalrofen.bean.result.Course;
import com.jalrofen.image.ImageLoader;

import java.util.List;

public class HotCourseAdapter extends BaseQuickAdapter<Course, BaseViewHolder> {

    public HotCourseAdapter(@LayoutRes int layoutResId, @Nullable List<Course> data) {
        super(layoutResId, data);
    }

    public HotCourseAdapter(@Nullable List<Course> data) {
        this(R.layout.item_rv_hot, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Course item) {
        convertCourse(helper, item);

    }

    protected void convertCourse(BaseViewHolder helper, Course item) {
        ImageView iv = helper.getView(R.id.iv);
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        // Two fifths of the screen width, 3:2 aspect ratio
        layoutParams.height = MyApplication.mWidth * 2 / 5 * 200 / 300;
        // The width is the same 432 reached in the height's first steps, so that screen gets a 432
        // by 288 tile.
        layoutParams.width = MyApplication.mWidth * 2 / 5;
        iv.setLayoutParams(layoutParams);
        helper.setText(R.id.tv_desc, item.getName());
        ImageLoader.with(mContext).load(item.getCover()).placeholder(R.drawable.img_150x136)
                .error(R.drawable.img_150x136).transition(new DrawableTransitionOptions().crossFade())
                .into(iv);
    }
}
