/*
 * Stand-in for Firebase Remote Config's FirebaseRemoteConfig (com.google.firebase.remoteconfig),
 * which no registry serves. This is not the maker's code: it is written from the app's calls
 * (getInstance(), setConfigSettingsAsync, fetchAndActivate() with a completion listener,
 * getString(key)).
 *
 * The Remote Config server is a properties file here. Its path is the system property
 * "remoteconfig.file" (the project's file is stubs/remote-config.properties; the test and start
 * JVMs pass -Dremoteconfig.file=...). fetchAndActivate() reads the file on each call, makes its
 * values the active ones and completes its play-services Task on the main looper with true when
 * the active values changed, false when they were already the same. A missing property, file or
 * key reads as nothing, so getString gives "" for it, as the real one does for an unknown key.
 * The minimum fetch interval is kept but not enforced: reading a local file costs nothing.
 */
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FirebaseRemoteConfig {

    public static final String DEFAULT_VALUE_FOR_STRING = "";
    /** System property naming the properties file that plays the Remote Config server. */
    public static final String FILE_PROPERTY = "remoteconfig.file";

    private static final String TAG = "FirebaseRemoteConfig";
    private static FirebaseRemoteConfig instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Map<String, String> activeValues = Collections.emptyMap();
    private volatile FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                source.setResult(null);
            }
        });
        return source.getTask();
    }

    /** Fetches the values from the file, activates them and reports whether they changed. */
    public Task<Boolean> fetchAndActivate() {
        final TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        final Map<String, String> fetched;
        try {
            fetched = fetch();
        } catch (final IOException e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    source.setException(e);
                }
            });
            return source.getTask();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean changed = !fetched.equals(activeValues);
                activeValues = fetched;
                source.setResult(changed);
            }
        });
        return source.getTask();
    }

    /** The active value of key, or "" when there is none. */
    public String getString(String key) {
        String value = activeValues.get(key);
        return value == null ? DEFAULT_VALUE_FOR_STRING : value;
    }

    private static Map<String, String> fetch() throws IOException {
        String path = System.getProperty(FILE_PROPERTY);
        if (path == null || path.trim().isEmpty()) {
            Log.w(TAG, "No -D" + FILE_PROPERTY + " given: every value reads as empty");
            return Collections.emptyMap();
        }
        File file = new File(path.trim());
        if (!file.isFile()) {
            Log.w(TAG, "No file " + file + ": every value reads as empty");
            return Collections.emptyMap();
        }
        Properties properties = new Properties();
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        Map<String, String> values = new HashMap<>();
        for (String name : properties.stringPropertyNames()) {
            values.put(name, properties.getProperty(name));
        }
        return Collections.unmodifiableMap(values);
    }
}
