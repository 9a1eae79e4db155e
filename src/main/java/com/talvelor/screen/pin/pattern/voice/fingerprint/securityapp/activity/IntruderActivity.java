/*
 * Manages the intruder feature, stored as the boolean preference "intruder_feature". It shows
 * files found in the hidden ".MyPhotos" folder of external storage in a two-column grid. The
 * feature can be turned on only while the camera and both storage permissions are granted.
 * Otherwise they are requested with code 101: once on the first resume, and again on panel taps or
 * switch-on attempts. A result with any denial opens a dialog whose OK button uses an
 * OpenAppSettingsListener. The file list is read once in onCreate and handed to an IntruderAdapter
 * with this activity as its callback.
 */
package com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.PreferenceHelper;
import app.wallpaper.adapter.IntruderAdapter;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.R;
import com.rm.rmswitch.RMSwitch;

import app.callbacks.NoOpDialogListener;
import app.callbacks.OpenAppSettingsListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class IntruderActivity extends AppCompatActivity implements View.OnClickListener, RMSwitch.RMSwitchObserver, IntruderAdapter.IntruderCallback {
    Activity activity;
    ImageView backButton, deleteButton;
    RMSwitch intruderSwitch;
    /**
     * Local copy of the stored flag; the panel toggles it and the switch observer sets it.
     */
    private boolean intruderEnabled;
    private boolean permissionsAsked;
    RecyclerView intruderList;
    ConstraintLayout stateLayout;
    CardView listCard;
    /**
     * All three are requested together, and the result handler treats any single denial as
     * failure.
     */
    String[] requiredPermissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    IntruderAdapter adapter;
    /**
     * Filled only in onCreate, so later changes on disk do not show until the activity is created
     * again.
     */
    private ArrayList<File> intruderFiles = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intruder);
        activity = this;

        backButton = findViewById(R.id.iv_back);
        intruderSwitch = findViewById(R.id.swIntruder);
        intruderList = findViewById(R.id.rv_intruderList);
        TextView noPhoto = findViewById(R.id.iv_noPhoto);
        deleteButton = findViewById(R.id.iv_delete);
        stateLayout = findViewById(R.id.cl_intruderState);
        listCard = findViewById(R.id.cv_intruder_list);

        try {

            String filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + ".MyPhotos";
            File directory = new File(filePath);
            if (directory.exists()) {
                // listFiles returns null if the folder cannot be read, so files.length then throws
                // and the catch below leaves the list empty. If the folder is missing, the delete
                // button keeps its layout state.
                File[] files = directory.listFiles(new IntruderFileFilter(IntruderActivity.this));
                if (files.length > 0) {
                    deleteButton.setAlpha(1f);
                    deleteButton.setEnabled(true);
                    intruderFiles.addAll(Arrays.asList(files));
                    // Reverse of File's path order, so names sort descending: "b.jpg" comes before
                    // "a.jpg".
                    Collections.sort(intruderFiles, Collections.reverseOrder());
                    Log.e("IntruderSize", "SetData ==> 1 " + intruderFiles.size());
                } else {
                    deleteButton.setAlpha(0.5f);
                    deleteButton.setEnabled(false);
                }
                Log.e("IntruderSize", "SetData ==> 2 " + intruderFiles.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Hides the list card when nothing was found, including when reading failed.
        if (intruderFiles.size() == 0) {
            listCard.setVisibility(View.GONE);

        } else {
            listCard.setVisibility(View.VISIBLE);
        }
        adapter = new IntruderAdapter(activity, intruderFiles, this);
        // Two columns with vertical scrolling.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        intruderList.setLayoutManager(layoutManager);
        intruderList.setAdapter(adapter);

        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        stateLayout.setOnClickListener(this);

        // Restored before the observer is added, so this setChecked does not reach
        // onCheckStateChange.
        if (PreferenceHelper.getBoolean(activity, "intruder_feature")) {
            intruderSwitch.setChecked(true);
            intruderEnabled = true;
        }
        intruderSwitch.addSwitchObserver(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("PermissionsResult", "onRequestPermissionsResult: " + requestCode);
        if (requestCode == 101) {
            boolean valueCamPermission = true;
            // All results are ANDed, so one denial is enough. Example: CAMERA granted and
            // WRITE_EXTERNAL_STORAGE denied gives false and shows the dialog. An empty result, as
            // when the request is interrupted, keeps true and shows nothing.
            if (grantResults.length > 0 && permissions.length == grantResults.length) {
                for (int i = 0; i < permissions.length; i++)
                    valueCamPermission &= grantResults[i] == PackageManager.PERMISSION_GRANTED;
                Log.e("valuePermission", "Permission Granted, Now you can use local drive .");
            } else {
                Log.e("valuePermission", "Permission Denied, You cannot use local drive .");
            }
            if (!valueCamPermission) {
                Log.e("PermissionsResult", "onRequestPermissionsResult: true");
                AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
                normalDialog.setTitle("Permissions Required");
                normalDialog.setMessage("Please allow all permission for better app experience.");
                normalDialog.setNegativeButton("Cancel", new NoOpDialogListener(this));
                normalDialog.setPositiveButton("Ok", new OpenAppSettingsListener(this));
                // The user must pick a button; back or an outside tap cannot dismiss it.
                normalDialog.setCancelable(false);
                normalDialog.show();
            }
        }
    }

    /**
     * Writes the switch state to the flag. Turning it on needs the permissions, as a panel click
     * does; without them the switch goes back off and they are requested.
     */
    @Override
    public void onCheckStateChange(RMSwitch rmSwitch, boolean isChecked) {
        if (isChecked && !PreferenceHelper.hasPermissions(activity, requiredPermissions)) {
            rmSwitch.setChecked(false);
            ActivityCompat.requestPermissions(IntruderActivity.this, requiredPermissions, 101);
            return;
        }
        intruderEnabled = isChecked;
        PreferenceHelper.putBoolean(activity, "intruder_feature", intruderEnabled);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_delete:
                Toast.makeText(activity, "Delete Clicked", Toast.LENGTH_SHORT).show();
                break;
            case R.id.cl_intruderState:
                if (PreferenceHelper.hasPermissions(activity, requiredPermissions)) {
                    // Flips the local flag, saves it and shows it on the switch.
                    intruderEnabled = !intruderEnabled;
                    PreferenceHelper.putBoolean(activity, "intruder_feature", intruderEnabled);
                    intruderSwitch.setChecked(intruderEnabled);

                } else ActivityCompat.requestPermissions(IntruderActivity.this, requiredPermissions, 101);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks once while this screen lives: the request itself pauses and resumes it, so asking on
        // every resume would ask again forever. A panel click asks again.
        if (!permissionsAsked && !PreferenceHelper.hasPermissions(activity, requiredPermissions)) {
            permissionsAsked = true;
            ActivityCompat.requestPermissions(IntruderActivity.this, requiredPermissions, 101);
        }
    }
}
