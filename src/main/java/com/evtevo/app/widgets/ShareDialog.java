/*
 * Builds a borderless share dialog and posts a title, text, image and link to Sina Weibo, QQ,
 * QZone, WeChat or WeChat Moments. Construction stores the share data, inflates the layout, wires
 * all five buttons to this listener and registers the SDK platform handlers. A click builds that
 * platform's content object, hands it to the shared controller with setShareMedia, starts the post
 * through performShare and closes the dialog. The WeChat and QQ targets first check that the
 * client app is installed and only show a toast if it is not.
 */
package com.evtevo.app.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evtevo.app.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.List;

public class ShareDialog implements View.OnClickListener{
	
	 /**
	  * One controller serves every share: setShareMedia stores the content and the next postShare
	  * sends it, so the two calls must stay in that order.
	  */
	 UMSocialService mController = UMServiceFactory
				.getUMSocialService("com.umeng.share");
	
	 String title;
	 
	 String content;
	 
	 Bitmap bitmap;

	 String url;
	 
	 Activity activity;
	 
	 String callNumber;
	 
	 Dialog dialog;
	 
	 LinearLayout invite_wx;
	 
	 LinearLayout invite_qq;
	 
	 /**
	  * Only activity and callNumber are set here, so title, content, bitmap and url stay null for
	  * any share started from this instance.
	  */
	 public ShareDialog(Activity activity,String callNumber){
		 this.activity=activity;
		 this.callNumber=callNumber;
		 init();
	 }
	 
	 public ShareDialog(Activity activity,String title,String content,Bitmap bitmap,String url){
		 this.activity=activity;
		 this.title=title;
		 this.content=content;
		 this.bitmap=bitmap;
		 this.url=url;
		 init();
	 }
	 
	 /**
	  * Must finish before showDialog, since it creates the dialog, binds the click targets and
	  * registers the handlers that postShare relies on.
	  */
	 private void init(){
		 dialog=new Dialog(activity);
		 dialog.setCanceledOnTouchOutside(true);
		 ViewGroup decorView = (ViewGroup) dialog.getWindow().getDecorView();
	     decorView.removeAllViews();//去除Dialog默认padding
	     // Color 0 is fully transparent ARGB, so only the inflated layout's own background is
	     // visible.
	     decorView.setBackgroundColor(0);
	     // With attachToRoot true the layout is added straight into the decor view, so the
	     // findViewById calls below search it.
	     LayoutInflater.from(activity).inflate(R.layout.course_details_sharedialog,decorView, true);
	     invite_wx=(LinearLayout)decorView.findViewById(R.id.invite_wx);
	     invite_qq=(LinearLayout)decorView.findViewById(R.id.invite_qq);
	     LinearLayout invite_weibo=(LinearLayout)decorView.findViewById(R.id.invite_weibo);
	     invite_wx.setOnClickListener(this);
	     invite_qq.setOnClickListener(this);
	     invite_weibo.setOnClickListener(this);
	     // Dialog.findViewById searches the same decor view, so these two buttons are found the
	     // same way as the ones above.
	     dialog.findViewById(R.id.invite_circle).setOnClickListener(this);
	     dialog.findViewById(R.id.invite_qq_zone).setOnClickListener(this);
	     
	     addPlatform();
	 }
	 
	 public void showDialog(){
		 
		 dialog.show();
	 }
	 
	 public void dismissDialog(){
		 dialog.dismiss();
	 }

	@Override
	public void onClick(View v) {
		// Ids that are not share buttons fall to default and leave the dialog open; every share
		// branch dismisses it, whether or not it posts.
		switch (v.getId()) {
		case R.id.invite_weibo:
			
			// Unlike the other branches, Sina puts url into the share text and sets no target URL.
			SinaShareContent sinaShareContent=new SinaShareContent();
			mController.setShareMedia(sinaShareContent);
			sinaShareContent.setShareContent(url);
			sinaShareContent.setTitle(title);
			sinaShareContent.setShareImage(new UMImage(activity, bitmap));
			performShare(SHARE_MEDIA.SINA);
			dialog.dismiss();
			break;
		case R.id.invite_wx:
			// If the client is missing, the toast is shown and break skips the post, so nothing is
			// sent.
			if(!isWeixinAvilible(activity)){
				Toast.makeText(activity, "您的手机还没有安装微信", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				break;
			}
			WeiXinShareContent weixinContent = new WeiXinShareContent();
			weixinContent.setShareContent(this.content);
			weixinContent.setTitle(title);
			weixinContent.setTargetUrl(url);
			weixinContent.setShareImage(new UMImage(activity, bitmap));
			mController.setShareMedia(weixinContent);
			performShare(SHARE_MEDIA.WEIXIN);
			dialog.dismiss();
			break;
		// Moments uses the same install check as WeChat friends, because both go through the same
		// client.
		case R.id.invite_circle:
			if(!isWeixinAvilible(activity)){
				Toast.makeText(activity, "您的手机还没有安装微信", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				break;
			}
			CircleShareContent circleShareContent = new CircleShareContent();
			circleShareContent.setShareContent(this.content);
			circleShareContent.setTitle(title);
			circleShareContent.setShareImage(new UMImage(activity, bitmap));
			circleShareContent.setTargetUrl(url);
			mController.setShareMedia(circleShareContent);
			performShare( SHARE_MEDIA.WEIXIN_CIRCLE);
			dialog.dismiss();
			break;
		case R.id.invite_qq:
			if(!isQQClientAvailable(activity)){
				Toast.makeText(activity, "您的手机还没有安装QQ", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				break;
			}
			QQShareContent qqShareContent=new QQShareContent();
			qqShareContent.setShareContent(this.content);
			qqShareContent.setTitle(title);
			qqShareContent.setShareImage(new UMImage(activity, bitmap));
			qqShareContent.setTargetUrl(url);
			mController.setShareMedia(qqShareContent);
			performShare(SHARE_MEDIA.QQ);
			dialog.dismiss();
			break;
		case R.id.invite_qq_zone:
			if(!isQQClientAvailable(activity)){
				Toast.makeText(activity, "您的手机还没有安装QQ", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				break;
			}
			QZoneShareContent qZonShareContent=new QZoneShareContent();
			qZonShareContent.setShareContent(this.content);
			qZonShareContent.setTitle(title);
			qZonShareContent.setShareImage(new UMImage(activity, bitmap));
			qZonShareContent.setTargetUrl(url);
			mController.setShareMedia(qZonShareContent);
			performShare(SHARE_MEDIA.QZONE);
			dialog.dismiss();
			break;
		default:
			break;
		}
	}
	/**
	 * The post runs through a callback: onStart does nothing, and onComplete shows a success toast
	 * only when eCode is 200; any other code is only logged.
	 */
	private void performShare(SHARE_MEDIA platform) {
		mController.postShare(activity, platform,new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
					SocializeEntity entity) {
				// This logs the platform, the result code and the entity for every result,
				// including failures.
				Log.d("share", platform+"  "+eCode+"  "+entity.toString());
				String showText = "分享";
				if (eCode == 200) {
					showText = showText + "成功";
					Toast.makeText(activity, showText, Toast.LENGTH_SHORT)
					.show();
				}
				
			}
		});
	}

	/**
	 * 注册新浪微博、QQ、QQ空间、微信好友和微信朋友圈分享平台
	 */
	private void addPlatform() {
		// 添加新浪sso授权
		mController.getConfig().setSsoHandler(new SinaSsoHandler(activity));
		// A second Sina handler is created and added to the SDK's handler list, in addition to the
		// one set in the config above.
		SinaSsoHandler sinaHandler=new SinaSsoHandler(activity);
		sinaHandler.addToSocialSDK();

		// 添加QQ好友和QQ空间，并设置appid和appkey
		UMQQSsoHandler qqHandler = new UMQQSsoHandler(activity,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqHandler.addToSocialSDK();
		
		// QZone needs its own handler with the same app id and key as QQ friends.
		QZoneSsoHandler qZoneSsoHandler=new QZoneSsoHandler(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();
		
		// 设置微信好友的Appid和AppSecret
		UMWXHandler wxHandler = new UMWXHandler(activity,
				"YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		wxHandler.addToSocialSDK();
		
		// 设置微信朋友圈的Appid和AppSecret
		UMWXHandler wxCircleHandler = new UMWXHandler(activity,
				"YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		// setToCircle(true) marks this second handler with the same credentials as the Moments
		// target, so WEIXIN and WEIXIN_CIRCLE each get their own handler.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

	}
	
	/**
	 * Scans every installed package (flags 0) on each call and returns true on the first exact
	 * name match; a null list or no match gives false.
	 */
	public static boolean isWeixinAvilible(Context context) {  
	    final PackageManager packageManager = context.getPackageManager();// 获取packagemanager  
	    List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息  
	    if(pinfo != null){  
	    for(int i = 0; i < pinfo.size(); i++){  
	        String pn = pinfo.get(i).packageName;   
	        if(pn.equals("com.tencent.mm")){  
	            return true;  
	        }  
	      }  
	    }  
	   return false;  
	}
	
	public static boolean isQQClientAvailable(Context context) {
	    final PackageManager packageManager = context.getPackageManager();
	    List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
	    if(pinfo != null){  
	    for(int i = 0; i < pinfo.size(); i++){  
	         String pn = pinfo.get(i).packageName;    
	         // Either package name is enough and case is ignored, so both QQ clients pass the
	         // check.
	         if(pn.equalsIgnoreCase("com.tencent.qqlite")||pn.equalsIgnoreCase("com.tencent.mobileqq")){  
	            return true;  
	        }  
	        }  
	    }  
	    return false;  
	}

}
