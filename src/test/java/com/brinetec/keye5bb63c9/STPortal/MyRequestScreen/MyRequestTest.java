/*
 * Checks the My Request list, a request's detail and the three NewRequest forms: branch transfer
 * (tab 0), batch rejoining (tab 1) and duplicate I-card (tab 2). openForm signs in, opens
 * MyRequest, waits for its list, taps the new-request button and builds NewRequest from the exact
 * intent that tap started; it keeps that intent in formIntent so a result can be fed back and the
 * form rebuilt. type, pick and submit act on the open form, and submit waits for the toast with
 * the given string. lastStored reads the newest entry of the student_requests data that a
 * successful submission adds.
 */
package com.brinetec.keye5bb63c9.STPortal.MyRequestScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.AppTestBase;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Home.Screens;
import com.brinetec.keye5bb63c9.STPortal.MyRequestScreen.Activities.MyRequest;
import com.brinetec.keye5bb63c9.STPortal.MyRequestScreen.Activities.MyRequestDetail;
import com.brinetec.keye5bb63c9.STPortal.MyRequestScreen.Activities.NewRequest;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.ClassroomRoutes;
import standin.Data;

public class MyRequestTest extends AppTestBase {

    private MyRequest myRequest;
    private NewRequest form;
    private Intent formIntent;

    private RecyclerView requests(int count) {
        RecyclerView list = myRequest.findViewById(R.id.mr_recycler);
        // Rows are read only when both the adapter count and the laid-out child count equal the
        // expected number.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && Screens.rows(list) == count);
        return list;
    }

    private void openForm(int userId, int tab) {
        signIn(userId);
        myRequest = Robolectric.buildActivity(MyRequest.class).setup().get();
        RecyclerView list = myRequest.findViewById(R.id.mr_recycler);
        waitFor(() -> list.getAdapter() != null);
        myRequest.findViewById(R.id.mr_request).performClick();
        formIntent = nextStartedActivity();
        assertEquals(NewRequest.class.getName(), formIntent.getComponent().getClassName());
        // The started intent carries the student record as JSON under "mibsDetail".
        assertTrue(formIntent.getStringExtra("mibsDetail").contains("\"StudentID\""));
        form = Robolectric.buildActivity(NewRequest.class, formIntent).setup().get();
        ((TabLayout) form.findViewById(R.id.nr_tabs)).getTabAt(tab).select();
        // Idling lets the selected tab's form be attached before its fields are looked up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private void pick(int id, int position) {
        ((Spinner) form.findViewById(id)).setSelection(position);
        // Idling runs any selection callbacks the spinner posts, so fields that depend on the
        // choice are updated before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void submit(int id, int message) {
        form.findViewById(id).performClick();
        String text = form.getString(message);
        // If the newest toast already has the same text the wait passes at once, so back-to-back
        // submits in these tests expect different messages.
        waitFor(() -> text.equals(latestToast()));
    }

    private JsonObject lastStored() {
        JsonArray all = Data.array("student_requests");
        // Assumes at least one stored request; get fails on an empty array.
        return all.get(all.size() - 1).getAsJsonObject();
    }

    @Test
    public void listsTheRequestsAndOpensADetail() {
        signIn(101);
        myRequest = Robolectric.buildActivity(MyRequest.class).setup().get();
        RecyclerView list = requests(2);
        // A row's text follows its view order: request type, date, reason and status.
        assertTrue(Screens.text(list).contains("Rejoining Batch\n2026-07-14\nBatch Discontinued\nApproved\n"));
        list.getChildAt(1).findViewById(R.id.mr_child_view).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(MyRequestDetail.class.getName(), intent.getComponent().getClassName());
        MyRequestDetail detail = Robolectric.buildActivity(MyRequestDetail.class, intent).setup().get();
        assertEquals("Duplicate I-Card", ((TextView) detail.findViewById(R.id.mrd_title)).getText().toString());
        assertEquals("Branch : Delhi Laxmi Nagar", ((TextView) detail.findViewById(R.id.mrd_branchName)).getText().toString());
        assertEquals("Status : Rejected", ((TextView) detail.findViewById(R.id.mrd_status)).getText().toString());
    }

    @Test
    public void branchTransferIsSubmittedAndTheListReloads() {
        openForm(101, 0);
        Spinner branches = form.findViewById(R.id.bt_newBranch);
        // Four branch entries are expected, the student's current branch at position 1.
        waitFor(() -> branches.getAdapter() != null && branches.getAdapter().getCount() == 4);
        assertEquals("Ravi Kumar", ((TextView) form.findViewById(R.id.bt_name)).getText().toString());
        assertEquals("Delhi Laxmi Nagar", branches.getAdapter().getItem(1));
        type(R.id.bt_contactNumber, "123");
        pick(R.id.bt_reason, 5);
        type(R.id.bt_otherReason, "Family moved");
        pick(R.id.bt_newBranch, 3);
        pick(R.id.bt_takenStudy, 1);
        pick(R.id.bt_haveIcard, 1);
        pick(R.id.bt_3Month, 1);
        // A three-digit contact number passes the form's own checks, yet the submission is
        // expected to end in the generic error.
        submit(R.id.bt_submit, R.string.error_occurred);
        type(R.id.bt_contactNumber, "9876543210");
        // Reason 5 is the one that needs the free text; switching to reason 4 before the
        // successful submit is why OtherReason is stored empty.
        pick(R.id.bt_reason, 4);
        form.findViewById(R.id.bt_submit).performClick();
        waitFor(() -> form.isFinishing());
        assertEquals(form.getString(R.string.request_submitted), latestToast());
        // On success the form finishes with RESULT_OK and a result intent whose "flag" extra is
        // "true".
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Intent result = shadowOf(form).getResultIntent();
        assertEquals("true", result.getStringExtra("flag"));
        JsonObject stored = lastStored();
        assertEquals("Home Town", stored.get("Reason").getAsString());
        // Picking position 3 of the branch spinner stores branch id 172.
        assertEquals(172, stored.get("NewBranch").getAsInt());
        assertEquals("", stored.get("OtherReason").getAsString());

        // Feeding that result back to MyRequest makes it reload, and the list grows from 2 to 3
        // rows.
        shadowOf(myRequest).receiveResult(formIntent, Activity.RESULT_OK, result);
        assertTrue(Screens.text(requests(3)).contains("Branch Transfer\n"));
    }

    @Test
    public void branchTransferChecksItsFieldsAndAPendingRequest() {
        // Each submit fixes only the field its message named, so the expected messages trace the
        // form's check order: contact number, reason, the three-month choice, that choice's
        // reason, the free-text reason, and finally the pending-request check.
        openForm(104, 0);
        Spinner branches = form.findViewById(R.id.bt_newBranch);
        waitFor(() -> branches.getAdapter() != null);
        submit(R.id.bt_submit, R.string.enter_mobile);
        type(R.id.bt_contactNumber, "9811122233");
        submit(R.id.bt_submit, R.string.transfer_reason);
        pick(R.id.bt_reason, 1);
        pick(R.id.bt_newBranch, 1);
        pick(R.id.bt_takenStudy, 2);
        pick(R.id.bt_haveIcard, 1);
        submit(R.id.bt_submit, R.string.select_3_month);
        pick(R.id.bt_3Month, 2);
        submit(R.id.bt_submit, R.string.reason_3_month);
        pick(R.id.bt_reason, 5);
        type(R.id.bt_other3Month, "Exams at college");
        submit(R.id.bt_submit, R.string.enter_reason_for_transfer);
        type(R.id.bt_otherReason, "Shifted home");
        submit(R.id.bt_submit, R.string.request_pending);
        // A refusal for a pending request keeps the form open.
        assertFalse(form.isFinishing());
    }

    @Test
    public void withoutTheBranchListTheFormAsksForABranch() {
        // The outage flag is static, so the finally block resets it lest it break later tests.
        ClassroomRoutes.branchListOutage = true;
        try {
            openForm(101, 0);
            waitFor(() -> form.getString(R.string.error_occurred).equals(latestToast()));
            type(R.id.bt_contactNumber, "9876543210");
            pick(R.id.bt_reason, 4);
            // Without a loaded branch list a filled-in form is stopped by select_new_branch.
            submit(R.id.bt_submit, R.string.select_new_branch);
        } finally {
            ClassroomRoutes.branchListOutage = false;
        }
    }

    @Test
    public void eachFormSurvivesRecreation() {
        openForm(101, 0);
        // Each pass rebuilds the form from the same formIntent, selects one tab and recreates; the
        // branch-transfer name field is expected to be filled afterwards, whichever tab was
        // selected.
        for (int tab = 0; tab < 3; tab++) {
            ActivityController<NewRequest> controller = Robolectric.buildActivity(NewRequest.class, formIntent).setup();
            ((TabLayout) controller.get().findViewById(R.id.nr_tabs)).getTabAt(tab).select();
            shadowOf(Looper.getMainLooper()).idle();
            form = controller.recreate().get();
            assertEquals("Ravi Kumar", ((TextView) form.findViewById(R.id.bt_name)).getText().toString());
        }
    }

    @Test
    public void batchRejoiningAndDuplicateIcardAreSubmitted() {
        openForm(102, 1);
        type(R.id.br_contactNumber, "12345");
        pick(R.id.br_batchCourse, 2);
        pick(R.id.br_reason, 6);
        pick(R.id.br_timing1, 3);
        // With a too-short contact, a course, reason 6 and a timing picked, the first refusal is
        // the missing previous-batch date.
        submit(R.id.br_submit, R.string.select_previous_batch);
        form.findViewById(R.id.br_joiningDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so month index 5 is shown as "06" in the
        // yyyy-MM-dd text checked below.
        picker.updateDate(2026, 5, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026-06-07", ((TextView) form.findViewById(R.id.br_joiningDate)).getText().toString());
        // Reason 6 needs the free text; once given, the five-digit contact number leads to the
        // generic error.
        submit(R.id.br_submit, R.string.enter_reason);
        type(R.id.br_otherReason, "Lost my job");
        submit(R.id.br_submit, R.string.error_occurred);
        type(R.id.br_contactNumber, "9876500001");
        pick(R.id.br_reason, 1);
        form.findViewById(R.id.br_submit).performClick();
        waitFor(() -> form.isFinishing());
        JsonObject stored = lastStored();
        assertEquals("ST1002", stored.get("StudentID").getAsString());
        // Course position 2 is stored as the course name, and OtherReason is stored empty because
        // reason 1 was chosen before the successful submit.
        assertEquals("SSC", stored.get("RejoinCourse").getAsString());
        assertEquals("2026-06-07", stored.get("PreviousBatchJoinDate").getAsString());
        assertEquals("", stored.get("OtherReason").getAsString());

        openForm(102, 2);
        type(R.id.di_contactNumber, "9876500001");
        submit(R.id.di_submit, R.string.select_receipt);
        pick(R.id.di_haveFeeReceipt, 2);
        pick(R.id.di_reason, 3);
        // Reason position 3 needs the other-reason text; switching to reason 1 lets the submit go
        // through.
        submit(R.id.di_submit, R.string.enter_other_reason);
        pick(R.id.di_reason, 1);
        form.findViewById(R.id.di_submit).performClick();
        waitFor(() -> form.isFinishing());
        // The receipt choice at position 2 is stored as "False".
        assertEquals("False", lastStored().get("Having_Icard_Receipts").getAsString());
        openForm(102, 2);
        type(R.id.di_contactNumber, "9876500001");
        pick(R.id.di_haveFeeReceipt, 1);
        pick(R.id.di_reason, 2);
        // A second duplicate I-card request for the same student is refused as pending.
        submit(R.id.di_submit, R.string.request_pending);
    }
}
