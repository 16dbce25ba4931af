/*
 * Calls showIntentActivityNotify on the running application and reads the notification with id 100
 * back from the shadow NotificationManager, checking its title extra.
 */
package com.lorlenix.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.lorlenix.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LezuApplicationTest extends AppTest {

	@Test
	public void thePassThroughNotificationIsShown() {
		LezuApplication.getInstance().showIntentActivityNotify();
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("乐租消息透传", shadowOf(manager).getNotification(100).extras.getString("android.title"));
	}
}
