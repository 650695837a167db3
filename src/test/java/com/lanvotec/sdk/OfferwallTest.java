/*
 * Tests the IronSource offerwall (type 0), the Tapjoy offerwall (type 1) and the credit check
 * behind GetOfferwall. The offerwalls appear here as AlertDialogs: show opens one, and closeOnce
 * dismisses it and expects exactly one close callback. Credits are checked against balances the
 * test grants directly to the user id.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.ironsource.mediationsdk.IronSource;
import com.lanvotec.sdk.utils.DataUtils;
import com.tapjoy.Tapjoy;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class OfferwallTest extends SdkTestBase {
    private final List<String> calls = new ArrayList<String>();

    private AlertDialog show(int type) {
        // Opening is posted to the main looper, so idle before looking for the dialog.
        LanvotecUnity.ShowOfferwall(type, () -> calls.add("closed"));
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void closeOnce(AlertDialog offerwall) {
        assertTrue(offerwall.isShowing());
        offerwall.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("closed"), calls);
    }

    @Test
    public void ironSourceOfferwallShowsAndCloses() {
        init(CONFIG);
        closeOnce(show(0));
    }

    @Test
    public void tapjoyShowsTheConfiguredPlacementAndRequestsItAgain() {
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                .applicationInfo.metaData.putString("tapjoy_offerwall", "Daily_Offers");
        init(CONFIG);
        AlertDialog offerwall = show(1);
        assertEquals("Daily_Offers", shadowOf(offerwall).getMessage().toString());
        closeOnce(offerwall);
        // Clearing calls and showing again checks that a second show works after a close, again
        // with a single close callback.
        calls.clear();
        closeOnce(show(1));
    }

    @Test
    public void ironSourceWithoutAppKeyShowsAToast() {
        init(CONFIG.replace("\"ironsource_appkey\":\"is-key\"", "\"ironsource_appkey\":\"\""));
        // An empty ironsource_appkey gives no dialog, only a toast, and the close listener is
        // never called.
        assertNull(show(0));
        assertEquals("Fail to load offerwall, please relaunch the game.", ShadowToast.getTextOfLatestToast());
        assertTrue(calls.isEmpty());
    }

    private List<Integer> getOfferwall(int type) {
        List<Integer> credited = new ArrayList<Integer>();
        LanvotecUnity.GetOfferwall(type, credited::add);
        shadowOf(Looper.getMainLooper()).idle();
        return credited;
    }

    @Test
    public void creditsAreTheIncreaseOverTheStoredBalance() {
        init(CONFIG);
        // The offerwall user id is the adid with the package name appended.
        String userId = Adjust.getAttribution().adid + "com.lanvotec.sdk";
        Adjust.trackedEvents.clear();

        // Nothing has been granted yet, so nothing is credited and the listener is not called.
        assertEquals(List.of(), getOfferwall(0));
        IronSource.grantCreditsForTest(userId, 30);
        assertEquals(List.of(30), getOfferwall(0));
        assertEquals("30", DataUtils.getData("Ironsource_Balance"));

        Tapjoy.addBalanceForTest(userId, 40);
        // The first Tapjoy check only records the 40 already present as the baseline and credits
        // nothing. The next adds 15, so 40 + 15 = 55 is stored and 15 is credited.
        assertEquals(List.of(), getOfferwall(1));
        Tapjoy.addBalanceForTest(userId, 15);
        assertEquals(List.of(15), getOfferwall(1));
        assertEquals("55", DataUtils.getData("Tagjoy_Balance"));

        // Each credit tracks an OW event that carries the increase as both value and am.
        assertEquals(List.of("type=OW&name=ironsource&value=30&am=30", "type=OW&name=tapjoy&value=15&am=15"), eventData());
    }
}
