package dictionary;

import java.util.List;

import model.WordItem;

/** Reads the English-Tamil dictionary table Dic_Unicode. */
public interface DictionaryDao {
    /** Words starting with the text typed; a single "No Match Found" row when there is none. */
    List<WordItem> search(String text);

    /** The number of words. */
    int getAll();
}
