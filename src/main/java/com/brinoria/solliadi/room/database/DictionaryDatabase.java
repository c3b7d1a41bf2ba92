package com.brinoria.solliadi.room.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import dictionary.DictionaryDao;

import java.io.File;

public abstract class DictionaryDatabase extends RoomDatabase {
    public abstract DictionaryDao getDictionaryDao();

    public static DictionaryDatabase instance;

    /** The database, opened on the first call (the companion's getInstance). */
    public static DictionaryDatabase getInstance(Context context) {
        return companion.getInstance(context);
    }

    public static final DictionaryDatabase.Companion companion = new DictionaryDatabase.Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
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
                RoomDatabase.Builder<DictionaryDatabase> databaseBuilder = Room.databaseBuilder(
                        context.getApplicationContext(), DictionaryDatabase.class,
                        dbPath);
                databaseBuilder.fallbackToDestructiveMigration();
                DictionaryDatabase.instance = databaseBuilder.build();
            }
            DictionaryDatabase dictionaryDatabase = DictionaryDatabase.instance;
            Intrinsics.checkNotNull(dictionaryDatabase);
            return dictionaryDatabase;
        }
    }
}
