/*
 * Shows a pull-to-refresh list of house records fetched from a remote source ten at a time.
 * getLookHouseList asks LookHouseRPCManager for the current page. Its callback merges the reply
 * into the shared list, which the adapter reads directly, then switches between the list and an
 * empty-state layout. Pulling down resets the page to 1, and pulling up asks for the next page. On
 * destroy, a non-empty list is serialized with Gson into a file under the app's data directory,
 * replacing the earlier file.
 */
package com.lorlenix.activity;

import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.adapter.HouseAdapter;
import com.lorlenix.home.tool.FileTool;
import com.lorlenix.home.tool.LoadingTool;
import com.lorlenix.home.vo.HouseData;
import com.lorlenix.network.model.LookHouseData;
import com.lorlenix.network.rpc.ICallback;
import com.lorlenix.network.rpc.LookHouseRPCManager;

import java.util.ArrayList;
import java.util.List;

public class LookAty extends BaseNewActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private View mLookview;
    private RelativeLayout mGoBack,mLayout;
    private PullToRefreshListView refreshableView;

    private HouseAdapter mAdapter;
    /**
     * The adapter is built on this same list object, so the callbacks change it in place and call
     * notifyDataSetChanged rather than assigning a new list.
     */
    private List<LookHouseData> list=new ArrayList<>();
    /**
     * Next page number to request, starting at 1; num is the page size sent with every request.
     */
    private int page = 1;
    private int num = 10;
    private String fileName;
    private LoadingTool tool;

    @Override
    public void setupView() {

    }
    @Override
    protected void onStart() {
        super.onStart();
        LezuApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saving happens only for a non-empty list; an empty list leaves any earlier file in
        // place. The old file is deleted first, then the whole list is written.
        if (list.size()!=0){
            FileTool.deletFile(fileName);
            writeDataToFile(list);
        }
        LezuApplication.getInstance().removeActivity(this);
    }

    @Override
    public void setContent() {
        // The same path string is rebuilt inside writeDataToFile and readDataFromFile, so all
        // three places must change together.
        fileName = "data/data/" + getPackageName() + "/lookHoseData.txt";
        setContentView(R.layout.activity_look_aty);
        mGoBack = (RelativeLayout) findViewById(R.id.go_back);
        mLayout = (RelativeLayout) findViewById(R.id.look_copy_reminder);
        mGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        refreshableView = (PullToRefreshListView) findViewById(R.id.look_pull_refresh);
        // BOTH enables the pull-down and pull-up gestures, which reach the two OnRefreshListener2
        // methods at the end of the class.
        refreshableView.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter=new HouseAdapter(context,list);
        refreshableView.setAdapter(mAdapter);
        refreshableView.setOnRefreshListener(this);
        // The first load uses page 1, so its reply replaces the rows.
        getLookHouseList();
    }

    /**
     * Returns a new list in reverse order and leaves the argument unchanged; for example a, b, c
     * gives c, b, a, and an empty list gives an empty list.
     */
    public List<HouseData> reversedCopy(List<HouseData> list){
        List<HouseData> homelist=new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            homelist.add(list.get(i)) ;
        }
        return homelist;
    }

    @Override
    public void setModel() {
    }

    @Override
    public boolean getIntentValue() {
        return true;
    }

    public void getLookHouseList(){
        // Captured so the callback knows which page its reply answers, even if a pull-down resets
        // page while the request is still in flight.
        final int asked = page;
        new LookHouseRPCManager(this).LookHouse(page, num, new ICallback<LookHouseData>() {
            @Override
            public void onSucc(LookHouseData data) {
            }

            @Override
            public void onSuccWithListResult(List<LookHouseData> data) {
                // Each callback path ends the refresh indicator, so a spinner started by a gesture
                // does not keep spinning.
                if (refreshableView.isRefreshing()){
                    refreshableView.onRefreshComplete();
                }
                // The reply to page 1 replaces the rows; a reply to any later page appends to them.
                if (asked==1){
                    list.clear();
                    list.addAll(data);
                }else {
                    list.addAll(data);
                }
                if (list.size()==0){
                    mLayout.setVisibility(View.VISIBLE);
                    refreshableView.setVisibility(View.GONE);
                }else {
                    mLayout.setVisibility(View.GONE);
                    refreshableView.setVisibility(View.VISIBLE);
                    mAdapter.notifyDataSetChanged();
                }
                // page moves past the page this reply answers, and only on a non-empty reply, so an
                // empty page is asked for again with the same number. Example: pages 1 and 2 loaded
                // (20 rows) leaves page at 3; two replies to page 1 leave it at 2.
                if (data.size()>0){
                    page = asked + 1;
                }

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (refreshableView.isRefreshing()){
                    refreshableView.onRefreshComplete();
                }
                // Code "02" is handled as no more data. If rows are already shown, only a toast
                // appears. If there are none, the empty layout replaces the list and the server
                // message is shown. Any other code only shows errorMsg.
                if (errorCode.equals("02")){
                    if (list.size()>0){
                        Toast.makeText(context,"已是最后一页",Toast.LENGTH_SHORT).show();
                    }else {
                        mLayout.setVisibility(View.VISIBLE);
                        refreshableView.setVisibility(View.GONE);
                        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNetError(Throwable e) {
                if (refreshableView.isRefreshing()){
                    refreshableView.onRefreshComplete();
                }
                // A network failure leaves list and page unchanged, so the next pull asks for the
                // same page again.
                Toast.makeText(context, "网络出错啦", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //将数据写入到文件中
    private void writeDataToFile(List<LookHouseData> data) {
        //定位到手机data/data目录下的指定的应用程序的目录
        String fileName = "data/data/" + getPackageName() + "/lookHoseData.txt";
        // The whole list is written as a single JSON string, the format that readDataFromFile
        // parses back.
        String dir = "data/data/" + getPackageName();
        Gson gson = new Gson();
        String strData = gson.toJson(data);
        FileTool.writeSDFile(dir, fileName, strData);
    }

    //读取文件中存储的数据
    private List<LookHouseData> readDataFromFile() {
        String fileName = "data/data/" + getPackageName() + "/lookHoseData.txt";
        // Reads back the JSON that writeDataToFile stored and turns it into LookHouseData objects
        // via FileTool.GetDataFromSD.
        String str = FileTool.readSDFile(fileName);
        Log.d("jia**","-----str----"+str);
        FileTool.GetDataFromSD gd = new FileTool.GetDataFromSD();
        List<LookHouseData> list = gd.getListData(str);
        return list;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to 1 makes the reply replace the list instead of appending to it.
        page = 1;
        getLookHouseList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Uses page as the last non-empty reply left it, so this asks for the page after the last
        // one loaded.
        getLookHouseList();
    }
}
