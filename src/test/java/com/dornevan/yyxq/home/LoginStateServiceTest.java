package com.dornevan.yyxq.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dornevan.yyxq.AppTestBase;
import com.dornevan.yyxq.service.LoginStateService;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J05: the service polls whether the account logged in elsewhere and broadcasts "login_state". */
public class LoginStateServiceTest extends AppTestBase {

    private List<String> loginStateBroadcasts() {
        return shadowOf(app()).getBroadcastIntents().stream().map(Intent::getAction)
                .filter("login_state"::equals).collect(Collectors.toList());
    }

    @Test
    public void pollBroadcastsWhenTheAccountIsLoggedInElsewhere() {
        prefs().edit().putString("name", "13800000000").putString("LoginIdentifier", "li-0001").commit();
        Robolectric.buildService(LoginStateService.class).create().startCommand(0, 1);
        settle();
        assertTrue(loginStateBroadcasts().isEmpty());

        standIn.backend.db.find("members", "MemLoginID", "13800000000").addProperty("OtherLogin", true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        settle();
        assertEquals(1, loginStateBroadcasts().size());
    }
}
