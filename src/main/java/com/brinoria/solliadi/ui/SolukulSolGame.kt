/*
 * Runs a word puzzle screen for the fixed level "3": it loads the first stored game from the Room
 * DAO on an RxJava IO thread, splits its comma-separated letters and answers, and hands the pieces
 * to UI runnables posted with runOnUiThread. For each category it either seeds one answer row per
 * word or, once rows exist, appends the stored answers to the view. onCreate sets the layout and
 * view model, starts loadGameData, and then wires the letter, question-mark, verify, delete, back
 * and share views to listener objects that each receive the activity itself. Tapped letters build
 * up in input, and the companion builds the show-answer confirmation dialog.
 */
package com.brinoria.solliadi.ui

import android.app.Application
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.snackbar.Snackbar
import com.brinoria.solliadi.R
import com.brinoria.solliadi.room.database.GameDatabase

import dao.GameDao
import entity.GameAnswerEntity
import entity.GameEntity
import viewmodel.GameViewModel

import gameactions.AdStore
import handlers.ShareListClickListener
import callbacks.BackClickListener
import gameactions.VerifyClick
import gameactions.DeleteClick
import gameactions.InputClick1
import gameactions.InputClick2
import gameactions.InputClick3
import gameactions.InputClick4
import gameactions.InputClick5
import gameactions.InputClick6
import gameactions.InputClick7
import gameactions.InputClick8
import gameactions.QuestionClick1
import gameactions.QuestionClick2
import gameactions.QuestionClick3
import gameactions.QuestionClick4
import gameactions.QuestionClick5
import gameactions.QuestionClick6
import gameactions.QuestionClick7
import gameactions.QuestionClick8
import gameactions.QuestionClick9
import gameactions.QuestionClick10
import gameactions.QuestionClick11
import gameactions.QuestionClick12
import gameactions.QuestionClick13
import gameactions.QuestionClick14
import gameactions.ShowAnswerYesClick
import handlers.ConfirmNoListener
import gameactions.ShowWordsRunnable
import gameactions.ShowCountRunnable
import gameactions.AppendWordRunnable
import handlers.ShowNoDataRunnable
import handlers.LoadWordsFunction

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Activity whose public fields are shared state for the listener and runnable classes, which are
 * all constructed with this instance.
 */
class SolukulSolGame : AppCompatActivity() {

    /**
     * Set in onCreate; loadGameData fetches its own local DAO instead of reading this field.
     */
    lateinit var gameDao: GameDao
    /**
     * Written on the IO thread by loadGameData; only its first element is used there.
     */
    lateinit var newGameData: List<GameEntity>
    /**
     * Number of answer words in the current game, reset to 0 before each load and set once the
     * answer string is split.
     */
    var wordCount = 0
    var score = 0

    lateinit var viewModel: GameViewModel

    /**
     * Fixed level passed to every DAO query in loadGameData.
     */
    val level = "3"
    /**
     * Replaced by the first game's levelid during loading and then used as the category key for
     * answer lookups and inserts.
     */
    var category = "0"
    /**
     * Grows by one tapped view's text at a time in appendDigit.
     */
    var input = ""
    lateinit var filteredGames: List<GameEntity>

    /**
     * Reads the first game for the level and either shows its stored answers or seeds answer rows;
     * it shows the no-data runnable when the level has no games.
     */
    fun loadGameData() {
        wordCount = 0

        // Posted to the UI thread before the database work starts, so it does not wait for
        // loading.
        runOnUiThread(AdStore(this))

        // Database work runs on the IO scheduler, results are observed on the main thread
        Single.fromCallable<Unit> {
            val application: Application = application
            val gameDao = GameDatabase.getInstance(application).gameDao

            // Runs inside the callable, which subscribeOn(Schedulers.io()) moves off the main
            // thread.
            newGameData = gameDao.getGames(level)

            if (!newGameData.isEmpty()) {
                val letters = newGameData[0].letters
                val word = newGameData[0].answer
                val letters2 = newGameData[0].letters
                val cat = newGameData[0].levelid
                // Assigned here, on the IO thread, before findAnswers and the inserts below read
                // it.
                category = cat
                val favori = newGameData[0].gametype

                // Each piece is trimmed, so "A, B ,C" becomes ["A", "B", "C"] with size 3.
                val letterList = letters.split(",").map { it.trim() }
                println("######======SIZ " + letterList.size)
                // The view update is posted to the main thread because this block runs on the IO
                // thread.
                runOnUiThread(ShowWordsRunnable(this, letterList))

                // A separate Single for LoadWordsFunction; it is not awaited, so it can finish
                // before or after the steps below.
                Single.fromCallable(LoadWordsFunction(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()

                // For example, "CAB, BAC" gives ["CAB", "BAC"], so the count shown and wordCount
                // are both 2.
                val answers = word.split(",").map { it.trim() }
                runOnUiThread(ShowCountRunnable(this, answers.size))
                println("###==########" + answers.size)

                wordCount = answers.size


                // Tells whether this level and category already have answer rows, which decides
                // between showing and seeding them.
                val allgame = gameDao.findAnswers(level, category)

                // Stored answers are appended one runnable per row, in the order getAnswers
                // returns them.
                if (allgame.isNotEmpty()) {
                    val answerList = gameDao.getAnswers(level, category)
                    if (answerList.isNotEmpty()) {
                        answerList.forEach { word ->
                            runOnUiThread(AppendWordRunnable(this, word.answer))
                        }
                    }
                } else {

                    // score is reset only in this branch, when rows for the category are created.
                    score = 0
                    for (word in answers) {
                        // One row per answer word with isfinish "0"; on this first load the rows
                        // are only inserted, and a later load finds them and appends them to the
                        // view.
                        val gameAnswer = GameAnswerEntity()
                        gameAnswer.answer = word
                        gameAnswer.question = letters2
                        gameAnswer.questionid = category
                        gameAnswer.gameid = favori
                        gameAnswer.isfinish = "0"
                        gameDao.insertAnswer(gameAnswer)
                        println("###==###### vvs$word")
                    }
                }
            } else {
                // Reached when getGames returned an empty list for the level.
                runOnUiThread(ShowNoDataRunnable(this))
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * Shows a long snackbar over the content view, moved from its default bottom position to the
     * top.
     */
    fun showSnackbar(message: String) {
        val snackbar: Snackbar = Snackbar.make(findViewById<View>(android.R.id.content), message, Snackbar.LENGTH_LONG)
        val snackbarLayout: View = snackbar.view
        // The cast requires the snackbar view's layout params to be FrameLayout.LayoutParams so
        // that gravity can be set.
        val params: FrameLayout.LayoutParams = snackbarLayout.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.TOP
        snackbarLayout.layoutParams = params
        snackbar.show()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features have to be requested before setContentView, so this call stays ahead of
        // the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_solukul_sol)

        val application: Application = application
        gameDao = GameDatabase.getInstance(application).gameDao

        // AndroidViewModelFactory builds the view model with the Application, and the
        // ViewModelProvider keeps it across configuration changes.
        val factory = ViewModelProvider.AndroidViewModelFactory(application)
        viewModel = ViewModelProvider(this, factory).get(GameViewModel::class.java)

        // Each emission of gameList schedules DialogDismissListener to run 2000 ms later on the
        // Handler's looper.
        viewModel.repository.gameList?.observe(this, object : Observer<Any?> {

            override fun onChanged(o: Any?) {
                val game_long = o as ArrayList<*>?
                Handler().postDelayed(DialogDismissListener(this), 2000L)

            }
        })

        // Loading starts before the click listeners below are attached; its results reach the
        // views later through the posted runnables.
        loadGameData()



        (findViewById<View>(R.id.share_list) as LinearLayout).setOnClickListener(ShareListClickListener(this))

        (findViewById<View>(R.id.backid) as ImageView).setOnClickListener(BackClickListener(this))

        (findViewById<View>(R.id.txtverify) as RelativeLayout).setOnClickListener(VerifyClick(this))

        (findViewById<View>(R.id.txtdelete) as TextView).setOnClickListener(DeleteClick(this))

        (findViewById<View>(R.id.txtinput1) as TextView).setOnClickListener(InputClick1(this))
        (findViewById<View>(R.id.txtinput2) as TextView).setOnClickListener(InputClick2( this))
        (findViewById<View>(R.id.txtinput3) as TextView).setOnClickListener(InputClick3( this))
        (findViewById<View>(R.id.txtinput4) as TextView).setOnClickListener(InputClick4( this))
        (findViewById<View>(R.id.txtinput5) as TextView).setOnClickListener(InputClick5( this))
        (findViewById<View>(R.id.txtinput6) as TextView).setOnClickListener(InputClick6( this))
        (findViewById<View>(R.id.txtinput7) as TextView).setOnClickListener(InputClick7( this))
        (findViewById<View>(R.id.txtinput8) as TextView).setOnClickListener(InputClick8( this))

        (findViewById<View>(R.id.question_mk1) as ImageView).setOnClickListener(QuestionClick1( this))
        (findViewById<View>(R.id.question_mk2) as ImageView).setOnClickListener(QuestionClick2( this))
        (findViewById<View>(R.id.question_mk3) as ImageView).setOnClickListener(QuestionClick3( this))
        (findViewById<View>(R.id.question_mk4) as ImageView).setOnClickListener(QuestionClick4( this))
        (findViewById<View>(R.id.question_mk5) as ImageView).setOnClickListener(QuestionClick5( this))
        (findViewById<View>(R.id.question_mk6) as ImageView).setOnClickListener(QuestionClick6( this))
        (findViewById<View>(R.id.question_mk7) as ImageView).setOnClickListener(QuestionClick7( this))
        (findViewById<View>(R.id.question_mk8) as ImageView).setOnClickListener(QuestionClick8( this))
        (findViewById<View>(R.id.question_mk9) as ImageView).setOnClickListener(QuestionClick9( this))
        (findViewById<View>(R.id.question_mk10) as ImageView).setOnClickListener(QuestionClick10( this))
        (findViewById<View>(R.id.question_mk11) as ImageView).setOnClickListener(QuestionClick11( this))
        (findViewById<View>(R.id.question_mk12) as ImageView).setOnClickListener(QuestionClick12( this))
        (findViewById<View>(R.id.question_mk13) as ImageView).setOnClickListener(QuestionClick13( this))
        (findViewById<View>(R.id.question_mk14) as ImageView).setOnClickListener(QuestionClick14( this))

    }

    /**
     * Appends the tapped view's text to input and mirrors the whole string into edinput_value, so
     * "AB" followed by a tap on "C" shows "ABC".
     */
    fun appendDigit(digit: TextView) {
        input += digit.text.toString()
        val edinput_value = findViewById<View>(R.id.edinput_value) as TextView
        edinput_value.text = input
    }

    companion object {
        @JvmStatic
        fun showAnswerDialog(context: SolukulSolGame, questionView: TextView, questionCountView: ImageView, wordcount: ImageView) {


            // A full-screen translucent dialog with no title bar, created fresh on each call.
            val myDialog = Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
            myDialog.setContentView(R.layout.showansdialog)

            val yes = myDialog.findViewById<View>(R.id.yes) as TextView
            val no = myDialog.findViewById<View>(R.id.no) as TextView


            // The yes listener receives the dialog and the three views, so it can update them and
            // close the dialog.
            yes.setOnClickListener ( ShowAnswerYesClick( context, myDialog, questionView, questionCountView, wordcount))

            // The no listener gets only the dialog.
            no.setOnClickListener (ConfirmNoListener(myDialog))

            myDialog.show()
        }
    }
}
