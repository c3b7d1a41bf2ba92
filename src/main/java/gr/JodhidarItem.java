package gr;

/** An answered question of JodhidarAnswer: its row text (date, then the question), parts and id. */
public class JodhidarItem {
    public String text;
    public String date;
    public String ques;
    public String answer;
    public int id;
}
