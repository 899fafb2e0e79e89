/*
 * Behaves exactly as AppAzFragment; only the factory's return type differs, and the caller picks
 * the entries.
 */
package com.zennolix.applocker.tool.module.main;

import com.zennolix.applocker.tool.bean.CommLockInfo;

import java.util.List;

/**
 * Lists the locked apps.
 */
public class AppLockedFragment extends AppAzFragment {

    public static AppLockedFragment newInstance(List<CommLockInfo> lockInfoList) {
        AppLockedFragment fragment = new AppLockedFragment();
        fragment.lockInfoList = lockInfoList;
        return fragment;
    }
}
