/*
 * Lists the signed-in user's subscribed packages and opens the live classes of a tapped one, while
 * two buttons open the content screen in digital or library mode. The package list is read once in
 * onCreate from the shared MyConstants.userInfo and kept in a field. That way the row a user taps
 * and the library string built in onClick come from the same list in the same order. Each screen
 * it opens gets its choice as a string extra, with package ids wrapped in underscores.
 */
package com.brinetec.keye5bb63c9.DashBoardScreen.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.brinetec.keye5bb63c9.LoginScreen.Models.UserSubscribedPackageModel;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.DigitalContentScreen.DigitalContent;
import com.brinetec.keye5bb63c9.STPortal.LiveClassScreen.LiveClass;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * The classroom: digital content, the live-class library, and the live classes of each of the
 * user's packages.
 */
public class ClassroomSelect extends AppCompatActivity implements View.OnClickListener {

    /**
     * Same order as the ListView rows, so a row position indexes it directly.
     */
    private List<UserSubscribedPackageModel> packages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classroom_select);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Classroom");
        }

        findViewById(R.id.cs_digital).setOnClickListener(this);
        findViewById(R.id.cs_library).setOnClickListener(this);

        // Needs MyConstants.userInfo set by sign-in beforehand; a null package list would throw in
        // the loop below.
        packages = MyConstants.userInfo.getPackagesList();
        List<String> titles = new ArrayList<>();
        for (UserSubscribedPackageModel model : packages) {
            titles.add(model.getPackageTitle());
        }
        ListView packageList = findViewById(R.id.cs_packageList);
        packageList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        packageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ClassroomSelect.this, LiveClass.class);
                // A single id in the underscore form, e.g. package 7 gives "_7_".
                intent.putExtra("myPackage", "_" + packages.get(position).getPackageId() + "_");
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.hold);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The library is that of the user's packages, named in the "_7_12_" form.
        StringBuilder library = new StringBuilder("_");
        for (UserSubscribedPackageModel model : packages) {
            library.append(model.getPackageId()).append("_");
        }
        Intent intent = new Intent(this, DigitalContent.class);
        // Only the two buttons are registered, so a click that is not cs_digital is the library
        // button. With no packages the library string is just "_".
        intent.putExtra("flag", v.getId() == R.id.cs_digital ? "digital" : library.toString());
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_right, R.anim.hold);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.hold, R.anim.exit_to_right);
        }
        return super.onOptionsItemSelected(item);
    }
}
