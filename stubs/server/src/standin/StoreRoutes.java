/*
 * Part of the stand-in server (see StandInServer): the calls of the store screens. The catalogue,
 * prices, PM cards, promo codes and membership discount rates come from stubs/server/data/store.json;
 * orders, checksums and confirmed transactions live in memory.
 */
package standin;

import static standin.StandInServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Registers handlers that answer the store calls on several hosts from the seeded store data, and
 * most of these routes first require a valid bearer token. Placing an order works out each line's
 * unit price, promo discount, tax and shipping from the seeded prices, then keeps the order in
 * memory as Unpaid beside the total the app sent. A POST to the checksum host removes
 * Merchant_KEY, signs the remaining form fields in sorted order with SHA-256, and records the
 * result under ORDER_ID. ProcessTransaction marks an order Paid only when all of these hold,
 * checked in this order: the salted MD5 hash matches; a checksum is on record for "OID_" plus the
 * order id with dashes turned to underscores; the status is TXN_SUCCESS; the order is known and
 * still Unpaid; and the amount is within 0.1 of the app's total. Item images come back as
 * one-colour 48-by-48 PNGs, with the colour chosen from the path's hash.
 */
public class StoreRoutes {

    static final String SHOP = "shopapi.exam-portal.example";
    static final String SHOP_MASTER = "shopapi.example";
    static final String PORTAL = "www.exam-portal.example";
    static final String SHOP_PORTAL = "www.shop.example";
    static final String CARD_PORTAL = "www.portal.example";
    static final String CHECKSUM = "checksum.example";
    static final String IMAGES = "mshopadmin.media-services.example";
    /** The checksum server's own key (never sent to the app). */
    private static final String CHECKSUM_KEY = "stand-in-checksum-key";
    /** The salt the portal and the app share for the transaction hash. */
    private static final String HASH_SALT = "YOUR_HASH_SALT";
    static final String FILTER = "/DesktopModules/stpapi/API/Store/Filter";

    /** Placed orders by order id. */
    private static final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    /** Checksums issued, by ORDER_ID. */
    private static final Map<String, String> checksums = new ConcurrentHashMap<>();

    public static JsonObject order(String orderId) {
        return orders.get(orderId);
    }

    public static String checksum(String orderNumber) {
        return checksums.get(orderNumber);
    }

    static void register() {
        for (String host : new String[]{PORTAL, SHOP_PORTAL}) {
            route(host, "GET", FILTER, StoreRoutes::filter);
        }
        route(SHOP, "GET", "/v1/store/streams", req -> withToken(req, () -> store().get("streams")));
        route(SHOP, "GET", "/v1/store/exams", req -> withToken(req, () -> store().get("exams")));
        route(SHOP, "GET", "/v1/store/producttypes", req -> withToken(req, () -> store().get("productTypes")));
        route(SHOP, "GET", "/v1/store/items", req -> withToken(req, () -> itemsByIds(req.q("ids"))));
        route(SHOP, "GET", "/v1/store/itemprices", req -> {
            Reply denied = requireToken(req);
            JsonObject item = item(req.qInt("itemId"));
            return denied != null ? denied : item == null ? error(404, "No such item") : envelope(item.get("Prices"));
        });
        route(SHOP, "GET", "/v1/orders/promocode", req -> withToken(req, () -> promoCode(req.q("code"))));
        route(SHOP, "POST", "/v1/orders/placeorder", StoreRoutes::placeOrder);
        route(SHOP_MASTER, "GET", "/v1/masterlist/getmembershipdiscount/*", StoreRoutes::membershipDiscount);
        route(CARD_PORTAL, "GET", "/DesktopModules/stpapi/API/Store/PMCardList", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : pmCards(req.q("key"))) {
                JsonObject card = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("DisplayText", card.get("DisplayText"));
                row.add("Id", card.get("Id"));
                row.addProperty("IdStr", card.get("Id").getAsString());
                row.addProperty("Checked", false);
                list.add(row);
            }
            return envelope(list);
        });
        route(CARD_PORTAL, "GET", "/DesktopModules/stpapi/API/Store/PMCardCharge", req -> {
            JsonObject card = findCard(req.qInt("id"));
            return card == null ? error(404, "No such card") : envelope(cardCharge(card));
        });
        route(CHECKSUM, "POST", "/Mib/ptc.aspx", req -> {
            Map<String, String> params = new TreeMap<>(req.form());
            params.remove("Merchant_KEY");
            for (String key : new String[]{"MID", "ORDER_ID", "CUST_ID", "TXN_AMOUNT"}) {
                if (params.get(key) == null || params.get(key).isEmpty()) {
                    return error(400, "Missing " + key);
                }
            }
            String checksum = hex("SHA-256", CHECKSUM_KEY + "|" + params);
            checksums.put(params.get("ORDER_ID"), checksum);
            return text(checksum);
        });
        route(PORTAL, "POST", "/DesktopModules/stpapi/API/Store/ProcessTransaction", StoreRoutes::processTransaction);
        route(IMAGES, "GET", "/ItemImages*", req -> {
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            int rgb = new Color(req.path.hashCode() | 0x404040).getRGB();
            for (int x = 0; x < 48; x++) {
                for (int y = 0; y < 48; y++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return new Reply(200, out.toByteArray(), "image/png");
        });
    }

    interface Body {
        Object get() throws Exception;
    }

    private static Reply withToken(Req req, Body body) throws Exception {
        Reply denied = requireToken(req);
        return denied != null ? denied : envelope(body.get());
    }

    static JsonObject store() {
        return Data.object("store");
    }

    static JsonObject item(int id) {
        for (JsonElement e : store().getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("ID").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Listing rows, of every item or of a stream's or a product type's items. */
    private static Reply filter(Req req) {
        Reply denied = requireToken(req);
        if (denied != null) {
            return denied;
        }
        String stream = req.q("streamId"), product = req.q("productId");
        JsonArray list = new JsonArray();
        for (JsonElement e : store().getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            boolean inStream = stream == null || stream.isEmpty() || item.getAsJsonArray("StreamIds").contains(new JsonPrimitive(Integer.parseInt(stream)));
            boolean ofType = product == null || product.isEmpty() || item.get("ProductTypeId").getAsString().equals(product);
            if (inStream && ofType) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"ID", "Title", "ShortDescription", "FullDescription", "ItemType", "Exam"}) {
                    row.add(key, item.get(key));
                }
                row.add("Image", item.get("Images"));
                JsonArray prices = item.getAsJsonArray("Prices");
                JsonObject first = prices.size() == 0 ? new JsonObject() : prices.get(0).getAsJsonObject();
                row.addProperty("Price", first.has("Price") ? first.get("Price").getAsInt() : 0);
                row.addProperty("DiscountFlat", first.has("DiscountFlat") ? first.get("DiscountFlat").getAsInt() : 0);
                row.addProperty("DiscountPercentage", first.has("DiscountPercentage") ? first.get("DiscountPercentage").getAsInt() : 0);
                list.add(row);
            }
        }
        return list.size() == 0 ? envelope("null") : envelope(list);
    }

    private static JsonArray itemsByIds(String ids) {
        JsonArray list = new JsonArray();
        for (String id : ids.split(",")) {
            JsonObject item = item(Integer.parseInt(id.trim()));
            if (item != null) {
                JsonObject copy = item.deepCopy();
                copy.remove("Prices");
                list.add(copy);
            }
        }
        return list;
    }

    private static JsonObject promoRow(String code) {
        for (JsonElement e : store().getAsJsonArray("promoCodes")) {
            if (e.getAsJsonObject().get("Code").getAsString().equalsIgnoreCase(code == null ? "" : code.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** PromoCodeModel of a code; an unknown code answers ID 0. */
    private static JsonObject promoCode(String code) {
        JsonObject row = promoRow(code);
        JsonObject model = new JsonObject();
        if (row == null) {
            model.addProperty("ID", 0);
            return model;
        }
        int id = row.get("ID").getAsInt();
        JsonObject detail = new JsonObject();
        detail.addProperty("ID", id);
        for (String key : new String[]{"Title", "Discountvalue", "Ispercentage", "Validfrom", "Validtill", "OAD"}) {
            detail.add(key, row.get(key));
        }
        JsonArray items = new JsonArray();
        StringBuilder ids = new StringBuilder();
        for (JsonElement e : row.getAsJsonArray("Items")) {
            JsonObject it = new JsonObject();
            it.addProperty("ID", id * 100 + items.size() + 1);
            it.add("ItemID", e);
            it.addProperty("PromocodeID", id);
            items.add(it);
            ids.append(ids.length() == 0 ? "" : ",").append(e.getAsInt());
        }
        detail.add("Promocodeitems", items);
        detail.addProperty("Items", ids.toString());
        model.addProperty("ID", id);
        model.addProperty("PromocodeID", id);
        model.add("Promocodedetail", detail);
        return model;
    }

    private static Reply membershipDiscount(Req req) {
        Reply denied = requireToken(req);
        if (denied != null) {
            return denied;
        }
        String[] parts = req.path.split("/");
        String membershipId = parts[parts.length - 2], type = parts[parts.length - 1];
        JsonArray list = new JsonArray();
        for (JsonElement e : store().getAsJsonArray("membershipDiscounts")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("MembershipID").getAsString().equals(membershipId) && row.get("Type").getAsString().equalsIgnoreCase(type)) {
                list.add(row);
            }
        }
        return list.size() == 0 ? error(404, "No membership discount for " + type) : envelope(list);
    }

    private static JsonArray pmCards(String key) {
        JsonObject cards = store().getAsJsonObject("pmCards");
        return key != null && cards.has(key) ? cards.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject findCard(int id) {
        for (Map.Entry<String, JsonElement> key : store().getAsJsonObject("pmCards").entrySet()) {
            for (JsonElement e : key.getValue().getAsJsonArray()) {
                if (e.getAsJsonObject().get("Id").getAsInt() == id) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The fee of a card after its own discounts. */
    private static JsonObject cardCharge(JsonObject card) {
        int fee = card.get("CardFee").getAsInt();
        int discount = card.get("DiscountAmount").getAsInt() + fee * card.get("DiscountPercentage").getAsInt() / 100
                + card.get("GenderDiscount").getAsInt();
        JsonObject charge = new JsonObject();
        charge.add("CardID", card.get("Id"));
        for (String key : new String[]{"CardFee", "DiscountAmount", "DiscountPercentage", "GenderDiscount", "CenterID", "AllowOutsider", "FeeHeads"}) {
            charge.add(key, card.get(key));
        }
        charge.addProperty("MEPLamount", fee);
        charge.addProperty("MPPLamount", fee);
        charge.addProperty("TotalDiscount", discount);
        charge.addProperty("FinalPrice", fee - discount);
        return charge;
    }

    private static double round2(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Stores the order with totals worked out from the server's own prices, promo codes and tax
     * rates (the reward points redeemed and any membership discount are taken as the order states
     * them). The app's own total is kept beside them.
     */
    private static Reply placeOrder(Req req) {
        Reply denied = requireToken(req);
        if (denied != null) {
            return denied;
        }
        JsonObject body = req.json();
        JsonObject order = body.getAsJsonObject("Order");
        if (order == null || !order.has("UserId") || order.get("UserId").getAsInt() <= 0) {
            return error(400, "Customer ID missing or invalid");
        }
        JsonArray items = body.getAsJsonArray("OrderItem");
        if (items == null || items.size() == 0) {
            return error(400, "Order has no items");
        }
        JsonObject promo = body.has("Promocodes") && body.getAsJsonArray("Promocodes").size() > 0
                ? body.getAsJsonArray("Promocodes").get(0).getAsJsonObject() : new JsonObject();
        JsonObject promoRow = promoRow(promo.has("Promocode") ? promo.get("Promocode").getAsString() : "");
        JsonArray lines = new JsonArray();
        double total = 0;
        for (JsonElement e : items) {
            JsonObject line = e.getAsJsonObject();
            int qty = line.get("Qty").getAsInt();
            int listPrice, net, itemId;
            double cgst, sgst;
            boolean gst;
            JsonObject item;
            if ("PMCARD".equalsIgnoreCase(line.get("ItemType").getAsString())) {
                item = item(line.get("ItemCode").getAsInt());
                JsonObject charge = null;
                for (JsonElement c : pmCards(item == null ? null : item.get("Customfield2").getAsString())) {
                    JsonObject candidate = cardCharge(c.getAsJsonObject());
                    if (candidate.get("MEPLamount").getAsInt() == line.get("BasePrice").getAsInt()
                            && candidate.get("TotalDiscount").getAsInt() == line.get("DiscountFlat").getAsInt()) {
                        charge = candidate;
                    }
                }
                if (charge == null) {
                    return error(400, "Unknown membership card price");
                }
                listPrice = charge.get("MEPLamount").getAsInt();
                net = charge.get("FinalPrice").getAsInt();
                JsonObject head = charge.getAsJsonArray("FeeHeads").get(0).getAsJsonObject();
                cgst = head.get("CGSTTaxPercentage").getAsInt();
                sgst = head.get("SGSTTaxPercentage").getAsInt();
                gst = true;
            } else {
                JsonObject price = null;
                item = null;
                for (JsonElement i : store().getAsJsonArray("items")) {
                    for (JsonElement p : i.getAsJsonObject().getAsJsonArray("Prices")) {
                        if (p.getAsJsonObject().get("ItemCode").getAsInt() == line.get("ItemCode").getAsInt()) {
                            price = p.getAsJsonObject();
                            item = i.getAsJsonObject();
                        }
                    }
                }
                if (price == null) {
                    return error(400, "Unknown item code " + line.get("ItemCode").getAsInt());
                }
                listPrice = price.get("Price").getAsInt();
                int flat = price.get("DiscountFlat").getAsInt();
                net = flat != 0 ? listPrice - flat : listPrice - listPrice * price.get("DiscountPercentage").getAsInt() / 100;
                cgst = item.get("CGSTpercentage").getAsInt();
                sgst = item.get("SGSTpercentage").getAsInt();
                gst = item.get("GSTapplicable").getAsBoolean();
            }
            itemId = item.get("ID").getAsInt();
            int unit = net - (int) line.get("Membershipdiscount").getAsDouble() - (int) line.get("Redeemamount").getAsDouble();
            int promoDiscount = 0;
            if (promoRow != null && promoRow.getAsJsonArray("Items").contains(new JsonPrimitive(itemId))
                    && !LocalDate.now().isAfter(LocalDate.parse(promoRow.get("Validtill").getAsString().split("T")[0]))) {
                if (promoRow.get("OAD").getAsBoolean() && !"PMCARD".equalsIgnoreCase(line.get("ItemType").getAsString())) {
                    unit += listPrice - net;
                }
                int value = promoRow.get("Discountvalue").getAsInt();
                promoDiscount = promoRow.get("Ispercentage").getAsBoolean() ? unit * value / 100 : value;
                unit -= promoDiscount;
            }
            int amount = unit * qty;
            double tax = gst ? amount * cgst / 100 + amount * sgst / 100 : 0;
            int shipping = item.get("Deliverable").getAsBoolean() ? item.get("ShippingChargeBasic").getAsInt() : 0;
            double lineTotal = round2(amount + tax + shipping);
            JsonObject stored = new JsonObject();
            stored.addProperty("ItemId", itemId);
            stored.add("ItemCode", line.get("ItemCode"));
            stored.add("Title", line.get("Title"));
            stored.addProperty("Qty", qty);
            stored.addProperty("ListPrice", listPrice);
            stored.addProperty("UnitPrice", unit);
            stored.addProperty("PromoDiscount", promoDiscount);
            stored.addProperty("Tax", round2(tax));
            stored.addProperty("Shipping", shipping);
            stored.addProperty("Total", lineTotal);
            lines.add(stored);
            total += lineTotal;
        }
        String orderId = UUID.randomUUID().toString();
        JsonObject stored = new JsonObject();
        stored.addProperty("OrderId", orderId);
        stored.add("CustomerId", order.get("UserId"));
        stored.add("ProviderID", order.get("ProviderID"));
        stored.add("OrderDate", order.get("OrderDate"));
        stored.add("DeliveryAddress", order.get("DeliveryAddress"));
        stored.add("DeliveryPinCode", order.get("DeliveryPinCode"));
        stored.add("PromoCode", promo.get("Promocode"));
        stored.add("Items", lines);
        stored.addProperty("Total", round2(total));
        stored.add("ClientTotal", order.get("FinalOrderValue"));
        stored.addProperty("Status", "Unpaid");
        orders.put(orderId, stored);
        return envelope(GSON.toJson(orderId));
    }

    /** Confirms a paid order: the hash must match and the order must be known and unpaid. */
    private static Reply processTransaction(Req req) {
        JsonObject transaction = req.json().getAsJsonObject("Transaction");
        JsonObject trans = transaction.getAsJsonObject("TransactionInput").getAsJsonObject("Trans");
        String orderId = trans.get("OrderId").getAsString();
        double amount = BigDecimal.valueOf(trans.get("TxnAmount").getAsDouble()).setScale(1, RoundingMode.HALF_UP).doubleValue();
        String expected = hex("MD5", HASH_SALT + "|" + str(trans, "BankTxnID") + "|" + str(trans, "TxnId") + "|" + str(trans, "DnnUserid")
                + "|" + orderId + "|" + str(trans, "Status") + "|" + str(trans, "DnnUserid") + "|" + str(trans, "RespMsg") + "|" + amount);
        if (!expected.equalsIgnoreCase(str(req.json(), "HashCode"))) {
            return error(400, "Invalid transaction hash");
        }
        String checksum = checksum("OID_" + orderId.replace("-", "_"));
        if (checksum == null || !checksum.equals(str(trans, "ChecksumHash")) || !"TXN_SUCCESS".equals(str(trans, "Status"))) {
            return error(400, "Transaction not confirmed by the gateway");
        }
        synchronized (StoreRoutes.class) {
            JsonObject order = order(orderId);
            if (order == null) {
                return error(404, "Order not found");
            }
            if (!"Unpaid".equals(order.get("Status").getAsString())) {
                return error(409, "Order already processed");
            }
            if (Math.abs(order.get("ClientTotal").getAsDouble() - amount) > 0.1) {
                return error(400, "Amount does not match the order");
            }
            order.addProperty("Status", "Paid");
            order.addProperty("TxnId", str(trans, "TxnId"));
            order.addProperty("PaidAmount", trans.get("TxnAmount").getAsDouble());
            order.addProperty("UserId", str(transaction, "UserId"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("ErrCode", 0);
        answer.addProperty("ErrText", "");
        answer.addProperty("Data", orderId);
        answer.addProperty("HTTPStatus", 200);
        return json(answer);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static String hex(String algorithm, String text) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02X", b));
            }
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
