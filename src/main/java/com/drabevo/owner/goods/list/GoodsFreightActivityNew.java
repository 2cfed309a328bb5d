/*
 * setContentView in onCreate triggers view injection and then initViews, which reads the intent,
 * fills the header and loads the invoice types asynchronously into radio buttons. Every keystroke
 * and every invoice choice runs count(), which recomputes the amounts into fields and into the
 * detail line. The confirm button reruns count() and goes on only when it reports a positive
 * freight; it then either posts the new freight or returns the figures as extras to the caller.
 * The amounts are BigDecimal, rounded half-up to two decimals at each step.
 */
package com.drabevo.owner.goods.list;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.drabevo.owner.bean.InvoiceTypesBean;
import com.drabevo.owner.bean.RequestSuccess;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.CacheManager;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.view.FontEditText;
import com.drabevo.owner.view.FontTextView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The freight screen: the user enters the carrier's freight for the goods' quantity and picks an invoice type.
 * The platform deposit is the freight times the user's rate, the service fee is (freight + deposit) times the
 * invoice rate, as GoodsDetailActivity shows them. Opened by AddGoodsFragment, it hands the figures back; opened by
 * GoodsDetailActivity with requestCode 2003, it saves the new freight of that goods (GoodsEditAmount).
 */
public class GoodsFreightActivityNew extends BaseActivity implements TextWatcher {
	@ViewInject(R.id.title_tv_title)
	FontTextView titleTV;
	@ViewInject(R.id.goods_freight_tv_goods)
	FontTextView goodsTV;
	@ViewInject(R.id.goods_freight_tv_old)
	FontTextView oldTV;
	@ViewInject(R.id.goods_freight_et_amount)
	FontEditText amountET;
	@ViewInject(R.id.goods_freight_rg_invoice)
	RadioGroup invoiceRG;
	@ViewInject(R.id.goods_freight_tv_detail)
	FontTextView detailTV;

	/** GoodsDetailActivity.EDIT_FREIGHT: the request code that opens this screen to change a goods' freight. */
	static final int EDIT_FREIGHT = GoodsDetailActivity.EDIT_FREIGHT;

	/**
	 * Taken from the intent extra "requestCode", or 0 when absent, it decides both the header and
	 * what confirm does.
	 */
	int requestCode;
	int invoiceTypeId;
	/**
	 * Only count() writes these. onClick and editAmount read them right after count() has returned
	 * true, so they match the current input.
	 */
	BigDecimal profits, tallage, total, tFreight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_goods_freight_activity);
	}

	@Override
	protected void initViews() {
		Intent intent = getIntent();
		requestCode = intent.getIntExtra("requestCode", 0);
		invoiceTypeId = intent.getIntExtra("InvoiceTypeId", 0);
		if (requestCode == EDIT_FREIGHT) {
			titleTV.setText("修改运费");
			goodsTV.setText(StringUtil.appand(intent.getStringExtra("num"), "  ",
					intent.getStringExtra("weight"), intent.getStringExtra("type")));
			oldTV.setVisibility(View.VISIBLE);
			oldTV.setText(StringUtil.appand("原运费", intent.getStringExtra("freight"), "元"));
		} else {
			titleTV.setText("运费");
			// The quantity is shown without trailing zeros: a UnitValue of 2.0 becomes "2.0"
			// through Double.toString, then "2" after stripTrailingZeros.
			goodsTV.setText(StringUtil.appand(new BigDecimal(Double.toString(intent.getDoubleExtra("UnitValue", 0)))
					.stripTrailingZeros().toPlainString(), intent.getStringExtra("type")));
		}
		amountET.addTextChangedListener(this);
		invoiceRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				count();
			}
		});
		// The invoice types arrive later. Until they do, the group has no buttons, so count()
		// shows nothing and confirm asks for an amount.
		new CacheManager().getInvoiceTypes(getApplicationContext(), new CacheManager.OnGetData() {
			@Override
			public void onSuccess(Object object) {
				for (InvoiceTypesBean.InvoiceType type : ((InvoiceTypesBean) object).getSource()) {
					RadioButton button = new RadioButton(GoodsFreightActivityNew.this);
					// The button id is the invoice type's value, which later goes out as typeId or
					// InvoiceType. Its tag holds the rate that count() multiplies by.
					button.setId(type.getValue());
					button.setTag(type.getText());
					// The label is a percentage: a rate of 0.1 gives 10.0, shown as "10%".
					button.setText(StringUtil.appand(new BigDecimal(Double.toString(type.getText() * 100))
							.stripTrailingZeros().toPlainString(), "%"));
					invoiceRG.addView(button);
				}
				// the goods' own type when editing, else the first one
				if (invoiceRG.findViewById(invoiceTypeId) == null && invoiceRG.getChildCount() > 0) {
					invoiceTypeId = invoiceRG.getChildAt(0).getId();
				}
				// Checking a button fires the group's listener, so the detail line is computed at
				// once for any amount already typed.
				invoiceRG.check(invoiceTypeId);
			}

			@Override
			public void onFailed() {
			}
		});
	}

	/** Works out the deposit, the service fee and the total from the freight typed and the invoice type chosen. */
	private boolean count() {
		String input = amountET.getText().toString();
		View checked = invoiceRG.findViewById(invoiceRG.getCheckedRadioButtonId());
		// An empty field, a lone "." or no checked invoice type clears the detail line and returns
		// false before new BigDecimal would reject the text.
		if (StringUtil.isEmpty(input) || input.equals(".") || checked == null) {
			detailTV.setText("");
			return false;
		}
		BigDecimal freight = new BigDecimal(input).setScale(2, BigDecimal.ROUND_HALF_UP);
		// Worked example: typing 100 with rate 0.05 and an invoice rate of 0.06 gives a deposit of
		// 5.00, freight plus deposit of 105.00, a service fee of 6.30 and a total of 111.30.
		profits = freight.multiply(BigDecimal.valueOf(UserInfo.loginBean.getSource().getRate()))
				.setScale(2, BigDecimal.ROUND_HALF_UP);
		tFreight = freight.add(profits);
		tallage = tFreight.multiply(new BigDecimal((Double) checked.getTag())).setScale(2, BigDecimal.ROUND_HALF_UP);
		total = tallage.add(tFreight);
		detailTV.setText(StringUtil.appand(freight.toString(), "元(承运运费)+", profits.toString(), "元(平台保证金)+",
				tallage.toString(), "元(平台服务费)=", total.toString(), "元"));
		// This is true only for a freight above zero, so typing 0 still shows the breakdown but
		// confirm answers with the toast.
		return freight.signum() > 0;
	}

	@Event(type = View.OnClickListener.class, value = { R.id.title_iv_back, R.id.goods_freight_btn_sure })
	private void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_iv_back:
				finish();
				break;
			case R.id.goods_freight_btn_sure:
				if (!count()) {
					Toast.makeText(this, "请输入运费金额", Toast.LENGTH_SHORT).show();
				} else if (requestCode == EDIT_FREIGHT) {
					editAmount();
				} else {
					// The total and the fee parts go back as strings, while "freight" carries
					// freight plus deposit as a double.
					Intent data = new Intent();
					data.putExtra("Amount", total.toString());
					data.putExtra("typeId", invoiceRG.getCheckedRadioButtonId());
					data.putExtra("tallage", tallage.toString());
					data.putExtra("profits", profits.toString());
					data.putExtra("freight", tFreight.doubleValue());
					setResult(RESULT_OK, data);
					finish();
				}
				break;
			default:
				break;
		}
	}

	/** Saves the new freight (carrier's freight + deposit, as publishing sends it) and invoice type of the goods. */
	private void editAmount() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Id", getIntent().getIntExtra("Id", 0));
		map.put("Amount", tFreight.toString());
		map.put("InvoiceType", invoiceRG.getCheckedRadioButtonId());
		map.put("CustomerId", UserInfo.loginBean.getSource().getUserId());
		map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
		map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
		// pb.onOff toggles the progress indicator, so each reply path calls it once more to hide
		// it.
		pb.onOff();
		XUtilHttp.Post(UrlConstant.GoodsEditAmount, map, new MyCallBack<RequestSuccess>() {
			@Override
			public void onSuccess(RequestSuccess result) {
				super.onSuccess(result);
				pb.onOff();
				Toast.makeText(getBaseContext(), result.getResultMessage(), Toast.LENGTH_SHORT).show();
				// Only code 4000 returns RESULT_OK and closes the screen. Any other code shows the
				// server's message and keeps the screen open for another try.
				if (result.getCode() == 4000) {
					setResult(RESULT_OK);
					finish();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				pb.onOff();
			}
		});
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Recomputing on every edit keeps the breakdown in step with the field as it is typed.
		count();
	}
}
