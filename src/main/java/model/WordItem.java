package model;

/** A dictionary row as the search list shows it: the English word and its Tamil meaning. */
public final class WordItem {
    public final String englishWord;
    public final String tamilWord;

    public WordItem(String englishWord, String tamilWord) {
        this.englishWord = englishWord;
        this.tamilWord = tamilWord;
    }
}
