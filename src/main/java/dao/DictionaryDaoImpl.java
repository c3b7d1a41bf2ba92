/*
 * Runs the dictionary's prefix search and row count as raw SQL against the Room database, reading
 * the table Dic_Unicode directly.
 */
package dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;

import dictionary.DictionaryDao;

import java.util.ArrayList;
import java.util.List;

import model.WordItem;

/** The dictionary's queries on the Room database. */
public final class DictionaryDaoImpl implements DictionaryDao {
    private final RoomDatabase db;

    public DictionaryDaoImpl(RoomDatabase db) {
        this.db = db;
    }

    @Override
    public List<WordItem> search(String text) {
        List<WordItem> words = new ArrayList<>();
        // The trimmed text plus % gives a prefix match, so "app " finds apple and application. At
        // most 100 rows come back, sorted by English word.
        try (Cursor c = db.query(new SimpleSQLiteQuery(
                "SELECT EngWord, TamilWord FROM Dic_Unicode WHERE EngWord LIKE ? ORDER BY EngWord LIMIT 100",
                new Object[]{text.trim() + "%"}))) {
            while (c.moveToNext()) {
                words.add(new WordItem(c.getString(0), c.getString(1)));
            }
        }
        // An empty result becomes one placeholder row, so search never returns an empty list.
        if (words.isEmpty()) {
            words.add(new WordItem("No Match Found", "-"));
        }
        return words;
    }

    @Override
    public int getAll() {
        try (Cursor c = db.query(new SimpleSQLiteQuery("SELECT COUNT(*) FROM Dic_Unicode"))) {
            // If the cursor is empty, the method returns 0 instead of failing.
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }
}
