/*
 * Lets the user toggle interest tags, loaded from a string-array resource, in a three-column grid,
 * and returns the choice to the caller as one slash-joined string. initTitle has to run before
 * initTagList, because it builds the list that the adapter wraps and marks the tags named in the
 * incoming "tags" extra as selected. Each click flips one tag and rebuilds selectedTags from all
 * selected items. Both back paths return that string under "tags".
 */
package com.jalrofen.main.personal.info;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrofen.R;
import com.jalrofen.databinding.ActivityTagBinding;
import com.jalrofen.adapter.personal.TagAdapter;
import com.jalrofen.base.BaseActivity;
import com.jalrofen.bean.result.Tag;

import java.util.ArrayList;
import java.util.List;

public class TagActivity extends BaseActivity {

    private ActivityTagBinding tagBinding;
    private List<Tag> list;
    /**
     * Slash-joined names of the selected tags, such as "A/C". It starts from the incoming extra,
     * is rebuilt on each click, and is the value that both exits return.
     */
    private String selectedTags;
    private TagAdapter tagAdapter;
    private StringBuilder selectedTagsBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tagBinding = DataBindingUtil.setContentView(this, R.layout.activity_tag);
        //初始化标题和标签数据
        initTitle();
        //初始化标签列表
        initTagList();

    }

    //初始化标签列表
    private void initTagList() {
        // The adapter wraps the list built in initTitle, so initTitle must run first in onCreate.
        tagAdapter = new TagAdapter(list);
        tagBinding.rvTags.setLayoutManager(new GridLayoutManager(this, 3));
        tagBinding.rvTags.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //重置字符串拼接的数据，避免出现重复数据
                List<Tag> data = adapter.getData();
                Tag tag = data.get(position);
                tag.setSelect(!tag.isSelect());
                adapter.notifyItemChanged(position);
                // Rebuilding from every item, rather than editing only the clicked tag, keeps the
                // names in grid order.
                selectedTagsBuilder = new StringBuilder();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isSelect()) {
                        selectedTagsBuilder.append(data.get(i).getTag() + "/");
                    }
                }
                //截去字符串中的 /
                String selectedString = selectedTagsBuilder.toString();
                //记录结果并传递给前页面
                selectedTags = selectedString.length() > 0 ? selectedString.substring(0, selectedString.length() - 1) : "";
            }
        });
    }


    //初始化标题和标签数据
    private void initTitle() {
        tagBinding.setTitle("兴趣爱好");
        String[] tags = getResources().getStringArray(R.array.tags);
        list = new ArrayList<>();
        for (int i = 0; i < tags.length; i++) {
            // Every tag starts unselected, and the third argument is its index in the resource
            // array.
            list.add(new Tag(tags[i], false, i));
        }
        //将之前选中的标签置为选中
        if (getIntent().getStringExtra("tags") != null && getIntent().getStringExtra("tags").length() > 0) {
            selectedTags = getIntent().getStringExtra("tags");
            // "A/C" splits into ["A", "C"]. Names that are not in the resource array are ignored,
            // and the break ends the inner loop at the first match.
            String[] splitTags = selectedTags.split("/");
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < splitTags.length; j++) {
                    if (list.get(i).getTag().equals(splitTags[j])) {
                        list.get(i).setSelect(true);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void back(View view) {
        Intent intent = new Intent();
        // selectedTags is null when no "tags" extra arrived and nothing was clicked. Both exits
        // send the same result with RESULT_OK.
        intent.putExtra("tags", selectedTags);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("tags", selectedTags);
        setResult(RESULT_OK, intent);
        finish();
    }
}
