package com.learn.language.dto;

/**
 * A sub-category row that holds its own id and the id of its parent category.
 */
public class SubCategoryDTO extends BaseData {
    public final int subId;
    public final int cateId;

    public SubCategoryDTO(int subId, int cateId) {
        this.subId = subId;
        this.cateId = cateId;
    }
}
