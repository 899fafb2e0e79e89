/*
 * The lock_package extra picks the mode. Without it, OK saves an entry of at least four characters
 * under getPasswordKey and finishes with RESULT_OK. With it, OK finishes only when the entry
 * equals the stored password. Any other entry gets a toast and a cleared field. Subclasses
 * override the key and clear.
 */
package com.zennolix.applocker.tool.module.pin;

import android.os.Bundle;
import android.widget.EditText;

import com.zennolix.applocker.tool.R;
import com.zennolix.applocker.tool.base.BaseActivity;
import com.zennolix.applocker.tool.util.PrefUtils;
import com.zennolix.applocker.tool.util.ToastUtils;

/**
 * Saves a new PIN. Started by LockService with "lock_package", it checks the PIN instead.
 */
public class CreatePinActivity extends BaseActivity {

    protected EditText password;
    private String lockPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        lockPackage = getIntent().getStringExtra("lock_package");
        password = findViewById(R.id.password);
        findViewById(R.id.ok).setOnClickListener(v -> submit(password.getText().toString()));
    }

    protected String getPasswordKey() {
        return "pin_password";
    }

    private void submit(String entry) {
        // For example, when creating, "12" is too short and "4321" is saved. When checking, a
        // stored "1235" is matched only by "1235".
        if (lockPackage != null ? entry.equals(PrefUtils.getString(getPasswordKey())) : entry.length() >= 4) {
            if (lockPackage == null) {
                PrefUtils.putString(getPasswordKey(), entry);
                setResult(RESULT_OK);
            }
            finish();
        } else {
            ToastUtils.show(getString(lockPackage != null ? R.string.msg_wrong_password : R.string.msg_password_too_short));
            clear();
        }
    }

    protected void clear() {
        password.setText(null);
    }
}
