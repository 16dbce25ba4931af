// Stand-in for the EaseMob demo helper (com.easemob.chatuidemo): the app's HXSDKHelper.
package com.easemob.chatuidemo;

import com.easemob.applib.controller.HXSDKHelper;

public class DemoHXSDKHelper extends HXSDKHelper {
}
