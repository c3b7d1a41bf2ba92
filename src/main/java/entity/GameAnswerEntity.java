package entity;

/** A row of subTable: a downloaded question, or an answer a game seeds for a level (status in isfinish). */
public class GameAnswerEntity {
    public Integer id;
    public String gameid = "";
    public String questionid = "";
    public String question = "";
    public String answer = "";
    public String isfinish = "0";
}
