// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi): makes an IWXAPI that records what it is sent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    /** The request last passed to sendReq. */
    public static BaseReq lastReq;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            public boolean registerApp(String id) { return true; }

            public boolean sendReq(BaseReq req) {
                lastReq = req;
                return true;
            }
        };
    }
}
