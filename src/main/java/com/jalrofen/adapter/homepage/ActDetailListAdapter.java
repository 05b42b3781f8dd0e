/*
 * Binds each Article to a row of the given layout, item_act_detail_list by default, loading its
 * cover into R.id.iv and putting its name and description in the two text views. convert only
 * forwards to convertArticle, so a subclass can override convertArticle to change the row.
 */
package com.jalrofen.adapter.homepage;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrofen.R;
import com.jalrofen.bean.result.Article;
import com.jalrofen.image.ImageLoader;

import java.util.List;

public class ActDetailListAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {

    public ActDetailListAdapter(@LayoutRes int layoutResId, @Nullable List<Article> data) {
        super(layoutResId, data);
    }

    public ActDetailListAdapter(@Nullable List<Article> data) {
        this(R.layout.item_act_detail_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        convertArticle(helper,item);

    }

    protected void convertArticle(BaseViewHolder helper, Article item) {
        // The same drawable is shown while the cover loads and kept if loading fails, with a
        // cross-fade once the image arrives.
        ImageLoader.with(mContext).load(item.getCover()).placeholder(R.drawable.img_80x80)
                .error(R.drawable.img_80x80).transition(new DrawableTransitionOptions().crossFade())
                .into((ImageView) helper.getView(R.id.iv));
        helper.setText(R.id.tv_title,item.getName())
                .setText(R.id.tv_desc,item.getDescription());
    }
}
