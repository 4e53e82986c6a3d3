// Stand-in for ChinaUMS UnifyPay's UnifyPayPlugin: no payment app is reachable from this build, so a payment request is answered as not paid.
package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class UnifyPayPlugin {

    private final Context context;

    private UnifyPayPlugin(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UnifyPayPlugin getInstance(Context context) {
        return new UnifyPayPlugin(context);
    }

    public void sendPayRequest(UnifyPayRequest request) {
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(context, "支付渠道 " + request.payChannel + " 不可用：未支付",
                        Toast.LENGTH_LONG).show());
    }
}
