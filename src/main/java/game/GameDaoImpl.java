/*
 * Implements GameDao with hand-written SQL run through Room's database: games live in maintable
 * and answers in subTable. Reads go through games or answers, which map each cursor row by column
 * name, and writes go through write. Progress is the string '0' or '1' in isfinish. getGames picks
 * the lowest unfinished level by number, and getNextList falls back to a named level.
 */
package game;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;

import dao.GameDao;
import entity.GameAnswerEntity;
import entity.GameEntity;

import java.util.ArrayList;
import java.util.List;

/** The word games' queries on the Room database. */
public final class GameDaoImpl implements GameDao {
    private final RoomDatabase db;

    public GameDaoImpl(RoomDatabase db) {
        this.db = db;
    }

    private void write(String sql, Object[] args) {
        // Runs a single statement on the writable database with the values bound to the ? marks in
        // order.
        db.getOpenHelper().getWritableDatabase().execSQL(sql, args);
    }

    private List<GameEntity> games(String sql, Object[] args) {
        List<GameEntity> games = new ArrayList<>();
        // try-with-resources closes the cursor even when getColumnIndexOrThrow fails on a missing
        // column.
        try (Cursor c = db.query(new SimpleSQLiteQuery(sql, args))) {
            while (c.moveToNext()) {
                GameEntity g = new GameEntity();
                // ids is read as an int and id as a string; they are separate columns.
                g.ids = c.getInt(c.getColumnIndexOrThrow("ids"));
                g.id = c.getString(c.getColumnIndexOrThrow("id"));
                g.gameid = c.getString(c.getColumnIndexOrThrow("gameid"));
                g.levelid = c.getString(c.getColumnIndexOrThrow("levelid"));
                g.letters = c.getString(c.getColumnIndexOrThrow("letters"));
                g.answer = c.getString(c.getColumnIndexOrThrow("answer"));
                g.hints = c.getString(c.getColumnIndexOrThrow("hints"));
                g.imagename = c.getString(c.getColumnIndexOrThrow("imagename"));
                g.isfinish = c.getString(c.getColumnIndexOrThrow("isfinish"));
                g.isdownload = c.getString(c.getColumnIndexOrThrow("isdownload"));
                g.gametype = c.getString(c.getColumnIndexOrThrow("gametype"));
                games.add(g);
            }
        }
        return games;
    }

    private List<GameAnswerEntity> answers(String sql, Object[] args) {
        List<GameAnswerEntity> answers = new ArrayList<>();
        try (Cursor c = db.query(new SimpleSQLiteQuery(sql, args))) {
            while (c.moveToNext()) {
                GameAnswerEntity a = new GameAnswerEntity();
                a.id = c.getInt(c.getColumnIndexOrThrow("id"));
                a.gameid = c.getString(c.getColumnIndexOrThrow("gameid"));
                a.questionid = c.getString(c.getColumnIndexOrThrow("questionid"));
                a.question = c.getString(c.getColumnIndexOrThrow("question"));
                a.answer = c.getString(c.getColumnIndexOrThrow("answer"));
                a.isfinish = c.getString(c.getColumnIndexOrThrow("isfinish"));
                answers.add(a);
            }
        }
        return answers;
    }

    @Override
    public void insertGame(GameEntity g) {
        // ids is not among the columns written, so its value comes from the table itself.
        write("INSERT INTO maintable (id, gameid, levelid, letters, answer, hints, imagename, isfinish, isdownload, gametype) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{g.id, g.gameid, g.levelid, g.letters, g.answer, g.hints, g.imagename, g.isfinish, g.isdownload, g.gametype});
    }

    @Override
    public List<GameEntity> findGame(String id) {
        return games("SELECT * FROM maintable WHERE id = ?", new Object[]{id});
    }

    @Override
    public List<GameEntity> getGames(String gametype) {
        // The cast sorts levels numerically, so "9" comes before "10", which a text sort would
        // reverse; LIMIT 1 makes the result hold zero or one game.
        return games("SELECT * FROM maintable WHERE gametype = ? AND isfinish = '0' ORDER BY CAST(levelid AS INTEGER) LIMIT 1",
                new Object[]{gametype});
    }

    @Override
    public List<GameEntity> getNextList(String gametype, String levelid) {
        // When every level of the type is finished, the result is the rows of the given levelid
        // whatever their isfinish, for example a replay of level "5".
        List<GameEntity> next = getGames(gametype);
        return next.isEmpty()
                ? games("SELECT * FROM maintable WHERE gametype = ? AND levelid = ?", new Object[]{gametype, levelid})
                : next;
    }

    @Override
    public void updateCompleted(String gametype, String levelid) {
        // Marks every row of that type and level, not just one.
        write("UPDATE maintable SET isfinish = '1' WHERE gametype = ? AND levelid = ?", new Object[]{gametype, levelid});
    }

    @Override
    public void insertAnswer(GameAnswerEntity a) {
        // id is not written, so its value comes from the table itself.
        write("INSERT INTO subTable (gameid, questionid, question, answer, isfinish) VALUES (?, ?, ?, ?, ?)",
                new Object[]{a.gameid, a.questionid, a.question, a.answer, a.isfinish});
    }

    @Override
    public List<GameAnswerEntity> findAnswers(String gameid, String questionid) {
        return answers("SELECT * FROM subTable WHERE gameid = ? AND questionid = ? ORDER BY id", new Object[]{gameid, questionid});
    }

    @Override
    public List<GameAnswerEntity> getAnswers(String gameid, String questionid) {
        // Same rows as findAnswers, but limited to those already marked finished.
        return answers("SELECT * FROM subTable WHERE gameid = ? AND questionid = ? AND isfinish = '1' ORDER BY id",
                new Object[]{gameid, questionid});
    }

    @Override
    public List<GameAnswerEntity> findAnswer(String gameid, String questionid, String answer) {
        // Matches the answer exactly, with SQLite's default case-sensitive comparison.
        return answers("SELECT * FROM subTable WHERE gameid = ? AND questionid = ? AND answer = ?",
                new Object[]{gameid, questionid, answer});
    }

    @Override
    public void updateAnswerStatus(String gameid, String questionid, String answer) {
        // Every row matching all three values is marked, so duplicates are all finished together.
        write("UPDATE subTable SET isfinish = '1' WHERE gameid = ? AND questionid = ? AND answer = ?",
                new Object[]{gameid, questionid, answer});
    }
}
