/*
 * An AsyncTask that streams an HTTP response into a file. doInBackground opens the connection,
 * checks for status 200, and copies the body in fixed-size chunks, turning any exception into
 * false. onPostExecute runs on the main thread and picks one of the two DownloadInterface
 * callbacks by the type string, passing the same boolean on.
 */
package com.brinetec.keye5bb63c9.STPortal.MyTestScreen.HelperClasses;

import android.os.AsyncTask;

import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Interfaces.DownloadInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a bundle zip from url into directory/fileName on a background thread, then reports
 * on the main thread: type "solution" through fileDownloadedSolution, any other type through
 * fileDownloaded(success, alternateBundle). A failed download leaves no file behind.
 */
public class DownloadTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * All six fields are final and set only in the constructor, so each task downloads exactly one
     * url to one target.
     */
    private final String url, fileName, type;
    private final File directory;
    private final DownloadInterface callback;
    private final boolean alternateBundle;

    public DownloadTask(String url, String fileName, File directory, DownloadInterface callback, String type, boolean alternateBundle) {
        this.url = url;
        this.fileName = fileName;
        this.directory = directory;
        this.callback = callback;
        this.type = type;
        this.alternateBundle = alternateBundle;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // Built before the try so that the catch block can reach the same file to delete it.
        File file = new File(directory, fileName);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 15000 ms to connect and 30000 ms for each blocking read; a stall past either throws,
            // and the catch then reports false.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Returns before the FileOutputStream is opened, so a non-200 reply never creates or
            // truncates the target file.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // FileOutputStream truncates any existing file; try-with-resources closes both
            // streams, flushing the file, before true is returned.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                // read returns -1 at end of stream; each pass writes only the count bytes filled,
                // for example 8192 and then a final 1000 for a 9192-byte body.
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
            return true;
        } catch (Exception e) {
            file.delete();
            return false;
        } finally {
            // Runs on every path, including the early false return, so the connection is always
            // released.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // type must not be null, since equals is called on it; any value other than "solution"
        // goes to fileDownloaded.
        if (type.equals("solution")) {
            callback.fileDownloadedSolution(success);
        } else {
            callback.fileDownloaded(success, alternateBundle);
        }
    }
}
