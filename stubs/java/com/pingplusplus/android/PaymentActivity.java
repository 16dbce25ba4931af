// Stand-in for Ping++ (com.pingplusplus.android): a payment screen that never pays; it finishes at once with its result.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    /** The pay_result returned; only test code may change it (e.g. to "success"). */
    public static String payResult = "fail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", payResult).putExtra("error_msg", "unpaid")
                .putExtra("extra_msg", ""));
        finish();
    }
}
