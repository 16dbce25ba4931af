/*
 * Runs the right-hand "my" drawer panel of the root screens. attachTo installs it, onCreateView
 * inflates the layout and keeps the Activity as context, and onActivityCreated binds the views and
 * click handlers. Each onResume either fetches the user's profile through UserProfileRPCManager
 * and renders it in LoginView, or shows placeholder text in notLoginView. A single onClick routes
 * row taps to other activities and drives the avatar change. That change runs from a popup to the
 * camera or gallery, then to a square crop, then to setPicToView, which Base64-encodes the result
 * and posts it through ReStartUpdate, which reloads the profile on success.
 */
package com.lorlenix.home.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lorlenix.activity.R;
import com.lorlenix.db.DbUtils;
import com.lorlenix.home.BaseService;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.activity.AddSubscribeAty;
import com.lorlenix.home.activity.CheckContractAty;
import com.lorlenix.home.activity.DialogActivity;
import com.lorlenix.home.activity.EnshrineAty;
import com.lorlenix.home.activity.GetCouponListAty;
import com.lorlenix.home.activity.IdentityProveAty;
import com.lorlenix.home.activity.MyEmailAty;
import com.lorlenix.home.activity.MyWalletAty;
import com.lorlenix.home.activity.ServerCenterAty;
import com.lorlenix.home.activity.SettingAty;
import com.lorlenix.home.activity.ShopActivity;
import com.lorlenix.home.activity.WithdrawAty;
import com.lorlenix.home.activity.WorkActivity;
import com.lorlenix.home.db.SqliteData;
import com.lorlenix.home.net.HandlerHelp;
import com.lorlenix.home.tool.ImageTool;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.tool.LoginStateTool;
import com.lorlenix.home.tool.SwitchStatusTool;
import com.lorlenix.home.util.Base64Utils;
import com.lorlenix.home.util.FileUtil;
import com.lorlenix.home.util.SelectPicPopupWindow;
import com.lorlenix.home.vo.NullDataVo;
import com.lorlenix.home.vo.UploadImg;
import com.lorlenix.network.model.UserProfile;
import com.lorlenix.network.rpc.ICallback;
import com.lorlenix.network.rpc.UserProfileRPCManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own click listener, so row taps and the photo popup's buttons all go through
 * the one onClick switch.
 */
public class MyFragment extends Fragment implements View.OnClickListener{
	private TextView service_center;
	private TextView rss;

	private SimpleDraweeView iconImg;
	private TextView nameText;
	private TextView phoneText;
	private TextView starCountText;

	private RelativeLayout layoutCache;
	private RelativeLayout layoutQuan;
	private RelativeLayout layoutShop;
	private RelativeLayout layoutOrder;
	private RelativeLayout layoutCollection;
	private RelativeLayout layoutContract;
	private RelativeLayout layoutServer;
	private RelativeLayout layoutSwitch;
	private RelativeLayout infoEditLayout;
	private RelativeLayout layoutSetting;

	private Context context;

	private RatingBar startCount;

	private TextView switchText;

	private UserProfile userInfo;

	private LinearLayout drawerLayout;

	private LinearLayout starLevel;

	private ImageView iconBackground;

	private ImageView genderImg;

	/**
	 * Holds the last blurred avatar background. It is written on the image pipeline's callback
	 * thread and read inside a runnable posted to the UI thread.
	 */
	private Bitmap mBitmap;

	/**
	 * Set only in LoginView. onClick reads it after the userInfo null check, and userInfo is
	 * non-null only once LoginView has run, so the value is filled by then.
	 */
	private String advance_num;

	private TextView all_advance;

	private ImageView infoEditImg;

	private TextView apply_cash;

	private TextView advance;

	private TextView jifenshangcheng;

	private TextView diyongjuan;

	private TextView pact_num;

	private TextView store_num;

	private TextView gold_user;

	private ImageView red_point;
	/**
	 * Created only when the avatar is tapped. The btn_cancel, btn_take_photo and btn_pick_photo
	 * cases call dismiss on it, so they assume that popup was shown first.
	 */
	SelectPicPopupWindow menuWindow;

	/**
	 * The pick, take and crop request codes (0, 1, 2) are distinct, so onActivityResult can tell
	 * the three flows apart by requestCode alone.
	 */
	private static final int REQUESTCODE_TAKE = 1;
	private static final int REQUESTCODE_PICK = 0;

	private ControllerListener controllerListener;

	final boolean mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	
	/**
	 * uploadImg and map are filled together in setPicToView with the same four values (image,
	 * "icon", "0", user id), and ReStartUpdate.doTask passes both to JsonTool.getParams.
	 */
	private UploadImg.UploadImgData uploadImg;
	/**
	 * The map is reused across uploads; each upload overwrites the same four keys rather than
	 * adding new ones.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();
	/**
	 * The crop request in startPhotoZoom uses this code. Any result started with it is handled by
	 * the same REQUESTCODE_CUTTING branch in onActivityResult, which reads only a "data" bitmap
	 * extra.
	 */
	private static final int REQUESTCODE_CUTTING = 2;
	/**
	 * 作为根页面(ClientAty/LandlordAty)的右侧抽屉, 点标题栏的"我的"打开
	 */
	public static void attachTo(FragmentActivity root) {
		// The root activity must contain main_drawer, main_my and main_right_drawer.
		// commitAllowingStateLoss lets the replace go through even after the activity has saved
		// its state.
		final DrawerLayout drawer = (DrawerLayout) root.findViewById(R.id.main_drawer);
		root.findViewById(R.id.main_my).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawer.openDrawer(Gravity.RIGHT);
			}
		});
		root.getSupportFragmentManager().beginTransaction().replace(R.id.main_right_drawer, new MyFragment()).commitAllowingStateLoss();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Kept in a field because initView finds every child through it. Inflating with a null
		// parent leaves the fragment manager to attach the view.
		drawerLayout = (LinearLayout) inflater.inflate(
				R.layout.main_right_drawerlayout, null);
		context = getActivity();
		return drawerLayout;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run before initClickListener, because the listeners are set on the fields
		// that initView assigns.
		initView();

		initClickListener();
	}

	private void initView() {
        iconImg = (SimpleDraweeView) drawerLayout.findViewById(R.id.icon_img);
		genderImg = (ImageView) drawerLayout.findViewById(R.id.gender_img);
		iconBackground = (ImageView) drawerLayout.findViewById(R.id.icon_background);
		nameText = (TextView) drawerLayout.findViewById(R.id.name_text);
		service_center = (TextView) drawerLayout.findViewById(R.id.service_center);
		rss =  (TextView) drawerLayout.findViewById(R.id.rss);
		starLevel = (LinearLayout) drawerLayout.findViewById(R.id.star_level);
		phoneText = (TextView) drawerLayout.findViewById(R.id.phone_text);
		starCountText = (TextView) drawerLayout.findViewById(R.id.star_count_text);
		startCount = (RatingBar) drawerLayout.findViewById(R.id.stat_count);
		advance = (TextView) drawerLayout.findViewById(R.id.advance);
		all_advance = (TextView) drawerLayout.findViewById(R.id.all_advance);
		apply_cash = (TextView) drawerLayout.findViewById(R.id.apply_cash);
		jifenshangcheng = (TextView) drawerLayout.findViewById(R.id.jifenshangcheng);
		diyongjuan = (TextView) drawerLayout.findViewById(R.id.diyongjuan);
		pact_num = (TextView) drawerLayout.findViewById(R.id.pact_num);
		gold_user = (TextView) drawerLayout.findViewById(R.id.golduser);
		store_num = (TextView) drawerLayout.findViewById(R.id.store_num);
		red_point = (ImageView) drawerLayout.findViewById(R.id.red_point);
		infoEditLayout = (RelativeLayout) drawerLayout.findViewById(R.id.info_edit_layout);
		layoutCache = (RelativeLayout) drawerLayout.findViewById(R.id.layout_cash);
		layoutQuan = (RelativeLayout) drawerLayout.findViewById(R.id.layout_quan);
		layoutShop = (RelativeLayout) drawerLayout.findViewById(R.id.layout_shop);
		layoutOrder = (RelativeLayout) drawerLayout.findViewById(R.id.layout_order);
		layoutCollection = (RelativeLayout) drawerLayout.findViewById(R.id.layout_collection);
		// In landlord mode the collection and subscription block is hidden; onClick also guards
		// those two rows with a toast.
		if(LezuApplication.getInstance().isLandlordActivityOnDisplay()){
			drawerLayout.findViewById(R.id.collectionAndSub).setVisibility(View.GONE);
			drawerLayout.findViewById(R.id.midLine).setVisibility(View.GONE);
			
		}
		layoutContract = (RelativeLayout) drawerLayout.findViewById(R.id.layout_contract);
		layoutServer = (RelativeLayout) drawerLayout.findViewById(R.id.layout_service);
		layoutSwitch = (RelativeLayout) drawerLayout.findViewById(R.id.layout_switch);
		layoutSetting = (RelativeLayout) drawerLayout.findViewById(R.id.layout_settings);

		switchText = (TextView) drawerLayout.findViewById(R.id.switch_text);
		// The "isRedPoint" flag shows the dot only for 11 or 12. A missing value becomes 3 and
		// hides it. The flag is then reset to 0, so the dot appears once until 11 or 12 is stored
		// again. Any exception is printed and the remaining steps are skipped.
		try {
			DbUtils instance = DbUtils.getInstance();
			Integer red =  instance.getVal("isRedPoint",Integer.class);
			if (red == null) {
				red = 3;
			}
			if (red ==11 ||red==12 ) {
				red_point.setVisibility(View.VISIBLE);
			}else{
				red_point.setVisibility(View.GONE);
			}
			
			DbUtils.getInstance().putVal("isRedPoint", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only these rows are wired here. The popup created in onClick is given this fragment as its
	 * listener argument.
	 */
	private void initClickListener() {
		iconImg.setOnClickListener(this);
		infoEditLayout.setOnClickListener(this);

		layoutCache.setOnClickListener(this);
		layoutQuan.setOnClickListener(this);
		layoutShop.setOnClickListener(this);
		layoutOrder.setOnClickListener(this);
		layoutCollection.setOnClickListener(this);
		layoutContract.setOnClickListener(this);
		layoutServer.setOnClickListener(this);

		layoutSwitch.setOnClickListener(this);
		layoutSetting.setOnClickListener(this);
	}

	/**
	 * A null profile leaves userInfo null and keeps whatever the views showed before; onClick then
	 * ignores every row while the user is logged in.
	 */
	private void initData(UserProfile data) {
		userInfo = data;
		if(null != data){
			LoginView(userInfo);
		}
	}
	
	/**
	 * 未登陆
	 */
	private void notLoginView() {
		// Parsing an empty string clears the drawee's avatar. Gender, stars, balance and withdraw
		// views are hidden, and each row gets generic prompt text.
		iconImg.setImageURI(Uri.parse(""));
		Bitmap decodeSampledBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.home_1);
		nameText.setText("立即登陆");
		phoneText.setText("请登录");
		genderImg.setVisibility(View.GONE);
		starLevel.setVisibility(View.GONE);
		advance.setVisibility(View.GONE);
		apply_cash.setVisibility(View.GONE);
		layoutSetting.setFocusable(false);
		all_advance.setText("管理钱包");
		jifenshangcheng.setText("正在施工中");
		diyongjuan.setText("管理抵用券");
		pact_num.setText("签约有保障");
		rss.setText("发布需求");
		store_num.setText("管理我的房源");
		service_center.setText("24小时给你的保障");
	}
	
	private void LoginView(UserProfile data) {
		// JsonTool.getUrl builds the avatar address twice: once for the round drawee and once for
		// the blurred background fetched by getBitmapFresco.
		iconImg.setImageURI(Uri.parse(
				JsonTool.getUrl(iconImg,data.getIcon_src())));
		getBitmapFresco(context, JsonTool.getUrl(iconImg, data.getIcon_src()), iconBackground);
		nameText.setText(data.getNickname());
		phoneText.setText(data.getMobile());
		// Gender is shown only for the two exact strings; null or any other value hides the icon.
		if(null != data.getSex_msg()){
			genderImg.setVisibility(View.VISIBLE);
			if (data.getSex_msg().equals("男")) {
				genderImg.setImageResource(R.drawable.gender_boy);
			} else if (data.getSex_msg().equals("女")) {
				genderImg.setImageResource(R.drawable.gender_girl);
			}else{
				genderImg.setVisibility(View.GONE);
			}
		}else{
			genderImg.setVisibility(View.GONE);
		}

		starLevel.setVisibility(View.VISIBLE);
		advance.setVisibility(View.VISIBLE);
		// A step of 0.5 lets a point value of 4.5 draw four and a half stars, while the text
		// beside it reads "4.5星".
		startCount.setStepSize((float) 0.5);
		startCount.setRating(data.getPoint());
		starCountText.setText(data.getPoint() + "星");
		advance_num = data.getAdvance();
		// A balance of exactly "0" shows the server's advance message instead of an amount and
		// hides the withdraw link. Any other string is shown as the amount and reveals the link.
		if (advance_num.equals("0")) {
			advance.setText(data.getAdvance_msg());
			apply_cash.setVisibility(View.GONE);
			layoutSetting.setFocusable(false);
		} else {
			advance.setText("" + advance_num);
			apply_cash.setVisibility(View.VISIBLE);
		}
		all_advance.setText(data.getAll_advance()+"元");
		jifenshangcheng.setText(data.getIntegral());
		diyongjuan.setText(data.getCoupon()+"张");
		String level = data.getLevel();
		// A missing level becomes "5", which falls to the last branch. Levels "1" and "2" get
		// their own labels, and any other value gets the ordinary-user label.
		if(level == null){
			level = "5";
		}
		if (level.equals("1")) {
			gold_user.setText("黄金用户");
		} else if(level.equals("2")){
			gold_user.setText("钻石用户");
		} else {
			gold_user.setText("普通用户");
		}
		pact_num.setText(data.getPact_num());
		rss.setText(data.getRss());
		store_num.setText(data.getRav_num());
		service_center.setText(data.getService_center());
	}
    

	@Override
	public void onClick(View v) {
		boolean isLogin = LoginStateTool.isLogin(context);
		final int id = v.getId();
		// When logged out, every tap opens the login dialog and nothing else, except the switch
		// row, which also changes role.
		if(!isLogin){
			loginNow();
			if(id==R.id.layout_switch) {
				 switchRole();
			}
			return;
		}
		// Logged in but the profile has not arrived yet: taps are ignored until getUserInfo's
		// callback fills userInfo.
		if(null == userInfo) return;
		switch (id) {
		case R.id.btn_cancel:
			menuWindow.dismiss();
			break;
			
		case R.id.layout_settings:
			Log.d("advance", advance.getText().toString());
			// Withdrawal opens only for a nonzero balance, passing the balance string as
			// "allow_advance"; a zero balance makes the row do nothing.
			if (advance_num.equals("0")) {
				
			} else {
				Intent intents = new Intent(getActivity(), WithdrawAty.class);
				intents.putExtra("allow_advance", advance_num);
				startActivity(intents);
			}
			break;
			
		case R.id.layout_cash:
			Intent intent = new Intent(context,MyWalletAty.class);
			startActivity(intent);
			break;
			
		case R.id.layout_shop:
			Intent shopIntent = new Intent(context, ShopActivity.class);
			startActivity(shopIntent);
			break;
				
		case R.id.layout_quan:
			Intent privilege = new Intent(context,GetCouponListAty.class);
			startActivity(privilege);
			break;
			
		case R.id.info_edit_layout:
			Intent settingIntent = new Intent(context, SettingAty.class);
			settingIntent.putExtra("user_id",userInfo.getUser_id());
			startActivity(settingIntent);
			break;
			
		case R.id.icon_img:
			// A new popup is built on each avatar tap and anchored at the bottom centre, relative
			// to the activity's icon_img view.
			menuWindow = new SelectPicPopupWindow(getActivity(), this);
			//显示窗口
			menuWindow.showAtLocation((View) getActivity().findViewById(R.id.icon_img), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
			
		case R.id.layout_switch:
			switchRole();
			break;
			
		case R.id.btn_take_photo:
			//照相
            Intent getImageByCamera= new Intent("android.media.action.IMAGE_CAPTURE");	
            // Any old Image.jpg is deleted first, so the exists() check in onActivityResult
            // succeeds only if the camera wrote a new file to this same path.
            File cameraFile = new File(Environment.getExternalStorageDirectory(),"Image.jpg");
        	if(cameraFile.exists()){
        		cameraFile.delete();
        	}
         	getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                "Image.jpg"))); 
			startActivityForResult(getImageByCamera, REQUESTCODE_TAKE);
			menuWindow.dismiss();
            break;
        //从相册获取 
        case R.id.btn_pick_photo:
			// The chosen image comes back as data.getData() in the REQUESTCODE_PICK branch of
			// onActivityResult.
			Intent getImage = new Intent(Intent.ACTION_PICK, null);
			getImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
			        "image/*");
			startActivityForResult(getImage, REQUESTCODE_PICK);
			menuWindow.dismiss();
			break;
		case R.id.linear_phone_check:
			Toast.makeText(context,"您的手机已被验证通过！", Toast.LENGTH_SHORT).show();
			break;
		case R.id.linear_id_check:
			// An is_name of 0 opens identity proof with its commit button, and 1 opens it without
			// the button; any other value opens nothing.
			if (userInfo.getIs_name() == 0) {
				Intent intent3 = new Intent(context, IdentityProveAty.class);
				intent3.putExtra("show_type", "show_commit_btn");
				startActivity(intent3);
			} else if (userInfo.getIs_name() == 1) {
				Intent intent3 = new Intent(context, IdentityProveAty.class);
				intent3.putExtra("show_type", "hide_commit_btn");
				startActivity(intent3);
			}
			break;
		case R.id.linear_email_check:
			Intent Intentemail = new Intent(context,MyEmailAty.class);  
			startActivity(Intentemail);
			break;
		case R.id.linear_qiye_check:
			Intent intent5 = new Intent(context,WorkActivity.class);
			startActivity(intent5);
			break;
		case R.id.layout_collection:
			// 进入收藏页
			if(LezuApplication.getInstance().isLandlordActivityOnDisplay()){
				Toast.makeText(getActivity(),"房东没有该功能哟！",Toast.LENGTH_SHORT).show();
			}else{
				startActivity(new Intent(context, EnshrineAty.class));
			}
			break;
		case R.id.layout_order:
			// 进入订阅页
			if(LezuApplication.getInstance().isLandlordActivityOnDisplay()){
				Toast.makeText(getActivity(),"房东没有该功能哟！",Toast.LENGTH_SHORT).show();
			}else{
				Intent intent2 = new Intent(context, AddSubscribeAty.class);
				intent2.putExtra("show_type", "normal");
				startActivity(intent2);
			}
			break;
		
		case R.id.layout_contract:
			//进入签约列表
			Intent intentcontract = new Intent(context,CheckContractAty.class);
			startActivity(intentcontract);
			break;
			
		case R.id.layout_service:
			Intent intent7 = new Intent(getActivity(),ServerCenterAty.class);
			startActivity(intent7);
			break;

		default:
			break;
		}
	
	}
	
	/**
	 * 弹出登录提示对话框
	 */
	public void loginNow(){
		Intent intent1 = new Intent(getActivity(),DialogActivity.class);
		intent1.putExtra("msg", "马上登录开启极速找房之旅");
		intent1.putExtra("title", "您还没有登陆");
		intent1.putExtra("agree", "立即登陆");
		intent1.putExtra("refuse", "取消");
		intent1.putExtra("CODE_SHOW_DIALOG_TYPE", 1);
		getActivity().startActivity(intent1);
	}
	
	
	/**
	 * Both directions set CODE_JUMP_TO_INDEX before switching. Switching to landlord mode happens
	 * only while the host activity is not finishing.
	 */
	private void switchRole() {
		// The context is cast to Activity, so this needs the fragment to be attached to an
		// Activity host.
		if(LezuApplication.getInstance().isLandlordActivityOnDisplay()){
			LezuApplication.getInstance().setCode(LezuApplication.CODE_JUMP_TO_INDEX);
			SwitchStatusTool.getInstance().switchStatus(false, context);
		}else {
			if(!((Activity)context).isFinishing()){
				LezuApplication.getInstance().setCode(LezuApplication.CODE_JUMP_TO_INDEX);
				SwitchStatusTool.getInstance().switchStatus(true, context);
			}
		}
	}

	private void getUserInfo(String userId) {
		// Success goes through initData. List results are ignored, and server errors and network
		// failures are shown as toasts.
		new UserProfileRPCManager(context).myInfo(userId, new ICallback<UserProfile>() {
			@Override
			public void onSucc(UserProfile data) {
				Log.d("UserPrefile", "UserPrefile 的数据 = " + data);
				initData(data);
			}

			@Override
			public void onSuccWithListResult(List<UserProfile> data) {
				
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				Toast.makeText(context,errorMsg,Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNetError(Throwable e) {
				if(null != context){
					Toast.makeText(context,"网络出错啦",Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, so returning from settings or from an avatar upload shows
		// fresh data. The user id comes from the login record in SqliteData.
		if(LoginStateTool.isLogin(context)) {
			getUserInfo(SqliteData.getInstance(context).getLoginData().getData().getUserId());
		}else{
			notLoginView();
		}
		
		context.getResources();
		// The switch label names the mode the user is not in, following
		// isLandlordActivityOnDisplay.
		if (LezuApplication.getInstance().isLandlordActivityOnDisplay()) {
			switchText.setText("切换至房客版");
		} else {
			switchText.setText("切换至房东版");
		}
	}

	private void getBitmapFresco(final Context context, String uri, final ImageView imageView) {
		// An empty URL returns early and leaves the background image unchanged.
		if (TextUtils.isEmpty(uri)) {
			return;
		}
		ImageRequest imageRequest = ImageRequestBuilder
				.newBuilderWithSource(Uri.parse(uri))
				.setProgressiveRenderingEnabled(true)
				.build();

		ImagePipeline imagePipeline = Fresco.getImagePipeline();
		DataSource<CloseableReference<CloseableImage>>
				dataSource = imagePipeline.fetchDecodedImage(imageRequest, context);

		// CallerThreadExecutor delivers the result on whatever thread produced it, so the view
		// update is posted to the UI thread. The blur is computed inside the callback because the
		// subscriber's bitmap is only valid until onNewResultImpl returns. Failures are ignored,
		// leaving the old background.
		dataSource.subscribe(new BaseBitmapDataSubscriber() {
			@Override
			public void onNewResultImpl(@Nullable final Bitmap bitmap) {

				mBitmap = ImageTool.fastblur(bitmap,
						7);
				((Activity)context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						imageView.setImageBitmap(mBitmap);
					}
				});
			}

			@Override
			public void onFailureImpl(DataSource dataSource) {
			}
		}, CallerThreadExecutor.getInstance());
	}

	private void setPicToView(Intent picdata) {
		// Reads the cropped bitmap from the "data" extra and saves it as temphead.jpg. It then
		// encodes the bitmap as PNG (the quality argument has no effect for PNG), Base64-encodes
		// the bytes and starts the upload.
		Bundle extras = picdata.getExtras();
        if (extras != null)
		{
            Bitmap photo = (Bitmap) extras.getParcelable("data");
            new BitmapDrawable(null, photo);
            //保存头像文件
            FileUtil.saveFile(context,"temphead.jpg", photo);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] byteArray = baos.toByteArray();
            String imageBase64 = Base64Utils.encode(byteArray);
            uploadImg = new UploadImg.UploadImgData(imageBase64, "icon", "0",userInfo.getUser_id());
            map.put("file", imageBase64);
            map.put("type", "icon");
            map.put("water_mark", "0");
            map.put("id", userInfo.getUser_id());
            new ReStartUpdate(context).execute();
		}
	}
	
	public void startPhotoZoom(Uri uri) {
        // The crop asks for a 1:1 region scaled to 100 by 100 pixels. With return-data true the
        // bitmap comes back inline, which is what setPicToView reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUESTCODE_CUTTING);
		
}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("data", "裁剪后的data = " + data);
		switch (requestCode) {
		// resultCode is not checked. A cancelled gallery pick returns null data, and the resulting
		// NullPointerException is caught and printed.
		case REQUESTCODE_PICK:
			try {
			startPhotoZoom(data.getData());
			} catch (NullPointerException e) {
            e.printStackTrace();// 用户点击取消操作
		}
		    break;

		case REQUESTCODE_TAKE:
			// 调用照相机
			File temp=new File(Environment.getExternalStorageDirectory()
					+ "/Image.jpg");
			Log.d("jia**", "file---exists?----"+temp.exists());
			if (temp.exists()) {
                startPhotoZoom(Uri.fromFile(temp));
            }
			break;
		case REQUESTCODE_CUTTING:
            // The crop result is used only when the intent, its extras and the "data" bitmap are
            // all present.
            if (data != null && data.getExtras() != null
                    && data.getExtras().getParcelable("data") != null) {
                setPicToView(data);
            }
            break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Results for this request arrive with REQUESTCODE_CUTTING, so they are handled in
	 * onActivityResult's REQUESTCODE_CUTTING branch.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void selectImageUriAfterKikat() {

		// Only openable image documents can be chosen. The result comes back under the crop
		// request code, so the crop branch looks for a "data" bitmap in it.
		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		startActivityForResult(intent, REQUESTCODE_CUTTING);
	}
	
	/**
	 * Uploads the new avatar: doTask stores the server reply in postData, and updateUI reads it,
	 * so updateUI depends on doTask having completed first.
	 */
	class ReStartUpdate extends HandlerHelp {
		private NullDataVo postData;

		public ReStartUpdate(Context context) {
			super(context);
		}

		@Override
		public void updateUI() {
			// A code of "00" shows the server's message and reloads the profile so the new avatar
			// appears; any other code only shows the message.
			if(postData.getCode().equals("00")){
				Toast.makeText(MyFragment.this.context,postData.getErro(),Toast.LENGTH_SHORT).show();
				getUserInfo(userInfo.getUser_id());
				Log.d("UserPrefile", "updateUI--->userId = " + userInfo.getUser_id());
			}else{
				Toast.makeText(MyFragment.this.context,postData.getErro(),Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void doTask(Message msg) throws Exception {
			// The request is built by JsonTool.getParams from uploadImg and the parameter map, and
			// the reply is parsed into a NullDataVo.
			postData = (NullDataVo) BaseService.postData(MyFragment.this.context,
					"https://api.rental-app.example/app/UploadImg", NullDataVo.class, new JsonTool(MyFragment.this.context)
					.getParams(uploadImg, true,map));
		}

		/**
		 * Empty body: this class does nothing when there is no network.
		 */
		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {
		}
	}
}
