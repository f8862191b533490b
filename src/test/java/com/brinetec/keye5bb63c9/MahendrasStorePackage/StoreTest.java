/*
 * Tests the store end to end: the catalogue grid in MahendrasStoreFragment with its search,
 * filters and cache, the StoreItemDetail screen with its prices and options, and the buy dialogs
 * for shipping, promo code or reward points and the payment summary. It then checks the order the
 * server stores and the PurchaseSuccess receipt. Helpers set up a session, open the store or an
 * item, bind grid rows by hand to read their text, and wait for the dialog holding a given view.
 * Orders are read through StoreRoutes using the id in the detail screen's myOrderId field. Tests
 * that change seeded Data or the default time zone restore them in finally.
 */
package com.brinetec.keye5bb63c9.MahendrasStorePackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.AppTestBase;
import com.brinetec.keye5bb63c9.DashBoardScreen.Activities.DashBoard;
import com.brinetec.keye5bb63c9.LoginScreen.Models.CustomerIdModel;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.SplashScreenPackage.SplashScreen;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;
import com.github.florent37.expansionpanel.ExpansionLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import standin.Data;
import standin.StandInServer;
import standin.StoreRoutes;

public class StoreTest extends AppTestBase {

    // ---- helpers ----

    /** A restored session: the user, the token, and the shop customer (seed, or one saved at sign-up). */
    private static void session(int userId) {
        signIn(userId);
        JsonObject user = Data.find("users", "UserID", userId);
        JsonObject saved = Data.find("customers", "ProviderId", userId);
        CustomerIdModel customer = new CustomerIdModel();
        customer.setId(saved != null ? saved.get("Id").getAsInt() : userId - 100);
        customer.setMobile(user.get("Mobile").getAsString());
        MyConstants.customerIdModel = customer;
        app().getSharedPreferences("loginPref", 0).edit().putString("emailId", user.get("Username").getAsString())
                .putString("password", user.get("Password").getAsString()).putString("loginVia", "login").apply();
    }

    /**
     * Waits until the grid has an adapter and the latest dialog has closed. getLatestDialog() is
     * dereferenced, so a dialog must have been shown by then.
     */
    private static MahendrasStoreFragment openStore(String searchValue) {
        Intent intent = new Intent(app(), MahendrasStoreFragment.class).putExtra("searchvalue", searchValue);
        MahendrasStoreFragment store = Robolectric.buildActivity(MahendrasStoreFragment.class, intent).setup().get();
        waitFor(() -> grid(store).getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());
        return store;
    }

    private static RecyclerView grid(Activity a) {
        return a.findViewById(R.id.mahendras_store_recycler);
    }

    /** What row i of the grid shows: title, old price, special price. */
    private static String[] row(RecyclerView grid, int i) {
        // Binds a fresh view holder for position i instead of reading laid-out children, so rows
        // that are not on screen can be read as well.
        RecyclerView.Adapter adapter = grid.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return new String[]{text(holder.itemView, R.id.msc_title), text(holder.itemView, R.id.msc_oldPrice), text(holder.itemView, R.id.msc_specialPrice)};
    }

    private static Set<String> titles(Activity a) {
        Set<String> titles = new HashSet<>();
        // Collects titles only, into a set, so duplicates and order do not count.
        for (int i = 0; i < grid(a).getAdapter().getItemCount(); i++) {
            titles.add(row(grid(a), i)[0]);
        }
        return titles;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The detail screen of an item, opened by tapping its row in the store grid. */
    private static StoreItemDetail openItem(String title) {
        return openItem(openStore(""), title);
    }

    /**
     * Typing the title filters the grid, and position 0 is then tapped. The title must therefore
     * put the wanted item first among the matches.
     */
    private static StoreItemDetail openItem(MahendrasStoreFragment store, String title) {
        ((EditText) store.findViewById(R.id.store_search)).setText(title);
        RecyclerView.ViewHolder holder = grid(store).getAdapter().createViewHolder(grid(store), 0);
        grid(store).getAdapter().bindViewHolder(holder, 0);
        holder.itemView.performClick();
        Intent intent = nextStartedActivity();
        assertEquals(StoreItemDetail.class.getName(), intent.getComponent().getClassName());
        StoreItemDetail detail = Robolectric.buildActivity(StoreItemDetail.class, intent).setup().get();
        // Waits for the detail screen's loading dialog to close; as in openStore, a dialog must
        // have been shown.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return detail;
    }

    /**
     * Waits while letting frames pass, for what happens on layout (spinner selections), until the
     * condition has held for half a second (a spinner may report a selection twice).
     */
    private static void settle(BooleanSupplier condition) {
        // since holds the time the condition first read true. Any false reading resets it to 0,
        // and the wait ends once the condition has stayed true for 500 ms. For example, true at 0,
        // false at 200 and true again from 300 ends at 800 at the earliest.
        long[] since = {0};
        waitFor(() -> {
            // Each poll advances the main looper by 20 ms, so work done on layout, such as spinner
            // selection callbacks, gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            since[0] = !condition.getAsBoolean() ? 0 : since[0] == 0 ? System.currentTimeMillis() : since[0];
            return since[0] != 0 && System.currentTimeMillis() - since[0] >= 500;
        });
    }

    /** The latest shown dialog holding the view. */
    private static Dialog dialogWith(int id) {
        // Checking for the id tells the wanted dialog apart from others, such as the promo dialog
        // from the payment dialog, while an earlier one is still the latest.
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(id) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
    }

    /** Buy now, skip the promo dialog, and wait for the payment summary of the stored order. */
    private static Dialog buyWithoutPromo(StoreItemDetail detail) {
        detail.findViewById(R.id.sid_buyNow).performClick();
        click(dialogWith(R.id.store_promoNo), R.id.store_promoNo);
        return dialogWith(R.id.store_paymentOk);
    }

    private static JsonObject order(Activity detail) {
        // myOrderId is read by reflection, and its quotes are stripped before the order is looked
        // up.
        return StoreRoutes.order(((String) field(detail, "myOrderId")).replace("\"", ""));
    }

    /**
     * The gateway's answer for a paid order, as the tests alone build it (the gateway stand-in
     * answers unpaid only), with the checksum the checksum server issues for the order.
     */
    private static Bundle paidAnswer(Activity detail, double amount) throws IOException {
        // The gateway order number is OID_ plus the order id with hyphens turned into underscores,
        // so ab-12 gives OID_ab_12. The unpaid test looks up the checksum by the same form.
        String orderNo = "OID_" + order(detail).get("OrderId").getAsString().replace("-", "_");
        // Posts the customer id, amount and order number as a form, and keeps the response body as
        // CHECKSUMHASH.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://checksum.example/Mib/ptc.aspx").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(("MID=YOUR_PAYTM_MID&CUST_ID=CID_1&TXN_AMOUNT=" + amount + "&ORDER_ID=" + orderNo).getBytes(StandardCharsets.UTF_8));
        Bundle answer = new Bundle();
        answer.putString("CHECKSUMHASH", new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        // Key and value pairs that the loop below stores two at a time, so the array must keep an
        // even length.
        String[] fields = {"STATUS", "TXN_SUCCESS", "MID", "YOUR_PAYTM_MID", "TXNID", "TXN1", "BANKTXNID", "BTX1", "PAYMENTMODE", "PPI",
                "CURRENCY", "INR", "RESPCODE", "01", "RESPMSG", "Txn Success", "GATEWAYNAME", "WALLET"};
        for (int i = 0; i < fields.length; i += 2) {
            answer.putString(fields[i], fields[i + 1]);
        }
        return answer;
    }

    /**
     * Searches only the object's own class, because getDeclaredField does not look in
     * superclasses. A missing field fails the test.
     */
    private static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // ---- tests ----

    @Test
    public void openFromSplashLinkLoadsCatalogueCachesItAndSearches() {
        signIn(105);
        // A splash link with flag p opens the store, passing the link's value on as the search.
        Intent link = new Intent(app(), SplashScreen.class).putExtra("flag", "p").putExtra("value", "banking");
        Robolectric.buildActivity(SplashScreen.class, link).setup();
        Intent started = nextStartedActivity();
        assertEquals(MahendrasStoreFragment.class.getName(), started.getComponent().getClassName());
        assertEquals("banking", started.getStringExtra("searchvalue"));

        MahendrasStoreFragment store = Robolectric.buildActivity(MahendrasStoreFragment.class, started).setup().get();
        waitFor(() -> grid(store).getAdapter() != null && grid(store).getAdapter().getItemCount() == 2);
        assertEquals(Set.of("Banking Guide Book", "Banking E-Subscription"), titles(store));
        String[] book = row(grid(store), 0);
        // The old price has a space after the rupee sign and the special price has none, and both
        // formats are pinned here.
        assertEquals("₹ 499", book[1]);
        assertEquals("₹425", book[2]);
        // The loaded catalogue is cached in myshopshared under productdata.
        assertTrue(app().getSharedPreferences("myshopshared", 0).getString("productdata", "").contains("E-Subscription"));

        ((EditText) store.findViewById(R.id.store_search)).setText("");
        // Clearing the search shows all 7 items. Row 4 shows the view_to_reveal text where a
        // special price would go.
        assertEquals(7, grid(store).getAdapter().getItemCount());
        assertEquals(store.getString(R.string.view_to_reveal), row(grid(store), 4)[2]);

        // The next visit is built from the cache, without the server.
        MyConstants.bearerToken = null;
        // A banner opens the store with its product title.
        MahendrasStoreFragment again = openStore("Bank PO Test Series");
        assertEquals(Set.of("Bank PO Test Series"), titles(again));
    }

    @Test
    public void withoutTokenTheShopRefusesTheCatalogue() {
        // There is no signIn here, so there is no token. The screen shows the error toast, sets no
        // adapter and caches nothing under myshop.
        MahendrasStoreFragment store = Robolectric.buildActivity(MahendrasStoreFragment.class,
                new Intent(app(), MahendrasStoreFragment.class).putExtra("searchvalue", "")).setup().get();
        waitFor(() -> store.getString(R.string.error_occurred).equals(latestToast()));
        assertNull(grid(store).getAdapter());
        assertEquals("", app().getSharedPreferences("myshopshared", 0).getString("myshop", ""));
    }

    @Test
    public void catalogueCachedBeforeAFailedStreamLoadIsLoadedAgainOnReopen() {
        signIn(105);
        // With the shop host down, the catalogue saved under myshop before the failure stays.
        // Reopening with the host back loads all 7 items.
        StandInServer.downHost = "shopapi.exam-portal.example";
        MahendrasStoreFragment first = Robolectric.buildActivity(MahendrasStoreFragment.class,
                new Intent(app(), MahendrasStoreFragment.class).putExtra("searchvalue", "")).setup().get();
        waitFor(() -> first.getString(R.string.error_occurred).equals(latestToast()));
        assertTrue(app().getSharedPreferences("myshopshared", 0).getString("myshop", "").contains("Banking Guide Book"));
        StandInServer.downHost = null;
        assertEquals(7, grid(openStore("")).getAdapter().getItemCount());
    }

    @Test
    public void emptyCatalogueStillOffersBothFilters() {
        signIn(105);
        // Empties the shared seed array in place. The finally block refills it from the deep copy
        // so later tests see the full catalogue.
        JsonArray items = Data.object("store").getAsJsonArray("items");
        JsonArray kept = items.deepCopy();
        while (items.size() > 0) {
            items.remove(0);
        }
        try {
            MahendrasStoreFragment store = openStore("");
            assertEquals(0, grid(store).getAdapter().getItemCount());
            // Both filter menus must work on an empty list and leave it empty.
            shadowOf(store).clickMenuItem(R.id.nav_courseWise);
            shadowOf(store).clickMenuItem(R.id.nav_productWise);
            assertEquals(0, grid(store).getAdapter().getItemCount());
        } finally {
            items.addAll(kept);
        }
    }

    @Test
    public void filterByProductTypeStreamExamsAndRefresh() {
        signIn(105);
        MahendrasStoreFragment store = openStore("");
        Spinner products = store.findViewById(R.id.store_productTypeSpinner);
        shadowOf(store).clickMenuItem(R.id.nav_productWise);
        assertEquals(View.VISIBLE, products.getVisibility());
        assertEquals(store.getString(R.string.filter_product), text(store.getWindow().getDecorView(), R.id.store_filterHint));
        // The spinner's own first selection, once it shows, is not the user's.
        settle(() -> !(Boolean) field(store, "isFirstTime"));
        // Position 2 of the product-type spinner leaves only the e-subscription item.
        products.setSelection(2);
        settle(() -> grid(store).getAdapter().getItemCount() == 1);
        assertEquals(Set.of("Banking E-Subscription"), titles(store));

        // Refresh loads everything again and rebinds both spinners.
        shadowOf(store).clickMenuItem(R.id.nav_refresh);
        // The wait includes isFirstTime clearing again, so the refreshed spinner's own first
        // selection is past before more input.
        settle(() -> grid(store).getAdapter().getItemCount() == 7 && !ShadowDialog.getLatestDialog().isShowing() && !(Boolean) field(store, "isFirstTime"));
        assertEquals(View.GONE, products.getVisibility());

        shadowOf(store).clickMenuItem(R.id.nav_courseWise);
        assertEquals(View.VISIBLE, store.findViewById(R.id.store_streamLayout).getVisibility());
        Spinner streams = store.findViewById(R.id.store_streamSpinner);
        assertEquals(7, grid(store).getAdapter().getItemCount());
        // Stream position 2 leaves the three items asserted below.
        streams.setSelection(2);
        settle(() -> grid(store).getAdapter().getItemCount() == 3);
        assertEquals(Set.of("SSC Combo Pack", "Railway Video Course", "Prime Membership Card"), titles(store));
        // The search now looks in the stream's items only.
        EditText search = store.findViewById(R.id.store_search);
        search.setText("banking");
        assertEquals(0, grid(store).getAdapter().getItemCount());
        search.setText("");

        RecyclerView exams = store.findViewById(R.id.store_examsRecycler);
        ((ExpansionLayout) store.findViewById(R.id.expansionLayoutExams)).expand(false);
        assertEquals(2, exams.getAdapter().getItemCount());
        CheckBox ntpc = null;
        // Rows are bound by hand and the checkbox is found by its label, so the test does not
        // depend on the order of the two exams.
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder holder = exams.getAdapter().createViewHolder(exams, i);
            exams.getAdapter().bindViewHolder(holder, i);
            CheckBox box = holder.itemView.findViewById(R.id.sf_child_checkBox);
            ntpc = box.getText().toString().equals("RRB NTPC") ? box : ntpc;
        }
        // Checking the exam narrows the stream's 3 items to 1. Unchecking it restores the 3, and
        // the search then filters within them.
        ntpc.performClick();
        assertEquals(Set.of("Railway Video Course"), titles(store));
        ntpc.performClick();
        assertEquals(3, grid(store).getAdapter().getItemCount());
        search.setText("prime");
        assertEquals(Set.of("Prime Membership Card"), titles(store));
    }

    @Test
    public void itemDetailShowsPricesOptionsQuantityAndEnquiry() {
        signIn(105);
        StoreItemDetail book = openItem("Banking Guide");
        View root = book.getWindow().getDecorView();
        // Prices fill in after loading, so the test waits for the special price first.
        waitFor(() -> text(root, R.id.sid_new_price).equals("₹ 425"));
        assertEquals("Banking Guide Book", text(root, R.id.sid_title));
        // The old price shows a space and then the amount, while the new price shows the rupee
        // sign.
        assertEquals(" 499", text(root, R.id.sid_old_price));
        assertEquals("₹ 425", text(root, R.id.sid_new_price));
        assertEquals(View.GONE, root.findViewById(R.id.sid_spinnerLayout).getVisibility());
        ((ViewGroup) root.findViewById(R.id.sid_numberPicker)).getChildAt(2).performClick();
        assertEquals("₹ 425 x 2", text(root, R.id.sid_new_price));
        root.findViewById(R.id.sid_enquiryLayout).performClick();
        assertEquals("tel:18000000000", nextStartedActivity().getDataString());

        // The e-subscription has two validity options. Picking the second changes both prices, to
        // 1399 new and 1599 old.
        StoreItemDetail esubs = openItem("E-Subscription");
        View esubsRoot = esubs.getWindow().getDecorView();
        Spinner validity = esubsRoot.findViewById(R.id.sid_spinner);
        assertEquals(2, validity.getCount());
        settle(() -> text(esubsRoot, R.id.sid_new_price).equals("₹ 900"));
        validity.setSelection(1);
        settle(() -> text(esubsRoot, R.id.sid_new_price).equals("₹ 1399"));
        assertEquals(" 1599", text(esubsRoot, R.id.sid_old_price));

        // The membership card shows the select_membership_ prompt, and its old price with no
        // prefix.
        StoreItemDetail card = openItem("Prime");
        View cardRoot = card.getWindow().getDecorView();
        assertEquals(card.getString(R.string.select_membership_), text(cardRoot, R.id.sid_spinnerText));
        settle(() -> text(cardRoot, R.id.sid_new_price).equals("₹ 900"));
        assertEquals("1000", text(cardRoot, R.id.sid_old_price));
        ((Spinner) cardRoot.findViewById(R.id.sid_spinner)).setSelection(1);
        settle(() -> text(cardRoot, R.id.sid_new_price).equals("₹ 1350"));

        StoreItemDetail admission = openItem("Admission");
        // An admission item has no Buy Now button.
        assertEquals(View.GONE, admission.findViewById(R.id.sid_buyNow).getVisibility());
    }

    @Test
    public void promoCodesValidExpiredUnknownAndNotForThisItem() {
        // User 103 has a shop customer, which placing an order needs.
        session(103);
        StoreItemDetail detail = openItem("Railway Video");
        detail.findViewById(R.id.sid_buyNow).performClick();
        Dialog promo = dialogWith(R.id.store_promoPromoApply);
        // The reward-points field is hidden for this user.
        assertEquals(View.GONE, promo.findViewById(R.id.store_promoRedeem).getVisibility());
        EditText code = promo.findViewById(R.id.store_promoPromo);
        TextView status = promo.findViewById(R.id.store_promoPromoStatus);

        // Each code gets its own answer. An unknown code sets both a status and a field error, an
        // expired one sets a status, a code for other products sets a field error, and a valid one
        // locks the field.
        code.setText("NOPE");
        click(promo, R.id.store_promoPromoApply);
        waitFor(() -> status.getText().toString().equals("Invalid Promocode"));
        assertEquals("Promo Code is invalid", code.getError().toString());
        code.setText("OLD20");
        click(promo, R.id.store_promoPromoApply);
        waitFor(() -> status.getText().toString().equals("Promocode Expired"));
        code.setText("FLAT100");
        click(promo, R.id.store_promoPromoApply);
        waitFor(() -> code.getError() != null && code.getError().toString().equals("This promo code is not valid for this product"));
        code.setText("SAVE10");
        click(promo, R.id.store_promoPromoApply);
        waitFor(() -> status.getText().toString().equals("Promocode applied successfully"));
        assertFalse(code.isEnabled());

        click(promo, R.id.store_promoOk);
        Dialog pay = dialogWith(R.id.store_paymentOk);
        // Worked figures: value 799, promo discount 79 and no GST give a net of 799 − 79 = 720.0.
        // The stored order's Total and PromoCode match.
        assertEquals("₹799", text(pay.getWindow().getDecorView(), R.id.store_paymentValue));
        assertEquals("₹79", text(pay.getWindow().getDecorView(), R.id.store_paymentPromoDiscount));
        assertEquals("₹0.0", text(pay.getWindow().getDecorView(), R.id.store_paymentGst));
        assertEquals("₹720.0", text(pay.getWindow().getDecorView(), R.id.store_paymentNetPrice));
        JsonObject order = order(detail);
        assertEquals(720.0, order.get("Total").getAsDouble(), 0.001);
        assertEquals("SAVE10", order.get("PromoCode").getAsString());
    }

    @Test
    public void memberFromDashboardGetsMemberDiscountAndRedeemsPoints() {
        // User 101 has a student record, so MyConstants.mibsModel is set, and the store is reached
        // through the dashboard tile.
        session(101);
        assertNotNull(MyConstants.mibsModel);
        // The dashboard loads the reward setting; its store tile opens the store.
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        // The dashboard loads the reward setting, which the promo dialog needs to show reward
        // figures.
        waitFor(() -> MyConstants.rewardSetting != null);
        dashBoard.findViewById(R.id.nd_ms).performClick();
        Intent tile = nextStartedActivity();
        MahendrasStoreFragment store = Robolectric.buildActivity(MahendrasStoreFragment.class, tile).setup().get();
        waitFor(() -> grid(store).getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());
        StoreItemDetail detail = openItem(store, "E-Subscription");
        detail.findViewById(R.id.sid_buyNow).performClick();
        Dialog promo = dialogWith(R.id.store_promoRedeemApply);
        TextView rewardStatus = promo.findViewById(R.id.store_promoRedeemStatus);
        // 230 points are worth Rs 57.5, which is 0.25 rupee each. 240 is more than the balance and
        // is refused, while 200 is accepted and is worth 200 × 0.25 = 50.
        assertEquals("Total Reward Points: 230 (Rs 57.5)\nMax Applicability:Rs 162", rewardStatus.getText().toString());
        EditText points = promo.findViewById(R.id.store_promoRedeem);
        points.setText("240");
        click(promo, R.id.store_promoRedeemApply);
        assertEquals("Please enter valid reward point", points.getError().toString());
        points.setText("200");
        click(promo, R.id.store_promoRedeemApply);
        assertEquals("Reward point applied successfully", rewardStatus.getText().toString());
        click(promo, R.id.store_promoOk);

        View pay = dialogWith(R.id.store_paymentOk).getWindow().getDecorView();
        // Worked figures on a price of 900: the member discount of 90 and the redeem of 50 leave
        // 760. GST of 136.8 is 18% of 760, and the net is 760 + 136.8 = 896.8.
        assertEquals("₹90", text(pay, R.id.store_membershipdiscount));
        assertEquals("₹50", text(pay, R.id.store_paymentRedeemDiscount));
        assertEquals("₹136.8", text(pay, R.id.store_paymentGst));
        assertEquals("₹896.8", text(pay, R.id.store_paymentNetPrice));
        // The server's total takes the member discount the order line states.
        assertEquals(896.8, order(detail).get("Total").getAsDouble(), 0.001);
    }

    @Test
    public void placeOrderWithQuantityShippingAndGst() {
        session(103);
        // A time zone where it is afternoon now, so a 12-hour clock would show.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        int offset = ((15 - utcHour) % 24 + 24) % 24;
        offset = offset > 14 ? offset - 24 : offset;
        // The default zone is shared by the whole JVM, so it is restored in finally.
        TimeZone before = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+d", offset)));
        try {
            StoreItemDetail detail = openItem("Banking Guide");
            ((ViewGroup) detail.findViewById(R.id.sid_numberPicker)).getChildAt(2).performClick();
            detail.findViewById(R.id.sid_buyNow).performClick();
            Dialog shipping = dialogWith(R.id.store_shippingOk);
            click(shipping, R.id.store_shippingOk);
            // An empty pincode is refused with a field error.
            assertEquals("Please enter your pincode", ((EditText) shipping.findViewById(R.id.store_shippingPincode)).getError().toString());
            ((EditText) shipping.findViewById(R.id.store_shippingPincode)).setText("800001");
            ((EditText) shipping.findViewById(R.id.store_shippingState)).setText("Bihar");
            ((EditText) shipping.findViewById(R.id.store_shippingCity)).setText("Patna");
            ((EditText) shipping.findViewById(R.id.store_shippingAddress)).setText("12 Boring Road");
            click(shipping, R.id.store_shippingOk);
            click(dialogWith(R.id.store_promoNo), R.id.store_promoNo);

            View pay = dialogWith(R.id.store_paymentOk).getWindow().getDecorView();
            // Worked figures for 2 × 499: value 998, discount 2 × (499 − 425) = 148, leaving 850.
            // GST of 102.0 is 12% of 850, shipping is 50, and the net is 850 + 102 + 50 = 1002.0.
            assertEquals("₹998", text(pay, R.id.store_paymentValue));
            assertEquals("₹148", text(pay, R.id.store_paymentDiscount));
            assertEquals("₹102.0", text(pay, R.id.store_paymentGst));
            assertEquals("₹50", text(pay, R.id.store_paymentShippingPrice));
            assertEquals("₹1002.0", text(pay, R.id.store_paymentNetPrice));

            JsonObject order = order(detail);
            JsonObject line = order.getAsJsonArray("Items").get(0).getAsJsonObject();
            assertEquals(2, line.get("Qty").getAsInt());
            assertEquals(1002.0, order.get("Total").getAsDouble(), 0.001);
            // The server's Total and the client's own total must agree.
            assertEquals(1002.0, order.get("ClientTotal").getAsDouble(), 0.001);
            assertEquals("12 Boring Road", order.get("DeliveryAddress").getAsString());
            assertEquals(MyConstants.customerIdModel.getId(), order.get("CustomerId").getAsInt());
            int localHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // Characters 11 to 13 of OrderDate hold the hour, which must match the local 24-hour
            // hour within 1 in case the hour turns during the test. At 15:00 a 12-hour form would
            // give 03 and fail.
            assertEquals(localHour, Integer.parseInt(order.get("OrderDate").getAsString().substring(11, 13)), 1);
            assertEquals("Unpaid", order.get("Status").getAsString());
        } finally {
            TimeZone.setDefault(before);
        }
    }

    @Test
    public void payUnpaidAndCancelledLeaveTheOrderUnpaid() {
        session(105);
        StoreItemDetail detail = openItem("SSC Combo");
        detail.findViewById(R.id.sid_buyNow).performClick();
        Dialog shipping = dialogWith(R.id.store_shippingOk);
        // The same text goes into all four fields, since only non-empty input is needed here.
        for (int id : new int[]{R.id.store_shippingPincode, R.id.store_shippingState, R.id.store_shippingCity, R.id.store_shippingAddress}) {
            ((EditText) shipping.findViewById(id)).setText("302001 Jaipur");
        }
        click(shipping, R.id.store_shippingOk);
        click(dialogWith(R.id.store_promoNo), R.id.store_promoNo);
        Dialog pay = dialogWith(R.id.store_paymentOk);
        assertEquals("₹0.0", text(pay.getWindow().getDecorView(), R.id.store_paymentGst));
        // This item carries no GST, so the net of 340.0 equals its price.
        assertEquals("₹340.0", text(pay.getWindow().getDecorView(), R.id.store_paymentNetPrice));
        // After OK the screen finishes with the incomplete toast and the order stays Unpaid. A
        // checksum was still issued for its gateway number.
        click(pay, R.id.store_paymentOk);
        waitFor(detail::isFinishing);
        assertEquals("Your transaction was incomplete", latestToast());
        JsonObject order = order(detail);
        assertEquals("Unpaid", order.get("Status").getAsString());
        assertEquals(340.0, order.get("Total").getAsDouble(), 0.001);
        assertNotNull(StoreRoutes.checksum("OID_" + order.get("OrderId").getAsString().replace("-", "_")));

        StoreItemDetail card = openItem("Prime");
        View cardRoot = card.getWindow().getDecorView();
        settle(() -> text(cardRoot, R.id.sid_new_price).equals("₹ 900"));
        ((Spinner) cardRoot.findViewById(R.id.sid_spinner)).setSelection(1);
        settle(() -> text(cardRoot, R.id.sid_new_price).equals("₹ 1350"));
        Dialog cardPay = buyWithoutPromo(card);
        // Worked figures: 1350 with 18% GST is 243.0, giving a net of 1593.0.
        assertEquals("₹243.0", text(cardPay.getWindow().getDecorView(), R.id.store_paymentGst));
        assertEquals("₹1593.0", text(cardPay.getWindow().getDecorView(), R.id.store_paymentNetPrice));
        // Calls the cancel callback directly. The screen finishes, and the order keeps its Unpaid
        // status and its total.
        card.onTransactionCancel("Transaction cancelled by the user", new Bundle());
        assertTrue(card.isFinishing());
        assertEquals("You canceled the transaction", latestToast());
        assertEquals("Unpaid", order(card).get("Status").getAsString());
        assertEquals(1593.0, order(card).get("Total").getAsDouble(), 0.001);
    }

    @Test
    public void paidOrderIsConfirmedAndTheReceiptShown() throws IOException {
        session(103);
        StoreItemDetail detail = openItem("E-Subscription");
        buyWithoutPromo(detail);
        // The paid answer for 1062.0, which is 900 plus 162 GST at 18%, goes to the response
        // callback. The callback opens PurchaseSuccess with status Done and marks the order Paid.
        detail.onTransactionResponse(paidAnswer(detail, 1062.0));
        Intent receipt = nextStartedActivity();
        assertEquals(PurchaseSuccess.class.getName(), receipt.getComponent().getClassName());
        assertEquals("Done", receipt.getStringExtra("status"));
        assertEquals(1062.0, receipt.getDoubleExtra("totalPayment", 0), 0.001);
        JsonObject order = order(detail);
        assertEquals("Paid", order.get("Status").getAsString());
        assertEquals(1062.0, order.get("PaidAmount").getAsDouble(), 0.001);
        assertEquals("Transaction Successful, If any problem in product assignment contact to 18000000000", latestToast());
        // The session was refreshed from the portal and saved again.
        android.content.SharedPreferences prefs = app().getSharedPreferences("loginPref", 0);
        assertTrue(prefs.getString("userInfo", "").contains("\"UserID\":103"));
        assertTrue(prefs.getString("customerId", "").contains("\"ProviderId\":103"));

        // The receipt shows the figures from its intent: a total of 1062.0 split into price 900.0
        // and tax 162.0. For a Done order, notification 22 is posted with the title Order Success.
        PurchaseSuccess success = Robolectric.buildActivity(PurchaseSuccess.class, receipt).setup().get();
        View root = success.getWindow().getDecorView();
        assertEquals(order.get("OrderId").getAsString(), text(root, R.id.store_receiptId));
        assertEquals("₹1062.0", text(root, R.id.store_receiptTotalPrice));
        assertEquals("₹162.0", text(root, R.id.store_receiptTax));
        assertEquals("₹900.0", text(root, R.id.store_receiptPrice));
        assertEquals("amit.verma@mail.example", text(root, R.id.store_receiptEmail));
        NotificationManager notifications = app().getSystemService(NotificationManager.class);
        assertEquals("Order Success", shadowOf(notifications).getNotification(22).extras.getString("android.title"));
    }

    @Test
    public void receiptSavesInvoiceWhereStorageIsAllowedAndKeepsAPendingNotice() {
        session(103);
        // The orderId is wrapped in quotes and shows without them. Status pending posts no
        // notification 22.
        Intent intent = new Intent(app(), PurchaseSuccess.class).putExtra("orderId", "\"ab-12\"").putExtra("totalPayment", 118.0)
                .putExtra("orderDate", "2026-12-17T15:04:05.4571631Z").putExtra("tax", 18.0).putExtra("status", "pending");
        PurchaseSuccess pending = Robolectric.buildActivity(PurchaseSuccess.class, intent).setup().get();
        View root = pending.getWindow().getDecorView();
        assertEquals("ab-12", text(root, R.id.store_receiptId));
        assertEquals("17 December, 2026", text(root, R.id.store_receiptDate));
        assertEquals("pending", text(root, R.id.store_status));
        assertNull(shadowOf(app().getSystemService(NotificationManager.class)).getNotification(22));

        root.findViewById(R.id.store_receiptSave).performClick();
        // Saving first asks for storage permission, and a denial with request code 21 finishes the
        // screen.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(pending).getLastRequestedPermission().requestedPermissions[0]);
        pending.onRequestPermissionsResult(21, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(pending.isFinishing());

        // With the permission granted beforehand, a Done receipt saves exactly one JPEG invoice
        // with the asserted name prefix to external storage and shows a dialog confirming it.
        shadowOf((android.app.Application) app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PurchaseSuccess done = Robolectric.buildActivity(PurchaseSuccess.class, intent.putExtra("status", "Done")).setup().get();
        done.findViewById(R.id.store_receiptSave).performClick();
        File[] saved = Environment.getExternalStorageDirectory().listFiles((d, name) -> name.startsWith("Acme Invoice_") && name.endsWith(".jpeg"));
        assertEquals(1, saved.length);
        assertEquals("Saved Invoice to gallery", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.lottie_text));
    }

    @Test
    public void itemDetailWithoutItemClosesAtOnce() {
        // With no extras, or with unrelated ones, StoreItemDetail finishes during setup.
        StoreItemDetail detail = Robolectric.buildActivity(StoreItemDetail.class, new Intent(app(), StoreItemDetail.class)).setup().get();
        assertTrue(detail.isFinishing());
        StoreItemDetail bad = Robolectric.buildActivity(StoreItemDetail.class,
                new Intent(app(), StoreItemDetail.class).putExtra("other", 1)).setup().get();
        assertTrue(bad.isFinishing());
    }
}
