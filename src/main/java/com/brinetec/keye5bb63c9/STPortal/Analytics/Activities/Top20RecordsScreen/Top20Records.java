/*
 * Fetches the top scorers of a test and charts up to the first twenty, with marks as labelled
 * columns and percentage of total marks as a line. onCreate binds views, then fetchData sends a
 * Volley request whose reply is parsed into TopperData records. extractData fills parallel lists
 * of marks, percentages, ranks and names by record index, and createChart builds the combined
 * chart and reveals it. Tapping a column opens a dialog with that index's name, marks, percentage
 * and rank, and Back returns to TestAnalysis with the test id.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Activities.Top20RecordsScreen;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Activities.TestAnalysis;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.TopperData;
import com.brinetec.keye5bb63c9.Utilities.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.listener.ComboLineColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.ComboLineColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ComboLineColumnChartView;

public class Top20Records extends AppCompatActivity implements ComboLineColumnChartOnValueSelectListener {

    /**
     * The parallel lists below share one index per record, and both the chart columns and the tap
     * dialog rely on that.
     */
    List<TopperData> top20DataRecords = new ArrayList<>();
    List<Float> marksList = new ArrayList<>();
    List<Float> percentageList = new ArrayList<>();
    List<Integer> rankList = new ArrayList<>();
    List<String> namesList = new ArrayList<>();
    List<Integer> values = new ArrayList<>();
    /**
     * Total marks of the test, taken from the launching intent. It is 0 when absent, which makes
     * every percentage 0.
     */
    float totalMarks;
    int testId, recordCount;
    ComboLineColumnChartView chartView;
    ComboLineColumnChartData chartData;
    ProgressBar progressBar;
    TextView dialog_name, dialog_marks, dialog_percentage, dialog_rank;
    Top20RecordsApi top20RecordsApi;
    LinearLayout mainLayout;
    /**
     * The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson builds
     * TopperData objects instead of plain maps.
     */
    Type listTop20 = new TypeToken<ArrayList<TopperData>>() {
    }.getType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //This will set this Activity to full screen...
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.top20_records);

        // Without extras, totalMarks and testId keep their default of 0.
        if (getIntent().getExtras() != null) {
            totalMarks = getIntent().getExtras().getFloat("totalMarks", 0);
            testId = getIntent().getExtras().getInt("testId", 0);
        }

        // This only warns. The request is still sent and then fails into the error toast.
        if (!Utility.isNetworkConnected(Top20Records.this)) {
            Toast.makeText(Top20Records.this, "Internet connection not available!", Toast.LENGTH_LONG).show();
        }

        // Must run before fetchData, because the reply handler draws into chartView and toggles
        // the progress bar and the layout.
        findIds();

        // The static TestAnalysis.testId replaces the id read from the extras. It is the one used
        // in the URL and passed back on Back.
        testId = TestAnalysis.testId;
        fetchData();

        chartView.setOnValueTouchListener(this);

    }

    private void fetchData() {
        try {
            String URL = Utility.stpBaseApi + Utility.top20Api(testId);
            // This constructor issues a GET, and Volley delivers the listener on the main thread,
            // so views can be touched directly.
            StringRequest stringRequest = new StringRequest(URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Gson gson = new GsonBuilder().create();
                    // The Data field is itself a JSON string, so it is parsed a second time into
                    // the record list. A reply without a list shows the error toast.
                    try {
                        top20RecordsApi = gson.fromJson(response, Top20RecordsApi.class);
                        top20DataRecords = gson.fromJson(top20RecordsApi.getTop20Data(), listTop20);

                        extractData();
                    } catch (Exception e) {
                        Utility.errorToast(Top20Records.this);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utility.errorToast(Top20Records.this);
                }
            });

            // A new request queue is created for each call.
            Volley.newRequestQueue(Top20Records.this).add(stringRequest);
        } catch (Exception e) {
            Utility.errorToast(Top20Records.this);
        }
    }

    private void extractData() {

        // Caps the count at 20, so 35 records gives 20 and 12 gives 12, and later loops never
        // index past the list.
        if (top20DataRecords.size() < 20) {
            recordCount = top20DataRecords.size();
        } else {
            recordCount = 20;
        }

        for (int i = 0; i < recordCount; i++) {
            values.add(i + 1);
            marksList.add(top20DataRecords.get(i).getMarks());
            rankList.add(top20DataRecords.get(i).getRank());
            namesList.add(top20DataRecords.get(i).getName());
            if (totalMarks == 0) {
                percentageList.add(0f);
            } else {
                float percentage;
                // Float division: for example, 45 marks out of 60 gives 0.75 * 100 = 75.
                percentage = (top20DataRecords.get(i).getMarks() / totalMarks) * 100;
                percentageList.add(percentage);
            }
        }

        createChart();

    }

    private void createChart() {

        chartData = new ComboLineColumnChartData(getColumnData(), getLineData());

        Axis leftaxis = new Axis().setHasLines(true);

        chartData.setAxisYLeft(leftaxis);

        chartView.setComboLineColumnChartData(chartData);

        // The chart is revealed only after its data is set, so on any failure the progress bar
        // stays visible.
        mainLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

    }

    private ColumnChartData getColumnData() {

        int row = recordCount;

        List<Column> columns = new ArrayList<>();

        // One column per record with a single labelled subcolumn, so column index i matches list
        // index i in onColumnValueSelected.
        for (int i = 0; i < row; i++) {
            List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
            float number = marksList.get(i);
            values.add(new SubcolumnValue(number, getResources().getColor(R.color.chartColor)));
            columns.add(new Column(values).setHasLabels(true));
        }

        return new ColumnChartData(columns);
    }

    private LineChartData getLineData() {

        int numPoints = recordCount;

        List<Line> lines = new ArrayList<>();

        List<PointValue> values = new ArrayList<PointValue>();

        for (int i = 0; i < numPoints; i++) {
            // x is the record index, which matches the column positions, and y is the percentage.
            values.add(new PointValue(i, percentageList.get(i)));
        }

        Line line1 = new Line(values);
        line1.setColor(getResources().getColor(R.color.lineChartColor));
        // Straight segments with no point markers.
        line1.setHasPoints(false);
        line1.setCubic(false);
        lines.add(line1);

        return (new LineChartData(lines));
    }


    private void findIds() {

        chartView = findViewById(R.id.combo_chart);
        progressBar = findViewById(R.id.top20_progressBar);
        mainLayout = findViewById(R.id.top20_layout);

    }

    /**
     * Empty: deselection and line-point taps do nothing, and only column taps open the dialog.
     */
    @Override
    public void onValueDeselected() {

    }

    @Override
    public void onColumnValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {

        LayoutInflater inflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        if (inflater != null) {
            // Inflated with no parent, so a fresh view is built for every tap.
            View layout = inflater.inflate(R.layout.top20_dialog, null);

            dialog_name = layout.findViewById(R.id.top20_dialog_name);
            dialog_marks = layout.findViewById(R.id.top20_dialog_marks);
            dialog_percentage = layout.findViewById(R.id.top20_dialog_percentage);
            dialog_rank = layout.findViewById(R.id.top20_dialog_rank);

            dialog_name.setText(namesList.get(columnIndex));
            // Two decimals in the default locale, so 45 becomes "45.00".
            dialog_marks.setText(String.format("%.2f", marksList.get(columnIndex)));
            dialog_percentage.setText(String.format("%.2f", percentageList.get(columnIndex)));
            dialog_rank.setText(String.valueOf(rankList.get(columnIndex)));

            Dialog dialog = new Dialog(Top20Records.this);
            dialog.setContentView(layout);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    @Override
    public void onPointValueSelected(int lineIndex, int pointIndex, PointValue value) {

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen. TestAnalysis is then started again with the
        // test id and the "compare" extra, and this screen slides down.
        super.onBackPressed();
        Intent intent = new Intent(Top20Records.this, TestAnalysis.class);
        intent.putExtra("testId", testId);
        intent.putExtra("compare", "compare");
        startActivity(intent);
        overridePendingTransition(R.anim.hold, R.anim.slide_down);
        finish();
    }

}
