/*
 * Shows and edits the signed-in user's profile. On setup it posts the login's phone, role and
 * token to the customer-info endpoint and fills the name, gender, phone and head image from the
 * reply. It also colours the role badge from the certification state and writes a QR image of the
 * mobile number to a file on a worker thread. Row clicks open pickers, editors and authentication
 * screens. onActivityResult uploads a newly picked head photo as Base64 and reloads the profile
 * after the gender editor returns. Audit, IsAuthentication and sex are shared between the reply
 * handler and the click routing.
 */
package com.drabevo.owner.user.self;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.drabevo.owner.bean.CustomerInfoBean;
import com.drabevo.owner.bean.UploadImageBean;
import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.show.bigpic.ShowImageActivity;
import com.drabevo.owner.tool.FileTool;
import com.drabevo.owner.tool.activity.SelectPicActivity;
import com.drabevo.owner.user.authentication.EnterprisePersonAuthenticationActivity;
import com.drabevo.owner.user.authentication.MotorcadeAuthenticationActivity;
import com.drabevo.owner.user.authentication.MotorcadeSuccessActivity;
import com.drabevo.owner.user.authentication.PersonAuthenticationActivity;
import com.drabevo.owner.utils.PhotoUtil;
import com.drabevo.owner.view.CircleImageViewNew;
import com.drabevo.owner.view.FontTextView;
import com.drabevo.zxing.code.QRCodeUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class InformationActivity extends BaseActivity {
	@ViewInject(R.id.title_tv_title)
	FontTextView titleTv;
	@ViewInject(R.id.information_civ_head)
	CircleImageViewNew headIV;// 头像
	@ViewInject(R.id.information_tv_name)
	FontTextView nameTV;// 名字
	@ViewInject(R.id.information_tv_sex)
	FontTextView sexTV;// 性别
	@ViewInject(R.id.information_tv_phone)
	FontTextView phoneTV;// 手机号码
	@ViewInject(R.id.information_tv_promotion)
	FontTextView promotionTV;
	@ViewInject(R.id.information_iv_barcode)
	ImageView QRIV;// 二维码
	@ViewInject(R.id.information_tv_role)
	FontTextView roleTV;
	@ViewInject(R.id.information_iv_role)
	FontTextView roleIV;
	@ViewInject(R.id.information_iv_head_arrow)
	ImageView arrowIV;
	String HeadImg;//头像地址
	Bitmap Headbitmap;//头像bitmap
	String Headpath;//头像存储地址(手机)
	String ExtensionName;//文件扩展名
	String filePath;// 二维码地址
	/**
	 * Audit is copied from DataConstant.Certification in initData; IsAuthentication comes with the
	 * customer info and is 0 until it has loaded.
	 */
	int roleId,  IsAuthentication, Audit;
	/**
	 * Request code for the gender editor; onActivityResult matches it to refetch the profile,
	 * which refreshes both sexTV and the sex field passed on the next edit.
	 */
	public final int EDIT_SEX = 2007;
	/**
	 * Gender from the latest server reply; null until the first reply arrives, and sent as the
	 * "sex" extra when the gender editor opens.
	 */
	String sex = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_information_activity);
	}

	@Override
	protected void initViews() {
		titleTv.setText("个人资料");
		initData();
		// setRole runs after initData so it sees the copied Audit value; the customer-info reply
		// calls it again.
		setRole();
		createQR();
	}

	private void setRole() {
		// Only an Audit of 3 gets the blue badge with white text; every other value, including the
		// default 0, gets gray with dark text.
		if (Audit == 3) {
			roleIV.setBackgroundResource(R.drawable.shape_blue_round);
			roleIV.setTextColor(Color.parseColor("#ffffff"));
		} else {
			roleIV.setBackgroundResource(R.drawable.shape_gray_round);
			roleIV.setTextColor(Color.parseColor("#333333"));
		}
	}

	private void initData() {
		getCustomerInfo();
		// roleId decides which authentication screen the ID-card row opens.
		roleId = UserInfo.loginBean.getSource().getRoleId();
		Audit = DataConstant.Certification;
	}

	//生成二维码
	private void createQR() {
		// 一级目录
		filePath = FileTool.getFileRoot(this) + File.separator + "qr"
				+ System.currentTimeMillis() + ".jpg";
		// filePath is assigned on the UI thread before the worker starts, and each call builds a
		// new name from "qr", the current millis and ".jpg" under the app's file root.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the UI thread so encoding and saving the 800 by 800 image does not
				// block the screen; the login mobile number is the encoded content and the
				// launcher icon bitmap is passed along.
				boolean created = QRCodeUtil.createQRImage(
						UserInfo.loginBean.getSource().getMobile(), 800, 800,
						BitmapFactory.decodeResource(getResources(),
								com.drabevo.calendar.R.drawable.ic_launcher), filePath);
				// The file is decoded and shown only when createQRImage reports success; on
				// failure QRIV keeps its previous image.
				if (created) {
					// ImageView updates must happen on the main thread, hence runOnUiThread.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							QRIV.setImageBitmap(BitmapFactory
									.decodeFile(filePath));
						}
					});
				}
			}
		}).start();
	}
	
	//获取用户信息
	public void getCustomerInfo() {
		pb.onOff();
		String phone = UserInfo.loginBean.getSource().getMobile();
		// This local roleId shadows the field but reads the same login source.
		int roleId = UserInfo.loginBean.getSource().getRoleId();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Phone", phone);
		map.put("RoleId", roleId);
		map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
		map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource()
				.getUserId());
		XUtilHttp.Post(UrlConstant.AchieveCustomerInformation, map,
				new MyCallBack<CustomerInfoBean>() {
					@Override
					public void onSuccess(CustomerInfoBean result) {
						super.onSuccess(result);
						pb.onOff();
						// A null head image URL leaves headIV untouched, so a locally set photo or
						// the layout default stays.
						if (result.getSource().getHeadImage() != null) {
							HeadImg=result.getSource().getHeadImage();
							headIV.setImageUrl(HeadImg);
						}
						setRole();
						// IsAuthentication is known only from here on; the ID-card row reads it
						// for role 10 with Audit 3.
						IsAuthentication=result.getSource().getAuthentication();
						nameTV.setText(result.getSource().getRealName());
						sexTV.setText(result.getSource().getGender());
						sex=result.getSource().getGender();
						phoneTV.setText(result.getSource().getPhone());
						// The promotion row also shows the reply's phone number.
						promotionTV.setText(result.getSource().getPhone());
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						super.onError(ex, isOnCallback);
					}
				});
	}

	@Event(type=View.OnClickListener.class,value={R.id.title_iv_back,R.id.information_rl_head,R.id.information_rl_sex,R.id.information_rl_idcard,R.id.information_rl_phone,R.id.information_rl_promotion})
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_back:
			finish();
			break;
		case R.id.information_rl_head:{
			Intent intent = new Intent(this, SelectPicActivity.class);
			this.startActivityForResult(intent, DataConstant.TO_SELECT_PHOTO);
			break;
		}
		case R.id.information_rl_sex:{
			Intent editSexIntent = new Intent(this, EditSexActivity.class);
			editSexIntent.putExtra("sex", sex);
			startActivityForResult(editSexIntent, EDIT_SEX);
			break;
		}
		case R.id.information_rl_idcard:{
			// Role 9 always opens personal authentication. Role 10 with Audit 3 opens the success
			// screen when IsAuthentication is 3, and motorcade authentication otherwise. Role 10
			// with any other Audit opens enterprise authentication. Any other role does nothing.
			if(roleId==9){
				Intent authenticationIntent = new Intent(this,PersonAuthenticationActivity.class);
				startActivity(authenticationIntent);
			}else if(roleId==10){
				if(Audit==3){
					if(IsAuthentication==3){
						Intent MotorcadeSuccessIntent = new Intent(this,MotorcadeSuccessActivity.class);
						startActivity(MotorcadeSuccessIntent);
					}else{
						Intent MotorcadeIntent = new Intent(this,MotorcadeAuthenticationActivity.class);
						startActivity(MotorcadeIntent);
					}
				}else{
					Intent EnterprisePersonAuthenticationIntent = new Intent(this,EnterprisePersonAuthenticationActivity.class);
					startActivity(EnterprisePersonAuthenticationIntent);
				}
			}
			break;
		}
		case R.id.information_rl_phone:{
			Intent updatePhoneIntent = new Intent(this,CheckPhoneActivity.class);
			startActivity(updatePhoneIntent);
			break;
		}
		case R.id.information_rl_promotion:{
			Intent showImage = new Intent(this,ShowImageActivity.class);
			// Hands the QR file path to the image viewer together with QRScan set to 1.
			showImage.putExtra("path", filePath);
			showImage.putExtra("QRScan", 1);
			startActivity(showImage);
			break;
		}
		default:
			break;
		}
	}
	//上传图片
	public void uploadPictrue(String fileData) {
		Map<String, Object> map = new HashMap<String, Object>();
		// ExtensionName is read from the field, so it must be set before this call;
		// onActivityResult does so just before uploading.
		map.put("FileData", fileData);
		map.put("ExtensionName",ExtensionName);
		map.put("BucketName", "customer");
		map.put("Phone", UserInfo.loginBean.getSource().getMobile());
		// CustomerId and AuthenticationCustomerId both carry the login user id.
		map.put("CustomerId", UserInfo.loginBean.getSource().getUserId());
		map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
		map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource()
				.getUserId());
		pb.onOff();
		XUtilHttp.Post(UrlConstant.UploadImage, map,
				new MyCallBack<UploadImageBean>() {
					@Override
					public void onSuccess(UploadImageBean result) {
						super.onSuccess(result);
						pb.onOff();
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						super.onError(ex, isOnCallback);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored for both request codes, while
		// super.onActivityResult is still called in every case.
		if (resultCode == RESULT_OK) {
			if (requestCode == DataConstant.TO_SELECT_PHOTO) {
				if (data != null) {
					Headpath = data.getStringExtra("photo_path");
					// The picked file is loaded through getSmallBitmap with a 600 by 600 limit,
					// and that bitmap is both encoded for upload and displayed.
					Headbitmap = PhotoUtil.getSmallBitmap(Headpath, 600, 600);
					String base64=PhotoUtil.bitmapToBase64(Headbitmap);
					ExtensionName=StringUtil.getExtend(Headpath);
					uploadPictrue(base64);
					// The new head is shown at once, without waiting for the upload reply.
					headIV.setImageBitmap(Headbitmap);
				}
			}
			// Refetching the profile makes the gender row and the sex field reflect the server's
			// current value.
			if(requestCode==EDIT_SEX){
				getCustomerInfo();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Headbitmap is set only from a picked photo; the isRecycled check avoids recycling twice,
		// and nulling the field stops later use of the freed bitmap.
		if (Headbitmap != null && Headbitmap.isRecycled() == false) {
			Headbitmap.recycle();
			Headbitmap = null;
		}
		System.gc();
	}
}
