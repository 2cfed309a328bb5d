/*
 * Supplies the invoice-type and payment-type lists to an OnGetData callback, either from a network
 * POST or from JSON saved on the device. Utils.isCacheDataFailure decides, per key, whether the
 * stored copy must be refetched. A response with code 4000 has its raw JSON saved under that key
 * for later calls. Invoice types also keep the parsed bean in the shared static
 * DataConstant.InvoiceTypes, which skips both disk and network on later calls. Network results
 * arrive later through the xUtils callback, while stored results are delivered before the method
 * returns.
 */
package com.drabevo.owner.tool;

import android.content.Context;

import com.drabevo.owner.bean.CommenBean;
import com.drabevo.owner.bean.InvoiceTypesBean;
import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.lib.tool.GsonTool;
import com.drabevo.owner.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

public class CacheManager {
	private final String InvoiceTypes="cash_InvoiceTypes";
	private final String PAYMENTTYPE="cash_PaymentType";

	public void getInvoiceTypes(final Context context,
			final OnGetData onGetData) {
		// Once the static holds a bean, it is returned without checking cache age or contacting
		// the server.
		if (DataConstant.InvoiceTypes != null) {
			onGetData.onSuccess(DataConstant.InvoiceTypes);
		} else {
			if (Utils.isCacheDataFailure(context, InvoiceTypes)) {
				Map<String, Object> params = new HashMap<String, Object>();
				// Requires a logged-in user, because loginBean and its source are dereferenced
				// before the request is built.
				params.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
				params.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
				XUtilHttp.Post(UrlConstant.InvoiceTypes, params,
						new Callback.CommonCallback<String>() {

							@Override
							public void onSuccess(String result) {
								InvoiceTypesBean bean = GsonTool.fromJson(
										result, InvoiceTypesBean.class);
								// Only code 4000 is saved and delivered; any other code is
								// reported as a failure.
								if (bean.getCode() == 4000) {
									// The raw JSON string is stored rather than the bean, so the
									// stored-copy branch must parse it again.
									Utils.saveObject(context,
											result, InvoiceTypes);
									DataConstant.InvoiceTypes = bean;
									onGetData.onSuccess(bean);
								} else {
									onGetData.onFailed();
								}
							}

							@Override
							public void onError(Throwable ex,
									boolean isOnCallback) {
								onGetData.onFailed();
							}

							// A cancelled request reports neither success nor failure, so the
							// caller gets no callback at all.
							@Override
							public void onCancelled(CancelledException cex) {

							}

							@Override
							public void onFinished() {

							}
						});

			} else {
				String result = (String) Utils
						.readObject(context, InvoiceTypes);
				InvoiceTypesBean bean = GsonTool.fromJson(result,
						InvoiceTypesBean.class);
				// The static is assigned even when parsing yields null, so the next call goes back
				// through the staleness check.
				DataConstant.InvoiceTypes = bean;
				if (bean != null) {
					onGetData.onSuccess(bean);
				} else {
					onGetData.onFailed();
				}
			}
		}
	}
	
	

	
	public void getPaymentType(final Context context,
			final OnGetData onGetData) {
		// No in-memory copy is kept for payment types, so each call that uses the stored copy
		// reads and parses it again.
		if (Utils.isCacheDataFailure(context, PAYMENTTYPE)) {
			XUtilHttp.Post(UrlConstant.PaymentType,
					new Callback.CommonCallback<String>() {

						@Override
						public void onSuccess(String result) {
							CommenBean bean = GsonTool.fromJson(result,
									CommenBean.class);
							if (bean.getCode() == 4000) {
								Utils.saveObject(context,
										result, PAYMENTTYPE);
								onGetData.onSuccess(bean);
							} else {
								onGetData.onFailed();
							}
						}

						@Override
						public void onError(Throwable ex,
								boolean isOnCallback) {
							onGetData.onFailed();
						}

						@Override
						public void onCancelled(CancelledException cex) {

						}

						@Override
						public void onFinished() {

						}
					});
			
		} else {
			String result = (String) Utils
					.readObject(context, PAYMENTTYPE);
			CommenBean bean = GsonTool.fromJson(result,
					CommenBean.class);
			if (bean != null) {
				onGetData.onSuccess(bean);
			} else {
				onGetData.onFailed();
			}
		}
	}

	
	
	/**
	 * Results arrive as Object: an InvoiceTypesBean from getInvoiceTypes and a CommenBean from
	 * getPaymentType, so callers cast according to the method they called.
	 */
	public interface OnGetData {
		public void onSuccess(Object object);

		public void onFailed();
	}

}
