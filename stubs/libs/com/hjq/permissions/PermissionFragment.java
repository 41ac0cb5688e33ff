// Part of the com.hjq.permissions stand-in: a headless support Fragment that asks Android and receives the answer.
package com.hjq.permissions;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionFragment extends Fragment {

    private static final int REQUEST_CODE = 1024;

    private final List<String> mGranted = new ArrayList<>();
    private String[] mAsking;
    private OnPermission mCall;

    static void request(FragmentActivity activity, List<String> permissions, OnPermission call) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mAsking = permissions.toArray(new String[0]);
        fragment.mCall = call;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (rotation, process death): nobody waits for the answer any more.
        if (mCall == null) {
            finish();
            return;
        }
        requestPermissions(mAsking, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || mCall == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                mGranted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        boolean quick = false;
        if (permissions.length == 0) {
            // Interrupted (e.g. another request was in progress): nothing granted, nothing refused for good.
            denied.addAll(Arrays.asList(mAsking));
        } else if (denied.isEmpty()) {
            finish();
            mCall.hasPermission(mGranted, true);
            return;
        } else {
            for (String permission : denied) {
                if (!shouldShowRequestPermissionRationale(permission)) {
                    quick = true;
                }
            }
            // Every caller asks constantly: ask again until all are granted or a denial is permanent.
            if (!quick) {
                mAsking = denied.toArray(new String[0]);
                requestPermissions(mAsking, REQUEST_CODE);
                return;
            }
        }
        finish();
        if (!mGranted.isEmpty()) {
            mCall.hasPermission(mGranted, false);
        }
        mCall.noPermission(denied, quick);
    }

    private void finish() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
