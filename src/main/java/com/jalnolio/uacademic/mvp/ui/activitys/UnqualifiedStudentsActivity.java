/*
 * Builds a list of students who failed, through a chain of asynchronous presenter calls that each
 * start from the result of the one before. initViews asks for semesters; the first semester leads
 * to the current user's courses, then to their course classes, then to the stay classes that fill
 * the spinner. Picking a class loads its users, whose ids go into a group-person query
 * (onRefresh), whose ids go into the unqualified-student query. Those rows are joined to their
 * group persons by id and shown. The callbacks share currentPage, isLoadingMore, keyWord, userIds
 * and ids, so any restart resets them before it queries.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import butterknife.BindView;

import com.jalnolio.uacademic.AcademicApplication;
import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.Course;
import com.jalnolio.uacademic.mvp.entity.CourseClass;
import com.jalnolio.uacademic.mvp.entity.GroupPerson;
import com.jalnolio.uacademic.mvp.entity.Semester;
import com.jalnolio.uacademic.mvp.entity.StayClass;
import com.jalnolio.uacademic.mvp.entity.UnqualifiedStudent;
import com.jalnolio.uacademic.mvp.entity.User;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.CommonObj;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.presenter.CourseClassPresenter;
import com.jalnolio.uacademic.mvp.presenter.CoursePresenter;
import com.jalnolio.uacademic.mvp.presenter.GroupPersonPresenter;
import com.jalnolio.uacademic.mvp.presenter.GroupPersonScorePresenter;
import com.jalnolio.uacademic.mvp.presenter.SemesterPresenter;
import com.jalnolio.uacademic.mvp.presenter.StayClassPresenter;
import com.jalnolio.uacademic.mvp.presenter.UserPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.ui.adapter.CommonObjSpinnerAdapter;
import com.jalnolio.uacademic.mvp.ui.adapter.UnqualifiedStudentsListAdapter;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.MyUtil;
import com.jalnolio.uacademic.widget.BaseMaterialSearchView;
import com.jalnolio.uacademic.widget.DefineLoadMoreView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;

/**
 * The activity is its own pull-to-refresh and load-more listener; initViews registers it with both
 * widgets.
 */
public class UnqualifiedStudentsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        SwipeMenuRecyclerView.LoadMoreListener {

    private static final String TAG = UnqualifiedStudentsActivity.class.getSimpleName();
    @BindView(R.id.sp_stay_class)
    Spinner spStayClass;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Adapter over classlist itself, so the changes made in stayClassView show up after
     * notifyDataSetChanged.
     */
    private CommonObjSpinnerAdapter classAdapter;
    /**
     * Spinner items in position order; onItemSelected reads the class id by position from this
     * list.
     */
    private ArrayList<CommonObj> classlist = new ArrayList<>();
    private ArrayList<User> users = new ArrayList<>();
    /**
     * Rows shown in the list; they build up across pages while isLoadingMore is true and are
     * replaced otherwise.
     */
    private ArrayList<UnqualifiedStudent> unqualifiedStudents = new ArrayList<>();
    /**
     * Page number kept as a string; onLoadMore moves it on with MyUtil.nextPage, and refresh or
     * search sets it back to "1".
     */
    private String currentPage = "1";
    /**
     * Set only while appending a further page. The result callbacks keep earlier rows only when
     * this is true, and onRefresh and a search clear it.
     */
    private boolean isLoadingMore = false;
    /**
     * Filter passed to the group-person query; onRefresh resets it to "", so a refresh drops any
     * active search.
     */
    private String keyWord = "";
    /**
     * Group persons from the last query; they supply ids for the student query and are the lookup
     * table for the join in groupPersonScoreView.
     */
    private ArrayList<GroupPerson> groupPersons = new ArrayList<>();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_search)
    BaseMaterialSearchView viewSearch;
    private Context context;
    private Context mContext;

    @Override
    public int getLayoutId() {
        return R.layout.activity_unqualified_students;
    }

    /**
     * Each presenter gets its matching AbsView; those views are field initializers, so they
     * already exist when this runs.
     */
    @Override
    public void initInjector() {
        semesterPresenter = new SemesterPresenter(semesterView);
        coursePresenter = new CoursePresenter(courseView);
        courseClassPresenter = new CourseClassPresenter(courseClassView);
        stayClassPresenter = new StayClassPresenter(stayClassView);
        userPresenter = new UserPresenter(userView);
        groupPersonPresenter = new GroupPersonPresenter(groupPersonView);
        groupPersonScorePresenter = new GroupPersonScorePresenter(groupPersonScoreView);
    }

    @Override
    public void initViews() {
        setTitle("不合格学生名单");
        mContext = this;
        // Starts the chain semesters → courses → course classes → stay classes that fills the
        // spinner.
        semesterPresenter.getSemesters();
        classAdapter = new CommonObjSpinnerAdapter(mContext, classlist);
        spStayClass.setAdapter(classAdapter);
        spStayClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "获取专业班级人员信息");
                // The id here is the inner id string that stayClassView copied from each
                // StayClass.
                userPresenter.getUsers(classlist.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        context = this;
        unqualifiedStudentsListAdapter = new UnqualifiedStudentsListAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.divider_color)));
        // One view serves as both the list footer and the load-more indicator, and the activity's
        // onLoadMore handles its requests.
        DefineLoadMoreView loadMoreView = new DefineLoadMoreView(context);
        recyclerView.addFooterView(loadMoreView);
        recyclerView.setLoadMoreView(loadMoreView);// 设置加载更多的View。
        recyclerView.setLoadMoreListener(this);// 加载更多的监听。
        recyclerView.setAdapter(unqualifiedStudentsListAdapter);
        refreshLayout.setOnRefreshListener(this);
        // Context.getColor(int) exists only from API 23, so older devices use Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            viewSearch.setHintTextColor(getColor(R.color.gray_black));
        } else {
            viewSearch.setHintTextColor(getResources().getColor(R.color.gray_black));
        }
        viewSearch.setHint("请输入搜索关键字");
        viewSearch.setOnQueryTextListener(new BaseMaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query restarts from page 1 with isLoadingMore false, so the results
                // replace earlier rows; userIds comes from the class chosen last.
                keyWord = query;
                currentPage = "1";
                isLoadingMore = false;
                groupPersonPresenter.getAllGroupPerson(currentPage, keyWord, userIds);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only clearing the text reloads, back to the unfiltered first page; typing alone
                // sends no request.
                if (TextUtils.isEmpty(newText)) {
                    keyWord = "";
                    currentPage = "1";
                    isLoadingMore = false;
                    groupPersonPresenter.getAllGroupPerson(currentPage, keyWord, userIds);
                }
                return false;
            }
        });
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    /**
     * Ids of the selected class's users; the list stays empty until a class is chosen, so an
     * earlier onRefresh (for example from onResume) queries with an empty list.
     */
    private ArrayList<ID> userIds = new ArrayList<>();
    private AbsView userView = new AbsView<User>() {
        @Override
        public void showProgressDialog() {
        }

        @Override
        public void hideProgressDialog() {
        }

        @Override
        public void showError(String msg) {
        }

        // Replaces users and rebuilds userIds, then calls onRefresh so the group-person query
        // starts again from page 1 with no keyword.
        @Override
        public void resultColl(CollObj<User> collObj) {
            super.resultColl(collObj);
            users.clear();
            // With no document, users and userIds both end up empty.
            if (collObj.getmDoc() != null) {
                users.addAll(collObj.getmDoc().getDocs());
            }
            userIds.clear();
            for (User user : users) {
                userIds.add(user.getId());
            }
            onRefresh();
        }
    };
    private AbsView groupPersonView = new AbsView<GroupPerson>() {
        @Override
        public void showProgressDialog() {
        }

        @Override
        public void hideProgressDialog() {
        }

        // Only stops the refresh indicator; the list keeps its current rows.
        @Override
        public void showError(String msg) {
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void resultColl(CollObj<GroupPerson> collObj) {
            super.resultColl(collObj);
            // Earlier group persons are kept only while a further page is loading; otherwise this
            // result replaces them.
            if (!isLoadingMore) {
                groupPersons.clear();
            }
            if (collObj.getmDoc() != null && collObj.getmDoc().getDocs() != null && collObj.getmDoc().getDocs().size() > 0) {
                groupPersons.addAll(collObj.getmDoc().getDocs());
            }
            // ids is rebuilt from every group person held, so the student query always covers the
            // whole accumulated set.
            ids.clear();
            for (GroupPerson groupPerson : groupPersons) {
                ids.add(groupPerson.getId());
            }
            // The student query always asks for page "1" here, whatever currentPage says; later
            // pages come only from onLoadMore.
            groupPersonScorePresenter.getAllUnqualifiedStudents("1", ids);
        }
    };
    /**
     * Group-person ids shared between groupPersonView and onLoadMore; onLoadMore pages through
     * these ids without fetching group persons again.
     */
    private ArrayList<ID> ids = new ArrayList<>();
    private CoursePresenter coursePresenter;
    private CourseClassPresenter courseClassPresenter;
    private StayClassPresenter stayClassPresenter;
    private GroupPersonScorePresenter groupPersonScorePresenter;

    private AbsView groupPersonScoreView = new AbsView<UnqualifiedStudent>() {
        @Override
        public void showProgressDialog() {
        }

        // Stopping the refresh indicator here ends it once the student request completes.
        @Override
        public void hideProgressDialog() {
            refreshLayout.setRefreshing(false);
        }

        // In loadMoreFinish the first argument marks the list as empty and the second says whether
        // more pages remain; an error always reports no more pages.
        @Override
        public void showError(String msg) {
            refreshLayout.setRefreshing(false);
            if (unqualifiedStudents.size() == 0) {
                recyclerView.loadMoreFinish(true, false);
            } else {
                recyclerView.loadMoreFinish(false, false);
            }
        }

        @Override
        public void resultColl(CollObj<UnqualifiedStudent> collObj) {
            super.resultColl(collObj);
            if (!isLoadingMore) {
                unqualifiedStudents.clear();
            }
            // A page with rows allows another load-more. An empty page stops paging, and marks the
            // list empty only if nothing has built up. Example: page 1 returns 10 rows → (false,
            // true); page 2 returns none while 10 rows are held → (false, false).
            if (collObj.getmDoc() != null && collObj.getmDoc().getDocs() != null && collObj.getmDoc().getDocs().size() > 0) {
                unqualifiedStudents.addAll(collObj.getmDoc().getDocs());
                recyclerView.loadMoreFinish(false, true);
            } else {
                if (unqualifiedStudents.size() > 0) {
                    recyclerView.loadMoreFinish(false, false);
                } else {
                    recyclerView.loadMoreFinish(true, false);
                }
            }
            // The join runs again over every held row on each page. A student gets each group
            // person whose id equals its group_of_person_id, so with duplicate ids the last match
            // wins, and a student with no match keeps whatever group person it already had.
            for (UnqualifiedStudent unqualifiedStudent : unqualifiedStudents) {
                for (GroupPerson groupPerson : groupPersons) {
                    if (groupPerson.getId().equals(unqualifiedStudent.getGroup_of_person_id())) {
                        unqualifiedStudent.setGroupPerson(groupPerson);
                    }
                }
            }
            // The adapter receives the whole list, not only the new page.
            unqualifiedStudentsListAdapter.notifyDataSetChanged(unqualifiedStudents);
        }
    };

    private SemesterPresenter semesterPresenter;
    private Semester mSemester;
    private GroupPersonPresenter groupPersonPresenter;
    /**
     * Only the first semester in the result is used; an empty or null result ends the chain here.
     */
    private AbsView semesterView = new AbsView<Semester>() {
        @Override
        public void showProgressDialog() {
        }

        @Override
        public void hideProgressDialog() {
        }

        @Override
        public void showError(String msg) {
        }

        @Override
        public void resultColl(CollObj<Semester> collObj) {
            super.resultColl(collObj);
            if (collObj != null && collObj.getmDoc() != null && collObj.getmDoc().getDocs() != null
                    && collObj.getmDoc().getDocs().size() > 0) {
                mSemester = collObj.getmDoc().getDocs().get(0);
                // Courses are requested for page "1" only, filtered by the id of getCurrentUser() and
                // the semester id.
                coursePresenter.getAllCoursesBySemesterId("1", AcademicApplication.getApplication().getCurrentUser().getId().getId(), mSemester.getId().getId());
            }
        }
    };
    private AbsView courseView = new AbsView<Course>() {
        @Override
        public void showProgressDialog() {
        }

        @Override
        public void hideProgressDialog() {
        }

        @Override
        public void showError(String msg) {

        }

        @Override
        public void resultColl(CollObj<Course> collObj) {
            super.resultColl(collObj);
            // This local ids hides the ids field, which this callback leaves untouched.
            ArrayList<ID> ids = new ArrayList<>();
            // With a null result the course-class request still goes out, with an empty id list.
            if (collObj != null && collObj.getmDoc() != null && collObj.getmDoc().getDocs() != null) {
                for (Course course : collObj.getmDoc().getDocs()) {
                    ids.add(course.getId());
                }
            }
            // Course classes are asked for page "1" only, filtered by the current user's id and
            // the course ids.
            courseClassPresenter.getCourseClasss("1", AcademicApplication.getApplication().getCurrentUser().getId().getId(), ids);
        }
    };
    private UnqualifiedStudentsListAdapter unqualifiedStudentsListAdapter;
    private AbsView courseClassView = new AbsView<CourseClass>() {
        @Override
        public void showProgressDialog() {
        }

        @Override
        public void hideProgressDialog() {
        }

        @Override
        public void showError(String msg) {
        }

        @Override
        public void resultColl(CollObj<CourseClass> collObj) {
            super.resultColl(collObj);
            // With no document, no stay-class request is made and the spinner keeps its earlier
            // items.
            if (collObj != null && collObj.getmDoc() != null && collObj.getmDoc().getDocs() != null) {
                ArrayList<ID> classIds = new ArrayList<>();
                for (CourseClass courseClass : collObj.getmDoc().getDocs()) {
                    // One stay-class id per course class; duplicates are kept when several course
                    // classes share a stay class.
                    classIds.add(courseClass.getStay_class_id());
                }
                stayClassPresenter.getStayClass(classIds);
            }
        }
    };
    private ArrayList<StayClass> stayClasses = new ArrayList<>();
    private AbsView stayClassView = new AbsView<StayClass>() {
        @Override
        public void showProgressDialog() {
        }

        @Override
        public void hideProgressDialog() {
        }

        @Override
        public void showError(String msg) {
        }

        @Override
        public void resultColl(CollObj<StayClass> collObj) {
            super.resultColl(collObj);
            // Both lists are cleared before refilling, so a result with no docs leaves the spinner
            // empty.
            stayClasses.clear();
            classlist.clear();
            if (collObj.getmDoc() != null && collObj.getmDoc().getDocs() != null) {
                stayClasses.addAll(collObj.getmDoc().getDocs());
                for (StayClass stayClass : stayClasses) {
                    CommonObj commonObj = new CommonObj();
                    commonObj.setId(stayClass.getId().getId());
                    commonObj.setName(stayClass.getStay_class_name());
                    classlist.add(commonObj);
                }
            }
            classAdapter.notifyDataSetChanged();
        }
    };
    private UserPresenter userPresenter;

    /**
     * Called by pull-to-refresh, by onResume and after each user load; it resets page, keyword and
     * append mode before querying group persons again.
     */
    @Override
    public void onRefresh() {
        currentPage = "1";
        keyWord = "";
        isLoadingMore = false;
        groupPersonPresenter.getAllGroupPerson(currentPage, keyWord, userIds);
    }

    /**
     * Sets append mode, moves to the next page and asks only for more students over the current
     * ids; group persons are not fetched again.
     */
    @Override
    public void onLoadMore() {
        isLoadingMore = true;
        currentPage = MyUtil.nextPage(currentPage);
        groupPersonScorePresenter.getAllUnqualifiedStudents(currentPage, ids);
    }

    /**
     * Reloads on every resume, including the first one after creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);

        // Ties the search view to the action_search item of the inflated menu so that this item
        // can show the search view.
        MenuItem item = menu.findItem(R.id.action_search);
        viewSearch.setMenuItem(item);

        return true;
    }

    /**
     * Back first closes an open search view and only leaves the screen when no search is open.
     */
    @Override
    public void onBackPressed() {
        if (viewSearch.isSearchOpen()) {
            viewSearch.closeSearch();
        } else {
            super.onBackPressed();
        }
    }
}
