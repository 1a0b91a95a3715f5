/*
 * Static helpers shared by screens: they open the food detail, goods list and sport introduction
 * activities, show the share page, read display metrics and check for an active network. Each
 * opener builds an explicit Intent for one activity and starts it from the given context. The
 * extra keys written here must therefore match the keys those activities read.
 */
package com.solbeno.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.activity.FoodInfoActivity;
import com.solbeno.freshfood.activity.GoodsListActivity;
import com.solbeno.freshfood.activity.SportIntroduceActivity;

import java.util.List;

public class CommonUtils {
	public static DisplayMetrics getDisplayMetrics(Context context) {
		
		Resources res;
		// A null context falls back to the system resources, so callers such as ViewUtils.dpToPx
		// still get screen metrics.
		if (context == null) {
			res = Resources.getSystem();
		} else {
			res = context.getResources();
		}
		return  res.getDisplayMetrics();
	}
	public static void openFoodInfo(Context context,String code){
		Intent intent = new Intent();
		intent.setClass(context, FoodInfoActivity.class);
		intent.putExtra("code", code);
		context.startActivity(intent);
	}
	public static void openGoodsList(Context context,String content,String categoryId){
		// Nothing is started when both the search text and the category id are empty or null;
		// either one alone is enough to open the list.
		if(!TextUtils.isEmpty(content) || !TextUtils.isEmpty(categoryId) ){
			Intent intent = new Intent();
			intent.setClass(context, GoodsListActivity.class);
			intent.putExtra("content", content);
			intent.putExtra("categoryId", categoryId);
			context.startActivity(intent);
		}
	}
	public static void openGoodsListWithName(Context context,String content,
			String categoryId,String categoryName){
		// Same rule as openGoodsList; categoryName is passed along even when it is empty.
		if(!TextUtils.isEmpty(content) || !TextUtils.isEmpty(categoryId) ){
			Intent intent = new Intent();
			intent.setClass(context, GoodsListActivity.class);
			intent.putExtra("content", content);
			intent.putExtra("categoryId", categoryId);
			intent.putExtra("categoryName", categoryName);
			context.startActivity(intent);
		}
	}
	/**
	 * Builds a OnekeyShare page titled with the app name and the item name, with fixed site links
	 * and the given image, and shows it from the context.
	 */
	public static void share(boolean silent, String platform, boolean dialogMode, 
			Context context,String name,String longTitle,String imgUrl) {
		
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(context.getString(R.string.app_name)+"："+name);
		oks.setTitleUrl("http://www.shop.example");
		oks.setText("向大家推荐:"+name+" 详情:http://www.shop.example");
		oks.setUrl("http://www.shop.example");
		oks.setImageUrl(imgUrl);
		oks.setSite(context.getString(R.string.app_name));
		oks.setSiteUrl("http://www.shop.example");
		oks.setComment("分享");
		oks.setSilent(silent);
		oks.setTheme(OnekeyShareTheme.CLASSIC);
		
		// A null platform leaves setPlatform uncalled.
		if (platform != null) {
			oks.setPlatform(platform);
		}
		
		// 令编辑页面显示为Dialog模式
		oks.setDialogMode();
		
		oks.disableSSOWhenAuthorize();
		
		oks.show(context);
	}
	public static void openPresaleFoodInfo(Context context,String code){
		Intent intent = new Intent();
		intent.setClass(context, FoodInfoActivity.class);
		intent.putExtra("code", code);
		// Same intent as openFoodInfo, plus presale set to true.
		intent.putExtra("presale", true);
		context.startActivity(intent);
	}
	public static void openSportIntroduce(Context context,String id,String title){
		Intent intent = new Intent();
		intent.setClass(context, SportIntroduceActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}
	
	/***
	 * 检测是否有网络
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean isNetworkAvailable = false;
		// A null context or no active network both give false; otherwise the active network's
		// isAvailable decides.
		if (context != null) {
			ConnectivityManager mgrConn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = mgrConn.getActiveNetworkInfo();
			
			if (info != null) {
				isNetworkAvailable = info.isAvailable();
			} 
		}
				
		return isNetworkAvailable;
    }
	 
	/**
	 * Public, static and shared by every caller; it starts null, so readers must check it before
	 * use.
	 */
	public static List<String[]> rows = null;
}
