/*
 * Shows the details of one rental house, picked by the house_id intent extra, and lets the viewer
 * act on it. setContent binds the views, records a browse and requests the house details. The
 * details callback fills the header, places the map marker, and only then starts the first-comment
 * and similar-house requests, because those read fields it has just stored. The loaded
 * HouseDetailsData is kept in houseFulldata, and the click handlers read it for sharing,
 * favorites, chat, signing, editing and the map screen. Owners who view their own listing from the
 * landlord side get an edit and publish panel whose label and action depend on the content extra.
 */
package com.lorlenix.home.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorlenix.activity.LookAty;
import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.adapter.EvaluateAdapter;
import com.lorlenix.home.adapter.HouseCommentAdapter;
import com.lorlenix.home.adapter.MyImagePagerAdapter;
import com.lorlenix.home.adapter.PreViewAdapter;
import com.lorlenix.home.adapter.SimilarHouseAdapter;
import com.lorlenix.home.adapter.TransactionHouseAdapter;
import com.lorlenix.home.db.SqliteData;
import com.lorlenix.home.tool.GpsTool;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.tool.LogUtils;
import com.lorlenix.home.util.UICommonUtil;
import com.lorlenix.home.view.FancyCoverFlow;
import com.lorlenix.home.view.ShareDialog;
import com.lorlenix.home.vo.LoginVo;
import com.lorlenix.network.model.CallBackData;
import com.lorlenix.network.model.EditCollectData;
import com.lorlenix.network.model.EvaluateData;
import com.lorlenix.network.model.HouseDetailsData;
import com.lorlenix.network.model.NullData;
import com.lorlenix.network.model.SimilarHouse;
import com.lorlenix.network.model.TransactionHouseData;
import com.lorlenix.network.model.UserRefInfo;
import com.lorlenix.network.rpc.CallBackPRCManager;
import com.lorlenix.network.rpc.CozeRPCManager;
import com.lorlenix.network.rpc.EditCollectPRCManager;
import com.lorlenix.network.rpc.EvaluateListRPCManager;
import com.lorlenix.network.rpc.HomeDetails;
import com.lorlenix.network.rpc.HouseInfoRPCManager;
import com.lorlenix.network.rpc.ListModelCallback;
import com.lorlenix.network.rpc.SaveHouseStatusRPCManager;
import com.lorlenix.network.rpc.SimilarHouseRPCManager;
import com.lorlenix.network.rpc.SingleModelCallback;
import com.lorlenix.network.rpc.TransactionHouseRPCManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 房源详情界面
 *
 */
public class HomeDetailActivity extends BaseNewActivity implements View.OnClickListener {

    /**
     * Sign bar. It turns grey in initData when btn_state is disabled, and its click only acts
     * while mEnable is true.
     */
    private LinearLayout mSign;
    private ListView mListview;
    private AMap aMap;
    private EvaluateAdapter adapter;
    private ImageView userimg;
    private TextView username;
    private TextView usertime;
    private TextView othernickname;
    private TextView othersay;
    private RatingBar evaRatingBar;
    private TextView evaUserTime;
    private Button mSeeAll;
    private Button seeother;
    private RelativeLayout evaComment;
    private TextView evaEmpty;
    private TextView landlordName;
    private FancyCoverFlow mFancy;

    /**
     * Dots under the header gallery, one per image. getDotView rebuilds them and the header
     * pager's page listener recolors them, so dot i must stand for page i.
     */
    private List<View> dotList = new ArrayList<View>();

    private int mPosition;
    private String mComminID;
    private String mStatus;
    private TextView mDetail, evaPoint;
    private TextView mCollect, homeName, homeAddress;
    private TextView mShare;
    /**
     * House id from the launching intent. It is the key for the browse, details, comment, similar,
     * favorite, call, status and edit requests.
     */
    private String house_id;
    /**
     * Publish status code from the caller's "content" extra. The landlord panel label and the
     * ll_house_status click both read it as "0" to "5".
     */
    private String content;
    private LinearLayout landlordEdit;
    private LinearLayout landlordStatus;
    private TextView houseStatusText;
    private TextView houseStatusEdit;
    private LinearLayout includeContact;
    private LinearLayout includePublic;

    /**
     * Copied from btn_state in initData. It stays false until the details load, so a tap on sign
     * does nothing before then.
     */
    private boolean mEnable;
    private TextView mAddresstitle, mHomename, mArea;
    private ImageView mMap;
    private TextView mStyle, mSize, mFloor, mTime, mPrice, mNs, mNum,
            mdetails, mJob, mTsofa, mTrefrigerator, mTwash;
    private TextView mTairConditioner, mTwardrobe, mTBed, mTtv, mTtable, mTwaterheater;
    private SimpleDraweeView mLandlordIcon;
    private ImageView heater, wash, refrigerator, wardrobe, airConditioner, bed, mWaterheater, mTv;
    private ViewPager pager;
    private TextView home_decoration;
    private ImageView sofa, table;
    private TextView mTheater;

    private ShareDialog dialog;

    /**
     * Indexed directly by fitment_type parsed as an int, so "0" gives 毛坯 and "2" gives 精装.
     */
    private String[] fit = {"毛坯", "简装", "精装"};
    /**
     * Stays "" unless the stored login record carries a user id. initData compares it with
     * master_id to detect the viewer's own listing.
     */
    private String userId = "";
    /**
     * Indexed by orientation code minus one, so codes run from 1 to 4.
     */
    private String[] orientation = {"东", "南", "西", "北"};
    /**
     * Image count of the header gallery, set in initGrally. When it is 0, tapping a picture shows
     * a toast instead of opening the preview.
     */
    private int num = 4;
    /**
     * Icons for a present device, in the same order as deviceNames and the two lists built by
     * initArray, so one index j picks the matching icon, name and views.
     */
    private int[] mImg = {R.drawable.xiyiji, R.drawable.bingxiang, R.drawable.yigui, R.drawable.kongtiao, R.drawable.chuang,
            R.drawable.reshuiqi, R.drawable.nuanqi, R.drawable.dianshi, R.drawable.shafa, R.drawable.shuzhuo};
    /**
     * Compared for exact equality with each name in the server's comma-separated device string.
     */
    private String[] deviceNames = {"洗衣机", "电冰箱", "衣柜", "空调", "床", "热水器", "暖气", "电视机", "沙发", "书桌"};


    private RelativeLayout rlDot;
    private ViewPager picViewPager;
    private RelativeLayout mPreview;

    /**
     * Name, size and bedroom count saved in initData, then handed to ShareDialog together with the
     * share link.
     */
    String houseName, houseSize, houseCount;
    private TextView evaUserName;
    private SimpleDraweeView evaUserImg;
    private PopupWindow popupWindow;
    private TextView evaOtherSay;
    /**
     * Single-row placeholder adapter, created on first use by emptyAdapter and reused after that.
     */
    private ArrayAdapter<String> emptyAdapter;
    private View mapArea;
    private View mapBackGround;
    private RelativeLayout similar_house;
    private TextView mLeftTabLine;
    private TextView mRightTabLine;
    private TextView mLeftTabText;
    private TextView mRightTabText;
    private MapView houseMap;
    /**
     * Raw coordinate strings from baidu_la and baidu_lo. "0" means no location. initSimilarData
     * and the map-screen click also read them, not only the marker code.
     */
    private String lat;
    private String lon;
    private TextView likehouse;
    private TextView likeaddress;
    private TextView leftnum;
    private TextView rightnum;
    private boolean check;
    private String from;
    /**
     * Rent and bedroom count saved in initData, so initSimilarData can send them when it runs
     * later in the same callback or from the left tab.
     */
    private int rent;
    private String bedroom_amount;
    private String size;


    /**
     * Device icon and label views, filled by initArray in deviceNames order.
     */
    private List<ImageView> mimgList;
    private List<TextView> mTextList;

    /**
     * Null until the details request succeeds. Share, collect, edit and chat check for that. The
     * sign, transaction-tab and map clicks read it directly.
     */
    private HouseDetailsData houseFulldata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // houseMap is assigned in initViews, which setContent calls, so setContent must already
        // have run by this line. The MapView gets the saved state before init reads its map.
        houseMap.onCreate(savedInstanceState);

        init();
    }

    /**
     * The AMap is taken from houseMap only once. Zoom buttons are hidden and the scale bar is
     * shown.
     */
    private void init() {
        if (aMap == null) {
            aMap = houseMap.getMap();
        }
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setScaleControlsEnabled(true);
    }

    @Override
    public void setupView() {

    }

    @Override
    public void setModel() {

    }

    /**
     * 设置这个界面的视图
     */
    @Override
    public void setContent() {
        // The layout must be set before initViews runs, because initViews finds every view in it.
        setContentView(R.layout.activity_home);
        // When the stored login record has no user id, userId stays "". That never matches a
        // master_id, so the owner panel stays hidden.
        LoginVo loginVo = SqliteData.getInstance(context).getLoginData();
        if (loginVo != null && loginVo.getData() != null && loginVo.getData().getUserId() != null) {
            userId = LezuApplication.getInstance().getUser_id(this);
        }
        // Both extras are read before any request, because every request and the landlord panel
        // depend on them.
        this.house_id = getIntent().getStringExtra("house_id");
        this.content = getIntent().getStringExtra("content");
        Log.d("content", "传过来的内容为：" + content);
        initViews();
        // The browse is recorded each time the screen is set up, before the details request
        // starts. The two requests do not wait for each other.
        addBrowseListAndTimes(house_id);
        initData();

    }

    /**
     * 添加浏览量
     */
    private void addBrowseListAndTimes(String house_id) {
        // A successful result is only logged. An error toast shows the message followed by the
        // code.
        new HouseInfoRPCManager(this).addBrowseListAndTimes(house_id, new SingleModelCallback<String>() {

            @Override
            public void onSucc(String data) {
                LogUtils.d("HomeDetailActivity******添加浏览量***********" + data);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                Toast.makeText(HomeDetailActivity.this, errorMsg + errorCode, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetError(Throwable e) {
                Toast.makeText(HomeDetailActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();

            }
        });
    }

    //重写地图属性
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Each lifecycle callback here is forwarded to houseMap, so the map view keeps its state
        // and pauses and resumes with the activity.
        super.onSaveInstanceState(outState);
        houseMap.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        houseMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        houseMap.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        houseMap.onDestroy();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Everything in onSucc runs once the response arrives, and the later comment and
        // similar-house requests are started from inside it, so they see the fields it sets.
        new HomeDetails(this).getHouseDetails(house_id, new SingleModelCallback<HouseDetailsData>() {

            @Override
            public void onSucc(HouseDetailsData data) {
                // The result is stored before the null check, so a null response leaves
                // houseFulldata null and every guarded click stays inert.
                HomeDetailActivity.this.houseFulldata = data;
                if (houseFulldata == null) {
                    Toast.makeText(HomeDetailActivity.this, "HouseFulldata==null", Toast.LENGTH_SHORT).show();
                    return;
                }
                LogUtils.i("homeDetailActivity:" + data.toString());

                // btn_state decides whether signing is allowed. A disabled state only turns the
                // bar grey, and an enabled one leaves its look unchanged.
                mEnable = data.getBtn_state().isEnable();
                if (!mEnable) {
                    mSign.setBackgroundColor(Color.parseColor("#808080"));
                }
                houseName = data.getCommunity_name();
                houseSize = data.getBuild_size();
                houseCount = data.getBedroom_amount();
                // Joins county, district and community with "-" and drops null parts. County "X",
                // district null and community "Y" gives "X-Y".
                mAddresstitle.setText((data.getCounty() == null ? "" : data.getCounty()) +
                        (data.getDistrict_name() == null ? "" : "-" + data.getDistrict_name()) +
                        (data.getCommunity_name() == null ? "" : "-" + data.getCommunity_name()));

                // is_hezu picks the suffix: 0 整租, 1 主卧, 2 次卧, 3 隔断间, 9 其它合租. Any other value
                // leaves mHomename untouched. Community "Y", size "80", bedrooms "2" and is_hezu 1
                // give "Y  80㎡  2居室 主卧".
                switch (data.getIs_hezu()) {
                    case 0:
                        // 出租"
                        mHomename.setText(data.getCommunity_name() + "  " + data.getBuild_size() + "㎡"
                                + "  " + data.getBedroom_amount() + "居室" + " 整租");
                        break;
                    case 1:
                        // 出租"
                        mHomename.setText(data.getCommunity_name() + "  " + data.getBuild_size() + "㎡"
                                + "  " + data.getBedroom_amount() + "居室" + " 主卧");
                        break;
                    case 2:
                        // 出租"
                        mHomename.setText(data.getCommunity_name() + "  " + data.getBuild_size() + "㎡"
                                + "  " + data.getBedroom_amount() + "居室" + " 次卧");
                        break;
                    case 3:
                        // 出租"
                        mHomename.setText(data.getCommunity_name() + "  " + data.getBuild_size() + "㎡"
                                + "  " + data.getBedroom_amount() + "居室" + " 隔断间");
                        break;
                    case 9:
                        // 出租"
                        mHomename.setText(data.getCommunity_name() + "  " + data.getBuild_size() + "㎡"
                                + "  " + data.getBedroom_amount() + "居室" + " 其它合租");
                        break;
                }
                othernickname.setText("房东•" + data.getNickname());
                // Whole-rent listings (is_hezu 0) label the poster as landlord, and every other
                // type labels them as co-tenant.
                if (data.getIs_hezu() == 0) {//整租
                    landlordName.setText("乐房东•" + data.getNickname());
                } else {
                    landlordName.setText("合租客•" + data.getNickname());
                }
                // The label follows the fav flag here. After that, setEditCollect keeps the label
                // and the flag in step.
                mCollect.setText(data.isFav() ? "已收藏" : "收藏");
                mStyle.setText(data.getBedroom_amount() + "室" + data.getParlor_amount() + "厅" + data.getToilet_amount() + "卫");
                mSize.setText(data.getBuild_size() + "㎡");
                mFloor.setText(data.getFloor() + "/" + data.getFloor_total() + "层");
                // A null or empty check-in time shows 待定.
                if (TextUtils.isEmpty(data.getCheck_in_time())) {//入住时间
                    mTime.setText("待定");
                } else {
                    mTime.setText(data.getCheck_in_time());
                }

                // Same joining as the title, but without the community part.
                mArea.setText((data.getCounty() == null ? "" : data.getCounty()) +
                        (data.getDistrict_name() == null ? "" : "-" + data.getDistrict_name()));
                //朝向：1东；2南；3西；4北逗号隔开:1,2
                if ("".equals(data.getOrientation())) {
                    mNs.setText("暂无");
                } else {
                    // Each code maps to orientation[code - 1] and the names are joined with no
                    // separator, so "1,2" shows 东南. Only an exact "" shows 暂无.
                    String orient = data.getOrientation();
                    String[] arg = orient.split(",");
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < arg.length; i++) {
                        String st = orientation[Integer.valueOf(arg[i]) - 1];
                        sb.append(st);
                    }
                    mNs.setText(sb.toString());
                }
                // fitment_type is parsed and used as an index into fit, so "1" shows 简装. When it
                // is null, the decoration text is left as is.
                if (data.getFitment_type() != null) {//装修
                    home_decoration.setText(fit[Integer.valueOf(data.getFitment_type())]);
                }
                mNum.setText(data.getHouse_id());

                // Kept in fields because initSimilarData, called further down, and the
                // map-background click read them after this callback has returned.
                lat = data.getBaidu_la();
                lon = data.getBaidu_lo();
                Log.e("--经纬度--", "lat==" + lat + "---lon==" + lon);
                // A latitude or longitude of "0" means the house has no location. The map is then
                // not centered or marked, and mapArea is hidden. Both values are read with equals,
                // so they must be non-null here.
                if (!lat.equals("0") && !lon.equals("0")) {
                    homeName.setText(data.getCommunity_name());
                    homeAddress.setText((data.getCounty() == null ? "" : data.getCounty()) +
                            (data.getDistrict_name() == null ? "" : data.getDistrict_name()) +
                            (data.getCommunity_name() == null ? "" : data.getCommunity_name()));
                    if (!lat.equals("0") && !lon.equals("0")) {
                        double ddlat = Double.valueOf(lat);
                        double ddlon = Double.valueOf(lon);
                        // The coordinates pass through GpsTool.bdToGg before the camera and the
                        // marker use them. The marker is anchored at the centre of its icon.
                        LatLng latlng = GpsTool.bdToGg(ddlat, ddlon);
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
                        aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                                .position(latlng)
                                .icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.icon_gcoding)));
                    }
                    // The zoom is a separate camera update, applied after the camera is centred.
                    aMap.moveCamera(CameraUpdateFactory
                            .zoomTo(15));
                } else {
                    mapArea.setVisibility(View.GONE);//红色背景隐藏起来
                }

                // The description is indented with two full-width spaces. When it is null or
                // empty, 暂无 is shown instead.
                if (TextUtils.isEmpty(data.getDesc())) {
                    mdetails.setText("　　暂无");
                } else {
                    mdetails.setText("　　" + data.getDesc());
                }

                String careerMsg = data.getCareerMsg();
                String constellationMsg = data.getConstellationMsg();
                // Career and constellation are joined with two spaces when both are present. A
                // missing part is dropped without leaving extra spaces.
                mJob.setText((TextUtils.isEmpty(careerMsg) ? "" : careerMsg + "  ")
                        + (TextUtils.isEmpty(constellationMsg) ? "" : constellationMsg));
                from = data.getDistrict_name();
                rent = data.getRent();
                bedroom_amount = data.getBedroom_amount();
                size = data.getBuild_size();

                // Device is a comma-separated list of names such as "洗衣机,床". Each name is matched
                // against deviceNames, and a match at index j lights mimgList[j] and mTextList[j] with
                // mImg[j]. So deviceNames, mImg and both view lists must keep the same order and length
                // 10. For that example, indexes 0 and 4 turn red.
                String[] houseDevices = data.getDevice().split(",");
                // split on a non-null string always returns at least one element, even for "", so
                // index 0 exists.
                Log.d("aa", houseDevices[0]);
                int i, j;
                // The inner bound 10 equals the length of deviceNames. Names that match nothing
                // are skipped, and a repeated name only sets the same icon again.
                for (i = 0; i < houseDevices.length; i++) {
                    for (j = 0; j < 10; j++) {
                        if (houseDevices[i].equals(deviceNames[j])) {
                            mimgList.get(j).setImageResource(mImg[j]);
                            mTextList.get(j).setTextColor(Color.RED);
                        }
                    }
                }

                // The landlord icon is loaded only when a path is present. Its URI comes from
                // JsonTool.getUrl with the view and the path.
                if (data.getIconPath() != null) {
                    mLandlordIcon.setImageURI(Uri.parse(JsonTool.getUrl(mLandlordIcon, data.getIconPath())));
                }
                data.getUser_id();
                // Login is checked at tap time. A login preference of 2 opens OthersDatum with
                // master_id, and any other value opens QuickLogin.
                mLandlordIcon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (context.getSharedPreferences("login", Context.MODE_PRIVATE).getInt("login", 0) == 2) {
                            Intent intent = new Intent(HomeDetailActivity.this, OthersDatum.class);
                            intent.putExtra("user_id", data.getMaster_id());
                            context.startActivity(intent);
                        } else {
                            // not be login,will startActivity login view
                            Intent intent = new Intent(context, QuickLogin.class);
                            context.startActivity(intent);
                        }
                    }
                });
                mPrice.setText("¥" + data.getRent() + "元");

                // The URLs keep the server order. The same list drives both the dots and the
                // gallery, so the dot count equals the page count.
                List<String> houseurllist = new ArrayList<String>();
                for (i = 0; i < data.getHouseUrls().size(); i++) {
                    houseurllist.add(data.getHouseUrls().get(i).getUrl());
                }
                mComminID = data.getCommunity_id();
                // The dots are built before the gallery adapter and page listener are set, so the
                // first page change finds a full dotList.
                getDotView(houseurllist, rlDot, dotList);
                //填充VIewPager
                initGrally(houseurllist);

                // Started only here, after lat, lon, rent and bedroom_amount are set above, so the
                // similar-house request uses this house's values.
                initEvaluateData();
                initSimilarData();
                SimpleDraweeView home_spoor = (SimpleDraweeView) findViewById(R.id.home_spoor);
                // The footprint button is hidden on the landlord side. On the tenant side its
                // clicks go to the home_spoor case of onClick.
                if (LezuApplication.getInstance().isLandlordActivityOnDisplay()) {// 现在是房东界面
                    home_spoor.setVisibility(View.GONE);
                } else {// 现在是租客界面
                    home_spoor.setVisibility(View.VISIBLE);
                    home_spoor.setOnClickListener(HomeDetailActivity.this);
                }
                // 如果是自己的房源， 则直接显示自己的电话+修改+上架
                if (data != null && data.getMaster_id().equals(userId)) {
                    includeContact.setVisibility(View.GONE);
                    mCollect.setVisibility(View.GONE);
                    if (LezuApplication.getInstance().isLandlordActivityOnDisplay()) {// 现在是房东界面
                        includePublic.setVisibility(View.VISIBLE);
                        // Labels name the action the ll_house_status click performs: "0" is blank,
                        // "1" is 下架, "2" and "3" are 上架, "4" and "5" are 审核中. Any other value
                        // leaves the text unchanged.
                        if ("0".equals(content)) {// 未上架
                            houseStatusText.setText("");
                        } else if ("1".equals(content)) {
                            houseStatusText.setText("下架");
                        } else if ("2".equals(content) || "3".equals(content)) {
                            houseStatusText.setText("上架");
                        } else if ("4".equals(content) || "5".equals(content)) {// 审核中
                            houseStatusText.setText("审核中");
                        }
                        houseStatusEdit.setText("编辑信息");
                    } else if (!LezuApplication.getInstance().isLandlordActivityOnDisplay()) {
                        // An owner looking at their own listing from the tenant side gets the
                        // contact bar and collect button back.
                        includeContact.setVisibility(View.VISIBLE);
                        mCollect.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                Toast.makeText(HomeDetailActivity.this, errorMsg + errorCode, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetError(Throwable e) {

            }
        });
    }

    /**
     * 评论
     */
    private void initEvaluateData() {
        // Requests page "0" of the comments. Only the first entry is shown here, and the see-all
        // button opens the full list.
        new EvaluateListRPCManager(this).getEvaluateList(house_id, "0", new ListModelCallback<EvaluateData>() {

            @Override
            public void onSuccWithListResult(List<EvaluateData> data) {
                LogUtils.d("HomeDetailActivity--------------evaluateData:" + data);

                // An empty list hides the comment block and the see-all button and shows the empty
                // label instead.
                if (data.size() != 0) {
                    mSeeAll.setVisibility(View.VISIBLE);
                    mSeeAll.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // houseFulldata is already set here, because this request is only
                            // started from inside the details callback.
                            Intent intent = new Intent(HomeDetailActivity.this, CommentAllActivity.class);
                            intent.putExtra("house_id", houseFulldata.getHouse_id());
                            startActivity(intent);
                        }
                    });

                    evaUserImg.setImageURI(Uri.parse(JsonTool.getUrl(evaUserImg, data.get(0).getIcon_url())));
                    evaUserName.setText("•" + data.get(0).getNickname());

                    // createtime is in seconds, so it is multiplied by 1000 before formatting as
                    // yyyy-MM-dd. "100" becomes 100000 ms.
                    double time = (Double.valueOf(data.get(0).getCreatetime())) * 1000;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String date = sdf.format(Double.valueOf(time));
                    evaUserTime.setText(date + "评价");
                    evaPoint.setText(data.get(0).getPoint() + "分");
                    // The raw point is shown with 分, and HouseCommentAdapter.stars turns it into
                    // the rating bar value.
                    evaRatingBar.setRating(HouseCommentAdapter.stars(data.get(0).getPoint()));

                    if (data.get(0).getContent() != null) {
                        evaOtherSay.setText("　　" + data.get(0).getContent());
                    }

                } else {
                    evaComment.setVisibility(View.GONE);
                    mSeeAll.setVisibility(View.GONE);
                    evaEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }

            @Override
            public void onNetError(Throwable e) {
                Toast.makeText(HomeDetailActivity.this, "评论网络连接失败", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * 类似推荐
     */

    private void initSimilarData() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        LogUtils.i("similar:" + lat + "," + lon + "," + rent + "," + bedroom_amount);
        // When lat or lon is empty, for instance if the left tab is tapped before the details
        // load, a fixed default coordinate pair is sent instead.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
            map.put("lat", "39.935961");
            map.put("lon", "116.388171");
        } else {
            map.put("lat", lat);
            map.put("lon", lon);
        }

        map.put("rent", String.valueOf(rent));//租金
        map.put("bedroom_amount", String.valueOf(bedroom_amount));//几居室
        // Always the first page of 10 results. These map entries are literals and do not read the
        // from and size fields.
        map.put("from", "0");
        map.put("size", "10");
        map.put("house_id", house_id);

        // On success the list adapter is replaced. On either failure the single placeholder row is
        // shown. Both tabs share mListview, so the response that arrives last decides what is
        // shown.
        new SimilarHouseRPCManager(this).getSimilarHouseList(map, new ListModelCallback<SimilarHouse>() {
            @Override
            public void onSuccWithListResult(List<SimilarHouse> data) {
                SimilarHouseAdapter adapter = new SimilarHouseAdapter(HomeDetailActivity.this, data);
                mListview.setAdapter(adapter);
                LogUtils.d("HomeDetailActivity类似数据" + data);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                emptyAdapter();
                LogUtils.d("HomeDetailActivity类似数据" + errorCode + errorMsg);
            }

            @Override
            public void onNetError(Throwable e) {
                emptyAdapter();
                Toast.makeText(HomeDetailActivity.this, "类似网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 同小区成交房源
     */

    private void initTransactionHouseData() {
        // houseFulldata must be loaded, because the community id is read from it for the log and
        // for the request.
        LogUtils.i("community_id:" + houseFulldata.getCommunity_id());
        new TransactionHouseRPCManager(this).getTransactionHouseList(houseFulldata.getCommunity_id(),
                new ListModelCallback<TransactionHouseData>() {

                    @Override
                    public void onSuccWithListResult(List<TransactionHouseData> data) {
                        TransactionHouseAdapter adapter = new TransactionHouseAdapter(HomeDetailActivity.this, data);
                        mListview.setAdapter(adapter);
                        LogUtils.d("HomeDetailActivity同小区数据" + data);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        emptyAdapter();
                        LogUtils.d("HomeDetailActivity同小区数据" + errorCode + errorMsg);
                    }

                    @Override
                    public void onNetError(Throwable e) {
                        emptyAdapter();
                        Toast.makeText(HomeDetailActivity.this, "同小区网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void emptyAdapter() {
        // One placeholder row. The adapter is built on the first call and reused on later calls.
        String[] adapterData = new String[]{"暂无房源信息"};
        if (emptyAdapter == null) {
            emptyAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, adapterData);
        }
        mListview.setAdapter(emptyAdapter);
    }

    public void loginNow() {
        // Opens DialogActivity with the message, title, button texts and dialog type 1, all passed
        // as extras.
        Intent intent = new Intent(this, DialogActivity.class);
        intent.putExtra("msg", "马上登录开启极速找房之旅");
        intent.putExtra("title", "您还没有登陆");
        intent.putExtra("agree", "立即登陆");
        intent.putExtra("refuse", "取消");
        intent.putExtra("CODE_SHOW_DIALOG_TYPE", 1);
        this.startActivity(intent);
    }

    @Override
    public boolean getIntentValue() {
        return false;
    }

    /**
     * 各种点击监听
     */
    @Override
    public void onClick(View v) {
        // Any click first dismisses the popup, if one is open.
        hidePopuwindow();
        switch (v.getId()) {
            case R.id.iv_home_back:
                finish();
                break;
            case R.id.tv_home_share://分享
                // The share link is built from the loaded house id, so sharing does nothing until
                // the details have loaded.
                if (houseFulldata == null) {
                    break;
                }
                String url = "http://api.rental.example/h5/House/HouseDetail?house_id=" + houseFulldata.getHouse_id();
                dialog = new ShareDialog(HomeDetailActivity.this, houseName, houseSize, houseCount, url);
                dialog.show();

                break;
            // The request sends the opposite of the current fav flag: "0" removes and "1" adds.
            // The flag is only flipped in setEditCollect on success, so a failed request leaves
            // the next tap sending the same value again. Nothing is sent before the details load.
            case R.id.tv_home_collect://收藏
                if (houseFulldata == null) {
                    break;
                }
                if (houseFulldata.isFav()) {
                    setEditCollect("0");
                } else {
                    setEditCollect("1");
                }
                break;
            case R.id.home_spoor://追踪时空
            {
                // A login preference of 2 opens LookAty. Any other value only shows a login toast.
                if (getSharedPreferences("login", Context.MODE_PRIVATE).getInt("login", 0) == 2) {
                    startActivity(new Intent(this, LookAty.class));
                } else {
                    Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case R.id.ll_house_coze: //聊天
                // Checks run in order: logged in, master id present and not blank, and not the
                // viewer's own id. Only then is the server told about the house.
                if (context.getSharedPreferences("login", Context.MODE_PRIVATE).getInt("login", 0) != 2) {
                    loginNow();
                } else {
                    if (houseFulldata == null || houseFulldata.getMaster_id() == null || houseFulldata.getMaster_id().length() < 1
                            || houseFulldata.getMaster_id().trim().length() < 1) {
                        Toast.makeText(context, "数据错误，请稍后再试！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String masterId = houseFulldata.getMaster_id();
                    String myId = LezuApplication.getInstance().getUser_id(this);
                    if (masterId.equals(myId)) {
                        Toast.makeText(this, "不能和自己聊天", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    new CozeRPCManager(HomeDetailActivity.this).postHouseId(houseFulldata.getHouse_id(), new SingleModelCallback<NullData>() {

                        @Override
                        public void onSucc(NullData data) {
                            // The chat partner is built from the loaded details: nickname, icon
                            // path and master id. It is passed to CozeActivity as "chatterInfo".
                            UserRefInfo chatterInfo = new UserRefInfo();
                            chatterInfo.setNickname(houseFulldata.getNickname());
                            chatterInfo.setHeadImg(houseFulldata.getIconPath());
                            chatterInfo.setUserId(houseFulldata.getMaster_id());
                            Intent intent = new Intent(context, CozeActivity.class);
                            intent.putExtra("chatterInfo", chatterInfo);
                            context.startActivity(intent);
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            Toast.makeText(HomeDetailActivity.this, "网络连接失败,请稍后再试!", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNetError(Throwable e) {
                            Toast.makeText(HomeDetailActivity.this, "网络连接失败,请稍后再试!", Toast.LENGTH_SHORT).show();
                        }
                    });

                }

                break;
            case R.id.ll_house_call://通话
            {
                // Requests a callback for this house, with null as the second argument.
                new CallBackPRCManager(this).getCallBackList(house_id, null, new SingleModelCallback<CallBackData>() {

                    @Override
                    public void onSucc(CallBackData data) {
                        LogUtils.d("HomeDetailActivity----Builder-----CallBackData:" + data);
                        // On success the dialog only informs the user. Its single button shows a
                        // toast and sends no further request.
                        Dialog dialog = new android.app.AlertDialog.Builder(HomeDetailActivity.this)
                                .setMessage("请注意接听+010 5555 0100+的来电。几秒钟后系统会给您拨打电话，您接听后，系统" +
                                        "会自动拨打对方电话。通话完全免费，且不会泄露您的隐私。")
                                .setPositiveButton("同意", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Toast.makeText(HomeDetailActivity.this, "回拨成功", Toast.LENGTH_SHORT).show();;
                                    }
                                })
                                .create();
                        dialog.show();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        LogUtils.i("errorcode:" + errorCode + ",errorMsg:" + errorMsg);
                        // Error "01" leads to the login prompt, and "06" shows a dialog about the
                        // call limit. Any other code shows the server message.
                        if (errorCode.equals("01")) {
                            loginNow();
                        } else if (errorCode.equals("06")) {
                            Dialog dialog = new android.app.AlertDialog.Builder(context)
                                    .setMessage(" 您已超出拨打电话次数。请先进行实名认证后，再次使用免费拨打电话功能。")
                                    .create();
                            dialog.show();
                        } else {
                            Toast.makeText(HomeDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();;
                        }
                    }

                    @Override
                    public void onNetError(Throwable e) {
                        Toast.makeText(HomeDetailActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();;
                    }
                });


            }
            break;
            case R.id.ll_house_sign://签约
                // When mEnable is false, including before the details load, nothing happens.
                // Otherwise the checks are login, then that the master is not the viewer, then
                // VerifyPhoneAty opens with master_id and house_id.
                String master_id = houseFulldata == null ? null : houseFulldata.getMaster_id();
                String user_id = LezuApplication.getInstance().getUser_id(this);
                if (mEnable) {
                    if (context.getSharedPreferences("login", Context.MODE_PRIVATE).getInt("login", 0) == 2) {
                        if (master_id.equals(user_id)) {
                            Toast.makeText(this, "不能和自己签约", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent(this, VerifyPhoneAty.class);
                        intent.putExtra("master_id", houseFulldata.getMaster_id());
                        intent.putExtra("house_id", house_id);
                        LogUtils.d("house_id----------------------:" + house_id);
                        startActivity(intent);
                    } else {
                        loginNow();
                    }
                }


                break;
            case R.id.ll_house_edit://编辑信息
                Intent intentCompile = null;
                // Whole-rent houses (is_hezu 0) open CompileHouse and every shared type opens
                // CompileFlat_shareHouse. Building, unit and room are forwarded from this screen's
                // own intent, because the details response is not used for them. Nothing opens
                // before the details load.
                if (houseFulldata == null) {
                    break;
                }
                if (houseFulldata.getIs_hezu() == 0) {
                    intentCompile = new Intent(context, CompileHouse.class);
                } else {
                    intentCompile = new Intent(context, CompileFlat_shareHouse.class);
                }
                intentCompile.putExtra("house_id", house_id);
                intentCompile.putExtra("community_name", houseFulldata.getCommunity_name());
                // Building, unit and room are copied from the extras of this screen's own
                // launching intent.
                String building_no = getIntent().getStringExtra("building_no");
                String unit = getIntent().getStringExtra("unit");
                String room_no = getIntent().getStringExtra("room_no");
                intentCompile.putExtra("building_no", building_no);
                intentCompile.putExtra("unit", unit);
                intentCompile.putExtra("room_no", room_no);
                context.startActivity(intentCompile);
                break;
            case R.id.ll_house_status: // 上下架
                // For content "1" the request sends "0", and for "3" it sends "1". "2" only shows
                // a toast. "0", "4", "5" and unknown values do nothing.
                if ("0".equals(content) || "4".equals(content) || "5".equals(content)) {
                    // 未上架或审核中，不做操作
                } else if ("1".equals(content)) {
                    setSaveHouseStatus("0");
                } else if ("2".equals(content)) {//续租
                    Toast.makeText(this, "点击拨打400电话", Toast.LENGTH_SHORT).show();
                } else if ("3".equals(content)) {
                    setSaveHouseStatus("1");
                }
                break;
            case R.id.like_house_left://类似推荐
                // Each tab tap sends its request again. The tab line and text colors are then
                // switched to mark the chosen tab.
                initSimilarData();
                mLeftTabLine.setVisibility(View.VISIBLE);
                mLeftTabText.setTextColor(Color.parseColor("#f86854"));
                mRightTabText.setTextColor(Color.parseColor("#898989"));
                mRightTabLine.setVisibility(View.INVISIBLE);
                break;
            case R.id.like_house_right://同小区推荐
                initTransactionHouseData();
                mLeftTabText.setTextColor(Color.parseColor("#898989"));
                mRightTabText.setTextColor(Color.parseColor("#f86854"));
                mLeftTabLine.setVisibility(View.INVISIBLE);
                mRightTabLine.setVisibility(View.VISIBLE);
                break;
            case R.id.view_home_background:
                // lat and lon are only set in the details callback, so before the details load
                // this shows the toast. The map screen also gets the community name from
                // houseFulldata.
                if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
                    Toast.makeText(HomeDetailActivity.this, "暂未收录详细位置", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intentMap = new Intent(this, MapShowActivity.class);
                    intentMap.putExtra("lat", lat);
                    intentMap.putExtra("lon", lon);
                    intentMap.putExtra("communityName", houseFulldata.getCommunity_name());
                    startActivity(intentMap);
                }
                break;
            default:
                break;
        }
    }

    private void hidePopuwindow() {
        // The reference is cleared after dismiss, so a second call does nothing.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }


    /**
     * 房东的上下架
     *
     * @param status
     */
    public void setSaveHouseStatus(final String status) {
        // The status is sent as given. Both "0" and "1" show the same success toast, and neither
        // the content field nor the panel label is updated afterwards.
        new SaveHouseStatusRPCManager(this).getSaveHouseStatus(house_id, status, new SingleModelCallback<CallBackData>() {

            @Override
            public void onSucc(CallBackData data) {
                if ("0".equals(status)) {
                    Toast.makeText(HomeDetailActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                } else if ("1".equals(status)) {
                    Toast.makeText(HomeDetailActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                Toast.makeText(HomeDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                Log.d("HomeDetail", "打印信息2" + errorMsg);
            }

            @Override
            public void onNetError(Throwable e) {
                Toast.makeText(HomeDetailActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        });
    }

    /**
     * 收藏的添加与删除
     */
    public void setEditCollect(final String status) {
        // On success the label and houseFulldata's fav flag both change, so the next tap sends the
        // opposite value. A status other than "0" or "1" changes nothing.
        new EditCollectPRCManager(HomeDetailActivity.this).getEditCollectList(house_id, status, new SingleModelCallback<EditCollectData>() {

            @Override
            public void onSucc(EditCollectData data) {
                LogUtils.d("homeDetailActivity----------editCollectData:" + data);
                if ("1".equals(status)) {// 说明是收藏
                    Toast.makeText(HomeDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                    mCollect.setText("已收藏");
                    houseFulldata.setFav(true);
                } else if ("0".equals(status)) {// 取消收藏
                    Toast.makeText(HomeDetailActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                    mCollect.setText("收藏");
                    houseFulldata.setFav(false);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                Toast.makeText(HomeDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetError(Throwable e) {
                Toast.makeText(HomeDetailActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 在ViewPager滑动时让小圆点随着ViewPager而变化
     *
     * @param list
     */
    private void initGrally(final List<String> list) {
        // num is updated before the adapter is set, so the picture-click check sees the current
        // image count.
        num = list.size();
        pager.setAdapter(new MyImagePagerAdapter(this, pager, list) {
            @Override
            public void setOnPictureClickListener() {
                if (num == 0) {
                    Toast.makeText(HomeDetailActivity.this, "暂无图片", Toast.LENGTH_SHORT).show();
                } else {
                    setPreviewPic(list);

                }


            }
        });
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {// 页面滚动到某一页时触发
                // The dot at the selected index turns red and all others turn white. With three
                // images and page 1 selected, the dots read white, red, white.
                for (int i = 0; i < dotList.size(); i++) {
                    View view = dotList.get(i);// 需要定义全局变量，在后面ViewPager滑动时会用到。
                    if (i == position) {
                        view.setBackgroundResource(R.drawable.red);
                    } else {
                        view.setBackgroundResource(R.drawable.white);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {// 页面滚动时触发，三个参数分别为：当前滑动到的页面位置，滑动的页面百分比，在屏幕中滑动的像素值

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {// 当页面滑动状态改变时进行调用，例如当页面开始移动时，进入空闲状态或者滑动结束
            }
        });
    }

    /**
     * 当点击Pageviewpage是显示大图并且可以上下滑动看图片
     */
    public void setPreviewPic(List<String> ImgFullList) {
        // The preview overlay becomes visible, and a tap anywhere on it hides it again.
        mPreview.setVisibility(View.VISIBLE);
        mPreview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPreview.setVisibility(View.GONE);
            }
        });

        // The preview dots are rebuilt into viewList, which is kept apart from dotList, so the two
        // pagers keep their own highlights.
        getDotView(ImgFullList, mPreview, viewList);

        // The page listener is set before the adapter, so the first page change already recolors
        // viewList.
        picViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < viewList.size(); i++) {
                    View view = viewList.get(i);
                    if (i == position) {
                        view.setBackgroundResource(R.drawable.red);
                    } else {
                        view.setBackgroundResource(R.drawable.white);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        picViewPager.setAdapter(new PreViewAdapter(this, ImgFullList, picViewPager) {
            @Override
            public void setOnChildPictureClick() {

            }
        });


    }

    /**
     * Dots of the preview overlay, filled by getDotView from setPreviewPic.
     */
    private List<View> viewList = new ArrayList<View>();

    /**
     * Each call adds a new horizontal container, centred at the bottom of rl, then clears mlist
     * and creates one dot per list entry, with only the first one red. An empty list leaves an
     * empty container and an empty mlist.
     */
    public void getDotView(List<String> list, RelativeLayout rl, List<View> mlist) {
        // 为了让小原点跟随Viewpager移动,想到的方法就是在原来的Viewpager下面添加一个LinearLayout的容器。放上小圆点。
        LinearLayout linear = new LinearLayout(context);// 但是做为同一个容器View,LinearLayout的位置要跟着变。处理方法：把它放在整个布局的底部
        RelativeLayout.LayoutParams paramsll = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsll.addRule(RelativeLayout.CENTER_HORIZONTAL);// 相对这个布局居中
        paramsll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);// 靠底部
        rl.addView(linear, paramsll);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                UICommonUtil.dip2px(context, 8), UICommonUtil.dip2px(context, 8));// 放在外面，避免重复创建方法里面的新对象。
        // Each dot is 8dp square, with 10dp of right margin and 15dp of bottom margin.
        llParams.setMargins(0, 0, UICommonUtil.dip2px(context, 10), UICommonUtil.dip2px(context, 15)); // 设置两个小原点之间的距离 单位像素px
        // 向LinerLayout上添加小圆点：
        linear.removeAllViews();// 删除列表中的所有元素，以保证每次调用本语句都重新创建小圆点
        mlist.clear();
        // 由于viewList为全局变量，每次都会累加，故再添加一张图片之前先清空。否则页面切换时，每点击一次，小圆点按照图片数量会成倍数增长。
        for (int i = 0; i < list.size(); i++) {
            View view = new View(context);

            if (i == 0) {
                view.setBackgroundResource(R.drawable.red);
            } else {
                view.setBackgroundResource(R.drawable.white);
            }
            linear.addView(view, llParams);

            mlist.add(view);
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // Every lookup here needs the layout that setContent has already set.
        mListview = (ListView) findViewById(R.id.lv_home_body);

        mCollect = (TextView) findViewById(R.id.tv_home_collect);
        mCollect.setOnClickListener(this);
        mShare = (TextView) findViewById(R.id.tv_home_share);
        mShare.setOnClickListener(this);

        ImageView mBack = (ImageView) findViewById(R.id.iv_home_back);
        mBack.setOnClickListener(this);
        mPreview = (RelativeLayout) findViewById(R.id.ll_preview_picture);
        picViewPager = (ViewPager) findViewById(R.id.vp_preview_pic);

        includeContact = (LinearLayout) findViewById(R.id.include_contact);
        includePublic = (LinearLayout) findViewById(R.id.include_public);
        landlordEdit = (LinearLayout) findViewById(R.id.ll_house_edit);
        landlordStatus = (LinearLayout) findViewById(R.id.ll_house_status);
        landlordEdit.setOnClickListener(this);
        landlordStatus.setOnClickListener(this);
        houseStatusText = (TextView) findViewById(R.id.tv_house_status);
        houseStatusEdit = (TextView) findViewById(R.id.tv_public_edit);
        landlordName = (TextView) findViewById(R.id.tv_home_landlordname);
        LinearLayout lChangeSee = (LinearLayout) findViewById(R.id.ll_house_landlord);

        LinearLayout mchat = (LinearLayout) findViewById(R.id.ll_house_coze);
        mchat.setOnClickListener(this);
        LinearLayout mPhone = (LinearLayout) findViewById(R.id.ll_house_call);
        mPhone.setOnClickListener(this);
        mSign = (LinearLayout) findViewById(R.id.ll_house_sign);
        mSign.setOnClickListener(this);


//      初始化头部的布局
        View view = View.inflate(this, R.layout.activity_house_head, null);
        // The header is added to the list view, so it scrolls with the list rows. Most detail
        // views are looked up in the header view, not through the activity.
        mListview.addHeaderView(view);
//这个就是点击图片返回位置处的小圆点
        this.rlDot = (RelativeLayout) view.findViewById(R.id.rl_home_dot);
//卫星图片的点击
        this.mapBackGround = view.findViewById(R.id.view_home_background);
//        类似房源
        this.similar_house = (RelativeLayout) view.findViewById(R.id.similar_house);
        mapBackGround.setOnClickListener(this);
        this.mapArea = findViewById(R.id.home_detail_map);


        // houseMap comes from the header. init and the lifecycle forwarding both work on this
        // view.
        houseMap = (MapView) view.findViewById(R.id.mv_detail_map);
        this.homeName = (TextView) view.findViewById(R.id.tv_home_communityname);
        this.homeAddress = (TextView) view.findViewById(R.id.tv_home_address);
//查看全部评论
        mSeeAll = (Button) view.findViewById(R.id.home_btn);


        mArea = (TextView) view.findViewById(R.id.home_area_address);
        pager = (ViewPager) view.findViewById(R.id.home_pager);

//中间部分控件创建
        mAddresstitle = (TextView) view.findViewById(R.id.home_address);//上面显示的全文区大西单
        mHomename = (TextView) view.findViewById(R.id.home_detail);//雍和新城 2室2厅 110平方米
        othernickname = (TextView) view.findViewById(R.id.home_user_nickname);//房东名称

//设施的图片
        mTBed = (TextView) view.findViewById(R.id.chuang);
        mTairConditioner = (TextView) view.findViewById(R.id.kongtiao);
        mTwardrobe = (TextView) view.findViewById(R.id.yigui);
        mTwash = (TextView) view.findViewById(R.id.xiyiji);
        heater = (ImageView) view.findViewById(R.id.mheater);
        mTsofa = (TextView) view.findViewById(R.id.shaf);
        mTrefrigerator = (TextView) view.findViewById(R.id.bingx);
        mJob = (TextView) view.findViewById(R.id.home_user_job);//金牛座
        mStyle = (TextView) view.findViewById(R.id.home_apartment);//2室2厅2卫
        mSize = (TextView) view.findViewById(R.id.home_area);//110平方米
        mFloor = (TextView) view.findViewById(R.id.home_floor);//楼层2/23层
        mTime = (TextView) view.findViewById(R.id.home_checktime);//入住时间2015/09/12
        mPrice = (TextView) view.findViewById(R.id.home_price);//28000元
        mNs = (TextView) view.findViewById(R.id.home_ns);//朝向东西
        mdetails = (TextView) view.findViewById(R.id.home_details);//32432
        mNum = (TextView) view.findViewById(R.id.home_nums);//房源编号
        wash = (ImageView) view.findViewById(R.id.wash);
        refrigerator = (ImageView) view.findViewById(R.id.refrigerator);
        home_decoration = (TextView) view.findViewById(R.id.home_decoration);

        wardrobe = (ImageView) view.findViewById(R.id.wardrobe);
        airConditioner = (ImageView) view.findViewById(R.id.coding);
        bed = (ImageView) view.findViewById(R.id.bed);
        mTheater = (TextView) view.findViewById(R.id.nuanqi);
        mTrefrigerator = (TextView) view.findViewById(R.id.bingx);
        mTtv = (TextView) view.findViewById(R.id.dianshi);
        mTsofa = (TextView) view.findViewById(R.id.shaf);
        mTtable = (TextView) view.findViewById(R.id.table_);
        mTwaterheater = (TextView) view.findViewById(R.id.reshuiq);
        mWaterheater = (ImageView) view.findViewById(R.id.mwaterheater);
        mLandlordIcon = (SimpleDraweeView) view.findViewById(R.id.home_heart);
        mTv = (ImageView) view.findViewById(R.id.tv);
        sofa = (ImageView) view.findViewById(R.id.sofa);
        table = (ImageView) view.findViewById(R.id.table);
        //类似
        mLeftTabLine = (TextView) view.findViewById(R.id.like_house_line);
        mRightTabLine = (TextView) view.findViewById(R.id.similarlyauction_line);
        mLeftTabText = (TextView) view.findViewById(R.id.like_house_left);
        mRightTabText = (TextView) view.findViewById(R.id.like_house_right);
        // The left tab starts out selected: the right underline is hidden here, and the left text
        // is colored below. This matches initSimilarData being the first list that loads.
        mRightTabLine.setVisibility(View.INVISIBLE);
        mLeftTabText.setOnClickListener(this);
        mRightTabText.setOnClickListener(this);

//初始化ImageView和TextView数组

        initArray();
        mLeftTabText.setTextColor(Color.parseColor("#f86854"));

        // The first-comment views, which initEvaluateData fills.
        evaUserImg = (SimpleDraweeView) view.findViewById(R.id.other_user_img);//头像
        evaUserName = (TextView) view.findViewById(R.id.other_user_nickname);
        evaUserTime = (TextView) view.findViewById(R.id.home_usertime);

        evaRatingBar = (RatingBar) view.findViewById(R.id.ratingBar2);
        evaPoint = (TextView) view.findViewById(R.id.ratingnum);
        evaOtherSay = (TextView) view.findViewById(R.id.other_detail_user);

        evaEmpty = (TextView) view.findViewById(R.id.tv_comment_zanwu);
        evaComment = (RelativeLayout) view.findViewById(R.id.rl_comment);

    }

    /**
     * Both lists must follow the order of deviceNames and mImg: washer, fridge, wardrobe, air
     * conditioner, bed, water heater, heater, TV, sofa, desk. The device loop in initData indexes
     * all four by the same j, so reordering one list lights the wrong icon.
     */
    private void initArray() {
        // Must run after initViews has found the device views, because the lists hold the view
        // references as they are at the time of the call.
        mimgList = new ArrayList<ImageView>();
        mimgList.add(wash);
        mimgList.add(refrigerator);
        mimgList.add(wardrobe);
        mimgList.add(airConditioner);
        mimgList.add(bed);
        mimgList.add(mWaterheater);
        mimgList.add(heater);
        mimgList.add(mTv);
        mimgList.add(sofa);
        mimgList.add(table);
        mTextList = new ArrayList<TextView>();
        mTextList.add(mTwash);
        mTextList.add(mTrefrigerator);
        mTextList.add(mTwardrobe);
        mTextList.add(mTairConditioner);
        mTextList.add(mTBed);
        mTextList.add(mTwaterheater);
        mTextList.add(mTheater);
        mTextList.add(mTtv);
        mTextList.add(mTsofa);
        mTextList.add(mTtable);
    }


}
