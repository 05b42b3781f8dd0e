/*
 * Shows search results as sections, one outer row per Integer code: 0 for courses, 1 for
 * courseware. Binding a row inflates a fresh header, takes the row's nested RecyclerView and
 * builds a child adapter with at most the first three results. When there are more than three, it
 * adds a footer that opens SearchMoreActivity. Clicks in the child list open the detail screen for
 * the chosen course or courseware. titleView, headerView and recyclerView are shared fields:
 * bindSection sets them and the add methods read them, so within one bind they must run in that
 * order.
 */
package com.jalrofen.adapter.course;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrofen.R;
import com.jalrofen.adapter.homepage.CoursewareListAdapter;
import com.jalrofen.bean.result.Course;
import com.jalrofen.bean.result.CourseWare;
import com.jalrofen.main.course.SearchMoreActivity;
import com.jalrofen.main.homepage.course.CourseDetailActivity;
import com.jalrofen.main.homepage.course.courseware.Courseware2DetailActivity;
import com.jalrofen.main.homepage.course.courseware.CoursewareDetailActivity;

import java.io.Serializable;
import java.util.List;

public class SearchResultAdapter extends BaseQuickAdapter {
    private TextView titleView;
    private View headerView;
    private RecyclerView recyclerView;
    /**
     * These are the full result lists given at construction; each section shows a slice of them.
     */
    private List<Course> courses;
    private List<CourseWare> coursewares;

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // The data list must hold Integer section codes; any other item type fails this cast.
        bindSection(holder, (Integer) item);
    }

    public SearchResultAdapter(int layoutResId,
                               @Nullable List data) {
        super(layoutResId, data);
    }


    public SearchResultAdapter(@Nullable List<Integer> data, @Nullable List<Course> courses, @Nullable List<CourseWare> coursewares) {
        this(R.layout.item_search_result, data);
        this.courses = courses;
        this.coursewares = coursewares;
    }

    protected void bindSection(BaseViewHolder holder, Integer type) {
        // A new header is inflated on each bind, so every child adapter gets its own view.
        headerView = View.inflate(mContext, R.layout.search_result_header, null);
        titleView = (TextView) headerView.findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) holder.getView(R.id.rv_item);
        // Codes other than 0 and 1, or a null or empty list for the code, attach no adapter to the
        // row's RecyclerView.
        switch (type) {
            case 0:
                if (courses != null && courses.size() > 0) {
                    addCourseSection();
                }
                break;
            case 1:
                if (coursewares != null && coursewares.size() > 0) {

                    addCoursewareSection();
                }
                break;
        }
    }

    private void addCoursewareSection() {
        titleView.setText("课件");

        final CoursewareListAdapter adapter;

        // subList(0, 3) is a view of the first three entries. With five coursewares, the child
        // shows indexes 0 to 2 and the footer below them.
        if (coursewares.size() > 3)
            adapter = new CoursewareListAdapter(coursewares.subList(0, 3));
        else
            adapter = new CoursewareListAdapter(coursewares);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter.addHeaderView(headerView);
        // Uses the same more-than-three test as above, so the footer appears exactly when the list
        // was cut.
        if (coursewares.size() > 3) {
            View footView = View.inflate(mContext, R.layout.search_more, null);
            adapter.addFooterView(footView);

            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SearchMoreActivity.class);
                    // The courseware footer sends type 0 and the course footer sends 1, the
                    // reverse of the section codes used by bindSection.
                    intent.putExtra("type", 0);
                    mContext.startActivity(intent);
                }
            });
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List data = adapter.getData();
                // position is used as an index into the child adapter's data, which holds only the
                // shown slice. fileType 1 opens CoursewareDetailActivity and any other value opens
                // Courseware2DetailActivity. Both get the item as a Serializable extra.
                if (((CourseWare) data.get(position)).getFileType() == 1) {
                    Intent intent = new Intent(mContext, CoursewareDetailActivity.class);
                    intent.putExtra("courseware", (Serializable) data.get(position));
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, Courseware2DetailActivity.class);
                    intent.putExtra("courseware", (Serializable) data.get(position));
                    mContext.startActivity(intent);
                }
            }
        });
    }

    private void addCourseSection() {
        titleView.setText("课程");
        MyReviewCourseAdapter reviewCourseAdapter = null;
        if (courses.size() > 3)
            reviewCourseAdapter = new MyReviewCourseAdapter(courses.subList(0, 3));
        else
            reviewCourseAdapter = new MyReviewCourseAdapter(courses);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        reviewCourseAdapter.addHeaderView(headerView);
        if (courses.size() > 3) {
            View footView = View.inflate(mContext, R.layout.search_more, null);
            reviewCourseAdapter.addFooterView(footView);

            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SearchMoreActivity.class);
                    intent.putExtra("type", 1);
                    mContext.startActivity(intent);
                }
            });
        }
        recyclerView.setAdapter(reviewCourseAdapter);
        reviewCourseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List datas = adapter.getData();
                Intent intent = new Intent(mContext, CourseDetailActivity.class);
                // Only the course id is passed on, under the key "id".
                intent.putExtra("id", ((Course) datas.get(position)).getId());
                mContext.startActivity(intent);
            }
        });
    }
}
