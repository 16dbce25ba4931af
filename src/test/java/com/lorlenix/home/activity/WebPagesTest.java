package com.lorlenix.home.activity;

import static com.lorlenix.home.activity.QuickLoginTest.token;
import static com.lorlenix.home.activity.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
		for (int i = 0; i < banner.getChildCount() && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
			banner.getChildAt(i).performClick();
		}
		AppsAcitivity page = next(AppsAcitivity.class);
		assertEquals("http://api.rental.example/h5/activity.html?act_id=1", shadowOf(page.webView).getLastLoadedUrl());
		assertEquals("新用户租房立减200元", ((TextView) page.findViewById(R.id.web_title)).getText().toString());
		page.findViewById(R.id.web_share).performClick();
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		assertEquals("注册即领租房优惠券", req.message.description);
		assertEquals("http://api.rental.example/h5/activity.html?act_id=1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
	}

	@Test
	public void thePointsShopOpensForTheLoggedInUser() {
		login("13800000001", "zuke123");
		ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class)).setup().get();
		String token = token(RuntimeEnvironment.getApplication());
		assertEquals("https://api.rental.example/app_h5/house/appShop.html?userId=1001&accesstoken=" + token + "&openSource=nativeApp",
				shadowOf(shop.webView).getLastLoadedUrl());
	}
}
