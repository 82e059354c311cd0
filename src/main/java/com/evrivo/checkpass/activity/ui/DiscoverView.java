/*
 * Builds the discover screen: after inflating the layout, it binds one click listener to four
 * entry tiles and starts three background tasks. showAdvertise, showGames and showTopNews each
 * find their own container by id and clear it before filling it. The ad path posts to a fixed URL
 * and cuts the returned HTML into DiscoverAd items with plain string searches. It hands a
 * non-empty list to a task posted to the UI thread. Games and news are drawn at random from the
 * given list and laid out two per row through showContent, while ads fill a single row of at most
 * four.
 */
package com.evrivo.checkpass.activity.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evrivo.checkpass.R;
import com.evrivo.checkpass.WiFiCheckPassApp;
import com.evrivo.checkpass.entity.EgretGameModel;
import com.evrivo.checkpass.entity.ScreenConfig;
import com.evrivo.checkpass.entity.NewsModel;
import com.evrivo.checkpass.h.ThreadHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.htmlparser.Node;
import org.htmlparser.Parser;
import org.htmlparser.filters.TagNameFilter;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;

public class DiscoverView extends RelativeLayout {
	
	/**
	 * Entry tiles looked up in initHolder; all four share the same EntryClickListener.
	 */
	RelativeLayout discoverLuck;//人品
	RelativeLayout discoverGame;//游戏
	RelativeLayout discoverBox;//保平安
	RelativeLayout discoverNews;//体育新闻
	
	/**
	 * Endpoint posted to by requestAdvertise; showAdvertise joins each relative image path to a
	 * prefix on the same host.
	 */
	private String url = "http://admin.adportal.example/appunion/recommend/Recommend_recommend.action";
	
	public DiscoverView(final Context context) {
		super(context);
		
		// Inflation must come first, because initHolder and the show methods look up children of
		// this view by id.
		LayoutInflater.from(context).inflate(R.layout.view_discover, this);
		
		initHolder();
		initData();
		bindListener();
		
		
	}

	/**
	 * 绑定监听事件
	 */
	private void bindListener() {
		
		// listener is a field initializer, which runs right after super() and before the
		// constructor body, so it is already set here.
		discoverLuck.setOnClickListener(listener);
		discoverGame.setOnClickListener(listener);
		discoverBox.setOnClickListener(listener);
		discoverNews.setOnClickListener(listener);
	}
    
    /**
     * 入口点击监听器
     */
    private EntryClickListener listener = new EntryClickListener(this);
    
    /**
     * 处理广告数据
     * @param html
     * @param adList
     */
    private void getAdModel(String html,ArrayList adList){
    	// Fills one DiscoverAd for each li element with more than two children, reading only the
    	// second child's HTML; li elements with fewer children add nothing. A ParserException ends
    	// the scan but keeps the ads already added.
    	try {
    		Parser parser = new Parser(html);
    		NodeList nodelist = parser.extractAllNodesThatMatch(new TagNameFilter("li"));
    		if (nodelist != null && nodelist.size() > 0) {
    			for(int i = 0; i < nodelist.size(); i++){
        			DiscoverAd ad = new DiscoverAd();
        			Node node = nodelist.elementAt(i);
        			String s = node.getText();
        			if (s.contains("onclick=\"downOrHref")) {
        				// The link is the text from just after the first "('" up to four
        				// characters before the first ");", trimmed.
        				ad.linkUrl = s.substring(s.indexOf("('") + 2,s.indexOf(");") - 4).trim();
        			}
        			NodeList childs = node.getChildren();
        			if (childs.size() > 2) {
        				String text = childs.elementAt(1).toHtml();
            			if (text.contains("src=\"")) {
            				// The image url runs up to the quote that closes src, whatever its type.
            				int src = text.indexOf("src=\"") + 5;
            				ad.imagePath = text.substring(src, text.indexOf("\"", src));
            			}
            			if (text.contains("alt=\"")) {
            				// The name runs from after alt=" to two characters before "/></td>",
            				// which drops the closing quote and one more character; for alt="Foo"
            				// /></td> that gives Foo.
            				ad.name = text.substring(text.indexOf("alt=\"") + 5,text.indexOf("/></td>") - 2);
            			}
            			if (text.contains("class=\"pclass\"")) {
            				// The offset 15 is the 14 characters of class="pclass" plus the one
            				// character after them, so the text starts past that tag end; the next
            				// line cuts it at the first </p>.
            				ad.description = text.substring(text.indexOf("class=\"pclass\"") + 15, text.length());
            				ad.description = ad.description.substring(0,ad.description.indexOf("</p>"));
            			}
            			// With a null list the li is still parsed but the ad is dropped.
            			if (adList != null) {
            				adList.add(ad);
            			}
        			}
        		}
    		}
		} catch (ParserException e) {
			e.printStackTrace();
		}
    	
  		
    }
    
    /**
	 * 加载发现页数据
 	 */
	private void initData() {
		
 		// Three separate tasks run in the background, so their results can arrive in any order.
 		// Each show method therefore clears and fills only its own container.
 		ThreadHelper.runInBackground(new DiscoverAdRequestTask(this));
		
 		ThreadHelper.runInBackground(new DiscoverGamesTask(this));
 		
 		ThreadHelper.runInBackground(new DiscoverNewsTask(this));
 		
 		
	}

	/**
	 * 初始化布局
 	 */
	private void initHolder() {
		
		discoverLuck = (RelativeLayout) findViewById(R.id.discover_luck);
		discoverGame = (RelativeLayout) findViewById(R.id.discover_game);
		discoverBox = (RelativeLayout) findViewById(R.id.discover_box);
		discoverNews = (RelativeLayout) findViewById(R.id.discover_news);
		

	}
	
	/**
	 * 解析广告页面
	 * @param text
	 */
	private ArrayList parserAdHtmlSource(String text) {
		// Re-parses each direct child of the first body element as its own HTML string, so
		// getAdModel finds li elements anywhere under that child. Returns null when there is no
		// body or parsing fails, and an empty list when no li qualifies.
		try {
			Parser parser = new Parser(text);
			NodeList nodelist = parser.extractAllNodesThatMatch(new TagNameFilter("body"));
			if (nodelist != null && nodelist.size() > 0) {
				ArrayList adList = new ArrayList<DiscoverAd>();
				NodeList childs = nodelist.elementAt(0).getChildren();
				for(int i = 0; i < childs.size(); i++){
					Node node = childs.elementAt(i);
					getAdModel(node.toHtml(),adList);
				}
				return adList;
			}
		} catch (ParserException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 展示广告数据
	 * @param list
	 */
	final void showAdvertise(List list) {
		// Clearing first lets a second call replace the ads rather than append to them.
		LinearLayout container = (LinearLayout) findViewById(R.id.discover_container);
		container.setVisibility(VISIBLE);
		container.removeAllViews();
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout titleLayout = new LinearLayout(getContext());
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Density conversions round to the nearest pixel: with density 1.5, 20 units give
		// (int)(30.5) = 30.
		titleLayout.setPadding((int)(20 * ScreenConfig.density + 0.5f), (int)(10 * ScreenConfig.density + 0.5f), (int)(20 * ScreenConfig.density + 0.5f), 0);
		titleLayout.setLayoutParams(linearParams);
		container.addView(titleLayout);
		
		TextView title = new TextView(getContext());
		title.setText(R.string.title_text_main_apps);
		title.setTextColor(0xff525252);
		title.setTextSize(16);
		titleLayout.addView(title);
		
		List data = null;
		// More than three ads add a More link and keep only the first four; three or fewer are all
		// shown with no link. For 6 ads the row shows items 0 to 3.
		if (list.size() > 3) {
			linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			TextView more = new TextView(getContext());
			more.setText(R.string.btn_more_text);
			more.setOnClickListener(new AdsMoreClickListener(this));
			more.setTextColor(0xffa9a9a9);
			more.setTextSize(16);
			more.setGravity(Gravity.RIGHT);
			more.setLayoutParams(linearParams);
			titleLayout.addView(more);
			/** 只截取4条数据 */
			data = list.subList(0, 4);
		}
		else{
			data = list;
		}
		LinearLayout content_container = new LinearLayout(getContext());
		content_container.setOrientation(LinearLayout.HORIZONTAL);
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		content_container.setPadding((int)(10 * ScreenConfig.density + 0.5f), (int)(10 * ScreenConfig.density + 0.5f), (int)(10 * ScreenConfig.density + 0.5f), (int)(10 * ScreenConfig.density + 0.5f));
		content_container.setLayoutParams(linearParams);
		container.addView(content_container);
		
		for (int i = 0; i < data.size(); i++) {
			// Reads from list rather than data; the indices match because data is a prefix of
			// list.
			Object object = list.get(i);
			LinearLayout content_item = new LinearLayout(getContext());
			content_item.setOrientation(LinearLayout.VERTICAL);
			content_item.setBackgroundResource(R.drawable.item_selector);
			content_item.setOnClickListener(new DiscoverAdClickListener(this, object));
			// Item width is a quarter of ScreenConfig.screenWidth less 40 scaled units of padding. For example, with
			// ScreenConfig.screenWidth=1080 and ScreenConfig.density=3: (1080-120)/4 = 240.
			linearParams = new LinearLayout.LayoutParams((ScreenConfig.screenWidth - (int)(40 * ScreenConfig.density + 0.5f)) / 4, LayoutParams.WRAP_CONTENT);
			content_item.setLayoutParams(linearParams);
			content_item.setPadding((int)(5 * ScreenConfig.density + 0.5f), (int)(10 * ScreenConfig.density + 0.5f), (int)(5 * ScreenConfig.density + 0.5f), (int)(10 * ScreenConfig.density + 0.5f));
			content_container.addView(content_item);
			
			// Image height is the item width less 10 scaled units, so with the numbers above it is
			// 240 - 30 = 210.
			linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (ScreenConfig.screenWidth - (int)(40 * ScreenConfig.density + 0.5f)) / 4 - (int)(10 * ScreenConfig.density + 0.5f));
			ImageView img = new ImageView(getContext());
	        // imagePath is relative here and is joined to the host prefix before loading.
	        ImageLoader.getInstance().displayImage("http://admin.adportal.example/appunion/" + ((DiscoverAd)object).imagePath,img);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setLayoutParams(linearParams);
			content_item.addView(img);
			
			linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			linearParams.setMargins(0, (int)(5 * ScreenConfig.density + 0.5f), 0, 0);
			TextView text = new TextView(getContext());
			text.setSingleLine(true);
			String name = ((DiscoverAd)object).name;
			// Only the part before the first '-' is shown as the ad name. The name must be non-null
			// here, or contains throws.
			if (name.contains("-")) {
				int index = name.indexOf("-");
				text.setText(name.substring(0,index));
			}
			else{
				text.setText(name);
			}
			text.setTextColor(0xff525252);
			text.setTextSize(14);
			text.setSingleLine(true);
			text.setEllipsize(TextUtils.TruncateAt.END);
			text.setLayoutParams(linearParams);
			content_item.addView(text);
			
			linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			TextView desc = new TextView(getContext());
			desc.setVisibility(VISIBLE);
			desc.setText(((DiscoverAd)object).description);
			desc.setMaxLines(3);
			desc.setTextSize(12);
			desc.setTextColor(0xffa9a9a9);
			desc.setEllipsize(TextUtils.TruncateAt.END);
			desc.setLayoutParams(linearParams);
			content_item.addView(desc);
		}
		
	}
	
	
  
    /**
     * Performs a blocking POST with 5-second connect and read timeouts; the view itself is only
     * touched by the task posted to the UI thread.
     */
    public void requestAdvertise() {
	    DefaultHttpClient client=new DefaultHttpClient();
		try{
			HttpPost request = new HttpPost(url);
		    client.getParams().setParameter
		    ("http.connection.timeout",5*1000);
		    client.getParams().setParameter(
			 "http.socket.timeout",5*1000);
            HttpResponse response = client.execute(request);
            // Any status but 200, an unparsable page or an empty ad list leaves the ad container
            // untouched; exceptions are printed and swallowed.
            if(response.getStatusLine().getStatusCode() == 200){
            	HttpEntity entity = response.getEntity();
                String result=EntityUtils.toString(entity);
                final List list = parserAdHtmlSource(result);
                if (list != null && list.size() > 0) {
                	WiFiCheckPassApp.runOnUiThread(new DiscoverAdShowTask(this, list));
				}
            }
		}
		catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the connection, whether or not the response was read.
			client.getConnectionManager().shutdown();
		}

    }
    
    
    /**
     * 展示游戏或新闻信息
     * @param container
     * @param list
     */
    private void showContent(LinearLayout container,ArrayList list) {
    	
    	// Builds a title row with a More link, then a vertical list of horizontal rows of up to
    	// two items each; the caller clears the container first.
    	LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout titleLayout = new LinearLayout(getContext());
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout.setPadding((int)(20 * ScreenConfig.density + 0.5f), (int)(10 * ScreenConfig.density + 0.5f), (int)(20 * ScreenConfig.density + 0.5f), 0);
		titleLayout.setLayoutParams(linearParams);
		container.addView(titleLayout);
		
		TextView title = new TextView(getContext());
		// The title is chosen by container id; any other id leaves it empty.
		if (container.getId() == R.id.discover_container_game) {
			title.setText(R.string.title_text_main_game);
		}
		else if (container.getId() == R.id.discover_container_news) {
			title.setText(R.string.title_text_main_news);
		}
		title.setTextColor(0xff525252);
		title.setTextSize(16);
		titleLayout.addView(title);
		
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		TextView more = new TextView(getContext());
		more.setText(R.string.btn_more_text);
		more.setOnClickListener(new SectionMoreClickListener(this, container));
		more.setTextColor(0xffa9a9a9);
		more.setTextSize(16);
		more.setGravity(Gravity.RIGHT);
		more.setLayoutParams(linearParams);
		titleLayout.addView(more);
		
		LinearLayout content_container = new LinearLayout(getContext());
		content_container.setOrientation(LinearLayout.VERTICAL);
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		content_container.setLayoutParams(linearParams);
		container.addView(content_container);
		
		// The number of rows is the ceiling of half the list size: 5 items give 3 rows.
		int count = (list.size() % 2 == 0)?(list.size() / 2):(list.size() / 2 + 1);
		for (int i = 0; i < count; i++) {
			// A row holds 2 items while at least (i+1)*2 items exist, else the odd remainder. For
			// 5 items: i=0 gives 5/2=2 so 2, i=1 gives 5/4=1 so 2, i=2 gives 5/6=0 so 5%2=1.
			int size = (list.size() / ((i + 1) * 2)) > 0?2:(list.size() % 2);
			LinearLayout linear = new LinearLayout(getContext());
	        linear.setOrientation(LinearLayout.HORIZONTAL);
	        linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	        linear.setPadding((int)(10 * ScreenConfig.density + 0.5f), 0, (int)(10 * ScreenConfig.density + 0.5f), 0);
	        linear.setLayoutParams(linearParams);
	        content_container.addView(linear);
			for (int j = 0; j < size; j++) {
				Object object = list.get(i * 2 + j);
				LinearLayout content_item = new LinearLayout(getContext());
				content_item.setOrientation(LinearLayout.VERTICAL);
				content_item.setBackgroundResource(R.drawable.item_selector);
				content_item.setOnClickListener(new ContentItemClickListener(this, object));
				// Zero width with weight 1 makes the items in a row share its width equally; a
				// lone item in the last row takes the full width.
				LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
				content_item.setLayoutParams(itemParams);
				content_item.setPadding((int)(5 * ScreenConfig.density + 0.5f), (int)(5 * ScreenConfig.density + 0.5f), (int)(5 * ScreenConfig.density + 0.5f), (int)(5 * ScreenConfig.density + 0.5f));
				linear.addView(content_item);
				
				// Game images are 198 scaled units tall, all others 98.
				int itemHeight = (container.getId() == R.id.discover_container_game)?(int)(198 * ScreenConfig.density + 0.5f):(int)(98 * ScreenConfig.density + 0.5f);
				linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
				ImageView img = new ImageView(getContext());
				// Games show the first entry of game_picture, which must be non-empty; news and
				// ads use their single image field.
				if (object instanceof EgretGameModel) {
					ImageLoader.getInstance().displayImage((String) ((EgretGameModel)object).game_picture.get(0),img);
				}
				else if (object instanceof NewsModel) {
					ImageLoader.getInstance().displayImage(((NewsModel)object).imageUrl,img);
				}
				else{
					ImageLoader.getInstance().displayImage(((DiscoverAd)object).imagePath,img);
				}
				img.setScaleType(ImageView.ScaleType.FIT_XY);
				img.setLayoutParams(linearParams);
				content_item.addView(img);
				
				linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				linearParams.setMargins(0, (int)(5 * ScreenConfig.density + 0.5f), 0, 0);
				TextView text = new TextView(getContext());
				text.setSingleLine(true);
				if (object instanceof EgretGameModel) {
					text.setText(((EgretGameModel)object).name);
				}
				else if (object instanceof NewsModel) {
					text.setText(((NewsModel)object).title);
				}
				else{
					text.setText(((DiscoverAd)object).name);
				}
				text.setTextColor(0xff525252);
				text.setTextSize(14);
				text.setSingleLine(true);
				text.setEllipsize(TextUtils.TruncateAt.END);
				text.setLayoutParams(linearParams);
				content_item.addView(text);
				
				linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				/** 新闻条目不显示描述 */
				TextView desc = new TextView(getContext());
				// Games and ads show a two-line description; news hides it with GONE so it takes
				// no space.
				if (object instanceof EgretGameModel) {
					desc.setVisibility(VISIBLE);
					desc.setText(((EgretGameModel)object).desc);
				}
				else if (object instanceof NewsModel) {
					desc.setVisibility(GONE);
					desc.setText("");
				}
				else{
					desc.setVisibility(VISIBLE);
					desc.setText(((DiscoverAd)object).description);
				}
				desc.setMaxLines(2);
				desc.setTextSize(12);
				desc.setTextColor(0xffa9a9a9);
				desc.setEllipsize(TextUtils.TruncateAt.END);
				desc.setLayoutParams(linearParams);
				content_item.addView(desc);
			}
		}
	
    }
    
    /**
     * 展示游戏信息
     * @param data
     */
    @SuppressWarnings("unchecked")
	final void showGames(ArrayList data) {
    	// Picks two different entries at random, since removing the first from data keeps it out
    	// of the second draw. data must hold at least two games, and the caller's list loses
    	// model1.
    	ArrayList list = new ArrayList<EgretGameModel>();
    	EgretGameModel model1 = (EgretGameModel) data.get(new Random().nextInt(data.size()));
    	data.remove(model1);
    	EgretGameModel model2 = (EgretGameModel) data.get(new Random().nextInt(data.size()));
    	list.add(model1);
    	list.add(model2);
    	
    	LinearLayout container = (LinearLayout) findViewById(R.id.discover_container_game);
    	container.setVisibility(VISIBLE);
    	container.removeAllViews();
    	showContent(container, list);
		
	}
    
    /**
     * 展示新闻
     * @param data
     */
    @SuppressWarnings("unchecked")
	final void showTopNews(ArrayList data) {
    	// Draws four distinct entries the same way, removing each of the first three; data needs
    	// at least four items, and the caller's list ends up three shorter.
    	ArrayList list = new ArrayList<NewsModel>();
    	NewsModel model1 = (NewsModel) data.get(new Random().nextInt(data.size()));
    	data.remove(model1);
    	
    	NewsModel model2 = (NewsModel) data.get(new Random().nextInt(data.size()));
    	data.remove(model2);
    	
    	NewsModel model3 = (NewsModel) data.get(new Random().nextInt(data.size()));
    	data.remove(model3);
    	
    	NewsModel model4 = (NewsModel) data.get(new Random().nextInt(data.size()));
    	list.add(model1);
    	list.add(model2);
    	list.add(model3);
    	list.add(model4);
    	
    	LinearLayout container = (LinearLayout) findViewById(R.id.discover_container_news);
    	container.setVisibility(VISIBLE);
    	container.removeAllViews();
    	showContent(container, list);
		
	}


	


}
