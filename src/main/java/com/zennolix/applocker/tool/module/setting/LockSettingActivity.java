/*
 * Binds one switch to the use_pin preference, which is off when unset, and writes each flip at
 * once. LockService reads it at every lock to choose CreatePinActivity over ChangePatternActivity.
 */
package com.zennolix.applocker.tool.module.setting;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;

import com.zennolix.applocker.tool.R;
import com.zennolix.applocker.tool.base.BaseActivity;
import com.zennolix.applocker.tool.util.PrefUtils;

/**
 * Chooses the lock type: a PIN when "use_pin" is on, else a pattern.
 */
public class LockSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_setting);
        SwitchCompat usePin = findViewById(R.id.use_pin);
        usePin.setChecked(PrefUtils.getBoolean("use_pin"));
        usePin.setOnCheckedChangeListener((button, checked) -> PrefUtils.putBoolean("use_pin", checked));
    }
}
