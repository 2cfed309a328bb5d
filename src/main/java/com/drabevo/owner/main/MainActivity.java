/*
 * Main screen of the owner app. The bottom radio group swaps four fragments (home, vehicles,
 * goods, personal centre) into R.id.activity_main. Two nested drawers filter vehicles: an outer
 * filter panel, and inside it a list for choosing a vehicle type or length. The selection state
 * lives in DataConstant.TypeList and DataConstant.LengthList, which the list click handler,
 * ContentselectItem and ClearData all share, and configListType tells them which list is showing.
 * At startup initViews finds the views, shows the first-run guide overlay, fires the version,
 * about and certification requests, starts push and builds the fragments, and initData then
 * commits the home fragment. The back key needs two presses within two seconds to leave.
 */
package com.drabevo.owner.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.drabevo.owner.adapter.CarConfigAdapter;
import com.drabevo.owner.bean.AboutMeBean;
import com.drabevo.owner.bean.AppVersionBean;
import com.drabevo.owner.bean.CertificationBean;
import com.drabevo.owner.bean.Province;
import com.drabevo.owner.bean.RequestSuccess;
import com.drabevo.owner.config.ConfigFile;
import com.drabevo.owner.constants.CityData;
import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.jpush.JPushManager;
import com.drabevo.owner.jpush.MyReceiver;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.lib.BaseApplication;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.tool.SoundPalyTool;
import com.drabevo.owner.tool.UpdateDialog;
import com.drabevo.owner.tool.VersionUtil;
import com.drabevo.owner.user.authentication.EnterprisePersonAuthenticationActivity;
import com.drabevo.owner.user.authentication.PersonAuthenticationActivity;
import com.drabevo.owner.utils.ReadJsonUtil;
import com.drabevo.owner.view.FontTextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;

/**
 * Implements ClickCallBack so the vehicles fragment can open the filter panel through onClickView,
 * and the alias listener so the push registration call runs once the push alias is set.
 */
public class MainActivity extends BaseActivity implements
		VehiclesFragment.ClickCallBack, JPushManager.OnSetAliasSuccessListener {
	/* -------------------------- 界面 --------------------------- */
	private RadioGroup rg_main;
	private LinearLayout filterLayout, CarConfigLayout;

	/**
	 * Holds the latest version response, which showUpdate reads, so it must be assigned before
	 * showUpdate runs, as checkVersion does.
	 */
	AppVersionBean AppVersionBean;

	String[] LengthMenu;
	String[] TypeMenu;

	/**
	 * Clears isExit when the delayed message posted by exit() arrives, which closes the two-second
	 * window for a second back press.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}

	};

	/* -------------------------- 左右拉布局 --------------------------- */
	private DrawerLayout mListDrawerLayout;
	/**
	 * This layout is a drawer inside mListDrawerLayout, opened with
	 * openDrawer(mContentDrawerLayout), and is itself a DrawerLayout that holds CarConfigLayout.
	 */
	private DrawerLayout mContentDrawerLayout;
	/**
	 * DrawerLayout的状态 false闭合， true张开
	 */
	private boolean isDirection_right = false;
	/**
	 * Read by the vehicle-type toggle to choose between opening and closing the config drawer;
	 * onDrawerClosed sets it back to false.
	 */
	private boolean isDirection_two_right = false;
	/**
	 * Read by the vehicle-length toggle in the same way as the type flag above.
	 */
	private boolean isDirection_Thee_right = false;

	/* -------------------------- fragment --------------------------- */
	private HomePageFragment homePage;
	private GoodsListFragment GoodsList;
	private UserSelfFragment mySelf;

	private VehiclesFragment vehicle;


	/**
	 * Static, so the double-press state is kept at class level rather than per instance; mHandler
	 * resets it.
	 */
	private static boolean isExit = false;
	/**
	 * 1 means the config list shows vehicle types and 2 means lengths; it is set when a filter row
	 * is tapped and read by the item click handler and by the confirm button.
	 */
	private int configListType;

	/* -------------------------- 引导 --------------------------- */
	private final String PREFERENCE_GUIDED = "BASE";
	/**
	 * Boolean key inside the preferences file named by PREFERENCE_GUIDED; true means the guide
	 * overlay has already been completed.
	 */
	private final String GUIDE = "action_guide";

	/**
	 * Request code checked by onActivityResult; only a RESULT_OK result carrying it rebuilds the
	 * goods fragment.
	 */
	public static final int GOODS_LIST = 2019;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.owner_drawarlayout);
		// The drawer fields are used right after setContentView, so they must already be assigned
		// by then; initViews is where they are set.
		mListDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				Gravity.START);
		mListDrawerLayout.setDrawerListener(new DrawerLayoutStateListener());
		mContentDrawerLayout.setDrawerListener(new DrawerLayoutStateListener());
		// The outer drawer starts locked closed, and only the vehicles tab in changeTab unlocks
		// it.
		mListDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

	}

	@Override
	protected void onStart() {
		super.onStart();
		new ConfigFile(this);
	}

	@Override
	public void finish() {
		super.finish();
	}

	MyReceiver receiver;

	/**
	 * Registers the notification sounds under numeric keys and initialises push. Only when
	 * BaseApplication.ifMessage is set does it register the receiver, start push, and resume push
	 * if it was stopped. It then sets the alias to the logged-in user id, and success comes back
	 * through onSetAliasSuccess. UserInfo.loginBean must be non-null here.
	 */
	public void startJpush() {
		SoundPalyTool.initSoundPalyer(this);
		SoundPalyTool.putSound(3015, R.raw.car_start);
		SoundPalyTool.putSound(3025, R.raw.please_sign);
		SoundPalyTool.putSound(2000, R.raw.receive_new_carrier);
		SoundPalyTool.putSound(4002, R.raw.user_info_audit_fail);
		// 设置开启日志,发布时请关闭日志
		JPushInterface.setDebugMode(false);
		JPushInterface.init(getApplicationContext());
		receiver = new MyReceiver();

		if (BaseApplication.ifMessage) {
			JPushManager.getManager(getApplicationContext())
					.registerMessageReceiver(receiver);
			JPushManager.startJPush(getApplicationContext());
			if (JPushInterface.isPushStopped(getApplicationContext())) {
				JPushInterface.resumePush(getApplicationContext());
			}
		}
		JPushManager.getManager(getApplicationContext())
				.setStyleBasic(-1);
		JPushManager.getManager(this).setOnSetAliasSuccessListener(this);
		// Setting the alias triggers onSetAliasSuccess, and that in turn calls setJPush.
		JPushManager.getManager(this).setAlias(
				UserInfo.loginBean.getSource().getUserId());

	}

	@Override
	protected void initViews() {
		// The order matters. Views are found first, the guide overlay is added next, and the
		// fragments are built before initData, because initData commits homePage.
		rg_main = (RadioGroup) this.findViewById(R.id.rb_main_bg);
		mListDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		mContentDrawerLayout = (DrawerLayout) findViewById(R.id.main_layout);
		filterLayout = (LinearLayout) findViewById(R.id.right_drawer_one);

		length = (FontTextView) findViewById(R.id.filter_length_txt);
		type = (FontTextView) findViewById(R.id.filter_type_txt);

		CarConfigLayout = (LinearLayout) findViewById(R.id.right_drawer_two);
		CarConfig_title = (FontTextView) findViewById(R.id.CarConfig_title);
		CarConfig_list = (ListView) findViewById(R.id.CarConfig_list);

		// The guide overlay's click handler uses the fragments created further down. That works
		// because the user can only tap after this method has finished.
		actionGuide();

		// 设置id
		MobclickAgent.onProfileSignIn(UserInfo.loginBean.getSource().getUserId());

		// These four calls are asynchronous and all read UserInfo.loginBean, so the user must
		// already be logged in.
		checkVersion();
		getAboutMe();
		startJpush();
		getCertification();
		//加载的界面
		homePage = new HomePageFragment(application, instance, "");
		vehicle = new VehiclesFragment(application, instance, "1");

		mySelf = new UserSelfFragment(application, instance, "");
		// This second assignment replaces the instance built two lines above, so the vehicles
		// fragment that is kept, shown and initialised below is this one.
		vehicle = new VehiclesFragment(application, instance, "");
		GoodsList = new GoodsListFragment(application, instance, "");

		vehicle.init(this);
		// 初始化数据
		initData();

		/**
		 * 切换Fragment事件
		 */
		rg_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				changeTab(checkedId);
			}
		});

		// Makes a single selection in the current list. Tapping a row toggles its checkbox, and
		// the loop then marks only that row selected and clears every other row. Unchecking a row
		// clears the whole list. Example: row 0 is selected and row 2 is tapped, so row 2 becomes
		// true and rows 0 and 1 become false.
		CarConfig_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// Relies on CarConfigAdapter storing its ViewHolder as each row view's
						// tag.
						CarConfigAdapter.ViewHolder holder = (CarConfigAdapter.ViewHolder) view
								.getTag();
						holder.cb.toggle();
						if (holder.cb.isChecked()) {
							holder.cb.setVisibility(View.VISIBLE);
						} else {
							holder.cb.setVisibility(View.GONE);
							holder.cb.setChecked(false);
						}
						// configListType records which list the second drawer is showing: 1 for vehicle
						// types, 2 for lengths. Any other value leaves both lists untouched.
						switch (configListType) {
							case 1:
								for (int i = 0; i < DataConstant.TypeList.size(); i++) {
									// A row is marked selected only when it is the tapped row and
									// its box ended up checked; every other row is cleared.
									if (holder.cb.isChecked() && i == position) {
										DataConstant.TypeList.get(i).setSelected(
												holder.cb.isChecked());
									} else {
										DataConstant.TypeList.get(i).setSelected(false);
									}
								}
								// Refreshes all rows so the boxes that were just cleared stop
								// showing as checked.
								adapter.notifyDataSetChanged();
								break;
							case 2:
								for (int i = 0; i < DataConstant.LengthList.size(); i++) {
									if (holder.cb.isChecked() && i == position) {
										DataConstant.LengthList.get(i).setSelected(
												holder.cb.isChecked());
									} else {
										DataConstant.LengthList.get(i).setSelected(
												false);
									}
								}
								adapter.notifyDataSetChanged();
								break;

							default:
								break;
						}

					}
				});

	}

	/*-------------车辆筛选-----------*/
	private FontTextView length, type;
	/**
	 * Records which drawer layout the most recent toggle worked on; the toggles and onDrawerClosed
	 * assign it.
	 */
	private View showView;

	@Event(value = {R.id.filter_cure, R.id.filter_clear_btn,
			R.id.filter_type_layout, R.id.filter_length_layout,
			R.id.filter_sure}, type = View.OnClickListener.class)
	private void ListselectItem(View view) {

		switch (view.getId()) {
			case R.id.filter_cure:
				ClearData();
				mListDrawerLayout.closeDrawer(mContentDrawerLayout);
				break;
			case R.id.filter_clear_btn:
				ClearData();
				break;
			case R.id.filter_type_layout: //车型
				configListType = 1;
				// The drawer is toggled by the state flag: open when the flag says closed,
				// otherwise close it. A new adapter is built each time so the list reflects the
				// current configListType.
				showView = mContentDrawerLayout;
				if (showView == mContentDrawerLayout
						&& DataConstant.TypeList != null) {
					if (!isDirection_two_right) {
						CarConfig_title.setText("车型");
						adapter = new CarConfigAdapter(MainActivity.this, configListType);
						CarConfig_list.setAdapter(adapter);
						mContentDrawerLayout.openDrawer(CarConfigLayout);
					} else {
						mContentDrawerLayout.closeDrawer(CarConfigLayout);
					}
				}
				break;
			case R.id.filter_length_layout: //车长
				configListType = 2;
				showView = mContentDrawerLayout;
				if (showView == mContentDrawerLayout) {
					// Here the null check shares the condition with the flag, so a null LengthList
					// takes the close branch instead of opening the drawer.
					if (!isDirection_Thee_right
							&& DataConstant.LengthList != null) {
						CarConfig_title.setText("车长");
						adapter = new CarConfigAdapter(MainActivity.this, configListType);
						CarConfig_list.setAdapter(adapter);
						mContentDrawerLayout.openDrawer(CarConfigLayout);
					} else {
						mContentDrawerLayout.closeDrawer(CarConfigLayout);
					}
				}
				break;
			case R.id.filter_sure:
				mListDrawerLayout.closeDrawer(mContentDrawerLayout);
				if (UserInfo.loginBean != null) {
					// Only runs with a logged-in user, since getCarList is the vehicles fragment's
					// request.
					vehicle.getCarList(0);
				}
				break;
			default:
				break;
		}

	}

	/*-------------车辆筛选-----------*/
	private CarConfigAdapter adapter;
	private ListView CarConfig_list;
	private FontTextView CarConfig_title;

	/**
	 * Buttons inside the config drawer. Cancel calls ClearData, which resets both lists and both
	 * labels, not only the list on screen. Confirm writes the selected names into the matching
	 * label and closes the drawer.
	 */
	@Event(value = {R.id.CarConfig_cure, R.id.CarConfig_sure}, type = View.OnClickListener.class)
	private void ContentselectItem(View view) {
		switch (view.getId()) {
			case R.id.CarConfig_cure:
				ClearData();
				mContentDrawerLayout.closeDrawer(CarConfigLayout);
				break;
			case R.id.CarConfig_sure:
				// Example: with "A" and "B" selected, typeTxt grows to "A,B,", and the trailing
				// comma is cut to give "A,B". With nothing selected the label goes back to "车型".
				String typeTxt = "";
				String lengthTxt = "";
				switch (configListType) {
					case 1: //车型
						for (int i = 0; i < DataConstant.TypeList.size(); i++) {
							if (DataConstant.TypeList.get(i).isSelected()) {
								typeTxt = StringUtil.appand(
										StringUtil.appand(typeTxt, DataConstant.TypeList.get(i).getName()), ",");
							}
						}

						if (typeTxt.equals("")) {
							typeTxt = "车型";
						} else {
							typeTxt = typeTxt.substring(0, typeTxt.length() - 1);
						}
						type.setText(typeTxt);
						break;
					case 2: //车长
						for (int i = 0; i < DataConstant.LengthList.size(); i++) {
							if (DataConstant.LengthList.get(i).isSelected()) {
								// Each length name gets the metre suffix before its comma, so a
								// selected "4.2" gives "4.2米," and then "4.2米" once trimmed.
								lengthTxt = StringUtil.appand(
										StringUtil.appand(
												StringUtil.appand(lengthTxt,
														DataConstant.LengthList
																.get(i).getName()),
												"米"), ",");
							}
						}

						if (lengthTxt.equals("")) {
							lengthTxt = "车长";
						} else {
							lengthTxt = lengthTxt.substring(0,
									lengthTxt.length() - 1);
						}
						length.setText(lengthTxt);
						break;

					default:
						break;
				}

				mContentDrawerLayout.closeDrawer(CarConfigLayout);
				break;

			default:
				break;
		}

	}

	/**
	 * Unselects every entry in both shared lists and restores both default labels. Both lists must
	 * be non-null when this runs.
	 */
	private void ClearData() {
		for (int i = 0; i < DataConstant.TypeList.size(); i++) {
			DataConstant.TypeList.get(i).setSelected(false);
		}
		for (int i = 0; i < DataConstant.LengthList.size(); i++) {
			DataConstant.LengthList.get(i).setSelected(false);
		}
		type.setText("车型");
		length.setText("车长");
	}

	/**
	 * Called by the vehicles fragment through ClickCallBack. It opens the filter panel when
	 * isDirection_right says it is closed, and otherwise closes it.
	 */
	@Override
	public void onClickView() {
		showView = mListDrawerLayout;
		if (showView == mListDrawerLayout) {
			if (!isDirection_right) {
				mListDrawerLayout.openDrawer(mContentDrawerLayout);
			} else {
				mListDrawerLayout.closeDrawer(mContentDrawerLayout);
			}
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Loads region.json through ReadJsonUtil and parses it into provinces for CityData, then
		// shows the home fragment as the first page.
		String jsonStr = ReadJsonUtil.readJson(getBaseContext(), "region.json");

		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the generic List<Province> type for Gson, which a
		// plain List.class would lose.
		Type objectType = new TypeToken<List<Province>>() {
		}.getType();
		List<Province> data = gson.fromJson(jsonStr, objectType);


		CityData.provinceList = data;
		// 加载首页
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		t.replace(R.id.activity_main, homePage);
		t.commit();
	}

	/**
	 * 底部导航切换监听事件
	 *
	 * @param id
	 */
	@SuppressLint("Recycle")
	private void changeTab(int id) {
		// A transaction is begun on every call but committed only when the chosen fragment is not
		// yet added, so picking the current tab changes nothing.
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		switch (id) {
			case R.id.activity_main_home://首页
				mListDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				if (!homePage.isAdded()) {
					t.replace(R.id.activity_main, homePage);
					t.commit();
				}

				break;
			case R.id.activity_main_vehicles://车源
				if (!vehicle.isAdded()) {
					// On the vehicles tab, the unlock sits inside the isAdded check, so the drawer
					// becomes usable only when this tab is newly shown.
					mListDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
					t.replace(R.id.activity_main, vehicle);
					t.commit();
				}

				break;
			case R.id.activity_main_issue://货源
				mListDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				if (!GoodsList.isAdded()) {
					Bundle b = new Bundle();
					// The goods fragment receives the argument "where" set to 0 whenever this tab
					// adds it.
					b.putInt("where", 0);
					GoodsList.setArguments(b);
					t.replace(R.id.activity_main, GoodsList);
					t.commit();
				}
				break;
			case R.id.activity_main_myself://个人中心
				mListDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				if (!mySelf.isAdded()) {
					t.replace(R.id.activity_main, mySelf);
					t.commit();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Each touch is passed to every registered listener before normal dispatch. Their return
		// values are ignored, so a listener can watch events but cannot consume them.
		for (MyOnTouchListener listener : onTouchListeners) {
			listener.dispatchTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * The 10 is only the starting capacity; the list grows as needed.
	 */
	private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<MainActivity.MyOnTouchListener>(
			10);

	/**
	 * Duplicates are not checked, so registering the same listener twice delivers each event to it
	 * twice.
	 */
	public void registerMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
		onTouchListeners.add(myOnTouchListener);
	}

	public void unregisterMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
		// ArrayList.remove(Object) drops only the first matching entry.
		onTouchListeners.remove(myOnTouchListener);
	}

	public static interface MyOnTouchListener {
		public boolean dispatchTouchEvent(MotionEvent ev);
	}

	/**
	 * 检查DrawerLayout抽屉(Drawer)状态，如果抽屉状态是张开的，则闭合它。(close)
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (mListDrawerLayout.isDrawerOpen(mContentDrawerLayout)) {
			mListDrawerLayout.closeDrawer(mContentDrawerLayout);
		}
	}

	/**
	 * For a RESULT_OK result with GOODS_LIST, the old goods fragment is removed and a new instance
	 * is put in its place, with the outer drawer locked closed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case GOODS_LIST:
				FragmentTransaction t = getSupportFragmentManager()
						.beginTransaction();
				t.remove(GoodsList);
				GoodsList = new GoodsListFragment(application, instance, "");
				mListDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				if (!GoodsList.isAdded()) {
					t.replace(R.id.activity_main, GoodsList);
					t.commit();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is sent to exit() and reported as not handled by returning false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * First press: isExit becomes true, a toast is shown, and a message is posted for 2000 ms
	 * later that clears the flag. A second press before that message arrives finishes the
	 * activity.
	 */
	public void exit() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			this.finish();
		}
	}

	/**
	 * Registers push on the server by posting the access token and user id to RegosterPush with
	 * the user id appended. The response code is read but not acted on.
	 */
	public void setJPush() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
		map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource()
				.getUserId());
		XUtilHttp.Post(
				StringUtil.appand(UrlConstant.RegosterPush, UserInfo.loginBean
						.getSource().getUserId()), map,
				new MyCallBack<RequestSuccess>() {
					@Override
					public void onSuccess(RequestSuccess result) {
						super.onSuccess(result);
						result.getCode();
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						super.onError(ex, isOnCallback);
					}

				});
	}

	/**
	 * When the response code is 4000, the audit value is stored in DataConstant.Certification. If
	 * that value is 0, role 9 opens personal authentication and role 10 opens enterprise
	 * authentication; other roles and other codes do nothing.
	 */
	public void getCertification() {

		Map<String, Object> map = new HashMap<>();
		map.put("CustomerId", UserInfo.loginBean.getSource().getUserId());
		map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
		map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource()
				.getUserId());
		XUtilHttp.Post(UrlConstant.Certification, map,
				new MyCallBack<CertificationBean>() {

					@Override
					public void onSuccess(CertificationBean result) {
						super.onSuccess(result);
						switch (result.getCode()) {
							case 4000:
								DataConstant.Certification = result.getSource();
								int Audit = result.getSource();
								int roleId = UserInfo.loginBean.getSource()
										.getRoleId();
								if (Audit == 0) {
									if (roleId == 9) {
										startActivity(new Intent(MainActivity.this, PersonAuthenticationActivity.class));
									} else if (roleId == 10) {
										startActivity(new Intent(MainActivity.this, EnterprisePersonAuthenticationActivity.class));
									}
								}
								break;
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						super.onError(ex, isOnCallback);
					}
				});
	}

	/**
	 * Sends the installed version code, platform 5 and credentials. Only a 4000 response with a
	 * non-null source stores the response and shows the update dialog.
	 */
	public void checkVersion() {
		Map<String, Object> map = new HashMap<>();

		map.put("VersionNo", VersionUtil.getVersionCode(getApplicationContext()));
		map.put("Platform", 5);
		map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
		map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource()
				.getUserId());
		XUtilHttp.Post(UrlConstant.UpgradedVersion, map,
				new MyCallBack<AppVersionBean>() {

					@Override
					public void onSuccess(AppVersionBean result) {
						super.onSuccess(result);
						switch (result.getCode()) {
							case 4000:
								if (result.getSource() != null) {
									MainActivity.this.AppVersionBean = result;
									showUpdate();
								}
								break;

							default:
								break;
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						super.onError(ex, isOnCallback);
					}
				});
	}

	/**
	 * Runs after the alias set in startJpush succeeds, so server push registration always follows
	 * alias registration.
	 */
	@Override
	public void onSetAliasSuccess(String alias) {
		setJPush();

	}

	/**
	 * When the response code is 4000, the service telephone number is stored in
	 * DataConstant.ServiceTel for other screens to read.
	 */
	public void getAboutMe() {
		Map<String, Object> map = new HashMap<>();
		map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource()
				.getUserId());

		map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
		XUtilHttp.Post(UrlConstant.AboutMe, map,
				new MyCallBack<AboutMeBean>() {
					@Override
					public void onSuccess(AboutMeBean result) {
						super.onSuccess(result);
						switch (result.getCode()) {
							case 4000:
								DataConstant.ServiceTel = result.getSource().getTel();
								break;
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						super.onError(ex, isOnCallback);
					}
				});
	}

	/**
	 * A mandatory update gets no cancel button and cannot be dismissed with back. An optional
	 * update gets a "later" button. Both variants get the same title, the description as plain
	 * text, the update button, and no dismissal by touching outside the dialog.
	 */
	public void showUpdate() {
		final UpdateDialog dialog = new UpdateDialog(this);
		String Description = AppVersionBean.getSource().getDescription();
		// A null description becomes an empty string, and the HTML is reduced to plain text before
		// it is shown.
		Spanned sd = Html.fromHtml(Description != null ? Description : "");
		System.out.println(sd.toString());
		if (AppVersionBean.getSource().getMandatory()) {
			dialog.setNoCancel();
			dialog.setCancelable(false);
			dialog.setTitle("发现新版本");
			if (Description != null) {
				dialog.setContent(sd.toString());
			}
		} else {
			dialog.setNo("以后再说");
			dialog.setTitle("发现新版本");
			if (Description != null) {
				dialog.setContent(sd.toString());
			}
		}
		dialog.setYes("立即更新");
		dialog.setCanceledOnTouchOutside(false);

		dialog.setOnFontButtoClickListener(new UpdateDialog.OnFontButtoClickListener() {

			@Override
			public void onYesFontButtoClick(UpdateDialog dialog) {
				String url = "https://www.app-downloads.example/app/owner.apk";
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				startActivity(intent);
				// After handing the download link to a viewer, the activity finishes, so the user
				// leaves the main screen for the update.
				finish();
				dialog.dismiss();
			}

			@Override
			public void onNoFontButtoClick(UpdateDialog dialog) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * One listener is shared by both drawer layouts, and only onDrawerClosed does any work, which
	 * is resetting the open flags.
	 */
	private class DrawerLayoutStateListener extends
			DrawerLayout.SimpleDrawerListener {
		@Override
		public void onDrawerSlide(View drawerView, float slideOffset) {
		}

		@Override
		public void onDrawerOpened(View drawerView) {
		}

		@Override
		public void onDrawerClosed(View drawerView) {
			super.onDrawerClosed(drawerView);
			// mContentDrawerLayout already matches the first branch, so the else branch is reached
			// only when CarConfigLayout closes.
			if (drawerView == filterLayout
					|| drawerView == mContentDrawerLayout) {
				isDirection_right = false;
			} else if (drawerView == CarConfigLayout
					|| drawerView == mContentDrawerLayout) {
				isDirection_two_right = false;
				showView = mContentDrawerLayout;
			}
		}
	}


	/**
	 * Index of the guide image currently shown; each tap on the overlay moves it forward.
	 */
	int index = 0;

	/**
	 * On first run, lays a full-screen ImageView over the parent of drawer_layout. Tap trace: the
	 * first tap gives index 1 and image 2; index 2 shows the vehicles page, 3 the goods page and 4
	 * the personal page with image 5. At index 5 there is no image; home is shown, the flag is
	 * saved and the overlay is removed.
	 */
	private void actionGuide() {
		if (!isGuided()) {
			View view = getWindow().getDecorView().findViewById(
					R.id.drawer_layout);
			if (view != null) {
				ViewParent parent = view.getParent();
				// The overlay is added only when the parent is a FrameLayout. Otherwise nothing is
				// shown and the flag stays unset, so the guide is tried again next time.
				if (parent instanceof FrameLayout) {
					final FrameLayout frameLayout = (FrameLayout) parent;
					final int[] guideId = {R.drawable.yindao1,
							R.drawable.yindao2, R.drawable.yindao3,
							R.drawable.yindao4, R.drawable.yindao5,};
					if (guideId.length > 0) {

						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.MATCH_PARENT,
								FrameLayout.LayoutParams.MATCH_PARENT);
						final ImageView guideIV = new ImageView(this);
						guideIV.setBackgroundResource(guideId[index]);
						guideIV.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Stops the index at guideId.length, so taps after the last step
								// cannot push it past 5.
								if (index < guideId.length) {
									index++;
								}

								if (index < guideId.length) {
									guideIV.setBackgroundResource(guideId[index]);
								}

								FragmentTransaction t = getSupportFragmentManager()
										.beginTransaction();


								switch (index) {
									case 2://车源
										if (!vehicle.isAdded()) {
											mListDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
											t.replace(R.id.activity_main, vehicle);
											t.commit();
										}

										break;
									case 3://货源
										mListDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
										if (!GoodsList.isAdded()) {
											Bundle b = new Bundle();
											b.putInt("where", 0);
											GoodsList.setArguments(b);
											t.replace(R.id.activity_main, GoodsList);
											t.commit();
										}
										break;
									case 4://个人中心
										mListDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
										if (!mySelf.isAdded()) {
											t.replace(R.id.activity_main, mySelf);
											t.commit();
										}
										break;
									case 5://首页
										mListDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
										if (!homePage.isAdded()) {
											t.replace(R.id.activity_main, homePage);
											t.commit();
										}
										// The flag is saved only when the last step is reached, so
										// leaving partway through shows the guide again on the
										// next launch.
										saveGuide();
										frameLayout.removeView(guideIV);

										break;
									default:
										break;
								}
							}
						});
						frameLayout.addView(guideIV, params);

					}
				}
			}
		}
	}


	/**
	 * Marks the guide as done; commit() writes the preference synchronously before returning.
	 */
	public void saveGuide() {
		SharedPreferences settings = getSharedPreferences(PREFERENCE_GUIDED, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(GUIDE, true);
		editor.commit();
	}

	/**
	 * Defaults to false when the key is absent, so a fresh install shows the guide.
	 */
	public boolean isGuided() {
		return getSharedPreferences(PREFERENCE_GUIDED, MODE_PRIVATE).getBoolean(GUIDE, false);

	}

}
