/*
 * Runs a Cocos2d-x game activity and links it to Android services. Most static helpers reach the
 * running activity through the shared instance field set in onCreate, so they need onCreate to
 * have run first. Some helpers return device, locale and version strings, and others open mail or
 * URL intents. Ad and consent callbacks pass data back into the script engine through evalJS as
 * self-invoking JS snippets. The process is restarted when onCreate finds the native library
 * already loaded, and when the surface size changes after a first non-zero size has been recorded;
 * if the native library fails to load, a dialog that cannot be dismissed ends the task.
 */
package com.dravetia.fruitdash;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import com.dravetia.admob.AdInterface;
import com.dravetia.admob.AdMobHelper;
import com.dravetia.admob.AdMobHelperWrapper;
import com.dravetia.processphoenix.ProcessPhoenix;

import java.util.MissingResourceException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class FruitDash extends Cocos2dxActivity implements AdInterface, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Surface size from the previous global layout. It stays zero until the first layout, which
     * turns off the restart check in onGlobalLayout.
     */
    int lastWindowWidth = 0;
    int lastWindowHeight = 0;
    Cocos2dxGLSurfaceView glSurfaceView;

    /**
     * Set in onCreate. Most static helpers use it with no null check, so calling them before
     * onCreate fails.
     */
    static FruitDash instance;

    /**
     * Created in onCreate after super.onCreate; getCutoutSizes and onDestroy both rely on it.
     */
    protected AdMobHelperWrapper mAdMobHelperWrapper;

    /**
     * Resolves only once the native library is loaded; isNativeLibraryLoaded calls it to find out
     * whether loading has already happened.
     */
    private static native int nativeCheckLib();

    /**
     * Display error dialog if can't load native libraries
     * @param erro_msg error message appended to the dialog text
     */
    private void displayNotEnoughSpaceErrorDialog(String erro_msg) {
        // English is the default. Each check below swaps in one translation when the three-letter
        // code from getLanguage matches; for example "deu" selects German, and "---" keeps
        // English.
        String title = "Low disk space";
        String error_dialog_message = "Not enough space in the storage!\n" + "Please, free some space and run this app again.\nError: ";

        String m_language = getLanguage().toLowerCase();
         if (m_language.equals("deu")) {
              title = "Geringer Speicherplatz";
              error_dialog_message = "Nicht genug Platz im Speicher!\n" + "Bitte, stellen Sie mehr Platz zur Verfügung und starten Sie diese App neu.\nError: ";

        }
        if (m_language.equals("spa")) {
                   title = "Poco espacio en el disco";
                   error_dialog_message = "¡No hay suficiente espacio en el almacenamiento!\n" + "Por favor, libere espacio y vuelva a abrir esta aplicación.\nError: ";

             }
        if (m_language.equals("fra")) {
                   title = "Espace disque faible";
                   error_dialog_message = "Pas assez d'espace dans le stockage!\n" + "S'il vous plaît, libérez de l'espace et ouvrez à nouveau cette application.\nErreur: ";

              }
        if (m_language.equals("por")) {
                   title = "Pouco espaço em disco";
                   error_dialog_message = "Não há espaço suficiente no armazenamento!\n" + "Por favor, libere espaço e abra este aplicativo novamente.\nErro: ";

              }
        if (m_language.equals("ita")) {
                   title = "Poco spazio sul disco";
                   error_dialog_message = "Spazio insufficiente nel magazzino!\n" + "Per favore, libera dello spazio e apri di nuovo questa app.\nErrore: ";

              }


            // Confirming finishes the activity and removes its task, since the game cannot run
            // without its native library.
            DialogInterface.OnClickListener okClick = new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // OK button pressed
                    FruitDash.this.finishAndRemoveTask();
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(error_dialog_message + erro_msg);
            builder.setTitle(title);
            builder.setPositiveButton("OK", okClick);
            // The dialog cannot be cancelled, so the back key and outside taps do nothing and OK
            // is the only way to close it.
            builder.setCancelable(false);
            builder.create().show();
    }


    /**
     * Runs a script in the native JS engine. Callers wrap each call in a self-invoking function
     * and insert string values through escapeJSString.
     */
    public static native int evalJS(final String script);

    // Escapes a value for use inside a double-quoted JS string literal
    private static String escapeJSString(final String value) {
        // Null becomes the bare word null. Callers place it inside quotes, so JS receives the
        // string "null" rather than a null value.
        if (value == null) {
            return "null";
        }
        // Backslashes are escaped first so that the backslashes added for quotes and line breaks
        // are not doubled; for example, a"b becomes a\"b.
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    public static FruitDash getInstance () {
        return instance;
    }

    public static String getAppVersion() {
        PackageInfo packageInfo;
        // Stays "0" if the package lookup throws.
        String version = "0";

        try {
            packageInfo = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (final PackageManager.NameNotFoundException e) {
        }

        return version;
    }

    public static String getCountry() {
        // Kept when the locale has no three-letter country code.
        String country = "---";
        try {
            country = instance.getResources().getConfiguration().locale.getISO3Country();
        }
        catch(MissingResourceException e) {
        }
        return country;
    }

    public static String getLanguage() {
        // Kept when the locale has no three-letter language code, which leaves the error dialog in
        // English.
        String language = "---";
        try {
            language = instance.getResources().getConfiguration().locale.getISO3Language();
        }
        catch(MissingResourceException e) {
        }
        return language;
    }

    public static String getOsVersion() {
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " - " + Build.MODEL;
    }

    public static String getCutoutSizes() {
        // Top and bottom cutout heights joined by a pipe, for example 80|0.
        return instance.mAdMobHelperWrapper.getCutoutHeightTop() + "|" + instance.mAdMobHelperWrapper.getCutoutHeightBottom();
    }


    public static String getDeviceInfo() {
        ActivityManager actManager = (ActivityManager) instance.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        // Total memory in MiB by integer division; for example, 3,900,000,000 bytes gives 3719.
        long totalMemory = memInfo.totalMem/(1024 * 1024);

        // Comma-separated pairs with one-letter keys, where m is the memory figure above.
        return "d:" + Build.DEVICE + ",p:" + Build.PRODUCT + ",b:" + Build.BRAND + ",h:" + Build.HARDWARE + ",a:" + Build.BOARD + ",m:" + totalMemory;
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager conMgr =  (ConnectivityManager)instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true only when an active network exists and reports being both available and
        // connected. If there is no active network, the null check makes the result false.
        if (conMgr.getActiveNetworkInfo() != null &&
                conMgr.getActiveNetworkInfo().isAvailable() &&
                conMgr.getActiveNetworkInfo().isConnected()) {
           System.out.println("Java: Network IS available");
           return true;
        } else {
            System.out.println("Java: Network is NOT available");
            return false;
        }
    }

    public static void openEmail(final String address, final String subject, final String body) {
        final Intent mailtoIntent = new Intent(Intent.ACTION_SENDTO);
        // The mailto: scheme limits handlers to mail apps, and the recipient, subject and body
        // travel as extras.
        mailtoIntent.setData(Uri.parse("mailto:"));
        mailtoIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        mailtoIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        mailtoIntent.putExtra(Intent.EXTRA_TEXT, body);

        // A missing handler is only logged, so the caller gets no sign that nothing opened.
        try {
            instance.startActivity(Intent.createChooser(mailtoIntent, null));
        } catch (final ActivityNotFoundException e) {
            System.err.println("Couldn't open the e-mail app: " + e.getMessage());
        }
    }

    public static void openURL(final String url) {
        Uri uri = Uri.parse(url);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            instance.startActivity(goToMarket);
        } catch (final ActivityNotFoundException e) {
            System.err.println("Couldn't launch the market: " + e.getMessage());
        }
    }

    /**
     * Finishes the activity and then kills the current process at once, so nothing queued
     * afterwards in this process runs.
     */
    public static void quitApp() {
        instance.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    protected boolean isNativeLibraryLoaded() {
        boolean ret = false;
        // The call throws UnsatisfiedLinkError while the library is not loaded in this process,
        // and the catch turns that into false.
        try {
            nativeCheckLib();
            // native library loaded - we need to kill app and restart activity to prevent SpiderMonkey freeze
            ret = true;
        }
        catch(UnsatisfiedLinkError e) {
            // native lib not loaded, continue
        }
        System.out.println("Restarter: " + (ret ? "Native library already loaded" : "Native library not loaded"));
        return ret;
    }


    @Override
    public void logAdStatsEvent(final String event) {
        evalJS("(function () { Settings.getInstance().logAdStatsEvent(\"" + escapeJSString(event) + "\"); })()");
    }

    @Override
    public void logError(final String error_msg) {
        evalJS("(function () { Settings.getInstance().logError(\"" + escapeJSString(error_msg) + "\"); })()");
    }


    @Override
    protected void onActivityResult(
            final int requestCode, final int resultCode, final Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Set first so that the helpers and the rebirth call below can reach this activity.
        instance = this;
        AdMobHelper.initializeMobileAdsClasses(this);
        System.out.println("Restarter: onCreate");
        // If the library was already loaded earlier in this process, the process is restarted
        // instead of being reused.
        if (isNativeLibraryLoaded()) {
            System.out.println("Restarter: Native library already loaded. We need to restart to prevent SpiderMonkey freeze.");
            ProcessPhoenix.triggerRebirth(instance);
        }

        super.onCreate(savedInstanceState);



        // mAdMobHelper - ads - android
        mAdMobHelperWrapper = new AdMobHelperWrapper(this, this);
        // Called once the wrapper exists, since the consent flow runs through it.
        mAdMobHelperWrapper.showConsentFormIfRequired();

    }

    @Override
    protected boolean onLoadNativeLibraries() {
        System.out.println("Restarter: onLoadNativeLibraries");
        // A link error and any other exception are handled the same way: the low-storage dialog
        // shows the exception message, and false reports the failure to the base activity.
        try {
            System.loadLibrary("cocos2djs");
        } catch (UnsatisfiedLinkError e) {
            displayNotEnoughSpaceErrorDialog(e.getMessage());
            return false;
        } catch (Exception e) {
            displayNotEnoughSpaceErrorDialog(e.getMessage());
            return false;
        }
        return true;
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // 16-bit depth buffer and 8-bit stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        // The hardware volume keys adjust media volume while this activity is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        ViewTreeObserver vto = glSurfaceView.getViewTreeObserver();
        // Registers this activity so that onGlobalLayout sees every size change of the surface.
        vto.addOnGlobalLayoutListener(this);

        return glSurfaceView;
    }

    // mAdMobHelper - ads - android
    @Override
    protected void onDestroy() {
        // The banner is released before the base class tears down the activity.
        mAdMobHelperWrapper.destroyBannerView();
        super.onDestroy();
    }

    @Override
    public void onGlobalLayout() {
        final int width = glSurfaceView.getWidth();
        final int height = glSurfaceView.getHeight();

        System.out.println("onGlobalLayout triggered wh: " + width + " " + height);

        // Restarts only when the previous and current sizes are both non-zero and differ. For
        // example, 1080x2340 followed by 2340x1080 restarts, while 0x0 followed by 1080x2340 only
        // records the new size.
        if (lastWindowWidth > 0 && lastWindowHeight > 0 && width > 0 && height > 0) {
            if (lastWindowWidth != width || lastWindowHeight != height) {
                ProcessPhoenix.triggerRebirth(instance);
            }
        }
        // Stored even when zero, so a zero size turns the check off until a non-zero size is seen
        // again.
        lastWindowWidth = width;
        lastWindowHeight = height;
    }


/////////////////////////////////////////////////////////
     /*
     * AdInterface implementation
     */
    @Override
    public void onRewardedByAds() {
    }

    @Override
    public void onRewardedAdFailedToLoad(int errCode) {
    }

    @Override
    public void onRewardedAdClosed() {

    }

    @Override
    public void syncSettingsWithServer() {
        // Passes the request to the script-side helper without any arguments.
        evalJS("(function () { FacebookHelper.getInstance().syncSettingsWithServer(); })()");
    }

    @Override
    public void saveDataLocal() {
    }

    @Override
    public void updateConsentStats(final String status, final int vendorConsents, final int purposeConsents) {
        // The counts are written unquoted, so JS receives them as numbers.
        evalJS("(function () { Settings.getInstance().updateConsentStats(\"" + escapeJSString(status) + "\", " + vendorConsents + ", " + purposeConsents + "); })()");
    }


}
