/*
 * Shows a two-pane picker for one course: the left list holds three fixed levels, and the right
 * list shows the rows of whichever level is selected. Clicking a left row stores its position in
 * index and calls getData, which asks one of three presenters for stages of courseID, indexes of
 * courseStageID or scores of courseStageIndexID. Each presenter answers through its own AbsView,
 * which rebuilds one CommonObj list and passes it to bindListDownTowData to fill or refresh the
 * single shared right-side adapter. Clicking a right row records that level's id as the key for
 * the next level; on the third level it hides both lists and hands the chosen score to the
 * CallBack.
 */
package com.jalnolio.uacademic.mvp.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.CourseStage;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndex;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScore;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.CommonObj;
import com.jalnolio.uacademic.mvp.presenter.CourseStageIndexPresenter;
import com.jalnolio.uacademic.mvp.presenter.CourseStageIndexScorePresenter;
import com.jalnolio.uacademic.mvp.presenter.CourseStagePresenter;
import com.jalnolio.uacademic.mvp.ui.adapter.ListDropDownAdapter;
import com.jalnolio.uacademic.mvp.ui.adapter.ListDropDownTwoAdapter;
import com.jalnolio.uacademic.mvp.view.AbsView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CourseTasksFragment extends Fragment implements AdapterView.OnItemClickListener {
    private static final String TAG = CourseTasksFragment.class.getSimpleName();
    @BindView(R.id.left_sort)
    ListView leftSort;
    @BindView(R.id.right_sort)
    ListView rightSort;
    private ListDropDownTwoAdapter adapter;
    /**
     * Right-side rows for level 0, one per course stage, each holding the stage id.
     */
    private List<CommonObj> courseStageList = new ArrayList<>();
    /**
     * Right-side rows for level 1, one per stage index, named by its index name.
     */
    private List<CommonObj> courseIndexStageList = new ArrayList<>();
    /**
     * Right-side rows for level 2; courseStageIndexScores below holds the full score objects in
     * the same order, so one clicked position selects both the row id and the object given to the
     * callback.
     */
    private List<CommonObj> courseIndexStageScoreList = new ArrayList<>();
    private List<CourseStageIndexScore> courseStageIndexScores = new ArrayList<>();
    /**
     * Position of the selected left row, 0 to 2; getData and the right-row click handler branch on
     * it, and onResume reloads unless it is -1.
     */
    private int index = 0;
    private ListDropDownAdapter leftSortAdapter = null;
    private static final int LEFT_SORT_INDEX_0 = 0;
    private static final int LEFT_SORT_INDEX_1 = 1;
    private static final int LEFT_SORT_INDEX_2 = 2;
    /**
     * Labels of the three left rows; their positions 0, 1 and 2 match the LEFT_SORT_INDEX
     * constants.
     */
    private String[] headers = {"任务", "环节", "评价"};
    private static final String COURSE_ID = "course_id";
    String courseID;//课程ID
    /**
     * Ids chosen at each level; each is the query key for the next level's request in getData and
     * is handed to the right adapter together with that level's list.
     */
    String courseStageID;
    String courseStageIndexID;
    String courseStageIndexScoreID;
    /**
     * False until a right row is clicked and reset by every left-row click; while it is false,
     * bindListDownTowData scrolls the right list to the adapter's temp position.
     */
    private boolean isRightSortClick = false;
    /**
     * Request type passed to getAllCourseStages; courseStagePresenterView ignores resultColl calls
     * carrying any other type.
     */
    private static final int RESULT_TYPE_7 = 7;
    private CourseStageIndexScore courseStageIndexScore;
    Unbinder unbinder;

    /**
     * Receives course stage results; on error it empties only the stage list and redraws through
     * the existing adapter, if any.
     */
    AbsView<CourseStage> courseStagePresenterView = new AbsView<CourseStage>() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void showError(String error) {
            courseStageList.clear();
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void resultColl(int type, CollObj<CourseStage> courseStageCollObj) {
            super.resultColl(type, courseStageCollObj);
            if (type == RESULT_TYPE_7) {
                CommonObj commonObj;
                courseStageList.clear();
                // With no document the list stays empty and is still bound, so old rows are
                // replaced by nothing.
                if (null != courseStageCollObj.getmDoc()) {
                    for (int i = 0; i < courseStageCollObj.getmDoc().getDocs().size(); i++) {
                        commonObj = new CommonObj();
                        // Row text is the manual percent in brackets before the stage name, e.g.
                        // percent 40 and name "Lab" give "(40%)Lab".
                        commonObj.setName("(" + courseStageCollObj.getmDoc().getDocs().get(i).getPercent_manual() + "%)" + courseStageCollObj.getmDoc().getDocs().get(i).getCourse_stage_name());
                        commonObj.setId(courseStageCollObj.getmDoc().getDocs().get(i).getId().getId());
                        courseStageList.add(commonObj);
                    }
                }
                bindListDownTowData(courseStageList, courseStageID);
            }
        }
    };
    /**
     * Receives stage index results; unlike the stage view it does not check a result type.
     */
    AbsView<CourseStageIndex> courseStageIndexView = new AbsView<CourseStageIndex>() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void showError(String error) {
            courseIndexStageList.clear();
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void resultColl(CollObj<CourseStageIndex> courseStageIndexCollObj) {
            super.resultColl(courseStageIndexCollObj);
            CommonObj commonObj;
            courseIndexStageList.clear();
            if (null != courseStageIndexCollObj.getmDoc()) {
                for (int i = 0; i < courseStageIndexCollObj.getmDoc().getDocs().size(); i++) {
                    commonObj = new CommonObj();
                    commonObj.setName(courseStageIndexCollObj.getmDoc().getDocs().get(i).getIndex_name());
                    commonObj.setId(courseStageIndexCollObj.getmDoc().getDocs().get(i).getId().getId());
                    courseIndexStageList.add(commonObj);
                }
            }
            bindListDownTowData(courseIndexStageList, courseStageIndexID);
        }
    };
    /**
     * Receives score results and, besides the row list, keeps the full score objects so a clicked
     * row can be passed to the callback.
     */
    AbsView<CourseStageIndexScore> courseStageIndexScoreView = new AbsView<CourseStageIndexScore>() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void showError(String error) {
            courseIndexStageScoreList.clear();
            courseStageIndexScores.clear();
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void resultColl(CollObj<CourseStageIndexScore> courseStageIndexScoreCollObj) {
            super.resultColl(courseStageIndexScoreCollObj);
            // After this call adapter is non-null unless the views are unbound; the
            // notifyDataSetChanged calls below are what show the rows filled in afterwards.
            bindListDownTowData(courseIndexStageScoreList, courseStageIndexScoreID);
            // Both lists are cleared and rebuilt together so that row position i always refers to
            // score object i.
            if (null != courseStageIndexScoreCollObj.getmDoc()) {
                courseIndexStageScoreList.clear();
                courseStageIndexScores.clear();
                for (int i = 0; i < courseStageIndexScoreCollObj.getmDoc().getDocs().size(); i++) {
                    CommonObj commonObj = new CommonObj();
                    commonObj.setId(courseStageIndexScoreCollObj.getmDoc().getDocs().get(i).getId().getId());
                    commonObj.setName("(" + courseStageIndexScoreCollObj.getmDoc().getDocs().get(i).getPercent_manual() + "%)" + courseStageIndexScoreCollObj.getmDoc().getDocs().get(i).getIndex_score_name());
                    courseIndexStageScoreList.add(commonObj);
                }
                // Added after the loop in document order, the same order used for the rows.
                courseStageIndexScores.addAll(courseStageIndexScoreCollObj.getmDoc().getDocs());
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                courseIndexStageScoreList.clear();
                courseStageIndexScores.clear();
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Each presenter is built with one of the views above during field initialisation, so its
     * results always arrive there.
     */
    private CourseStagePresenter courseStagePresenter = new CourseStagePresenter(courseStagePresenterView);
    private CourseStageIndexPresenter courseStageIndexPresenter = new CourseStageIndexPresenter(courseStageIndexView);
    private CourseStageIndexScorePresenter courseStageIndexScorePresenter = new CourseStageIndexScorePresenter(courseStageIndexScoreView);


    /**
     * Puts list on the right ListView: when adapter is null a new one is created over the list,
     * otherwise the list and id go through reFresh. Because the lists are the fields above,
     * callers that only change their contents can redraw with notifyDataSetChanged.
     */
    private void bindListDownTowData(List<CommonObj> list, String id) {
        // Null after onDestroyView unbinds, while a request may still complete; onResume reloads.
        if (rightSort == null) {
            return;
        }
        if (adapter == null) {
            adapter = new ListDropDownTwoAdapter(getActivity(), list, id);
            rightSort.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            adapter.reFresh(list, id);
            if (!isRightSortClick) {
                rightSort.setSelection(adapter.getTempPosition());
            }
        }
    }


    /**
     * Stores the course id in the arguments bundle so it is restored with the fragment; onCreate
     * reads it back into courseID.
     */
    public static CourseTasksFragment newInstance(String courseID) {
        CourseTasksFragment fragment = new CourseTasksFragment();
        Bundle args = new Bundle();
        args.putString(COURSE_ID, courseID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments courseID stays null and a level 0 request is still sent with it.
        if (getArguments() != null) {
            courseID =  getArguments().getString(COURSE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_course_tasks, container, false);
        // Must come before the listener and adapter calls below, because it is what assigns
        // leftSort and rightSort.
        unbinder = ButterKnife.bind(this, view);
        leftSort.setOnItemClickListener(this);
        leftSortAdapter = new ListDropDownAdapter(getContext(), Arrays.asList(headers));
        leftSort.setAdapter(leftSortAdapter);
        leftSortAdapter.notifyDataSetChanged();
        // Needs leftSortAdapter set on leftSort first; without an adapter it returns and rightSort
        // keeps its layout height.
        setListViewHeightBasedOnChildren();
        rightSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before getData so the refresh that follows keeps the current scroll
                // position.
                isRightSortClick = true;
                // Each level only records its id when position lies inside its current list; that
                // id is what the next level will query with.
                if (index == LEFT_SORT_INDEX_0 && null != courseStageList && courseStageList.size() > 0) {
                    if (position < courseStageList.size())
                        courseStageID = courseStageList.get(position).getId();
                } else if (index == LEFT_SORT_INDEX_1 && null != courseIndexStageList && courseIndexStageList.size() > 0) {
                    if (position < courseIndexStageList.size())
                        courseStageIndexID = courseIndexStageList.get(position).getId();
                } else if (index == LEFT_SORT_INDEX_2 && position < courseIndexStageScoreList.size()) {
                    courseStageIndexScoreID = courseIndexStageScoreList.get(position).getId();
                    courseStageIndexScore = courseStageIndexScores.get(position);
                    showCourseStageIndexScoreDetailsFrame();
                }
                // Shows the tapped row's icon through its view holder, then reloads the current
                // level so the adapter receives the newly chosen id.
                ListDropDownTwoAdapter.ViewHolder viewHolder = (ListDropDownTwoAdapter.ViewHolder) view.getTag();
                viewHolder.img.setVisibility(View.VISIBLE);
                getData(index);
            }
        });
        // When a score was already chosen before the view was recreated, both lists are hidden
        // again and the callback fires once more with the stored score.
        if (!TextUtils.isEmpty(courseStageIndexScoreID)) {
            showCourseStageIndexScoreDetailsFrame();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forces the next bind to create a new adapter on the current rightSort instead of
        // refreshing one set on a ListView from an earlier view.
        adapter = null;
        if (index != -1) {
            Log.d(TAG, "onResume index:" + index);
            // Restores the left highlight and reloads the level that was active before the
            // fragment paused.
            leftSortAdapter.setCheckItem(index);
            getData(index);
        }
    }

    /**
     * Hides both lists and passes courseStageIndexScore to the callback if one has been set.
     */
    private void showCourseStageIndexScoreDetailsFrame() {
        leftSort.setVisibility(View.GONE);
        rightSort.setVisibility(View.GONE);
        if (null != callBack) {
            callBack.getResult(courseStageIndexScore);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets leftSort and rightSort to null; presenters may still answer later, which is why
        // bindListDownTowData returns early when rightSort is null.
        unbinder.unbind();
    }

    /**
     * Left-row click: switches level, shows the right list again because a score pick may have
     * hidden it, and loads that level.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        isRightSortClick = false;
        leftSortAdapter.setCheckItem(position);
        index = position;
        rightSort.setVisibility(View.VISIBLE);
        getData(position);
    }

    /**
     * The parameter shadows the field. For each level, if the key chosen one level up is empty and
     * an adapter exists, all three lists are cleared and redrawn so stale rows disappear; the
     * request is sent even with the empty key, and "1" goes unchanged to every presenter.
     */
    private void getData(int index) {
        if (index == LEFT_SORT_INDEX_0) {
            if (TextUtils.isEmpty(courseID) && null != adapter) {
                courseStageList.clear();
                courseIndexStageList.clear();
                courseIndexStageScoreList.clear();
                adapter.notifyDataSetChanged();
            }
            courseStagePresenter.getAllCourseStages("1", courseID, RESULT_TYPE_7);
        } else if (index == LEFT_SORT_INDEX_1) {
            if (TextUtils.isEmpty(courseStageID) && null != adapter) {
                courseStageList.clear();
                courseIndexStageList.clear();
                courseIndexStageScoreList.clear();
                adapter.notifyDataSetChanged();
            }
            courseStageIndexPresenter.getAllCourseStageIndexs("1", courseStageID);
        } else if (index == LEFT_SORT_INDEX_2) {
            if (TextUtils.isEmpty(courseStageIndexID) && null != adapter) {
                courseStageList.clear();
                courseIndexStageList.clear();
                courseIndexStageScoreList.clear();
                adapter.notifyDataSetChanged();
            }
            courseStageIndexScorePresenter.getCourseStageIndexScores("1", courseStageIndexID);
        }
    }

    private CallBack callBack;

    //点击列表回调
    public interface CallBack {
        /**
         * Receives the score picked at the third level.
         */
        void getResult(CourseStageIndexScore item);
    }

    /**
     * May be set at any time; showCourseStageIndexScoreDetailsFrame reads it only when it runs.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Sets rightSort's height to the full height the left list needs: the sum of every item's
     * measured height plus one divider between each pair. E.g. three items of 120 px and a 2 px
     * divider give 360 + 2 * 2 = 364 px.
     */
    public void setListViewHeightBasedOnChildren() {
        // 获取listview的adapter
        ListAdapter listAdapter = leftSort.getAdapter();
        // Returns early if called before leftSort has an adapter.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, leftSort);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = rightSort.getLayoutParams();
        params.height = totalHeight
                + (leftSort.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // 右侧列表高度与左侧列表完整显示所需高度一致
        rightSort.setLayoutParams(params);
    }

}
