/*
 * Reuses CreatePinActivity's save and check flow but turns off typing. It fills the password field
 * from nine independent radio buttons that are added to the pattern grid in order 1 to 9. The
 * password is stored under its own key, and clear also unchecks every dot so that a retry starts
 * empty.
 */
package com.zennolix.applocker.tool.module.pattern;

import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.RadioButton;

import com.zennolix.applocker.tool.R;
import com.zennolix.applocker.tool.module.pin.CreatePinActivity;

/**
 * The PIN screen with a 3x3 grid of dots in place of typing: a tapped dot adds its number once.
 */
public class ChangePatternActivity extends CreatePinActivity {

    private GridLayout grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        password.setEnabled(false);
        grid = findViewById(R.id.pattern_grid);
        grid.setVisibility(View.VISIBLE);
        for (int i = 1; i <= 9; i++) {
            final String dot = String.valueOf(i);
            RadioButton radioButton = new RadioButton(this);
            radioButton.setOnCheckedChangeListener((button, checked) -> {
                // Tapping dots 1, 2, 3 and 5 yields "1235". A checked radio button is not
                // unchecked by a tap, so tapping it again adds nothing.
                if (checked)
                    password.append(dot);
            });
            grid.addView(radioButton);
        }
    }

    @Override
    protected String getPasswordKey() {
        return "pattern_password";
    }

    @Override
    protected void clear() {
        super.clear();
        for (int i = 0; i < grid.getChildCount(); i++)
            ((RadioButton) grid.getChildAt(i)).setChecked(false);
    }
}
