/*
 * Shows the given entries as multiple-choice rows and checks each locked one. A tap copies the
 * row's new check into its entry and into the preference named by its package, which LockService
 * and the loader read.
 */
package com.zennolix.applocker.tool.module.main;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zennolix.applocker.tool.bean.CommLockInfo;
import com.zennolix.applocker.tool.util.PrefUtils;

import java.util.List;

/**
 * Lists apps, each checked while it is locked; a tap locks or unlocks it.
 */
public class AppAzFragment extends ListFragment {

    List<CommLockInfo> lockInfoList;

    public static AppAzFragment newInstance(List<CommLockInfo> lockInfoList) {
        AppAzFragment fragment = new AppAzFragment();
        fragment.lockInfoList = lockInfoList;
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each row's text is the entry's toString, which is the app label.
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice, lockInfoList));
        getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Row i and entry i share an index, so row i is checked exactly when entry i is locked.
        for (int i = 0; i < lockInfoList.size(); i++)
            getListView().setItemChecked(i, lockInfoList.get(i).isLocked());
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The list has flipped the check already; the lock follows it.
        CommLockInfo lockInfo = lockInfoList.get(position);
        lockInfo.setLocked(l.isItemChecked(position));
        // Once this is saved, LockService locks the app the next time it comes to the foreground.
        PrefUtils.putBoolean(lockInfo.getPackageName(), lockInfo.isLocked());
    }
}
