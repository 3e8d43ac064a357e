package com.mobile.rechargeforum.permissionutils;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;

/** Asks Android for permissions and sorts the answers for a FullCallback. */
public class PermissionManager {
    private static final int REQUEST_CODE = 100;
    private static PermissionManager current;

    private final Activity activity;
    private ArrayList<PermissionEnum> permissions = new ArrayList<>();
    private boolean askagain;
    private AskagainCallback askagainCallback;
    private FullCallback callback;

    private PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public static PermissionManager with(Activity activity) {
        return new PermissionManager(activity);
    }

    public PermissionManager permissions(ArrayList<PermissionEnum> permissions) {
        this.permissions = new ArrayList<>(permissions);
        return this;
    }

    public PermissionManager askagain(boolean askagain) {
        this.askagain = askagain;
        return this;
    }

    public PermissionManager askagainCallback(AskagainCallback askagainCallback) {
        this.askagainCallback = askagainCallback;
        return this;
    }

    public PermissionManager callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    public void ask() {
        ArrayList<String> missing = new ArrayList<>();
        for (PermissionEnum permission : permissions) {
            if (!PermissionUtils.isGranted(activity, permission)) {
                missing.add(permission.toManifestPermission());
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.result(new ArrayList<>(permissions), new ArrayList<PermissionEnum>(),
                        new ArrayList<PermissionEnum>(), new ArrayList<PermissionEnum>());
            }
            return;
        }
        current = this;
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    public static void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionManager manager = current;
        if (manager == null || requestCode != REQUEST_CODE) {
            return;
        }
        current = null;
        ArrayList<PermissionEnum> accepted = new ArrayList<>(), denied = new ArrayList<>(),
                needRationale = new ArrayList<>(), denyForever = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            PermissionEnum permission = PermissionEnum.fromManifestPermission(permissions[i]);
            if (permission == null) {
                continue;
            }
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                accepted.add(permission);
            } else {
                denied.add(permission);
                if (manager.activity.shouldShowRequestPermissionRationale(permissions[i])) {
                    needRationale.add(permission);
                } else {
                    denyForever.add(permission);
                }
            }
        }
        if (manager.askagain && manager.askagainCallback != null && !needRationale.isEmpty()) {
            manager.askagainCallback.showRequestPermission(new AskagainCallback.UserResponse() {
                @Override
                public void result(boolean askagain) {
                    if (askagain) {
                        manager.ask();
                    } else if (manager.callback != null) {
                        manager.callback.result(accepted, denied, needRationale, denyForever);
                    }
                }
            });
        } else if (manager.callback != null) {
            manager.callback.result(accepted, denied, needRationale, denyForever);
        }
    }
}
