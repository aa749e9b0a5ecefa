// Stand-in for the WeChat SDK's WXAPIFactory, as a billing stand-in: the channel it makes answers every payment as
// not paid (errCode -1) by starting the app's wxapi.WXPayEntryActivity with that answer.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    private static final String EXTRA_TYPE = "wxapi_resp_type";
    private static final String EXTRA_ERR_CODE = "wxapi_resp_err_code";
    // The billing stand-in never takes money: every payment ends as a failure.
    private static final int UNPAID = -1;

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            // Always succeeds and ignores the app id in this stub, while the real SDK registers
            // the id with WeChat.
            @Override
            public boolean registerApp(String registeredAppId) {
                return true;
            }

            // Always true in this stub, while the real SDK reports whether WeChat is actually
            // installed on the device.
            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Only payment requests get an answer in this stub; other request types fail here,
                // while the real SDK passes them to WeChat.
                if (!(req instanceof PayReq)) {
                    return false;
                }
                String appPackage = context.getPackageName();
                Intent intent = new Intent().setClassName(appPackage, appPackage + ".wxapi.WXPayEntryActivity")
                        .putExtra(EXTRA_TYPE, new PayResp().getType())
                        .putExtra(EXTRA_ERR_CODE, UNPAID);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != new PayResp().getType()) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, UNPAID);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
