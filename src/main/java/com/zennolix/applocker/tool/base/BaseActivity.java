package com.zennolix.applocker.tool.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zennolix.applocker.tool.R;
import com.zennolix.applocker.tool.util.PrefUtils;

/**
 * Applies the chosen theme and binds the views of every screen.
 */
public abstract class BaseActivity extends AppCompatActivity {

    // In the order of R.array.theme_names; the stored "theme" is an index.
    private static final int[] THEMES = {R.style.AppTheme, R.style.AppTheme_Dark};

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(THEMES[PrefUtils.getInt("theme")]);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
