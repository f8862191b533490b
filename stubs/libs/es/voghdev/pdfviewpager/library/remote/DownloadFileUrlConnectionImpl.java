/*
 * Stand-in for the PdfViewPager library's URL-connection downloader
 * (es.voghdev.pdfviewpager.library.remote), which no registry serves. This is not the maker's
 * code: it is the downloader RemotePDFViewPager uses.
 *
 * It fetches the URL with HttpURLConnection on a background thread into a temporary file next to
 * the destination, renames it into place when complete, and reports progress, success or failure
 * to the listener on the main thread.
 */
package es.voghdev.pdfviewpager.library.remote;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFileUrlConnectionImpl implements DownloadFile {

    private static final int TIMEOUT_MS = 15000;
    private static final int PROGRESS_STEP_BYTES = 64 * 1024;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Listener listener;

    public DownloadFileUrlConnectionImpl(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void download(final String url, final String destinationPath) {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(url, new File(destinationPath));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(url, destinationPath);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(e);
                        }
                    });
                }
            }
        }, "pdf-download");
        worker.setDaemon(true);
        worker.start();
    }

    private void fetch(String url, File destination) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setInstanceFollowRedirects(true);
        File partial = new File(destination.getPath() + ".part");
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            final int total = (int) connection.getContentLengthLong();
            File parent = destination.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Cannot create " + parent);
            }
            int read = 0;
            int reported = 0;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    if (read - reported >= PROGRESS_STEP_BYTES) {
                        reported = read;
                        postProgress(read, total);
                    }
                }
            }
            if (read != reported) {
                postProgress(read, total);
            }
            if (destination.exists() && !destination.delete()) {
                throw new IOException("Cannot replace " + destination);
            }
            if (!partial.renameTo(destination)) {
                throw new IOException("Cannot move the download to " + destination);
            }
        } finally {
            connection.disconnect();
            if (partial.exists()) {
                partial.delete();
            }
        }
    }

    private void postProgress(final int progress, final int total) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgressUpdate(progress, total);
            }
        });
    }
}
