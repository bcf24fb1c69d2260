/*
 * Home screen that lists the top-level categories and opens each one in a LessonFragment. Its
 * buttons open the alphabet, settings and upgrade screens. Fragments replace the container and are
 * pushed on the back stack, and a back-stack listener hides the button menu while any fragment is
 * showing. The BillingManager created here lives as long as the activity and is passed to the
 * upgrade dialog.
 */
package com.learn.language;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import billing.BillingManager;

import com.language.learnhungarian.R;
import com.learn.language.dto.BaseData;
import com.learn.language.dto.CategoryDTO;
import com.learn.language.dto.HangulDTO;

import core.AppPreferences;
import core.AppUtils;
import core.CategoryView;

import screens.HangulFragment;
import screens.LessonFragment;
import screens.ProFragment;
import screens.SettingsFragment;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements CategoryView, HangulFragment.HangulListener {

    private BillingManager billingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_screen);
        billingManager = new BillingManager(this);
        View menu = findViewById(R.id.menu);
        FragmentManager manager = getSupportFragmentManager();
        // A count of 0 means the home list is back, so the menu reappears. One show() call, for
        // example, makes the count 1 and hides the menu.
        manager.addOnBackStackChangedListener(() -> menu.setVisibility(manager.getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE));
        findViewById(R.id.btnAlphabet).setOnClickListener(v -> {
            // The activity itself is the listener, so a tapped letter ends up in onHangulSelected.
            HangulFragment fragment = HangulFragment.newInstance(0);
            fragment.setListener(this);
            show(fragment);
        });
        findViewById(R.id.btnSettings).setOnClickListener(v -> show(SettingsFragment.getInstance()));
        findViewById(R.id.btnPro).setOnClickListener(v -> {
            // Shown as a dialog tagged "pro" instead of through show(), so no back-stack entry is
            // added and the menu stays visible.
            ProFragment fragment = ProFragment.newInstance("premium");
            fragment.show(manager, "pro");
            // show() only commits a transaction, so the client is set on the fragment before that
            // transaction runs on the main looper.
            fragment.setBillingClient(billingManager);
        });
        // Type 1 with id 0 loads the category rows whose parent column is 0. onSubCategoriesLoaded
        // runs before onCreate returns.
        AppUtils.loadData(this, this, 1, 0);
    }

    private void show(Fragment fragment) {
        // Each call adds one unnamed back-stack entry, and pressing back pops it.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
    }

    @Override
    public void onSubCategoriesLoaded(ArrayList<? extends BaseData> data) {
        String language = AppPreferences.getInstance(this).getLanguageList();
        ArrayList<String> names = new ArrayList<>();
        // The names are turned into plain localized strings, and data stays aligned with them by
        // index for the click handler.
        for (BaseData item : data)
            names.add(AppUtils.getLocalizedName(language, item.english, item));
        ListView list = findViewById(R.id.listView);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // The cast holds because loadData builds every type-1 row as a CategoryDTO.
        list.setOnItemClickListener((parent, view, position, id) -> show(LessonFragment.newInstance((CategoryDTO) data.get(position), R.drawable.ic_category)));
    }

    @Override
    public void onHangulSelected(HangulDTO dto) {
        Toast.makeText(this, dto.letter + ": " + dto.name, Toast.LENGTH_SHORT).show();
    }
}
