package handlers;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinoria.solliadi.R;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import dao.GameDao;
import entity.GameAnswerEntity;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The word games' board (layout solli_game_board): the letter tiles txtinput1..12, the typed
 * word edinput_value, and the answer rows 1..14, each an answer text, a tick and a question mark
 * that reveals the answer.
 */
public final class Board {
    static final int[] TILES = {R.id.txtinput1, R.id.txtinput2, R.id.txtinput3, R.id.txtinput4, R.id.txtinput5,
            R.id.txtinput6, R.id.txtinput7, R.id.txtinput8, R.id.txtinput9, R.id.txtinput10, R.id.txtinput11, R.id.txtinput12};
    static final int[] ANSWERS = {R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4, R.id.answer5, R.id.answer6,
            R.id.answer7, R.id.answer8, R.id.answer9, R.id.answer10, R.id.answer11, R.id.answer12, R.id.answer13, R.id.answer14};
    static final int[] CHECKS = {R.id.check1, R.id.check2, R.id.check3, R.id.check4, R.id.check5, R.id.check6,
            R.id.check7, R.id.check8, R.id.check9, R.id.check10, R.id.check11, R.id.check12, R.id.check13, R.id.check14};
    static final int[] QUESTIONS = {R.id.question_mk1, R.id.question_mk2, R.id.question_mk3, R.id.question_mk4,
            R.id.question_mk5, R.id.question_mk6, R.id.question_mk7, R.id.question_mk8, R.id.question_mk9,
            R.id.question_mk10, R.id.question_mk11, R.id.question_mk12, R.id.question_mk13, R.id.question_mk14};

    private Board() {
    }

    public static TextView tile(Activity a, int n) {
        return a.findViewById(TILES[n - 1]);
    }

    public static TextView answer(Activity a, int n) {
        return a.findViewById(ANSWERS[n - 1]);
    }

    public static ImageView check(Activity a, int n) {
        return a.findViewById(CHECKS[n - 1]);
    }

    public static ImageView question(Activity a, int n) {
        return a.findViewById(QUESTIONS[n - 1]);
    }

    /** Puts the letters on the first tiles, in order; the other tiles stay empty. */
    public static void showLetters(Activity a, List<String> letters) {
        for (int i = 0; i < TILES.length; i++) {
            TextView tile = a.findViewById(TILES[i]);
            if (tile != null) {
                tile.setText(i < letters.size() ? letters.get(i) : "");
            }
        }
    }

    /** Shows as many answer rows as the level has answers, all empty with their question marks. */
    public static void showRows(Activity a, int count) {
        for (int i = 0; i < ANSWERS.length; i++) {
            int visible = i < count ? View.VISIBLE : View.GONE;
            ((View) a.findViewById(ANSWERS[i]).getParent()).setVisibility(visible);
            ((TextView) a.findViewById(ANSWERS[i])).setText("");
            a.findViewById(CHECKS[i]).setVisibility(View.INVISIBLE);
            a.findViewById(QUESTIONS[i]).setVisibility(View.VISIBLE);
        }
        TextView countView = a.findViewById(R.id.txtcount);
        countView.setText(String.valueOf(count));
    }

    /** Writes a found word in the first empty answer row and ticks it. */
    public static void addFound(Activity a, String word) {
        for (int i = 0; i < ANSWERS.length; i++) {
            TextView row = a.findViewById(ANSWERS[i]);
            if (row.getText().length() == 0) {
                row.setText(word);
                a.findViewById(CHECKS[i]).setVisibility(View.VISIBLE);
                a.findViewById(QUESTIONS[i]).setVisibility(View.INVISIBLE);
                return;
            }
        }
    }

    /** Shows the answer in a row the player gave up on: the question mark goes, no tick. */
    public static void reveal(TextView row, ImageView question, String answer) {
        row.setText(answer);
        question.setVisibility(View.INVISIBLE);
    }

    /** The answers of a level's comma-separated list not yet written on the board, in order. */
    public static String nextUnshown(Activity a, String answers) {
        for (String answer : answers.split(",")) {
            String word = answer.trim();
            boolean shown = false;
            for (int id : ANSWERS) {
                if (word.equals(((TextView) a.findViewById(id)).getText().toString())) {
                    shown = true;
                }
            }
            if (!shown) {
                return word;
            }
        }
        return "";
    }

    /** Shows the typed word. */
    public static void showTyped(Activity a, String typed) {
        TextView input = a.findViewById(R.id.edinput_value);
        input.setText(typed);
    }

    /**
     * Checks a typed word against the level's answers (off the main thread): a word not yet found
     * is marked found and written on the board; a found one or one not in the list gets a note.
     * Then the typed word is cleared through {@code after}. The last word of a level completes it
     * and runs {@code next} (the game's load of its next level).
     */
    public static void verify(Activity a, GameDao dao, String gameid, String level, String word, Runnable after, Runnable next) {
        Single.fromCallable(() -> {
            List<GameAnswerEntity> found = dao.findAnswer(gameid, level, word);
            if (found.isEmpty()) {
                note(a, "\u0b9a\u0bb0\u0bbf\u0baf\u0bbe\u0ba9 \u0bb5\u0bbf\u0b9f\u0bc8\u0baf\u0bbe\u0b95 \u0b87\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bb2\u0bbe\u0bae\u0bcd .\n \u0b86\u0ba9\u0bbe\u0bb2\u0bcd \u0b8e\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0ba4\u0bca\u0b95\u0bc1\u0baa\u0bcd\u0baa\u0bbf\u0bb2\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8");
            } else if ("0".equals(found.get(0).isfinish)) {
                dao.updateAnswerStatus(gameid, level, word);
                a.runOnUiThread(() -> addFound(a, word));
                if (dao.getAnswers(gameid, level).size() == dao.findAnswers(gameid, level).size()) {
                    dao.updateCompleted(gameid, level);
                    a.runOnUiThread(next);
                }
            } else {
                note(a, "\u0baa\u0ba4\u0bbf\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bc1\u0bb5\u0bbf\u0b9f\u0bcd\u0b9f\u0bc0\u0bb0\u0bcd\u0b95\u0bb3\u0bcd");
            }
            a.runOnUiThread(after);
            return found.size();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /** A note at the foot of the screen. */
    public static void note(Activity a, String message) {
        a.runOnUiThread(() -> Snackbar.make(a.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show());
    }
}
