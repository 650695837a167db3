/*
 * Checks event routing, active-time reporting, cash-out tier fetching and vibration. Some tests
 * start a local PublisherServer from a directory of files. stopPublisher runs after every test, so
 * a started server never outlives its test. Replies from the server arrive on worker threads, so
 * the tests wait with idleUntil instead of a single idle.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.adjust.sdk.Adjust;

import org.junit.After;
import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import publisher.PublisherServer;

public class EventsTest extends SdkTestBase {
    private PublisherServer publisher;

    private void startPublisher() throws Exception {
        // Serves the files under stubs/server; tests that never call this find the publisher
        // unreachable.
        publisher = PublisherServer.start(Paths.get("stubs/server"));
    }

    @After
    public void stopPublisher() {
        if (publisher != null) {
            publisher.stop();
            publisher = null;
        }
    }

    @Test
    public void eventsReachAdjustAloneBeforeInitAndThePublisherAfter() throws Exception {
        startPublisher();
        // Before init the event still reaches Adjust with its data, but not the publisher: only
        // one publisher event is expected at the end.
        LanvotecUnity.Event("LEVEL", "3", "{\"stars\":2}");
        assertEquals(List.of("type=LEVEL&name=3&value={\"stars\":2}"), eventData());

        init(CONFIG);
        LanvotecApplication.EventAdvClick("banner");
        // Index 1 follows the pre-init event at 0: EventAdvClick uses the adv token from CONFIG,
        // and CustomEvent uses the active token.
        assertEquals("adv-token", Adjust.trackedEvents.get(1).eventToken);
        LanvotecApplication.CustomEvent("shop", "open & buy");
        assertEquals("active-token", Adjust.trackedEvents.get(2).eventToken);
        // The value is not URL-encoded: its spaces and & pass through unchanged.
        assertEquals("type=CUSTOM&name=shop&value=open & buy", eventData().get(2));

        // The publisher receives the event on another thread, so wait until it has arrived.
        idleUntil(() -> !publisher.events.isEmpty());
        Map<String, String> event = publisher.events.get(0);
        // app_name carries the package name; network_name follows the organic attribution, and
        // adgroup and creative are sent as 0.
        assertEquals("com.lanvotec.sdk", event.get("app_name"));
        assertEquals(Adjust.getAttribution().adid, event.get("adid"));
        assertEquals("Organic", event.get("network_name"));
        assertEquals("0", event.get("adgroup_name"));
        assertEquals("0", event.get("creative_name"));
        assertEquals("event", event.get("activity_kind"));
        assertEquals("type=CUSTOM&name=shop&value=open & buy", event.get("eventdata"));
        // Exactly one event has arrived, the CUSTOM one.
        assertEquals(1, publisher.events.size());
    }

    @Test
    public void pauseReportsWholeActiveSeconds() throws Exception {
        init(CONFIG);
        Adjust.trackedEvents.clear();
        // 1.2 s of real time in the resumed game reports active=1, counted in whole seconds and
        // rounded down.
        Thread.sleep(1200);
        gameController.pause();
        assertEquals(List.of("active=1"), eventData());
        // A stay under one second reports nothing.
        gameController.resume();
        gameController.pause();
        assertEquals(1, eventData().size());
    }

    @Test
    public void cashOutTiersAreKeptOnceFetched() throws Exception {
        List<String> bodies = new ArrayList<String>();
        List<List<CashOutData>> tiers = new ArrayList<List<CashOutData>>();
        LanvotecApplication.OnGetGoldCashOutListener tiersListener = tiers::add;

        // The publisher is down: "" and an empty list, nothing kept.
        LanvotecUnity.GetGoldCashOut(bodies::add);
        LanvotecApplication.GetGoldCashOut(tiersListener);
        idleUntil(() -> bodies.size() == 1 && tiers.size() == 1);
        assertEquals("", bodies.get(0));
        assertTrue(tiers.get(0).isEmpty());

        startPublisher();
        LanvotecUnity.GetGoldCashOut(bodies::add);
        LanvotecApplication.GetGoldCashOut(tiersListener);
        idleUntil(() -> bodies.size() == 2 && tiers.size() == 2);
        // The served tiers start with the same tier CashOutTest uses; the second tier asks for
        // 5000 coins and 20 videos.
        assertTrue(bodies.get(1).startsWith("[{\"gold\":1000,\"days\":3,\"watch\":5},"));
        assertEquals(3, tiers.get(1).size());
        assertEquals(5000, tiers.get(1).get(1).gold);
        assertEquals(20, tiers.get(1).get(1).watch);

        stopPublisher();
        // With the server stopped, the list is there at once without any idling, so it comes from
        // the kept tiers rather than a new request.
        LanvotecApplication.GetGoldCashOut(tiersListener);
        assertEquals(3, tiers.get(2).size());
    }

    @Test
    public void malformedCashOutTiersGiveAnEmptyList() throws Exception {
        Path dir = Files.createTempDirectory("publisher");
        // The server needs its PKCS#12 file, so it is copied into the temporary directory, and the
        // tiers file is replaced with HTML.
        Files.copy(Paths.get("stubs/server/publisher.p12"), dir.resolve("publisher.p12"));
        Files.createDirectory(dir.resolve("tiers"));
        Files.writeString(dir.resolve("tiers/com.lanvotec.sdk.json"), "<html>Service Unavailable</html>");
        publisher = PublisherServer.start(dir);
        List<List<CashOutData>> tiers = new ArrayList<List<CashOutData>>();
        LanvotecApplication.GetGoldCashOut(tiers::add);
        idleUntil(() -> tiers.size() == 1);
        // A body that is not a JSON array gives an empty list rather than an error.
        assertTrue(tiers.get(0).isEmpty());
    }

    @Test
    public void vibratesWithThePatternOnce() {
        long[] pattern = {0, 100, 50, 200};
        LanvotecUnity.Vibrator(pattern);
        Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
        assertArrayEquals(pattern, shadowOf(vibrator).getPattern());
        // A repeat of -1 means the pattern plays once, as Vibrator.vibrate(long[], int) defines.
        assertEquals(-1, shadowOf(vibrator).getRepeat());
    }
}
