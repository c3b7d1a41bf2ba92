/*
 * Runs a single-screen word game: it loads the rows of one category from the Room database on an
 * RxJava io thread and picks one comma-separated answer entry of the first row. It then spreads
 * that entry's characters among filler syllables on twelve letter tiles. Tapping tiles appends
 * their text to inputText, which the delete control trims or clears and the verify control
 * compares with the picked entry, closing the screen on a match. loadGameData writes newGameData,
 * hint and randomIndex off the main thread and posts every view change back through runOnUiThread,
 * so those fields are volatile and the click handlers first check that newGameData is set and
 * non-empty. A load runs at start and again two seconds after each emission of the view model's
 * game list; showLetters fills all twelve tiles, then showWordLetters rewrites tiles 1 to 8 for
 * the same entry.
 */
package com.brinoria.solliadi.ui

import android.content.Intent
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
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.brinoria.solliadi.R
import com.brinoria.solliadi.room.database.GameDatabase
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import viewmodel.GameViewModel
import dao.GameDao
import entity.GameEntity
import base.BaseActivity
import rx.ObservableTask
import java.util.HashMap
import java.util.Random

/**
 * Puzzle state lives in plain fields shared by the io-thread load and the main-thread click
 * handlers; none of it is written to savedInstanceState, so a recreated activity starts again from
 * the database.
 */
@Suppress("DEPRECATION")
class PuthirukuPathilGame : BaseActivity() {
    /**
     * Assigned in onCreate, but loadTask fetches its own DAO from GameDatabase.getInstance rather
     * than reading this field.
     */
    private lateinit var wordDao: GameDao
    private var gameItems: List<GameEntity>? = null
    /**
     * Assigned by loadTask on the io thread, even when the query returns no rows, and read by the
     * share and verify handlers on the main thread; it stays uninitialized until the first query
     * returns, which is why those handlers test isInitialized.
     */
    @Volatile
    lateinit var newGameData: List<GameEntity>
    private lateinit var viewModel: GameViewModel
    /**
     * Created lazily by getViewById; maps layout ids to the views found for them.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Index into the comma-separated answer list of newGameData[0]; loadTask sets it and the
     * verify handler reads it, so every reload can move the target entry.
     */
    @Volatile
    private var randomIndex = 0
    /**
     * Holds the delayed reloads posted by the game-list observer; onDestroy empties it.
     */
    private val reloadHandler = Handler()
    /**
     * Passed to gameDao.getGames on every load; only rows of this category are shown.
     */
    private val categoryId = "10"

    /**
     * Overwritten with the first row's levelid on each load that finds a row.
     */
    private var level = "0"
    /**
     * Inclusive bounds for the random answer index before it is capped: nextInt(3 - 1 + 1) + 1
     * yields 1, 2 or 3.
     */
    private var minRange = 1
    private var maxRange = 3
    /**
     * Concatenated texts of the tiles tapped so far; a reload that redraws the tiles does not
     * clear it.
     */
    private var inputText: String = ""
    /**
     * Hints text of the first row, written on the io thread and shown by the question-mark
     * handler; it is blank until a load finds a row.
     */
    @Volatile
    var hint: String = ""

    /**
     * Shows the message in a long Snackbar and moves it to the top by rewriting its layout
     * gravity; the cast to FrameLayout.LayoutParams throws ClassCastException if the Snackbar's
     * parent gives its view some other params type.
     */
    fun showMessage(message: String) {
        val rootView = findViewById<View>(android.R.id.content)
        val snackbar: Snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG)
        val snackbarView = snackbar.view
        val params = snackbarView.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.TOP
        snackbarView.layoutParams = params
        snackbar.show()
    }


    /**
     * Sets up the full-screen window, database access and view model, starts the first load, then
     * wires every control; the controls depend on loadGameData having filled the shared fields and
     * guard for the time before it has.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        setContentView(R.layout.activity_puthiruku_pathil_game)
        wordDao = GameDatabase.getInstance(application).gameDao
        val factory = ViewModelProvider.AndroidViewModelFactory(application)
        // ViewModelProvider keyed on this activity returns the same GameViewModel instance across
        // recreation; the factory builds it with the application.
        viewModel = ViewModelProvider(
            this,
            factory
        )[GameViewModel::class.java]
        // Each emission of the repository's LiveData, including the first one delivered once the
        // activity is started, queues another loadGameData two seconds later. Earlier pending
        // reloads are not cancelled, so several emissions give several reloads, each re-picking
        // randomIndex and redrawing the tiles. If gameList is null, no observer is added.
        viewModel.repository.gameList?.observe(this) {
            // reloadHandler is built with Handler(), bound to the main thread's looper; the
            // no-argument constructor is deprecated, which the class-level suppression covers.
            reloadHandler.postDelayed({
                loadGameData()
            }, 2000)
        }
        // Immediate first load, so the tiles fill without waiting for the observer's delayed
        // reload.
        loadGameData()

        val shareList = getViewById(R.id.share_list) as LinearLayout
        shareList.setOnClickListener {
            // Only the first row of the loaded list is ever shared.
            if (!::newGameData.isInitialized || newGameData.isEmpty()) return@setOnClickListener
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Word Game")
            // The shared text pairs the first row's letters with its whole answer string, all
            // comma-separated entries included, followed by a store link built from packageName.
            val sub =
                ("வினா - " + newGameData.get(0).letters + "\n\nபதில் - " + newGameData.get(0).answer).trim()
            shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                sub + "\n\nhttps://play.google.com/store/apps/details?id=" + packageName
            )
            startActivity(Intent.createChooser(shareIntent, "Share via"))
        }


        val backid = getViewById(R.id.backid) as ImageView
        backid.setOnClickListener { v: View? ->
            finish()
        }
        val question_mk = getViewById(R.id.question_mk2) as ImageView
        question_mk.setOnClickListener {
            // Trims leading and trailing spaces and control characters; before any row is loaded
            // the snackbar shows no text.
            showMessage(hint.trim { it <= ' ' })
        }


        val txtverify = getViewById(R.id.txtverify) as RelativeLayout
        txtverify.setOnClickListener {
            // A tap before the first load has assigned a non-empty newGameData does nothing.
            if (!::newGameData.isInitialized || newGameData.isEmpty()) return@setOnClickListener
            // Splits and trims the answer the same way loadTask does, so randomIndex points at the
            // entry whose characters the tiles show. Example: an answer of "x, yz , w" gives [x,
            // yz, w], and with randomIndex 1 the expected input is yz.
            val answers = newGameData[0].answer.split(",").map { it.trim() }
            // An exact, case-sensitive string match after trimming; a match closes the screen
            // without setting a result.
            if (inputText.trim { it <= ' ' } == answers[randomIndex]) {
                finish()
            } else {
                Toast.makeText(
                    this@PuthirukuPathilGame,
                    "Wrong answer",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        val txtdelete = getViewById(R.id.txtdelete) as TextView
        txtdelete.setOnClickListener {
            if (inputText.isEmpty()) {
                return@setOnClickListener
            } else {
                // substring drops one UTF-16 char, not one tile: a tile whose text is a consonant
                // plus a vowel sign is two chars and takes two taps to remove.
                inputText = inputText.substring(0, inputText.length - 1)
                (findViewById<View>(R.id.edinput_value) as TextView).text = inputText
            }
        }
        // A long press clears the whole input; returning true consumes the event so the
        // single-char delete does not also run.
        txtdelete.setOnLongClickListener { v: View? ->
            setInputValue("")
            (findViewById<View>(R.id.edinput_value) as TextView).text = ""
            true
        }

        // All twelve tiles share appendLetter, which reads the tile's text at tap time, so a
        // redraw by showLetters or showWordLetters changes what a tile adds.
        val txtinput1 = getViewById(R.id.txtinput1) as TextView

        txtinput1.setOnClickListener { v: View -> appendLetter(v as TextView) }
        val txtinput2 = getViewById(R.id.txtinput2) as TextView
        txtinput2.setOnClickListener { v: View -> appendLetter(v as TextView) }
        val txtinput3 = getViewById(R.id.txtinput3) as TextView

        txtinput3.setOnClickListener { v: View -> appendLetter(v as TextView) }
        val txtinput4 = getViewById(R.id.txtinput4) as TextView

        txtinput4.setOnClickListener { v: View -> appendLetter(v as TextView) }
        val txtinput5 = getViewById(R.id.txtinput5) as TextView

        txtinput5.setOnClickListener { v: View -> appendLetter(v as TextView) }
        val txtinput6 = getViewById(R.id.txtinput6) as TextView

        txtinput6.setOnClickListener { v: View -> appendLetter(v as TextView) }
        val txtinput7 = getViewById(R.id.txtinput7) as TextView

        txtinput7.setOnClickListener { v: View -> appendLetter(v as TextView) }
        val txtinput8 = getViewById(R.id.txtinput8) as TextView

        txtinput8.setOnClickListener { v: View -> appendLetter(v as TextView) }
        val txtinput9 = getViewById(R.id.txtinput9) as TextView

        txtinput9.setOnClickListener { v: View -> appendLetter(v as TextView) }
        val txtinput10 = getViewById(R.id.txtinput10) as TextView

        txtinput10.setOnClickListener { v: View -> appendLetter(v as TextView) }
        val txtinput11 = getViewById(R.id.txtinput11) as TextView
        txtinput11.setOnClickListener { v: View -> appendLetter(v as TextView) }
        val txtinput12 = getViewById(R.id.txtinput12) as TextView
        txtinput12.setOnClickListener { v: View -> appendLetter(v as TextView) }

    }

    override fun onDestroy() {
        // Drops every pending delayed reload so none calls loadGameData after the activity is
        // gone.
        reloadHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Queries the category's rows, stores the first row's hint and level, picks the target answer
     * entry and posts the tile layout to the main thread. Called from onCreate and from each
     * delayed reload; calls do not wait for one another, so overlapping calls each write the
     * shared fields and the last write wins.
     */
    fun loadGameData() {
        // runOnUiThread runs this at once when called on the main thread, as it is from onCreate
        // and from the Handler.
        runOnUiThread { // Run this block on the main/UI thread
            Toast.makeText(applicationContext, "applicationContext", Toast.LENGTH_SHORT)
                .show()
        }

        // Runs off the main thread through the Observable below; every view change inside it goes
        // through runOnUiThread.
        val loadTask: () -> Unit = {
            newGameData =
                GameDatabase.getInstance(application).gameDao.getGames(categoryId)

            if (newGameData.size != 0) {
                val listMain = newGameData[0].letters
                hint = newGameData[0].hints
                val listSub = newGameData[0].answer
                level = newGameData[0].levelid

                runOnUiThread { // Run this block on the main/UI thread

                    Toast.makeText(
                        applicationContext, "listSub" + listMain,
                        Toast.LENGTH_SHORT
                    ).show()

                }
                // Worked numbers: an answer of "a,b,c,d" has 4 entries, so the cap is 3 and the
                // pick stays 1, 2 or 3; "a,b" caps every pick to 1; a single entry caps it to 0.
                val random = Random()
                // Picks 1, 2 or 3 (entry 0 of the answer list is never the target), capped at the
                // last comma-separated entry, so subItems[index] stays in range.
                randomIndex = minOf(random.nextInt(maxRange - minRange + 1) + minRange, listSub.split(",").size - 1)

                val mainItems =
                    listMain.split(",").map { it.trim() }

                // Trimming keeps spaces around the commas out of the tile characters.
                val subItems = listSub.split(",").map { it.trim() }
                // Copied into a val so the posted lambdas use this load's index even if another
                // load reassigns randomIndex before they run.
                val index = randomIndex
                // split("") cuts between every UTF-16 char, and the trim and filter drop the empty
                // pieces, so the list has one element per char. Example: a three-char entry gives
                // three elements and selects branch 3 of showLetters; a letter with a vowel sign
                // counts as two.
                runOnUiThread {
                    showLetters(
                        subItems[index]
                            .split("")
                            .map { it.trim() }
                            .filter { it.isNotEmpty() }
                    )
                }

                // This gets the chosen entry's letters, as showLetters does. Its runOnUiThread post
                // is queued after the showLetters post, so wherever both methods set tiles 1 to 8,
                // this one's text stays.
                val showWordsTask: () -> Unit = {
                    val words = subItems[index].split("").map { it.trim() }.filter { it.isNotEmpty() }
                    runOnUiThread { showWordLetters(words) }
                }
                // A second io-thread hop whose only work is splitting the same entry again and
                // posting showWordLetters to the main thread.
                Observable.create(ObservableTask(showWordsTask))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()

            } else {
                // With no rows, newGameData is now empty so share and verify do nothing, while
                // hint, level, randomIndex and the tiles keep their previous values.
                runOnUiThread { Toast.makeText(applicationContext, "getGameDataByIdApi", Toast.LENGTH_SHORT).show() }
            }
        }

        Observable.create(ObservableTask(loadTask))
            .subscribeOn(Schedulers.io()) // Perform database operations on a background thread
            .observeOn(AndroidSchedulers.mainThread()) // Observe results on the main thread
            .subscribe()

    }


    // Places the answer letters among filler letters on the twelve input tiles
    fun showLetters(lstValues: List<String>) {
        // Of these fifteen filler entries, the branches below read only indices 0 to 9.
        val lstList = "ட,ம்,எ,ன்,கை,மே,சை,மா,நா,டு,போ,க்,கு,வ,ர"
            .split(",")
            .map { it.trim() }
        // The branch follows the char count of the entry; each size from 1 to 9 writes all twelve
        // tiles, and any other size, 0 included, matches no branch and leaves the tiles as they
        // were.
        when (lstValues.size) {
            // The single char goes on tile 5; the other eleven tiles take filler, some repeated,
            // such as entry 2 on tiles 7, 3 and 12.
            1 -> {
                (getViewById(R.id.txtinput1) as TextView).text = lstList[0].trim()
                (getViewById(R.id.txtinput6) as TextView).text = lstList[1].trim()
                (getViewById(R.id.txtinput7) as TextView).text = lstList[2].trim()
                (getViewById(R.id.txtinput5) as TextView).text = lstValues[0].trim()
                (getViewById(R.id.txtinput2) as TextView).text = lstList[1].trim()
                (getViewById(R.id.txtinput3) as TextView).text = lstList[2].trim()
                (getViewById(R.id.txtinput4) as TextView).text = lstList[9].trim()
                (getViewById(R.id.txtinput8) as TextView).text = lstList[8].trim()
                (getViewById(R.id.txtinput9) as TextView).text = lstList[3].trim()

                (getViewById(R.id.txtinput10) as TextView).text = lstList[4].trim()
                (getViewById(R.id.txtinput11) as TextView).text = lstList[5].trim()
                (getViewById(R.id.txtinput12) as TextView).text = lstList[2].trim()
            }

            // Chars 0 and 1 go on tiles 1 and 6; the other ten tiles take filler.
            2 -> {
                (getViewById(R.id.txtinput1) as TextView).text = lstValues[0].trim()
                (getViewById(R.id.txtinput6) as TextView).text = lstValues[1].trim()
                (getViewById(R.id.txtinput7) as TextView).text = lstList[2].trim()
                (getViewById(R.id.txtinput5) as TextView).text = lstList[0].trim()
                (getViewById(R.id.txtinput2) as TextView).text = lstList[1].trim()
                (getViewById(R.id.txtinput3) as TextView).text = lstList[2].trim()
                (getViewById(R.id.txtinput4) as TextView).text = lstList[9].trim()
                (getViewById(R.id.txtinput8) as TextView).text = lstList[8].trim()
                (getViewById(R.id.txtinput9) as TextView).text = lstList[3].trim()

                (getViewById(R.id.txtinput10) as TextView).text = lstList[4].trim()
                (getViewById(R.id.txtinput11) as TextView).text = lstList[5].trim()
                (getViewById(R.id.txtinput12) as TextView).text = lstList[2].trim()
            }

            // Tiles 1, 6 and 12 carry chars 0, 1 and 2.
            3 -> {
                (getViewById(R.id.txtinput1) as TextView).text = lstValues[0].trim()
                (getViewById(R.id.txtinput6) as TextView).text = lstValues[1].trim()
                (getViewById(R.id.txtinput7) as TextView).text = lstList[2].trim()
                (getViewById(R.id.txtinput5) as TextView).text = lstList[0].trim()
                (getViewById(R.id.txtinput2) as TextView).text = lstList[1].trim()
                (getViewById(R.id.txtinput3) as TextView).text = lstList[2].trim()
                (getViewById(R.id.txtinput4) as TextView).text = lstList[9].trim()
                (getViewById(R.id.txtinput8) as TextView).text = lstList[8].trim()
                (getViewById(R.id.txtinput9) as TextView).text = lstList[3].trim()

                (getViewById(R.id.txtinput10) as TextView).text = lstList[4].trim()
                (getViewById(R.id.txtinput11) as TextView).text = lstList[5].trim()
                (getViewById(R.id.txtinput12) as TextView).text = lstValues[2].trim()
            }

            // Chars 0 to 3 go on tiles 1, 3, 7 and 10; tiles 2 and 8 both show filler entry 8.
            4 -> {
                (getViewById(R.id.txtinput1) as TextView).text = lstValues[0].trim()
                (getViewById(R.id.txtinput3) as TextView).text = lstValues[1].trim()
                (getViewById(R.id.txtinput5) as TextView).text = lstList[2].trim()
                (getViewById(R.id.txtinput9) as TextView).text = lstList[3].trim()
                (getViewById(R.id.txtinput4) as TextView).text = lstList[9].trim()
                (getViewById(R.id.txtinput8) as TextView).text = lstList[8].trim()
                (getViewById(R.id.txtinput2) as TextView).text = lstList[8].trim()
                (getViewById(R.id.txtinput6) as TextView).text = lstList[6].trim()
                (getViewById(R.id.txtinput7) as TextView).text = lstValues[2].trim()

                (getViewById(R.id.txtinput10) as TextView).text = lstValues[3].trim()
                (getViewById(R.id.txtinput11) as TextView).text = lstList[5].trim()
                (getViewById(R.id.txtinput12) as TextView).text = lstList[7].trim()
            }

            // Chars 0 to 4 go on tiles 1, 6, 3, 7 and 9 in that order; tiles 11 and 12 both show
            // filler entry 5.
            5 -> {
                (getViewById(R.id.txtinput1) as TextView).text = lstValues[0].trim()
                (getViewById(R.id.txtinput6) as TextView).text = lstValues[1].trim()
                (getViewById(R.id.txtinput3) as TextView).text = lstValues[2].trim()
                (getViewById(R.id.txtinput7) as TextView).text = lstValues[3].trim()
                (getViewById(R.id.txtinput9) as TextView).text = lstValues[4].trim()
                (getViewById(R.id.txtinput4) as TextView).text = lstList[9].trim()
                (getViewById(R.id.txtinput8) as TextView).text = lstList[8].trim()
                (getViewById(R.id.txtinput5) as TextView).text = lstList[0].trim()
                (getViewById(R.id.txtinput2) as TextView).text = lstList[1].trim()

                (getViewById(R.id.txtinput10) as TextView).text = lstList[4].trim()
                (getViewById(R.id.txtinput11) as TextView).text = lstList[5].trim()
                (getViewById(R.id.txtinput12) as TextView).text = lstList[5].trim()
            }

            // Chars 0 to 5 go on tiles 1, 2, 3, 7, 9 and 10; tiles 8 and 11 both show filler entry
            // 8.
            6 -> {

                (getViewById(R.id.txtinput1) as TextView).text = lstValues[0].trim()
                (getViewById(R.id.txtinput2) as TextView).text = lstValues[1].trim()
                (getViewById(R.id.txtinput3) as TextView).text = lstValues[2].trim()
                (getViewById(R.id.txtinput7) as TextView).text = lstValues[3].trim()
                (getViewById(R.id.txtinput9) as TextView).text = lstValues[4].trim()
                (getViewById(R.id.txtinput10) as TextView).text = lstValues[5].trim()
                (getViewById(R.id.txtinput4) as TextView).text = lstList[9].trim()
                (getViewById(R.id.txtinput8) as TextView).text = lstList[8].trim()
                (getViewById(R.id.txtinput12) as TextView).text = lstList[5].trim()

                (getViewById(R.id.txtinput5) as TextView).text = lstList[0].trim()
                (getViewById(R.id.txtinput6) as TextView).text = lstList[3].trim()
                (getViewById(R.id.txtinput11) as TextView).text = lstList[8].trim()

            }

            // Chars 0 to 6 go on tiles 1, 3, 6, 7, 9, 10 and 2; only tiles 4, 5, 8, 11 and 12 get
            // filler.
            7 -> {
                (getViewById(R.id.txtinput1) as TextView).text = lstValues[0].trim()
                (getViewById(R.id.txtinput3) as TextView).text = lstValues[1].trim()
                (getViewById(R.id.txtinput6) as TextView).text = lstValues[2].trim()
                (getViewById(R.id.txtinput7) as TextView).text = lstValues[3].trim()
                (getViewById(R.id.txtinput9) as TextView).text = lstValues[4].trim()
                (getViewById(R.id.txtinput10) as TextView).text = lstValues[5].trim()
                (getViewById(R.id.txtinput2) as TextView).text = lstValues[6].trim()
                (getViewById(R.id.txtinput4) as TextView).text = lstList[9].trim()
                (getViewById(R.id.txtinput8) as TextView).text = lstList[8].trim()
                (getViewById(R.id.txtinput12) as TextView).text = lstList[6].trim()

                (getViewById(R.id.txtinput5) as TextView).text = lstList[4].trim()
                (getViewById(R.id.txtinput11) as TextView).text = lstList[6].trim()
            }

            // Chars 0 to 7 go on tiles 2, 6, 7, 9, 10, 3, 11 and 1; tiles 4, 5, 8 and 12 get
            // filler.
            8 -> {
                (getViewById(R.id.txtinput2) as TextView).text = lstValues[0].trim()
                (getViewById(R.id.txtinput6) as TextView).text = lstValues[1].trim()
                (getViewById(R.id.txtinput7) as TextView).text = lstValues[2].trim()
                (getViewById(R.id.txtinput9) as TextView).text = lstValues[3].trim()
                (getViewById(R.id.txtinput10) as TextView).text = lstValues[4].trim()
                (getViewById(R.id.txtinput3) as TextView).text = lstValues[5].trim()
                (getViewById(R.id.txtinput11) as TextView).text = lstValues[6].trim()
                (getViewById(R.id.txtinput1) as TextView).text = lstValues[7].trim()
                (getViewById(R.id.txtinput4) as TextView).text = lstList[9].trim()
                (getViewById(R.id.txtinput8) as TextView).text = lstList[8].trim()
                (getViewById(R.id.txtinput12) as TextView).text = lstList[6].trim()
                (getViewById(R.id.txtinput5) as TextView).text = lstList[3].trim()
            }

            // Tiles 4, 8 and 12 take answer chars 6, 7 and 8 instead of getting filler.
            9 -> {
                (getViewById(R.id.txtinput7) as TextView).text = lstValues[2].trim()
                (getViewById(R.id.txtinput9) as TextView).text = lstValues[3].trim()
                (getViewById(R.id.txtinput1) as TextView).text = lstValues[0].trim()
                (getViewById(R.id.txtinput10) as TextView).text = lstValues[4].trim()
                (getViewById(R.id.txtinput11) as TextView).text = lstValues[5].trim()
                (getViewById(R.id.txtinput2) as TextView).text = lstValues[1].trim()
                (getViewById(R.id.txtinput3) as TextView).text = lstList[2].trim()

                (getViewById(R.id.txtinput5) as TextView).text = lstList[0].trim()
                (getViewById(R.id.txtinput6) as TextView).text = lstList[1].trim()
                (getViewById(R.id.txtinput4) as TextView).text = lstValues[6].trim()
                (getViewById(R.id.txtinput8) as TextView).text = lstValues[7].trim()
                (getViewById(R.id.txtinput12) as TextView).text = lstValues[8].trim()

            }
        }


    }

    /**
     * Rewrites only tiles 1 to 8 for entries of 1 to 8 chars, leaving tiles 9 to 12 as showLetters
     * set them; a 9-char entry matches no branch, so showLetters' layout stays whole. Because
     * loadGameData posts this after showLetters, the final board is this method's tiles 1 to 8
     * plus showLetters' tiles 9 to 12.
     */
    fun showWordLetters(lstValues: List<String>) {
        // Same filler list as showLetters; the branches here read indices 0 to 7.
        val lstList = "ட,ம்,எ,ன்,கை,மே,சை,மா,நா,டு,போ,க்,கு,வ,ர"
            .split(",")
            .map { it.trim() }
        when (lstValues.size) {
            // With one letter it goes onto tile 1.
            1 -> {
                (getViewById(R.id.txtinput1) as TextView).text = lstValues[0].trim()
                (getViewById(R.id.txtinput7) as TextView).text = lstList[7].trim()
                (getViewById(R.id.txtinput6) as TextView).text = lstList[5].trim()
                (getViewById(R.id.txtinput5) as TextView).text = lstList[0].trim()
                (getViewById(R.id.txtinput2) as TextView).text = lstList[1].trim()
                (getViewById(R.id.txtinput3) as TextView).text = lstList[2].trim()
                (getViewById(R.id.txtinput4) as TextView).text = lstList[3].trim()
                (getViewById(R.id.txtinput8) as TextView).text = lstList[4].trim()
            }

            // Chars 0 and 1 go on tiles 1 and 6, the same tiles showLetters' branch 2 uses.
            2 -> {
                (getViewById(R.id.txtinput1) as TextView).text = lstValues[0].trim()
                (getViewById(R.id.txtinput7) as TextView).text = lstList[5].trim()
                (getViewById(R.id.txtinput6) as TextView).text = lstValues[1].trim()
                (getViewById(R.id.txtinput5) as TextView).text = lstList[0].trim()
                (getViewById(R.id.txtinput2) as TextView).text = lstList[1].trim()
                (getViewById(R.id.txtinput3) as TextView).text = lstList[2].trim()
                (getViewById(R.id.txtinput4) as TextView).text = lstList[3].trim()
                (getViewById(R.id.txtinput8) as TextView).text = lstList[4].trim()
            }

            // Chars 0, 1 and 2 go on tiles 1, 7 and 6; tile 12 keeps char 2 from showLetters, so
            // that char shows on two tiles.
            3 -> {
                (getViewById(R.id.txtinput1) as TextView).text = lstValues[0].trim()
                (getViewById(R.id.txtinput7) as TextView).text = lstValues[1].trim()
                (getViewById(R.id.txtinput6) as TextView).text = lstValues[2].trim()
                (getViewById(R.id.txtinput5) as TextView).text = lstList[0].trim()
                (getViewById(R.id.txtinput2) as TextView).text = lstList[1].trim()
                (getViewById(R.id.txtinput3) as TextView).text = lstList[2].trim()
                (getViewById(R.id.txtinput4) as TextView).text = lstList[3].trim()
                (getViewById(R.id.txtinput8) as TextView).text = lstList[4].trim()
            }

            // Chars 0 to 3 go on tiles 1, 3, 7 and 4; tile 10 keeps char 3 from showLetters, so
            // that char shows on tiles 4 and 10.
            4 -> {
                (getViewById(R.id.txtinput1) as TextView).text = lstValues[0].trim()
                (getViewById(R.id.txtinput3) as TextView).text = lstValues[1].trim()
                (getViewById(R.id.txtinput7) as TextView).text = lstValues[2].trim()
                (getViewById(R.id.txtinput4) as TextView).text = lstValues[3].trim()
                (getViewById(R.id.txtinput2) as TextView).text = lstList[3].trim()
                (getViewById(R.id.txtinput6) as TextView).text = lstList[6].trim()
                (getViewById(R.id.txtinput5) as TextView).text = lstList[2].trim()
                (getViewById(R.id.txtinput8) as TextView).text = lstList[5].trim()
            }

            // Chars 0 to 4 go on tiles 1, 6, 3, 7 and 2; tile 9 keeps char 4 from showLetters.
            5 -> {
                (getViewById(R.id.txtinput1) as TextView).text = lstValues[0].trim()
                (getViewById(R.id.txtinput6) as TextView).text = lstValues[1].trim()
                (getViewById(R.id.txtinput3) as TextView).text = lstValues[2].trim()
                (getViewById(R.id.txtinput7) as TextView).text = lstValues[3].trim()
                (getViewById(R.id.txtinput2) as TextView).text = lstValues[4].trim()
                (getViewById(R.id.txtinput4) as TextView).text = lstList[1].trim()
                (getViewById(R.id.txtinput5) as TextView).text = lstList[0].trim()
                (getViewById(R.id.txtinput8) as TextView).text = lstList[3].trim()
            }

            // Chars 0 to 5 go on tiles 1, 2, 3, 7, 4 and 8; tiles 9 and 10 keep chars 4 and 5 from
            // showLetters, and tiles 11 and 12 keep their filler.
            6 -> {
                (getViewById(R.id.txtinput1) as TextView).text = lstValues[0].trim()
                (getViewById(R.id.txtinput2) as TextView).text = lstValues[1].trim()
                (getViewById(R.id.txtinput3) as TextView).text = lstValues[2].trim()
                (getViewById(R.id.txtinput7) as TextView).text = lstValues[3].trim()
                (getViewById(R.id.txtinput4) as TextView).text = lstValues[4].trim()
                (getViewById(R.id.txtinput8) as TextView).text = lstValues[5].trim()
                (getViewById(R.id.txtinput5) as TextView).text = lstList[0].trim()
                (getViewById(R.id.txtinput6) as TextView).text = lstList[3].trim()
            }

            // Chars 0 to 6 go on tiles 1, 3, 6, 7, 4, 8 and 2, with filler on tile 5; tiles 9 and
            // 10 still hold chars 4 and 5 from showLetters.
            7 -> {
                (getViewById(R.id.txtinput1) as TextView).text = lstValues[0].trim()
                (getViewById(R.id.txtinput3) as TextView).text = lstValues[1].trim()
                (getViewById(R.id.txtinput6) as TextView).text = lstValues[2].trim()
                (getViewById(R.id.txtinput7) as TextView).text = lstValues[3].trim()
                (getViewById(R.id.txtinput4) as TextView).text = lstValues[4].trim()
                (getViewById(R.id.txtinput8) as TextView).text = lstValues[5].trim()
                (getViewById(R.id.txtinput2) as TextView).text = lstValues[6].trim()
                (getViewById(R.id.txtinput5) as TextView).text = lstList[4].trim()
            }

            // Chars 0 to 5 and 7 go on tiles 2, 6, 7, 4, 8, 3 and 1; char 6 is written to no tile
            // here and stays on tile 11, where showLetters put it, while tiles 9 and 10 keep chars
            // 3 and 4.
            8 -> {
                (getViewById(R.id.txtinput2) as TextView).text = lstValues[0].trim()
                (getViewById(R.id.txtinput6) as TextView).text = lstValues[1].trim()
                (getViewById(R.id.txtinput7) as TextView).text = lstValues[2].trim()
                (getViewById(R.id.txtinput4) as TextView).text = lstValues[3].trim()
                (getViewById(R.id.txtinput8) as TextView).text = lstValues[4].trim()
                (getViewById(R.id.txtinput3) as TextView).text = lstValues[5].trim()
                (getViewById(R.id.txtinput1) as TextView).text = lstValues[7].trim()
                (getViewById(R.id.txtinput5) as TextView).text = lstList[3].trim()

            }
        }


    }


    /**
     * Called only by the long-press handler; it updates inputText but not the displayed text,
     * which that handler sets itself.
     */
    private fun setInputValue(value: String) {
        inputText = value
    }

    /**
     * Appends the tile's whole text, so one tap can add more than one char, and mirrors the result
     * into the input display.
     */
    private fun appendLetter(view: TextView) {
        val letter = view.text.toString()
        inputText += letter
        (getViewById(R.id.edinput_value) as TextView).text = inputText
    }


    /**
     * Looks a view up once per id and serves later calls from viewCache; callers cast the result,
     * and casting a null result to a non-null view type throws.
     */
    fun getViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // Cached views belong to the layout set in onCreate; they stay valid only while
        // setContentView is not called again.
        var view = viewCache!![id]
        // A null from findViewById is stored, but it is still null on the next call, so a missing
        // id is looked up every time.
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
}
