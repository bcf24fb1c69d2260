/*
 * Shows one category: a toolbar with its localized name and image, and a horizontal list of its
 * sub-categories. onCreate reads the category and image from the arguments, and onViewCreated sets
 * up the toolbar, preferences, list and labels before asking AppUtils.loadData for the
 * sub-categories, passing this fragment as the CategoryView whose onSubCategoriesLoaded takes the
 * list. Menu actions open practice or quiz screens with every loaded sub-category id, and tapping
 * one sub-category opens its lesson when access is allowed.
 */
package screens;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.SubCategoryAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.language.learnhungarian.R;
import com.learn.language.LessonActivity;
import com.learn.language.LessonHost;
import com.learn.language.PracticeActivity;
import com.learn.language.QuizActivity1;
import com.learn.language.dto.BaseData;
import com.learn.language.dto.CategoryDTO;
import com.learn.language.dto.SubCategoryDTO;

import core.AppPreferences;
import core.AppUtils;
import core.CategoryView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LessonFragment extends Fragment implements CategoryView, SubCategoryAdapter.SubCategoryClickListener {

    private RecyclerView recyclerView;
    private TextView countText;
    /**
     * Must be present in the arguments, since setupToolbar and onSubCategoryClick read its fields
     * directly.
     */
    private CategoryDTO category;
    private String categoryName;
    /**
     * Holds the list handed to onSubCategoriesLoaded itself, not a copy, so clearing it in
     * onDestroyView empties that list too.
     */
    private List<SubCategoryDTO> subCategories;
    private int imageResId;
    private AppPreferences settingsStore;

    // launch the given activity with the ids of the loaded sub-categories
    private void launchActivity (Class<? extends LessonHost> clazz) {
        // Nothing is launched when no sub-categories have loaded; the non-empty check also
        // guarantees a trailing comma for deleteCharAt to remove.
        if (subCategories != null && subCategories.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (SubCategoryDTO dto : subCategories) {
                builder.append(dto.subId).append(",");
            }
            // Ids 3, 7 and 9 build "3,7,9," and dropping the last character leaves "3,7,9".
            builder.deleteCharAt(builder.length() - 1);
            Intent intent = new Intent(getActivity(), clazz);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("ids", builder.toString());
            intent.putExtra("cateName", categoryName);
            startActivity(intent);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.lesson_menu, menu);
        MenuItem search = menu.findItem(R.id.action_search);
        // The search action from the shared menu resource is hidden on this screen.
        search.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lesson_screen, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dropping the list, the adapter's listener and the adapter lets the destroyed views and
        // their data be released while the fragment instance itself may live on.
        if (subCategories != null) {
            subCategories.clear();
            subCategories = null;
        }
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            SubCategoryAdapter adapter = (SubCategoryAdapter) recyclerView.getAdapter();
            if (adapter != null)
                adapter.setListener(null);
            recyclerView.setAdapter(null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_quiz) {
            launchActivity(PracticeActivity.class);
        } else if (id == R.id.action_quiz1) {
            launchActivity(QuizActivity1.class);
        }
        // The base result is returned even when one of the quiz items was handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupToolbar(view);
    }

    public void setupToolbar(View view) {
        AppBarLayout abLayout = view.findViewById(R.id.appBar);
        abLayout.setBackgroundColor(AppUtils.getColor(getActivity(), R.color.transparent));
        abLayout.setPadding(0, AppUtils.getDimensionByName(requireContext(), "status_bar_height"), 0, 0);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        AppCompatActivity activity = (AppCompatActivity) getActivity();

        // When the activity is gone or finishing, the method returns here, so no preferences,
        // list, labels or data load are set up for this view.
        if (activity != null && !activity.isFinishing()) {
            activity.setSupportActionBar(toolbar);

            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
            toolbar.setNavigationOnClickListener(v -> goBack(activity, v));
        } else
            return;

        // settingsStore, recyclerView and countText are assigned before loadSubCategories because
        // onSubCategoriesLoaded uses all three.
        settingsStore = AppPreferences.getInstance(getActivity());
        recyclerView = view.findViewById(R.id.recycleView);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(horizontalLayoutManager);

        TextView title = view.findViewById(R.id.tvTitle);
        countText = view.findViewById(R.id.tvSize);
        String language = settingsStore.getLanguageList();
        categoryName = AppUtils.getLocalizedName(language, category.english, category);
        title.setText(categoryName.toUpperCase());

        ImageView imgView = view.findViewById(R.id.imgView);
        imgView.setImageResource(imageResId);
        // The cast requires the image view's background in the layout to be a GradientDrawable;
        // its fill colour is then set.
        GradientDrawable background = (GradientDrawable) imgView.getBackground();
        background.setColor(-12076540);

        loadSubCategories();
    }

    private static void goBack (AppCompatActivity activity, View v) {
        activity.onBackPressed();
    }

    public LessonFragment() {
        // required
    }

    public static LessonFragment newInstance(CategoryDTO item, int image) {
        LessonFragment fragment = new LessonFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        bundle.putInt("image", image);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            category = (CategoryDTO) bundle.getSerializable("item");
            imageResId = bundle.getInt("image");
        }
    }

    @Override
    public void onSubCategoriesLoaded(ArrayList<? extends BaseData> data) {
        if (data != null && data.size() > 0) {
            // The unchecked cast relies on the loader returning SubCategoryDTO items for this
            // request; a null or empty result leaves the list and the count label unchanged.
            subCategories = (List<SubCategoryDTO>) data;
            SubCategoryAdapter adapter = new SubCategoryAdapter(subCategories);
            String language = settingsStore.getLanguageList();
            adapter.setLanguage(language);
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
            // The count is shown in brackets, for example "(12)" for twelve sub-categories.
            countText.setText(String.format(Locale.getDefault(), "(%d)", data.size()));
            countText.setVisibility(View.VISIBLE);
        }
    }

    public void loadSubCategories() {
        AppUtils.loadData(requireContext(), this, 2, category.cateId);
    }

    @Override
    public void onSubCategoryClick(SubCategoryDTO item) {
        // Access is allowed for premium users, for any category with id below 20, or when a
        // network is available; otherwise only a toast is shown. For example, category 25 without
        // premium and offline shows the toast.
        if (settingsStore.isPremium() || category.cateId < 20 || AppUtils.isNetworkAvailable(requireContext())) {
            Intent intent = new Intent(getContext(), LessonActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            int subId = item.subId;
            // In category 5, id 39 is sent as 42 and ids 40 to 42 are each sent one lower, so 40
            // becomes 39; ids above 42 pass through unchanged.
            if (item.cateId == 5 && subId >= 39)
                if (subId == 39)
                    subId += 3;
                else if (subId <= 42)
                    subId--;
            intent.putExtra("subId", subId);
            String language = settingsStore.getLanguageList();
            // The title passed on uses the same localization as the list, chosen by the stored
            // language setting.
            String name = AppUtils.getLocalizedName(language, item.english, item);
            intent.putExtra("title", name);
            startActivity(intent);
        } else
            Toast.makeText(getActivity(), getString(R.string.label_notification_internet), Toast.LENGTH_SHORT).show();
    }
}
