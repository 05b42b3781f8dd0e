/*
 * Binds each Course to a list row with its cover, name, courseware and exam counts, a course-type
 * label and a learning-status label. Appending an empty string turns each count into text. Each
 * label is set only for the codes listed below.
 */
package com.jalrofen.adapter.homepage;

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

public class MyCourseListAdapter extends BaseQuickAdapter<Course, BaseViewHolder> {

    public MyCourseListAdapter(@Nullable List<Course> data) {
        this(R.layout.item_course_list, data);
    }

    public MyCourseListAdapter(@LayoutRes int layoutResId, @Nullable List<Course> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Course item) {
        convertCourse(helper, item);

    }

    protected void convertCourse(BaseViewHolder helper, Course item) {
        ImageLoader.with(mContext).load(item.getCover()).placeholder(R.drawable.img_80x80)
                .error(R.drawable.img_80x80).transition(new DrawableTransitionOptions().crossFade())
                .into((ImageView) helper.getView(R.id.iv));
        helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_course_ware_count, item.getCourseWareCount() + "")
                .setText(R.id.tv_test_count, item.getExamCount() + "");
        // Type 0 is labelled 公开课 and type 1 is labelled 专业课. Any other type leaves the label as it
        // was.
        if (item.getType() == 0) {
            helper.setText(R.id.tv_course_type,"公开课");
        }else if (item.getType()==1){
            helper.setText(R.id.tv_course_type,"专业课");
        }

        // Status 0, 1 and 2 map to 未学习, 正在学习 and 已完成. Any other value sets no text, so a reused
        // row keeps its earlier label.
        if (item.getCourseLearnStatus()==0){
            helper.setText(R.id.tv_state,"未学习");
        }else if (item.getCourseLearnStatus()==1){
            helper.setText(R.id.tv_state,"正在学习");
        }else if (item.getCourseLearnStatus()==2){
            helper.setText(R.id.tv_state,"已完成");
        }
    }
}
