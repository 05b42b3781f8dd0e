package com.jalrofen.adapter.course;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrofen.R;
import com.jalrofen.bean.result.Course;
import com.jalrofen.image.ImageLoader;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * Lists the user's courses with courseware and exam counts, a type label and reading progress.
 */
public class MyCourseAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCourse(helper, (Course) item);
    }


    public MyCourseAdapter(@Nullable List data) {
        this(R.layout.item_learning_course, data);
    }

    public MyCourseAdapter(@LayoutRes int layoutResId,
                           @Nullable List data) {
        super(layoutResId, data);
    }


    protected void bindCourse(BaseViewHolder holder, Course course) {
        holder.setText(R.id.tv_title, course.getName())
                .setText(R.id.tv_course_ware_count, String.valueOf(course.getCourseWareCount()))
                .setText(R.id.tv_test_count, String.valueOf(course.getExamCount()));
        // Types other than 0 and 1 leave tv_course_type unchanged.
        if (course.getType() == 0) {
            holder.setText(R.id.tv_course_type, "公开课");
        } else if (course.getType() == 1) {
            holder.setText(R.id.tv_course_type, "专业课");
        }
        ProgressBar progressBar = holder.getView(R.id.progress);
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
        numberFormat.setMaximumFractionDigits(2); //设置百分比小数位数
        // The read ratio is rounded to two decimals as text and then parsed back. For example, 2
        // of 3 read gives 0.6667, then "0.67", then 67%. The text is US-formatted so that it parses
        // back in any locale; with no courseware the ratio is NaN, which parses back and shows 0%.
        float readRatio = Float.parseFloat(numberFormat.format((float) course.getCourseWareReadCount() / course.getCourseWareCount()));//格式化数据
        // The bar and the label both use the same truncated whole percentage.
        progressBar.setProgress((int) (readRatio * 100));
        holder.setText(R.id.tv_pro, (int) (readRatio * 100) + "%");
        ImageLoader.with(mContext).load(course.getCover())
                .error(R.drawable.img_80x80)
                .placeholder(R.drawable.img_80x80)
                .transition(new DrawableTransitionOptions().crossFade())
                .into((ImageView) holder.getView(R.id.iv));
    }
}
