/*
 * Object handed to a WebView so that page JavaScript can call its @JavascriptInterface methods.
 * Login opens the login screen with a page-supplied url, and both print methods send a
 * comma-separated item list, a time and a note to a network printer at the given address.
 */
package com.renlavex.user;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.renlavex.widget.MyProcessDialog;
import com.evtevo.app.common.MyApp;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class JsInterface {
	private Context context;
	private MyApp myApp;
	
	public static MyProcessDialog dialog;
	
	public JsInterface(Context context,MyApp app) {
		this.context = context;
		myApp = app;
	}
	
	@JavascriptInterface
	public void jump(int index){
	}
	
	@JavascriptInterface
	public void Login(String url){
		
		String JSLogin="JSLogin";
		Intent intent = new Intent(context,LoginActivity.class);
		intent.putExtra("JSLogin", JSLogin);
		
		intent.putExtra("url", url);
		context.startActivity(intent);
	}
	
	@JavascriptInterface
	public void print(final String ip,String qingdan,final String time,final String beizhu){
		// String.split drops trailing empty pieces, so "a,b," gives two items, and a null qingdan
		// throws before any thread starts.
		String split[]=qingdan.split(",");
		
		final List<String> print_data =  Arrays.asList(split);
		// Printing runs on a new thread so the JavaScript call returns at once; an IOException is
		// only logged, and nothing is reported back to the page.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Printer printer = new Printer();
				printer.setIp(ip);
				try {
					printer.connect();
					printer.print(print_data,time,beizhu);
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
		}).start();
		
	}
	
	@JavascriptInterface
	public void printCandan(final String ip,String qingdan,final String time,final String beizhu){
		String split[]=qingdan.split(",");
		
		final List<String> print_data =  Arrays.asList(split);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Printer printer = new Printer();
				printer.setIp(ip);
				try {
					printer.connect();
					printer.print(print_data,time,beizhu);
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
		}).start();
		
	}
	
}
