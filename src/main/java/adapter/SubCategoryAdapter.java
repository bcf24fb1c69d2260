/*
 * Shows sub-categories as tappable text rows, each labelled with its name in the chosen language,
 * and forwards a tap on a row to an optional listener.
 */
package adapter;

import com.learn.language.dto.SubCategoryDTO;

import core.AppUtils;

import java.util.List;

public class SubCategoryAdapter extends TextItemAdapter<SubCategoryDTO> {

    public interface SubCategoryClickListener {
        void onSubCategoryClick(SubCategoryDTO item);
    }

    private SubCategoryClickListener listener;
    /**
     * Key into each item's names map. While it is unset or has no matching entry, getLocalizedName
     * falls back to item.english. Set it before the list binds, because rows already shown keep
     * their text until they are bound again.
     */
    private String language;

    public SubCategoryAdapter(List<SubCategoryDTO> data) {
        super(data);
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setListener(SubCategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    String getText(SubCategoryDTO item) {
        return AppUtils.getLocalizedName(language, item.english, item);
    }

    @Override
    void onItemClick(SubCategoryDTO item) {
        if (listener != null)
            listener.onSubCategoryClick(item);
    }
}
