/*
 * Shows one cargo listing fetched from the server and lets the owner act on it. initViews reads
 * the intent extras flag, count, status and goodsstatusname to pick button labels and visibility,
 * then calls getGoodsInformation, which posts the listing Id with the login token and fills every
 * view, working out tax and total with BigDecimal. Values cached from that load (id, number,
 * weight, freight, photo URL) feed the click handler, which opens the photo, address lists,
 * freight editor, notify or select screens, or the delete flow. A RESULT_OK from the editor
 * reloads the listing and passes RESULT_OK on to the caller. Each request calls pb.onOff once
 * before it starts and once more in its success or error callback.
 */
package com.drabevo.owner.goods.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drabevo.owner.bean.GoodsDetailBean;
import com.drabevo.owner.bean.RequestSuccess;
import com.drabevo.owner.bean.SendToCarBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.find.car.MyDrawerLayout;
import com.drabevo.owner.goods.address.GoodsAddressActivity;
import com.drabevo.owner.goods.loadaddress.LoadAddressActivity;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.show.bigpic.ShowImageActivity;
import com.drabevo.owner.user.carry.WaitingCarsActivity;
import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontTextView;
import com.drabevo.owner.view.MyDialog;
import com.drabevo.owner.view.XCRoundRectImageView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 货源详情界面
 * 
 */
public class GoodsDetailActivity extends BaseActivity {
	@ViewInject(R.id.goods_detail_iv_photo)
	XCRoundRectImageView goodsPhotoIV;
	@ViewInject(R.id.goods_detail_btn_edit)
	FontButton editBTN;
	@ViewInject(R.id.goods_detail_time)
	FontTextView timeTV;
	@ViewInject(R.id.goods_detail_tv_no)
	FontTextView numTV;
	@ViewInject(R.id.goods_detail_tv_goods_name)
	FontTextView goodsNameTV;
	@ViewInject(R.id.goods_detail_tv_type)
	FontTextView typeTV;
	@ViewInject(R.id.goods_detail_tv_weight)
	FontTextView weightTV;
	@ViewInject(R.id.goods_detail_tv_start)
	FontTextView startTV;
	@ViewInject(R.id.goods_detail_tv_end)
	FontTextView endTV;
	@ViewInject(R.id.goods_detail_tv_publishdate)
	FontTextView publishTV;
	@ViewInject(R.id.goods_detail_tv_worth)
	FontTextView worthTV;
	@ViewInject(R.id.goods_detail_tv_freight)
	FontTextView freightTV;
	@ViewInject(R.id.goods_detail_tv_tallage)
	FontTextView tallageTV;
	@ViewInject(R.id.goods_detail_tv_profits)
	FontTextView profitsTV;
	@ViewInject(R.id.goods_detail_tv_total)
	FontTextView totalTV;
	@ViewInject(R.id.goods_details_tv_unload_count)
	FontTextView unloadCountTV;
	@ViewInject(R.id.goods_details_tv_load_count)
	FontTextView loadCountTV;
	@ViewInject(R.id.goods_detail_tv_controller)
	FontTextView controllerTV;
	@ViewInject(R.id.goods_detail_tv_remark)
	FontTextView remarkTV;
	@ViewInject(R.id.goods_detail_tv_car_type)
	FontTextView carTypeTV;
	@ViewInject(R.id.title_tv_title)
	FontTextView titleTV;
	@ViewInject(R.id.goods_detail_btn_select)
	FontButton selectBTN;
	@ViewInject(R.id.goods_detail_btn_look)
	FontButton lookBTN;
	@ViewInject(R.id.goods_state_tv)
	FontTextView goodsStateTV;
	@ViewInject(R.id.goods_details_ll_btn)
	LinearLayout btnLL;
	
	MyDialog dialog;
	/**
	 * When status is above zero, the other two are ignored and all action buttons are hidden;
	 * otherwise count above zero switches the screen to select and delete mode.
	 */
	int flag, count, status;// 由进入详情传递的标记
	String GoodsHeadimg;
	/**
	 * Null until the first load succeeds; the edit branch of onClick relies on this to ignore taps
	 * made too early.
	 */
	GoodsDetailBean.GoodsDetail goodsDetail;
	int goodsId;
	/**
	 * Filled only by a successful load and passed as extras to the freight editor; editFreight
	 * holds freight plus profits as an unformatted BigDecimal string.
	 */
	String num, weight, unitType, editFreight;
	String goodsStatusName  = "";
	
	/**
	 * Used both as the startActivityForResult code and as the requestCode extra for the freight
	 * editor.
	 */
	public static final int EDIT_FREIGHT = 2003;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_goods_detail_activity);
	}
	
	@Override
	protected void initViews() {
		titleTV.setText("货源详情");
		flag = getIntent().getIntExtra("flag", 0);
		count = getIntent().getIntExtra("count", 0);
		status = getIntent().getIntExtra("status", 0);
		goodsStatusName = getIntent().getStringExtra("goodsstatusname");
		
		// A null or empty status name falls back to the findingcar string resource.
		if(StringUtil.isEmpty(goodsStatusName) || "".equals(goodsStatusName))
		{
			goodsStateTV.setText(R.string.findingcar);
		}else
		{
			goodsStateTV.setText(goodsStatusName);
		}
		
		if(status > 0)
		{
			btnLL.setVisibility(View.GONE);
			editBTN.setVisibility(View.GONE);
		}else
		{
			// flag 1 labels the button for choosing a car owner; any other value labels it for
			// notifying owners.
			if(flag == 1)
			{
				selectBTN.setText("选择车主");
			}else
			{
				selectBTN.setText("通知车主");
			}
			// Runs after the flag check, so with count above zero the select label is always the
			// same whatever flag is; the look button becomes delete, matching the count branches
			// in onClick.
			if(count > 0)
			{
				editBTN.setVisibility(View.GONE);
				lookBTN.setText("删除货源");
				selectBTN.setText("选择车主");
			}
		}
		
		getGoodsInformation();
	}
	
	public void getGoodsInformation()
	{
		Map<String, Object> map = new HashMap<String, Object>();
		// Defaults to 0 when the caller put no Id extra.
		int Id = getIntent().getIntExtra("Id", 0);
		String Token = null;
		if (UserInfo.loginBean != null) {
			Token = UserInfo.loginBean.getSource().getAccessToken();
		};
		
		map.put("Id", Id);
		map.put("AccessToken", Token);
		// Unlike the token above, the user id is read without a null check on loginBean.
		map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource()
				.getUserId());
		// Toggles the progress indicator on; both callbacks toggle it again so it is switched off
		// once per request.
		pb.onOff();
		XUtilHttp.Post(UrlConstant.GoodsInformation, map,
				new MyCallBack<GoodsDetailBean>() {

					@Override
					public void onSuccess(GoodsDetailBean result) {
						super.onSuccess(result);
						pb.onOff();
						// Code 4000 is the success code; any other code only shows the server
						// message and leaves the views unchanged.
						if (result.getCode() == 4000) {
							// Caching these here is what makes the edit, address and photo clicks
							// carry real values; before this they hold 0 or null.
							goodsDetail = result.getSource();
							goodsId = result.getSource().getId();
							weight = result.getSource().getGoodsType().getUnitValue();
							unitType = result.getSource().getGoodsType().getUnit();
							GoodsHeadimg = result.getSource().getGoodsPhoto();
							ImageOptions imageOptions = new ImageOptions.Builder()
									.setLoadingDrawableId(R.drawable.goods)// 下载中显示的图片
									.setFailureDrawableId(R.drawable.goods)// 下载失败时显示的图片
									.setUseMemCache(true)
									// 是否使用缓存
									.setIgnoreGif(false)
									// 是否忽略GIF格式的图片
									.build();// 配置的imageOptions对象
							x.image().bind(goodsPhotoIV,
									result.getSource().getGoodsPhoto(),
									imageOptions);
							timeTV.setText(result.getSource().getCreateOn());
							numTV.setText(result.getSource().getGoodsNo());
							num = result.getSource().getGoodsNo();
							goodsNameTV.setText(result.getSource()
									.getGoodsName());
							typeTV.setText(result.getSource().getGoodsType()
									.getTypeName());
							weightTV.setText(StringUtil.appand(result
									.getSource().getGoodsType().getUnitValue(),
									result.getSource().getGoodsType().getUnit()));
							startTV.setText(result.getSource()
									.getStartAddress());
							endTV.setText(result.getSource().getEndAddress());
							publishTV.setText(result.getSource()
									.getPublishDate());
							// The integer counts are boxed to get a string, then suffixed with the
							// network-point label.
							unloadCountTV
									.setText(StringUtil
											.appand(Integer
													.valueOf(
															result.getSource()
																	.getDischargeCount())
													.toString(), " 卸货网点"));
							loadCountTV.setText(StringUtil
									.appand(Integer
											.valueOf(
													result.getSource()
															.getReceiptCount())
											.toString(), " 装货网点"));
							// A missing scheduler or remark is shown as 无 rather than left blank.
							if (result.getSource().getScheduler() != null) {
								controllerTV.setText(result.getSource()
										.getScheduler().getUserName());
							} else {
								controllerTV.setText("无");
							}
							if (result.getSource().getRemark() != null) {
								remarkTV.setText(result.getSource()
										.getRemark());
							} else {
								remarkTV.setText("无");
							}
							// Built from up to two attributes: the first value, then two spaces,
							// the second value and 米. For example, attributes A and 9.6 give "A
							// 9.6米"; a null or empty list leaves the text empty.
							String carType = "";
							if (result.getSource()
									.getGoodsCommonAttribute() != null
									&& result.getSource()
											.getGoodsCommonAttribute().size() > 0) {
								carType = result
										.getSource()
										.getGoodsCommonAttribute()
										.get(0)
										.getAttributeValue();
								if (result.getSource()
										.getGoodsCommonAttribute().size() > 1) {
									carType = StringUtil.appand(carType, "  ", 
											result.getSource().getGoodsCommonAttribute().get(1).getAttributeValue(), 
											"米");
								}
							}
							carTypeTV.setText(carType);

							BigDecimal worth = new BigDecimal(result.getSource()
									.getWorth());
							double Invoice = result.getSource().getInvoiceType();
							BigDecimal Zero = new BigDecimal("0");
							BigDecimal freight = new BigDecimal(result.getSource()
									.getAmount());
							// Profits are rounded to 2 places HALF_UP before any sum, so the tax
							// and total use the rounded figure.
							BigDecimal profits = new BigDecimal(result.getSource()
									.getProfits()).setScale(2, BigDecimal.ROUND_HALF_UP);
							// Tax is charged on freight plus profits, not on freight alone. With
							// freight 1000, profits 50 and an invoice rate of 0.1, tFreight is
							// 1050.00, tallage rounds to 105.00 and total is 105.00 + 1000 + 50.00
							// = 1155.00.
							BigDecimal tFreight = freight.add(profits);
							BigDecimal tallage = tFreight.multiply(new BigDecimal(Invoice)).setScale(2, BigDecimal.ROUND_HALF_UP);
							BigDecimal total = tallage.add(freight).add(profits)
									.setScale(2, BigDecimal.ROUND_HALF_UP);
							DecimalFormat df = new DecimalFormat("#,##0.00");
							worthTV.setText(StringUtil.appand(df.format(worth), "元"));
							freightTV.setText(StringUtil.appand(df.format(freight),
									"元"));
							// The rate is shown through Double.toString of rate times 100, and
							// tallage through BigDecimal.toString, so neither follows the #,##0.00
							// grouping pattern used for the other amounts.
							String invoice = Double.valueOf(result.getSource().getInvoiceType()*100).toString();
							tallageTV.setText(StringUtil.appand("(", invoice, "%)", tallage.toString(),
									"元"));
							totalTV.setText(StringUtil.appand(df.format(total), "元"));
							// The profit percentage comes from the logged-in user's rate, not from
							// the goods record.
							String rateStr = Double.valueOf(UserInfo.loginBean.getSource().getRate()*100).toString();
							profitsTV.setText(StringUtil.appand("(", rateStr, "%)",
									profits.toString(), "元"));
							editFreight = freight.add(profits).toString();
						} else {
							Toast.makeText(getBaseContext(),
									result.getResultMessage(), Toast.LENGTH_SHORT)
									.show();
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						super.onError(ex, isOnCallback);
						pb.onOff();
					}
				});
	}

	/**
	 * xUtils binds this single handler to the seven listed view ids.
	 */
	@Event(type = View.OnClickListener.class, value = { R.id.title_iv_back,
			R.id.goods_detail_iv_photo, R.id.goods_details_rl_load,
			R.id.goods_details_rl_unload, R.id.goods_detail_btn_edit,
			R.id.goods_detail_btn_select, R.id.goods_detail_btn_look })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_back:
			finish();
			break;
		case R.id.goods_detail_iv_photo:
			Intent HeadIntent = new Intent(GoodsDetailActivity.this,
					ShowImageActivity.class);
			// GoodsHeadimg is null if the photo is tapped before the load finishes.
			HeadIntent.putExtra("url", GoodsHeadimg);
			startActivity(HeadIntent);
			break;
		case R.id.goods_details_rl_load:
			Intent loadAddressIntent = new Intent(GoodsDetailActivity.this,
					LoadAddressActivity.class);
			// Both address screens get flag 1 and goodsId, which is still 0 until the load
			// succeeds.
			loadAddressIntent.putExtra("flag", 1);
			loadAddressIntent.putExtra("GoodsId", goodsId);
			startActivity(loadAddressIntent);
			break;
		case R.id.goods_details_rl_unload:
			Intent unloadAddressIntent = new Intent(GoodsDetailActivity.this,
					GoodsAddressActivity.class);
			unloadAddressIntent.putExtra("flag", 1);
			unloadAddressIntent.putExtra("GoodsId", goodsId);
			startActivity(unloadAddressIntent);
			break;
		// This case reads goodsDetail, which is only set after a successful load, so the tap does
		// nothing before that. The requestCode extra and the startActivityForResult code are the
		// same value, EDIT_FREIGHT.
		case R.id.goods_detail_btn_edit:
			if (goodsDetail == null) {
				break;
			}
			Intent editIntent = new Intent(GoodsDetailActivity.this,
					GoodsFreightActivityNew.class);
			editIntent.putExtra("requestCode", EDIT_FREIGHT);
			editIntent.putExtra("num", num);
			editIntent.putExtra("Id", goodsId);
			editIntent.putExtra("weight", weight);
			editIntent.putExtra("type", unitType);
			editIntent.putExtra("freight", editFreight);
			editIntent.putExtra("InvoiceTypeId", goodsDetail.getInvoiceTypeId());
			editIntent.putExtra("InvoiceType", goodsDetail.getInvoiceType());
			startActivityForResult(editIntent, EDIT_FREIGHT);
			break;
		case R.id.goods_detail_btn_select:
			// With an existing count, opens the list of waiting cars for this listing; otherwise
			// asks the server to notify car owners.
			if(count > 0)
			{
				Intent selectIntent = new Intent(GoodsDetailActivity.this, WaitingCarsActivity.class);
				selectIntent.putExtra("GoodsId", goodsId);
				startActivity(selectIntent);
			}else
			{
				pushToCars(goodsId);
			}
			break;
		case R.id.goods_detail_btn_look:
			// With an existing count, the button deletes after a confirmation dialog; otherwise it
			// opens the car search drawer screen.
			if(count > 0)
			{
				warningDelete(goodsId);
			}else
			{
				Intent carIntent = new Intent(GoodsDetailActivity.this, MyDrawerLayout.class);
				startActivity(carIntent);
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 推送所需车辆
	 */
	public void pushToCars(int goodsId)
	{
		// The user id is sent twice, as CustomerId and as AuthenticationCustomerId.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("CustomerId", UserInfo.loginBean.getSource().getUserId());
		map.put("GoodsId", goodsId);
		map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
		map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
		pb.onOff();
		XUtilHttp.Post(UrlConstant.CarOwners, map, new MyCallBack<SendToCarBean>() {

			@Override
			public void onSuccess(SendToCarBean result) {
				super.onSuccess(result);
				pb.onOff();
				// The server message is shown for every code; only 4000 marks the result OK, and
				// the screen stays open.
				Toast.makeText(getBaseContext(), result.getResultMessage(), Toast.LENGTH_SHORT).show();
				if(result.getCode() == 4000)
				{
					setResult(RESULT_OK);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				pb.onOff();
			}
		});
	}
	
	
	/**
	 * 删除货源
	 * @param id 货物ID
	 */
	public void removeGoods(int id)
	{
		// Deletion goes through GoodsNet rather than XUtilHttp; on code 4000 the success dialog
		// takes over and closes the screen.
		GoodsNet goodsNet = new GoodsNet();
		pb.onOff();
		goodsNet.removeGoods(id, UserInfo.loginBean.getSource().getUserId(), 
				UserInfo.loginBean.getSource().getAccessToken(), new MyCallBack<RequestSuccess>() {
			
			@Override
			public void onSuccess(RequestSuccess result) {
				super.onSuccess(result);
				pb.onOff();
				Toast.makeText(getBaseContext(), result.getResultMessage(), Toast.LENGTH_SHORT).show();
				if(result.getCode() == 4000)
				{
					showDialogDeleteSuccess();
				}
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				pb.onOff();
			}
		});
	}
	
	
	/**
	 * 删除货源成功提示
	 */
	public void showDialogDeleteSuccess()
	{
		// The dialog has no cancel button, so the only exit is confirming, which sets RESULT_OK
		// and finishes so the caller can refresh its list.
		dialog = new MyDialog(this);
		dialog.setNoTitle();
		dialog.setNoCancel();
		dialog.setInfo("删除货源成功！");
		dialog.setYes("确定");
		dialog.setOnFontButtoClickListener(new MyDialog.OnFontButtoClickListener() {
			
			@Override
			public void onYesFontButtoClick(MyDialog dialog) {
				dialog.dismiss();
				setResult(RESULT_OK);
				finish();
			}
			
			@Override
			public void onNoFontButtoClick(MyDialog dialog) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	
	/**
	 * 删除货源前的警告
	 */
	public void warningDelete(final int goodsId)
	{
		// Reuses the dialog field, replacing any earlier dialog reference.
		dialog = new MyDialog(this);
		dialog.setInfo("删除货源后，车主将无法看到您的用车需求，如需要用车需要再次发布货源");
		dialog.setNoTitle();
		dialog.setYes("删除");
		dialog.setNo("取消");
		dialog.setOnFontButtoClickListener(new MyDialog.OnFontButtoClickListener() {
			
			@Override
			public void onYesFontButtoClick(MyDialog dialog) {
				// The request is started before the dialog is dismissed; its result arrives later
				// through removeGoods' callback.
				removeGoods(goodsId);
				dialog.dismiss();
			}
			
			@Override
			public void onNoFontButtoClick(MyDialog dialog) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked; only the freight editor is started for a result, so any
		// OK return reloads the listing and passes OK up to the caller.
		if (resultCode == RESULT_OK) {
			getGoodsInformation();
			setResult(RESULT_OK);
		}
	}
	
	@Override
	public void finish() {
		// Clears static adapters and selections held by both address screens so they start empty
		// the next time they open; placing this in finish covers the back arrow and the delete
		// dialog alike.
		LoadAddressActivity.adapter = null;
		LoadAddressActivity.selectedAddresses = null;
		GoodsAddressActivity.adapter = null;
		GoodsAddressActivity.selectedAddressList = null;
		super.finish();
	}

}
