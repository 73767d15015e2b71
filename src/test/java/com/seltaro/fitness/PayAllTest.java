/*
 * Tests the pending-balance screen opened from the "Pending Services" tile. It checks the item
 * rows, the subtotal, tax, discount and total, and the purchaser fields. It also checks applying
 * and removing a discount code and the arguments handed to CardDetailsFragment on proceeding.
 * balance() opens the screen for a user and waits for its reply, discount() drives the add or
 * remove dialog, and totals() and text() read the TextViews. balance() sets the activity field
 * that waitForReply() and the proceed test use, so each test calls it first.
 */
package com.seltaro.fitness;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltaro.fitness.activities.MainActivity;
import com.seltaro.fitness.activities.fragments.CardDetailsFragment;
import com.seltaro.fitness.activities.fragments.PendingBillingPaymentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import strength.fitness.R;

/** Pay all, from the Pending_Service_Pay tile: the balance, the discount code and proceeding. */
@RunWith(RobolectricTestRunner.class)
public class PayAllTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by balance(); waitForReply() lays out this activity, so balance() must run before
     * discount().
     */
    private MainActivity activity;

    /**
     * Returns the root view of PendingBillingPaymentFragment once the first reply has been handled
     * and laid out.
     */
    private View balance(String userId) throws Exception {
        activity = HomeTest.home(context, userId, "/gym1");
        HomeTest.tap(activity, "Pending Services");
        assertEquals(PendingBillingPaymentFragment.class, HomeTest.shown(activity).getClass());
        waitForReply();
        return HomeTest.shown(activity).getView();
    }

    private void waitForReply() throws Exception {
        // The latest dialog at this point is taken as the progress dialog of the request just
        // started. It is held before waiting so that a later dialog cannot replace it, and the
        // wait ends once it is no longer showing.
        final AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        Gym.waitFor(() -> !progress.isShowing());
        // Lays out again so that the rows and the totals set by the reply can be read.
        Gym.layout(activity);
    }

    /** Submits a code, or with null removes the applied one. */
    private void discount(View screen, String code) throws Exception {
        // The same view opens the dialog for adding and for removing; its label, the fifth entry
        // of totals(), switches between "ADD DISCOUNT" and "REMOVE DISCOUNT".
        screen.findViewById(R.id.add_discount_ll).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (code != null) {
            ((EditText) dialog.findViewById(R.id.edt_comment)).setText(code);
        } else {
            // With a code applied, the dialog's submit button reads "Remove Discount Coupon", and
            // clicking it removes the code without any typing.
            assertEquals("Remove Discount Coupon", ((TextView) dialog.findViewById(R.id.buttonSubmit)).getText().toString());
        }
        dialog.findViewById(R.id.buttonSubmit).performClick();
        // Submitting sends another request with its own progress dialog, so the test waits again
        // before reading totals.
        waitForReply();
    }

    /** Subtotal, tax, discount, total and the discount label. */
    private static List<String> totals(View screen) {
        // The order matches the expected lists: subtotal, tax, discount, total, then the discount
        // label.
        return Arrays.asList(text(screen, R.id.subtotal), text(screen, R.id.tax_total), text(screen, R.id.discount),
                text(screen, R.id.total_amt), text(screen, R.id.add_discount_ll));
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theBalanceShowsItemsTotalsAndPurchaser() throws Exception {
        View screen = balance("101");
        // Six texts per row: code, description, quantity, price, discount, line total. For
        // example, P-200 is 2 × 10.00 = 20.00 and P-300 is 40.00 − 5.00 = 35.00, and 250.00 +
        // 20.00 + 35.00 gives the 305.00 subtotal below.
        assertEquals(Arrays.asList(
                "P-100", "Personal training, 5 sessions", "1", "250.00", "0.00", "250.00",
                "P-200", "Towel service", "2", "10.00", "0.00", "20.00",
                "P-300", "Locker rental", "1", "40.00", "5.00", "35.00"), Gym.texts(screen.findViewById(R.id.recyclerView1)));
        // 25.16 is 305.00 × 0.0825 rounded, and 305.00 + 25.16 = 330.16.
        assertEquals(Arrays.asList("305.00", "25.16", "0.00", "330.16", "ADD DISCOUNT"), totals(screen));
        assertEquals("Lee - Anna", text(screen, R.id.name_of_user));
        assertEquals("Springfield", text(screen, R.id.state));
        assertEquals("IL, 62701", text(screen, R.id.city));
    }

    @Test
    public void aCodeLowersTheTotalAndRemovingItRestoresIt() throws Exception {
        View screen = balance("101");
        discount(screen, "SAVE10");
        // SAVE10 takes off 30.50, a tenth of 305.00. Tax on the 274.50 left is 22.65, so the total
        // is 274.50 + 22.65 = 297.15, and the label turns to remove.
        assertEquals(Arrays.asList("305.00", "22.65", "30.50", "297.15", "REMOVE DISCOUNT"), totals(screen));
        discount(screen, null);
        assertEquals(Arrays.asList("305.00", "25.16", "0.00", "330.16", "ADD DISCOUNT"), totals(screen));
    }

    @Test
    public void anUnknownCodeLeavesTheTotal() throws Exception {
        View screen = balance("101");
        discount(screen, "BOGUS");
        // Only the four amounts are compared; the label is not checked for an unknown code.
        assertEquals(Arrays.asList("305.00", "25.16", "0.00", "330.16"), totals(screen).subList(0, 4));
    }

    @Test
    public void proceedHandsOnTheDetailsTotalsAndCode() throws Exception {
        View screen = balance("101");
        discount(screen, "SAVE10");
        screen.findViewById(R.id.proceed).performClick();
        // Runs the fragment transaction that the click committed, so that findFragmentByTag can
        // find CardDetailsFragment by its class-name tag.
        activity.getSupportFragmentManager().executePendingTransactions();
        Bundle args = activity.getSupportFragmentManager().findFragmentByTag(CardDetailsFragment.class.getName()).getArguments();
        // The arguments carry the amounts as the same formatted strings the screen shows after
        // SAVE10.
        assertEquals("SAVE10", args.getString("coupon"));
        assertEquals("305.00", args.getString("subTotAmt"));
        assertEquals("22.65", args.getString("taxAmt"));
        assertEquals("297.15", args.getString("totAmt"));
        assertEquals("30.50", args.getString("discountAmt"));
        assertEquals("Anna", args.getString("firstNameLabel"));
        // Only the last four digits of the card number are left unmasked.
        assertEquals("XXXX-XXXX-XXXX-1111", args.getString("cardNumber"));
        assertEquals("images/anna.png", args.getString("purchaserImage"));
    }

    @Test
    public void aSingleItemParsesAndEmptyFieldsShowEmpty() throws Exception {
        View screen = balance("102");
        // Member 102 has one item, and its empty description comes through as "". Tax 0.83 is
        // 10.00 × 0.0825 rounded, and the total is 10.00 + 0.83 = 10.83.
        assertEquals(Arrays.asList("P-200", "", "1", "10.00", "0.00", "10.00"), Gym.texts(screen.findViewById(R.id.recyclerView1)));
        assertEquals(Arrays.asList("10.00", "0.83", "0.00", "10.83", "ADD DISCOUNT"), totals(screen));
        assertEquals("", text(screen, R.id.state));
        assertEquals("Ortiz - Ben", text(screen, R.id.name_of_user));
    }
}
