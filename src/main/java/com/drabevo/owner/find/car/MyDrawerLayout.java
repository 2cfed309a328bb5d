/*
 * Hosts a vehicles list fragment inside two nested drawers: the outer DrawerLayout slides out a
 * filter panel, and a second DrawerLayout inside that panel slides out a list of selectable
 * options. The fragment reaches this activity through the ClickCallBack method onClickView, which
 * resets all selections and toggles the filter panel. Tapping the type or length row sets
 * configListType, fills the option list from DataConstant.TypeList or LengthList, and confirming
 * writes the chosen names back into that row's label. Selection state lives on the shared
 * DataConstant list items, so the item click handler, the confirm handler and ClearData all read
 * and write the same objects. Every touch event is passed to registered listeners before normal
 * dispatch.
 */
package com.drabevo.owner.find.car;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.drabevo.owner.adapter.CarConfigAdapter;
import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.main.VehiclesFragment;
import com.drabevo.owner.view.FontTextView;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MyDrawerLayout extends BaseActivity implements
        VehiclesFragment.ClickCallBack {

    @ViewInject(R.id.drawer_layout)
    private DrawerLayout mListDrawerLayout;
    /**
     * Assigned right before each identity check in the click handlers, so those checks pass
     * whenever they are reached.
     */
    private View showView;
    @ViewInject(R.id.main_layout)
    private DrawerLayout mContentDrawerLayout;
    @ViewInject(R.id.right_drawer_two)
    private LinearLayout CarConfigLayout;
    @ViewInject(R.id.right_drawer_one)
    private LinearLayout filterLayout;
    /**
     * Read in onClickView to choose between closing and opening the filter drawer; the close
     * listener resets it to false.
     */
    private boolean isDirection_right = false;
    /**
     * Read before opening the type list; the close listener resets it to false when the option
     * drawer closes.
     */
    private boolean isDirection_two_right = false;
    /**
     * Read before opening the length list; if true, the option drawer is closed instead.
     */
    private boolean isDirection_Thee_right = false;

    /**
     * 1 selects DataConstant.TypeList and 2 selects LengthList; it is also passed to
     * CarConfigAdapter. The item click and confirm handlers both switch on it, so a type or length
     * row must be tapped before they do anything.
     */
    int configListType;
    /**
     * 车辆查询选择
     */
    @ViewInject(R.id.CarConfig_title)
    FontTextView CarConfig_title;
    @ViewInject(R.id.CarConfig_list)
    ListView CarConfig_list;
    CarConfigAdapter adapter;

    @ViewInject(R.id.filter_type_txt)
    FontTextView type;
    @ViewInject(R.id.filter_length_txt)
    FontTextView length;

    // 查询分类
    String[] TypeMenu;
    String[] LengthMenu;

    VehiclesFragment vehicle;

    @ViewInject(R.id.owner_drawer_content)
    FrameLayout drawer_layout;
    @ViewInject(R.id.owner_main_layout)
    RelativeLayout main_layout;

    /**
     * Observers that see every touch event this activity dispatches; 10 is only the initial
     * capacity.
     */
    private ArrayList<mDrawerOnTouchListener> onTouchListeners = new ArrayList<mDrawerOnTouchListener>(
            10);

    /**
     * The boolean result is ignored by dispatchTouchEvent below, so a listener can observe an
     * event but cannot consume it.
     */
    public static interface mDrawerOnTouchListener {
        boolean dispatchTouchEvent(MotionEvent ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_drawarlayout);
        // Only the drawer content frame is shown; the main layout stays hidden while this activity
        // is up.
        main_layout.setVisibility(View.GONE);
        drawer_layout.setVisibility(View.VISIBLE);

        // 设置抽屉的阴影
        mListDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
                Gravity.START);
        // 设置抽屉打开关闭的监听
        mListDrawerLayout.setDrawerListener(new DrawerLayoutStateListener());
        // 设置内容布局打开关闭的监听
        mContentDrawerLayout.setDrawerListener(new DrawerLayoutStateListener());
        // 第一次打开锁定抽屉
        mListDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Fragment布局
        vehicle = new VehiclesFragment(application, instance, "0");
        // Passes this activity, which implements VehiclesFragment.ClickCallBack, to the fragment
        // before it is attached.
        vehicle.init(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment replaces whatever is in owner_drawer_content; commit is scheduled, not run
        // immediately.
        fragmentManager.beginTransaction()
                .replace(R.id.owner_drawer_content, vehicle).commit();
        // 解除抽屉锁定
        mListDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    protected void initViews() {
        // Each row's ViewHolder is stored as the view tag by CarConfigAdapter, and the cast relies
        // on that.
        CarConfig_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarConfigAdapter.ViewHolder holder = (CarConfigAdapter.ViewHolder) view.getTag();
                //改变CheckBox的状态
                holder.cb.toggle();
                // A checked box is shown and an unchecked one hidden, so only selected rows
                // display a mark.
                if (holder.cb.isChecked()) {
                    holder.cb.setVisibility(View.VISIBLE);
                } else {
                    holder.cb.setVisibility(View.GONE);
                    holder.cb.setChecked(false);
                }
                switch (configListType) {
                    case 1:
                        // Keeps at most one item selected: only the tapped position can stay
                        // selected, and only if its box is now checked; every other item is
                        // cleared. For example, tapping row 2 while row 0 is selected leaves only
                        // row 2 selected, and tapping row 2 again clears them all.
                        for (int i = 0; i < DataConstant.TypeList.size(); i++) {
                            if (holder.cb.isChecked() && i == position) {
                                DataConstant.TypeList.get(i).setSelected(holder.cb.isChecked());
                            } else {
                                DataConstant.TypeList.get(i).setSelected(false);
                            }
                        }
                        // Redraws all rows from the selected flags, so the other rows' checkboxes
                        // follow the model just updated.
                        adapter.notifyDataSetChanged();
                        break;
                    case 2:
                        for (int i = 0; i < DataConstant.LengthList.size(); i++) {
                            if (holder.cb.isChecked() && i == position) {
                                DataConstant.LengthList.get(i).setSelected(holder.cb.isChecked());
                            } else {
                                DataConstant.LengthList.get(i).setSelected(false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    @Event({R.id.filter_cure, R.id.filter_clear_btn, R.id.filter_type_layout,
            R.id.filter_sure, R.id.filter_length_layout})
    private void ListselectItem(View v) {
        // Handles the buttons in the filter panel; the type and length rows open the option drawer
        // over it.
        switch (v.getId()) {

            // Resets every selection and both labels, then closes the whole filter panel.
            case R.id.filter_cure:
                ClearData();
                mListDrawerLayout.closeDrawer(mContentDrawerLayout);
                break;
            // Resets selections and labels but leaves the filter panel open.
            case R.id.filter_clear_btn:
                ClearData();
                break;
            case R.id.filter_type_layout:
                configListType = 1;
                showView = mContentDrawerLayout;
                if (showView == mContentDrawerLayout) {
                    // With no type list loaded, tapping the row does nothing.
                    if (DataConstant.TypeList != null) {
                        if (!isDirection_two_right) {
                            CarConfig_title.setText("车型");
                            // A new adapter is built each time so that it binds to the list chosen
                            // by configListType.
                            adapter = new CarConfigAdapter(this, configListType);
                            CarConfig_list.setAdapter(adapter);
                            mContentDrawerLayout.openDrawer(CarConfigLayout);
                        } else {
                            mContentDrawerLayout.closeDrawer(CarConfigLayout);
                        }
                    }
                }
                break;
            case R.id.filter_length_layout:
                configListType = 2;
                showView = mContentDrawerLayout;
                if (showView == mContentDrawerLayout) {
                    // Closes the option drawer when the flag is set or no length list is loaded;
                    // otherwise it rebuilds the adapter for lengths and opens the drawer.
                    if (isDirection_Thee_right || DataConstant.LengthList == null) {
                        mContentDrawerLayout.closeDrawer(CarConfigLayout);
                    } else {
                        CarConfig_title.setText("车长");
                        adapter = new CarConfigAdapter(this, configListType);
                        CarConfig_list.setAdapter(adapter);
                        mContentDrawerLayout.openDrawer(CarConfigLayout);
                    }
                }
                break;
            // Closes the filter panel and reloads the fragment's car list, but only while a login
            // exists.
            case R.id.filter_sure:
                mListDrawerLayout.closeDrawer(mContentDrawerLayout);
                if (UserInfo.loginBean != null) {
                    vehicle.getCarList(0);
                }
                break;
            default:
                break;
        }
    }

    @Event({R.id.CarConfig_cure, R.id.CarConfig_sure})
    private void ContentselectItem(View v) {
        // Handles the cancel and confirm buttons of the option drawer.
        switch (v.getId()) {
            // Clears selections in both lists and both labels, not only the list now shown.
            case R.id.CarConfig_cure:
                ClearData();
                mContentDrawerLayout.closeDrawer(CarConfigLayout);
                break;
            case R.id.CarConfig_sure:
                String Type = "";
                String Length = "";
                switch (configListType) {
                    case 1:
                        // Joins each selected name followed by a comma, then trims the last comma;
                        // selected names "A" and "B" become "A,B,", then "A,B".
                        for (int i = 0; i < DataConstant.TypeList.size(); i++) {
                            if (DataConstant.TypeList.get(i).isSelected()) {
                                Type = StringUtil.appand(Type, DataConstant.TypeList.get(i).getName());
                                Type = StringUtil.appand(Type, ",");
                            }
                        }
                        // With nothing selected, the label goes back to the placeholder that
                        // ClearData also uses.
                        if (Type.equals("")) {
                            Type = "车型";
                        } else {
                            Type = Type.substring(0, Type.length() - 1);
                        }
                        type.setText(Type);
                        break;
                    case 2:
                        for (int j = 0; j < DataConstant.LengthList.size(); j++) {
                            if (DataConstant.LengthList.get(j).isSelected()) {
                                Length = StringUtil.appand(Length, DataConstant.LengthList.get(j).getName());
                                // Each length name gets a unit suffix before its comma, so names
                                // "x" and "y" give "x米,y米," before trimming.
                                Length = StringUtil.appand(Length, "米");
                                Length = StringUtil.appand(Length, ",");
                            }
                        }
                        if (Length.equals("")) {
                            Length = "车长";
                        } else {
                            Length = Length.substring(0,
                                    Length.length() - 1);
                        }
                        length.setText(Length);
                        break;
                }
                // Closes the option drawer for either list type, and also when configListType is
                // neither 1 nor 2.
                mContentDrawerLayout.closeDrawer(CarConfigLayout);
                break;
        }
    }

    /**
     * 清除选中数据
     */
    private void ClearData() {
        // Both DataConstant lists must be non-null here; each item's selected flag is cleared,
        // then the labels are reset to their placeholders.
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
     * 查询
     */
    @Override
    public void onClickView() {
        // The null check covers only TypeList; ClearData also walks LengthList.
        if (DataConstant.TypeList != null) {
            ClearData();
        }
        showView = mListDrawerLayout;
        if (showView == mListDrawerLayout) {
            // While the flag is false, the filter panel is opened.
            if (isDirection_right) {
                mListDrawerLayout.closeDrawer(mContentDrawerLayout);
            } else {
                mListDrawerLayout.openDrawer(mContentDrawerLayout);
            }
        }
    }

    /**
     * 打开关闭监听
     */
    private class DrawerLayoutStateListener extends DrawerLayout.SimpleDrawerListener {

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            super.onDrawerSlide(drawerView, slideOffset);
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            // mContentDrawerLayout is matched by the first condition, so the second branch runs
            // only when CarConfigLayout closes.
            if (drawerView == filterLayout
                    || drawerView == mContentDrawerLayout) { // 列表关闭
                isDirection_right = false;
            } else if (drawerView == CarConfigLayout
                    || drawerView == mContentDrawerLayout) { // 配置关闭
                isDirection_two_right = false;
                showView = mContentDrawerLayout;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each registered listener sees the event first, in registration order; their results are
        // dropped before normal dispatch runs.
        for (mDrawerOnTouchListener listener : onTouchListeners) {
            listener.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void registerMyOnTouchListener(
            mDrawerOnTouchListener myOnTouchListener) {
        // A listener added twice receives each event twice.
        onTouchListeners.add(myOnTouchListener);
    }

    public void unregisterMyOnTouchListener(
            mDrawerOnTouchListener myOnTouchListener) {
        // Removes one matching entry; callers must unregister to stop receiving events.
        onTouchListeners.remove(myOnTouchListener);
    }

}
