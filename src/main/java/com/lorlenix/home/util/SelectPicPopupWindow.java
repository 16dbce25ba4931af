package com.lorlenix.home.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lorlenix.activity.R;

/**
 * 选择头像的底部弹窗: 拍照 / 从相册选择 / 取消, 三个按钮的点击交给调用者处理
 */
public class SelectPicPopupWindow extends PopupWindow {

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(LayoutInflater.from(context).inflate(R.layout.my_popupwindow_data, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		View view = getContentView();
		view.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.btn_cancel).setOnClickListener(itemsOnClick);
		// 有背景时点击弹窗外部才会关闭
		setBackgroundDrawable(new ColorDrawable(0x00000000));
	}
}
