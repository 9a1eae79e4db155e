/*
 * Shows a swipeable pager of wallpapers taken from the launching intent, and either applies or
 * downloads the current one. The button label, chosen from the "StaticWallpaper" extra, decides
 * the action. Apply stores the current entry under the "wallpaper" preference, unless a loaded
 * interstitial is shown instead. Download fetches the image with PreferenceHelper.downloadImage.
 * On Android Q and later a download needs only a network connection. Below that, both storage
 * permissions are checked and requested with code 65 if missing, and the download resumes in
 * onRequestPermissionsResult once both are granted.
 */
package com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.core.app.ActivityCompat;

import ads.nativead.AdMarker;

import app.action.ActionCallback;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.callbacks.StoragePermissionSettingsListener;
import app.callbacks.WallpaperAdListener;
import app.callbacks.WallpaperPreviewCallback;
import app.callbacks.WallpaperPreviewDownloadCallback;
import app.wallpaper.adapter.ApiWallpaperAdapter;

import app.prefs.PreferenceHelper;

import com.facebook.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.R;

import java.util.ArrayList;

public class WallPaperPreviewActivity extends BaseActivity implements AdMarker ,ActionCallback {
    /**
     * The order is write, then read. grantResults[0] and grantResults[1] in
     * onRequestPermissionsResult follow this order.
     */
    private static final String permSS[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public Activity activity;
    public ArrayList<String> wallpaperList;
    public ViewPager2 wallpaperPager;
    public Button applyButton;
    public ImageView previousButton,nextButton,backButton;
    /**
     * The page to open first, read from the "startPosition" extra with a default of 0.
     */
    public int startPosition = 0;
    public boolean staticWallpaper = false;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wall_paper_preview);
        this.activity = this;

        interstitialAd = new InterstitialAd(this,getResources().getString(R.string.fb_int_id));

        ConstraintLayout cl_main = (ConstraintLayout) findViewById(R.id.cl_main);

        wallpaperPager = findViewById(R.id.api_wallpaper_viewPager);
        applyButton = findViewById(R.id.apply);
        previousButton = findViewById(R.id.iv_backWard);
        nextButton = findViewById(R.id.iv_forward);
        backButton = findViewById(R.id.iv_back_button);

        applyButton.setOnClickListener(v -> {
            // The mode is read from the button label, not from staticWallpaper, so the label set
            // later in onCreate decides which branch runs.
            if(applyButton.getText().toString().equals(getString(R.string.apply))){
                if (interstitialAd.isAdLoaded())
                    interstitialAd.show();
                else {
                    // The pager index is used directly as an index into wallpaperList, so the
                    // adapter must show that same list in the same order.
                    PreferenceHelper.putString(activity,"wallpaper", wallpaperList.get(wallpaperPager.getCurrentItem()));
                    Toast.makeText(getApplicationContext(),"WallPaper Set",Toast.LENGTH_SHORT).show();
                    finish();
                }
            }else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (isNetConnected()) {
                        // On Q and later no storage permission is checked. This call passes true
                        // and a different callback, where downloadWallpaper passes false.
                        PreferenceHelper.downloadImage(activity, wallpaperList.get(wallpaperPager.getCurrentItem()), true, new WallpaperPreviewCallback(WallPaperPreviewActivity.this));
                    }else {
                        Toast.makeText(activity, "Please check internet your connection.", Toast.LENGTH_SHORT).show();
                    }
                } else if (hasReadStoragePermission() && hasWriteStoragePermission()) {
                    downloadWallpaper();
                } else {
                    ActivityCompat.requestPermissions(activity, permSS, 65);
                }
            }
        });

        // Registers this activity, which implements onNetworkAvailable and onNetworkLost below,
        // for network changes.
        registerNetworkCallback(this);

        // The list, the start index and the mode all come from the launching intent's extras.
        wallpaperList = getIntent().getStringArrayListExtra("WallpaperList");
        startPosition = getIntent().getIntExtra("startPosition", 0);
        staticWallpaper = getIntent().getBooleanExtra("StaticWallpaper", false);

        if (staticWallpaper){
            applyButton.setText(getString(R.string.apply));
        }else {
            applyButton.setText(getString(R.string.download));
        }

        ApiWallpaperAdapter apiWallpaperAdapter = new ApiWallpaperAdapter(activity,wallpaperList);
        wallpaperPager.setAdapter(apiWallpaperAdapter);
        // Passing false skips the smooth scroll, so the pager opens directly at startPosition
        // without animating through earlier pages.
        wallpaperPager.setCurrentItem(startPosition,false);

        previousButton.setOnClickListener(v -> {
            // Previous and next move one page. ViewPager2 clamps the index to the adapter's range,
            // so pressing previous on page 0 stays on page 0.
            wallpaperPager.setCurrentItem(wallpaperPager.getCurrentItem()-1);
        });
        nextButton.setOnClickListener(v -> {
            wallpaperPager.setCurrentItem(wallpaperPager.getCurrentItem()+1);
        });
        backButton.setOnClickListener(v -> {
            onBackPressed();
        });
        // Loading starts after the views are set up; the apply click checks isAdLoaded at tap
        // time.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig().withAdListener(new WallpaperAdListener(this)).build());
    }

    /**
     * Static accessors for the ad and wallpaper listener classes that are constructed with this
     * activity.
     */
    public static InterstitialAd getInterstitialAd(WallPaperPreviewActivity previewActivity) {
        return previewActivity.interstitialAd;
    }

    public static Activity getActivity(WallPaperPreviewActivity previewActivity) {
        return previewActivity.activity;
    }

    public static Button getApplyButton(WallPaperPreviewActivity previewActivity) {
        return previewActivity.applyButton;
    }

    public static ViewPager2 getWallpaperPager(WallPaperPreviewActivity previewActivity) {
        return previewActivity.wallpaperPager;
    }

    public static ArrayList getWallpaperList(WallPaperPreviewActivity previewActivity) {
        return previewActivity.wallpaperList;
    }

    /**
     * Downloads the currently shown wallpaper. Both the pre-Q permission path and the permission
     * result path reach it, and it needs a network connection.
     */
    public final void downloadWallpaper() {
        if (isNetConnected()) {
            PreferenceHelper.downloadImage(activity, wallpaperList.get(wallpaperPager.getCurrentItem()), false, new WallpaperPreviewDownloadCallback(WallPaperPreviewActivity.this));
        } else {
            Toast.makeText(activity, "Please check internet your connection.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns whether READ_EXTERNAL_STORAGE is granted.
     */
    public boolean hasReadStoragePermission() {
        // Below API 23 permissions are granted at install, so true is returned without a check.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("Morgan", "Permission is granted1");
                return true;
            } else {
                Log.v("Morgan", "Permission is revoked1");
                return false;
            }
        } else {
            Log.v("Morgan", "Permission is granted1");
            return true;
        }
    }

    /**
     * Same as the read check, but for WRITE_EXTERNAL_STORAGE.
     */
    public boolean hasWriteStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("Morgan", "Permission is granted2");
                return true;
            } else {
                Log.v("Morgan", "Permission is revoked2");
                return false;
            }
        } else {
            Log.v("Morgan", "Permission is granted2");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(i, permissions, grantResults);
        // Only request code 65, the storage request made from the download button, is handled.
        switch (i) {
            case 65:
                Log.e("Morgan", "onRequestPermissionsResult: "+grantResults.length);
                // Both entries must be granted, in permSS order, before the download starts.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    downloadWallpaper();
                    return;
                }
                // After a denial with no rationale to show, a SETTINGS action is offered, its text
                // set to white. Otherwise nothing is shown.
                if (Build.VERSION.SDK_INT >= 23 && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "We require a storage permission. Please allow it from Settings.", Snackbar.LENGTH_LONG).setAction("SETTINGS", new StoragePermissionSettingsListener(this));
                    ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(Color.WHITE);
                    snackbar.show();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onDestroy() {
        // Releases the interstitial before the activity is torn down.
        if (interstitialAd != null){
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onNetworkAvailable() {
    }

    @Override
    public void onNetworkLost() {
        // Records the loss of connection through setConnected.
        setConnected(false);
    }
}
