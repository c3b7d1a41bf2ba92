package tasks;

import com.brinoria.solliadi.ui.GamesListMainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import dao.GameDao;
import entity.GameAnswerEntity;
import kotlin.jvm.functions.Function0;
import utils.AppUtils;

/**
 * The games' second first-run download: the question games' questions and answers, stored in
 * subTable (a question already stored is kept). Posts the number of new rows to the view model;
 * when the server can't be read it closes the progress dialog and stores nothing.
 */
public final class SecondDownloadFunction implements Function0<Object> {
    static final String QUESTIONS_URL = "https://content.example/OnlineGame/solliadi_questions.php";

    private final GamesListMainActivity activity;
    private final GameDao dao;

    public SecondDownloadFunction(GamesListMainActivity activity, GameDao dao) {
        this.activity = activity;
        this.dao = dao;
    }

    @Override
    public Object invoke() {
        try {
            JSONArray rows = FirstDownloadFunction.fetch(QUESTIONS_URL);
            int added = 0;
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                GameAnswerEntity question = new GameAnswerEntity();
                question.gameid = row.getString("gameid");
                question.questionid = row.getString("questionid");
                question.question = row.optString("question");
                question.answer = row.getString("answer");
                if (dao.findAnswer(question.gameid, question.questionid, question.answer).isEmpty()) {
                    dao.insertAnswer(question);
                    added++;
                }
            }
            activity.viewModel.repository.secondDownloadData.postValue(added);
            return added;
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(() -> AppUtils.progressDialog.dismiss());
            return -1;
        }
    }
}
