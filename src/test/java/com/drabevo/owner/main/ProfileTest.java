/*
 * Tests for the profile screen and the two authentication flows against the test server. picture()
 * writes a real 20×20 PNG to the cache, so screens that expect a result from SelectPicActivity get
 * a readable file. The screens read the review state from the static DataConstant.Certification,
 * so each test sets it before every open: 0 for none, 1 for pending, 2 for failed and 3 for
 * passed, as the texts asserted for each state show. ProfileApi.review stores the server's verdict
 * on the user, which the screen opened next then reads.
 */
package com.drabevo.owner.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.testing.AppTest;
import com.drabevo.owner.tool.activity.SelectPicActivity;
import com.drabevo.owner.user.authentication.EnterprisePersonAuthenticationActivity;
import com.drabevo.owner.user.authentication.MotorcadeAuthenticationActivity;
import com.drabevo.owner.user.authentication.MotorcadeSuccessActivity;
import com.drabevo.owner.user.authentication.PersonAuthenticationActivity;
import com.drabevo.owner.user.authentication.SubmittedActivity;
import com.drabevo.owner.user.self.InformationActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import apiserver.ProfileApi;
import apiserver.User;

/** Issue 13 jobs 4 and 5: the profile (head picture, QR card) and the person's and the enterprise's authentication. */
public class ProfileTest extends AppTest {
	/**
	 * The ID number that the person screens accept as valid.
	 */
	private static final String ID_NUMBER = "11010519491231002X";

	/** The picture SelectPicActivity hands back, as its result. */
	private static Intent picture(Activity a) throws Exception {
		// The PNG is written to a real file because the result only carries its path, under
		// "photo_path".
		File f = new File(a.getCacheDir(), "pic.png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return new Intent().putExtra("photo_path", f.getPath());
	}

	@Test
	public void theProfileShowsTheAccountAndUploadsTheHeadPicture() throws Exception {
		User u = loginAs("13900000041", "secret1", 9);
		u.Name = "张三";
		u.extra.addProperty("Gender", "1");
		InformationActivity a = open(InformationActivity.class);
		assertEquals("张三", text(a, R.id.information_tv_name));
		assertEquals("男", text(a, R.id.information_tv_sex));
		assertEquals("13900000041", text(a, R.id.information_tv_phone));

		a.findViewById(R.id.information_rl_head).performClick();
		Intent select = next(a);
		assertEquals(SelectPicActivity.class.getName(), select.getComponent().getClassName());
		shadowOf(a).receiveResult(select, Activity.RESULT_OK, picture(a));
		settle();
		// The upload stores a URL on the user, and reading from that URL must return at least one
		// byte.
		String url = u.extra.get("HeadImage").getAsString();
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(in.readAllBytes().length > 0);
		}

		ImageView qr = a.findViewById(R.id.information_iv_barcode);
		// The QR card appears only some time after the screen opens, so the test waits up to 10000
		// ms for it.
		waitFor(() -> qr.getDrawable() != null, 10000);
		assertNotNull(qr.getDrawable());
	}

	@Test
	public void aPersonSendsNameAndIdNumberAndSeesTheReview() {
		User u = loginAs("13900000042", "secret1", 9);
		DataConstant.Certification = 0;
		PersonAuthenticationActivity a = open(PersonAuthenticationActivity.class);
		type(a, R.id.my_authentication_et_name, "李四");
		// This number differs from ID_NUMBER only in its last character, and the screen rejects it
		// before sending anything.
		type(a, R.id.my_authentication_et_idcard, "110105194912310021");
		a.findViewById(R.id.my_authentication_btn_submit).performClick();
		assertEquals("您输入的身份证号码格式不正确", ShadowToast.getTextOfLatestToast());
		type(a, R.id.my_authentication_et_idcard, ID_NUMBER);
		a.findViewById(R.id.my_authentication_btn_submit).performClick();
		settle();
		assertEquals(SubmittedActivity.class.getName(), nextScreenName(a));

		DataConstant.Certification = 1;
		a = open(PersonAuthenticationActivity.class);
		assertEquals("正在审核，请您稍后", text(a, R.id.my_authentication_tv_state));
		assertEquals("李四", text(a, R.id.my_authentication_et_name));

		// After a failed review the fields open disabled. The first submit click only enables
		// editing, and the second sends the data again, which sets Audit back to 1.
		ProfileApi.review(u, false);
		DataConstant.Certification = 2;
		a = open(PersonAuthenticationActivity.class);
		assertEquals("审核失败，请填写真实姓名和身份证号", text(a, R.id.my_authentication_tv_state));
		assertFalse(a.findViewById(R.id.my_authentication_et_name).isEnabled());
		a.findViewById(R.id.my_authentication_btn_submit).performClick();
		assertTrue(a.findViewById(R.id.my_authentication_et_name).isEnabled());
		a.findViewById(R.id.my_authentication_btn_submit).performClick();
		settle();
		assertEquals(1, u.extra.get("Audit").getAsInt());

		ProfileApi.review(u, true);
		DataConstant.Certification = 3;
		a = open(PersonAuthenticationActivity.class);
		assertEquals("个人货主已认证", text(a, R.id.my_authentication_tv_identity));
		// A passed review copies the submitted name onto the user.
		assertEquals("李四", u.Name);
	}

	@Test
	public void anEnterpriseSendsThePersonThenTheCompanyWithItsLicence() throws Exception {
		User u = loginAs("13900000043", "secret1", 10);
		EnterprisePersonAuthenticationActivity person = open(EnterprisePersonAuthenticationActivity.class);
		type(person, R.id.my_authentication_et_name, "王五");
		type(person, R.id.my_authentication_et_idcard, ID_NUMBER);
		person.findViewById(R.id.my_authentication_btn_submit).performClick();
		// The company screen is built from the intent the person screen started, so it gets
		// whatever the person step passed on.
		MotorcadeAuthenticationActivity company = open(MotorcadeAuthenticationActivity.class, next(person));
		type(company, R.id.motorcade_authentication_et_name, "顺达物流有限公司");
		company.findViewById(R.id.my_authentication_btn_submit).performClick();
		// Submitting without a licence picture is refused with a toast.
		assertEquals("请上传企业营业执照相片！", ShadowToast.getTextOfLatestToast());
		company.findViewById(R.id.motorcade_authentication_rl_select).performClick();
		// The chosen picture comes back as the result of the picker intent that the select row
		// started.
		shadowOf(company).receiveResult(next(company), Activity.RESULT_OK, picture(company));
		assertEquals("已选择营业执照", text(company, R.id.motorcade_authentication_et_license));
		company.findViewById(R.id.my_authentication_btn_submit).performClick();
		settle();
		assertEquals(SubmittedActivity.class.getName(), nextScreenName(company));
		assertEquals(1, u.extra.get("Audit").getAsInt());

		ProfileApi.review(u, true);
		DataConstant.Certification = 3;
		MotorcadeSuccessActivity state = open(MotorcadeSuccessActivity.class);
		assertEquals("王五", text(state, R.id.motorcade_success_et_name));
		assertEquals("顺达物流有限公司", text(state, R.id.motorcade_success_tv_company));
		assertEquals("企业货主已认证", text(state, R.id.motorcade_success_tv_state));
		// On the passed state the button offers to resubmit, and it leads back to the enterprise
		// person screen.
		assertEquals("重新提交认证信息", text(state, R.id.motorcade_success_btn_submit));
		state.findViewById(R.id.motorcade_success_btn_submit).performClick();
		assertEquals(EnterprisePersonAuthenticationActivity.class.getName(), nextScreenName(state));
	}

	@Test
	public void aPassedEnterpriseSeesItsStateFromTheProfile() {
		User u = loginAs("13900000044", "secret1", 10);
		u.extra.addProperty("Audit", 3);
		DataConstant.Certification = 3;
		InformationActivity a = open(InformationActivity.class);
		// For an enterprise user with a passed review, the ID row on the profile opens the state
		// screen and not the form.
		a.findViewById(R.id.information_rl_idcard).performClick();
		assertEquals(MotorcadeSuccessActivity.class.getName(), nextScreenName(a));
	}
}
