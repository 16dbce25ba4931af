/*
 * Tests of the service centre that a logged-in tenant opens. Its help page loads a web page and
 * lists topics fetched from the server, and each topic opens its own content. Feedback is checked
 * for the empty refusal and the length limit, and the stored text is checked on the server.
 * Sharing must build a web-page request aimed at the timeline scene.
 */
package com.lorlenix.home.activity;

import static com.lorlenix.home.activity.Screens.click;
import static com.lorlenix.home.activity.Screens.next;
import static com.lorlenix.home.activity.Screens.toast;
import static com.lorlenix.home.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlenix.AppTest;
import com.lorlenix.activity.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import rentalserver.RentalServer;
import rentalserver.Wallet;

/** The service centre as the profile drawer opens it: help, feedback, sharing the app. */
public class HelpFeedbackTest extends AppTest {

	/**
	 * Each test logs in the tenant first and builds ServerCenterAty from an explicit intent.
	 */
	private static ServerCenterAty serviceCentre() {
		login("13800000001", "zuke123");
		return Robolectric.buildActivity(ServerCenterAty.class, new Intent(RuntimeEnvironment.getApplication(), ServerCenterAty.class)).setup().get();
	}

	@Test
	public void aHelpEntryShowsItsContent() {
		click(serviceCentre(), R.id.help);
		HelpAty help = next(HelpAty.class);
		// The shadow WebView records the loaded address, and page() fetches that same page from
		// the server to check its content.
		assertEquals("http://api.homes.example//app_h5/house_detail/help.html", shadowOf((WebView) help.findViewById(R.id.web_view_help)).getLastLoadedUrl());
		assertTrue(page("http://api.homes.example//app_h5/house_detail/help.html", null).contains("<h2>如何申请提现？</h2><p>在“我的钱包”中点击“提现”"));
		ListView list = help.findViewById(R.id.help_list);
		// The server's help list holds three topics, which fill the list asynchronously.
		waitUntil("the help topics", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		// Row 1 must match entry 1 of the server's help list. Tapping it opens a screen whose
		// content loads afterwards.
		Wallet.Help topic = RentalServer.state().part(Wallet.class).help.get(1);
		assertEquals(topic.title, ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.help_text_item)).getText().toString());
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		HelpParticularsAty entry = next(HelpParticularsAty.class);
		TextView content = entry.findViewById(R.id.help_text_particulars);
		waitUntil("the content", () -> topic.content.equals(content.getText().toString()));
	}

	@Test
	public void overLongFeedbackIsCutToTheLimitAndTheRestIsStored() {
		click(serviceCentre(), R.id.suggest_feed_back);
		OpinionAty opinion = next(OpinionAty.class);
		// Submitting with nothing typed is refused at once.
		click(opinion, R.id.opinion_text_affirm);
		assertEquals("提交内容不能为空", toast());

		StringBuilder text = new StringBuilder();
		// The phrase is 6 characters, so 20 copies give exactly 120, the limit.
		while (text.length() < 120) {
			text.append("房源信息很全");
		}
		type(opinion, R.id.edit_opinion, text.toString());
		EditText edit = opinion.findViewById(R.id.edit_opinion);
		// With the cursor at 120, appending one more character makes 121. That triggers the
		// warning, and the field reverts to the 120 characters.
		edit.setSelection(120);
		edit.getText().append("。");
		assertEquals("你输入的字数已经超过了限制！", toast());
		assertEquals(text.toString(), edit.getText().toString());

		// The submit stores exactly the 120 characters for user 1001 and then closes the screen.
		click(opinion, R.id.opinion_text_affirm);
		waitUntil("the feedback", opinion::isFinishing);
		assertEquals("感谢您的反馈", toast());
		List<Wallet.Feedback> stored = RentalServer.state().part(Wallet.class).feedback;
		assertEquals(1, stored.size());
		assertEquals("1001", stored.get(0).user_id);
		assertEquals(text.toString(), stored.get(0).content);
	}

	@Test
	public void theServiceCentreSharesTheAppToMoments() {
		ServerCenterAty centre = serviceCentre();
		// Clearing the last request ensures the assertion reads only the one this tap sends.
		WXAPIFactory.lastReq = null;
		click(centre, R.id.share_lezu);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		// WXSceneTimeline is the scene that shares to Moments.
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals("http://share-site.example/", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
	}
}
