package com.mobile.rechargeforum.permissionutils;

import java.util.ArrayList;

public interface FullCallback {
    void result(ArrayList<PermissionEnum> accepted, ArrayList<PermissionEnum> denied,
                ArrayList<PermissionEnum> needRationale, ArrayList<PermissionEnum> denyForever);
}
