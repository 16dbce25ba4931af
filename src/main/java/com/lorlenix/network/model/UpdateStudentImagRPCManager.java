/*
 * Sends the two kinds of student-info update to the same endpoint through
 * BaseRPCManager.sendRequest and parses each reply as NullDataVo. The type parameter tells the
 * server which value is sent: "image" with file, or "name" with true_name. Each call builds its
 * own parameter map and returns the StringRequest.
 */
package com.lorlenix.network.model;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lorlenix.home.vo.NullDataVo;
import com.lorlenix.network.rpc.BaseRPCManager;
import com.lorlenix.network.rpc.ICallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传学生证图片与学生姓名
 */
public class UpdateStudentImagRPCManager extends BaseRPCManager<NullDataVo> {

	public UpdateStudentImagRPCManager(Context context) {
		super(context);
	}

	public StringRequest updateStudentImag(String file, ICallback<NullDataVo> callBack) {
		// Each call gets a fresh map, so two calls share no parameters.
		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("type", "image");
		methodParam.put("file", file);
		return sendRequest("https://api.rental.example/app/UpdateStudentInfo", methodParam, callBack, NullDataVo.class);
	}

	public StringRequest updateStudentName(String trueName, ICallback<NullDataVo> callBack) {
		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("type", "name");
		methodParam.put("true_name", trueName);
		return sendRequest("https://api.rental.example/app/UpdateStudentInfo", methodParam, callBack, NullDataVo.class);
	}
}
