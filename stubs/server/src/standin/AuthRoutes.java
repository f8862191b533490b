/*
 * Part of the stand-in server (see StandInServer): the auth host's token call, and the sign-in
 * calls of the portal, the student records, the shop customer and the SMS gateway.
 */
package standin;

import static standin.StandInServer.*;

import com.google.gson.JsonObject;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AuthRoutes {

    static final String AUTH = "auth.exam-portal.example";
    /** Seconds a token lives. */
    static long tokenLifetime = 3600;
    private static final Set<String> tokens = ConcurrentHashMap.newKeySet();

    static void register() {
        route(AUTH, "POST", "/token", req -> {
            if (!"client_credentials".equals(req.form().get("grant_type")) || req.form().get("client_id") == null) {
                return error(400, "unsupported_grant_type");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.add(token);
            JsonObject o = new JsonObject();
            o.addProperty("access_token", token);
            o.addProperty("token_type", "bearer");
            o.addProperty("expires_in", tokenLifetime);
            return json(o);
        });
    }

    public static boolean isValidToken(String token) {
        return tokens.contains(token);
    }
}
