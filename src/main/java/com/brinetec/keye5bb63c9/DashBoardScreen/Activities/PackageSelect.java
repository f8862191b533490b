/*
 * Shows every package with the user's own marked enabled, by loading two lists in sequence and
 * handing both to PackageSelectionAdapter. onCreate shows the loading dialog and starts the
 * user-package request. Its success starts the all-package request, whose success builds the
 * adapter and dismisses the dialog; either failure goes to one shared error listener. A tapped row
 * is looked up in the adapter's static finalList, and only an enabled package opens MyTest,
 * together with the ids of all enabled packages.
 */
package com.brinetec.keye5bb63c9.DashBoardScreen.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brinetec.keye5bb63c9.DashBoardScreen.Adapters.PackageSelectionAdapter;
import com.brinetec.keye5bb63c9.DashBoardScreen.Interfaces.CourseClickCallback;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.BasicApiModel;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Activities.MyTest;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models.UserPackageModel;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;
import com.brinetec.keye5bb63c9.Utilities.Utility;
import com.google.gson.reflect.TypeToken;
import com.sdsmdg.tastytoast.TastyToast;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The "My Test" package choice: every package, the user's own enabled. An enabled package opens
 * its tests.
 */
public class PackageSelect extends AppCompatActivity implements CourseClickCallback {

    private RecyclerView recyclerView;
    private LoadingDialog loadingDialog;
    private RequestQueue requestQueue;
    private List<UserPackageModel> userPackageList;
    /**
     * Colour resources handed to the adapter.
     */
    private final int[] colors = {R.color.colorPrimary, R.color.green, R.color.orange2, R.color.purple};
    /**
     * Gson needs this captured generic type to parse a JSON array into a List of UserPackageModel.
     */
    private final Type listType = new TypeToken<List<UserPackageModel>>() {
    }.getType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.package_select);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("My Test");
        }

        recyclerView = findViewById(R.id.ps_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        requestQueue = Volley.newRequestQueue(this);
        fetchUserPackages();
    }

    private void fetchUserPackages() {
        String url = Utility.stpBaseApi + Utility.userPackagesApi(MyConstants.userInfo.getUserID());
        requestQueue.add(new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply is an envelope whose data is parsed again into the list. It is stored
                // before the second request starts, so the adapter has it when built.
                userPackageList = MyGson.myGson().fromJson(MyGson.myGson().fromJson(response, BasicApiModel.class).getData(), listType);
                fetchAllPackages();
            }
        }, errorListener));
    }

    private void fetchAllPackages() {
        requestQueue.add(new StringRequest(Utility.stpBaseApi + Utility.allPackagesApi, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<UserPackageModel> allPackageList = MyGson.myGson().fromJson(MyGson.myGson().fromJson(response, BasicApiModel.class).getData(), listType);
                recyclerView.setAdapter(new PackageSelectionAdapter(PackageSelect.this, allPackageList, userPackageList, colors, PackageSelect.this));
                loadingDialog.dismiss();
            }
        }, errorListener));
    }

    /**
     * Shared by both requests. If the first fails, the second is never sent; either way the dialog
     * is closed and a generic error toast is shown.
     */
    private final Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            loadingDialog.dismiss();
            Utility.errorToast(PackageSelect.this);
        }
    };

    @Override
    public void courseClicked(int position) {
        // The position indexes the adapter's static finalList rather than either list fetched
        // here.
        UserPackageModel chosen = PackageSelectionAdapter.finalList.get(position);
        // disable_enable equal to 1 marks a subscribed package; any other value only shows an info
        // toast.
        if (chosen.disable_enable != 1) {
            TastyToast.makeText(this, "You have not subscribed to " + chosen.getCourseName() + ".", TastyToast.LENGTH_SHORT, TastyToast.INFO);
            return;
        }
        // The ids of every enabled package, e.g. "_7_12_"; MyTest keeps the tests of these.
        StringBuilder packageIds = new StringBuilder("_");
        // The chosen package always passes this test, so its own id is always among them.
        for (UserPackageModel model : PackageSelectionAdapter.finalList) {
            if (model.disable_enable == 1) {
                packageIds.append(model.getPackageID()).append("_");
            }
        }
        Intent intent = new Intent(this, MyTest.class);
        intent.putExtra("testType", "normal");
        // MyTest gets the whole chosen package as JSON, plus the test type "normal".
        intent.putExtra("serializedData", MyGson.myGson().toJson(chosen));
        intent.putExtra("packageIds", packageIds.toString());
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_left, R.anim.hold);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Up returns with the matching exit-to-left animation.
            overridePendingTransition(R.anim.hold, R.anim.exit_to_left);
        }
        return super.onOptionsItemSelected(item);
    }
}
