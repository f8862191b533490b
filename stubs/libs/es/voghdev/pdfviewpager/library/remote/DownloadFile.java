/*
 * Stand-in for the PdfViewPager library's DownloadFile (es.voghdev.pdfviewpager.library.remote),
 * which no registry serves. This is not the maker's code: it is written from the app's use of
 * DownloadFile.Listener (DailyGK implements it) and from what RemotePDFViewPager needs.
 */
package es.voghdev.pdfviewpager.library.remote;

public interface DownloadFile {

    /** Starts downloading url into the file destinationPath; the result goes to the listener. */
    void download(String url, String destinationPath);

    /** Called on the main thread. */
    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        /** progress bytes of total so far; total is -1 when the server does not say. */
        void onProgressUpdate(int progress, int total);
    }
}
