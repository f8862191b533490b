/*
 * Menu screen offering four content categories, each a TextView that opens PDFActivity. onClick
 * builds a request path by placing a numeric menu id between pdfPre and pdfEnd. It passes that
 * path as pdfLink and a display title as activityName. Leaving through the system back button or
 * the up arrow plays a slide-down animation, and opening a category slides the next screen up.
 */
package com.brinetec.keye5bb63c9.PDFZoneScreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brinetec.keye5bb63c9.R;

public class PDFZone extends AppCompatActivity implements View.OnClickListener {

    TextView free, ca, examAlert, vocabulary, vacancies, freeVideos;
    /**
     * The prefix ends in menu_id=, so the number appended in onClick becomes the menu_id query
     * value. pdfEnd then adds the remaining query parameters, starting with an ampersand.
     */
    String pdfPre = "/api-mob-22-oct/mah-exam.php?api_key=YOUR_API_KEY&action=data_list_menu&menu_id=";
    String pdfEnd = "&student_id=StudentID&exam_category_id=ExamID&device_id=DeviceID&content_read=ReadType&page_index=0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_zone);

        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("Free Content Zone");
        }

        // Must run before the listeners are attached below, because findIds assigns the fields
        // those calls use.
        findIds();

        free.setOnClickListener(this);
        ca.setOnClickListener(this);
        examAlert.setOnClickListener(this);
        vocabulary.setOnClickListener(this);

    }

    private void findIds() {

        examAlert = findViewById(R.id.pz_examAlert);
        ca = findViewById(R.id.pz_ca);
        free = findViewById(R.id.pz_free);
        vocabulary = findViewById(R.id.pz_vocabulary);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home){
            // The up arrow goes through onBackPressed so it gets the same slide-down exit as the
            // system back button.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        Intent intent = null;

        // The cases differ only in menu id and title. For example, pz_ca gives pdfPre + 44 +
        // pdfEnd, so the path contains menu_id=44&student_id=, and the title is Current Affairs.
        switch(v.getId()){
            case R.id.pz_free:
                intent = new Intent(PDFZone.this, PDFActivity.class);
                intent.putExtra("pdfLink", pdfPre + 45 + pdfEnd);
                intent.putExtra("activityName", "Free PDF");
                break;

            case R.id.pz_ca:
                intent = new Intent(PDFZone.this, PDFActivity.class);
                intent.putExtra("pdfLink", pdfPre + 44 + pdfEnd);
                intent.putExtra("activityName", "Current Affairs");
                break;

            case R.id.pz_examAlert:
                intent = new Intent(PDFZone.this, PDFActivity.class);
                intent.putExtra("pdfLink", pdfPre + 59 + pdfEnd);
                intent.putExtra("activityName", "Exam Alert");
                break;

            case R.id.pz_vocabulary:
                intent = new Intent(PDFZone.this, PDFActivity.class);
                intent.putExtra("pdfLink", pdfPre + 34 + pdfEnd);
                intent.putExtra("activityName", "Vocabulary");
                break;
        }

        // slide_up1 brings the new screen in while hold keeps this one still. PDFActivity reverses
        // this with hold and slide_down when it closes.
        startActivity(intent);
        overridePendingTransition(R.anim.slide_up1, R.anim.hold);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.slide_down);

    }


}
