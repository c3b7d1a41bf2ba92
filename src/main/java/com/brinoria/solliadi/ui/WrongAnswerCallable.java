package com.brinoria.solliadi.ui;

import java.util.concurrent.Callable;

import kotlin.Unit;

/** Ethir sorkal's wrong answer: a wrong tile costs no points and stores nothing; the board shows it. */
public final class WrongAnswerCallable implements Callable<Unit> {
    public WrongAnswerCallable(YathirSorkalGame activity) {
    }

    @Override
    public Unit call() {
        return Unit.INSTANCE;
    }
}
