package com.brinoria.solliadi.room.database;

import android.content.Context;

import ej.e_2;

import j2.s0_2;
import j2.w0_2;

import dictionary.DictionaryDao;

import java.io.File;

public abstract class DictionaryDatabase extends w0_2 {
    public abstract DictionaryDao getDictionaryDao();

    public static DictionaryDatabase instance;

    public static final DictionaryDatabase.Companion companion = new DictionaryDatabase.Companion((e_2) null);

    public static final class Companion {
        public Companion(e_2 marker) {
        }

        // Opens the dictionary database file kept in app-specific external storage.
        public final synchronized DictionaryDatabase getInstance(Context context) {
            // The path is built on every call but used only on the first one. Later calls get the
            // instance opened at the first path, whatever context they pass. If
            // getExternalFilesDir returns null, File treats the child as the whole path, so it
            // becomes "/Brinoria/...".
            String dbPath = new File(context.getExternalFilesDir(null), "/Brinoria/Dictionary_Lib/dic_new.db").toString();
            // The method is synchronized on the companion, so concurrent first calls build a
            // single instance.
            if (DictionaryDatabase.instance == null) {
                w0_2.a_2 databaseBuilder = s0_2.a(
                        context.getApplicationContext(), DictionaryDatabase.class,
                        dbPath);
                databaseBuilder.c();
                DictionaryDatabase.instance = (DictionaryDatabase) databaseBuilder.b();
            }
            DictionaryDatabase dictionaryDatabase = DictionaryDatabase.instance;
            s2.a_2.c(dictionaryDatabase);
            return dictionaryDatabase;
        }
    }
}
