/*
 * Binds each CourseWare to a row with its cover, name, a read marker and a type icon with a label.
 * The read marker and type views are set on every bind, because rows are reused and would
 * otherwise show another item's state.
 */
package com.jalrofen.adapter.homepage;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrofen.R;
import com.jalrofen.bean.result.CourseWare;
import com.jalrofen.image.ImageLoader;

import java.util.List;

public class CoursewareListAdapter extends BaseQuickAdapter<CourseWare, BaseViewHolder> {

    public CoursewareListAdapter(@LayoutRes int layoutResId, @Nullable List<CourseWare> data) {
        super(layoutResId, data);
    }

    public CoursewareListAdapter(@Nullable List<CourseWare> data) {
        this(R.layout.item_courseware_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseWare item) {
        convertCourseWare(helper, item);

    }

    protected void convertCourseWare(BaseViewHolder helper, CourseWare item) {

        ImageLoader.with(mContext).load(item.getCover()).placeholder(R.drawable.img_80x80)
                .error(R.drawable.img_80x80).transition(new DrawableTransitionOptions().crossFade())
                .into((ImageView) helper.getView(R.id.iv));
        helper.setText(R.id.tv_title, item.getName());
        ImageView iv_type = helper.getView(R.id.iv_type);
        TextView tv_read = helper.getView(R.id.tv_isread);
        TextView tv_type=helper.getView(R.id.tv_type);
        // A read item shows 已读 in color_fe8a51, and an unread one shows 未读 in color_999999. Both
        // branches set the text and the color, so a reused row never keeps one without the other.
        if (item.isIsRead()) {
            tv_read.setText("已读");
            tv_read.setTextColor(mContext.getResources().getColor(R.color.color_fe8a51));
        } else {
            tv_read.setText("未读");
            tv_read.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        }
        // File type 0 gets the test icon and the 测试 label, and type 1 gets the video icon and the
        // 视频 label. Any other value sets neither, so those views keep what they held before.
        if (item.getFileType() == 0) {
            iv_type.setImageResource(R.drawable.icon_course_test);
            tv_type.setText("测试");
        } else if (item.getFileType() == 1) {
            iv_type.setImageResource(R.drawable.icon_course_video);
            tv_type.setText("视频");
        }
    }
}
