package com.learn.language.dto;

/**
 * A top-level category row, identified by its id column.
 */
public class CategoryDTO extends BaseData {
    public final int cateId;

    public CategoryDTO(int cateId) {
        this.cateId = cateId;
    }
}
