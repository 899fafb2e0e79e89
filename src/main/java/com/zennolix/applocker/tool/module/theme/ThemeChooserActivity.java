/*
 * Lists the names in R.array.theme_names and stores the tapped position as the index that
 * BaseActivity looks up in its style table, so both must stay in the same order. MainActivity is
 * started with NEW_TASK and CLEAR_TASK, which drops the open screens of its task, so each screen
 * is rebuilt and BaseActivity applies the new theme.
 */
package com.zennolix.applocker.tool.module.theme;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zennolix.applocker.tool.R;
import com.zennolix.applocker.tool.base.BaseActivity;
import com.zennolix.applocker.tool.module.main.MainActivity;
import com.zennolix.applocker.tool.util.PrefUtils;

/**
 * Lists the themes; a pick is stored and MainActivity starts anew in it.
 */
public class ThemeChooserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_chooser);
        ListView themeList = findViewById(R.id.theme_list);
        themeList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.theme_names)));
        themeList.setOnItemClickListener((parent, view, position, id) -> {
            PrefUtils.putInt("theme", position);
            startActivity(new Intent(this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        });
    }
}
