/*
 * Lets the user add house photos one at a time, each cropped and uploaded as soon as it is chosen.
 * The grid shows the chosen images plus a trailing add cell; tapping that cell opens a popup for
 * the camera or the gallery. Both results go through the system crop intent. The cropped bitmap
 * reaches setPicToView, which saves it, appends its file Uri to imageItem, encodes it as Base64
 * PNG into map with house_id, and starts ReStartUpdate to post it. house_id is read in
 * getIntentValue, and onResume rebuilds the grid adapter from imageItem.
 */
package com.lorlenix.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.BaseService;
import com.lorlenix.home.net.HandlerHelp;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.tool.LogUtils;
import com.lorlenix.home.util.Base64Utils;
import com.lorlenix.home.util.FileUtil;
import com.lorlenix.home.util.UICommonUtil;
import com.lorlenix.home.vo.NullDataVo;
import com.lorlenix.home.vo.UploadImg;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传图片
 * 
 * @class UploadPictrueActivity
 */
public class UploadPictrueActivity extends BaseNewActivity implements
		View.OnClickListener {
	/**
	 * The three request codes route results in onActivityResult: picking and taking both lead to a
	 * crop request, and only the crop result ends in an upload.
	 */
	private static final int REQUESTCODE_PICK = 0; // 相册选图标记
	private static final int REQUESTCODE_TAKE = 1; // 相机拍照标记
	private static final int REQUESTCODE_CUTTING = 2; // 图片裁切标记
	private PopupWindow addPicPopupwindow; // 底部弹出按钮
	/**
	 * File Uris of cropped images in the order added; the same list instance is handed to
	 * MyBaseAdapter, and its size also numbers the saved temp files.
	 */
	private ArrayList<Uri> imageItem = new ArrayList<Uri>();
	private GridView gridView1;
	private MyBaseAdapter myBaseAdapter;
	// 底部窗口相关
	private WindowManager.LayoutParams params;
	private View mView;
	private UploadImg.UploadImgData uploadImg;
	/**
	 * Upload parameters reused for every photo; each upload overwrites file, type, water_mark and
	 * id, so one request carries one image.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();
	private String house_id;

	@Override
	public void setContent() {
		mView = View.inflate(this, R.layout.activity_uploadpicture, null);
		setContentView(mView);
		initView();

	}

	/**
	 * 控件设置
	 */
	private void initView() {
		ImageView mBack = (ImageView) findViewById(R.id.iv_upload_back);
		mBack.setOnClickListener(this);
		gridView1 = (GridView) findViewById(R.id.gridView1);
		gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// With 10 images any tap only shows the full notice. Otherwise only the last cell,
				// at position imageItem.size(), opens the popup: with 3 images, cells 0 to 2 are
				// photos and cell 3 adds; tapping a photo does nothing.
				if (imageItem.size() == 10) {
					Toast.makeText(UploadPictrueActivity.this, "图片数10张已满",
							Toast.LENGTH_SHORT).show();
				} else if (position == imageItem.size()) {
					Toast.makeText(UploadPictrueActivity.this, "添加图片",
							Toast.LENGTH_SHORT).show();
					addImage();
				}
			}
		});
	}

	private void addImage() {
		View addView = View.inflate(this, R.layout.my_popupwindow_data,
				null);
		// 添加按钮监听
		Button cancel = (Button) addView.findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(this);
		Button takePhoto = (Button) addView.findViewById(R.id.btn_take_photo);
		takePhoto.setOnClickListener(this);
		Button pickPhoto = (Button) addView.findViewById(R.id.btn_pick_photo);
		pickPhoto.setOnClickListener(this);
		addPicPopupwindow = new PopupWindow(addView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

		// 弹窗显示时调暗背景
		params = this.getWindow().getAttributes();
		params.alpha = 0.7f;
		this.getWindow().setAttributes(params);
		addPicPopupwindow.setBackgroundDrawable(new BitmapDrawable());
		addPicPopupwindow.setOutsideTouchable(true);
		addPicPopupwindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0); // 设置popupwindow窗口显示的位置
		addPicPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});
	}

	@Override
	public void setupView() {

	}

	@Override
	public void setModel() {

	}

	@Override
	public boolean getIntentValue() {
		house_id = getIntent().getStringExtra("house_id");
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_upload_back:
			finish();
			break;
		case R.id.btn_cancel:
			addPicPopupwindow.dismiss();
			break;
		case R.id.btn_take_photo:
			Intent takeIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes to a fixed Image.jpg in external storage; an old copy is deleted
			// first, so the existence check on the camera result means a new capture was saved.
			File image = new File(Environment.getExternalStorageDirectory(),
					"Image.jpg");
			if (image.exists()) {
				image.delete();
			}
			takeIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), "Image.jpg")));
			startActivityForResult(takeIntent, REQUESTCODE_TAKE);
			addPicPopupwindow.dismiss();
			break;
		// 启动系统相册取图片
		case R.id.btn_pick_photo:
			Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
			pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			startActivityForResult(pickIntent, REQUESTCODE_PICK);
			addPicPopupwindow.dismiss();
			break;

		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// A cancelled pick can return a null Intent; the resulting NullPointerException is caught
		// and logged, and nothing is cropped.
		case REQUESTCODE_PICK:
			// 裁剪图片
			try {
				startPhotoZoom(data.getData());
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			break;

		case REQUESTCODE_TAKE:
			File temp = new File(Environment.getExternalStorageDirectory()
					+ "/Image.jpg");
			Log.d("jia**","file---exists?----" + temp.exists());
			// The crop starts only if the camera actually wrote Image.jpg.
			if (temp.exists()) {
				startPhotoZoom(Uri.fromFile(temp));
			}
			break;
		case REQUESTCODE_CUTTING:
			// Only a crop result carrying a bitmap under "data" is saved and uploaded; a missing
			// Intent, extras or bitmap ends here.
			if (data != null) {
				if (data.getExtras() != null) {
					if (data.getExtras().getParcelable("data") != null) {
						setPicToView(data);
					}
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
 
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// Output is 160 dp square converted to pixels; return-data is set so the crop result is
		// read from the extras under "data", which the crop branch checks.
		intent.putExtra("outputX", UICommonUtil.dip2px(this, 160.0f));
		intent.putExtra("outputY", UICommonUtil.dip2px(this, 160.0f));
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUESTCODE_CUTTING);
	}

	private void setPicToView(Intent picdata) {
		Bundle bundle = picdata.getExtras();
		if (null != bundle) {
			Bitmap photo = (Bitmap) bundle.getParcelable("data");
			new BitmapDrawable(null, photo);
			// The name uses the count before this image is added, so the first photo saves as
			// temphouse0.jpg and the second as temphouse1.jpg.
			String urlpath = FileUtil.saveFile(context, "temphouse" + imageItem.size() + ".jpg", photo);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The upload payload is this bitmap recompressed as PNG in memory, not the bytes of
			// the saved file.
			photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
			LogUtils.d("图片***************urlpath：" + urlpath);
			Uri uri = Uri.parse("file://" + urlpath);
			imageItem.add(uri);
			byte[] byteArray = baos.toByteArray();
			map.put("file", Base64Utils.encode(byteArray));
			map.put("type", "house");
			map.put("water_mark", "0");
			map.put("id", house_id);
			// Each crop triggers one upload with only this image; the grid picks the new Uri up
			// when onResume rebuilds the adapter.
			new ReStartUpdate(context).execute();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On return from the crop screen onActivityResult runs before onResume, so rebuilding the
		// adapter here shows the image just appended.
		myBaseAdapter = new MyBaseAdapter(UploadPictrueActivity.this, imageItem);
		LogUtils.d("imageItem:" + imageItem);
		gridView1.setAdapter(myBaseAdapter);
		myBaseAdapter.notifyDataSetChanged();
	}

	/**
	 * 上传房源图片, 结果以服务器的提示显示
	 */
	class ReStartUpdate extends HandlerHelp {
		private NullDataVo postData;

		public ReStartUpdate(Context context) {
			super(context);
		}

		@Override
		public void updateUI() {
			// A null response, when doTask produced no result, is shown as a network error;
			// otherwise the server's message is shown, whatever its outcome.
			Toast.makeText(UploadPictrueActivity.this, postData == null ? "网络连接错误" : postData.getErro(), Toast.LENGTH_SHORT).show();
		}

		@Override
		public void doTask(Message msg) throws Exception {
			// No data object is passed to getParams; the photo fields come from map.
			postData = (NullDataVo) BaseService.postData(UploadPictrueActivity.this,
					"https://api.rental-app.example/app/UploadImg", NullDataVo.class, new JsonTool(UploadPictrueActivity.this)
					.getParams(null, true, map));
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {
		}
	}

	private class MyBaseAdapter extends BaseAdapter {

		private Context mContext;
		private ArrayList<Uri> imageItem;

		public MyBaseAdapter(Context mContext, ArrayList<Uri> imageItem) {
			super();
			this.mContext = mContext;
			this.imageItem = imageItem;
		}

		@Override
		public int getCount() {
			// Always one more cell than images, for the add cell: 0 images give 1 cell, 3 give 4.
			// Both branches yield the same count.
			return imageItem.size() == 0 ? 1 : imageItem.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return imageItem.size() == 0 ? null : imageItem.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (null == convertView) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_upload, parent, false);
			}
			SimpleDraweeView img = (SimpleDraweeView) convertView
					.findViewById(R.id.home_item_img);
			// The add cell at position imageItem.size() keeps the layout's own image; every other
			// cell shows its Uri.
			if (imageItem.size() != position) {
				img.setImageURI(imageItem.get(position));
			}
			return convertView;
		}

	}
}
