package com.learn.language.dto;

/**
 * A phrase row: its Hungarian text together with the inherited English text and translations.
 */
public class DetailDTO extends BaseData {
    public final String hungarian;

    public DetailDTO(String hungarian) {
        this.hungarian = hungarian;
    }
}
