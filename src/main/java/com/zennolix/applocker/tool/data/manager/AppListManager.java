package com.zennolix.applocker.tool.data.manager;

import com.zennolix.applocker.tool.bean.CommLockInfo;

import java.util.List;

public class AppListManager {

    /** Receives the loaded app list, on the main thread. */
    public interface AppListListener {
        void setupViewPager(List<CommLockInfo> lockInfoList);
    }
}
