/*
 * Captures one photo with the device camera app into a file in the app's external pictures folder,
 * named from the type extra, and returns its absolute path as imagePath. onActivityResult turns
 * any non-OK result into a cancel and then finishes.
 */
package com.evtevo.app.camera;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.renlavex.ui.BaseActivity;

import java.io.File;

/**
 * 拍照: 交给手机的相机拍一张, 存成以 type 命名的图片, 路径以 imagePath 返回
 */
public class CameraActivity extends BaseActivity {

	private File imageFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String type = getIntent().getStringExtra("type");
		imageFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "foot_" + type + ".jpg");
		// Launches only on first creation: after recreation imageFile is rebuilt from the same
		// intent, so the path still matches and no second capture starts.
		if (savedInstanceState == null) {
			Uri uri = Uri.fromFile(imageFile);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			// 自带 ClipData: 系统不再把 file:// 地址交给媒体库扫描转换, 相机直接写入这个文件
			intent.setClipData(ClipData.newRawUri("", uri));
			startActivityForResult(intent, 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK, new Intent().putExtra("imagePath", imageFile.getAbsolutePath()));
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
