/*
 * Keeps the signed-in session in public static fields that screens read and write directly, with
 * no locking, and keeps a bearer token current. fetchToken posts client credentials, stores the
 * token and arms tokenTimer to call fetchToken again before the token expires, so each successful
 * fetch schedules the next one. Only the first fetch reports back, through answer. The other
 * helpers keep no state.
 */
package com.brinetec.keye5bb63c9.Utilities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brinetec.keye5bb63c9.BuildConfig;
import com.brinetec.keye5bb63c9.LoginScreen.Models.MIBSModel;
import com.brinetec.keye5bb63c9.LoginScreen.Models.CustomerIdModel;
import com.brinetec.keye5bb63c9.LoginScreen.STPUserInfo;
import com.brinetec.keye5bb63c9.RewardSetting;
import com.brinetec.keye5bb63c9.SplashScreenPackage.FetchedTokenCallback;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The signed-in session (user, student record, shop customer, bearer token) and helpers shared
 * app-wide.
 */
public class MyConstants {

    public static STPUserInfo userInfo;
    public static MIBSModel mibsModel;
    public static CustomerIdModel customerIdModel;
    public static RewardSetting rewardSetting;
    public static String bearerToken;
    public static String password;
    /** True until the first token of this start has been fetched; refreshes don't call back. */
    public static boolean isFirstTime;
    /** Refreshes the bearer token before it expires. */
    public static Timer tokenTimer;
    public static String GOOGLE_API_KEY = "YOUTUBE_API_KEY";

    public static String tokenApi = "/token";

    /**
     * Fetches a bearer token from the auth host, then refreshes it shortly before it expires.
     * The callback hears the outcome of the first fetch only.
     */
    public static void fetchToken(final Context context, final FetchedTokenCallback callback) {
        // Only the application context is captured, because the request and the refresh timer
        // outlive whichever screen started the fetch.
        final Context appContext = context.getApplicationContext();
        StringRequest request = new StringRequest(Request.Method.POST, BuildConfig.tokenBaseUrl + tokenApi,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // getString throws when access_token is missing; control then lands in
                            // the catch below and the previous bearerToken stays in place.
                            bearerToken = json.getString("access_token");
                            // expires_in defaults to 3600 seconds when absent, so a response
                            // without it still gets a refresh after 3240 seconds.
                            scheduleRefresh(appContext, json.optLong("expires_in", 3600));
                        } catch (Exception e) {
                            answer(callback, false);
                            return;
                        }
                        answer(callback, true);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                answer(callback, false);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Volley form-encodes these into the POST body: grant_type=client_credentials,
                // plus the app's application id as client_id.
                params.put("grant_type", "client_credentials");
                params.put("client_id", BuildConfig.APPLICATION_ID);
                return params;
            }
        };
        Volley.newRequestQueue(appContext).add(request);
    }

    /**
     * Reports only while isFirstTime is set and a callback was given; timer refreshes pass null
     * and stay silent. A static boolean starts false, so the callback fires only if isFirstTime
     * was set to true before the first fetch.
     */
    private static void answer(FetchedTokenCallback callback, boolean fetched) {
        if (isFirstTime && callback != null) {
            // Cleared on success only, so after a failed first fetch isFirstTime stays set and a
            // retry can still report.
            if (fetched) {
                isFirstTime = false;
            }
            callback.fetchedTokenSuccessfully(fetched);
        }
    }

    private static void scheduleRefresh(final Context context, long expiresInSeconds) {
        if (tokenTimer != null) {
            tokenTimer.cancel();
        }
        tokenTimer = new Timer();
        // The delay is 90% of the token lifetime, in milliseconds. An expires_in of 3600 s gives
        // 3240 s, or 3,240,000 ms. An expires_in of 1 gives 9/10 = 0 in integer division, which
        // Math.max raises to 1 s.
        tokenTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                fetchToken(context, null);
            }
        }, Math.max(1, expiresInSeconds * 9 / 10) * 1000);
    }

    /**
     * The server's error text: "Message" or "ErrText" of a JSON body, else the body itself.
     * Throws when the error carries no response (no connection, timeout).
     */
    public static String parseVolleyError(VolleyError error) {
        String body = new String(error.networkResponse.data, StandardCharsets.UTF_8);
        try {
            JSONObject json = new JSONObject(body);
            if (json.has("Message")) {
                return json.getString("Message");
            }
            if (json.has("ErrText")) {
                return json.getString("ErrText");
            }
        } catch (Exception ignored) {
        }
        // Also reached for a non-JSON body, or JSON that has neither key, so an HTML error page
        // comes back as its full text.
        return body;
    }

    /**
     * Content URLs come Base64-encoded, sometimes as a JSON string in quotes.
     */
    public static String decryptUrl(String encoded) {
        String value = encoded.trim();
        // A lone quote has length 1 and is left alone; for a quoted value, only one surrounding
        // pair is removed before decoding.
        if (value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
            value = value.substring(1, value.length() - 1);
        }
        return new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    public static String getIPAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // Takes the first non-loopback IPv4 address in interface enumeration order;
                    // IPv6 addresses are skipped.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "127.0.0.1";
    }

    public static double round(double value, int places) {
        // BigDecimal.valueOf starts from the double's shortest decimal string, so 2.675 rounds to
        // 2.68 with places 2, where binary scaling could give 2.67.
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    public static boolean isAppInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
