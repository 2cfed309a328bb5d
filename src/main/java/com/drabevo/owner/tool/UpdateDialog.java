/*
 * Provides an update-prompt dialog with a title, an HTML body and yes and no buttons. Button
 * clicks are forwarded to an optional OnFontButtoClickListener, which also receives the dialog.
 * The dialog never dismisses itself, so the listener must do so.
 */
package com.drabevo.owner.tool;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontTextView;

public class UpdateDialog extends Dialog implements OnClickListener {
	FontTextView Title, Content;
	FontButton yesBtn, noBtn;
	ImageView partition;
	OnFontButtoClickListener onFontButtoClickListener;

	/**
	 * This constructor skips initView, so initView must be called before any setter, or the fields
	 * stay null.
	 */
	public UpdateDialog(Context context, int theme) {
		super(context, theme);
	}

	public UpdateDialog(Context context) {
		super(context);
		initView(context);
	}

	public void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.update_dialog, null);
		Title = (FontTextView) view.findViewById(R.id.update_dialog_title);
		Content = (FontTextView) view.findViewById(R.id.update_dialog_content);
		yesBtn = (FontButton) view.findViewById(R.id.update_dialog_btn_yes);
		noBtn = (FontButton) view.findViewById(R.id.update_dialog_btn_no);
		partition = (ImageView) view
				.findViewById(R.id.update_dialog_view_partition);
		yesBtn.setOnClickListener(this);
		noBtn.setOnClickListener(this);
		// The title feature must be requested before content is set; Android rejects feature
		// requests after setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setContentView(view);
	}

	/**
	 * Overloads Dialog.setTitle for String arguments and writes the in-layout title, since the
	 * window has no title bar.
	 */
	public void setTitle(String titile) {
		Title.setText(titile);
	}

	public void setContent(String content) {
		// The text is parsed as HTML, so tags such as <br> format the body and bare angle brackets
		// may disappear.
		Content.setText(Html.fromHtml(content));
	}

	public void setYes(String yes) {
		yesBtn.setText(yes);
	}

	public void setNo(String no) {
		noBtn.setText(no);
	}
	
	public void setNoCancel(){
		// Leaves only the yes button, so the user can only proceed.
		noBtn.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// A click with no listener set does nothing, and the dialog stays open.
		switch (v.getId()) {
		case R.id.update_dialog_btn_yes:
			if (onFontButtoClickListener != null) {
				onFontButtoClickListener.onYesFontButtoClick(this);
			}
			break;
		case R.id.update_dialog_btn_no:
			if (onFontButtoClickListener != null) {
				onFontButtoClickListener.onNoFontButtoClick(this);
			}
			break;

		default:
			break;
		}
	}

	public interface OnFontButtoClickListener {
		public void onYesFontButtoClick(UpdateDialog dialog);

		public void onNoFontButtoClick(UpdateDialog dialog);
	}

	public void setOnFontButtoClickListener(
			OnFontButtoClickListener onFontButtoClickListener) {
		this.onFontButtoClickListener = onFontButtoClickListener;
	}

}
