package com.evrivo.checkpass.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrivo.checkpass.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evrivo.checkpass.WiFiCheckPassApp;
import com.evrivo.checkpass.entity.ScreenConfig;
import com.evrivo.checkpass.net.NetHelper;
import com.evrivo.checkpass.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.htmlparser.Node;
import org.htmlparser.Parser;
import org.htmlparser.filters.TagNameFilter;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;

/**
 * Lists ads fetched as HTML from a remote endpoint and builds one clickable row per ad in
 * layoutAds.
 */
public class AppsActivity extends Activity {
	private TopBar					mtopbar;
	private LinearLayout			layoutAds;
	private String url = "http://api.adhost.example/androidadv.jsp";
	
	
	private void bindListener(){
		mtopbar.leftButton.setOnClickListener(new AppsBackClickListener(this));
	}
	
	/**
	 * Turns one body child into an AdModel by picking out its div tags. Returns null when there is
	 * no div or parsing fails, and the caller then skips that child.
	 */
	private AdModel getAdModel(String line){		
		Parser myParser;
		NodeList nodeList = null;
		try {
			myParser = new Parser(line);
			//过滤<div>标签 
			nodeList = myParser.extractAllNodesThatMatch(new TagNameFilter("div"));
			if(nodeList != null && nodeList.size() > 0){
				AdModel ad = new AdModel();
				for(int i=0;i<nodeList.size();i++){
					Node textNode = nodeList.elementAt(i);
					String divHtml = textNode.getText();
					if(divHtml.contains("class=\"advline\"")){//link url
						// The link is assumed to sit inside "('...')". If either marker is absent,
						// indexOf returns -1, substring throws and this ad alone is skipped.
						int start = divHtml.indexOf("('");
						int end = divHtml.indexOf("')");
						ad.setLinkUrl(divHtml.substring(start+2, end));
					}else if(divHtml.contains("class=\"advtitle\"")){//icon url title
						// Children 1 and 3 are used because 0 and 2 are taken to be whitespace
						// text nodes around the img and title tags. The trailing -1 drops the
						// closing quote of src.
						String tempImgSrc = textNode.getChildren().elementAt(1).getText();
						ad.setIconUrl(tempImgSrc.substring(tempImgSrc.indexOf("src=\"")+5,tempImgSrc.length()-1));
						String tempTitle = textNode.getChildren().elementAt(3).toHtml();
						// Cuts a fixed 6 leading and 7 trailing characters, which assumes a tag
						// pair like "<span>" and "</span>". Title markup with other tag lengths
						// gives wrong text or throws.
						ad.setTitle(tempTitle.substring(6, tempTitle.length()-7));
					}else if(divHtml.contains("class=\"advdetail\"")){//detail icon detail summary
						String tempImgSrc = textNode.getChildren().elementAt(1).getText();
						ad.setDetailIconUrl(tempImgSrc.substring(tempImgSrc.indexOf("src=\"")+5,tempImgSrc.length()-1));
						String tempSummary = textNode.getChildren().elementAt(3).toHtml();
						// Uses the same fixed 6/7 cut as the title, so the summary tag must have
						// the same lengths.
						ad.setSummary(tempSummary.substring(6,tempSummary.length()-7));
					}
				}
				return ad;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private void initData(){
		mtopbar.leftButton.setImageResource(R.drawable.icon);
		mtopbar.titleText.setText(R.string.title_text_main_apps);
		// the ad request runs off the UI thread
		NetHelper.runAsync(new AdRequestTask(this));
	}
	
	
	private void initHolder(){
		mtopbar = (TopBar)findViewById(R.id.apps_top_bar);
		layoutAds = (LinearLayout)findViewById(R.id.layoutAds);
	}
	
	/**
	 * Returns the list of parsed ads, which may be empty, or null when there is no body or parsing
	 * fails. Every top-level child of the first body is parsed on its own.
	 */
	private ArrayList<AdModel> parserAdHtmlSource(String line){
		Parser myParser;
		NodeList nodeList = null;
		try {
			myParser = new Parser(line);
			//过滤<body>标签 得到html的正文
			nodeList = myParser.extractAllNodesThatMatch(new TagNameFilter( "body" ));
			if(nodeList != null && nodeList.size() > 0){
				ArrayList<AdModel> adsList = new ArrayList<AdModel>();
				Node body = nodeList.elementAt(0);
				NodeList all = body.getChildren();
				for(int i=0;i<all.size();i++){
					Node temp = all.elementAt(i);
					AdModel ad = getAdModel(temp.toHtml());
					if(ad != null){
						adsList.add(ad);
					}
				}
				return adsList;
			}
		} catch (ParserException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Must run on the UI thread. It clears and rebuilds every row, so calling it again does not
	 * add duplicates.
	 */
	final void showAdvertise(List<AdModel> list){
		LinearLayout layoutAds = (LinearLayout)findViewById(R.id.layoutAds);
		layoutAds.setVisibility(View.VISIBLE);
        layoutAds.removeAllViews();
        LinearLayout.LayoutParams params;
        RelativeLayout.LayoutParams relativeParams;
        
		View topLine = new View(this);
		topLine.setBackgroundColor(0xFFe6e6e6);
		// Converts dp to px with rounding: 0.5dp at density 3 gives (int)(1.5+0.5) = 2px.
		layoutAds.addView(topLine,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int) (0.5f * ScreenConfig.density + 0.5f)));
		
        for(int i=0;i<list.size();i++){
        	final AdModel ed = list.get(i);
        	RelativeLayout tempLayout = new RelativeLayout(AppsActivity.this);
        	tempLayout.setBackgroundResource(R.drawable.item_selector);
        	params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int) (60 * ScreenConfig.density + 0.5f));
      		layoutAds.addView(tempLayout,params);
      		tempLayout.setOnClickListener(new AdClickListener(AppsActivity.this, ed));
        		
      		//广告图标
      		relativeParams = new RelativeLayout.LayoutParams((int) (35 * ScreenConfig.density + 0.5f),
      				(int) (35 * ScreenConfig.density + 0.5f));
      		relativeParams.setMargins((int) (20 * ScreenConfig.density + 0.5f), 0, 0, 0);
      		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
      		ImageView imgIcon = new ImageView(AppsActivity.this);
      		ImageLoader.getInstance().displayImage(ed.getIconUrl(), imgIcon);
      		// The fixed id lets the title be placed RIGHT_OF the icon. Each row is its own
      		// RelativeLayout, so repeating the id across rows does not clash.
      		imgIcon.setId(100);
      		tempLayout.addView(imgIcon, relativeParams);
      		//广告标题
      		TextView nameLabel = new TextView(AppsActivity.this);
      		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      		relativeParams.setMargins((int) (20 * ScreenConfig.density + 0.5f), 0, 0, 0);
      		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
      		relativeParams.addRule(RelativeLayout.RIGHT_OF, 100);
      		nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
      		nameLabel.setTextColor(0xFF525252);
      		nameLabel.setText(ed.getTitle());
      		tempLayout.addView(nameLabel, relativeParams);
      		//广告内容
      		TextView descLabel = new TextView(AppsActivity.this);
      		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      		relativeParams.setMargins((int) (20 * ScreenConfig.density + 0.5f), 0, (int) (20 * ScreenConfig.density + 0.5f), 0);
      		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
      		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
      		descLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
      		descLabel.setTextColor(0xFFa9a9a9);
      		descLabel.setText(ed.getSummary());
      		tempLayout.addView(descLabel, relativeParams);
      		//下划线
      		View divLine = new View(AppsActivity.this);
      		divLine.setBackgroundColor(0xFFe6e6e6);
      		
      		// The last divider spans the full width in grey. The others are 75dp wide and painted
      		// white.
      		if(i == list.size() - 1){
      			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (0.5f * ScreenConfig.density + 0.5f));
      		}else{
      			params = new LinearLayout.LayoutParams((int) (75 * ScreenConfig.density + 0.5f),
          				(int) (0.5f * ScreenConfig.density + 0.5f));
      			divLine.setBackgroundColor(0xFFffffff);
      		}
      		
      		layoutAds.addView(divLine, params);
        }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apps);
		
		//透明状态栏
	      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	      			Window window = getWindow();
	      			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	      }
		
		initHolder();
		initData();
		bindListener();
	}
	
	/**
	 *  请求广告
	 */
	public void requestAdvertise(){
		// Blocking network call that must not run on the UI thread. It waits at most 5s to connect
		// and 5s between socket reads.
		DefaultHttpClient httpclient = new DefaultHttpClient();
		try{
			HttpPost httpPost = new HttpPost(url);
			httpclient.getParams().setParameter("http.connection.timeout", 5000);
			httpclient.getParams().setParameter("http.socket.timeout", 5000);
			HttpResponse response = httpclient.execute(httpPost);
			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				HttpEntity entity = response.getEntity();
				String line = EntityUtils.toString(entity);
				final List<AdModel> list = parserAdHtmlSource(line);
				if(list != null && list.size() > 0){
					// Parsing runs on the caller's thread, and only a non-empty list is passed
					// back to the UI thread. Any failure, including a non-200 status, leaves the
					// ad area unchanged.
					WiFiCheckPassApp.runOnUiThread(new AdShowTask(this, list));
				}
			}	
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// Closes the connection, whether or not the response was read.
			httpclient.getConnectionManager().shutdown();
		}
	}

}
