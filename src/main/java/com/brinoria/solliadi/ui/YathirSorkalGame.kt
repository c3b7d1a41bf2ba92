/*
 * Runs a word-choice game screen for one fixed category: onCreate sets up a full-screen layout,
 * the DAO and the view model, calls initBoard, then attaches listener objects to the back, share,
 * delete and four input views. initBoard resets the four inputs and, on an IO thread, loads the
 * category's first game row. It splits that row's comma-separated letters and answers, and stores
 * one answer row per answer if none exist yet for that level. checkAnswer looks up the tapped text
 * on an IO thread and either adds ten points or shows the wrong-answer path, posting each UI
 * change through runOnUiThread. levelId and wordList are written by initBoard's worker and read by
 * checkAnswer, so a check made before loading finishes uses levelId "0" and an empty wordList.
 */
package com.brinoria.solliadi.ui

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import callbacks.BackClickListener
import callbacks.ClearInputRunnable2
import callbacks.DeleteClickListener
import callbacks.Input1ClickListener
import callbacks.Input2ClickListener
import callbacks.Input3ClickListener
import callbacks.Input4ClickListener
import handlers.LoadWordsFunction
import callbacks.ResetBoardRunnable
import callbacks.ResetInputRunnable
import callbacks.RetryRunnable
import handlers.ShareListClickListener
import handlers.ShowNoDataRunnable
import callbacks.ShowNextRunnable
import callbacks.ShowWordsRunnable
import callbacks.ShowWrongRunnable
import callbacks.UpdateScoreRunnable
import com.brinoria.solliadi.R
import com.brinoria.solliadi.room.database.GameDatabase
import dao.GameDao
import entity.GameAnswerEntity
import entity.GameEntity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import viewmodel.GameViewModel
import java.util.ArrayList
import java.util.Random

class YathirSorkalGame : AppCompatActivity() {
    var savedGameData: List<GameEntity>? = null
    /**
     * Assigned only inside initBoard's worker callable; reading it before that runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var newGameData: List<GameEntity>
    /**
     * Set in onCreate; checkAnswer dereferences it with !!, so it must not run before onCreate.
     */
    var gameDao: GameDao? = null
    var viewModel: GameViewModel? = null
    /**
     * Category key passed to every DAO query in this class.
     */
    private val categoryId = "7"
    /**
     * Stays "0" until initBoard's worker copies levelid from the first game row; it is paired with
     * categoryId to key answer rows.
     */
    var levelId = "0"
    var lastInput = ""
    /**
     * Comma-separated answers of the loaded game, also handed to ShowWrongRunnable.
     */
    var wordList = ""
    var minValue = 1
    var maxValue = 3
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_yathirsorkal_sorkal)

        gameDao = GameDatabase.getInstance(application).gameDao

        val viewModelFactory = AndroidViewModelFactory(this.application)
        // The provider scopes the view model to this activity, so a configuration change returns
        // the same instance.
        viewModel = ViewModelProvider(this, viewModelFactory)[GameViewModel::class.java]

        // The observer is lifecycle-bound to this activity; each emission is cast to
        // ArrayList<String> and schedules DialogDismissListener 2000 ms later on this thread's
        // looper.
        viewModel?.repository?.words?.observe(this, object : Observer<Any> {
            override fun onChanged(value: Any) {
                val wordsList = value as ArrayList<String>
                Handler().postDelayed(DialogDismissListener(this), 2000)
            }
        })
        // Loading starts before the click listeners are attached, but it finishes asynchronously,
        // so taps can still arrive before data is loaded.
        initBoard()
        findViewById<LinearLayout>(R.id.share_list).setOnClickListener(ShareListClickListener(this))
        findViewById<ImageView>(R.id.backid).setOnClickListener(BackClickListener(this))
        findViewById<TextView>(R.id.txtdelete).setOnClickListener(DeleteClickListener(this))
        findViewById<TextView>(R.id.txtinput1).setOnClickListener(Input1ClickListener(this))
        findViewById<TextView>(R.id.txtinput2).setOnClickListener(Input2ClickListener(this))
        findViewById<TextView>(R.id.txtinput3).setOnClickListener(Input3ClickListener(this))
        findViewById<TextView>(R.id.txtinput4).setOnClickListener(Input4ClickListener(this))
    }

    /**
     * Restores the white-on-curve style of the four inputs and re-enables them, then loads and
     * seeds the level's data off the main thread.
     */
    fun initBoard() {
        findViewById<TextView>(R.id.txtinput1).setBackgroundResource(R.drawable.curve_opposite_word)

        findViewById<TextView>(R.id.txtinput1).setTextColor(
            resources.getColor(R.color.white)
        )
        findViewById<TextView>(R.id.txtinput2).setBackgroundResource(R.drawable.curve_opposite_word)

        findViewById<TextView>(R.id.txtinput2).setTextColor(
            resources.getColor(R.color.white)
        )
        findViewById<TextView>(R.id.txtinput3).setBackgroundResource(R.drawable.curve_opposite_word)

        findViewById<TextView>(R.id.txtinput3).setTextColor(
            resources.getColor(R.color.white)
        )
        findViewById<TextView>(R.id.txtinput4).setBackgroundResource(R.drawable.curve_opposite_word)

        findViewById<TextView>(R.id.txtinput4).setTextColor(
            resources.getColor(R.color.white)
        )
        val a11: TextView = findViewById(R.id.txtinput1)
        a11.isEnabled = true

        val a22: TextView = findViewById(R.id.txtinput2)
        a22.isEnabled = true

        val a33: TextView = findViewById(R.id.txtinput3)
        a33.isEnabled = true

        val a44: TextView = findViewById(R.id.txtinput4)
        a44.isEnabled = true

        // From the main thread runOnUiThread runs the runnable at once; from any other thread it
        // is queued.
        runOnUiThread(ResetBoardRunnable(this))

        // Runs on a Schedulers.io thread (see the subscription below), so database calls happen
        // here and every view change is routed through runOnUiThread.
        val workerThread = Single.fromCallable {
            val gameDao = GameDatabase.getInstance(application).gameDao
            newGameData = gameDao.getGames(categoryId)

            // Only the first returned row is used; with no rows, ShowNoDataRunnable is posted
            // instead.
            if (newGameData.size != 0) {
                wordList = newGameData[0].answer
                val wordsCSV = newGameData[0].letters
                levelId = newGameData[0].levelid
                var category_name = newGameData[0].gametype
                runOnUiThread(ClearInputRunnable2(this))

                // Splitting then trimming turns "ka, ma ,pa" into ["ka","ma","pa"].
                val arrayList: List<String> =
                    wordsCSV.split(",").map { it.trim() }
                println("######======SIZ " + arrayList.size)

                // Inclusive range: with minValue 1 and maxValue 3, nextInt(3) gives 0..2, so the
                // result is 1, 2 or 3.
                var randomLevel = minValue + Random().nextInt(maxValue - minValue + 1)


                runOnUiThread(ShowWordsRunnable(this, arrayList))

                // LoadWordsFunction runs as its own Single on another IO thread; subscribe() with
                // no consumers discards its result.
                val observable = Single.fromCallable(LoadWordsFunction(this))

                // Subscribe to the observable to perform the operation
                val disposable = observable
                    .subscribeOn(Schedulers.io()) // Perform the operation on a background thread
                    .observeOn(AndroidSchedulers.mainThread()) // Observe the result on the main thread
                    .subscribe()



                val ansarrayList: List<String> =
                    wordList.split(",").map { it.trim() }
                println("###==########" + ansarrayList.size)
                val wordCount = ansarrayList.size

                // Answer rows are inserted only when none exist for this category and level, so
                // reopening a level does not duplicate them.
                if (gameDao.findAnswers(categoryId, levelId).size != 0) {
                    val allWordList = gameDao.getAnswers(categoryId, levelId)

                    if (!allWordList.isEmpty()) {

                        for (word in allWordList) {

                        }
                    }
                } else {
                    // One row per trimmed answer, all starting with isfinish "0"; for example,
                    // wordList "x, y" inserts two rows, "x" and "y".
                    for (ans in ansarrayList) {
                        val gameEntity = GameAnswerEntity()
                        gameEntity.answer = ans
                        gameEntity.question = wordsCSV
                        gameEntity.questionid = levelId
                        // gameid receives the game row's gametype value.
                        gameEntity.gameid = category_name
                        gameEntity.isfinish = "0"
                        gameDao.insertAnswer(gameEntity)
                        println("###==###### vvs" + ans)

                    }

                }

            } else {
                runOnUiThread(ShowNoDataRunnable(this))

            }
        }

        // The empty subscribe() starts the callable and ignores its result.
        workerThread.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }


    /**
     * Checks the tapped text against stored answer rows for the current category and level.
     */
    fun checkAnswer(textView: TextView) {


        val workerThread = Single.fromCallable {
            // The match is on the exact text of the view, so a case or whitespace difference finds
            // no row.
            var gameEntity = gameDao!!.findAnswer(categoryId, levelId, textView.text.toString())

            if (gameEntity.size != 0) {

                // Only a row with isfinish "0" is credited; any other value takes the same path as
                // no match.
                if (gameEntity[0].isfinish == "0") {

                    val observable = Single.fromCallable(AwardPointsCallable(this))

                    // Subscribe to the observable to perform the operation
                    val disposable = observable
                        .subscribeOn(Schedulers.io()) // Perform the operation on a background thread
                        .observeOn(AndroidSchedulers.mainThread()) // Observe the result on the main thread
                        .subscribe ()

                    // Add ten points to the stored score
                    val sharedPreferences: SharedPreferences =
                        application.getSharedPreferences("kotlinsharedpreference", Context.MODE_PRIVATE)
                    // Missing score counts as 0, so a first correct answer stores 10 and a stored
                    // 30 becomes 40.
                    val score = sharedPreferences.getInt("solliadiscore", 0) + 10
                    val editor: SharedPreferences.Editor =
                        application.getSharedPreferences("kotlinsharedpreference", Context.MODE_PRIVATE).edit()
                    editor.putInt("solliadiscore", score)
                    editor.apply()
                    editor.commit()

                    // Runnables posted from this worker run on the main thread in posting order:
                    // score update, input clear, then next.
                    runOnUiThread(UpdateScoreRunnable(this, textView))
                    runOnUiThread(ClearInputRunnable2(this))
                    runOnUiThread(ShowNextRunnable(this))
                } else {
                    val observable1 = Single.fromCallable(WrongAnswerCallable(this))

                    // Subscribe to the observable to perform the operation
                    val disposable = observable1
                        .subscribeOn(Schedulers.io()) // Perform the operation on a background thread
                        .observeOn(AndroidSchedulers.mainThread()) // Observe the result on the main thread
                        .subscribe ()

                    // Shows the wrong state with the full answer list, then resets the input and
                    // posts the retry.
                    runOnUiThread(ShowWrongRunnable(this, textView, wordList))
                    runOnUiThread(ResetInputRunnable(this))
                    runOnUiThread(RetryRunnable(this))
                }
            } else {
                val observable2 = Single.fromCallable(WrongAnswerCallable(this))

                // Subscribe to the observable to perform the operation
                val disposable = observable2
                    .subscribeOn(Schedulers.io()) // Perform the operation on a background thread
                    .observeOn(AndroidSchedulers.mainThread()) // Observe the result on the main thread
                    .subscribe()

                runOnUiThread(ShowWrongRunnable(this, textView, wordList))
                runOnUiThread(ResetInputRunnable(this))
                runOnUiThread(RetryRunnable(this))
            }

            // Posted after either branch; lastInput is reset on this worker thread, not on the
            // main thread.
            runOnUiThread(ClearInputRunnable2(this))
            lastInput = ""
        }

        // Same pattern as initBoard: the lookup runs on an IO thread, and its result is ignored.
        workerThread.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()


    }


}
