/*
 * Shows confirmation dialogs for waybill actions and posts order-state changes to the server. Each
 * dialog method builds a fresh MyDialog and stores it in the shared dialog field. Its button
 * callbacks either start another activity or call one of the posting methods. CancelOrder,
 * SetGoodsFinish and SetSendGoods send the order and customer ids plus the logged-in user's token
 * and id, toast the server's message, and report success through the isSuccess callback given to
 * the constructor. SetPayment builds the same kind of request but hands the response to the
 * caller's own callback instead.
 */
package com.drabevo.owner.waybill;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.drabevo.owner.bean.BaseModel;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.Interface;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.now.wallet.CashiersActivity;
import com.drabevo.owner.user.schedulingmen.SchedulingmenListActivity;
import com.drabevo.owner.utils.ToastUtil;
import com.drabevo.owner.view.MyDialog;

import java.util.HashMap;
import java.util.Map;

public class WayBill_CommentMethed {
	private Context mContext;
	/**
	 * Holds only the most recently built dialog, since each dialog method overwrites it; the click
	 * handlers dismiss through their own parameter, not through this field.
	 */
	private MyDialog dialog;

	/**
	 * Called with true only when a posting request's response code is 4000; nothing here calls it
	 * with false, so the owner gets no signal when a request fails.
	 */
	Interface.isSuccess isSuccess;
	BaseModel model;

	public WayBill_CommentMethed(Context mContext,
			Interface.isSuccess isSuccess) {
		super();
		this.mContext = mContext;
		this.isSuccess = isSuccess;
	}

	/**
	 * Asks whether someone else should contact the vehicle owner next. The yes button (labelled as
	 * not needed) goes straight to CashiersActivity with PayType 2. The no button opens
	 * SchedulingmenListActivity with isSkip 2 and all the order details so a contact can be picked
	 * first. TotalCost travels under the key Amount in both paths.
	 */
	public void HintDialog(final int GoodsId, final String OrderNo,
			final String TotalCost, final String introduce, final int OrderId) {
		dialog = new MyDialog(mContext);
		dialog.setTitle("提醒");
		dialog.setInfo("后续调度是否需要其他人与车主联系？");
		dialog.setYes("不需要");
		dialog.setYesRGB("#999999");
		dialog.setNo("好的！");
		dialog.setOnFontButtoClickListener(new MyDialog.OnFontButtoClickListener() {

			@Override
			public void onYesFontButtoClick(MyDialog dialog) {
				dialog.dismiss();
				/**
				 * 不联系车主(直接支付)
				 */
				Intent pay = new Intent(mContext, CashiersActivity.class);
				pay.putExtra("OrderNo", OrderNo);
				pay.putExtra("Amount", TotalCost);
				pay.putExtra("OrderId", OrderId);
				pay.putExtra("PayType", 2);
				mContext.startActivity(pay);
			}

			@Override
			public void onNoFontButtoClick(MyDialog dialog) {
				dialog.dismiss();
				/**
				 * 联系车主（找出相对应的联系人）
				 */
				Intent Schedulingmen = new Intent(mContext,
						SchedulingmenListActivity.class);
				Schedulingmen.putExtra("isSkip", 2);
				Schedulingmen.putExtra("GoodsId", GoodsId);
				Schedulingmen.putExtra("OrderNo", OrderNo);
				Schedulingmen.putExtra("Amount", TotalCost);
				Schedulingmen.putExtra("introduce", introduce);
				Schedulingmen.putExtra("OrderId", OrderId);
				mContext.startActivity(Schedulingmen);
			}
		});
		dialog.show();
	}

	/**
	 * Confirms cancelling an order and warns that more than three cancellations hurt the user's
	 * credit; only the yes button calls CancelOrder with the same ids, while the no button just
	 * closes the dialog.
	 */
	public void CallCarDialog(final int OrderId, final String CustomerId) {
		dialog = new MyDialog(mContext);
		dialog.setTitle("取消运单超过3次会对您的信誉\n\n产生影响。确认要取消？");
		// Hides the info line so only the title shows.
		dialog.setNOIsInfo(View.GONE);
		dialog.setYes("是");
		dialog.setNo("否");
		dialog.setOnFontButtoClickListener(new MyDialog.OnFontButtoClickListener() {

			@Override
			public void onYesFontButtoClick(MyDialog dialog) {
				dialog.dismiss();
				/**
				 * 取消订单
				 */
				CancelOrder(OrderId, CustomerId);
			}

			@Override
			public void onNoFontButtoClick(MyDialog dialog) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Tells the user that platform support is reviewing the waybill; only the yes button is set
	 * up, so the no-button handler stays empty.
	 */
	public void IsVerifyDialog() {
		dialog = new MyDialog(mContext);
		dialog.setNoTitle();
		dialog.setInfo("平台客服正在审核运单，请耐心等待或主动联系客服处理，感谢您的合作！");
		dialog.setYes("确定");
		dialog.setNoCancel();
		dialog.setOnFontButtoClickListener(new MyDialog.OnFontButtoClickListener() {

			@Override
			public void onYesFontButtoClick(MyDialog dialog) {
				dialog.dismiss();
			}

			@Override
			public void onNoFontButtoClick(MyDialog dialog) {

			}
		});
		dialog.show();
	}

	/**
	 * 确认收货提示，确认后签收
	 */
	public void GoodsFinishDialog(final int OrderId, final String CustomerId) {
		// The buttons reverse the usual roles: the yes button is labelled cancel and only
		// dismisses, while the no button, labelled sign, calls SetGoodsFinish.
		dialog = new MyDialog(mContext);
		dialog.setTitle("确认收货？");
		dialog.setInfo("如果没有收到货物就确认[签收]，\n可能会造成货物损失，请您收到\n货物之后再确认签收。");
		dialog.setYes("取消");
		dialog.setNo("签收");
		dialog.setOnFontButtoClickListener(new MyDialog.OnFontButtoClickListener() {

			@Override
			public void onYesFontButtoClick(MyDialog dialog) {
				dialog.dismiss();
			}

			@Override
			public void onNoFontButtoClick(MyDialog dialog) {
				dialog
						.dismiss();
				SetGoodsFinish(OrderId, CustomerId);
			}
		});
		dialog.show();
	}

	/**
	 * Posts a cancellation for OrderId. UserInfo.loginBean must already be set, because its source
	 * supplies the token and the authenticating id, and a null bean would throw before any request
	 * is sent.
	 */
	public void CancelOrder(int OrderId, String CustomerId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("OrderId", OrderId);
		map.put("CustomerId", CustomerId);
		map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
		map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource()
				.getUserId());
		XUtilHttp.Post(UrlConstant.CancelOrder, map, new MyCallBack<BaseModel>() {

			@Override
			public void onSuccess(BaseModel result) {
				super.onSuccess(result);
				// The server message is toasted whatever the code, so a failed cancellation is
				// visible to the user even though isSuccess is not called.
				ToastUtil.show(mContext, result.getResultMessage(),
						Toast.LENGTH_LONG);
				if (result.getCode() == 4000) {
					isSuccess.IsSuccess(true);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Errors go only to MyCallBack's own handling; this class shows no toast and does
				// not call isSuccess for them.
				super.onError(ex, isOnCallback);
			}
		});
	}

	/**
	 * Marks the goods as received, using the same request shape and result handling as CancelOrder
	 * but sent to the SetGoodsFinish address.
	 */
	public void SetGoodsFinish(int OrderId, String CustomerId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("OrderId", OrderId);
		map.put("CustomerId", CustomerId);
		map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
		map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource()
				.getUserId());
		XUtilHttp.Post(UrlConstant.SetGoodsFinish, map,
				new MyCallBack<BaseModel>() {

					@Override
					public void onSuccess(BaseModel result) {
						super.onSuccess(result);
						ToastUtil.show(mContext, result.getResultMessage(),
								Toast.LENGTH_LONG);
						if (result.getCode() == 4000) {
							isSuccess.IsSuccess(true);
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						super.onError(ex, isOnCallback);
					}
				});
	}

	/**
	 * Same request and handling again, sent to SetSendGoods; no dialog in this class leads here,
	 * so callers invoke it directly.
	 */
	public void SetSendGoods(int OrderId, String CustomerId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("OrderId", OrderId);
		map.put("CustomerId", CustomerId);
		map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
		map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource()
				.getUserId());
		XUtilHttp.Post(UrlConstant.SetSendGoods, map,
				new MyCallBack<BaseModel>() {

					@Override
					public void onSuccess(BaseModel result) {
						super.onSuccess(result);
						ToastUtil.show(mContext, result.getResultMessage(),
								Toast.LENGTH_LONG);
						if (result.getCode() == 4000) {
							isSuccess.IsSuccess(true);
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						super.onError(ex, isOnCallback);
					}
				});
	}

	/**
	 * Unlike the other posts, CustomerId comes from the logged-in user rather than a parameter,
	 * and the caller's callback gets the raw result, so neither the toast nor isSuccess is
	 * involved.
	 */
	public void SetPayment(int OrderId, MyCallBack callback) {
		Map<String, Object> map = new HashMap<>();
		map.put("OrderId", OrderId);
		map.put("CustomerId", UserInfo.loginBean.getSource().getUserId());
		map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource()
				.getUserId());
		map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
		XUtilHttp.Post(UrlConstant.SetPayment, map, callback);
	}

}
