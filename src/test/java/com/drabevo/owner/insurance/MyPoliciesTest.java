/*
 * Tests the policy list and the policy detail against policies put straight into the server's
 * store and moved between states by the server's audit and claim calls. The six tabs are fragments
 * in a ViewPager. rows selects a tab, settles, and reads the pull-to-refresh list of that tab's
 * fragment, so a tab loads when it is visited. Detail screens are opened from the intents the list
 * starts, and their results are handed back to check that the list reloads. The service phone
 * number is set as a static before each test so that the detail's hotline and dial intent can be
 * checked.
 */
package com.drabevo.owner.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.main.R;
import com.drabevo.owner.now.insurance.MyInsuranceActivity;
import com.drabevo.owner.now.insurance.PolicyDetailsActivity;
import com.drabevo.owner.testing.AppTest;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import apiserver.InsuranceApi;
import apiserver.User;

/** My policies by state, the policy detail, deleting a policy and calling the service. */
public class MyPoliciesTest extends AppTest {
	private User user;

	@Before
	public void logIn() {
		user = loginAs("13800138000", "e14fcd72fc01736928c70c08a0328de5", 9);
		// A static read by the detail screen; setting it here gives every test the same hotline.
		DataConstant.ServiceTel = "4008001234";
		loadRegions();
	}

	@Test
	public void sixTabsListThePoliciesByStateAndARowOpensTheDetail() {
		// Worked set: this one stays in review; the next is audited into effect; the third is
		// audited and then claimed; the fourth is unpaid.
		int inReview = policy(user, "纸箱", true);
		int inEffect = policy(user, "钢材", true);
		InsuranceApi.audit(server.store, inEffect, true, null);
		int claimed = policy(user, "家电", true);
		InsuranceApi.audit(server.store, claimed, true, null);
		InsuranceApi.claim(server.store, claimed, false);
		policy(user, "未付款", false);
		// Belongs to a second account, so no tab of this user may list it.
		policy(server.store.addUser("13900139000", "x", 9), "别人的", true);
		MyInsuranceActivity mine = open(MyInsuranceActivity.class);
		ViewGroup tabs = (ViewGroup) ((ViewGroup) mine.findViewById(R.id.owner_now_myinsurance_labels)).getChildAt(0);
		assertEquals(6, tabs.getChildCount());
		// The third tab is the in-review one.
		assertEquals("审核中", ((TextView) tabs.getChildAt(2)).getText().toString());

		ListAdapter all = rows(mine, 0);
		// All lists 3, leaving out the unpaid policy and the other account's one.
		assertEquals(3, all.getCount());
		// Newest first: the claimed policy was made last and heads the list, while the in-review
		// one, made first, is third.
		assertEquals("理赔中", text(all.getView(0, null, null), R.id.owner_now_myinsurance_list_state));
		assertEquals("审核中", text(all.getView(2, null, null), R.id.owner_now_myinsurance_list_state));
		ListAdapter effect = rows(mine, 1);
		assertEquals(1, effect.getCount());
		// The policy audited into effect shows a policy number after a prefix.
		assertTrue(text(effect.getView(0, null, null), R.id.owner_now_myinsurance_list_number).startsWith("保单号：PN"));
		ListAdapter review = rows(mine, 2);
		assertEquals(1, review.getCount());
		review.getView(0, null, null).performClick();
		Intent detail = next(mine);
		assertEquals(PolicyDetailsActivity.class.getName(), detail.getComponent().getClassName());
		// The row's click starts the detail with that policy's InsuranceId.
		assertEquals(inReview, detail.getIntExtra("InsuranceId", 0));
		// The fifth tab holds the claimed policy.
		assertEquals(1, rows(mine, 4).getCount());
		ViewPager pager = (ViewPager) mine.findViewById(R.id.owner_now_myinsurance_viewpager);
		pager.setCurrentItem(3);
		settle();
		View empty = ((Fragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(3)).getView()
				.findViewById(R.id.owner_now_myinsurance_item_label);
		// The fourth tab has no policies, so its fragment shows the empty label.
		assertEquals(View.VISIBLE, empty.getVisibility());
	}

	@Test
	public void deletingAnIneffectivePolicyReloadsAllPolicies() {
		int id = policy(user, "纸箱", true);
		// A refused audit with a reason leaves an ineffective policy, which the detail lets the
		// owner delete.
		InsuranceApi.audit(server.store, id, false, "证件信息有误");
		MyInsuranceActivity mine = open(MyInsuranceActivity.class);
		rows(mine, 0).getView(0, null, null).performClick();
		Intent open = next(mine);
		PolicyDetailsActivity detail = open(PolicyDetailsActivity.class, open);
		assertEquals("电子保单详情", text(detail, R.id.title_tv_title));
		// For a refused policy, the reason shows in the field where a policy number would go.
		assertEquals("证件信息有误", text(detail, R.id.insurance_details_tv_no));
		assertEquals("张三", text(detail, R.id.insurance_details_tv_insured_name));
		assertEquals("50000.00元", text(detail, R.id.insurance_details_tv_money));
		// Amounts show two decimals and a yuan suffix: worth 50000.00, premium 17.50.
		assertEquals("17.50元", text(detail, R.id.insurance_details_tv_payment));
		// The service line is hidden for a policy that is not in effect.
		assertEquals(View.GONE, detail.findViewById(R.id.insurance_details_ll_service_tel).getVisibility());
		detail.findViewById(R.id.title_tv_ctrl).performClick();
		settle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertTrue(detail.isFinishing());
		// The policy stays in the store but is flagged Deleted.
		assertTrue(server.store.list("insurances").get(0).get("Deleted").getAsBoolean());
		// The detail's result, passed back to the list, makes the list reload.
		shadowOf(mine).receiveResult(open, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
		settle();
		ViewPager pager = (ViewPager) mine.findViewById(R.id.owner_now_myinsurance_viewpager);
		View label = ((Fragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0)).getView()
				.findViewById(R.id.owner_now_myinsurance_item_label);
		// With its only policy deleted, All shows the empty label.
		assertEquals(View.VISIBLE, label.getVisibility());
	}

	@Test
	public void policyInEffectOffersTheServiceCallAndNoDelete() {
		int id = policy(user, "纸箱", true);
		InsuranceApi.audit(server.store, id, true, null);
		PolicyDetailsActivity detail = open(PolicyDetailsActivity.class, new Intent().putExtra("InsuranceId", id));
		// Once in effect, the same field shows the policy number.
		assertTrue(text(detail, R.id.insurance_details_tv_no).startsWith("PN"));
		// The hotline comes from the value set in logIn.
		assertEquals("4008001234", text(detail, R.id.insurance_details_tv_hotline));
		// The delete control is hidden for a policy in effect.
		assertEquals(View.GONE, detail.findViewById(R.id.title_tv_ctrl).getVisibility());
		detail.findViewById(R.id.insurance_details_tv_service_tel).performClick();
		Intent dial = next(detail);
		// The service line opens the dialer with the number rather than placing the call.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4008001234", dial.getDataString());
	}

	@Test
	public void failedPullsEndTheRefreshAndSkipNoPage() {
		// Sixteen paid policies, all in review, more than the first load shows.
		for (int i = 0; i < 16; i++) {
			policy(user, "纸箱", true);
		}
		MyInsuranceActivity mine = open(MyInsuranceActivity.class);
		ViewPager pager = (ViewPager) mine.findViewById(R.id.owner_now_myinsurance_viewpager);
		// Request path of each tab in tab order, handed to failedPulls for that tab's list.
		String[] paths = {"InsuranceAll", "InsuranceEffect", "InsuranceAudit", "InsuranceIneffective", "InsuranceClaims",
				"InsuranceComplete"};
		for (int tab = 0; tab < paths.length; tab++) {
			// Visiting the tab first makes its fragment load its first page.
			rows(mine, tab);
			PullToRefreshListView list = (PullToRefreshListView) ((Fragment) ((FragmentPagerAdapter) pager.getAdapter())
					.getItem(tab)).getView().findViewById(R.id.lv_common);
			failedPulls(list, "/Insurance/" + paths[tab]);
			// A last pull up, answered normally.
			pull(list, false);
			// all 16 policies are in review: the pull-up brings the 16th
			assertEquals(tab == 0 || tab == 2 ? 16 : 0, rows(list).getCount());
		}
	}

	/** The rows a tab shows once the user has gone to it. */
	private static ListAdapter rows(MyInsuranceActivity mine, int tab) {
		ViewPager pager = (ViewPager) mine.findViewById(R.id.owner_now_myinsurance_viewpager);
		pager.setCurrentItem(tab);
		// settle lets the fragment create its view and load its rows before the view is read.
		settle();
		Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
		// The fragment's view is read, so getItem has to return the same fragment the pager
		// attached.
		return rows((PullToRefreshListView) page.getView().findViewById(R.id.lv_common));
	}

	/** A policy as CreateInsurance makes it (worth 50000 at 0.035%), paid or not; it is then in review. */
	private int policy(User owner, String goods, boolean paid) {
		// Ids come from the store's shared counter, so policies never collide with other stored
		// records.
		int id = server.store.nextId();
		JsonObject p = new JsonObject();
		p.addProperty("InsuranceId", id);
		// InsuranceNo is the prefix plus the id, so each policy gets its own number.
		p.addProperty("InsuranceNo", "BX20260101" + id);
		// Empty until an audit into effect gives the number starting with PN that the tests check.
		p.addProperty("PolicyNo", "");
		// Unpaid policies are stored with PayStatus 0 and are left out of the lists.
		p.addProperty("PayStatus", paid ? 1 : 0);
		p.addProperty("Status", 1);
		p.addProperty("Guarantor", "张三");
		p.addProperty("GoodsName", goods);
		p.addProperty("Quantity", 20);
		p.addProperty("CarNo", "粤B12345");
		p.addProperty("Origin", "440300");
		p.addProperty("Destination", "440100");
		p.addProperty("Worth", new BigDecimal("50000.00"));
		// Worked: 50000.00 × 0.035% = 17.50.
		p.addProperty("Premium", new BigDecimal("17.50"));
		// Appends the count of policies already stored, so policies made one after another get
		// distinct creation times.
		p.addProperty("CreateTime", "2026-01-01 10:00:0" + server.store.list("insurances").size());
		// The owner's Id as an integer, matching how the lists tie policies to a customer.
		p.addProperty("CustomerId", Integer.parseInt(owner.Id));
		p.addProperty("Deleted", false);
		server.store.list("insurances").add(p);
		return id;
	}
}
