/*
 * Part of the stand-in server (see StandInServer): the calls of the dashboard screens (package
 * lists, reward setting, free-content PDF lists and files, the Daily GK PDF, banner images).
 * Seed data: stubs/server/data/dashboard.json.
 */
package standin;

import static standin.StandInServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class DashboardRoutes {

    static final String STP = "stapi.exam-portal.example";
    static final String MIBS = "wsa.exam-portal.example";
    static final String CONTENT = "content.example";
    static final String PORTAL = "www.exam-portal.example";
    static final int PAGE_SIZE = 10;

    static void register() {
        route(STP, "GET", "/api/Package/All", req -> envelope(packages()));

        route(STP, "GET", "/api/Package/UserPackages", req -> {
            JsonObject user = Data.find("users", "UserID", req.q("userId"));
            if (user == null) {
                return error(404, "User not found");
            }
            JsonArray mine = new JsonArray();
            for (JsonElement owned : user.getAsJsonArray("PackagesList")) {
                for (JsonElement p : packages()) {
                    if (p.getAsJsonObject().get("PackageID").getAsInt() == owned.getAsJsonObject().get("PackageID").getAsInt()) {
                        mine.add(p);
                    }
                }
            }
            return envelope(mine);
        });

        // The setting in force today: the latest one whose EffectiveFrom has come.
        route(MIBS, "GET", "/mibsws/api/Membership/RewardSetting", req -> {
            String today = LocalDate.now().toString();
            JsonObject current = null;
            for (JsonElement e : Data.object("dashboard").getAsJsonArray("RewardSettings")) {
                JsonObject s = e.getAsJsonObject();
                String from = s.get("EffectiveFrom").getAsString();
                if (from.compareTo(today) <= 0 && (current == null || from.compareTo(current.get("EffectiveFrom").getAsString()) > 0)) {
                    current = s;
                }
            }
            if (current == null) {
                return error(404, "No reward setting in force");
            }
            JsonObject setting = current.deepCopy();
            setting.remove("EffectiveFrom");
            return envelope(setting);
        });

        route(CONTENT, "GET", "/api-mob-22-oct/mah-exam.php", req -> {
            if (!"YOUR_API_KEY".equals(req.q("api_key"))) {
                return error(401, "Invalid api key");
            }
            if (!"data_list_menu".equals(req.q("action")) || req.q("menu_id") == null) {
                return error(400, "Unknown action");
            }
            int page = req.q("page_index") == null ? 0 : req.qInt("page_index");
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : Data.object("dashboard").getAsJsonArray("PdfContents")) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("menu_id").getAsString().equals(req.q("menu_id"))) {
                    items.add(item);
                }
            }
            JsonArray pageItems = new JsonArray();
            for (int i = page * PAGE_SIZE; i < Math.min(items.size(), (page + 1) * PAGE_SIZE); i++) {
                JsonObject item = items.get(i).deepCopy();
                item.remove("menu_id");
                item.addProperty("content_file", "https://" + CONTENT + "/files/" + item.get("content_id").getAsString() + ".pdf");
                pageItems.add(item);
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", pageItems.size() > 0 ? "success" : "empty");
            o.add("pdf_data", pageItems);
            return json(o);
        });

        route(CONTENT, "GET", "/files/*", req -> {
            String id = req.path.substring("/files/".length()).replace(".pdf", "");
            for (JsonElement e : Data.object("dashboard").getAsJsonArray("PdfContents")) {
                if (e.getAsJsonObject().get("content_id").getAsString().equals(id)) {
                    return new Reply(200, pdf(e.getAsJsonObject().get("content_title").getAsString()), "application/pdf");
                }
            }
            return error(404, "No such file");
        });

        // This stub builds its own one-page PDF showing "Daily GK" and today's date, so the text
        // changes each day. The public sample at this address is a fixed document that does not
        // change by day.
        route("www.pdf995.com", "GET", "/samples/pdf.pdf", req -> new Reply(200, pdf("Daily GK " + LocalDate.now()), "application/pdf"));

        route(PORTAL, "GET", "/images/*", req -> {
            String name = req.path.substring("/images/".length());
            if (!name.endsWith(".png")) {
                return error(404, "No such image");
            }
            return new Reply(200, png(64, 32, name.hashCode() | 0xff000000), "image/png");
        });
    }

    private static JsonArray packages() {
        return Data.object("dashboard").getAsJsonArray("Packages");
    }

    /** A one-page PDF showing text. */
    static byte[] pdf(String text) {
        String safe = text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String stream = "BT /F1 18 Tf 40 760 Td (" + safe + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A PNG of one colour (ARGB). */
    static byte[] png(int width, int height, int argb) throws IOException {
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0; y < height; y++) {
            int row = y * (1 + width * 3);
            for (int x = 0; x < width; x++) {
                raw[row + 1 + x * 3] = (byte) (argb >> 16);
                raw[row + 2 + x * 3] = (byte) (argb >> 8);
                raw[row + 3 + x * 3] = (byte) argb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            packed.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
