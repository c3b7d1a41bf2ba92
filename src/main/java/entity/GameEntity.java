package entity;

/** A row of the game table maintable: one level of a game (gametype), its letters, answers and hints. */
public class GameEntity {
    public Integer ids;
    public String id = "";
    public String gameid = "";
    public String levelid = "";
    public String letters = "";
    public String answer = "";
    public String hints = "";
    public String imagename = "";
    public String isfinish = "0";
    public String isdownload = "0";
    public String gametype = "";
}
