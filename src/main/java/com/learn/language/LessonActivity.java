/*
 * Shows the phrases of one sub-category as two-line rows: the Hungarian text on top and its
 * translation below. onCreate asks AppUtils.loadData for type-3 rows whose parent is the subId
 * extra. loadData calls onSubCategoriesLoaded back before returning, and that method builds the
 * list and sets it as the content view. The screen therefore appears only once the data file has
 * been read.
 */
package com.learn.language;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.learn.language.dto.BaseData;
import com.learn.language.dto.DetailDTO;

import core.AppPreferences;
import core.AppUtils;
import core.CategoryView;

import java.util.ArrayList;
import java.util.List;

public class LessonActivity extends AppCompatActivity implements CategoryView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        // A missing subId extra defaults to 0, which selects the phrase rows whose parent column
        // is 0.
        AppUtils.loadData(this, this, 3, getIntent().getIntExtra("subId", 0));
    }

    @Override
    public void onSubCategoriesLoaded(ArrayList<? extends BaseData> data) {
        // The settings are read once per load, so a change takes effect the next time this
        // activity is created.
        AppPreferences settings = AppPreferences.getInstance(this);
        String language = settings.getLanguageList();
        int textSize = settings.getTextSize();
        int color = settings.getNativeColor();
        ListView list = new ListView(this);
        // Unchecked cast of the loaded rows. text1 is passed to ArrayAdapter, but getView
        // overwrites it below, so the default toString text never shows.
        list.setAdapter(new ArrayAdapter<BaseData>(this, android.R.layout.simple_list_item_2, android.R.id.text1, (List<BaseData>) data) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // The cast holds because loadData builds every type-3 row as a DetailDTO.
                DetailDTO dto = (DetailDTO) getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(dto.hungarian);
                TextView translation = view.findViewById(android.R.id.text2);
                // Text size and colour are applied only to the translation line, while the
                // Hungarian line keeps the layout's style.
                translation.setText(AppUtils.getLocalizedName(language, dto.english, dto));
                translation.setTextSize(textSize);
                translation.setTextColor(color);
                return view;
            }
        });
        setContentView(list);
    }
}
