/*
 * Binds each Article to a wide card with its cover, read count, formatted add date and name. The
 * cover height follows the screen width, and the date goes through format, which shortens dates
 * that fall in the current year.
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
import com.jalrofen.bean.result.Article;
import com.jalrofen.image.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SelectArticlesAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {

    public SelectArticlesAdapter(@LayoutRes int layoutResId, @Nullable List<Article> data) {
        super(layoutResId, data);
    }

    public SelectArticlesAdapter(@Nullable List<Article> data) {
        this(R.layout.item_rv_homepage, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        convertArticle(helper,item);

    }

    protected void convertArticle(BaseViewHolder helper, Article item) {
        ImageView iv = helper.getView(R.id.iv);
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        // Multiplying before dividing keeps the integer result close. For a screen 1080 wide, 1080
        // * 152 = 164160, and / 296 = 554.
        layoutParams.height = MyApplication.mWidth * 152 / 296;
        iv.setLayoutParams(layoutParams);
        // format returns null when the date cannot be parsed, and that null is passed to setText
        // unchanged.
        helper.setText(R.id.tv_read_count,item.getReadCount()+"")
                .setText(R.id.tv_date,format(item.getAddDate()))
                .setText(R.id.tv_title,item.getName());
        ImageLoader.with(mContext).load(item.getCover()).placeholder(R.drawable.img_1125x600)
                .error(R.drawable.img_1125x600).transition(new DrawableTransitionOptions().crossFade())
                .into(iv);
    }

    // Omits the year when the date falls in the current year
    private String format(String date){
        // The input must begin with year, month and day separated by slashes.
        // SimpleDateFormat.parse reads from the start of the text and ignores anything that
        // follows, such as a time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat format;
        Calendar calendar=Calendar.getInstance();
        Calendar dateCalendar=Calendar.getInstance();
        Date d=null;
        String s=null;
        try {
            d = dateFormat.parse(date);
            dateCalendar.setTime(d);
            // The current year comes from a new Calendar on each call and is compared only with
            // the parsed date's year. Any other year, earlier or later, gets the longer form.
            if (calendar.get(Calendar.YEAR)==dateCalendar.get(Calendar.YEAR)){
                format=new SimpleDateFormat("MM月dd日");
            }else{
                format=new SimpleDateFormat("yyyy年MM月dd日");
            }
            s=format.format(d);

        } catch (ParseException e) {
            // On a parse error s stays null, so the caller receives null.
            e.printStackTrace();
        }
        return s;
    }
}
