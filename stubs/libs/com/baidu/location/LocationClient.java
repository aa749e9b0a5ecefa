// Stand-in for the Baidu Location SDK's LocationClient, as a device: start() delivers one fix, on the main thread,
// read from the system property yyxq.location ("lat,lng,city,address"); unset, the fix is a fixed point in Wuhan.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final String DEFAULT_FIX = "30.5928,114.3055,武汉市,湖北省武汉市江汉区解放大道1号";

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            BDLocation fix = readFix();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(fix);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        mainThread.removeCallbacks(deliver);
        mainThread.post(deliver);
    }

    /** Cancels a fix not yet delivered. */
    public void stop() {
        mainThread.removeCallbacks(deliver);
    }

    private static BDLocation readFix() {
        String[] parts = System.getProperty("yyxq.location", DEFAULT_FIX).split(",", 4);
        // parts[2] is the city; the fix carries it only inside the address.
        return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                parts.length > 3 ? parts[3].trim() : "");
    }
}
