/*
 * Callback that receives the rows loaded by AppUtils.loadData, whatever their type.
 */
package core;

import com.learn.language.dto.BaseData;

import java.util.ArrayList;

public interface CategoryView {
    void onSubCategoriesLoaded(ArrayList<? extends BaseData> data);
}
