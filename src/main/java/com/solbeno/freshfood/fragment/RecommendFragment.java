/*
 * Builds the home recommendation screen: a banner carousel, a day-special strip, a presale strip,
 * a time-limited goods list, and one block per top-level category. Each category block shows up to
 * two featured goods and sub-category tags that wrap into rows. load() sends a single request, and
 * HomeDataCallback parses every section from it into the list fields that the adapters and
 * renderContent read, then starts the banner and renders. The header view is inflated once in
 * onCreateView; category blocks are appended after it on each render, and refreshData removes them
 * before reloading. Item clicks open detail or goods-list screens through CommonUtils.
 */
package com.solbeno.freshfood.fragment;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solbeno.buynow.R;
import com.solbeno.freshfood.adapter.LimitNumGoodsAdapter;
import com.solbeno.freshfood.adapter.PresaleGoodAdapter;
import com.solbeno.freshfood.data.HeadSku;
import com.solbeno.freshfood.data.LimitGoodInfo;
import com.solbeno.freshfood.data.LimitNumGood;
import com.solbeno.freshfood.data.PresaleGood;
import com.solbeno.freshfood.data.SkuCategory;
import com.solbeno.freshfood.data.SkuGood;
import com.solbeno.freshfood.net2.ApiClient;
import com.solbeno.freshfood.widget.HorizontalListView;
import com.solbeno.freshfood.widget.ImageIndicatorView;
import com.solbeno.freshfood.widget.NoScrollListView;
import com.solbeno.freshfood.widget.OnIndicatorItemClickListener;
import com.solbeno.freshfood.widget.TearDownTextView;
import com.solbeno.util.CommonUtils;
import com.solbeno.util.LogUtils;
import com.solbeno.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener{
	private ImageIndicatorView bannerView;
	private LinearLayout recommendContent;
	/**
	 * Display width in pixels, read once in onCreateView; renderContent compares the running width
	 * of sub-category tags against it to decide where a row wraps.
	 */
	private int screenWidth;
	
	/**
	 * Containers of the day-special and presale strips inside the header; renderContent sets each
	 * to GONE when its list has no entries.
	 */
	private View daySpecialView, presaleView;
	private HorizontalListView daySpecialList;
	private LimitNumGoodsAdapter daySpecialAdapter;
	
	private HorizontalListView presaleList;
	private PresaleGoodAdapter presaleAdapter;
	
	/**
	 * HomeDataCallback replaces this list object on each response. limitAdapter reads the field on
	 * every call, so notifying it is enough to show the new list.
	 */
	List<LimitGoodInfo> limitGoods = new ArrayList<LimitGoodInfo>();
	/**
	 * banners and bannerUrls are filled in the same loop and order, so the index the carousel
	 * reports for a clicked image also addresses banners.
	 */
	ArrayList<BannerItem> banners = new ArrayList<RecommendFragment.BannerItem>();
	ArrayList<String> bannerUrls = new ArrayList<String>();
	/**
	 * Replaced on each response; onItemClick indexes it with the position clicked in
	 * daySpecialList.
	 */
	List<LimitNumGood> limitNumGoods = new ArrayList<LimitNumGood>();
	/**
	 * Null until a response carries presells, and reset to null when a response omits them;
	 * renderContent then hides the presale strip.
	 */
	List<PresaleGood> presaleGoods = null;
	/**
	 * Top-level categories; renderContent appends one inflated block to recommendContent per
	 * entry.
	 */
	List<SkuGood> skuGoods = new ArrayList<SkuGood>();
	
	/**
	 * Runs RecommendRefreshRunnable on the main thread when refreshData has to wait for an
	 * activity.
	 */
	private Handler handler = new Handler();
	/**
	 * Created with the fragment, before any view exists, and bound to the time-limit list in
	 * onCreateView.
	 */
	LimitGoodAdapter limitAdapter = new LimitGoodAdapter();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with no parent, so the root's layout_* attributes from the XML are not applied
		// to rootView.
		rootView = inflater.inflate(R.layout.recomment_fragment, null);
		bannerView = (ImageIndicatorView)rootView.findViewById(R.id.indicate_view);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		recommendContent = (LinearLayout)rootView.findViewById(R.id.recomment_content);
		// The header layout holds the day-special strip, the presale strip and the time-limit
		// list. It is added to recommendContent below, before any category block.
		View view = LayoutInflater.from(context).inflate(R.layout.special_price, null);
		daySpecialView = view.findViewById(R.id.llayoutDaySpecial);
		daySpecialList = (HorizontalListView)view.findViewById(R.id.horizontalListView1);
		daySpecialAdapter = new LimitNumGoodsAdapter(context);
		daySpecialList.bindAdapter(daySpecialAdapter);
		// Both horizontal strips use this fragment as their item listener; onItemClick tells them
		// apart by comparing the parent view.
		daySpecialList.setOnItemClickListener(this);
		presaleView = view.findViewById(R.id.llayoutPresale);
		presaleList = (HorizontalListView)view.findViewById(R.id.presaleListView);
		presaleAdapter  = new PresaleGoodAdapter(context);
		presaleList.bindAdapter(presaleAdapter);
		presaleList.setOnItemClickListener(this);
		
		// Rows come from limitAdapter, and clicks go to LimitGoodItemClickListener, which checks
		// the position against limitGoods before indexing.
		NoScrollListView limitListView = (NoScrollListView)view.findViewById(R.id.limit_listView);
		
		limitListView.setAdapter(limitAdapter);
		limitListView.setOnItemClickListener(new LimitGoodItemClickListener());
		recommendContent.addView(view);
		return rootView;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void load() {
		loadRecommendData();
	}
	
	private void loadRecommendData() {
		ApiClient.getBanners(context, new HomeDataCallback());
	}
	
	@Override
	public void onStart() {
		super.onStart();
		bannerView.startBroadcast();
	}
	
    @Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * The carousel stops here and starts again in onStart; startBanner starts it on each new response.
	 */
	@Override
	public void onStop() {
		super.onStop();
		bannerView.stopBroadcast();
	}
	
	@Override
	public void onClick(View v) {
		v.getId();
	}
	
	
	/**
	 * Runs after each successful response. It hands the refreshed bannerUrls to the indicator view
	 * with a default drawable, enables cycling, shows and starts the carousel, and then installs a
	 * new click listener that maps the index to banners.
	 */
	final void startBanner() {
		bannerView.setupImageUrls(bannerUrls, R.drawable.default_banner);
		bannerView.setBroadcastEnable(true);
		bannerView.setBroadCastTimes(5);// 设置循环次数 
		bannerView.setBroadcastTimeIntevel(2000, 3000);// 设置广播的间隔时间和停留时间
		bannerView.show();
		bannerView.startBroadcast();//开始广播
		bannerView.setOnIndicatorItemClickListener(new BannerClickListener());
	}
	
	/**
	 * Before an activity is attached, nothing is touched: a RecommendRefreshRunnable calls this
	 * again 50 ms later, and this repeats until getActivity() returns non-null. As a result, an
	 * early refresh is deferred rather than dropped. Once attached, old category blocks are
	 * removed first, because renderContent only appends.
	 */
	public void refreshData() {
		if (getActivity() != null) {
			int count = recommendContent.getChildCount();
			// keep the first child (special price header), drop the category rows
			recommendContent.removeViews(1, count-1);
			loadData();
		} else {
			handler.postDelayed(new RecommendRefreshRunnable(this), 50);
		}
	}
	
	/**
	 * Looks up the scroll view from rootView on each call, so onCreateView must have run first.
	 */
	public void scrollToTop() {
		ScrollView scrollView = (ScrollView)rootView.findViewById(R.id.scrollview);
		scrollView.smoothScrollTo(0, 0);
	}
	
	
	/**
	 * Maps the banner type to a target. Type 1 opens a food detail by targetCode, type 2 opens an
	 * introduction page by fid and title, and type 3 opens a goods list by fid. Any other type
	 * does nothing.
	 */
	class BannerClickListener implements OnIndicatorItemClickListener {

		@Override
		public void onItemClick(View view, int index) {
			BannerItem item = banners.get(index);
			if (item.type == 1) {
				CommonUtils.openFoodInfo(context, item.targetCode);
			} else if (item.type == 2) {
				CommonUtils.openSportIntroduce(context, item.fid, item.title);
			} else if (item.type == 3) {
				CommonUtils.openGoodsList(context, null, item.fid);
			}
		}
		
	}
	
	/**
	 * Volley success listener for the home request. The content object is parsed only when
	 * handleResponse accepts the body.
	 */
	class HomeDataCallback implements com.android.volley.Response.Listener<JSONObject> {

		@Override
		public void onResponse(JSONObject response) {
			if (handleResponse(response)) {
				JSONObject result = response.optJSONObject("content");
				JSONArray array = result.optJSONArray("banners");
				// Both banner lists are cleared and refilled together to keep their indices
				// aligned.
				banners.clear();
				bannerUrls.clear();
				for (int i = 0; i < array.length(); ++i) {
					JSONObject jo = array.optJSONObject(i);
					BannerItem item = new BannerItem();
					item.fid = jo.optString("fid");
					item.imageUrl = jo.optString("pic");
					item.type = jo.optInt("type");
					item.title = jo.optString("name");
					item.targetCode = jo.optString("code");
					banners.add(item);
					bannerUrls.add(item.imageUrl);
				}
				startBanner();
				
				JSONArray limitNumsJa = result.optJSONArray("limitNums");
				limitNumGoods.clear();
				// clear() empties the old list, then the field is pointed at a new list parsed by
				// fastjson. The day-special adapter receives this new list through setGoods in
				// renderContent.
				limitNumGoods = com.alibaba.fastjson.JSON.parseArray(limitNumsJa.toString(), LimitNumGood.class);
				
				JSONArray limitDates = result.optJSONArray("limitDates");
				limitGoods.clear();
				limitGoods = com.alibaba.fastjson.JSON.parseArray(limitDates.toString(), LimitGoodInfo.class);
				JSONArray headSkus = result.optJSONArray("headSkus");
				skuGoods.clear();
				skuGoods = com.alibaba.fastjson.JSON.parseArray(headSkus.toString(), SkuGood.class);
				JSONArray presells = result.optJSONArray("presells");
				// Reset first, so a response without presells leaves this null and the presale
				// strip is hidden.
				presaleGoods = null;
				if (presells != null) {
					presaleGoods = com.alibaba.fastjson.JSON.parseArray(presells.toString(), PresaleGood.class);
				}
				// Notified before rendering, so the time-limit rows redraw from the replacement
				// limitGoods list.
				limitAdapter.notifyDataSetChanged();
				// renderContent adds a fresh block for every category and removes none; clearing
				// old blocks is left to refreshData.
				renderContent();
			}
		}
		
	}
	
	/**
	 * One parsed banner. imageUrl feeds the carousel, type selects the click target in
	 * BannerClickListener, and fid, targetCode and title are the arguments for that target.
	 */
	class BannerItem {
		String imageUrl;
		int type;
		String fid;
		String targetCode;
		String title;
	}
	
	/**
	 * Attached to a category's image; opens the goods list for the level-one id, titled with the
	 * category name.
	 */
	class SkuGoodClickListener implements View.OnClickListener {

		final SkuGood skuGood;
		
		SkuGoodClickListener(SkuGood skugood) {
			super();
			skuGood = skugood;
		}
		
		@Override
		public void onClick(View v) {
			CommonUtils.openGoodsListWithName(context, null, skuGood.getLevelOneId(), skuGood.getName());
		}
		
	}
	
	/**
	 * Attached to each sub-category tag; opens the goods list for that tag's category id.
	 */
	class SkuCategoryClickListener implements View.OnClickListener {

		final SkuCategory category;
		
		SkuCategoryClickListener(SkuCategory category) {
			super();
			this.category = category;
		}
		
		@Override
		public void onClick(View v) {
			CommonUtils.openGoodsList(context, null, category.getCategoryId());
		}
		
	}
	
	/**
	 * Opens the detail page of the first featured good by its code. SecondHeadSkuClickListener
	 * does the same for the second slot.
	 */
	class HeadSkuClickListener implements View.OnClickListener {

		final HeadSku headSku;
		
		HeadSkuClickListener(HeadSku headSku) {
			super();
			this.headSku = headSku;
		}
		
		@Override
		public void onClick(View v) {
			CommonUtils.openFoodInfo(context, headSku.getCode());
		}
		
	}
	
	class SecondHeadSkuClickListener implements View.OnClickListener {

		final HeadSku headSku;
		
		SecondHeadSkuClickListener(HeadSku headSku) {
			super();
			this.headSku = headSku;
		}
		
		@Override
		public void onClick(View v) {
			CommonUtils.openFoodInfo(context, headSku.getCode());
		}
		
	}
	
	/**
	 * Shows or hides the two header strips depending on whether their lists have entries. It then
	 * inflates one block per skuGoods entry with the category name and image, up to two featured
	 * goods, and the tags laid out in wrapping rows. Each block is appended to recommendContent,
	 * and the view scrolls back to the top.
	 */
	final void renderContent() {
		if(limitNumGoods != null && limitNumGoods.size() > 0) {
			daySpecialView.setVisibility(View.VISIBLE);
			daySpecialAdapter.setGoods(limitNumGoods);
		} else {
			daySpecialView.setVisibility(View.GONE);
		}
		if(presaleGoods != null && presaleGoods.size() > 0) {
			presaleView.setVisibility(View.VISIBLE);
			presaleAdapter.setGoods(presaleGoods);
		} else {
			presaleView.setVisibility(View.GONE);
		}
		
		for (int i = 0, length = skuGoods.size(); i < length; ++i) {
			SkuGood item = skuGoods.get(i);
			ArrayList<SkuCategory> levelTwoCategorys = item.getLevelTwoCategorys();
			ArrayList<HeadSku> headSkus = item.getHeadSkus();
			
			// A new view is inflated for every category and nothing is recycled, so each call adds
			// new blocks.
			View view = LayoutInflater.from(context).inflate(R.layout.list_item_goods_category, null);
			TextView textView = (TextView)view.findViewById(R.id.textCategory);
			textView.setText(item.getName());
			
			ImageView categoryImageView = (ImageView)view.findViewById(R.id.imgCategory);
			categoryImageView.setOnClickListener(new SkuGoodClickListener(item));
			// An exception thrown while starting the image load is printed, and the rest of the
			// block is still built.
			try {
				Glide.with(this).load(item.getPic()).placeholder(R.drawable.default_time_limit).into(categoryImageView);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			LinearLayout layout = (LinearLayout)view.findViewById(R.id.llayoutSubCategory);
			
			ImageView hotImage1 = (ImageView)view.findViewById(R.id.imgHot1);
			ImageView hotImage2 = (ImageView)view.findViewById(R.id.imgHot2);
			TextView hotTextView1 = (TextView)view.findViewById(R.id.textName);
			TextView hotTextView2 = (TextView)view.findViewById(R.id.textName2);
			TextView hotTextView1Price = (TextView)view.findViewById(R.id.textPrice);
			TextView hotTextView2Price = (TextView)view.findViewById(R.id.textPrice2);
			TextView hotTextView1MarketPrice = (TextView)view.findViewById(R.id.textListPrice);
			TextView hotTextView2MarketPrice = (TextView)view.findViewById(R.id.textListPrice2);
			View layout1 = view.findViewById(R.id.layoutHot1);
			View layout2 = view.findViewById(R.id.layoutHot2);
			// Only the first two featured goods are shown. With none, both slots are hidden; with
			// one, the second slot is hidden.
			if (headSkus.size() > 0) {
				HeadSku head1 = headSkus.get(0);
				hotTextView1Price.setText("￥" + head1.getCurrentPrice());
				hotTextView1.setText(head1.getName());
				hotTextView1MarketPrice.setText("￥" + head1.getMarketPrice());
				try {
					Glide.with(this).load(head1.getPic()).placeholder(R.drawable.default_time_limit).into(hotImage1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				layout1.setOnClickListener(new HeadSkuClickListener(head1));
				if (headSkus.size() > 1) {
					HeadSku head2 = headSkus.get(1);
					
					hotTextView2.setText(head2.getName());
					hotTextView2Price.setText("￥" + head2.getCurrentPrice());
					hotTextView2MarketPrice.setText("￥" + head2.getMarketPrice());
					try {
						Glide.with(this).load(head2.getPic()).placeholder(R.drawable.default_time_limit).into(hotImage2);
					} catch (Exception e) {
						e.printStackTrace();
					}
					layout2.setOnClickListener(new SecondHeadSkuClickListener(head2));
				} else {
					layout2.setVisibility(View.GONE);
				}
			} else {
				layout1.setVisibility(View.GONE);
				layout2.setVisibility(View.GONE);
			}
			
			// Tags are packed left to right into horizontal rows. The first row is added before
			// the loop, so a category with no tags still gets one empty row.
			LinearLayout subLayout = new LinearLayout(context);
			subLayout.setOrientation(LinearLayout.HORIZONTAL);
			layout.addView(subLayout);
			// UNSPECIFIED specs let each tag measure at its natural width while it is still
			// unattached, so the row break is decided from that width.
			int wMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int hMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int currentLength = 0;
			for (int j = 0; j < levelTwoCategorys.size(); ++j) {
				SkuCategory category = levelTwoCategorys.get(j);
				TextView categoryView = new TextView(context);
				// 10 dp of padding and 5 dp margins are converted to pixels with the density field
				// inherited from the base fragment.
				int padding = (int)(10 * density);
				categoryView.setPadding(padding, padding, padding, padding);
				android.widget.LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lParams.leftMargin = (int)(5 * density);
				lParams.topMargin = (int)(5 * density);
				categoryView.setLayoutParams(lParams);
				categoryView.setBackgroundResource(R.drawable.cell_bg);
				categoryView.setText(category.getName());
				categoryView.setOnClickListener(new SkuCategoryClickListener(category));
				categoryView.measure(wMeasureSpec, hMeasureSpec);
				// The wrap width counts the left margin but not the top margin, which only affects
				// height.
				int itemLength = categoryView.getMeasuredWidth() + lParams.leftMargin;
				currentLength += itemLength;
				// start a new row when the tag no longer fits into the screen width
				if (currentLength > screenWidth - 14*density) {
					// For example, with screenWidth 1080 and density 3 the limit is 1038 px. If
					// the running total is 1000 and the next tag measures 120, the total of 1120
					// exceeds the limit, so the tag opens a new row and the total restarts at 120.
					currentLength = itemLength;
					subLayout = new LinearLayout(context);
					subLayout.setOrientation(LinearLayout.HORIZONTAL);
					layout.addView(subLayout);
					subLayout.addView(categoryView);
					LogUtils.logError("jdoe", "break");
				} else {
					subLayout.addView(categoryView);
				}
			}
			
			// Market prices are struck through. setFlags replaces all paint flags, so
			// anti-aliasing is set again alongside strike-through.
			hotTextView1MarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			hotTextView2MarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
				
			recommendContent.addView(view);
		}
		// Each render ends scrolled to the top, matching scrollToTop.
		ScrollView scrollView = (ScrollView)rootView.findViewById(R.id.scrollview);
		scrollView.smoothScrollTo(0, 0);
	}
	
	/**
	 * Rows of the time-limit list. It reads the limitGoods field on every call and reuses convert
	 * views through a LimitGoodViewHolder stored as the view tag.
	 */
	class LimitGoodAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return limitGoods.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when there is no view to reuse; in both cases the holder from
			// the tag is then rebound to the current position.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.list_item_goods_time_limit, null);
				LimitGoodViewHolder holder = new LimitGoodViewHolder();
				holder.imageView = (ImageView)convertView.findViewById(R.id.imgGoods);
				holder.tipsView = (TearDownTextView)convertView.findViewById(R.id.textTimeTips);
				holder.nameView = (TextView)convertView.findViewById(R.id.textGoodsName);
				holder.priceView = (TextView)convertView.findViewById(R.id.textGoodsPrice);
				holder.unitView = (TextView)convertView.findViewById(R.id.textGoodsUnit);
				convertView.setTag(holder);
			}
			LimitGoodViewHolder holder = (LimitGoodViewHolder)convertView.getTag();
			LimitGoodInfo info = limitGoods.get(position);
			holder.tipsView.setEndTime(info.getEndTime());
			holder.priceView.setText("￥" + info.getPrice());
			holder.unitView.setText(info.getUnit());
			holder.nameView.setText(info.getName());
			// Glide is bound to the fragment, so image requests follow the fragment's lifecycle.
			Glide.with(RecommendFragment.this).load(info.getImgUrl()).placeholder(R.drawable.default_time_limit).into(holder.imageView);
			return convertView;
		}
		
	}

	/**
	 * Positions at or past the end of limitGoods show a short toast instead of opening a detail
	 * page.
	 */
	class LimitGoodItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView parent, View view, int position, long id) {
			if (position < limitGoods.size()) {
				LimitGoodInfo info = limitGoods.get(position);
				CommonUtils.openFoodInfo(context, info.getCode());
			} else {
				ToastUtils.showShort("暂时没有商品");
			}
		}
		
	}
	
	class LimitGoodViewHolder {
		ImageView imageView;
		TearDownTextView tipsView;
		TextView priceView;
		TextView unitView;
		TextView nameView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Shared by both horizontal strips. The parent decides whether the position indexes
	 * limitNumGoods (day special) or presaleGoods (presale).
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.equals(daySpecialList)) {
			CommonUtils.openFoodInfo(context, limitNumGoods.get(position).getCode());
		} else if (parent.equals(presaleList)) {
			CommonUtils.openPresaleFoodInfo(context, presaleGoods.get(position).getCode());
		}
	}
}
