/*
 * Shows two tabs of Wi-Fi networks in one ListView: saved networks in pskList and scanned nearby
 * networks in nearByList, switched by radio buttons that sit in a list header. Listeners and the
 * broadcast receiver do not redraw the list themselves. They post message codes to the handler,
 * which swaps the adapter's list, its mode ("copy" or "connection") and the header and footer
 * views. A search bar replaces the header while it is open and fills searchList from whichever tab
 * is checked. The shared AppFlags values and the root_status field decide which footer message the
 * saved tab shows.
 */
package com.evrivo.checkpass.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;
import com.evrivo.checkpass.R;
import com.evrivo.checkpass.WiFiCheckPassApp;
import com.evrivo.checkpass.a.WifiListAdapter;
import com.evrivo.checkpass.b.AppFlags;
import com.evrivo.checkpass.b.WifiEntry;
import com.evrivo.checkpass.c.SavedPasswords;
import com.evrivo.checkpass.d.ExitHelper;
import com.evrivo.checkpass.d.ScanScheduler;
import com.evrivo.checkpass.service.WiFiListenerService;
import com.evrivo.checkpass.view.MyProgressDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The Handler field is an anonymous inner class that holds a reference to this activity, and this
 * annotation silences the lint warning about that.
 */
@SuppressLint("HandlerLeak")
public class WifiListViewActivity extends Activity implements
		OnClickListener{

	private final int SYSTEM_HAS_ROOT_UNSUPPORD = 2000;
	private final int SYSTEM_HAS_NO_ROOT = 2001;
	private final int SYSTEM_HAS_ROOT_ALREADY = 2002;
	/**
	 * Message codes for the handler. WIFI_SAVED and WIFI_NEARBY redraw a tab, SEARCH_RESULT shows
	 * searchList, and SCAN_OVER follows a scan broadcast. HANDLE_WIFI_LIST is accepted but does
	 * nothing.
	 */
	private final int WIFI_NEARBY = 2003;
	private final int WIFI_SAVED = 2004;
	private final int SEARCH_RESULT = 2005;
	private final int SCAN_OVER = 2006;
	private final int HANDLE_WIFI_LIST = 2007;

	ListView lv;
	/**
	 * view is the inflated header that holds both radio buttons. The search bar removes it, and
	 * closing search puts it back. wifiListFooter is added only through buildWifiFooter.
	 */
	View view, wifiListFooter;
	View viewHeaderLine;
	private View viewLine;
	/**
	 * Written by the scroll listener from the first visible child's position and height.
	 */
	int scrollPos, scrollTop;
	RadioButton rbtnSave, rbtnNearby;

	Context mContext;
	WifiListAdapter adapter;
	List scanWifiList;
	/**
	 * The receiver replaces this reference with each scan broadcast, so other code must read the
	 * field again rather than keep an old reference.
	 */
	List nearByList = new ArrayList();
	/**
	 * Data for the saved tab. doSearch filters it, and onResume starts a ReadSavedWifiTask thread
	 * while it is still empty.
	 */
	List pskList = new ArrayList();
	List pskListAllow = new ArrayList();
	WifiEntry tempEntity = new WifiEntry();
	/**
	 * Cleared and refilled by each non-empty search, then shown by SEARCH_RESULT.
	 */
	List searchList = new ArrayList();

	RelativeLayout layoutSearch;
	private EditText etSearchWifi;
	private ImageButton ibtnSearch, ibtnWifiSearch;
	private TextView tvToHaveRoot, tvGotoRoot, btnRootOnekey;
	private ImageView imgError, tvSurrived, imgRedpoint;
	private RelativeLayout layoutBanner;
	private MyReceiver myReceiver;
	/**
	 * Non-null only while the Wi-Fi prompt built by the receiver is open, so the field also works
	 * as an "already shown" flag.
	 */
	AlertDialog.Builder builder;
	private MyProgressDialog proDialog;
	private ExitHelper exitApp = new ExitHelper(this);
	int code = -20;

	/**
	 * Needs the views from initHolder and the adapter from initData, which is why onCreate calls
	 * it last.
	 */
	private void bindListener() {

		lv.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					// Any touch-drag on the list closes the soft keyboard if it is open.
					if (WiFiCheckPassApp.imm.isActive()) {
						WiFiCheckPassApp.imm.hideSoftInputFromWindow(lv.getWindowToken(), 0);
					}
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				View cView = lv.getChildAt(0);
				// setOnScrollListener calls this at once, before the list has any child.
				if (cView == null) return;
				// At the top of the list, scrollTop is the first child's top edge, which is zero
				// or negative. Further down, it is recomputed only while scrollTop is 0. For
				// example, a child 80 high with top -20 at position 3 gives 80 + 20 + (3 - 0 - 1)
				// = 102.
				if (lv.getFirstVisiblePosition() == 0) {
					scrollTop = lv.getChildAt(0).getTop();
				} else {
					if (scrollTop == 0) {
						scrollPos = 0;
						if (lv.getFirstVisiblePosition() - scrollPos == 0) {
							scrollTop = cView.getHeight()
									- lv.getChildAt(0).getTop() - 0
									+ (lv.getFirstVisiblePosition() - scrollPos);
						} else {
							scrollTop = cView.getHeight()
									- lv.getChildAt(0).getTop() - 0
									+ (lv.getFirstVisiblePosition() - scrollPos - 1);
						}
					}
				}
			}
		});

		rbtnSave.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isChecked) {
					if(WiFiCheckPassApp.imm.isActive()){
						WiFiCheckPassApp.imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
					}
					// The radio buttons live in the list header, and search mode removes that
					// header, so closing search must put it back.
					if (layoutSearch.getVisibility() == View.VISIBLE) {
						lv.addHeaderView(view);
						etSearchWifi.setText("");
						layoutSearch.setVisibility(View.GONE);
						viewLine.setVisibility(View.GONE);
					}
					// firstLoad forces NO_ROOT and rootResult == 1 forces ROOT. The adapter switches to
					// "copy" mode only for ROOT or ROOT_BUT_UNSUPPORT.
					if (AppFlags.firstLoad == true) {
						root_status = ROOT_STATUS.NO_ROOT;
					}
					if (AppFlags.rootResult == 1)
						root_status = ROOT_STATUS.ROOT;
					if (root_status == ROOT_STATUS.ROOT
							|| root_status == ROOT_STATUS.ROOT_BUT_UNSUPPORT) {
						adapter.setMode("copy");
					}
					// The tab is redrawn through the handler, where WIFI_SAVED also unchecks the
					// other button.
					handler.sendEmptyMessage(WIFI_SAVED);
				}
			}
		});
		rbtnNearby.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// The mode is set before the redraw, so nearby rows open a connection instead
					// of copying a password.
					adapter.setMode("connection");
					if(WiFiCheckPassApp.imm.isActive()){
						WiFiCheckPassApp.imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
					}
					if (layoutSearch.getVisibility() == View.VISIBLE) {
						lv.addHeaderView(view);
						etSearchWifi.setText("");
						layoutSearch.setVisibility(View.GONE);
						viewLine.setVisibility(View.GONE);
					}
					handler.sendEmptyMessage(WIFI_NEARBY);
				}
			}
		});

		lv.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View touchedView, MotionEvent event) {
				// Returning false lets the list still handle scrolling and clicks after the
				// keyboard is hidden.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (WiFiCheckPassApp.imm.isActive()) {
						WiFiCheckPassApp.imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
					}
				}
				return false;
			}
		});

		tvSurrived.setOnClickListener(this);
		ibtnSearch.setOnClickListener(this);
		btnRootOnekey.setOnClickListener(this);
		ibtnWifiSearch.setOnClickListener(this);
		// Only the keyboard's search action runs a search. Returning false keeps the default
		// editor handling.
		etSearchWifi.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					doSearch();
				}
				return false;
			}
		});

	}

	/**
	 * Chooses the footer that WIFI_SAVED builds when AppFlags.rootResult is -1. It starts as
	 * NO_ROOT.
	 */
	ROOT_STATUS root_status = ROOT_STATUS.NO_ROOT;

	/**
	 * Adds the footer at most once. Adding it sets divider height 0 and shows the header line, and
	 * each removal elsewhere sets the divider back to 1 and hides the line. For example, the
	 * NO_ROOT call passes if_not_root and root_phone, so the image and button are both visible and
	 * a tap on the button opens the guide page.
	 */
	final void buildWifiFooter(int resID, int errorInfo, int gotoRootInfo,
			int btnInfo) {
		if (lv.getFooterViewsCount() == 0) {
			lv.addFooterView(wifiListFooter);
			lv.setDividerHeight(0);
			viewHeaderLine.setVisibility(View.VISIBLE);
		}
		imgError.setImageResource(resID);
		tvToHaveRoot.setText(errorInfo);
		tvGotoRoot.setText(gotoRootInfo);
		btnRootOnekey.setText(btnInfo);
		// The no_root string is passed when nothing should show, so it hides the image.
		if (errorInfo == R.string.no_root) {
			imgError.setVisibility(View.GONE);
		} else {
			imgError.setVisibility(View.VISIBLE);
		}
		// The button is hidden only for the no_root label. Any other label shows it.
		if (btnInfo == R.string.no_root) {
			btnRootOnekey.setVisibility(View.GONE);
		} else {
			btnRootOnekey.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Does nothing for an empty query. Matching is a case-insensitive substring test: "cafe"
	 * matches "MyCafe", and an exact match is also a substring. The list is drawn by
	 * SEARCH_RESULT, not here.
	 */
	final void doSearch() {
		String ssidString = etSearchWifi.getText().toString().toLowerCase();
		if (!TextUtils.isEmpty(ssidString)) {
			InputMethodManager im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(etSearchWifi.getWindowToken(), 0);
			if (searchList != null)
				searchList.clear();
			// Searches the tab that is checked, and sets the adapter mode to match that tab's row
			// action.
			if (rbtnSave.isChecked()) {
				for (WifiEntry temp : (List<WifiEntry>)pskList) {
					if (ssidString.equalsIgnoreCase(temp.getSsid())
							|| temp.getSsid().toLowerCase().contains(ssidString)) {
						searchList.add(temp);
					}
				}
				adapter.setMode("copy");
			} else {
				if(nearByList!=null && nearByList.size()>0){
					for (WifiEntry temp : (List<WifiEntry>)nearByList) {
						if (ssidString.equalsIgnoreCase(temp.getSsid())
								|| temp.getSsid().toLowerCase().contains(ssidString)) {
							searchList.add(temp);
						}
					}
				}else{
					for (WifiEntry temp : (List<WifiEntry>)nearByList) {
						if (ssidString.equalsIgnoreCase(temp.getSsid())
								|| temp.getSsid().toLowerCase().contains(ssidString)) {
							searchList.add(temp);
						}
					}
				}
				adapter.setMode("connection");
			}
			handler.sendEmptyMessage(SEARCH_RESULT);
		}
	}

	/**
	 * Created on the main thread when the activity is constructed, so every case below runs on the
	 * UI thread even when the receiver posts to it.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case WIFI_SAVED:
				// Turns the other tab off by hand, because the two buttons sit in a list header
				// and the code keeps them exclusive itself.
				if (rbtnNearby.isChecked()) {
					rbtnNearby.setChecked(false);
				}
				adapter.setList(pskList);
				// firstLoad means FIRST_LOAD and leaves the footer as it is. With rootResult == -1 the
				// footer follows root_status. Any other rootResult forces ROOT.
				if (AppFlags.firstLoad) {
					root_status = ROOT_STATUS.FIRST_LOAD;
				} else if (AppFlags.rootResult == -1) {
					switch (root_status) {
					// The footer is built and then removed again when saved passwords exist, so
					// the "root your phone" footer stays only on an empty saved list.
					case NO_ROOT:
						buildWifiFooter(R.drawable.icon_download_app_unroot,
								R.string.if_not_root, R.string.go_to_root,
								R.string.root_phone);
						if (pskList != null && pskList.size() != 0) {
							if (lv.getFooterViewsCount() != 0) {
								lv.removeFooterView(wifiListFooter);
								lv.setDividerHeight(1);
								viewHeaderLine.setVisibility(View.GONE);
							}
						}
						break;
					// Keeps the footer with the export label, and the button stays visible because
					// that label is not no_root.
					case ROOT_BUT_UNSUPPORT:
						buildWifiFooter(R.drawable.icon_download_app_unroot,
								R.string.system_unsupport,
								R.string.if_support_download,
								R.string.exportWifiInfo);
						break;
					case FIRST_LOAD:
						if (lv.getFooterViewsCount() != 0) {
							lv.removeFooterView(wifiListFooter);
							lv.setDividerHeight(1);
							viewHeaderLine.setVisibility(View.GONE);
						}
						break;
					}
				} else {
					// With saved entries, the footer gets only no_root labels, which hides its
					// image and button. With none, it gets the "root your phone" footer.
					root_status = ROOT_STATUS.ROOT;
					if (pskList != null && pskList.size() != 0) {
						buildWifiFooter(R.drawable.icon_download_app_unroot,
								R.string.no_root, R.string.no_root,
								R.string.no_root);
					} else {
						buildWifiFooter(R.drawable.icon_download_app_unroot,
								R.string.if_not_root, R.string.go_to_root,
								R.string.root_phone);
					}
				}
				break;
			case WIFI_NEARBY:
				if (rbtnSave.isChecked()) {
					rbtnSave.setChecked(false);
				}
				// A later scan broadcast can replace the nearByList reference, so SCAN_OVER sets
				// the list again.
				adapter.setList(nearByList);
				// The header is still in the list here, and each branch below adds it.
				lv.removeHeaderView(view);
				if (nearByList != null) {
					if (nearByList.size() > 0) {
						lv.addHeaderView(view);
						lv.removeFooterView(wifiListFooter);
						lv.setDividerHeight(1);
						viewHeaderLine.setVisibility(View.GONE);
					} else if (nearByList.size() == 0) {
						lv.addHeaderView(view);
						buildWifiFooter(R.drawable.icon_download_app_unroot,
								R.string.if_not_activate,
								R.string.if_openwifi, R.string.open_wifi);
					}
				}
				break;
			case SEARCH_RESULT:
				if (searchList != null) {
					// On no matches, a short toast is shown and the adapter keeps its previous
					// list. In both cases the search bar closes and the header comes back.
					if (searchList.size() == 0) {
						Toast.makeText(mContext, "未能搜到该附近WiFi", Toast.LENGTH_SHORT).show();
					} else{
						if (rbtnSave.isChecked()) {
							adapter.setMode("copy");
							adapter.setList(searchList);
						} else {
							adapter.setMode("connection");
							adapter.setList(searchList);
						}
					}
					etSearchWifi.setText("");
					lv.addHeaderView(view);
					layoutSearch.setVisibility(View.GONE);
					viewLine.setVisibility(View.GONE);
				}
				break;
			case SCAN_OVER:
				// Only the nearby tab shows the scan; the saved tab keeps pskList.
				if (nearByList != null && rbtnNearby.isChecked()) {
					if (layoutSearch.getVisibility() == View.VISIBLE) {
						// Clicking the search button while the bar is open runs the close path in
						// onClick.
						ibtnSearch.performClick();
					}
					adapter.setMode("connection");
					adapter.setList(nearByList);
					adapter.notifyDataSetChanged();
					// WIFI_NEARBY takes the "nothing nearby" footer down once networks are found.
					handler.sendEmptyMessage(WIFI_NEARBY);
				}
				break;
			case HANDLE_WIFI_LIST:

				break;
			}
		};
	};

	/**
	 * requestWindowFeature must come before setContentView, and initHolder must run before
	 * initData and bindListener because both use the views it finds.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 友盟更新
		UmengUpdateAgent.setChannel(AppFlags.channel);
		UmengUpdateAgent.update(this);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
		setContentView(R.layout.activity_wifi_list);
		initHolder();
		initData();
		bindListener();
	}

	private void initData() {

		// The adapter starts with the nearby list, but the WIFI_SAVED message posted at the end
		// switches it to pskList.
		adapter = new WifiListAdapter(WifiListViewActivity.this);
		adapter.setList(nearByList);
		lv.setAdapter(adapter);
		myReceiver = new MyReceiver(WifiListViewActivity.this);
		// 注册监听广播
		IntentFilter filter = new IntentFilter();
		// Two of these actions are the app's own broadcasts. The third is the system Wi-Fi state
		// change. onDestroy unregisters the receiver.
		filter.addAction("android.intent.action.scanwifi");
		filter.addAction("android.intent.action.openwifi");
		filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		registerReceiver(myReceiver, filter);
		// 再开启一个后台服务
		Intent it = new Intent(this, WiFiListenerService.class);
		startService(it);

		if (AppFlags.firstLoad == true) {
			root_status = ROOT_STATUS.FIRST_LOAD;
		}
		// Posted rather than handled directly, so the saved tab is drawn after onCreate returns.
		handler.sendEmptyMessage(WIFI_SAVED);
	}

	private void initHolder() {

		// Inflated with no parent because the list owns the view once it is added as a header.
		view = LayoutInflater.from(WifiListViewActivity.this).inflate(
				R.layout.wifi_list_view_header, null);
		rbtnSave = (RadioButton) view.findViewById(R.id.rbtn_save);
		rbtnNearby = (RadioButton) view.findViewById(R.id.rbtn_nearby);
		viewHeaderLine = view.findViewById(R.id.view);

		wifiListFooter = LayoutInflater.from(WifiListViewActivity.this)
				.inflate(R.layout.wifi_list_view_footer, null);
		imgError = (ImageView) wifiListFooter.findViewById(R.id.img_error);
		tvToHaveRoot = (TextView) wifiListFooter.findViewById(R.id.tv_toHaveRoot);
		tvGotoRoot = (TextView) wifiListFooter.findViewById(R.id.tv_gotoRoot);
		btnRootOnekey = (Button) wifiListFooter
				.findViewById(R.id.btn_rootOnekey);

		etSearchWifi = (EditText) findViewById(R.id.et_searchWifi);
		viewLine = findViewById(R.id.view_line);

		lv = (ListView) findViewById(R.id.listView);
		layoutBanner = (RelativeLayout) findViewById(R.id.layout_banner);
		tvSurrived = (ImageView) findViewById(R.id.tv_survived);
		ibtnSearch = (ImageButton) findViewById(R.id.ibtn_search);
		// The header is added here, before initData calls setAdapter, because older ListView
		// versions reject addHeaderView after an adapter is set.
		lv.addHeaderView(view);

		layoutSearch = (RelativeLayout) findViewById(R.id.layout_search);
		ibtnWifiSearch = (ImageButton) findViewById(R.id.ibtn_wifiSearch);
		imgRedpoint = (ImageView) findViewById(R.id.img_redPoint);
	}
	
	// 展示广告条  
    private void showBannerAD(){
		AdView adView = new AdView(WifiListViewActivity.this, AdSize.BANNER, "YOUR_AD_APP_ID", "YOUR_AD_POS_ID");
        layoutBanner.removeAllViews();
        layoutBanner.addView(adView);
        adView.fetchAd(new AdRequest());
    }

	@Override
	protected void onDestroy() {
		// Undoes what initData registered. It also empties the shared SavedPasswords.bySsid map
		// and stops the ScanScheduler singleton, so their state does not outlive the screen.
		if (myReceiver != null) {
			unregisterReceiver(myReceiver);
		}
		if(SavedPasswords.bySsid!=null){
			SavedPasswords.bySsid.clear();
		}
		ScanScheduler.getInstance().stop();
		super.onDestroy();
	}

	/**
	 * Quotes are stripped before splitting on "@". "\"guest@wifree\"" gives ["guest", "wifree"]
	 * and returns true. "abc@" splits to one part because trailing empty strings are dropped, so
	 * it returns false. Only the part after the first "@" is checked.
	 */
	public boolean isWifree(String ssid) {
		if (ssid != null && ssid.contains("@")) {
			String[] ss = ssid.replaceAll("\"", "").split("@");
			if (ss.length <= 1) {
				return false;
			}
			if (ss[1].equalsIgnoreCase("wifree")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Exact, case-insensitive match against a fixed set of names. A name with extra text around it
	 * returns false.
	 */
	public boolean isChinaNet(String ssid) {
		if (ssid.equalsIgnoreCase("ChinaNet")
				|| ssid.equalsIgnoreCase("ChinaNet-edu")) {
			return true;
		}
		return false;
	}

	public boolean isCMCC(String ssid) {
		if (ssid.equalsIgnoreCase("CMCC") || ssid.equalsIgnoreCase("CMCC-WEB")
				|| ssid.equalsIgnoreCase("CMCC-edu")) {
			return true;
		}
		return false;
	}

	public boolean isChinaNetUnicom(String ssid) {
		if (ssid.equalsIgnoreCase("ChinaUnicom")) {
			return true;
		}
		return false;
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
		
		//展示广告条
		showBannerAD();
		// Reads saved networks on a background thread only while pskList is still empty, so a
		// resume after they are loaded does not read them again.
		if(pskList.size()==0){
			//获取网络信息并存储
			new Thread(new ReadSavedWifiTask(this)).start();
		}

		if (AppFlags.showRedPoint) {
			imgRedpoint.setVisibility(View.VISIBLE);
		} else {
			imgRedpoint.setVisibility(View.GONE);
		}
	}


	/**
	 * The dialog is created once, cannot be cancelled, and is reused. The text is updated even
	 * when the dialog is already showing.
	 */
	public void showProgressDialog(String s) {
		if (proDialog == null) {
			proDialog = new MyProgressDialog(mContext);
			proDialog.setCancelable(false);
		}
		if (!proDialog.isShowing()) {
			proDialog.show();
		}
		proDialog.loadingDialogText.setText(s);
	}

	public void closeProgressDialog() {
		if (proDialog != null && proDialog.isShowing()) {
			proDialog.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		if(view == tvSurrived){
			startActivity(new Intent(WifiListViewActivity.this,APPWallActivity.class));
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}else if (view == ibtnSearch) {
			if (WiFiCheckPassApp.imm.isActive()) {
				WiFiCheckPassApp.imm.hideSoftInputFromWindow(this.view.getWindowToken(), 0);
			}
			// Opening the search bar removes the header. Closing it puts the header back only if
			// it is missing, then redraws the checked tab.
			if (layoutSearch.getVisibility() != View.VISIBLE) {
				layoutSearch.setVisibility(View.VISIBLE);
				viewLine.setVisibility(View.VISIBLE);
				if (lv.getHeaderViewsCount() > 0) {
					lv.removeHeaderView(this.view);
				}
				etSearchWifi.setText("");
				etSearchWifi.requestFocus();
			} else {
				if (lv.getHeaderViewsCount() == 0) {
					lv.addHeaderView(this.view);
				}
				etSearchWifi.setText("");
				layoutSearch.setVisibility(View.GONE);
				viewLine.setVisibility(View.GONE);
				// 显示原来的网络信息 并恢复头
				if (rbtnSave.isChecked()) {
					handler.sendEmptyMessage(WIFI_SAVED);
				} else {
					handler.sendEmptyMessage(WIFI_NEARBY);
				}
			}
		}else if (view == btnRootOnekey) {
			// Acts only when the button shows root_phone. The other labels that buildWifiFooter
			// sets do nothing here.
			String btnTxt = btnRootOnekey.getText().toString();
			if (btnTxt.equals(mContext.getResources().getString(
					R.string.root_phone))) {
				Uri uri = Uri
						.parse("http://root-guide.example/article");
				startActivity(new Intent("android.intent.action.VIEW", uri));
			}
		} else if (view == ibtnWifiSearch) {
			doSearch();
		}
		
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is consumed on both down and up and never reaches super, so the default finish
		// never runs. Up either closes search or calls onKillProcess and then exitApp.pressBack().
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				if (layoutSearch.getVisibility() == View.VISIBLE) {
					// The header is added back only when absent, so a second close does not add a
					// duplicate.
					if (lv.getHeaderViewsCount() == 0) {
						lv.addHeaderView(view);
					}
					etSearchWifi.setText("");
					layoutSearch.setVisibility(View.GONE);
					viewLine.setVisibility(View.GONE);
					// 显示原来的网络信息 并恢复头
					if (rbtnSave.isChecked()) {
						handler.sendEmptyMessage(WIFI_SAVED);
					} else {
						handler.sendEmptyMessage(WIFI_NEARBY);
					}
				} else {
					MobclickAgent.onKillProcess(this);
					exitApp.pressBack();
				}
			}
			return false;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	/**
	 * Runs on the main thread and changes the outer activity's fields, then either posts to the
	 * handler or updates the adapter directly.
	 */
	public class MyReceiver extends BroadcastReceiver {

		final WifiListViewActivity activity;

		public MyReceiver(WifiListViewActivity act) {
			activity = act;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("android.intent.action.scanwifi")) {
				// 获得listview信息
				nearByList = (List) intent.getSerializableExtra("list");
				handler.sendEmptyMessage(SCAN_OVER);
			} else if (intent.getAction().equals("android.intent.action.openwifi")) {
				// A non-null builder means the prompt is already up. Both buttons and a cancel
				// reset it, so a later broadcast can show the prompt again.
				if (builder == null) {
					builder = new AlertDialog.Builder(activity);
					builder.setTitle("提示");
					builder.setMessage("WIFI设置未打开，请打开WIFI");
					builder.setPositiveButton("打开", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {

							// Opens the general system settings screen, not the Wi-Fi page.
							Intent intent = new Intent(Settings.ACTION_SETTINGS);
							startActivity(intent);
							dialog.dismiss();
							builder = null;
						}
					});
					builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							dialog.dismiss();
							builder = null;
							}
					});
					builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							builder = null;
						}
					});
					builder.show();
				}
			} else if (intent.getAction().equals(
					"android.net.wifi.WIFI_STATE_CHANGED")) {

				// A missing extra reads 0, which is not WIFI_STATE_DISABLED (1), so only a real
				// "disabled" state clears the list.
				int wifiState = intent.getIntExtra("wifi_state", 0);
				switch (wifiState) {
				case WifiManager.WIFI_STATE_DISABLED:
					// Clears the list in place and hands the same list back to the adapter, so the
					// nearby tab empties as soon as Wi-Fi is off.
					if (nearByList != null)
						nearByList.clear();
					adapter.setList(nearByList);
					adapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}

		}
	}

	/**
	 * FIRST_LOAD is set while AppFlags.firstLoad is true. With rootResult -1, a saved-tab redraw
	 * in that state only removes the footer.
	 */
	public enum ROOT_STATUS {
		ROOT, NO_ROOT, ROOT_BUT_UNSUPPORT, FIRST_LOAD
	}
}
