/*
 * Keeps one process-wide Room database for the game tables, stored under the bare name "solliadi"
 * in the app's database directory. Callers use the static getInstance, which forwards to the
 * companion. The first call builds the database, and every later call returns the same object.
 */
package com.brinoria.solliadi.room.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import dao.GameDao;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class GameDatabase extends RoomDatabase {
    public static GameDatabase instance;

    public static final GameDatabase.Companion Companion = new GameDatabase.Companion((DefaultConstructorMarker) null);

    public abstract GameDao getGameDao();

    /** The database, opened on the first call (the companion's getInstance). */
    public static GameDatabase getInstance(Context context) {
        return Companion.getInstance(context);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Synchronized on the single Companion object, so concurrent first calls build only one
         * instance. The context passed in is used only on that first call, and only through its
         * application context.
         */
        public final synchronized GameDatabase getInstance(Context context) {
            if (GameDatabase.instance == null) {
                RoomDatabase.Builder<GameDatabase> databaseBuilder = Room.databaseBuilder(
                        context.getApplicationContext(),
                        GameDatabase.class,
                        "solliadi");
                // When the schema version changes without a migration, Room drops and recreates
                // both tables, so stored rows are lost.
                databaseBuilder.fallbackToDestructiveMigration();
                GameDatabase.instance = databaseBuilder.build();
            }
            GameDatabase gameDatabase = GameDatabase.instance;
            Intrinsics.checkNotNull(gameDatabase);
            return gameDatabase;
        }
    }
}
