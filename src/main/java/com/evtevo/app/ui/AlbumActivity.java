/*
 * Grid picker over every image in the device media store, newest first. loadImages fills a
 * QuickAdapter of file paths once in onCreate. A tap puts the chosen path into the shared
 * Bimp.tempSelectBitmap list and returns RESULT_OK with no intent data, so the caller reads the
 * pick from Bimp.
 */
package com.evtevo.app.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.Bimp;
import com.renlavex.utils.ImageItem;
import com.evtevo.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册: 列出手机里的图片, 点击一张即选中并返回
 */
public class AlbumActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_album1);
		final QuickAdapter<String> adapter = new QuickAdapter<String>(this, R.layout.plugin_camera_select_imageview) {
			@Override
			protected void convert(BaseAdapterHelper helper, String path) {
				helper.setImageUrl(R.id.image_view, "file://" + path, null, null);
			}
		};
		adapter.addAll(loadImages());
		GridView gridView = (GridView) findViewById(R.id.myGrid);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageItem item = new ImageItem();
				item.setImagePath(adapter.getItem(position));
				// Cleared first so the list holds exactly one item, the latest pick.
				Bimp.tempSelectBitmap.clear();
				Bimp.tempSelectBitmap.add(item);
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	/**
	 * 读取手机里的图片, 最新的在前
	 */
	private List<String> loadImages() {
		List<String> paths = new ArrayList<String>();
		// Runs on the calling thread. Only the DATA column is projected, so column 0 is the path.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor == null) {
			return paths;
		}
		while (cursor.moveToNext()) {
			paths.add(cursor.getString(0));
		}
		cursor.close();
		return paths;
	}
}
