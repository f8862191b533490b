/*
 * Stand-in for the PdfViewPager library's FileUtil (es.voghdev.pdfviewpager.library.util), which
 * no registry serves. This is not the maker's code: it holds only extractFileNameFromURL, the one
 * member the app calls.
 */
package es.voghdev.pdfviewpager.library.util;

public class FileUtil {

    private FileUtil() {
    }

    /**
     * The last path segment of url, without query or fragment, e.g.
     * "http://host/samples/pdf.pdf?x=1" gives "pdf.pdf". A URL that ends in "/" gives "".
     */
    public static String extractFileNameFromURL(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
