/*
 * Edits one tour hall record in a form whose state lives in separate lists: students, score
 * points, pictures already on the server and local picture files. Pickers started from onClick
 * answer in onActivityResult, which replaces the matching list. A chosen draft refills the whole
 * form through showTourHallRecord and may switch type between add and edit. Submitting uploads the
 * local pictures one at a time, each upload's callback starting the next, and only after the last
 * one sends the add or update through the presenter. The presenter's success callback drops the
 * submitted draft from the cache, broadcasts an operation log entry and closes with RESULT_OK.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnolio.uacademic.AcademicApplication;
import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.common.Constants;
import com.jalnolio.uacademic.mvp.api.upload.UploadExecution;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScorePoint;
import com.jalnolio.uacademic.mvp.entity.GroupTemp;
import com.jalnolio.uacademic.mvp.entity.TourHallRecord;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.CommonObj;
import com.jalnolio.uacademic.mvp.entity.common.Date;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.entity.common.ImageObj;
import com.jalnolio.uacademic.mvp.entity.common.OidCommonObj;
import com.jalnolio.uacademic.mvp.presenter.CourseStageIndexScorePointPresenter;
import com.jalnolio.uacademic.mvp.presenter.TourHallRecordPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.ui.adapter.GridViewAdapter;
import com.jalnolio.uacademic.mvp.ui.adapter.TourHallRecordPersonAdapter;
import com.jalnolio.uacademic.mvp.ui.adapter.TourHallScorePointListAdapter;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.ACache;
import com.jalnolio.uacademic.utils.ToastUtil;
import com.jalnolio.uacademic.widget.MyGridView;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * <p>描述：新增/修改巡堂记录<p>
 * TYPE 0 adds a record for the class and course passed by the list; TYPE 1 edits the record passed
 * under TOUR_HALL_RECORD. Students come from the class (PersonChoiceListActivity) or, for group
 * records, from the groups (RecyclerViewTreeActivity); points from SelectSingleScorePointActivity
 * when the index score is known, else from SelectScorePointActivity. A draft is kept on the device
 * in ACache under Constants.TOUR_HALL_RECORD_KEY + user id (LocalTourHallRecordListActivity).
 */
public class TourHallRecordAddActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag for the upload log lines.
     */
    private static final String TAG = TourHallRecordAddActivity.class.getSimpleName();

    /**
     * The record to edit; read only when TYPE is 1.
     */
    public static final String TOUR_HALL_RECORD = "tour_hall_record";
    public static final String TYPE = "type";
    public static final String TITLE = "title";
    /**
     * The class must come as a String extra, while the course may come as an ID or a String;
     * initViews accepts both forms for the course.
     */
    public static final String STAY_CLASS_ID = "stayClassId";
    public static final String STAY_COURSE_ID = "stayCourseId";
    public static final String INDEX_SCORE_POINT_ID = "index_score_point_id";
    /**
     * A non-empty value makes the point button open the single-point picker for that index score.
     */
    public static final String INDEX_SCORE_ID = "index_score_id";
    public static final String TOUR_HALL_RECORD_TYPE = "tour_hall_record_type";
    /**
     * When true and GROUP_TEMPS is present, the student button opens the group tree instead of the
     * class list.
     */
    public static final String RECORD_TYPE = "record_type";
    public static final String GROUP_TEMPS = "groupTemps";

    /**
     * Request codes of the point pickers. The student pickers answer under
     * PersonChoiceListActivity.REQUEST_COMMONOBJS_SCORE_CODE, the drafts under
     * LocalTourHallRecordListActivity.REQUEST_LOCAL_TOUR_HALL_RECORD, the photos under
     * PhotoPicker.REQUEST_CODE.
     */
    private static final int REQUEST_SCORE_POINTS = 1;
    private static final int REQUEST_SINGLE_SCORE_POINT = 2;

    /**
     * File bucket of the record's pictures; each one is stored as /<bucket>/<id>/binary.
     */
    private static final String PICTURE_TABLE = "academic_tour_hall_record.files";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.but_select)
    TextView butSelect;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.button_ok)
    Button buttonOk;
    @BindView(R.id.line_student)
    LinearLayout lineStudent;
    @BindView(R.id.gridViewImages)
    MyGridView gridViewImages;
    @BindView(R.id.button_draft_ok)
    Button buttonDraftOk;
    @BindView(R.id.line_local)
    LinearLayout lineLocal;
    @BindView(R.id.point_recycler_view)
    RecyclerView pointRecyclerView;
    @BindView(R.id.but_select_point)
    TextView butSelectPoint;

    private Context context;
    /**
     * 0 adds and 1 edits tourHallRecord. Loading a draft can change it, and saveTourHallRecord and
     * the success broadcast both branch on it.
     */
    private int type = 0;
    private String title;
    private TourHallRecord tourHallRecord;
    /**
     * Start from the intent and are replaced by a shown record's ids when those are non-null. Both
     * are written into new records and drafts.
     */
    private ID classId;
    private ID courseId;
    /**
     * Null or empty when the list was not opened for one index score.
     */
    private String indexScoreId;
    private boolean recordType;
    /**
     * Null unless the caller passed groups; then, with recordType, it feeds the group tree picker.
     */
    private ArrayList<GroupTemp> groupTemps;

    /**
     * The draft this form was loaded from, so saving again replaces it and a submit removes it.
     */
    private TourHallRecord localTourHallRecord;

    /**
     * Students as CommonObj with a String id. onClick and onActivityResult convert them to and
     * from OidCommonObj, whose id is an ID, for the pickers.
     */
    private ArrayList<CommonObj> students = new ArrayList<>();
    private TourHallRecordPersonAdapter tourHallRecordPersonAdapter;

    /**
     * Filled by a picker or by the lookup answered in scorePointView; its ids reach the record
     * only when it is not empty.
     */
    private ArrayList<CourseStageIndexScorePoint> courseStageIndexScorePoints = new ArrayList<>();
    private TourHallScorePointListAdapter pointAdapter;

    /**
     * What the grid shows: the pictures already on the server first, then the local files.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Pictures that already carry a file_id; every submit and every draft includes them unchanged.
     */
    private ArrayList<ImageObj> serverImages = new ArrayList<>();
    /**
     * Local files still to upload on submit, or to keep as file_url in a draft.
     */
    private ArrayList<String> localImagePaths = new ArrayList<>();
    /**
     * Images returned by this submit's uploads, in upload order.
     */
    private ArrayList<ImageObj> uploadedImages = new ArrayList<>();
    private GridViewAdapter gridViewAdapter;

    private TourHallRecordPresenter tourHallRecordPresenter;
    private CourseStageIndexScorePointPresenter stageIndexScorePointPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tour_hall_record_add;
    }

    @Override
    public void initInjector() {
        // Each presenter answers into its own AbsView: record saves into view, point lookups into
        // scorePointView.
        tourHallRecordPresenter = new TourHallRecordPresenter(view);
        stageIndexScorePointPresenter = new CourseStageIndexScorePointPresenter(scorePointView);
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    public void initViews() {
        context = this;
        title = getIntent().getStringExtra(TITLE);
        type = getIntent().getIntExtra(TYPE, 0);
        setTitle(title);

        // The list passes the class as a String and the course as an ID (add), or only the record
        // (edit), whose own ids are used then.
        classId = new ID(getIntent().getStringExtra(STAY_CLASS_ID));
        if (getIntent().getSerializableExtra(STAY_COURSE_ID) instanceof ID) {
            courseId = (ID) getIntent().getSerializableExtra(STAY_COURSE_ID);
        } else {
            courseId = new ID(getIntent().getStringExtra(STAY_COURSE_ID));
        }
        indexScoreId = getIntent().getStringExtra(INDEX_SCORE_ID);
        recordType = getIntent().getBooleanExtra(RECORD_TYPE, false);
        // May be null; the student button then falls back to the class list.
        groupTemps = (ArrayList<GroupTemp>) getIntent().getSerializableExtra(GROUP_TEMPS);

        tourHallRecordPersonAdapter = new TourHallRecordPersonAdapter(this, students);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(tourHallRecordPersonAdapter);

        pointAdapter = new TourHallScorePointListAdapter(this, courseStageIndexScorePoints);
        pointRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        pointRecyclerView.setNestedScrollingEnabled(false);
        pointRecyclerView.setAdapter(pointAdapter);

        // The adapter shares imagePaths, so refreshImages only rebuilds that list and notifies.
        gridViewAdapter = new GridViewAdapter(this, imagePaths);
        gridViewImages.setAdapter(gridViewAdapter);
        gridViewImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the trailing add tile, whose position equals the list's size, opens the
                // picker.
                if (position == imagePaths.size() && imagePaths.size() < Constants.MAX_IMAGE_SIZE) {
                    // Only the remaining room is offered; with three pictures shown, the picker
                    // allows MAX_IMAGE_SIZE minus three more.
                    PhotoPicker.builder()
                            .setPhotoCount(Constants.MAX_IMAGE_SIZE - imagePaths.size())
                            .setShowCamera(true)
                            .setShowGif(false)
                            .setPreviewEnabled(false)
                            .start(TourHallRecordAddActivity.this, PhotoPicker.REQUEST_CODE);
                }
            }
        });

        butSelect.setOnClickListener(this);
        butSelectPoint.setOnClickListener(this);
        lineLocal.setOnClickListener(this);
        buttonOk.setOnClickListener(this);
        buttonDraftOk.setOnClickListener(this);

        // A null record extra leaves the form empty, because showTourHallRecord returns at once on
        // null.
        if (type == 1) {
            tourHallRecord = (TourHallRecord) getIntent().getSerializableExtra(TOUR_HALL_RECORD);
            showTourHallRecord(tourHallRecord);
        } else {
            // A list opened for one score point adds its records to that point.
            ID indexScorePointId = (ID) getIntent().getSerializableExtra(INDEX_SCORE_POINT_ID);
            if (indexScorePointId != null && !TextUtils.isEmpty(indexScorePointId.getId())) {
                ArrayList<ID> ids = new ArrayList<>();
                ids.add(indexScorePointId);
                // The answer arrives in scorePointView, which replaces the point list with it.
                stageIndexScorePointPresenter.getCourseStageIndexScorePoints(ids);
            }
        }
    }

    /**
     * Fills the form from a record (the one being edited, or a draft): its class and course,
     * students, description, score points and pictures. A picture without file_id is a local file
     * of a draft.
     */
    private void showTourHallRecord(TourHallRecord record) {
        if (record == null) {
            return;
        }
        // Only non-null ids replace those from the intent, so a draft without them keeps the
        // caller's class and course.
        if (record.getStay_class_id() != null) {
            classId = record.getStay_class_id();
        }
        if (record.getCourse_id() != null) {
            courseId = record.getCourse_id();
        }

        // Students, points and pictures are cleared before refilling, so loading a second draft
        // replaces the first instead of merging with it.
        students.clear();
        if (record.getStudent() != null) {
            students.addAll(record.getStudent());
        }
        tourHallRecordPersonAdapter.notifyDataSetChanged();

        etContent.setText(record.getDescribe());

        // The old points disappear at once; the new ones appear when the lookup answers.
        courseStageIndexScorePoints.clear();
        pointAdapter.notifyDataSetChanged();
        ArrayList<ID> ids = new ArrayList<>();
        // The list field and the single score_point_id go into one lookup; ids a and b plus c give
        // a single request for a, b and c.
        if (record.getScore_point_ids() != null) {
            ids.addAll(record.getScore_point_ids());
        }
        if (record.getScore_point_id() != null) {
            ids.add(record.getScore_point_id());
        }
        if (ids.size() > 0) {
            stageIndexScorePointPresenter.getCourseStageIndexScorePoints(ids);
        }

        serverImages.clear();
        localImagePaths.clear();
        if (record.getPicture() != null) {
            for (ImageObj imageObj : record.getPicture()) {
                // file_id decides the group, and an entry with neither file_id nor file_url is
                // dropped.
                if (imageObj.getFile_id() != null) {
                    serverImages.add(imageObj);
                } else if (imageObj.getFile_url() != null) {
                    localImagePaths.add(imageObj.getFile_url());
                }
            }
        }
        refreshImages();
    }

    private void refreshImages() {
        imagePaths.clear();
        // Grid position k shows serverImages[k] while k is below that list's size, and the local
        // paths follow in order.
        for (ImageObj imageObj : serverImages) {
            imagePaths.add(imageObj.getFile_url());
        }
        imagePaths.addAll(localImagePaths);
        gridViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.but_select: {
                // The current students are handed over so the picker can start with them selected.
                ArrayList<OidCommonObj> choiceCommonobjs = new ArrayList<>();
                for (CommonObj student : students) {
                    OidCommonObj oidCommonObj = new OidCommonObj();
                    oidCommonObj.setId(new ID(student.getId()));
                    oidCommonObj.setName(student.getName());
                    choiceCommonobjs.add(oidCommonObj);
                }
                // Group records pick from the groups' members, the others from the class.
                if (recordType && groupTemps != null) {
                    intent = new Intent(context, RecyclerViewTreeActivity.class);
                    intent.putExtra(RecyclerViewTreeActivity.GROUP_TEMPS, groupTemps);
                    intent.putExtra(RecyclerViewTreeActivity.CHOICE_COMMONOBJS, choiceCommonobjs);
                } else {
                    intent = new Intent(context, PersonChoiceListActivity.class);
                    intent.putExtra(PersonChoiceListActivity.STAY_CLASS_ID, classId.getId());
                    intent.putExtra(PersonChoiceListActivity.CHOICE_COMMONOBJS, choiceCommonobjs);
                }
                // Both pickers answer under this one request code, and onActivityResult reads the
                // PersonChoiceListActivity.COMMONOBJS extra for either of them.
                startActivityForResult(intent, PersonChoiceListActivity.REQUEST_COMMONOBJS_SCORE_CODE);
                break;
            }
            case R.id.but_select_point: {
                // With a known index score one point of it is picked; otherwise the stage and
                // index are picked first and several points may be returned.
                if (!TextUtils.isEmpty(indexScoreId)) {
                    intent = new Intent(context, SelectSingleScorePointActivity.class);
                    intent.putExtra(SelectSingleScorePointActivity.STAGE_INDEX_ID, new ID(indexScoreId));
                    startActivityForResult(intent, REQUEST_SINGLE_SCORE_POINT);
                } else {
                    intent = new Intent(context, SelectScorePointActivity.class);
                    // Class and course go as String ids, and indexScoreId is null or empty on this
                    // branch.
                    intent.putExtra(SelectScorePointActivity.STAY_COURSE_ID, courseId.getId());
                    intent.putExtra(SelectScorePointActivity.STAY_CLASS_ID, classId.getId());
                    intent.putExtra(SelectScorePointActivity.INDEX_SCORE_ID, indexScoreId);
                    startActivityForResult(intent, REQUEST_SCORE_POINTS);
                }
                break;
            }
            case R.id.line_local: {
                intent = new Intent(context, LocalTourHallRecordListActivity.class);
                startActivityForResult(intent, LocalTourHallRecordListActivity.REQUEST_LOCAL_TOUR_HALL_RECORD);
                break;
            }
            case R.id.button_ok: {
                // Submitting needs at least one student and a non-blank description; points and
                // pictures are optional.
                if (students.size() == 0) {
                    ToastUtil.showToast(context, "请选择学生！");
                } else if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    ToastUtil.showToast(context, "描述不能为空！");
                } else {
                    // Local pictures are uploaded one after the other; the record is saved after
                    // the last one.
                    uploadedImages.clear();
                    // uploadedImages was cleared just above, so a repeated tap after a failed
                    // upload starts a fresh list instead of adding to the earlier attempt's
                    // images.
                    uploadImages(0);
                }
                break;
            }
            case R.id.button_draft_ok: {
                // A draft needs only the description; the student list may be empty.
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    ToastUtil.showToast(context, "描述不能为空！");
                } else {
                    saveDraft();
                }
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker keeps the form as it was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case PersonChoiceListActivity.REQUEST_COMMONOBJS_SCORE_CODE: {
                // The returned list replaces the students entirely. Each entry's id is
                // dereferenced, so the pickers must return entries with ids.
                ArrayList<OidCommonObj> commonObjs = (ArrayList<OidCommonObj>) data.getSerializableExtra(PersonChoiceListActivity.COMMONOBJS);
                if (commonObjs != null) {
                    students.clear();
                    for (OidCommonObj oidCommonObj : commonObjs) {
                        CommonObj student = new CommonObj();
                        student.setId(oidCommonObj.getId().getId());
                        student.setName(oidCommonObj.getName());
                        students.add(student);
                    }
                    tourHallRecordPersonAdapter.notifyDataSetChanged();
                }
                break;
            }
            case REQUEST_SINGLE_SCORE_POINT:
            // The multi-point picker answers with a list and the single one with one point.
            // Whichever extra is present replaces the points, and with neither the points stay as
            // they were.
            case REQUEST_SCORE_POINTS: {
                ArrayList<CourseStageIndexScorePoint> points = (ArrayList<CourseStageIndexScorePoint>) data.getSerializableExtra(SelectScorePointActivity.COURSE_STAGE_INDEX_SCORE_POINTS);
                CourseStageIndexScorePoint point = (CourseStageIndexScorePoint) data.getSerializableExtra(SelectSingleScorePointActivity.COURSE_STAGE_INDEX_SCORE_POINT);
                if (points != null) {
                    courseStageIndexScorePoints.clear();
                    courseStageIndexScorePoints.addAll(points);
                } else if (point != null) {
                    courseStageIndexScorePoints.clear();
                    courseStageIndexScorePoints.add(point);
                }
                pointAdapter.notifyDataSetChanged();
                break;
            }
            case LocalTourHallRecordListActivity.REQUEST_LOCAL_TOUR_HALL_RECORD: {
                // Kept so that saving the draft again, or submitting successfully, removes it from
                // the cache.
                localTourHallRecord = (TourHallRecord) data.getSerializableExtra(LocalTourHallRecordListActivity.LOCAL_TOUR_HALL_RECORD);
                if (localTourHallRecord != null) {
                    // A draft of a record already on the server is saved as an edit of it.
                    if (localTourHallRecord.getId() != null) {
                        // type and tourHallRecord change together, because the edit branch of
                        // saveTourHallRecord reads tourHallRecord's id.
                        type = 1;
                        tourHallRecord = localTourHallRecord;
                    } else {
                        type = 0;
                        tourHallRecord = null;
                    }
                    showTourHallRecord(localTourHallRecord);
                }
                break;
            }
            case PhotoPicker.REQUEST_CODE: {
                // New photos follow the local ones already chosen, and those beyond the cap are
                // dropped in the order returned.
                ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                if (photos != null) {
                    for (String photo : photos) {
                        // The grid holds at most Constants.MAX_IMAGE_SIZE pictures.
                        if (serverImages.size() + localImagePaths.size() < Constants.MAX_IMAGE_SIZE) {
                            localImagePaths.add(photo);
                        }
                    }
                    refreshImages();
                }
                break;
            }
        }
    }

    /**
     * Compresses and uploads the local picture at index, then the next one. After the last one the
     * record is saved.
     */
    private void uploadImages(final int index) {
        // Worked trace with two local files: uploadImages(0) uploads the first and its response
        // calls uploadImages(1). Then uploadImages(2) finds the index equal to the size and saves.
        // With no local files the record is saved at once.
        if (index >= localImagePaths.size()) {
            saveTourHallRecord();
            return;
        }
        final String path = localImagePaths.get(index);
        Tiny.FileCompressOptions option = new Tiny.FileCompressOptions();
        // Default options; the callback gets the compressed copy's path when compression succeeds.
        Tiny.getInstance().source(path).asFile().withOptions(option).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile) {
                // Without a compressed copy the original file is uploaded.
                if (isSuccess) {
                    uploadImage(outfile, index);
                } else {
                    uploadImage(path, index);
                }
            }
        });
    }

    /**
     * The file id is the last path segment of the "location" header, e.g.
     * ".../academic_tour_hall_record.files/abc" gives file_url
     * "/academic_tour_hall_record.files/abc/binary".
     */
    private void uploadImage(String path, final int index) {
        // Each file goes to the picture bucket as a multipart/form-data body.
        UploadExecution.execution(PICTURE_TABLE, "上传巡堂记录图片", RequestBody.create(MediaType.parse("multipart/form-data"), new File(path)),
                new UploadExecution.UploadCall() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        String response_url = response.headers().get("location");
                        Log.d(TAG, "upload location: " + response_url);
                        // Without a location header the chain stops here, so this submit saves
                        // nothing.
                        if (response_url == null) {
                            ToastUtil.showToast(context, "图片上传失败！");
                            return;
                        }
                        // Takes the text from just after the last slash to the end as the file id.
                        String file_id = response_url.substring(response_url.lastIndexOf("/") + 1, response_url.length());
                        ImageObj imageObj = new ImageObj();
                        imageObj.setFile_id(file_id);
                        imageObj.setFile_url("/" + PICTURE_TABLE + "/" + file_id + "/binary");
                        uploadedImages.add(imageObj);
                        // The next picture starts only now, so uploads never overlap and
                        // uploadedImages keeps the order of localImagePaths.
                        uploadImages(index + 1);
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // A failed upload ends the chain with a toast; submitting again restarts
                        // from the first local file.
                        Log.d(TAG, "upload failed: " + t);
                        ToastUtil.showToast(context, "图片上传失败！");
                    }
                });
    }

    private ArrayList<ID> getScorePointIds() {
        ArrayList<ID> ids = new ArrayList<>();
        for (CourseStageIndexScorePoint courseStageIndexScorePoint : courseStageIndexScorePoints) {
            ids.add(courseStageIndexScorePoint.getId());
        }
        return ids;
    }

    /**
     * Copies the form into the record: students, description and, when some are shown, the score
     * points (an edit keeps its points otherwise).
     */
    private void fillTourHallRecord(TourHallRecord record, ArrayList<ImageObj> pictures) {
        // A copy, so later changes to students do not alter the record already built.
        record.setStudent(new ArrayList<>(students));
        record.setDescribe(etContent.getText().toString());
        record.setPicture(pictures);
        if (courseStageIndexScorePoints.size() > 0) {
            record.setScore_point_ids(getScorePointIds());
        }
    }

    private void saveTourHallRecord() {
        // Server pictures come first, then this submit's uploads; local paths never reach the
        // server directly.
        ArrayList<ImageObj> pictures = new ArrayList<>(serverImages);
        pictures.addAll(uploadedImages);
        // One timestamp serves as create_date on add or update_date on edit.
        Date date = new Date();
        date.setDate(System.currentTimeMillis());
        if (type == 0) {//新增
            TourHallRecord record = new TourHallRecord();
            // Every new record starts in state "1", the same state a new draft gets.
            record.setState("1");
            record.setCourse_id(courseId);
            record.setStay_class_id(classId);
            CommonObj person = new CommonObj();
            person.setId(AcademicApplication.getApplication().getCurrentUser().getId().getId());
            person.setName(AcademicApplication.getApplication().getCurrentUser().getName());
            record.setPerson(person);
            fillTourHallRecord(record, pictures);
            record.setCreate_date(date);
            tourHallRecordPresenter.addTourHallRecord(record);
        } else {//修改
            // Only the form's fields are sent, so creator, class, course and creation time stay.
            TourHallRecord hallRecord = new TourHallRecord();
            fillTourHallRecord(hallRecord, pictures);
            hallRecord.setUpdate_date(date);
            // Uses the id of tourHallRecord, which is set together with type 1 from the edit extra
            // or from a draft that has an id.
            tourHallRecordPresenter.updateTourHallRecord(tourHallRecord.getId().getId(), hallRecord);
        }
    }

    private String getDraftKey() {
        // Keeps each signed-in user's drafts under a separate cache entry.
        return Constants.TOUR_HALL_RECORD_KEY + AcademicApplication.getApplication().getCurrentUser().getId().getId();
    }

    /**
     * Removes the draft this form was loaded from (matched by its save time) from the list.
     */
    private void removeLocalTourHallRecord(ArrayList<TourHallRecord> localTourHallRecords) {
        // A form not loaded from a draft, or a draft without a save time, removes nothing.
        if (localTourHallRecord == null || localTourHallRecord.getCreate_date() == null) {
            return;
        }
        // Runs from the end so a removal does not shift the entries still to check, and every
        // entry with the same millisecond save time is removed.
        for (int i = localTourHallRecords.size() - 1; i >= 0; i--) {
            Date createDate = localTourHallRecords.get(i).getCreate_date();
            if (createDate != null && createDate.getDate() == localTourHallRecord.getCreate_date().getDate()) {
                localTourHallRecords.remove(i);
            }
        }
    }

    /**
     * Keeps the form as a draft on the device. Pictures not uploaded yet are kept as ImageObj with
     * only file_url, the local path. The save time goes into creater_time.
     */
    private void saveDraft() {
        ACache aCache = ACache.get(this);
        // An absent cache entry gives null, which is replaced by an empty list.
        ArrayList<TourHallRecord> localTourHallRecords = (ArrayList<TourHallRecord>) aCache.getAsObject(getDraftKey());
        if (localTourHallRecords == null) {
            localTourHallRecords = new ArrayList<>();
        }
        // Saving a reloaded draft replaces it instead of adding a second copy.
        removeLocalTourHallRecord(localTourHallRecords);

        TourHallRecord record = new TourHallRecord();
        // An edit draft keeps the server id, state, creator and point ids, so loading it later
        // switches back to editing that record.
        if (type == 1 && tourHallRecord != null) {
            record.setId(tourHallRecord.getId());
            record.setState(tourHallRecord.getState());
            record.setPerson(tourHallRecord.getPerson());
            record.setScore_point_ids(tourHallRecord.getScore_point_ids());
            record.setScore_point_id(tourHallRecord.getScore_point_id());
        } else {
            record.setState("1");
            CommonObj person = new CommonObj();
            person.setId(AcademicApplication.getApplication().getCurrentUser().getId().getId());
            person.setName(AcademicApplication.getApplication().getCurrentUser().getName());
            record.setPerson(person);
        }
        record.setCourse_id(courseId);
        record.setStay_class_id(classId);
        // Local paths are stored as file_url without file_id; showTourHallRecord uses that to put
        // them back among the local files.
        ArrayList<ImageObj> pictures = new ArrayList<>(serverImages);
        for (String path : localImagePaths) {
            ImageObj imageObj = new ImageObj();
            imageObj.setFile_url(path);
            pictures.add(imageObj);
        }
        // fillTourHallRecord overwrites the copied point ids whenever points are shown.
        fillTourHallRecord(record, pictures);
        Date date = new Date();
        date.setDate(System.currentTimeMillis());
        // This save time is also what removeLocalTourHallRecord matches on later.
        record.setCreate_date(date);
        localTourHallRecords.add(record);
        // The whole list is written back under the user's key before the screen closes.
        aCache.put(getDraftKey(), localTourHallRecords);
        ToastUtil.showToast(context, "已保存到草稿箱！");
        finish();
    }

    /**
     * Answers the point lookups from initViews and showTourHallRecord; on error nothing changes
     * here.
     */
    private AbsView scorePointView = new AbsView<CourseStageIndexScorePoint>() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void showError(String message) {

        }

        @Override
        public void resultColl(CollObj<CourseStageIndexScorePoint> collObj) {
            super.resultColl(collObj);
            // Replaces rather than appends, so the latest lookup decides the shown points.
            courseStageIndexScorePoints.clear();
            if (collObj != null && collObj.getmDoc() != null && collObj.getmDoc().getDocs() != null) {
                courseStageIndexScorePoints.addAll(collObj.getmDoc().getDocs());
            }
            pointAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Receives add and update results; an error only shows a toast and keeps the form open for
     * another try.
     */
    private AbsView view = new AbsView() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void showError(String errorMsg) {
            ToastUtil.showToast(context, errorMsg);
        }

        // The list reloads when it comes back to the front, so closing this screen is enough to
        // show the saved record there. A submitted draft leaves the drafts.
        @Override
        public void executeCompelete() {
            super.executeCompelete();
            // The cache is read again here, so the list written back is the current one with only
            // this draft removed.
            if (localTourHallRecord != null) {
                ACache aCache = ACache.get(context);
                ArrayList<TourHallRecord> localTourHallRecords = (ArrayList<TourHallRecord>) aCache.getAsObject(getDraftKey());
                if (localTourHallRecords != null) {
                    removeLocalTourHallRecord(localTourHallRecords);
                    aCache.put(getDraftKey(), localTourHallRecords);
                }
            }
            ToastUtil.showToast(context, "提交成功！");
            // The operation log receiver gets a text naming add or edit, chosen by type at the
            // moment of success.
            Intent intent = new Intent("broadcast.OperationLogBroadcastReceiver");
            if (type == 0) { //添加
                intent.putExtra("operation_content", "巡堂记录添加操作");
            } else {//修改
                intent.putExtra("operation_content", "巡堂记录修改操作");
            }
            sendBroadcast(intent);
            // RESULT_OK tells the caller that the record was saved.
            setResult(RESULT_OK);
            finish();
        }
    };
}
