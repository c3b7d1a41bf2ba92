package com.brinoria.solliadi.room.database;

import android.content.Context;

import game.GameDao;

import ej.e_2;

import j2.s0_2;
import j2.w0_2;

public abstract class GameDatabase extends w0_2 {
    public static GameDatabase instance;

    public static final GameDatabase.Companion companion = new GameDatabase.Companion((e_2) null);

    public abstract GameDao getGameDao();

    public static final class Companion {
        public Companion(e_2 marker) {
        }

        /**
         * The method is synchronized, so concurrent first calls build one instance, stored in the
         * "solliadi" file.
         */
        public final synchronized GameDatabase invoke(Context context) {
            if (GameDatabase.instance == null) {
                w0_2.a_2 databaseBuilder = s0_2.a(
                        context.getApplicationContext(),
                        GameDatabase.class,
                        "solliadi");
                databaseBuilder.c();
                GameDatabase.instance = (GameDatabase) databaseBuilder.b();
            }
            GameDatabase gameDatabase = GameDatabase.instance;
            // This is reached only if b() returned null. If s2.a_2.l() returns, "throw null"
            // raises a NullPointerException.
            if (gameDatabase == null) {
                s2.a_2.l();
                throw null;
            }
            return gameDatabase;
        }
    }
}
