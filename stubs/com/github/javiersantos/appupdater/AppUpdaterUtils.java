package com.github.javiersantos.appupdater;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for AppUpdater's AppUpdaterUtils (com.github.javiersantos:AppUpdater, not served here),
 * written from SettingsFragment's calls. It reads an update descriptor, a JSON object
 * {"latestVersion": "1.1", "latestVersionCode": 2, "url": "https://..."}, from the URL that the
 * default preferences hold under KEY_UPDATE_URL, on a background thread, and tells the listener on
 * the main thread: onSuccess with the update and whether it is newer than the installed app (by
 * versionCode when the descriptor gives latestVersionCode, else by comparing the dotted version
 * names number by number), or onFailed when no URL is set, the descriptor can't be read, or it is
 * not such an object.
 */
public class AppUpdaterUtils {
    /** The preference that holds the update descriptor's URL. */
    public static final String KEY_UPDATE_URL = "key_update_url";

    private final Context context;
    private UpdateListener listener;

    public AppUpdaterUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public AppUpdaterUtils withListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        String url = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_UPDATE_URL, null);
        Handler mainThread = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Runnable report;
            try {
                JSONObject descriptor = new JSONObject(read(new URL(url)));
                Update update = new Update(descriptor.getString("latestVersion"),
                        descriptor.has("latestVersionCode") ? descriptor.getLong("latestVersionCode") : null,
                        new URL(descriptor.getString("url")));
                boolean available = isNewer(update, context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
                report = () -> listener.onSuccess(update, available);
            } catch (MalformedURLException e) {
                report = () -> listener.onFailed(AppUpdaterError.JSON_URL_MALFORMED);
            } catch (JSONException e) {
                report = () -> listener.onFailed(AppUpdaterError.JSON_ERROR);
            } catch (Exception e) {
                report = () -> listener.onFailed(AppUpdaterError.NETWORK_NOT_AVAILABLE);
            }
            if (listener != null) {
                mainThread.post(report);
            }
        }, "AppUpdaterUtils").start();
    }

    private static String read(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    @SuppressWarnings("deprecation")
    private static boolean isNewer(Update update, PackageInfo installed) {
        if (update.getLatestVersionCode() != null) {
            return update.getLatestVersionCode() > installed.versionCode;
        }
        String[] latest = update.getLatestVersion().split("\\.");
        String[] current = (installed.versionName != null ? installed.versionName : "").split("\\.");
        for (int i = 0; i < Math.max(latest.length, current.length); i++) {
            int difference = Long.compare(number(latest, i), number(current, i));
            if (difference != 0) {
                return difference > 0;
            }
        }
        return false;
    }

    /** The number at this place of a version name, 0 when it is missing or not a number. */
    private static long number(String[] parts, int index) {
        try {
            return index < parts.length ? Long.parseLong(parts[index].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public interface UpdateListener {
        void onSuccess(Update update, Boolean isUpdateAvailable);

        void onFailed(AppUpdaterError error);
    }
}
