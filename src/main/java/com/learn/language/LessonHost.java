/*
 * Base for the phrase screens. onCreate splits the comma-separated ids extra and loads the phrases
 * of each id, in order, into phrases. It then hands control to the subclass. Because loadData
 * calls back synchronously, all rows are already in phrases when onPhrasesLoaded runs.
 */
package com.learn.language;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.learn.language.dto.BaseData;
import com.learn.language.dto.DetailDTO;

import core.AppPreferences;
import core.AppUtils;
import core.CategoryView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the phrases of the sub-categories in the extra "ids", then calls onPhrasesLoaded.
 */
public abstract class LessonHost extends AppCompatActivity implements CategoryView {

    protected final ArrayList<DetailDTO> phrases = new ArrayList<>();
    private String language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("cateName"));
        language = AppPreferences.getInstance(this).getLanguageList();
        // For ids "39,40,41,42" this makes four loads that append in that order. A missing extra
        // throws a NullPointerException, and a part that is not a number throws a
        // NumberFormatException.
        for (String id : getIntent().getStringExtra("ids").split(","))
            AppUtils.loadData(this, this, 3, Integer.parseInt(id));
        onPhrasesLoaded();
    }

    @Override
    public void onSubCategoriesLoaded(ArrayList<? extends BaseData> data) {
        phrases.addAll((List<DetailDTO>) data);
    }

    /**
     * Uses the language read in onCreate, so a settings change made while this screen is open is
     * not seen.
     */
    protected String translate(DetailDTO dto) {
        return AppUtils.getLocalizedName(language, dto.english, dto);
    }

    protected abstract void onPhrasesLoaded();
}
