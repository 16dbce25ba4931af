/*
 * Lists the user's collected houses with pull-down refresh, and removes an entry through a
 * long-press context menu. setModel finds the views and loads the list through
 * CollectionListRPCManager. Each successful load replaces dataList and builds a new CollectAdapter
 * over it, while error code 02 clears the list and shows the empty-state layout. A delete removes
 * the row locally right away and posts status 0 for that house through HomeHandler, without
 * waiting for the reply.
 */
package com.lorlenix.home.activity;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.BaseService;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.adapter.CollectAdapter;
import com.lorlenix.home.net.HandlerHelp;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.vo.CollectVo;
import com.lorlenix.home.vo.NullDataVo;
import com.lorlenix.network.model.CollectionListData;
import com.lorlenix.network.rpc.CollectionListRPCManager;
import com.lorlenix.network.rpc.ListModelCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏;
 */
public class EnshrineAty extends BaseNewActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private View mEnshrineLayout;
    private PullToRefreshListView mPulltoRefresh;
    private ListView refreshableView;
    private RelativeLayout mImg_return;
    private CollectAdapter mAdapter;
    /**
     * page is never changed here, so every load and refresh asks for page 0 with num, or 10,
     * entries.
     */
    private int page = 0;
    private int num = 10;
    /**
     * Shared by the adapter and the context menu. A menu position indexes into this list, so the
     * list must keep the order the adapter shows.
     */
    private List<CollectionListData> dataList;
    private RelativeLayout mNoCollectionLayout;

    @Override
    public void setupView() {

    }

    @Override
    public void setContent() {
        mEnshrineLayout = LayoutInflater.from(this).inflate(R.layout.activity_collect_aty, null);
        setContentView(mEnshrineLayout);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LezuApplication.getInstance().addActivity(this);
    }

    @Override
    public void setModel() {
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LezuApplication.getInstance().removeActivity(this);
    }

    @Override
    public boolean getIntentValue() {
        return true;
    }

    private void initView() {
        mPulltoRefresh = (PullToRefreshListView) mEnshrineLayout.findViewById(R.id.collect_pull_refresh_list);
        refreshableView = mPulltoRefresh.getRefreshableView();
        // Only pull-down refresh is enabled, and onPullUpToRefresh is left empty.
        mPulltoRefresh.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        mPulltoRefresh.setOnRefreshListener(this);
        mImg_return = (RelativeLayout) mEnshrineLayout.findViewById(R.id.collect_image_fan);
        // A long-press on a row opens the delete menu that onCreateContextMenu inflates.
        registerForContextMenu(refreshableView);
        mNoCollectionLayout = (RelativeLayout) mEnshrineLayout.findViewById(R.id.no_collection_show);
        dataList = new ArrayList<>();
        mImg_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        getCollectionList();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.delete_message, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // The reported position counts header views, so those are subtracted. With one header, the
        // first data row reports 1 and maps to index 0.
        int position = info.position - refreshableView.getHeaderViewsCount();
        // The house id is read before the row is removed. The row leaves the list without waiting
        // for the request's result.
        new HomeHandler(this.getApplicationContext(), dataList.get(position).getHouse_id()).execute();
        dataList.remove(position);
        mAdapter.notifyDataSetChanged();
        return super.onContextItemSelected(item);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getCollectionList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }


    /**
     * Fetches the collection list and updates the screen from the callback.
     */
    public void getCollectionList() {
        CollectionListRPCManager manager = new CollectionListRPCManager(this);
        manager.getCollectionList(page, num, new ListModelCallback<CollectionListData>() {
            @Override
            public void onSuccWithListResult(List<CollectionListData> data) {
                // Stops the refresh spinner only if a pull started this load; the startup load is
                // not a refresh.
                if (mPulltoRefresh.isRefreshing()) {
                    mPulltoRefresh.onRefreshComplete();
                }
                mNoCollectionLayout.setVisibility(View.GONE);
                refreshableView.setVisibility(View.VISIBLE);
                // Replaces the list rather than appending to it, to match the fixed page 0.
                dataList.clear();
                dataList.addAll(data);
                registerForContextMenu(refreshableView);
                // mAdapter is assigned only here, and a new adapter is built on every successful
                // load.
                mAdapter = new CollectAdapter(EnshrineAty.this, dataList);
                refreshableView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                Log.d("dataList.size()", "收藏返回的数据 errorMsg= " + errorCode);
                if (mPulltoRefresh.isRefreshing()) {
                    mPulltoRefresh.onRefreshComplete();
                }
                // Only code 02 counts as "no collections". The list is cleared, so the size check
                // passes and the empty layout and server message appear. Other codes leave the
                // current rows on screen.
                if (errorCode.equals("02")) {
                    dataList.clear();
                    Log.d("dataList.size()", "data.size() 的长度 = " + dataList.size());
                    if (dataList.size() == 0) {
                        mNoCollectionLayout.setVisibility(View.VISIBLE);
                        refreshableView.setVisibility(View.GONE);
                        Toast.makeText(EnshrineAty.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onNetError(Throwable e) {
                if (mPulltoRefresh.isRefreshing()) {
                    mPulltoRefresh.onRefreshComplete();
                }
                Toast.makeText(EnshrineAty.this.context, "网络出错啦！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Runs the delete request through HandlerHelp. doTask builds a CollectVo and a parameter map,
     * both holding the house id and status 0, and posts them through JsonTool.getParams. updateUI
     * and the no-network path are empty, so the screen gets no feedback.
     */
    class HomeHandler extends HandlerHelp {

        private String house_id;
        private CollectVo collect;
        private Map<String, Object> mymap;

        public HomeHandler(Context context, String house_id) {
            super(context);
            this.house_id = house_id;
        }

        @Override
        public void updateUI() {

        }

        @Override
        public void doTask(Message msg) throws Exception {
            // 封装数据
            collect = new CollectVo();
            collect.setHouse_id(house_id);
            // Status 0 is the value sent for a delete from the context menu, in both the object
            // and the map.
            collect.setStatus("0");
            mymap = new HashMap<String, Object>();
            mymap.put("house_id", house_id);
            mymap.put("status", "0");
            // 发送获取请求;
            BaseService.postData(EnshrineAty.this.context, "http://api.rental.example/app/EditCollectHr", NullDataVo.class,
                    new JsonTool(EnshrineAty.this.context).getParams(collect, true, mymap));
        }

        @Override
        public void doTaskAsNoNetWork(Message msg) throws Exception {
        }

    }

}
