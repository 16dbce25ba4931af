/*
 * Shows a scrolling list of nearby house-search results under a header that holds a banner, search
 * fields, four hot-area shortcuts and three shortcut tiles, and turns header taps into screen
 * launches. The fragment stores the host activity as its context in onCreate, builds the header in
 * onCreateView, and loads data in onActivityCreated through initData. The area and order content
 * and the search list are cached on LezuApplication. When a list is already cached it is shown
 * directly. Otherwise it is fetched, and the search list first needs a position. Each onResume
 * reloads the banner, and onPause stops location updates and the banner's scroll task.
 */
package com.lorlenix.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlenix.activity.R;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.activity.AmapActivity;
import com.lorlenix.home.activity.AppsAcitivity;
import com.lorlenix.home.activity.ClientAty;
import com.lorlenix.home.activity.CridetCardPay;
import com.lorlenix.home.activity.DialogActivity;
import com.lorlenix.home.activity.MyAty;
import com.lorlenix.home.activity.RandomAty;
import com.lorlenix.home.activity.RandomSelectAty;
import com.lorlenix.home.activity.RandomSignedAty;
import com.lorlenix.home.activity.StudentSpecialAty;
import com.lorlenix.home.adapter.BannerViewAdapter;
import com.lorlenix.home.adapter.FindSearchAdapter;
import com.lorlenix.home.tool.GpsTool;
import com.lorlenix.home.tool.LogUtils;
import com.lorlenix.home.tool.LoginStateTool;
import com.lorlenix.home.tool.SwitchStatusTool;
import com.lorlenix.network.model.ClientFindData;
import com.lorlenix.network.model.GetActivitysData;
import com.lorlenix.network.model.MapSearchListData;
import com.lorlenix.network.rpc.GetActivitysRPCManager;
import com.lorlenix.network.rpc.HouseInfoRPCManager;
import com.lorlenix.network.rpc.ICallback;
import com.lorlenix.network.rpc.ListModelCallback;
import com.lorlenix.network.rpc.Randommanager;
import com.lorlenix.network.rpc.SearchHouseRPCManager;
import com.lorlenix.network.rpc.SingleModelCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientFindFragment extends Fragment implements View.OnClickListener {

    /**
     * Carries the header view built in initView and, once setAdapter runs, a FindSearchAdapter
     * over the search results.
     */
    private ListView showListView;
    private TextView mSearch;
    private Context context;
    private RelativeLayout find_subscription, find_map, findJoin, find_house;
    private LinearLayout llSearch;
    private RelativeLayout rlBanner;
    private LinearLayout mRandom, mCard, mStudent;
    private TextView mHeadSearch;
    private TextView mSwitch;
    private ViewPager mViewPager;
    private FindSearchAdapter adapter;
    private BannerViewAdapter bannerAdapter;
    /**
     * Holds the four area views in the order left top, right top, left bottom, right bottom, so
     * area entry i lands on view i; setArea empties it after filling.
     */
    private List<TextView> hotTitleList;
    /**
     * Three-entry lists in credit, random, student order, filled and then emptied by setOrder.
     */
    private List<TextView> convenientTitleList, convenientDetailList;
    private TextView address_lefttop, address_leftbottom, address_rightbottom,
            address_righttop;

    /**
     * Last search result received; it is also cached on LezuApplication so later creations can
     * skip the location and search steps.
     */
    private List<MapSearchListData.ListEntity> hotList;
    /**
     * Image URLs for the banner, rebuilt on every banner load; its size drives the position
     * wrap-around in setPicOnclick.
     */
    private ArrayList<String> mTopUrllist;
    private float lasty;
    /**
     * Becomes true once getLocationPoint runs; initRecommendList and onResume read it to tell
     * whether a position has been handled.
     */
    private boolean isSuccessedLocation;
    private GpsTool gpsTool;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Every later intent, toast, request and inflation uses this context, so it must be set
        // before onCreateView runs.
        context = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the returned view is not attached here; the fragment
        // manager attaches it.
        View findView = inflater.inflate(R.layout.fragment_find1, null);
        initView(findView);
        return findView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initView(View findView) {
        showListView = (ListView) findView.findViewById(R.id.lv_find_showlist);
        mSearch = (TextView) findView.findViewById(R.id.fragment_find_edit);
        mSearch.setOnClickListener(this);

        // The header is inflated on its own and then added to the list as a header view, so it
        // scrolls away together with the results.
        View headView = View.inflate(context, R.layout.fragment_find_head,
                null);
        mViewPager = (ViewPager) headView.findViewById(R.id.find_home_pager);
        rlBanner = (RelativeLayout) headView.findViewById(R.id.rl_find_banner);
        mSwitch = (TextView) headView.findViewById(R.id.tv_head_switch);
        mSwitch.setOnClickListener(this);
        mHeadSearch = (TextView) headView.findViewById(R.id.fragment_head_edit);
        mHeadSearch.setOnClickListener(this);
        llSearch = (LinearLayout) headView.findViewById(R.id.ll_head_search);
        find_house = (RelativeLayout) headView.findViewById(R.id.find_zan);
        find_house.setOnClickListener(this);
        find_map = (RelativeLayout) headView.findViewById(R.id.find_map);
        find_map.setOnClickListener(this);
        find_subscription = (RelativeLayout) headView.findViewById(R.id.find_subscription);
        find_subscription.setOnClickListener(this);
        findJoin = (RelativeLayout) headView.findViewById(R.id.find_join);
        findJoin.setOnClickListener(this);
        mCard = (LinearLayout) headView.findViewById(R.id.ll_head_card);
        mCard.setOnClickListener(this);
        mRandom = (LinearLayout) headView.findViewById(R.id.ll_head_random);
        mRandom.setOnClickListener(this);
        mStudent = (LinearLayout) headView.findViewById(R.id.ll_head_student);
        mStudent.setOnClickListener(this);
        TextView creditTitle = (TextView) headView.findViewById(R.id.tv_credit_title);
        TextView randomTitle = (TextView) headView.findViewById(R.id.tv_random_title);
        TextView studentTitle = (TextView) headView.findViewById(R.id.tv_student_title);
        convenientTitleList = new ArrayList<>();
        convenientTitleList.add(creditTitle);
        convenientTitleList.add(randomTitle);
        convenientTitleList.add(studentTitle);

        TextView creditDetail = (TextView) headView.findViewById(R.id.tv_credit_detail);
        TextView randomDetail = (TextView) headView.findViewById(R.id.tv_random_detail);
        TextView studentDetail = (TextView) headView.findViewById(R.id.tv_student_detail);
        convenientDetailList = new ArrayList<>();
        convenientDetailList.add(creditDetail);
        convenientDetailList.add(randomDetail);
        convenientDetailList.add(studentDetail);

        address_lefttop = (TextView) headView.findViewById(R.id.find_address_left_top);
        address_leftbottom = (TextView) headView
                .findViewById(R.id.find_address_left_bottom);
        address_rightbottom = (TextView) headView
                .findViewById(R.id.find_address_right_bottom);
        address_righttop = (TextView) headView
                .findViewById(R.id.find_address_right_top);
        hotTitleList = new ArrayList<TextView>();
        hotTitleList.add(address_lefttop);
        hotTitleList.add(address_righttop);
        hotTitleList.add(address_leftbottom);
        hotTitleList.add(address_rightbottom);
        // Added here, before initData sets any adapter on the list.
        showListView.addHeaderView(headView);

        setListViewListener();

    }

    private void setListViewListener() {
        showListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Reads the header search bar's on-screen y position, then offsets it by 66 to
                // decide whether the fixed search field should show.
                int[] locations = new int[2];
                llSearch.getLocationOnScreen(locations);
                int top2 = locations[1] - 66;
                LogUtils.d("***********top2:" + top2);
                // For example, a y of 200 gives top2 = 134; with the header still first visible,
                // mSearch is hidden. A y of 50 gives -16, and mSearch is shown.
                if (top2 > 0 && firstVisibleItem < 1) {
                    mSearch.setVisibility(View.GONE);
                } else {
                    mSearch.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initData() {
        initRecommendList();
        initIndexContent();
    }

    private void initIndexContent() {
        // Both lists come from the application instance; a non-null pair means an earlier load
        // already succeeded.
        List<ClientFindData.AreaEntity> findlist = LezuApplication.getInstance().getFindlist();
        final List<ClientFindData.OrderEntity> findOrderList = LezuApplication.getInstance().getFindOrderList();
        // If either list is missing, both are requested again; the cache is used only when both
        // are present.
        if (findlist == null || findOrderList == null) {
            new HouseInfoRPCManager(context).getIndexContent(new SingleModelCallback<ClientFindData>() {


                @Override
                public void onSucc(ClientFindData data) {
                    // Null data leaves the header at its layout defaults and caches nothing, so
                    // the next creation requests again.
                    if (data == null) {
                        LogUtils.d("&&&&&&&&&&&&dat=null&&&&&&&&&&&");
                    } else {
                        LogUtils.d("ClientFindFragment-----------initIndexContent:" + data.toString());
                        List<ClientFindData.AreaEntity> area = data.getArea();
                        setArea(area);
                        List<ClientFindData.OrderEntity> order = data.getOrder();
                        setOrder(order);
                        // Caching the raw area and order lists lets a recreated fragment skip the
                        // request and go straight to setArea and setOrder.
                        LezuApplication.getInstance().setFindlist(data.getArea());
                        LezuApplication.getInstance().setFindOrderList(data.getOrder());
                    }
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    LogUtils.i("initIndexContent：--errorcode:" + errorCode
                            + ",errorMsg:" + errorMsg);
                }

                @Override
                public void onNetError(Throwable e) {
                    // Only a toast is shown here; the header keeps its layout text and nothing is
                    // cached.
                    Toast.makeText(context, "网络连接错误", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            setArea(findlist);
            setOrder(findOrderList);
        }
    }

    /**
     * Fills area view i with the title of area entry i and makes it open MyAty with that area's
     * search text, county id and district id. The area list may hold at most four entries, one per
     * view.
     */
    public void setArea(final List<ClientFindData.AreaEntity> area) {
        for (int i = 0; i < area.size(); i++) {
            final ClientFindData.AreaEntity bean = area.get(i);
            hotTitleList.get(i).setText(bean.getTitle());
            // bean is final per iteration, so each view's listener keeps its own area entry.
            hotTitleList.get(i).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context,
                            MyAty.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("data", bean.getSearch());
                    bundle.putString("county", bean.getCounty_id());
                    bundle.putString("district", bean.getDistrict_id());
                    intent.putExtra("bundle4", bundle);
                    startActivity(intent);
                }
            });
        }
        // Emptied after use, so filling the views again needs the list rebuilt by initView first.
        hotTitleList.clear();
    }

    /**
     * Writes each order entry's two titles into the tile at the same index. Fewer than three
     * entries hides the student tile; two entries, for example, fill credit and random only. At
     * most three entries fit the lists.
     */
    public void setOrder(List<ClientFindData.OrderEntity> order) {
        if (order.size() < 3) {
            mStudent.setVisibility(View.GONE);
        }
        for (int j = 0; j < order.size(); j++) {
            ClientFindData.OrderEntity orderEntity = order
                    .get(j);
            convenientTitleList.get(j).setText(orderEntity.getTitle_1());
            convenientDetailList.get(j).setText(orderEntity.getTitle_2());
        }
        // Both lists are emptied here, like hotTitleList in setArea, so filling the tiles again
        // needs initView to rebuild them first.
        convenientDetailList.clear();
        convenientTitleList.clear();
    }

    private void initRecommendList() {
        // A cached search list skips location and search entirely and goes straight to the else
        // branch.
        if (LezuApplication.getInstance().getFindSearchList() == null) {
            // Sent as the nearby distance string; map nests the nearby map under "nearby" once a
            // position is known.
            String distance = "3";
            final HashMap<String, Object> map = new HashMap<>();
            final Map<String, Object> nearby = new HashMap<>();
            nearby.put("distance", distance);

            // A latitude and longitude of exactly 0 together are taken to mean no position is
            // known yet, and then one is located. A position stored by an earlier fix (whose
            // search brought no list) is searched around at once.
            final boolean located = LezuApplication.getInstance().getLatitude() != 0
                    || LezuApplication.getInstance().getLongitude() != 0;
            // The overridden getLocationPoint is the only path to the search. GpsTool calls it
            // when a fix arrives, and the code below calls it directly when a stored position
            // exists.
            gpsTool = new GpsTool(context, !located) {
                @Override
                public void getLocationPoint(double mLatitude, double mLongitude) {
                    isSuccessedLocation = true;
                    LogUtils.d("开启定位,mlatitude:" + mLatitude + ",mlongtitude:" + mLongitude);
                    LezuApplication.getInstance().setLatitude(mLatitude);
                    LezuApplication.getInstance().setLongitude(mLongitude);
                    // nearby and map are shared by every call of this callback, so each new fix
                    // overwrites lat and lon before the request is sent.
                    nearby.put("lat", mLatitude);
                    nearby.put("lon", mLongitude);
                    map.put("nearby", nearby);
                    LogUtils.d("nearby:" + nearby.toString());
                    // Location is stopped after the first handled point, so later updates do not
                    // send more searches.
                    if (gpsTool != null) {
                        gpsTool.destroyLocation();
                    }
                    new SearchHouseRPCManager(context).getSearchHouseList(map, new SingleModelCallback<MapSearchListData>() {
                        @Override
                        public void onSucc(MapSearchListData data) {
                            if (data != null) {
                                LogUtils.d("ClientFindFragment---------------getSearchHouseList:----------" + data.getList());
                                // hotList and the cache change only for non-null data; with null
                                // data the previous hotList, possibly null, is handed to
                                // setAdapter.
                                hotList = data.getList();
                                LezuApplication.getInstance().setFindSearchList(hotList);
                            }
                            setAdapter(hotList, adapter, "附近暂无房源");
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            Log.e("clientFindFragment", "initRecommendList：--errorcode:" + errorCode
                                    + ",errorMsg:" + errorMsg);
                            Toast.makeText(context, "initRecommendList：--errorcode:" + errorCode
                                    + ",errorMsg:" + errorMsg, Toast.LENGTH_SHORT).show();
                            // A null list is paired with an error text; the same happens for
                            // network failure below.
                            setAdapter(null, adapter, "数据错误");
                        }

                        @Override
                        public void onNetError(Throwable e) {
                            Toast.makeText(context, "网络连接错误",
                                    Toast.LENGTH_SHORT).show();
                            setAdapter(null, adapter, "网络连接失败");
                        }
                    });
                }
            };
            // With a stored position the callback runs right away, which also sets
            // isSuccessedLocation before the check below.
            if (located) {
                gpsTool.getLocationPoint(LezuApplication.getInstance().getLatitude(),
                        LezuApplication.getInstance().getLongitude());
            }
            // If no point has been handled yet, such as a fresh start waiting for a fix, a
            // location-failure text is shown until the search callback replaces the adapter.
            if (!isSuccessedLocation) {
                setAdapter(null, adapter, "定位失败，请检查网络");
            }
        } else {
            // The cached list is shown with the no-listings text that the live search also uses.
            setAdapter(LezuApplication.getInstance().getFindSearchList(), adapter, "附近暂无房源");
        }
    }

    /**
     * Builds a FindSearchAdapter over hotList when the given adapter is null, hands it the text
     * through setText, and attaches it to the list. Reassigning adapter changes only the
     * parameter, not the field.
     */
    public void setAdapter(List<MapSearchListData.ListEntity> hotList, FindSearchAdapter adapter, String text) {
        if (adapter == null) {
            adapter = new FindSearchAdapter(hotList, context);
        }
        adapter.setText(text);
        showListView.setAdapter(adapter);
    }

    private void initBannerData() {
        // Requests the banner activities; each successful reply replaces the list of image URLs
        // and builds a new BannerViewAdapter around the pager.
        new GetActivitysRPCManager(context).getActivitysList("2", new ListModelCallback<GetActivitysData>() {


            @Override
            public void onSuccWithListResult(final List<GetActivitysData> data) {

                LogUtils.d("ClientFindFragment---------------GetActivitysData:" + data.size() + "个----------" + data);
                Log.d("data", data.toString());

                // Only entries with a non-null image URL are kept, so mTopUrllist can be shorter
                // than data.
                mTopUrllist = new ArrayList<String>();
                for (GetActivitysData item : data) {
                    if (item.getImg_url() != null) {
                        mTopUrllist.add(item.getImg_url());
                    }

                }

                bannerAdapter = new BannerViewAdapter(
                        mTopUrllist, context, mViewPager,
                        rlBanner, true) {


                    @Override
                    public void CreateInnerView() {

                    }

                    @Override
                    public void setPicOnclick(int position, int length) {

                        // The position wraps around the URL count: position 7 with 3 images gives
                        // 7 % 3 = 1, and the handler then reads data entry 1.
                        position = position % mTopUrllist.size();
                        GetActivitysData bean = data.get(position);

                        // Type "1" opens AppsAcitivity with the entry's URL; type "0" does
                        // nothing.
                        if ("1".equals(bean.getAct_type())) {
                            Intent intent = new Intent(context,
                                    AppsAcitivity.class);
                            intent.putExtra("url", bean.getUrl());
                            // With no options, only the URL is passed; each present options field
                            // is passed, with null values replaced by empty strings.
                            if (bean.getOptions() != null) {
                                intent.putExtra("actid", bean.getOptions()
                                        .getAct_id() == null ? "" : bean.getOptions()
                                        .getAct_id());
                                intent.putExtra("activity_content", bean.getOptions()
                                        .getActivity_content() == null ? "" : bean
                                        .getOptions().getActivity_content());
                                intent.putExtra("activity_img", bean.getOptions()
                                        .getActivity_img() == null ? "" : bean
                                        .getOptions().getActivity_img());
                                intent.putExtra("activity_title", bean.getOptions()
                                        .getActivity_title() == null ? "" : bean
                                        .getOptions().getActivity_title());

                            }
                            context.startActivity(intent);
                        } else if ("0".equals(bean.getAct_type())) {

                        }
                    }
                };
                // The new adapter's scroll runnable is what onPause removes from the application
                // handler.
                bannerAdapter.initBanner();

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.i("errorcode:" + errorCode + ",errorMsg:"
                        + errorMsg);
            }


            @Override
            public void onNetError(Throwable e) {
                Toast.makeText(context, "网络连接错误", Toast.LENGTH_SHORT)
                        .show();
            }
        });

    }


    /**
     * Location updates and the banner's auto-scroll runnable are both stopped here (onResume starts
     * both again). The runnable is posted on the application-wide handler, so it would otherwise
     * keep running while the fragment is paused.
     */
    @Override
    public void onPause() {

        super.onPause();
        if (gpsTool != null) {
            gpsTool.destroyLocation();
        }

        if (bannerAdapter != null) {
            LezuApplication.getHandler().removeCallbacks(
                    bannerAdapter.getRunnableTask());
        }


        LogUtils.d("clientFindFragment********************onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is fetched again on every resume, and the newest adapter replaces the field,
        // so onPause always stops the current adapter's task.
        initBannerData();
        // Location stopped in onPause before a fix arrived is started again.
        if (gpsTool != null && !isSuccessedLocation) {
            // The existing tool is stopped before initRecommendList creates a new one, so two
            // location requests do not run side by side.
            gpsTool.destroyLocation();
            initRecommendList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    private void updateTrade(String id, String state) {
        // Sends id and state through Randommanager.getRandomUpdateTrade; a single-object success
        // is logged, and the other outcomes have empty handlers.
        new Randommanager(context).getRandomUpdateTrade(id, state,
                new ICallback<Object>() {
                    @Override
                    public void onSucc(Object data) {

                        Log.d("data", data.toString());
                    }

                    @Override
                    public void onSuccWithListResult(List data) {

                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {

                    }

                    @Override
                    public void onNetError(Throwable e) {

                    }
                });
    }


    private void getRandom() {
        // Asks Randommanager with "1" and routes on the numeric "type" in the reply, as the case
        // comments below describe.
        new Randommanager(context).getRandomManager("1", new ICallback<JSONObject>() {
            @Override
            public void onSucc(JSONObject data) {
                try {
                    String type = data.getString("type");
                    // type is parsed from the reply's string, so the reply must carry a numeric
                    // "type"; a missing key lands in the JSONException catch, and unknown numbers
                    // fall through with no action.
                    switch (Integer.valueOf(type)) {
                        case 101:// 跳转到邀约列表
                            Intent intent = new Intent(context, RandomSelectAty.class);
                            startActivity(intent);
                            break;
                        case 102:// 跳转到匹配界面
                            Intent intent1 = new Intent(context, RandomAty.class);
                            intent1.putExtra("type", type);
                            startActivity(intent1);
                            break;
                        case 103:// 跳转到签约界面
                            Intent intent2 = new Intent(context, RandomSignedAty.class);
                            // The reply's "id" is passed on as the trade id for the signing
                            // screen.
                            intent2.putExtra("easily_trade_id", data.getString("id"));
                            startActivity(intent2);
                            break;
                        case 104:// 提示邀约次数已使用完
                            Toast.makeText(context, "当天邀约次数已使用完", Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccWithListResult(List<JSONObject> data) {

                Log.d("lezu", data.toString());

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // An error code of "01" also opens the login prompt; the error message is shown as
                // a toast in every error case.
                if (errorCode.equals("01")) {
                    loginNow();
                }
                Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();

            }

            @Override
            public void onNetError(Throwable e) {

            }
        });
    }

    /**
     * 未登陆提示登陆
     */
    public void loginNow() {
        // The extras give DialogActivity its message, title, two button labels and dialog type 1;
        // it is started through the host context.
        Intent intent1 = new Intent(context, DialogActivity.class);
        intent1.putExtra("msg", "马上登录开启极速找房之旅");
        intent1.putExtra("title", "您还没有登陆");
        intent1.putExtra("agree", "立即登陆");
        intent1.putExtra("refuse", "取消");
        intent1.putExtra("CODE_SHOW_DIALOG_TYPE", 1);
        context.startActivity(intent1);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; each case either starts a screen or a request, and
        // ids with no case do nothing.
        switch (v.getId()) {
            case R.id.fragment_find_edit:// 搜索
            case R.id.fragment_head_edit:// 搜索
                // Both search fields, the fixed one and the header one, open MyAty with the same
                // "bundle3" payload.
                Intent intentSearch = new Intent(context, MyAty.class);
                Bundle bundleSearch = new Bundle();
                bundleSearch.putInt("int", 3);
                bundleSearch.putString("data", "a");
                intentSearch.putExtra("bundle3", bundleSearch);
                startActivity(intentSearch);
                break;
            case R.id.tv_head_switch:
                // Sets the application jump code first, then asks SwitchStatusTool to switch with
                // true.
                LezuApplication.getInstance().setCode(LezuApplication.CODE_JUMP_TO_INDEX);
                SwitchStatusTool.getInstance().switchStatus(true, context);
                break;
            case R.id.find_zan: //整租房源
                // The whole-rent and shared-rent tiles both open MyAty through "bundle5", told
                // apart by house_type 1 or 2 and the type name.
                Intent intent1 = new Intent(context, MyAty.class);
                Bundle bundle = new Bundle();
                bundle.putInt("house_type", 1);
                bundle.putString("typeName", "整租");
                intent1.putExtra("bundle5", bundle);
                startActivity(intent1);
                break;
            case R.id.find_map:
                Intent intent = new Intent(context,
                        AmapActivity.class);
                context.startActivity(intent);
                break;
            case R.id.find_join: //合租房源
                Intent intent2 = new Intent(context, MyAty.class);
                Bundle bundle2 = new Bundle();
                bundle2.putInt("house_type", 2);
                bundle2.putString("typeName", "合租");
                intent2.putExtra("bundle5", bundle2);
                startActivity(intent2);
                break;
            // Subscription needs the "login" preference int to equal 2, where 0 is the default;
            // then the jump code is set and the context is cast to ClientAty for onSwitch(2), so
            // this path needs the host activity to be a ClientAty.
            case R.id.find_subscription:
                //订阅房源跳转
                if (context.getSharedPreferences("login", Context.MODE_PRIVATE).getInt("login", 0) == 2) {
                    LezuApplication.getInstance().setCode(LezuApplication.CODE_JUMP_TO_CLIENT_SUBSCRIBELIST);
                    ((ClientAty) context).onSwitch(2);
                } else {
                    loginNow();
                }

                break;
            case R.id.ll_head_card:// 信用卡
                Intent intentcontract = new Intent(context, CridetCardPay.class);

                startActivity(intentcontract);
                break;
            case R.id.ll_head_student:// 校园专属
                // Login here is checked through LoginStateTool rather than the preference read in
                // the subscription case.
                if (LoginStateTool.isLogin(context)) {
                    Intent it = new Intent(context, StudentSpecialAty.class);
                    startActivity(it);
                } else {
                    loginNow();
                }

                break;
            case R.id.ll_head_random:// 极速邀约
                getRandom();
                break;
        }
    }


    /**
     * Holds an age and a name and prints them through toString.
     */
    static class TestUser {

        private int age;
        private String name;

        public TestUser() {
        }

        public TestUser(int age, String name) {
            this.age = age;
            this.name = name;
        }

        @Override
        public String toString() {
            // For example, age 20 and name "Li" print as age=20||name=Li.
            return "age=" + this.age + "||name=" + this.name;
        }

    }


}
