/*
 * Shows a two-column grid of twenty DemoAdapter tiles, each opening a video player screen when
 * tapped.
 */
package com.brinetec.keye5bb63c9.Demo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.R;

public class DemoActivity2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo2);

        RecyclerView demo_recycler = findViewById(R.id.demo_recycler);
        demo_recycler.setLayoutManager(new GridLayoutManager(this,2));
        // Item changes never resize the recycler itself, so it can skip a relayout when the
        // adapter changes.
        demo_recycler.setHasFixedSize(true);
        demo_recycler.setAdapter(new DemoAdapter(this));
    }
}
