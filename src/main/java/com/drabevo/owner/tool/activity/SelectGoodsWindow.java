/*
 * A popup window listing goods names from DataConstant.GoodsName in a three-column grid, sized to
 * 5/6 of the display width and 3/5 of its height. showInWindow toggles the popup. When hidden, it
 * dims the host activity's window to alpha 0.3 and shows the popup. When already showing, it
 * restores alpha 1 and dismisses. The close icon, item taps and closePopupWindow all end in the
 * overridden dismiss, which restores the host's alpha first. Picking a name passes its id and text
 * to an optional OnNameSelectedListener before dismissing.
 */
package com.drabevo.owner.tool.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.drabevo.owner.bean.GoodsNameListBean.GoodsName;
import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontTextView;
import com.drabevo.owner.view.ScrollGridView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SelectGoodsWindow extends PopupWindow implements OnItemClickListener, OnClickListener{

	FontTextView titleTV;
	ScrollGridView optionsGV;
	ImageView closeIV;
	NameOptionsAdapter nameAdapter;
	List<GoodsName> goodsNameList;
	Activity activity;
	/**
	 * Receives the chosen GoodsName's id and display name.
	 */
	public interface OnNameSelectedListener{
		void onNameSelected(int id, String text);
	}
	/**
	 * May stay null; taps then only dismiss the popup.
	 */
	OnNameSelectedListener onNameSelectedListener;

	public SelectGoodsWindow(Activity activity) {
		this.activity = activity;
		// conentView is declared further down, but it is assigned here before initView, which
		// looks up every child view through it.
		conentView = ((LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.select_goods_name_window, null);

		// Integer arithmetic on the display size in pixels: a 1080 by 1920 display gives a 900 by
		// 1152 popup.
		int h = this.activity.getWindowManager().getDefaultDisplay().getHeight();
		int w = this.activity.getWindowManager().getDefaultDisplay().getWidth();
		this.setContentView(conentView);
		this.setWidth(w*5/6);
		this.setHeight(h*3/5);

		// Focusable and outside-touchable, with a background drawable set, let a touch outside the
		// popup dismiss it.
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		initView();

	}
	private void initView(){
		titleTV = (FontTextView) conentView.findViewById(R.id.select_goods_name_tv_title);
		titleTV.setText("请选择货物名称");
		optionsGV = (ScrollGridView) conentView.findViewById(R.id.select_goods_name_gv_options);
		closeIV = (ImageView) conentView.findViewById(R.id.select_typy_iv_close);
		// If no goods names are loaded, the list stays null and the adapter reports zero rows.
		if(DataConstant.GoodsName != null){
			goodsNameList = DataConstant.GoodsName.getSource();
		}
		optionsGV.setNumColumns(3);
		nameAdapter = new NameOptionsAdapter(activity.getBaseContext(), goodsNameList);
		optionsGV.setAdapter(nameAdapter);
		optionsGV.setOnItemClickListener(this);
		closeIV.setOnClickListener(this);
	}

	/**
	 * Exposes the inflated root so callers can reach its child views.
	 */
	public View getView() {
		return this.conentView;
	}

	/**
	 * A second call while the popup is showing closes it instead of re-showing it.
	 */
	public void showInWindow(View parent, int gravity, int x, int y) {
		if (!this.isShowing()) {
			WindowManager.LayoutParams lp = this.activity.getWindow()
					.getAttributes();
			// Lowering alpha on the host activity's window attributes dims the whole screen behind
			// the popup until dismiss restores it.
			lp.alpha = 0.3f;
			this.activity.getWindow().setAttributes(lp);
			// 设置背景颜色变暗
			showAtLocation(parent, gravity, x, y);
			// 设置菜单显示的位置
		} else {
			WindowManager.LayoutParams lp = this.activity.getWindow()
					.getAttributes();
			lp.alpha = 1f;
			this.activity.getWindow().setAttributes(lp);
			this.dismiss();
		}
	}

	// 关闭弹框
	public void closePopupWindow() {
		// dismiss restores alpha again, so the outcome matches calling dismiss alone.
		WindowManager.LayoutParams lp = this.activity.getWindow()
				.getAttributes();
		lp.alpha = 1f;
		this.activity.getWindow().setAttributes(lp);
		this.dismiss();
	}
	/**
	 * Overridden so that every close restores the host window to full alpha before the popup goes
	 * away; otherwise the screen would stay dimmed.
	 */
	@Override
	public void dismiss() {
		WindowManager.LayoutParams lp = this.activity.getWindow()
				.getAttributes();
		lp.alpha = 1f;
		this.activity.getWindow().setAttributes(lp);
		// 设置背景颜色变透明
		super.dismiss();
	}
	public class NameOptionsAdapter extends BaseAdapter{
		Context context;

		public NameOptionsAdapter(Context context, List<GoodsName> goodsNames) {
			this.context = context;
			this.goodsNames = goodsNames;
		}

		List<GoodsName> goodsNames;

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return this.goodsNames != null ? this.goodsNames.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return this.goodsNames != null ? this.goodsNames.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Only called for positions below getCount, so the list is non-null here.
			GoodsName re = goodsNames.get(position);
			if (re != null) {
				ViewHolder viewHolder;
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.select_item_text, null);
					viewHolder = new ViewHolder();
					x.view().inject(viewHolder, convertView);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				viewHolder.optionTV.setText(re.getGoodName());
			}
			return convertView;
		}

		private class ViewHolder {
			@ViewInject(R.id.select_item_tv_option)
			FontTextView optionTV;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int namesId = ((GoodsName) nameAdapter.getItem(position)).getId();
		String text = ((GoodsName) nameAdapter.getItem(position)).getGoodName();
		// The listener runs before dismiss, while the popup is still showing.
		if(onNameSelectedListener != null){
			onNameSelectedListener.onNameSelected(namesId, text);
		}
		dismiss();
	}
	public void setOnNameSelectedListener(OnNameSelectedListener onNameSelectedListener) {
		this.onNameSelectedListener = onNameSelectedListener;
	}

	private View conentView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This id is the same close icon wired in initView.
		case R.id.select_typy_iv_close:
			this.dismiss();
			break;

		default:
			break;
		}
	}
}
