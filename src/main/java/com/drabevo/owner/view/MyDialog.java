/*
 * Builds a yes/no dialog: initView inflates a title, message, two buttons and a divider into the
 * window, the setters change their text, color or visibility, and onClick routes each button to
 * the one registered OnFontButtoClickListener, passing the dialog itself.
 */
package com.drabevo.owner.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.drabevo.owner.main.R;

public class MyDialog extends Dialog implements android.view.View.OnClickListener {
	FontTextView titleTv;
	
	FontTextView infoTv;
	FontButton yesBtn;
	FontButton noBtn;
	ImageView partition;
	OnFontButtoClickListener onFontButtoClickListener;

	/**
	 * Unlike the one-argument constructor, this one does not call initView, and every setter uses
	 * the views initView looks up, so a caller using this theme constructor must call initView
	 * before any setter.
	 */
	public MyDialog(Context context, int theme) {
		super(context, theme);
	}

	public MyDialog(Context context) {
		super(context);
		initView(context);
	}

	public void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_mydialog, null);
		titleTv = (FontTextView) view.findViewById(R.id.tv_titli_layout_mydialog);
		infoTv = (FontTextView) view.findViewById(R.id.tv_info_layout_mydialog);
		yesBtn = (FontButton) view.findViewById(R.id.btn_yes_layout_mydialog);
		noBtn = (FontButton) view.findViewById(R.id.btn_no_layout_mydialog);
		partition=(ImageView) view.findViewById(R.id.view_partition_layout);
		yesBtn.setOnClickListener(this);
		noBtn.setOnClickListener(this);
		// Window features have to be requested before content is set, so this call must stay ahead
		// of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setContentView(view);
	}
	public void setTitle(String titile){
		titleTv.setText(titile);
	}
	public void setInfo(String info){
		infoTv.setText(info);
	}
	public void setYes(String yes){
		yesBtn.setText(yes);
	}
	/**
	 * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
	 * IllegalArgumentException for a string it cannot parse.
	 */
	public void setYesRGB(String RGB){
		yesBtn.setTextColor(Color.parseColor(RGB));
	}
	public void setNo(String no){
		noBtn.setText(no);
	}
	/**
	 * 
	 * @param Isgone View .GONE  or View. VISIBLE
	 */
	public void setNOIsGone(int Isgone){
		noBtn.setVisibility(Isgone);
	}
	public void setNOIsInfo(int Isgone){
		infoTv.setVisibility(Isgone);
	}
	public void setNoTitle(){
		titleTv.setVisibility(View.GONE);
	}
	/**
	 * Hides the divider along with the no button, whereas setNOIsGone hides only the button.
	 */
	public void setNoCancel(){
		partition.setVisibility(View.GONE);
		noBtn.setVisibility(View.GONE);
	}
	@Override
	public void onClick(View v) {
		// Neither branch dismisses the dialog, and with no listener set a click does nothing, so
		// closing is left to the listener through the dialog it is passed.
		switch (v.getId()) {
		case R.id.btn_yes_layout_mydialog:
			if(onFontButtoClickListener!=null){
				onFontButtoClickListener.onYesFontButtoClick(this);
			}
			break;
		case R.id.btn_no_layout_mydialog:
			if(onFontButtoClickListener!=null){
				onFontButtoClickListener.onNoFontButtoClick(this);
			}
			break;
		}
	}
	public void setOnFontButtoClickListener(OnFontButtoClickListener onFontButtoClickListener) {
		this.onFontButtoClickListener = onFontButtoClickListener;
	}

	public interface OnFontButtoClickListener {
		public void onNoFontButtoClick(MyDialog dialog);

		public void onYesFontButtoClick(MyDialog dialog);
	}
}
