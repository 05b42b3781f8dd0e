/*
 * Binds one course per row with its name, courseware and exam counts, a type label and a cover
 * image. convert casts each item to Course. SearchResultAdapter uses this adapter for the course
 * section of search results.
 */
package com.jalrofen.adapter.course;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrofen.R;
import com.jalrofen.bean.result.Course;
import com.jalrofen.image.ImageLoader;

import java.util.List;

public class MyReviewCourseAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindReviewCourse(helper, (Course) item);
    }

    public MyReviewCourseAdapter(@Nullable List data) {
        this(R.layout.item_review_course, data);
    }

    public MyReviewCourseAdapter(@LayoutRes int layoutResId,
                                 @Nullable List data) {
        super(layoutResId, data);
    }


    protected void bindReviewCourse(BaseViewHolder holder, Course course) {
        holder.setText(R.id.tv_title, course.getName())
                .setText(R.id.tv_course_ware_count, String.valueOf(course.getCourseWareCount()))
                .setText(R.id.tv_test_count, String.valueOf(course.getExamCount()));
        // Only types 0 and 1 have a label. Any other type leaves the label's current text
        // unchanged.
        if (course.getType() == 0) {
            holder.setText(R.id.tv_course_type, "公开课");
        } else if (course.getType() == 1) {
            holder.setText(R.id.tv_course_type, "专业课");
        }
        // Error and placeholder share one drawable, so a slow or failed cover load shows the same
        // default image.
        ImageLoader.with(mContext).load(course.getCover())
                .error(R.drawable.img_80x80)
                .placeholder(R.drawable.img_80x80)
                .transition(new DrawableTransitionOptions().crossFade())
                .into((ImageView) holder.getView(R.id.iv));
    }
}
