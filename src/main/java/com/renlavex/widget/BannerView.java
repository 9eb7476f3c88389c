/*
 * Shows a looping, auto-advancing image pager with a row of dot indicators beneath it.
 * setBannerAdapter expects an adapter whose first and last pages are buffers. Their dots are
 * hidden, and the page-change listener jumps from either buffer to the matching real page without
 * animation, so swiping past an end wraps around. A java.util.Timer task picks the next page every
 * five seconds and hands it to a Handler, which moves the pager on the thread that built the view.
 * The Timer is cancelled on detach and remade on reattach, which restarts autoplay when an adapter
 * is set.
 */
package com.renlavex.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtevo.app.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告页面
 */
@SuppressLint("HandlerLeak")
public class BannerView extends LinearLayout {

	Context context;
	private ViewPager adViewPager;
	private ImageView[] imageViews;
	private ViewGroup group;
	/**
	 * Page count of the adapter, buffer pages included; also the number of dots.
	 */
	private int pageCount;
	/**
	 * Index of the dot currently selected, so the next page change can clear it.
	 */
	private int prePosition;
	private PagerAdapter adapter;
	private Handler handler;
	/**
	 * Values for msg.arg1: the Handler animates the page change unless arg1 is
	 * CHAGE_POSITION_NOT_ANIM.
	 */
	private final int CHAGE_POSITION_AUTO=101;
	private final int CHAGE_POSITION_NOT_ANIM=100;
	private Timer timer;
	private TimerTask timerTask;

	
	
	@SuppressLint("NewApi")
	public BannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	@SuppressLint("NewApi")
	public BannerView(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		this.init(context);
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public BannerView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.banner_view, this, true);
		initView();
	}


	private void initView() {
		// Created during construction, so handleMessage runs on the thread that built the view;
		// msg.what carries the target page.
		handler =new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if (msg.arg1==CHAGE_POSITION_NOT_ANIM) {
					adViewPager.setCurrentItem(msg.what, false);
				}else {
					adViewPager.setCurrentItem(msg.what);
				}
			}
		};
		timer = new Timer();
		adViewPager = (ViewPager) findViewById(R.id.viewPager1);
		group = (ViewGroup) findViewById(R.id.iv_image);
		adViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override  
					public void onPageSelected(int position) {
						if (imageViews.length > 0) {
							imageViews[prePosition].setSelected(false);
							imageViews[position].setSelected(true);
							prePosition = position;
						}
						// Page 0 and the last page are buffers. Landing on 0 jumps to the last
						// real page (count - 2), and landing on the last jumps to page 1. With 5
						// pages, page 4 becomes 1 and page 0 becomes 3.
						if (position==0) {
							adViewPager.setCurrentItem(adViewPager.getAdapter().getCount()-2, false);
						}else if (position==adViewPager.getAdapter().getCount()-1) {
							adViewPager.setCurrentItem(1, false);
						}
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) { 
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});

	}

	public ViewPager getViewPager() {
		return adViewPager;
	}
	
	/**
	 * 
	 * 设置适配器
	 */
	public void setBannerAdapter(PagerAdapter adapter){
		group.removeAllViews(); //先移除所有view
		this.adapter = adapter;
		pageCount = adapter.getCount(); // 广告图片的集合
		imageViews = new ImageView[pageCount];
		for (int i = 0; i < pageCount; i++) {
			// These params, with a 10 px left margin, are the ones the dot keeps, since addView
			// below applies them over those set on the ImageView.
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(10, 0, 0, 0);
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			imageViews[i] = imageView;
			// 设置底部圆点
			imageView.setBackgroundResource(R.drawable.viewpager_indicator);
			
			// Dots for the two buffer pages are hidden; with 5 pages, only dots 1 to 3 show.
			if (i == 0 || i == pageCount - 1) {
				imageView.setVisibility(View.GONE);
			} else {
				imageView.setVisibility(View.VISIBLE);
			}

			group.addView(imageViews[i], lp);
		}
		//第0张和最后一张都不显示,其实是用来作为空白的缓冲的
		if (pageCount > 1) {// an empty list has no page 1
			imageViews[1].setSelected(true);//0为空白
		}
		prePosition = 1; 
		adViewPager.setAdapter(adapter);
		adViewPager.setCurrentItem(1, false);
		bannerStartPlay();//开始自动播放
	}

	public void bannerStartPlay(){ 
		if (timer!=null) {
			if (timerTask!=null) {
				// A cancelled TimerTask cannot be scheduled again, so a new one replaces it. The
				// first tick comes 5000 ms later, then one every 5000 ms. Nothing is scheduled
				// while detached, when timer is null.
				timerTask.cancel();
			} 
			timerTask = new BannerTimerTask();
			timer.schedule(timerTask, 5000, 5000);
		} 
	}
	public void bannerStopPlay(){ 
		// Only the task is cancelled; the Timer thread stays until detach.
		if (timerTask!=null) { 
			timerTask.cancel();
		} 
	}
	
	
	/**
	 * 定时轮换滚动
	 */
	class BannerTimerTask extends TimerTask{

		@Override
		public void run() {
			Message msg=new Message();
			// Runs on the Timer thread, so the page change is posted to the Handler instead of
			// made here. From page 2 of 5 it asks for page 3 with animation. If the pager still
			// reports the last page, it asks for page 0 without animation, which the listener then
			// turns into page count - 2.
			if (adapter.getCount()>1) {//只有广告数大于1张时才需要滚动
				int currentIndex = adViewPager.getCurrentItem();
				if (currentIndex==adapter.getCount()-1) {//滚动至最后一张
					msg.what=0;
					msg.arg1=CHAGE_POSITION_NOT_ANIM;
				}else {
					msg.what=currentIndex+1;
					msg.arg1=CHAGE_POSITION_AUTO;
				}
				handler.sendMessage(msg);//开始跳转
			}
			
		}
		
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// On touch down the parent is told not to intercept, so horizontal drags reach the
			// pager; a move above or below the view, or lifting the finger, hands control back.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			float moveY = ev.getY();
			if (moveY<0 || moveY>getHeight()) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}else {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Back in a window after a detach: a new Timer, and autoplay goes on if a banner is set.
		if (timer == null) {
			timer = new Timer();
			if (adapter != null) {
				bannerStartPlay();
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Ends the Timer thread, which would otherwise hold this view and its context for good.
		timer.cancel();
		timer = null;
	}
	
	
}
