/*
 * Common record for data rows: the English text plus its translations, keyed by language column
 * header.
 */
package com.learn.language.dto;

import java.io.Serializable;
import java.util.HashMap;

public class BaseData implements Serializable {
    public String english;
    public final HashMap<String, String> names = new HashMap<>();
}
