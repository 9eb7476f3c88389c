package com.evtevo.app.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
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

	private List<String> paths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_album1);
		loadImages();
		GridView gridView = (GridView) findViewById(R.id.myGrid);
		gridView.setAdapter(new AlbumAdapter());
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageItem item = new ImageItem();
				item.setImagePath(paths.get(position));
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
	private void loadImages() {
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			paths.add(cursor.getString(0));
		}
		cursor.close();
	}

	private class AlbumAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public Object getItem(int position) {
			return paths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(AlbumActivity.this).inflate(
						R.layout.plugin_camera_select_imageview, parent, false);
			}
			ImageView imageView = (ImageView) convertView.findViewById(R.id.image_view);
			ImageLoader.getInstance().displayImage("file://" + paths.get(position), imageView);
			return convertView;
		}
	}
}
