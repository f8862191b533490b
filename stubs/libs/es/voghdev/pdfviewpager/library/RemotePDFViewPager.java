/*
 * Stand-in for the PdfViewPager library's RemotePDFViewPager (es.voghdev.pdfviewpager.library),
 * which no registry serves. This is not the maker's code: it is written from the app's calls
 * (new RemotePDFViewPager(Context, url, listener), setId, setAdapter).
 *
 * A ViewPager that, when built, downloads the URL to the app's cache directory under the URL's
 * file name (FileUtil.extractFileNameFromURL) and reports to the listener on the main thread:
 * onProgressUpdate while it reads, then onSuccess(url, destinationPath) or onFailure(e). The
 * caller then sets a PDFPagerAdapter on it to show the pages.
 */
package es.voghdev.pdfviewpager.library;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import java.io.File;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.remote.DownloadFileUrlConnectionImpl;
import es.voghdev.pdfviewpager.library.util.FileUtil;

public class RemotePDFViewPager extends ViewPager {

    public RemotePDFViewPager(Context context, String pdfUrl, DownloadFile.Listener listener) {
        super(context);
        String fileName = FileUtil.extractFileNameFromURL(pdfUrl);
        if (fileName.isEmpty()) {
            fileName = "download.pdf";
        }
        File destination = new File(context.getCacheDir(), fileName);
        DownloadFile downloader = new DownloadFileUrlConnectionImpl(listener);
        downloader.download(pdfUrl, destination.getAbsolutePath());
    }
}
