/*
 * Holds app-wide state for the application process. On launch it stores itself as a static context
 * and instance, opens a private preferences file named after the app name, and sets a static ads
 * flag by comparing today's date with a fixed cutoff. Static getter and setter pairs then read and
 * write string, int and boolean keys through one shared editor.
 */
package beauty.cam.camera.beautyplus;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Preference extends Application {

    public static Context context;
    public static boolean ads;

    /**
     * Both fields are assigned only in onCreate, so every static accessor below needs the
     * application to have been created first; before that they dereference null.
     */
    static SharedPreferences sharedPreferences;
    static SharedPreferences.Editor editor;

    private static Preference applicationInstance;

    public static synchronized Preference getInstance() {
        return applicationInstance;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

    }


    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        applicationInstance = this;

        sharedPreferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        editor = sharedPreferences.edit();

        Date d = new Date();

        @SuppressLint("SimpleDateFormat") SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd");

        // Formatting as yyyyMMdd and parsing as a long makes numeric order match calendar order,
        // so a later day always gives a larger number; the cutoff day itself is not greater and
        // yields false.
        long m = Long.parseLong(s.format(d));
        long m1 = Long.parseLong("20200510");

        if (m > m1) {
            ads = true;
            Log.d("AAA", "true");
        } else {
            ads = false;
            Log.d("AAA1", "false");

        }
    }

    public static void status(String flash) {
        editor.putString("status", flash);
        // commit writes synchronously and its boolean result is ignored; every setter here follows
        // the same pattern.
        editor.commit();
    }

    public static void setReord(String on) {
        editor.putString("ads", on);
        editor.commit();
    }

    public static void setCoin(int anInt) {
        editor.putInt("coin", anInt);
        editor.commit();
    }

    public static void setReomoveAds(boolean adsss) {
        editor.putBoolean("Ad", adsss);
        editor.commit();
    }

    public static String getstatus() {
        // Getters fall back to "off", 0 or false when a key has never been written.
        return sharedPreferences.getString("status", "off");
    }

    public static String getReowrd() {
        return sharedPreferences.getString("ads", "off");
    }

    public static int getCoin() {
        return sharedPreferences.getInt("coin", 0);
    }


    public static boolean getRemoveAds() {
        return sharedPreferences.getBoolean("Ad", false);
    }

    public static void delete(String sparklist) {

        editor.putString("delete", sparklist);
        editor.commit();
    }

    public static String getDelete() {
        return sharedPreferences.getString("delete", "off");
    }


}
