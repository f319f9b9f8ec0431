/*
 * Shows a two-level, checkable tree of groups and their members, and returns the members the user
 * confirms. initViews reads the groups and any members already chosen from the launching intent.
 * initData flattens them into dataList as parent and child nodes, and the adapter renders that
 * list. When the complete menu item is pressed, onOptionsItemSelected reads the adapter's selected
 * nodes, gathers their member objects into commonObjs and hands them back as the activity result.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.GroupTemp;
import com.jalnolio.uacademic.mvp.entity.common.OidCommonObj;
import com.jalnolio.uacademic.mvp.treelist.Node;
import com.jalnolio.uacademic.mvp.treelist.OnTreeNodeCheckedChangeListener;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.ui.adapter.RecyclerViewAdapter;
import com.jalnolio.uacademic.utils.ToastUtil;
import com.jalnolio.uacademic.widget.BaseMaterialSearchView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewTreeActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Flat node list in the order initData appends it: each group node is followed directly by its
     * member nodes, and the adapter is built from this list.
     */
    private List<Node> dataList = new ArrayList<>();
    private RecyclerViewAdapter mAdapter;

    /**
     * Intent extra keys: the first two are read from the launching intent, and COMMONOBJS is used
     * for the returned result.
     */
    public static final String CHOICE_COMMONOBJS = "choice_commonobjs";
    public static final String GROUP_TEMPS = "groupTemps";
    public static final String COMMONOBJS = "commonObjs";

    private ArrayList<GroupTemp> groupTemps = new ArrayList<>();

    /**
     * Members to show as already checked; it stays null when the launching intent carries none,
     * and initData then checks nothing.
     */
    ArrayList<OidCommonObj> choiceCommonobjs;

    /**
     * Collects chosen members across presses of the complete item, because it is a field that is
     * never emptied between presses.
     */
    private ArrayList<OidCommonObj> commonObjs = new ArrayList<>();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_search)
    BaseMaterialSearchView viewSearch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recycler_view_tree;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initViews() {
        if (getIntent().getSerializableExtra(CHOICE_COMMONOBJS)!= null) {
            choiceCommonobjs = (ArrayList<OidCommonObj>)
                    getIntent().
                            getSerializableExtra(CHOICE_COMMONOBJS);
        }

        // Unlike the optional choice list, this extra is cast without a null check, and initData
        // calls size() on it, so the launching intent must supply it.
        groupTemps = (ArrayList<GroupTemp>) getIntent().
                getSerializableExtra(GROUP_TEMPS);

        //设置布局管理器
        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        // Must run before the adapter is created, because the adapter is constructed from the
        // filled dataList.
        initData();
        //设置适配器
        mAdapter = new RecyclerViewAdapter(recyclerview, this, dataList, 1, R.mipmap.bt_arrow_up_gray, R.mipmap.bt_arrow_down_gray);
        recyclerview.setAdapter(mAdapter);
        List<Node> allNodes = mAdapter.getAllNodes();
        for (Node n :
                allNodes) {

        }

        //设置选中状态监听器
        mAdapter.setCheckedChangeListener(new OnTreeNodeCheckedChangeListener() {
            @Override
            public void onCheckChange(Node node, int position, boolean isChecked) {

            }
        });
    }

    /**
     * Group nodes get parent id "-1" so they sit at the top level, and each member node takes its
     * group's id as its parent. Only member nodes receive an object through setData, which is how
     * the complete handler later tells members apart from groups. For example, a group with id g1
     * and two members yields g1 first, then m1 and m2, both with parent g1.
     */
    private void initData() {
        for (int i = 0; i < groupTemps.size(); i++) {
            //一级目录
            Node pnode = new Node<GroupTemp>(groupTemps.get(i).getId().getId(),
                    "-1", groupTemps.get(i).getGroup_name());

            dataList.add(pnode);
            if (groupTemps.get(i).getGroupPerson() != null) {
                for (int j = 0; j < groupTemps.get(i).getGroupPerson().size(); j++) {
                    //二级目录
                    Node node = new Node<OidCommonObj>(groupTemps.get(i).getGroupPerson().get(j).getGroup_person().getId().getId(),
                            groupTemps.get(i).getId().getId(),
                            groupTemps.get(i).getGroupPerson().get(j).getGroup_person().getName());

                    node.setData(groupTemps.get(i).getGroupPerson().get(j).getGroup_person());
                    // contains relies on OidCommonObj equality. A match checks the member and also
                    // its group node, so one preselected member is enough to show the group as
                    // checked.
                    if (choiceCommonobjs != null && choiceCommonobjs.contains(groupTemps.get(i).getGroupPerson().get(j).getGroup_person())) {
                        node.setChecked(true);
                        pnode.setChecked(true);
                    }
                    dataList.add(node);
                }
            }
        }

    }
    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_complete, menu);
        menu.findItem(R.id.action_complete).setTitle("确定");
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(true);
        viewSearch.setMenuItem(item);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_complete:
                List<Node> selectedNode = mAdapter.getSelectedNode();
                for (Node<OidCommonObj> n :
                        selectedNode) {
                    Log.e("xyh", "onCheckChange: " + n.getName());
                    // Group nodes carry no data, so this test skips them and keeps only members.
                    // The contains test stops a member chosen again on a later press from being
                    // added twice.
                    if (n.getData() != null) {
                        if (commonObjs != null && commonObjs.contains(n.getData())) {

                        }else {
                            commonObjs.add(n.getData());
                        }
                    }
                }

                // If nothing was gathered, the activity stays open and asks the user to choose
                // students. Otherwise the list is returned under COMMONOBJS with RESULT_OK.
                if (commonObjs.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra(COMMONOBJS, commonObjs);
                    setResult(RESULT_OK, intent);
                    finish();
                }else {
                    ToastUtil.showToast(this, "请选择学生");
                }
                break;
        }


        // Every item, including complete, still reaches the superclass handler after the switch.
        return super.onOptionsItemSelected(item);
    }
}
