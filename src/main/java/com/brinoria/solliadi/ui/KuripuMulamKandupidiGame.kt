/*
 * Runs a word-tile game screen that loads puzzles of type "2" from the local game database and
 * shows them on a grid of twelve letter tiles. onCreate builds the full-screen layout, wires every
 * tile and button to its own listener object and starts loadGameData. That method reads the
 * records on an RxJava io thread and keeps the first record's answer and hints in fields. It then
 * posts tile-filling work back to the main thread, with a random layout choice from 1 to 3 and the
 * record's comma-split letters. showLetters and showLettersAlt turn a letter list into fixed tile
 * positions, padding with a built-in syllable list, and appendLetter builds the typed word from
 * tapped tiles.
 */
package com.brinoria.solliadi.ui

import android.annotation.SuppressLint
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
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.snackbar.Snackbar
import com.brinoria.solliadi.R
import com.brinoria.solliadi.room.database.GameDatabase

import handlers.ShowLoadingTask
import handlers.LoadWordsFunction
import handlers.ShowRandomLetters
import handlers.ShowLettersAlt
import handlers.ShowNoDataRunnable
import handlers.LetterSetter
import handlers.ShareListClickListener
import callbacks.BackClickListener
import handlers.QuestionListener
import handlers.VerifyListener
import handlers.DeleteListener
import handlers.DeleteLongListener
import handlers.Input1Listener
import handlers.Input2Listener
import handlers.Input3Listener
import handlers.Input4Listener
import handlers.Input5Listener
import handlers.Input6Listener
import handlers.Input7Listener
import handlers.Input8Listener
import handlers.Input9Listener
import handlers.Input10Listener
import handlers.Input11Listener
import handlers.Input12Listener

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Random

import dao.GameDao
import entity.GameEntity
import viewmodel.GameViewModel

/**
 * Activity whose public fields and methods are handed to the listener and runnable objects through
 * the `this` references passed to them in onCreate and loadGameData.
 */
class KuripuMulamKandupidiGame : AppCompatActivity() {

    lateinit var viewModel: GameViewModel
    lateinit var gameDataList: List<GameEntity>
    /**
     * Assigned on the io thread in loadGameData, so reading it before that query finishes throws
     * UninitializedPropertyAccessException.
     */
    lateinit var newGameData: List<GameEntity>
    /**
     * Set in onCreate; loadGameData does not use it and fetches its own DAO from the same
     * GameDatabase instance instead.
     */
    lateinit var gameDao: GameDao

    /**
     * Accumulates tapped tile text in appendLetter; nothing in this class clears it.
     */
    var typedText = ""
    /**
     * Passed to dao.getGames as the game type filter, so this screen only sees records stored with
     * type "2".
     */
    val gameType: String = "2"
    /**
     * Stays "0" until loadGameData copies the first record's hints field into it.
     */
    var hint: String = "0"
    private var minRange = 1  // Minimum value
    /**
     * Inclusive bounds for randomNumber; with 1 and 3, nextInt(3) gives 0..2 and adding 1 gives
     * 1..3.
     */
    private var maxRange = 3  // Maximum value
    var randomNumber = 0
    /**
     * Filled from the first loaded record; stays empty when the query returns nothing.
     */
    var answer = ""

    fun showSnackbar(message: String) {
        // Anchoring on android.R.id.content makes the Snackbar attach to the window's content
        // FrameLayout.
        val rootView = findViewById<View>(android.R.id.content)
        val snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG)

        // Position the Snackbar at the top
        val snackbarView = snackbar.view // Access the Snackbar's view
        // The cast holds because the Snackbar view sits inside that FrameLayout; a different
        // anchor parent could make it throw ClassCastException.
        val params = snackbarView.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.TOP // Change gravity to top
        // Reassigning the params object is what makes the view pick up the new gravity on its next
        // layout pass.
        snackbarView.layoutParams = params

        snackbar.show() // Show the Snackbar
    }

    /**
     * The Disposables returned by subscribe() are not kept, which this lint suppression silences;
     * the subscriptions are therefore not tied to the activity lifecycle.
     */
    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to run before setContentView, otherwise Android throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_kuripu_mulam_kandupidi_game)
        gameDao = GameDatabase.getInstance(application).gameDao
        // AndroidViewModelFactory builds the view model with the Application, and the provider
        // returns the same instance for this activity across configuration changes.
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application))[GameViewModel::class.java]
        // The lifecycle-bound observer fires on every emission of the list while the activity is
        // at least started; if gameList is null, no observer is registered at all.
        viewModel.repository.gameList?.observe(this) { answer->
            val handler = Handler()
            // Each emission schedules a new DialogDismissListener two seconds later on the main
            // looper, so several emissions schedule several runs.
            handler.postDelayed(DialogDismissListener(this), 2000)
        }
        // Starts the asynchronous load before the listeners below are attached; the results reach
        // the views only through runnables posted to the main thread, which run after onCreate
        // returns.
        loadGameData()

        // Every click target gets its own listener object that holds this activity, so the
        // listeners can read and change its fields.
        findViewById<LinearLayout>(R.id.share_list).setOnClickListener(ShareListClickListener(this))
        findViewById<ImageView>(R.id.backid).setOnClickListener(BackClickListener(this))
        findViewById<ImageView>(R.id.question_mk2).setOnClickListener(QuestionListener(this))

        findViewById<RelativeLayout>(R.id.txtverify).setOnClickListener(VerifyListener(this))
        findViewById<TextView>(R.id.txtdelete).setOnClickListener(DeleteListener(this))
        // The delete tile answers both a short tap and a long press, each with a separate
        // listener.
        findViewById<TextView>(R.id.txtdelete).setOnLongClickListener(DeleteLongListener(this))

        // Twelve tiles, txtinput1 to txtinput12, each with a dedicated listener class; showLetters
        // fills all twelve and showLettersAlt only the first eight.
        findViewById<TextView>(R.id.txtinput1).setOnClickListener(Input1Listener(this))
        findViewById<TextView>(R.id.txtinput2).setOnClickListener(Input2Listener(this))
        findViewById<TextView>(R.id.txtinput3).setOnClickListener(Input3Listener(this))
        findViewById<TextView>(R.id.txtinput4).setOnClickListener(Input4Listener(this))
        findViewById<TextView>(R.id.txtinput5).setOnClickListener(Input5Listener(this))
        findViewById<TextView>(R.id.txtinput6).setOnClickListener(Input6Listener(this))
        findViewById<TextView>(R.id.txtinput7).setOnClickListener(Input7Listener(this))
        findViewById<TextView>(R.id.txtinput8).setOnClickListener(Input8Listener(this))
        findViewById<TextView>(R.id.txtinput9).setOnClickListener(Input9Listener(this))
        findViewById<TextView>(R.id.txtinput10).setOnClickListener(Input10Listener(this))
        findViewById<TextView>(R.id.txtinput11).setOnClickListener(Input11Listener(this))
        findViewById<TextView>(R.id.txtinput12).setOnClickListener(Input12Listener(this))

    }
    /**
     * Reads the puzzles off the main thread and updates the screen in steps, each posted to the
     * main thread with runOnUiThread.
     */
    fun loadGameData() {

        // Posted first, so on the main thread the loading view runs before any letter runnable
        // posted later from the io callable.
        runOnUiThread(ShowLoadingTask(this))
        
        // The callable runs on an io thread; it returns no value and the empty subscribe() ignores
        // the result.
        Single.fromCallable {
                // The database singleton is fetched inside the callable, so its query runs on the
                // io thread.
                val dao = GameDatabase.getInstance(application).gameDao
                newGameData = dao.getGames(gameType)
                // Only the first record is used; any further records returned by the query are
                // ignored.
                if (newGameData.size != 0) {
                    // Get the first item
                    val firstItem = newGameData[0]
                    // Access the fields of the first item
                    val letterss: String = firstItem.letters
                    answer = newGameData[0].answer
                    // Reads the same letters field as letterss, so the two lists built below hold
                    // the same items.
                    val word_English = newGameData[0].letters
                    hint = newGameData[0].hints

                    val random = Random();
                    // The value is passed to ShowRandomLetters to pick the display variant; for
                    // example, nextInt(3) returning 2 gives 2 + 1 = 3.
                    randomNumber = random.nextInt(maxRange - minRange + 1) + minRange
                    // Splits on commas and trims each piece, so "a, b,c" becomes [a, b, c]; a
                    // string without commas becomes a one-item list.
                    var lst_letters = letterss.split(",").map { it.trim() }
                    var lst_letters_Alt_List = word_English.split(",").map { it.trim() }
                    println("##==######randomno $randomNumber")
                    // Posted before ShowLettersAlt below, so the main thread runs these two in
                    // that order.
                    runOnUiThread(ShowRandomLetters(this, randomNumber, lst_letters))
                    // A nested Single on its own io thread, not chained to the outer one; it can
                    // run alongside the posted runnables, and its return value is dropped.
                    Single.fromCallable(LoadWordsFunction(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe()
                    runOnUiThread(ShowLettersAlt(this, lst_letters_Alt_List))

                }else{
                   // An empty query result takes this branch; answer and hint then keep their
                   // earlier values.
                   runOnUiThread(ShowNoDataRunnable(this))
                }
            }
            .subscribeOn(Schedulers.io()) // Perform work on a background thread
            .observeOn(AndroidSchedulers.mainThread()) // Observe results on the main thread
            .subscribe()

    }

    // Function to show letters based on input list
    fun showLetters(lstValues: List<String>) {
        // Fifteen fixed syllables that pad tiles not covered by lstValues; only indices 0 to 9 are
        // used below.
        val letterList = "ட,ம்,எ,ன்,கை,மே,சை,மா,நா,டு,போ,க்,கு,வ,ர".split(",").map { it.trim() }
        // The list size chooses a fixed tile layout; each branch from 1 to 9 writes all twelve
        // tiles, and any other size, including an empty list, leaves every tile unchanged.
        if (lstValues.size == 1) {
            LetterSetter.setLetter(letterList[0], findViewById<TextView>(R.id.txtinput1))
            LetterSetter.setLetter(letterList[1], findViewById<TextView>(R.id.txtinput6))
            LetterSetter.setLetter(letterList[2], findViewById<TextView>(R.id.txtinput7))

            // With a single value, the value goes on tile 5 and the other eleven tiles get
            // padding, letterList[2] appearing three times.
            LetterSetter.setLetter(lstValues[0], findViewById<TextView>(R.id.txtinput5))
            LetterSetter.setLetter(letterList[1], findViewById<TextView>(R.id.txtinput2))
            LetterSetter.setLetter(letterList[2], findViewById<TextView>(R.id.txtinput3))
            // In every branch but size 9, tiles 4 and 8 get padding letterList[9] and
            // letterList[8].
            LetterSetter.setLetter(letterList[9], findViewById<TextView>(R.id.txtinput4))
            LetterSetter.setLetter(letterList[8], findViewById<TextView>(R.id.txtinput8))
            LetterSetter.setLetter(letterList[3], findViewById<TextView>(R.id.txtinput9))
            LetterSetter.setLetter(letterList[4], findViewById<TextView>(R.id.txtinput10))
            LetterSetter.setLetter(letterList[5], findViewById<TextView>(R.id.txtinput11))
            LetterSetter.setLetter(letterList[2], findViewById<TextView>(R.id.txtinput12))
        } else if (lstValues.size == 2) {
            LetterSetter.setLetter(lstValues[0], findViewById<TextView>(R.id.txtinput1))
            LetterSetter.setLetter(lstValues[1], findViewById<TextView>(R.id.txtinput6))
            LetterSetter.setLetter(letterList[2], findViewById<TextView>(R.id.txtinput7))

            LetterSetter.setLetter(letterList[0], findViewById<TextView>(R.id.txtinput5))
            LetterSetter.setLetter(letterList[1], findViewById<TextView>(R.id.txtinput2))
            LetterSetter.setLetter(letterList[2], findViewById<TextView>(R.id.txtinput3))
            LetterSetter.setLetter(letterList[9], findViewById<TextView>(R.id.txtinput4))
            LetterSetter.setLetter(letterList[8], findViewById<TextView>(R.id.txtinput8))
            LetterSetter.setLetter(letterList[3], findViewById<TextView>(R.id.txtinput9))
            LetterSetter.setLetter(letterList[4], findViewById<TextView>(R.id.txtinput10))
            LetterSetter.setLetter(letterList[5], findViewById<TextView>(R.id.txtinput11))
            LetterSetter.setLetter(letterList[2], findViewById<TextView>(R.id.txtinput12))

        } else if (lstValues.size == 3) {
            LetterSetter.setLetter(lstValues[0], findViewById<TextView>(R.id.txtinput1))
            LetterSetter.setLetter(lstValues[1], findViewById<TextView>(R.id.txtinput6))
            LetterSetter.setLetter(letterList[2], findViewById<TextView>(R.id.txtinput7))

            LetterSetter.setLetter(letterList[0], findViewById<TextView>(R.id.txtinput5))
            LetterSetter.setLetter(letterList[1], findViewById<TextView>(R.id.txtinput2))
            LetterSetter.setLetter(letterList[2], findViewById<TextView>(R.id.txtinput3))
            LetterSetter.setLetter(letterList[9], findViewById<TextView>(R.id.txtinput4))
            LetterSetter.setLetter(letterList[8], findViewById<TextView>(R.id.txtinput8))
            LetterSetter.setLetter(letterList[3], findViewById<TextView>(R.id.txtinput9))
            LetterSetter.setLetter(letterList[4], findViewById<TextView>(R.id.txtinput10))
            LetterSetter.setLetter(letterList[5], findViewById<TextView>(R.id.txtinput11))
            LetterSetter.setLetter(lstValues[2], findViewById<TextView>(R.id.txtinput12))
        } else if (lstValues.size == 4) {
            LetterSetter.setLetter(lstValues[0], findViewById<TextView>(R.id.txtinput1))
            LetterSetter.setLetter(lstValues[1], findViewById<TextView>(R.id.txtinput3))
            LetterSetter.setLetter(letterList[2], findViewById<TextView>(R.id.txtinput5))
            LetterSetter.setLetter(letterList[3], findViewById<TextView>(R.id.txtinput9))
            LetterSetter.setLetter(letterList[9], findViewById<TextView>(R.id.txtinput4))
            LetterSetter.setLetter(letterList[8], findViewById<TextView>(R.id.txtinput8))
            LetterSetter.setLetter(letterList[8], findViewById<TextView>(R.id.txtinput2))
            LetterSetter.setLetter(letterList[6], findViewById<TextView>(R.id.txtinput6))
            LetterSetter.setLetter(lstValues[2], findViewById<TextView>(R.id.txtinput7))
            LetterSetter.setLetter(lstValues[3], findViewById<TextView>(R.id.txtinput10))
            LetterSetter.setLetter(letterList[5], findViewById<TextView>(R.id.txtinput11))
            LetterSetter.setLetter(letterList[7], findViewById<TextView>(R.id.txtinput12))

        } else if (lstValues.size == 5) {
            LetterSetter.setLetter(lstValues[0], findViewById<TextView>(R.id.txtinput1))
            LetterSetter.setLetter(lstValues[1], findViewById<TextView>(R.id.txtinput6))
            LetterSetter.setLetter(lstValues[2], findViewById<TextView>(R.id.txtinput3))
            LetterSetter.setLetter(lstValues[3], findViewById<TextView>(R.id.txtinput7))
            LetterSetter.setLetter(lstValues[4], findViewById<TextView>(R.id.txtinput9))
            LetterSetter.setLetter(letterList[9], findViewById<TextView>(R.id.txtinput4))
            LetterSetter.setLetter(letterList[8], findViewById<TextView>(R.id.txtinput8))
            LetterSetter.setLetter(letterList[0], findViewById<TextView>(R.id.txtinput5))
            LetterSetter.setLetter(letterList[1], findViewById<TextView>(R.id.txtinput2))
            LetterSetter.setLetter(letterList[4], findViewById<TextView>(R.id.txtinput10))
            LetterSetter.setLetter(letterList[5], findViewById<TextView>(R.id.txtinput11))
            LetterSetter.setLetter(letterList[5], findViewById<TextView>(R.id.txtinput12))

        } else if (lstValues.size == 6) {
            LetterSetter.setLetter(lstValues[0], findViewById<TextView>(R.id.txtinput1))
            LetterSetter.setLetter(lstValues[1], findViewById<TextView>(R.id.txtinput2))
            LetterSetter.setLetter(lstValues[2], findViewById<TextView>(R.id.txtinput3))
            LetterSetter.setLetter(lstValues[3], findViewById<TextView>(R.id.txtinput7))
            LetterSetter.setLetter(lstValues[4], findViewById<TextView>(R.id.txtinput9))
            LetterSetter.setLetter(lstValues[5], findViewById<TextView>(R.id.txtinput10))
            LetterSetter.setLetter(letterList[9], findViewById<TextView>(R.id.txtinput4))
            LetterSetter.setLetter(letterList[8], findViewById<TextView>(R.id.txtinput8))
            LetterSetter.setLetter(letterList[5], findViewById<TextView>(R.id.txtinput12))
            LetterSetter.setLetter(letterList[0], findViewById<TextView>(R.id.txtinput5))
            LetterSetter.setLetter(letterList[3], findViewById<TextView>(R.id.txtinput6))
            LetterSetter.setLetter(letterList[8], findViewById<TextView>(R.id.txtinput11))

        }
        else if (lstValues.size == 7) {
            LetterSetter.setLetter(lstValues[0], findViewById<TextView>(R.id.txtinput1))
            LetterSetter.setLetter(lstValues[1], findViewById<TextView>(R.id.txtinput3))
            LetterSetter.setLetter(lstValues[2], findViewById<TextView>(R.id.txtinput6))
            LetterSetter.setLetter(lstValues[3], findViewById<TextView>(R.id.txtinput7))
            LetterSetter.setLetter(lstValues[4], findViewById<TextView>(R.id.txtinput9))
            LetterSetter.setLetter(lstValues[5], findViewById<TextView>(R.id.txtinput10))
            LetterSetter.setLetter(lstValues[6], findViewById<TextView>(R.id.txtinput2))
            LetterSetter.setLetter(letterList[9], findViewById<TextView>(R.id.txtinput4))
            LetterSetter.setLetter(letterList[8], findViewById<TextView>(R.id.txtinput8))
            LetterSetter.setLetter(letterList[6], findViewById<TextView>(R.id.txtinput12))
            LetterSetter.setLetter(letterList[4], findViewById<TextView>(R.id.txtinput5))
            LetterSetter.setLetter(letterList[6], findViewById<TextView>(R.id.txtinput11))

        }
        else if (lstValues.size == 8) {
            LetterSetter.setLetter(lstValues[0], findViewById<TextView>(R.id.txtinput2))
            LetterSetter.setLetter(lstValues[1], findViewById<TextView>(R.id.txtinput6))
            LetterSetter.setLetter(lstValues[2], findViewById<TextView>(R.id.txtinput7))
            LetterSetter.setLetter(lstValues[3], findViewById<TextView>(R.id.txtinput9))
            LetterSetter.setLetter(lstValues[4], findViewById<TextView>(R.id.txtinput10))
            LetterSetter.setLetter(lstValues[5], findViewById<TextView>(R.id.txtinput3))
            LetterSetter.setLetter(lstValues[6], findViewById<TextView>(R.id.txtinput11))
            LetterSetter.setLetter(lstValues[7], findViewById<TextView>(R.id.txtinput1))
            LetterSetter.setLetter(letterList[9], findViewById<TextView>(R.id.txtinput4))
            LetterSetter.setLetter(letterList[8], findViewById<TextView>(R.id.txtinput8))
            LetterSetter.setLetter(letterList[6], findViewById<TextView>(R.id.txtinput12))
            LetterSetter.setLetter(letterList[3], findViewById<TextView>(R.id.txtinput5))

        }
        else if (lstValues.size == 9) {
            LetterSetter.setLetter(lstValues[2], findViewById<TextView>(R.id.txtinput7))
            LetterSetter.setLetter(lstValues[3], findViewById<TextView>(R.id.txtinput9))
            LetterSetter.setLetter(lstValues[0], findViewById<TextView>(R.id.txtinput1))
            LetterSetter.setLetter(lstValues[4], findViewById<TextView>(R.id.txtinput10))
            LetterSetter.setLetter(lstValues[5], findViewById<TextView>(R.id.txtinput11))
            LetterSetter.setLetter(lstValues[1], findViewById<TextView>(R.id.txtinput2))
            LetterSetter.setLetter(letterList[2], findViewById<TextView>(R.id.txtinput3))
            LetterSetter.setLetter(letterList[0], findViewById<TextView>(R.id.txtinput5))
            LetterSetter.setLetter(letterList[1], findViewById<TextView>(R.id.txtinput6))
            LetterSetter.setLetter(lstValues[6], findViewById<TextView>(R.id.txtinput4))
            LetterSetter.setLetter(lstValues[7], findViewById<TextView>(R.id.txtinput8))
            LetterSetter.setLetter(lstValues[8], findViewById<TextView>(R.id.txtinput12))

        }

    }
    /**
     * Eight-tile version of showLetters: each branch from 1 to 8 writes tiles 1 to 8 only, so
     * tiles 9 to 12 keep whatever text they already had. Other sizes write nothing.
     */
    fun showLettersAlt(lstValues:List<String>){
        val letterList =
            "ட,ம்,எ,ன்,கை,மே,சை,மா,நா,டு,போ,க்,கு,வ,ர".split(",").map { it.trim() }

        if (lstValues.size == 1) {
            // With one value, it goes on tile 1, unlike showLetters, which puts a single value on
            // tile 5.
            LetterSetter.setLetter(lstValues[0], findViewById<TextView>(R.id.txtinput1))
            LetterSetter.setLetter(letterList[7], findViewById<TextView>(R.id.txtinput7))
            LetterSetter.setLetter(letterList[5], findViewById<TextView>(R.id.txtinput6))
            LetterSetter.setLetter(letterList[0], findViewById<TextView>(R.id.txtinput5))
            LetterSetter.setLetter(letterList[1], findViewById<TextView>(R.id.txtinput2))
            LetterSetter.setLetter(letterList[2], findViewById<TextView>(R.id.txtinput3))
            LetterSetter.setLetter(letterList[3], findViewById<TextView>(R.id.txtinput4))
            LetterSetter.setLetter(letterList[4], findViewById<TextView>(R.id.txtinput8))

        } else if (lstValues.size == 2) {

            LetterSetter.setLetter(lstValues[0], findViewById<TextView>(R.id.txtinput1))
            LetterSetter.setLetter(letterList[5], findViewById<TextView>(R.id.txtinput7))
            LetterSetter.setLetter(lstValues[1], findViewById<TextView>(R.id.txtinput6))
            LetterSetter.setLetter(letterList[0], findViewById<TextView>(R.id.txtinput5))
            LetterSetter.setLetter(letterList[1], findViewById<TextView>(R.id.txtinput2))
            LetterSetter.setLetter(letterList[2], findViewById<TextView>(R.id.txtinput3))
            LetterSetter.setLetter(letterList[3], findViewById<TextView>(R.id.txtinput4))
            LetterSetter.setLetter(letterList[4], findViewById<TextView>(R.id.txtinput8))

        } else if (lstValues.size == 3) {

            // With three values, they go on tiles 1, 7 and 6; tiles 2 to 5 and 8 get padding
            // entries 0 to 4 in order.
            LetterSetter.setLetter(lstValues[0], findViewById<TextView>(R.id.txtinput1))
            LetterSetter.setLetter(lstValues[1], findViewById<TextView>(R.id.txtinput7))
            LetterSetter.setLetter(lstValues[2], findViewById<TextView>(R.id.txtinput6))
            LetterSetter.setLetter(letterList[0], findViewById<TextView>(R.id.txtinput5))
            LetterSetter.setLetter(letterList[1], findViewById<TextView>(R.id.txtinput2))
            LetterSetter.setLetter(letterList[2], findViewById<TextView>(R.id.txtinput3))
            LetterSetter.setLetter(letterList[3], findViewById<TextView>(R.id.txtinput4))
            LetterSetter.setLetter(letterList[4], findViewById<TextView>(R.id.txtinput8))

        } else if (lstValues.size == 4) {

            // With four values, they go on tiles 1, 3, 7 and 4; the last value replaces the
            // padding that sizes 1 to 3 put on tile 4.
            LetterSetter.setLetter(lstValues[0], findViewById<TextView>(R.id.txtinput1))
            LetterSetter.setLetter(lstValues[1], findViewById<TextView>(R.id.txtinput3))
            LetterSetter.setLetter(lstValues[2], findViewById<TextView>(R.id.txtinput7))
            LetterSetter.setLetter(lstValues[3], findViewById<TextView>(R.id.txtinput4))
            LetterSetter.setLetter(letterList[3], findViewById<TextView>(R.id.txtinput2))
            LetterSetter.setLetter(letterList[6], findViewById<TextView>(R.id.txtinput6))
            LetterSetter.setLetter(letterList[2], findViewById<TextView>(R.id.txtinput5))
            LetterSetter.setLetter(letterList[5], findViewById<TextView>(R.id.txtinput8))

        } else if (lstValues.size == 5) {

            // With five values, the fifth goes on tile 2; tiles 4, 5 and 8 get letterList[1], [0]
            // and [3].
            LetterSetter.setLetter(lstValues[0], findViewById<TextView>(R.id.txtinput1))
            LetterSetter.setLetter(lstValues[1], findViewById<TextView>(R.id.txtinput6))
            LetterSetter.setLetter(lstValues[2], findViewById<TextView>(R.id.txtinput3))
            LetterSetter.setLetter(lstValues[3], findViewById<TextView>(R.id.txtinput7))
            LetterSetter.setLetter(lstValues[4], findViewById<TextView>(R.id.txtinput2))
            LetterSetter.setLetter(letterList[1], findViewById<TextView>(R.id.txtinput4))
            LetterSetter.setLetter(letterList[0], findViewById<TextView>(R.id.txtinput5))
            LetterSetter.setLetter(letterList[3], findViewById<TextView>(R.id.txtinput8))

        } else if (lstValues.size == 6) {

            // With six values, they fill tiles 1, 2, 3, 7, 4 and 8; only tiles 5 and 6 get
            // padding.
            LetterSetter.setLetter(lstValues[0], findViewById<TextView>(R.id.txtinput1))
            LetterSetter.setLetter(lstValues[1], findViewById<TextView>(R.id.txtinput2))
            LetterSetter.setLetter(lstValues[2], findViewById<TextView>(R.id.txtinput3))
            LetterSetter.setLetter(lstValues[3], findViewById<TextView>(R.id.txtinput7))
            LetterSetter.setLetter(lstValues[4], findViewById<TextView>(R.id.txtinput4))
            LetterSetter.setLetter(lstValues[5], findViewById<TextView>(R.id.txtinput8))
            LetterSetter.setLetter(letterList[0], findViewById<TextView>(R.id.txtinput5))
            LetterSetter.setLetter(letterList[3], findViewById<TextView>(R.id.txtinput6))

        }
        else if (lstValues.size == 7) {

            // With seven values, only tile 5 gets padding, letterList[4].
            LetterSetter.setLetter(lstValues[0], findViewById<TextView>(R.id.txtinput1))
            LetterSetter.setLetter(lstValues[1], findViewById<TextView>(R.id.txtinput3))
            LetterSetter.setLetter(lstValues[2], findViewById<TextView>(R.id.txtinput6))
            LetterSetter.setLetter(lstValues[3], findViewById<TextView>(R.id.txtinput7))
            LetterSetter.setLetter(lstValues[4], findViewById<TextView>(R.id.txtinput4))
            LetterSetter.setLetter(lstValues[5], findViewById<TextView>(R.id.txtinput8))
            LetterSetter.setLetter(lstValues[6], findViewById<TextView>(R.id.txtinput2))
            LetterSetter.setLetter(letterList[4], findViewById<TextView>(R.id.txtinput5))

        }
        else if (lstValues.size == 8) {

            // With eight values, the layout reads lstValues[0] to [5] and lstValues[7]; tile 5
            // gets padding letterList[3].
            LetterSetter.setLetter(lstValues[0], findViewById<TextView>(R.id.txtinput2))
            LetterSetter.setLetter(lstValues[1], findViewById<TextView>(R.id.txtinput6))
            LetterSetter.setLetter(lstValues[2], findViewById<TextView>(R.id.txtinput7))
            LetterSetter.setLetter(lstValues[3], findViewById<TextView>(R.id.txtinput4))
            LetterSetter.setLetter(lstValues[4], findViewById<TextView>(R.id.txtinput8))
            LetterSetter.setLetter(lstValues[5], findViewById<TextView>(R.id.txtinput3))
            LetterSetter.setLetter(lstValues[7], findViewById<TextView>(R.id.txtinput1))
            LetterSetter.setLetter(letterList[3], findViewById<TextView>(R.id.txtinput5))

        }
    }

    /**
     * Appends the tapped tile's current text, so tapping tiles showing "x" and then "y" turns an
     * empty typedText into "x" and then "xy".
     */
    fun appendLetter(textView: TextView) {
        typedText += textView.text.toString()
        // The whole string is rewritten on each call, so the shown text always equals typedText.
        findViewById<TextView>(R.id.edinput_value).text = typedText
    }

}
