/*
 * Stand-in for the PdfViewPager library's PDFPagerAdapter
 * (es.voghdev.pdfviewpager.library.adapter), which no registry serves. This is not the maker's
 * code: it is written from the app's calls (new PDFPagerAdapter(Context, path), close()).
 *
 * A PagerAdapter with one ImageView per page of the PDF, each page drawn on a white bitmap with
 * android.graphics.pdf.PdfRenderer. The path is either a readable file path or the name of a file
 * in the app's cache directory (where RemotePDFViewPager saves its downloads). When the file
 * cannot be opened or rendered, the adapter shows a single page that says so and names the file.
 * Under Robolectric on a plain JVM, PdfRenderer has no native side, so that message page (a
 * TextView "PDF <name> (<size> bytes) cannot be shown here: <reason>") is what shows there.
 */
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.io.IOException;

public class PDFPagerAdapter extends PagerAdapter {

    private static final String TAG = "PDFPagerAdapter";
    /** Upper bound of a rendered page's longer side, to keep bitmaps small. */
    private static final int MAX_PAGE_PIXELS = 2048;

    private final Context context;
    private final File file;
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;
    private String openError;
    /** Pages shown: the PDF's page count, or 1 for the message page. Fixed once opened. */
    private final int pageCount;

    public PDFPagerAdapter(Context context, String pdfPath) {
        this.context = context;
        this.file = resolve(context, pdfPath);
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
        } catch (IOException | RuntimeException | LinkageError e) {
            openError = e.toString();
            Log.w(TAG, "Cannot render " + file, e);
            closeQuietly();
        }
        if (renderer != null && renderer.getPageCount() == 0) {
            openError = "the file has no pages";
        }
        pageCount = renderer != null && renderer.getPageCount() > 0 ? renderer.getPageCount() : 1;
    }

    private static File resolve(Context context, String pdfPath) {
        String path = pdfPath == null ? "" : pdfPath;
        File direct = new File(path);
        if (direct.isAbsolute() && direct.isFile()) {
            return direct;
        }
        return new File(context.getCacheDir(), path);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = renderer != null && position < renderer.getPageCount() ? renderPage(position) : null;
        if (page == null) {
            page = messagePage();
        }
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    private View renderPage(int position) {
        try (PdfRenderer.Page page = renderer.openPage(position)) {
            float scale = context.getResources().getDisplayMetrics().densityDpi / 72f;
            int longer = Math.max(page.getWidth(), page.getHeight());
            if (longer * scale > MAX_PAGE_PIXELS) {
                scale = MAX_PAGE_PIXELS / (float) longer;
            }
            int width = Math.max(1, Math.round(page.getWidth() * scale));
            int height = Math.max(1, Math.round(page.getHeight() * scale));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setAdjustViewBounds(true);
            imageView.setImageBitmap(bitmap);
            imageView.setContentDescription("Page " + (position + 1) + " of " + pageCount);
            return imageView;
        } catch (RuntimeException | LinkageError e) {
            openError = e.toString();
            Log.w(TAG, "Cannot render page " + position + " of " + file, e);
            return null;
        }
    }

    private View messagePage() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        textView.setBackgroundColor(Color.WHITE);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        String size = file.isFile() ? " (" + file.length() + " bytes)" : "";
        textView.setText("PDF " + file.getName() + size + " cannot be shown here: " + openError);
        return textView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
    }

    /** Releases the renderer and the file; call it when the pager goes away. */
    public void close() {
        closeQuietly();
        openError = "closed";
    }

    private void closeQuietly() {
        if (renderer != null) {
            try {
                renderer.close();
            } catch (RuntimeException e) {
                Log.w(TAG, "Closing the renderer", e);
            }
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException e) {
                Log.w(TAG, "Closing " + file, e);
            }
            descriptor = null;
        }
    }
}
