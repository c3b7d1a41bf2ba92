package dao;

import java.util.List;

import entity.GameAnswerEntity;
import entity.GameEntity;

/** Reads and writes the word games' tables maintable (levels) and subTable (questions and answers). */
public interface GameDao {
    /** Stores a downloaded level. */
    void insertGame(GameEntity game);

    /** The level with this server id, if it is stored. */
    List<GameEntity> findGame(String id);

    /** The first unfinished level of a game, lowest level number first. */
    List<GameEntity> getGames(String gametype);

    /** The level to play after this one: the first unfinished level, else this level again. */
    List<GameEntity> getNextList(String gametype, String levelid);

    /** Marks a level of a game finished. */
    void updateCompleted(String gametype, String levelid);

    /** Stores a question or a seeded answer. */
    void insertAnswer(GameAnswerEntity answer);

    /** All rows of a game's level (questionid): a question's answers, or the answers a game seeded. */
    List<GameAnswerEntity> findAnswers(String gameid, String questionid);

    /** The rows of a level already found (isfinish "1"). */
    List<GameAnswerEntity> getAnswers(String gameid, String questionid);

    /** The row of a level whose answer is this text. */
    List<GameAnswerEntity> findAnswer(String gameid, String questionid, String answer);

    /** Marks an answer of a level found. */
    void updateAnswerStatus(String gameid, String questionid, String answer);
}
