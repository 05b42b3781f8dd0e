/*
 * Shows the pictures passed in the intent in a ViewPager, starting at the passed position, with a
 * "current/total" title. The list read from the intent is the one source for the adapter, the
 * title and the delete action. Deleting removes the current entry from that list in place and
 * posts the list over EventBus. It then finishes when nothing is left, or else rebuilds the pages
 * and the title.
 */
package com.jalrofen.preview;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrofen.R;
import com.jalrofen.base.BaseActivity;
import com.jalrofen.event.Events;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the chosen pictures from the tapped one. Deleting a picture posts the remaining
 * list as Events.MediaListHolder; deleting the last one closes the screen.
 */
public class PictureExternalPreviewActivity extends BaseActivity {
    private List<LocalMedia> list;
    private ViewPager viewPager;
    private TextView titleText;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_external_preview);
        // A missing extra becomes an empty list, so the adapter, title and delete code never see
        // null.
        list = (List<LocalMedia>) getIntent().getSerializableExtra(PictureConfig.EXTRA_PREVIEW_SELECT_LIST);
        if (list == null) {
            list = new ArrayList<>();
        }
        // Defaults to the first picture; ViewPager clamps a position past the end to the last
        // page.
        int position = getIntent().getIntExtra(PictureConfig.EXTRA_POSITION, 0);
        titleText = findViewById(R.id.tv_title);
        viewPager = findViewById(R.id.preview_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Each page loads the compressed path of its picture.
                Glide.with(PictureExternalPreviewActivity.this).load(list.get(position).getCompressPath()).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The ImageView itself is the page key: isViewFromObject compares it by identity
                // and destroyItem removes it.
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Rebuilds every page after a deletion.
                return POSITION_NONE;
            }
        });
        // Keeps the title in step when the user swipes.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        // For position 0 no page change happens, so onPageSelected does not run, and the title is
        // set directly on the next line.
        viewPager.setCurrentItem(position);
        updateTitle();
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
    }

    private void updateTitle() {
        // For example, the second of five pictures gives "2/5"; getCurrentItem is zero-based,
        // hence the plus one.
        titleText.setText((viewPager.getCurrentItem() + 1) + "/" + list.size());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_delete:
                if (list.size() > 0) {
                    list.remove(viewPager.getCurrentItem());
                    // Posted after every deletion, including the last one, so a listener receives
                    // the empty list before the screen closes.
                    EventBus.getDefault().post(new Events.MediaListHolder(list));
                    if (list.size() == 0) {
                        finish();
                    } else {
                        // Because getItemPosition returns POSITION_NONE, every page is dropped and
                        // rebuilt from the shortened list. The pager keeps the same index, clamped
                        // to the new last page, so it shows the next picture or the new last one.
                        viewPager.getAdapter().notifyDataSetChanged();
                        updateTitle();
                    }
                }
                break;
        }
    }
}
