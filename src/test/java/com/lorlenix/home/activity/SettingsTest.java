/*
 * Tests the settings screens. Sharing sends a WeChat webpage request to a chat session, and the
 * update check toasts that there is no update. The about page shows the version. The image quality
 * choice persists across activities, while clearing the cache resets the shown size.
 * WXAPIFactory.lastReq holds the last request the share made.
 */
package com.lorlenix.home.activity;

import static com.lorlenix.home.activity.Screens.click;
import static com.lorlenix.home.activity.Screens.clickText;
import static com.lorlenix.home.activity.Screens.next;
import static com.lorlenix.home.activity.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lorlenix.AppTest;
import com.lorlenix.activity.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTest {

	@Test
	public void theSettingsShareTheAppCheckForUpdatesAndShowAboutUs() {
		login("13800000001", "zuke123");
		ClientAty home = Robolectric.buildActivity(ClientAty.class).setup().get();
		home.findViewById(R.id.root_install).performClick();
		InstallAty settings = next(InstallAty.class);
		// Cleared first, so a request left over from an earlier test cannot pass the checks.
		WXAPIFactory.lastReq = null;
		click(settings, R.id.weq);
		// The cast fails if the share sent anything other than a SendMessageToWX.Req.
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("http://share.example/Activity/Activity/LuckyTurntable", ((WXWebpageObject) req.message.mediaObject).webpageUrl);

		click(settings, R.id.detection);
		waitUntil("the update check", () -> "没有更新".equals(toast()));
		click(settings, R.id.we);
		WeAty about = next(WeAty.class);
		assertEquals("版本 1.0.1", ((TextView) about.findViewById(R.id.we_version)).getText().toString());
	}

	@Test
	public void theImageQualityPersistsAndTheImageCacheIsCleared() throws IOException {
		login("13800000001", "zuke123");
		// A 200 KiB file in the cache directory makes the shown cache size nonzero.
		try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache"))) {
			out.write(new byte[200 * 1024]);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingAty.class).putExtra("user_id", "1001");
		SettingAty settings = Robolectric.buildActivity(SettingAty.class, intent).setup().get();
		TextView quality = settings.findViewById(R.id.image_quity_switch);
		TextView cache = settings.findViewById(R.id.cache_size);
		assertEquals("高清", quality.getText().toString());
		assertNotEquals("0.00M", cache.getText().toString());
		click(settings, R.id.un_wifi_image_layout);
		clickText(ShadowDialog.getLatestDialog(), "普通");
		assertEquals("普通", quality.getText().toString());
		click(settings, R.id.clear_img_cache_layout);
		// Clearing updates the label at once, so no wait is needed.
		assertEquals("0.00M", cache.getText().toString());

		settings.finish();
		// A new activity built from the same intent still shows the chosen quality, so the choice
		// was stored beyond the first activity.
		SettingAty again = Robolectric.buildActivity(SettingAty.class, intent).setup().get();
		assertEquals("普通", ((TextView) again.findViewById(R.id.image_quity_switch)).getText().toString());
	}
}
