/*
 * Lets the user take or pick a photo of a student card, crop it square and submit it together with
 * a name. A tap on the image opens a chooser dialog. Camera and gallery results both go through
 * startPhotoZoom. The crop result comes back to onActivityResult, which hands the bitmap to
 * setPicToView. setPicToView stores the Base64 text in file and sets isUpdateImage, and the submit
 * click only goes on once that flag is set; determineName then checks the name and starts two
 * separate RPCs, image first and name second, before closing the screen.
 */
package com.lorlenix.home.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.db.SqliteData;
import com.lorlenix.home.tool.LoadingTool;
import com.lorlenix.home.util.Base64Utils;
import com.lorlenix.home.util.FileUtil;
import com.lorlenix.home.vo.LoginVo;
import com.lorlenix.home.vo.NullDataVo;
import com.lorlenix.network.model.UpdateStudentImagRPCManager;
import com.lorlenix.network.rpc.ICallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StudentIdentify extends BaseNewActivity implements View.OnClickListener{

	
	/**
	 * 拍照
	 */
	private static final int REQUESTCODE_TAKE = 1;
	/**
	 * 裁剪
	 */
	private static final int REQUESTCODE_CUTTING = 2;
	/**
	 * 结束照片界面
	 */
	private static final int FINISH_PICTURE = 3;
	/**
	 * 本地相册
	 */
	private static final int REQUESTCODE_PICK = 0;
	
	View mStudentIdentifyView;
	private SimpleDraweeView updateImage;
	private ImageView submit_dentify;
	private EditText student_name;
	private ImageView back_dentify;
	
	public static final int SELECT_A_PICTURE_AFTER_KITKAT = 50;
	
	/**
	 * Set in setPicToView to the path FileUtil.saveFile returns for temphead.jpg.
	 */
	private String urlpath;

	private TextView imageContent;
	
	/**
	 * Becomes true the first time setPicToView runs and is never set back to false in this class;
	 * while it is false the submit click only shows a toast.
	 */
	private boolean isUpdateImage = false;
	/**
	 * Base64 text of the cropped image encoded as PNG, filled by setPicToView and passed to
	 * updateStudentImage at submit time.
	 */
	private String file;
	
	/**
	 * Read from the stored login record in setContent.
	 */
	private String userId;
	@Override
	public void setupView() {
	}
	@Override
	public void setContent() {
		// The layout is inflated into mStudentIdentifyView so that initView can look its children
		// up on it.
		mStudentIdentifyView = LayoutInflater.from(this).inflate(
				R.layout.activity_studentspecialidenty, null);
		// Each getter in the chain must return a non-null object, otherwise setContent stops with
		// a NullPointerException.
		LoginVo loginVo = SqliteData.getInstance(context).getLoginData();
		userId = loginVo.getData().getUserInfo().getDetail().getUser_id();
		setContentView(mStudentIdentifyView);
	}
	@Override
	public void setModel() {
		// initView must run before initListener, because the listeners are attached to the views
		// it looks up.
		initView();
		initListener();
	}
	private void initView() {
		updateImage = (SimpleDraweeView) mStudentIdentifyView.findViewById(R.id.image_student_zheng);
		imageContent = (TextView) findViewById(R.id.update_image_content);
		student_name = (EditText) mStudentIdentifyView.findViewById(R.id.student_name);
		submit_dentify = (ImageView) mStudentIdentifyView.findViewById(R.id.submit_dentify);
		back_dentify = (ImageView) mStudentIdentifyView.findViewById(R.id.iv_studentidenty_back);
	}
	private void initListener() {
		updateImage.setOnClickListener(this);
		submit_dentify.setOnClickListener(this);
		back_dentify.setOnClickListener(this);
	}
	@Override
	public boolean getIntentValue() {
		return true;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_studentidenty_back:
			finish();
			break;
		case R.id.image_student_zheng:
			PicturePickerShow(context);
			break;
		case R.id.submit_dentify:
			// The picture must already be cropped and encoded; only then is the typed name
			// checked.
			if(isUpdateImage){
				String true_name = student_name.getText().toString();
				determineName(true_name);
			}else{

				Toast.makeText(StudentIdentify.this, "请上传学生证照片", Toast.LENGTH_SHORT).show();
			}
			
			break;
		}
	}
	/**
	 * An empty name or one that fails isChineseName shows a toast and keeps the screen open. A
	 * valid name starts both uploads and finishes the activity without waiting for either
	 * callback.
	 */
	private void determineName(String true_name) {
		if(TextUtils.isEmpty(true_name)){
			Toast.makeText(context, "姓名不能为空", Toast.LENGTH_SHORT).show();
		}else if(!isChineseName(true_name)){
			Toast.makeText(context, "名字格式不合法，请输入合法的名字", Toast.LENGTH_SHORT).show();
		}else{
			updateStudentImage(file);
			submitStudentInfo(true_name);
			finish();
		}
	}
	private void submitStudentInfo(String true_name) {
		// A new manager is made for each call, and the result is reported only through toasts.
		UpdateStudentImagRPCManager mgr = new UpdateStudentImagRPCManager(this);
		mgr.updateStudentName(true_name, new ICallback<NullDataVo>() {

			@Override
			public void onSucc(NullDataVo data) {
				Toast.makeText(context, "提交成功，请等待审核", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccWithListResult(List<NullDataVo> data) {
				
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNetError(Throwable e) {
				if (context != null) {
					Toast.makeText(context, "网络出错啦", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	private boolean isChineseName(String name) {
		// Accepts two or more characters, each either in the range U+4E00 to U+9FA5 or the middle
		// dot. For example, two such characters pass, while a single one, Latin letters or a space
		// fail. The ^ and $ anchors make find() match only the whole string.
		Pattern p = Pattern.compile("^[\\u4e00-\\u9fa5·]{2,}$");
		Matcher m = p.matcher(name);
		return m.find();
	}
	public void PicturePickerShow(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("上传学生证照片");
		builder.setNegativeButton("取消", null);
		builder.setItems(new String[] { "拍照", "从相册选择" },
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the index in the item array: 0 for the camera entry, 1 for the
						// album entry.
						switch (which) {
						case 0:
							Intent takeIntent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							File image = new File(
									Environment.getExternalStorageDirectory(),
									"Image.jpg");
							// Deleting the old Image.jpg means the exists() check in
							// onActivityResult finds a file only if the camera writes a new one.
							if (image.exists()) {
								image.delete();
							}
							// With EXTRA_OUTPUT the camera writes the full-size photo to this file
							// instead of returning it in the result intent.
							takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
									.fromFile(new File(Environment
											.getExternalStorageDirectory(),
											"Image.jpg")));
							startActivityForResult(takeIntent, REQUESTCODE_TAKE);
							break;

						case 1:
							// Opens a picker over the external image store, filtered to image
							// types, and the chosen Uri comes back as REQUESTCODE_PICK.
							Intent pickIntent = new Intent(Intent.ACTION_PICK,
									null);
							pickIntent.setDataAndType(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									"image/*");
							startActivityForResult(pickIntent,
									REQUESTCODE_PICK);
							break;
						}

					}
				});
		builder.create().show();

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each branch decides from the returned data or file alone whether there is a picture to
		// handle.
		switch (requestCode) {
		case REQUESTCODE_PICK:// 直接从相册获取
			
			try {
					// When the user backs out of the gallery, data is null, and the
					// NullPointerException is caught so nothing further happens.
					startPhotoZoom(data.getData());
			} catch (NullPointerException e) {
				e.printStackTrace();// 用户点击取消操作
			}
			break;
		case REQUESTCODE_TAKE:// 调用相机拍照
			// The same path the camera was told to write to in PicturePickerShow.
			File temp = new File(Environment.getExternalStorageDirectory()
					+ "/Image.jpg");
			if (temp.exists()) {
				startPhotoZoom(Uri.fromFile(temp));
			}
			break;
		case REQUESTCODE_CUTTING:// 取得裁剪后的图片
			if (data != null) {
				// The crop screen may return the bitmap in the data extra, as requested by
				// return-data, or only a Uri. The extra is tried first and the Uri is decoded
				// otherwise.
				if (data != null && data.getExtras() != null
						&& data.getExtras().getParcelable("data") != null) {
					setPicToView((Bitmap) data.getExtras().getParcelable("data"));
				} else if (data != null && data.getData() != null) {
					setPicToView(decodeUriAsBitmap(data.getData()));
				}
			}
			break;
		case FINISH_PICTURE:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 裁剪图片方法实现
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// Sends the image to a crop activity with a 1:1 aspect ratio, scaled to 300 by 300 pixels
		// and returned inline, and the result arrives under REQUESTCODE_CUTTING.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高300*300
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300); 
		// return-data asks for the Bitmap in the result extras, which the REQUESTCODE_CUTTING
		// branch reads first.
		intent.putExtra("return-data", true); 
		startActivityForResult(intent, REQUESTCODE_CUTTING);
	}
	/**
	 * 保存裁剪之后的图片数据
	 * @param photo
	 */
	private void setPicToView(Bitmap photo) {
		Drawable drawable = new BitmapDrawable(null, photo);
		  // Also saves the cropped bitmap as temphead.jpg and keeps the path it returns.
		  urlpath = FileUtil.saveFile(context, "temphead.jpg", photo);
		updateImage.setImageDrawable(drawable);
		 ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        // PNG is lossless, so the quality value 100 has no effect on the output.
	        photo.compress(Bitmap.CompressFormat.PNG, 100, baos);

	        byte[] byteArray = baos.toByteArray();
	         // A later crop overwrites this, so the last cropped picture is the one uploaded.
	         file = Base64Utils.encode(byteArray);
	         isUpdateImage = true;
	         // Hides the prompt text once a picture is shown.
	         imageContent.setVisibility(View.GONE);
	}
	/**
	 * 上传用户学生证图片
	 * @param file
	 */
	private void updateStudentImage(String file) {
		// The loading indicator shown here is removed in every one of the four callbacks.
		LoadingTool.getInstance().getLoading(this);
		UpdateStudentImagRPCManager mgr = new UpdateStudentImagRPCManager(this);
		// Success is silent here, because submitStudentInfo shows its own toast; only errors show
		// a message.
		mgr.updateStudentImag(file, new ICallback<NullDataVo>() {

			@Override
			public void onSucc(NullDataVo data) {
				LoadingTool.getInstance().deleteLoading(StudentIdentify.this);
			}

			@Override
			public void onSuccWithListResult(List<NullDataVo> data) {
				LoadingTool.getInstance().deleteLoading(StudentIdentify.this);
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				LoadingTool.getInstance().deleteLoading(StudentIdentify.this);
				Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
				Log.d("errorMsg", "返回的消息为 = " + errorMsg);
			}

			@Override
			public void onNetError(Throwable e) {
				LoadingTool.getInstance().deleteLoading(StudentIdentify.this);
				if (context != null) {
					Toast.makeText(context, "网络出错啦", Toast.LENGTH_SHORT).show();
				} 
			}
		});
	}	
	 /**
	  * Returns null when the Uri cannot be opened, and BitmapFactory.decodeStream also returns
	  * null when the stream is not a decodable image.
	  */
	 private Bitmap decodeUriAsBitmap(Uri uri){
	       Bitmap bitmap = null;
	      try {
	          bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
	      } catch (FileNotFoundException e) {
	          e.printStackTrace();
	          return null;
	      }
	      return bitmap;
	   }
}
