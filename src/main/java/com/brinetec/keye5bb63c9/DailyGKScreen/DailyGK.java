/*
 * Shows a single remote PDF above a horizontal strip of numbered date buttons. onCreate shows a
 * loading dialog, hands pdfUrl to a RemotePDFViewPager with this activity as its
 * DownloadFile.Listener, and binds the date strip. The download outcome comes back through
 * onSuccess or onFailure, and both dismiss the dialog. On success the pager is attached to
 * pdfLayout. Taps on the strip arrive through numClicked, which only shows a toast.
 */
package com.brinetec.keye5bb63c9.DailyGKScreen;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Interfaces.SolutionInterface;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;
import com.brinetec.keye5bb63c9.Utilities.Utility;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

public class DailyGK extends AppCompatActivity implements DownloadFile.Listener, SolutionInterface {

    RemotePDFViewPager remotePDFViewPager;
    PDFPagerAdapter pdfPagerAdapter;
    RecyclerView recyclerView;
    LoadingDialog loadingDialog;
    LinearLayout pdfLayout;

    TextView pdfName;
    /**
     * Fixed document address that nothing in this class changes, so tapping a date never loads a
     * different file.
     */
    String pdfUrl = "http://www.pdf995.com/samples/pdf.pdf";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daily_gk);

        pdfName = findViewById(R.id.dgk_pdfName);
        recyclerView = findViewById(R.id.dgk_dateRecycler);
        pdfLayout = findViewById(R.id.dgk_pdfLayout);

        loadingDialog = new LoadingDialog(this);
        // Shown before the download is requested so it stays up until onSuccess or onFailure
        // dismisses it.
        loadingDialog.show();

        downloadPDF();

        bindDateSliderData();

    }

    private void bindDateSliderData() {
        DateSliderAdapter adapter = new DateSliderAdapter(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void downloadPDF() {
        // The pager fetches pdfUrl itself and reports back through the listener methods of this
        // activity.
        remotePDFViewPager = new RemotePDFViewPager(this, pdfUrl, this);
        // The pager is created in code, not inflated from the layout, so it needs an id set here.
        remotePDFViewPager.setId(R.id.pdfViewPager);
    }

    @Override
    public void onSuccess(String urllink, String destinationPath) {
        // The page adapter is built from the file name taken from the URL, not from
        // destinationPath.
        pdfPagerAdapter = new PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(urllink));
        remotePDFViewPager.setAdapter(pdfPagerAdapter);
        loadingDialog.dismiss();
        // Clears whatever pdfLayout held before adding the pager at full width.
        pdfLayout.removeAllViewsInLayout();
        pdfLayout.addView(remotePDFViewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onFailure(Exception e) {
        Utility.errorToast(this);

        loadingDialog.dismiss();
    }

    @Override
    public void onProgressUpdate(int progress, int total) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (pdfPagerAdapter != null) {
            // The adapter exists only after a successful download, hence the null check. Closing
            // it releases its PDF resources.
            pdfPagerAdapter.close();
        }
    }

    @Override
    public void numClicked(int index) {
        // index is the adapter position from DateSliderAdapter, 0 to 49.
        Toast.makeText(this, "Date : " + index + " selected.", Toast.LENGTH_SHORT).show();
    }
}
