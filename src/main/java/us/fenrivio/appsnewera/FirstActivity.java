/*
 * Runs the launcher screen: it starts three ad networks, decides at random on each launch whether
 * to show an ad at startup, ask for a rating or promote one of the listed apps, and wires the
 * screen's buttons. ads() tries the networks in a fixed order: Unity Ads, then the preloaded
 * AerServ interstitial, then Appnext. The flags showAdAtStartup and aerServAdReady are shared
 * between onCreate, the AerServ listener and onUnityAdsReady. Callbacks arrive after onCreate, so
 * they see whatever onCreate set. Counters and the rated flag live in a private preferences file,
 * so choices persist across launches.
 */
package us.fenrivio.appsnewera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.aerserv.sdk.AerServConfig;
import com.aerserv.sdk.AerServEvent;
import com.aerserv.sdk.AerServEventListener;
import com.aerserv.sdk.AerServInterstitial;
import com.aerserv.sdk.AerServSdk;
import com.appnext.ads.interstitial.Interstitial;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.List;
import java.util.Random;

/**
 * Implements IUnityAdsListener so that Unity Ads, initialized with this activity in onCreate,
 * reports readiness back here.
 */
public class FirstActivity extends Activity implements IUnityAdsListener{
    private Context c = this;
    /**
     * Preference key set true only by the yes button in askRate.
     */
    String ratedKey = "A";
    AerServInterstitial interstitial;
    SharedPreferences sharedPrefs;
    /**
     * Kept in the same order as packImages, so one index names both an app and its image; the icon
     * handlers hard-code the indices voice 0, dog 1, cat 2, fakecall 3.
     */
    final public static String[] packages = {"com.example.voicechanger", "com.example.dogtranslator", "com.example.cattranslator", "com.example.fakecall"};
    final public static int[] packImages = {R.drawable.voice, R.drawable.dog, R.drawable.cat, R.drawable.fakecall};
    final public static String publisherName = "ExamplePublisher";
    private ImageView run, instruction;
    /**
     * Set by the AerServ PRELOAD_READY event and cleared by ads() just before showing, so each
     * preload is shown at most once.
     */
    boolean aerServAdReady = false;
    /**
     * Set in onCreate and cleared by whichever callback shows the startup ad first, so at most one
     * callback shows it.
     */
    boolean showAdAtStartup = false;
    Interstitial interstitial_Ad;
    /**
     * Does nothing unless the current time is past the fixed threshold; otherwise it shows the
     * first network that has an ad ready.
     */
    private void ads() {
        if(System.currentTimeMillis()>1537435320000L) {
            if (UnityAds.isReady())
                UnityAds.show(FirstActivity.this);
            else {
                if (aerServAdReady) {
                    aerServAdReady = false;
                    interstitial.show();
                } else {
                    // The version check short-circuits before interstitial_Ad is touched, because
                    // it is only created on that API level or later. Loading right after showing
                    // prepares the next ad.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && interstitial_Ad.isAdLoaded() == true) {
                        interstitial_Ad.showAd();
                        interstitial_Ad.loadAd();
                    }
                }
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityAds.initialize(FirstActivity.this, "YOUR_UNITY_GAME_ID", FirstActivity.this);
        AerServEventListener aerServEventListener = new AerServEventListener()
        {
            @Override
            public void onAerServEvent(AerServEvent event, final List args)
            {
                // Only PRELOAD_READY is handled; every other event is ignored.
                switch (event) {
                    case PRELOAD_READY:
                        if (showAdAtStartup) {
                            interstitial.show();
                            showAdAtStartup = false;
                        }
                        aerServAdReady = true;
                        break;
                }
            }
        };AerServSdk.init(this, "YOUR_AERSERV_APP_ID");
        // The listener goes into the config before the interstitial is built from it, and
        // preloading makes the SDK raise PRELOAD_READY once an ad is fetched.
        AerServConfig config = new AerServConfig(this, "YOUR_AERSERV_PLACEMENT_ID").setEventListener(aerServEventListener).setPreload(true);
        interstitial = new AerServInterstitial(config);
        sharedPrefs = getSharedPreferences(this.getPackageName(), MODE_PRIVATE);
        // On a first launch "q" is false, so both branches set showAdAtStartup, and the heads
        // branch also stores "q". Later, while unrated, a launch gives a startup ad 1/2 of the
        // time, askRate 1/4 and askOther 1/4.
        if (new Random().nextBoolean()) {
            if (sharedPrefs.getBoolean("q", false)) {
                // Once ratedKey holds true, askRate is never offered again. Until then it gets a
                // further 50% chance.
                if (sharedPrefs.getBoolean(ratedKey, false) == false && new Random().nextBoolean())
                    askRate();
                else {
                    askOther();
                }
            } else {
                // commit() writes synchronously, so the flag is stored before layout setup
                // continues.
                showAdAtStartup = true;
                sharedPrefs.edit().putBoolean("q", true).commit();
            }
        } else {
            showAdAtStartup = true;
        }
        setContentView(R.layout.activity_first);
        // Appnext is only set up here on this API level or later; ads() repeats the same check
        // before using it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            interstitial_Ad = new Interstitial(this, "YOUR_APPNEXT_PLACEMENT_ID");
            interstitial_Ad.loadAd();
        }
        run = findViewById(R.id.imageView1);
        instruction = findViewById(R.id.imageView2);
        run.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        });
        instruction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog cannot be cancelled, so the only way to close it is the yes button,
                // which runs ads().
                new AlertDialog.Builder(c).setTitle("INFO")
                        .setMessage("This app can turn your phone into a remote controller for your AC!")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ads();
                            }
                        }).setCancelable(false)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });
        ImageView im_cat = findViewById(R.id.cat);
        ImageView im_dog = findViewById(R.id.dog);
        ImageView im_voice = findViewById(R.id.voice);
        ImageView im_fakecall = findViewById(R.id.fakecall);
        im_cat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("market://details?id=" + packages[2]));
                    c.startActivity(intent);
                } catch (Exception e) {
                    ads();
                }
            }
        });
        im_dog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("market://details?id=" + packages[1]));
                    c.startActivity(intent);
                } catch (Exception e) {
                    ads();
                }
            }
        });
        im_voice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("market://details?id=" + packages[0]));
                    c.startActivity(intent);
                } catch (Exception e) {
                    ads();
                }
            }
        });
        im_fakecall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("market://details?id=" + packages[3]));
                    c.startActivity(intent);
                } catch (Exception e) {
                    ads();
                }
            }
        });
    }
    /**
     * Draws up to 11 times for an app that is not installed, so the final index can still be an
     * installed app. The per-app counter rises on every call, even when no dialog follows, and the
     * dialog needs a count below 5 after the increment. An app is therefore promoted at most 4
     * times: counts 1 to 4 show the dialog, count 5 does not.
     */
    private void askOther() {
        int redraws = 0;
        Random random = new Random();
        int index = random.nextInt(packages.length);
        while(isPackageInstalled(packages[index], this) && redraws<10) {
            redraws += 1;
            index = random.nextInt(packages.length);
        }
        sharedPrefs.edit().putInt(packages[index],
                sharedPrefs.getInt(packages[index], 0)+1).commit();
        if(isPackageInstalled(packages[index], this)==false && sharedPrefs.getInt(packages[index], 0)<5) {
            final CustomDialogClass cdd = new CustomDialogClass(this, index);
            // A transparent window background leaves only the dialog's own layout visible.
            cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            cdd.show();
        }
    }
    /**
     * Only the thrown NameNotFoundException matters here; the PackageInfo returned is discarded.
     */
    private boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Not cancellable. "No" shows an ad, while "yes" opens this app's store page and falls back to
     * an ad only if that fails. "Yes" stores ratedKey even when the store could not be opened,
     * which ends future rating prompts.
     */
    private void askRate() {
        new AlertDialog.Builder(c).setTitle("Question")
                .setCancelable(false).setMessage("Can you help us and rate this app?")
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ads();
                    }
                }).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("market://details?id=" + c.getPackageName()));
                    c.startActivity(intent);
                } catch (Exception e) {
                    ads();
                }
                SharedPreferences.Editor e = sharedPrefs.edit();
                e.putBoolean(ratedKey, true);
                e.commit();
            }
        }).show();
    }

    @Override
    public void onUnityAdsReady(String s) {
        // Shows the AerServ interstitial, not a Unity ad, if the startup flag is still set.
        if (showAdAtStartup) {
            interstitial.show();
            showAdAtStartup = false;
        }
    }

    /**
     * Left empty, like the finish and error callbacks below, because IUnityAdsListener requires
     * them.
     */
    @Override
    public void onUnityAdsStart(String s) {

    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

    }
}
