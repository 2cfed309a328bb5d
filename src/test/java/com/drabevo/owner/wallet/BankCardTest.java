/*
 * Covers wallet bank cards against the test server. A personal card goes from the list through a
 * pay-password check and a form to a stored record, whose Audit reads 3 at once. The list shows it
 * once the verify screen's result is fed back, and unbinding asks for the password again before
 * removing the record. An enterprise account is stored with Audit 1 and reaches 3 only after the
 * user types back the deposit the server recorded. Two more tests check that the card number never
 * reaches System.out and that the card menu stays hidden when loading the card fails.
 */
package com.drabevo.owner.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.drabevo.owner.main.R;
import com.drabevo.owner.now.wallet.AddBusinessCardInfoActivity;
import com.drabevo.owner.now.wallet.AddBusinessConfirmInfoActivity;
import com.drabevo.owner.now.wallet.AddPersonCardInfoActivity;
import com.drabevo.owner.now.wallet.MyBankCardActivity;
import com.drabevo.owner.now.wallet.VerifyPasswordActivity;
import com.google.gson.JsonObject;

/** Bank cards: the pay password first, then a personal card or an enterprise account, shown and unbound. */
public class BankCardTest extends WalletTest {

	/**
	 * Renders the first row afresh from the adapter and reads its name label; with no card bound,
	 * that row is the placeholder asking the user to bind one.
	 */
	private static String firstCard(MyBankCardActivity cards) {
		ListView list = (ListView) cards.findViewById(R.id.wallet_bank_lv_list);
		return text(list.getAdapter().getView(0, null, list), R.id.wallet_bank_card_item_name);
	}

	@Test
	public void addAPersonalCardThenUnbindIt() {
		user(9, 0, true);
		MyBankCardActivity cards = open(MyBankCardActivity.class);
		assertEquals("银行卡  请绑定银行卡", firstCard(cards));
		ListView list = (ListView) cards.findViewById(R.id.wallet_bank_lv_list);
		list.getAdapter().getView(0, null, list).performClick();
		Intent verifyIntent = next(cards, "VerifyPasswordActivity");
		VerifyPasswordActivity verify = open(VerifyPasswordActivity.class, verifyIntent);
		// A wrong six-digit password is refused with a toast, and the same keypad then takes the
		// correct PIN.
		typeOnKeypad("000000");
		assertEquals("密码不正确", ShadowToast.getTextOfLatestToast());
		typeOnKeypad(PIN);
		AddPersonCardInfoActivity add = open(AddPersonCardInfoActivity.class, next(verify, "AddPersonCardInfoActivity"));
		type(add, R.id.card_person_et_name, "张三");
		type(add, R.id.card_person_et_id_number, "110105194912310021");
		type(add, R.id.card_person_et_phone, "13800138000");
		type(add, R.id.card_person_et_cardnum, "6222020200001234");
		type(add, R.id.card_person_et_bank, "工商银行");
		type(add, R.id.card_person_et_opening, "科技园支行");
		add.findViewById(R.id.card_person_btn_next).performClick();
		// The ID number ending in 1 fails the format check with a toast; the same number ending in
		// X is accepted.
		assertEquals("身份证号码格式不正确", ShadowToast.getTextOfLatestToast());
		type(add, R.id.card_person_et_id_number, "11010519491231002X");
		add.findViewById(R.id.card_person_btn_next).performClick();
		settle();
		assertEquals("添加银行卡成功", dialogText(R.id.tv_info_layout_mydialog));
		dialogYes();
		// The record is read after the dialog is dismissed, and its Audit is already 3, unlike the
		// enterprise account below, which starts at 1.
		JsonObject card = server.store.list("bankCards").get(0);
		assertEquals(3, card.get("Audit").getAsInt());

		// Delivering RESULT_OK for the original verify request is what makes the list show the new
		// card, whose bank name then heads the list.
		shadowOf(cards).receiveResult(verifyIntent, Activity.RESULT_OK, null);
		settle();
		assertEquals("工商银行", firstCard(cards));
		cards.findViewById(R.id.title_ll_crl).performClick();
		popup().findViewById(R.id.wallet_card_pop_tv_unbunding).performClick();
		Intent unbind = next(cards, "VerifyPasswordActivity");
		// The unbind request carries the stored card's Id as bankCardId, so the verify screen acts
		// on that card.
		assertEquals(card.get("Id").getAsInt(), unbind.getIntExtra("bankCardId", 0));
		VerifyPasswordActivity again = open(VerifyPasswordActivity.class, unbind);
		typeOnKeypad(PIN);
		assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
		assertTrue(again.isFinishing());
		assertTrue(server.store.list("bankCards").isEmpty());
	}

	@Test
	public void bindAnEnterpriseAccountWithTheDeposit() {
		user(10, 0, true);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddBusinessCardInfoActivity.class)
				.putExtra("password", com.drabevo.owner.utils.Md5.getMD5(PIN));
		AddBusinessCardInfoActivity add = open(AddBusinessCardInfoActivity.class, intent);
		type(add, R.id.card_busines_et_name, "示例物流有限公司");
		type(add, R.id.card_business_et_cardnum, "6222020200001234");
		type(add, R.id.card_business_et_bank, "建设银行");
		add.findViewById(R.id.card_business_btn_next).performClick();
		// With the opening-branch field empty, the form is refused with a toast.
		assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
		type(add, R.id.card_business_et_open_bank, "南山支行");
		add.findViewById(R.id.card_business_btn_next).performClick();
		dialogYes();
		JsonObject card = server.store.list("bankCards").get(0);
		assertEquals(1, card.get("Audit").getAsInt());

		AddBusinessConfirmInfoActivity confirm = open(AddBusinessConfirmInfoActivity.class, next(add, "AddBusinessConfirmInfoActivity"));
		assertEquals("示例物流有限公司", text(confirm, R.id.card_busines_et_name));
		type(confirm, R.id.card_business_et_confirm_money, "1.00");
		confirm.findViewById(R.id.card_business_btn_sure).performClick();
		settle();
		assertEquals("验证失败", dialogText(R.id.tv_info_layout_mydialog));
		// The recorded deposit is formatted with two decimals, so a deposit of 0.37 is typed as
		// "0.37", the same shape as the wrong "1.00".
		type(confirm, R.id.card_business_et_confirm_money, String.format("%.2f", card.get("Deposit").getAsDouble()));
		confirm.findViewById(R.id.card_business_btn_sure).performClick();
		settle();
		assertEquals("验证成功", dialogText(R.id.tv_info_layout_mydialog));
		assertEquals(3, card.get("Audit").getAsInt());
	}

	@Test
	public void theCardNumberStaysOutOfTheLog() {
		user(10, 0, true);
		AddBusinessCardInfoActivity add = open(AddBusinessCardInfoActivity.class);
		type(add, R.id.card_busines_et_name, "示例物流有限公司");
		type(add, R.id.card_business_et_cardnum, "6222020200001234");
		type(add, R.id.card_business_et_bank, "建设银行");
		type(add, R.id.card_business_et_open_bank, "南山支行");
		// System.out is swapped for a buffer only around the click and restored in finally, so a
		// failing click still puts the real stream back for later output.
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log));
		try {
			add.findViewById(R.id.card_business_btn_next).performClick();
		} finally {
			System.setOut(out);
		}
		assertFalse(log.toString().contains("6222020200001234"));
	}

	@Test
	public void theCardMenuWaitsForTheCard() {
		user(9, 0, true);
		server.failing.add("/BankCard/GetBankCardInfo");
		MyBankCardActivity cards = open(MyBankCardActivity.class);
		// With the card request failing, the title menu stays GONE, so the unbind popup cannot be
		// reached without a loaded card.
		assertEquals(View.GONE, cards.findViewById(R.id.title_ll_crl).getVisibility());
	}
}
