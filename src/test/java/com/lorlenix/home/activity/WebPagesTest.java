/*
 * Checks the web pages the native app opens. A home banner leads to an activity page whose URL,
 * title, served content and share request are verified. The points shop opens with the user id and
 * access token in its URL and shows the points the profile reported.
 */
package com.lorlenix.home.activity;

import static com.lorlenix.home.activity.QuickLoginTest.token;
import static com.lorlenix.home.activity.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lorlenix.AppTest;
import com.lorlenix.activity.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WebPagesTest extends AppTest {

	@Test
	public void aBannerOpensItsActivityPage() {
		ClientAty home = Robolectric.buildActivity(ClientAty.class).setup().get();
		ViewPager banner = home.findViewById(R.id.find_home_pager);
		waitUntil("the banners", () -> banner.getChildCount() > 0);
		// Banners are clicked one by one until one starts an activity. Peeking leaves that intent
		// in place for next to read.
		for (int i = 0; i < banner.getChildCount() && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
			banner.getChildAt(i).performClick();
		}
		AppsAcitivity page = next(AppsAcitivity.class);
		assertEquals("http://api.rental.example/h5/activity.html?act_id=1", shadowOf(page.webView).getLastLoadedUrl());
		assertEquals("新用户租房立减200元", ((TextView) page.findViewById(R.id.web_title)).getText().toString());
		// The served page holds the same title as the header and the text the share sends as its
		// description.
		assertTrue(page("http://api.rental.example/h5/activity.html?act_id=1", null).contains("<h1>新用户租房立减200元</h1><p>注册即领租房优惠券</p>"));
		page.findViewById(R.id.web_share).performClick();
		// The share is read from the last request recorded in WXAPIFactory.lastReq.
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		assertEquals("注册即领租房优惠券", req.message.description);
		assertEquals("http://api.rental.example/h5/activity.html?act_id=1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
	}

	@Test
	public void thePointsShopShowsTheUsersPoints() {
		login("13800000001", "zuke123");
		ClientAty home = Robolectric.buildActivity(ClientAty.class).setup().get();
		home.findViewById(R.id.main_my).performClick();
		// The points appear once the profile has loaded on the "my" tab, and the shop is opened
		// only after that.
		waitUntil("the points", () -> "120".equals(text(home, R.id.jifenshangcheng)));
		home.findViewById(R.id.layout_shop).performClick();
		ShopActivity shop = next(ShopActivity.class);
		String url = shadowOf(shop.webView).getLastLoadedUrl();
		// The token is the one held by the logged-in home screen, so the shop URL must carry the
		// current session.
		assertEquals("https://api.rental.example/app_h5/house/appShop.html?userId=1001&accesstoken=" + token(home) + "&openSource=nativeApp", url);
		assertTrue(page(url, null).contains("<p>我的积分：120</p>"));
	}
}
