/*
 * Background service that keeps checking whether the saved login is still valid, polling every 5
 * seconds for as long as it runs. getAPPId reads the saved name and LoginIdentifier and retries
 * after 5 seconds while either one is blank. Otherwise it queries the isotherlogin endpoint,
 * broadcasts the "login_state" action when the reply is "404", and schedules the next check. The
 * polling flag and the shared Handler tie the loop to the service lifetime: onStartCommand starts
 * the loop once, and onDestroy clears the flag and drops any pending run.
 */
package com.dornevan.yyxq.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.dornevan.yyxq.model.ReturnBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;

/**
 * 轮询服务
 */

public class LoginStateService extends Service{
    private Handler handler = new Handler();
    /**
     * Set on the first start and cleared in onDestroy, so later start commands never launch a
     * second, parallel poll loop.
     */
    private boolean polling = false;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!polling) {
            polling = true;
            getAPPId();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        polling = false;
        // A null token removes every pending Runnable on this Handler, so no queued retry calls
        // getAPPId after the service is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void getAPPId() {
        String name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
        String LoginIdentifier = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("LoginIdentifier", "");
        // Having no saved credentials is not an error: the check simply runs again after 5000 ms
        // until both values exist.
        if (Null.isBlank(name) || Null.isBlank(LoginIdentifier)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getAPPId();
                }
            }, 5000);
            return;
        }
        String url = "http://api.vendor.example//api/account/isotherlogin?loginid=" + name + "&LoginIdentifier=" + LoginIdentifier;
        HttpClient.get(LoginStateService.this, url, new CallBack<ReturnBean>() {
            @Override
            public void onSuccess(ReturnBean result) {
                // A reply of "404" is what triggers the broadcast; any other reply just continues
                // polling.
                if (result.getReturns().equals("404")) {
                    Intent intent = new Intent();
                    intent.setAction("login_state");
                    sendBroadcast(intent);
                }
                // Checked after the broadcast so that a reply arriving after onDestroy does not
                // schedule another round.
                if (!polling) {
                    return;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getAPPId();
                    }
                }, 5000);
            }
        });
    }
}
