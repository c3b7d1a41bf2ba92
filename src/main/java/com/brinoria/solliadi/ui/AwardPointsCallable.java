package com.brinoria.solliadi.ui;

import dao.GameDao;
import java.util.concurrent.Callable;
import kotlin.Unit;

/** Ethir sorkal's right answer: the tapped word is marked found and the level finished. */
public final class AwardPointsCallable implements Callable<Unit> {
    private final GameDao dao;
    private final String level;
    private final String word;

    public AwardPointsCallable(YathirSorkalGame activity) {
        dao = activity.getGameDao();
        level = activity.getLevelId();
        word = activity.getLastInput();
    }

    @Override
    public Unit call() {
        dao.updateAnswerStatus("7", level, word);
        dao.updateCompleted("7", level);
        return Unit.INSTANCE;
    }
}
