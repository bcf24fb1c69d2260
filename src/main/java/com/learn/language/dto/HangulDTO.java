package com.learn.language.dto;

/**
 * One alphabet letter, holding an id, the letter shown, its spoken name and a key. Unlike the
 * other rows it carries no translations.
 */
public class HangulDTO {
    public final int id;
    public final String letter;
    public final String name;
    public final String key;

    public HangulDTO(int id, String letter, String name, String key) {
        this.id = id;
        this.letter = letter;
        this.name = name;
        this.key = key;
    }
}
