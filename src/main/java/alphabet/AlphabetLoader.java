/*
 * Builds the fixed letter list as HangulDTO entries, each with a running index, the displayed
 * letter, a written form and a short lowercase string. characterType is not read, so every call
 * returns the same 45 entries in index order 0 to 44, and each call allocates a fresh list that
 * the caller may modify.
 */
package alphabet;

import com.learn.language.dto.HangulDTO;

import java.util.ArrayList;

public class AlphabetLoader {

    public ArrayList<HangulDTO> loadLetters(int characterType) {
        ArrayList<HangulDTO> data = new ArrayList<>();
        // The last string repeats the base lowercase letter to keep accented and digraph variants
        // distinct, for example A gives "a" and Á gives "aa".
        data.add(new HangulDTO (0, "A", "a", "a"));
        data.add(new HangulDTO (1, "Á", "á", "aa"));
        data.add(new HangulDTO (2, "B", "bé", "b"));
        data.add(new HangulDTO (3, "C", "cé", "c"));
        data.add(new HangulDTO (4, "Cs", "cs\u00e9", "cc"));
        data.add(new HangulDTO (5, "D", "dé", "d"));
        data.add(new HangulDTO (6, "Dz", "dz\u00e9", "dd"));
        data.add(new HangulDTO (7, "Dzs", "dzs\u00e9", "ddd"));
        data.add(new HangulDTO (8, "E", "e", "e"));
        data.add(new HangulDTO (9, "Ë", "ë", "ee"));
        data.add(new HangulDTO (10, "É", "é", "eee"));
        data.add(new HangulDTO (11, "F", "ef", "f"));
        data.add(new HangulDTO (12, "G", "gé", "g"));
        data.add(new HangulDTO (13, "Gy", "gy\u00e9", "gg"));
        data.add(new HangulDTO (14, "H", "há", "h"));
        data.add(new HangulDTO (15, "I", "i", "i"));
        data.add(new HangulDTO (16, "Í", "í", "ii"));
        data.add(new HangulDTO (17, "J", "jé", "j"));
        data.add(new HangulDTO (18, "K", "ká", "k"));
        data.add(new HangulDTO (19, "L", "el", "l"));
        data.add(new HangulDTO (20, "Ly", "elly", "ll"));
        data.add(new HangulDTO (21, "M", "em", "m"));
        data.add(new HangulDTO (22, "N", "en", "n"));
        data.add(new HangulDTO (23, "Ny", "eny", "nn"));
        data.add(new HangulDTO (24, "O", "o", "o"));
        data.add(new HangulDTO (25, "Ó", "ó", "oo"));
        data.add(new HangulDTO (26, "Ö", "ö", "ooo"));
        // Four vowel variants share one base letter, so their strings run from "o" to "oooo" for
        // O, Ó, Ö and Ő.
        data.add(new HangulDTO (27, "Ő", "ő", "oooo"));
        data.add(new HangulDTO (28, "P", "pé", "p"));
        data.add(new HangulDTO (29, "Q", "kú", "q"));
        data.add(new HangulDTO (30, "R", "er", "r"));
        data.add(new HangulDTO (31, "S", "es", "s"));
        data.add(new HangulDTO (32, "Sz", "esz", "ss"));
        data.add(new HangulDTO (33, "T", "té", "t"));
        data.add(new HangulDTO (34, "Ty", "ty\u00e9", "tt"));
        data.add(new HangulDTO (35, "U", "u", "u"));
        data.add(new HangulDTO (36, "Ú", "ú", "uu"));
        data.add(new HangulDTO (37, "Ü", "ü", "uuu"));
        data.add(new HangulDTO (38, "Ű", "ű", "uuuu"));
        data.add(new HangulDTO (39, "V", "vé", "v"));
        data.add(new HangulDTO (40, "W", "ddupla vé", "w"));
        data.add(new HangulDTO (41, "X", "iksz", "x"));
        data.add(new HangulDTO (42, "Y", "ipszilon", "y"));
        data.add(new HangulDTO (43, "Z", "zé", "z"));
        data.add(new HangulDTO (44, "Zs", "zs\u00e9", "zz"));
        return data;
    }
}
