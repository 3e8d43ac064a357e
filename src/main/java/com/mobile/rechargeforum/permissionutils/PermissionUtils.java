package com.mobile.rechargeforum.permissionutils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {
    public static boolean isGranted(Context context, PermissionEnum permission) {
        return context.checkSelfPermission(permission.toManifestPermission()) == PackageManager.PERMISSION_GRANTED;
    }
}
