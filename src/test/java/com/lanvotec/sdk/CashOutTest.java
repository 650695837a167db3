/*
 * Drives the cash-out flow: LanvotecUnity.CashOut checks one tier's requirements, then opens
 * either a failure screen or the COActivity form, whose confirm step goes through
 * COConfirmActivity. Robolectric does not launch started activities. Each helper therefore takes
 * the next started intent from the shadow, builds that activity itself and feeds its result back
 * with receiveResult. Answers to the game's listener are collected in answers, which must hold
 * exactly one value per accepted cash-out.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvotec.sdk.ui.COActivity;
import com.lanvotec.sdk.ui.COConfirmActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class CashOutTest extends SdkTestBase {
    /**
     * The tier the game passes as JSON: 1000 coins, 3 login days and 5 videos.
     */
    private static final String TIER = "{\"gold\":1000,\"days\":3,\"watch\":5}";
    private final List<Boolean> answers = new ArrayList<Boolean>();

    private Intent cashOut(int gold, int days, int watch) {
        // The 1.5 is the amount that the form shows and the event sends.
        LanvotecUnity.CashOut(TIER, gold, days, watch, 1.5, answers::add);
        // Returns null when CashOut started no activity.
        return shadowOf(game).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails at once if the intent targets a different activity than the one expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void fill(Activity form, String account, String name, String email) {
        ((EditText) form.findViewById(R.id.editAccount)).setText(account);
        ((EditText) form.findViewById(R.id.editName)).setText(name);
        ((EditText) form.findViewById(R.id.editEmail)).setText(email);
        form.findViewById(R.id.btnCashOut).performClick();
    }

    @Test
    public void firstUnmetRequirementShowsAFailure() {
        // The checks run in order (coins, then days, then videos) and only the first miss is
        // reported: the first case misses all three yet shows only the coin message. The video
        // message reads watched/needed, here 4/5.
        String[][] cases = {
                {"999", "9", "9", "You need 1000 coins to cash out"},
                {"1000", "2", "0", "You need to login 3 days to cashout"},
                {"1000", "3", "4", "You need to watch 4/5 double rewards video to cashout"},
        };
        for (String[] c : cases) {
            Intent intent = cashOut(Integer.parseInt(c[0]), Integer.parseInt(c[1]), Integer.parseInt(c[2]));
            COConfirmActivity failure = open(COConfirmActivity.class, intent);
            assertEquals("cash-out failure", text(failure, R.id.txtTitle));
            assertEquals(c[3], text(failure, R.id.txtContent));
            failure.findViewById(R.id.btnConfirm).performClick();
            assertTrue(failure.isFinishing());
        }
        // Failures never answer the listener and leave no pending mCashoutListener, so a later
        // cash-out is not blocked.
        assertTrue(answers.isEmpty());
        assertNull(LanvotecApplication.mCashoutListener);
    }

    @Test
    public void confirmedCashOutSendsTheEventAndAnswersTrueOnce() {
        ActivityController<COActivity> form = Robolectric.buildActivity(COActivity.class, cashOut(1000, 3, 5)).setup();
        // A rotation recreates the form, and the cash-out stays pending.
        form.recreate();
        assertTrue(answers.isEmpty());
        COActivity co = form.get();
        assertEquals("1.5", text(co, R.id.txtAmount));
        fill(co, "pay@example.com", "Ann Lee", "ann@example.com");

        Intent confirmIntent = shadowOf(co).getNextStartedActivity();
        COConfirmActivity confirm = open(COConfirmActivity.class, confirmIntent);
        assertEquals("Withdrawal Amount: $1.5\nPaypal Account: pay@example.com\nName: Ann Lee\nEmail: ann@example.com",
                text(confirm, R.id.txtContent));
        confirm.findViewById(R.id.btnConfirm).performClick();
        assertTrue(confirm.isFinishing());
        // Feeds the confirm screen's result code, 1, back to the form as the system would.
        shadowOf(co).receiveResult(confirmIntent, shadowOf(confirm).getResultCode(), null);

        // Form values are URL-encoded (@ becomes %40 and a space becomes +), and the tier's values
        // follow the amount.
        assertEquals(List.of("ac=cashout&account=pay%40example.com&name=Ann+Lee&email=ann%40example.com"
                + "&amount=1.5&gold=1000&days=3&watch=5"), eventData());
        assertEquals(List.of(true), answers);

        Intent successIntent = shadowOf(co).getNextStartedActivity();
        COConfirmActivity success = open(COConfirmActivity.class, successIntent);
        assertEquals("cash-out success", text(success, R.id.txtTitle));
        success.findViewById(R.id.btnConfirm).performClick();
        // The success screen has one OK button, which leaves the result at 0, and the form then
        // finishes.
        shadowOf(co).receiveResult(successIntent, shadowOf(success).getResultCode(), null);
        assertTrue(co.isFinishing());
        // Destroying the finished form must not add a second answer.
        form.destroy();
        assertEquals(List.of(true), answers);
    }

    @Test
    public void blankFieldOpensNothing() {
        COActivity co = open(COActivity.class, cashOut(1000, 3, 5));
        // A field of only spaces counts as blank, so no confirm screen starts.
        fill(co, "pay@example.com", "Ann Lee", "  ");
        assertNull(shadowOf(co).getNextStartedActivity());
    }

    @Test
    public void leavingWithoutConfirmingAnswersFalseOnce() {
        Intent intent = cashOut(1000, 3, 5);
        // A second cash-out while one is pending opens nothing.
        assertNull(cashOut(1000, 3, 5));
        ActivityController<COActivity> form = Robolectric.buildActivity(COActivity.class, intent).setup();
        form.get().findViewById(R.id.imgClose).performClick();
        assertTrue(form.get().isFinishing());
        // Closing with imgClose and then destroying the form answers false exactly once.
        form.pause().stop().destroy();
        assertEquals(List.of(false), answers);
    }
}
