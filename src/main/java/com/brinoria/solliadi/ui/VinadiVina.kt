/*
 * Runs a one-screen quiz for category 17. loadGameData reads the category's rows from GameDatabase
 * on an io thread, shows the first row's hints as the question and its comma-separated letters on
 * four tiles, then shifts the tiles by a random 1 to 3 places. Tapping a tile appends its text to
 * searchText, and checkList submits at once. submitAnswer looks the text up with findAnswer, shows
 * a note and reloads through loadGameData. Database work runs on Schedulers.io(), and every view
 * change is sent back with runOnUiThread; categoryCode is the shared state tying a loaded question
 * to the lookup and update calls.
 */
package com.brinoria.solliadi.ui

import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.brinoria.solliadi.R
import com.brinoria.solliadi.room.database.GameDatabase
import entity.GameEntity
import dao.GameDao
import viewmodel.GameViewModel
import handlers.Board
import handlers.ListDialog
import handlers.ShowNoDataRunnable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Random

class VinadiVina : AppCompatActivity() {

    /**
     * Fixed category passed to every getGames, findAnswer, updateCompleted and getNextList call.
     */
    private val categoryId = "17"
    /**
     * Created on the first findViewCached call and keyed by view id.
     */
    private var viewCache: HashMap<Int, View>? = null

    private var searchText = ""
    /**
     * Rows from the last load; it stays empty until the first load has run.
     */
    private var gameList: List<GameEntity> = emptyList()

    /**
     * Assigned only inside loadGameData's callable, so reading it before that runs throws.
     */
    private lateinit var newGameData: List<GameEntity>
    /**
     * Level id of the current question; "0" until the first load, then set from the first loaded
     * row or by setNextCode.
     */
    private var categoryCode = "0"

    /**
     * Tile shift for the current question, set to 1, 2 or 3 by loadGameData.
     */
    private var randomValue: Int = 0

    /**
     * Set in onCreate; submitAnswer and the share_list handler dereference it with !!.
     */
    private var gameDao: GameDao? = null

    // For generating random number within a range
    private var minValue = 1
    private var maxValue = 3

    private var viewModel: GameViewModel? = null

    /**
     * Runs the query on Schedulers.io(), so each view update inside the callable goes through
     * runOnUiThread. Called from onCreate and again after each submit through appendDataV5.
     */
    private fun loadGameData() {
        runOnUiThread { showLoading() }

        Observable.fromCallable {
            val db = GameDatabase.getInstance(application)
            val dao = db.gameDao

            newGameData = dao.getGames(categoryId)
            gameList = newGameData

            if (newGameData.isNotEmpty()) {
                val hints = newGameData[0].hints
                val letters = newGameData[0].letters
                // Overwrites categoryCode, including a value just set by setNextCode, so the next
                // answer is checked against this row's level.
                categoryCode = newGameData[0].levelid

                runOnUiThread { setCategory(hints) }

                val random = Random()

                // Generate the random number by
                // scaling it to the range and
                // shifting it to the minimum value
                randomValue = random.nextInt(maxValue - minValue + 1) + minValue

                val sampleData = hints.split(",").map { it.trim() }

                val optionList = letters.split(",").map { it.trim() }

                runOnUiThread { showOptions2(optionList as MutableList<String>) }

                // The rotation reads the tiles' current texts, so it is started only after
                // showOptions2 has been queued on the main thread.
                Observable.fromCallable { updateOptionViewWithRandomItems() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()

            } else {
                // An empty result hides the progress bar and shows the no-data view instead of a
                // question.
                runOnUiThread { showNoData() }
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_vinadi_vina)

        gameDao = GameDatabase.getInstance(application).gameDao

        viewModel = ViewModelProvider(
            this, ViewModelProvider.AndroidViewModelFactory(application)
        ).get(GameViewModel::class.java)

        viewModel!!.repository.gameList?.observe(this@VinadiVina) {
            (it as ArrayList<GameEntity>?).let {
                Handler().postDelayed({
                }, 2000)
            }
        }

        loadGameData()

        (findViewCached(R.id.share_list) as LinearLayout).setOnClickListener {
            searchText.trim()
            if (searchText.isNotEmpty()) {
                val answerList = gameDao!!.findAnswer(categoryId, categoryCode, searchText)
                if (answerList.isNotEmpty()) {
                    if (answerList[0].isfinish == "1") {

                    }
                }
            }

        }


        (findViewCached(R.id.backid) as ImageView).setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        (findViewCached(R.id.question_mk2) as ImageView).setOnClickListener {
            // Offers the letters of every loaded row, each split on commas and trimmed; rows "a,
            // b" and "c" give [a, b, c].
            ListDialog(this@VinadiVina).showDialog(
                findViewCached(R.id.question_mk2)!!,
                "1",
                java.util.ArrayList(gameList.flatMap { game -> game.letters.split(",").map { it.trim() } })
            )
        }

        (findViewCached(R.id.txtdelete) as TextView).setOnClickListener {
            // Empty text leaves without change; otherwise the last character is dropped and the
            // rest trimmed, so "ab c" becomes "ab". checkList then submits what is left, if
            // anything.
            val text = searchText.ifEmpty { return@setOnClickListener }
            setSearchText(text.substring(0, text.length - 1).trim())

            checkList(searchText)
        }

        (findViewCached(R.id.txtdelete) as TextView).setOnLongClickListener { _ ->
            val currentText = searchText.toString().trim()
            if (currentText.isNotEmpty()) {

                // Clears everything in one step; returning true consumes the long press so the
                // click handler does not also fire.
                setSearchText("")
                checkList("")
            }
            true
        }

        (findViewCached(R.id.txtinput1) as TextView).setOnClickListener {
            // Appends the tile's text as shown after rotation and submits at once.
            setSearchText(searchText + (it as TextView).text.toString())
            checkList(searchText)
        }

        (findViewCached(R.id.txtinput2) as TextView).setOnClickListener {
            setSearchText(searchText + (it as TextView).text.toString())
            checkList(searchText)
        }

        (findViewCached(R.id.txtinput3) as TextView).setOnClickListener {
            setSearchText(searchText + (it as TextView).text.toString())
            checkList(searchText)
        }

        (findViewCached(R.id.txtinput4) as TextView).setOnClickListener {
            setSearchText(searchText + (it as TextView).text.toString())
            checkList(searchText)
        }

    }

    /**
     * Checks the text of the given view, not searchText. A match not yet finished calls
     * updateCompleted and shows the right note; a finished match shows a Snackbar and writes
     * nothing; no match still calls updateCompleted, takes the first getNextList row's levelid and
     * shows the wrong note. Each outcome ends by reloading and clearing searchText.
     */
    private fun submitAnswer(txtinput: TextView) {

        Observable.fromCallable {
            val answerList = gameDao!!.findAnswer(categoryId, categoryCode, txtinput.text.toString())

            // The shown input is cleared before the result is known.
            runOnUiThread { clearInput() }

            if (answerList.isNotEmpty()) {
                if (answerList[0].isfinish == "0") {

                    gameDao!!.updateCompleted(
                        categoryId,
                        categoryCode
                    )

                    runOnUiThread { markCorrectItem(txtinput) }
                } else {
                    // Already answered: show a message at the top of the screen
                    runOnUiThread {
                        val view = findViewById<View>(android.R.id.content)
                        val snackbar = Snackbar.make(view, "பதிவு செய்துவிட்டீர்கள்", Snackbar.LENGTH_LONG)
                        val snackBarView = snackbar.view
                        val params = snackBarView.layoutParams as FrameLayout.LayoutParams
                        // Moves the bar from its default bottom position to the top of the screen.
                        params.gravity = Gravity.TOP
                        snackBarView.layoutParams = params
                        snackbar.show()
                    }
                }
            } else {

                gameDao!!.updateCompleted(
                    categoryId,
                    categoryCode
                )

                val list = gameDao!!.getNextList(
                    categoryId,
                    categoryCode
                )
                // list[0] requires getNextList to return at least one row.
                val f = list[0].levelid

                runOnUiThread { showNext(txtinput) }
                // This runs before appendDataV5's post, but loadGameData then replaces
                // categoryCode with the first getGames row whenever that query returns rows.
                runOnUiThread { setNextCode(f) }
            }

            runOnUiThread { appendDataV5() }

            // Clearing searchText last means the next tap starts a new answer.
            runOnUiThread { setSearchText("") }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()

    }

    private fun showLoading() {
        findViewCached(R.id.pb_webview)!!.visibility = View.VISIBLE
    }

    /** Shows the question of the level. */
    private fun setCategory(question: String) {
        // The question arriving ends the loading state started by showLoading.
        findViewCached(R.id.pb_webview)!!.visibility = View.GONE
        (findViewCached(R.id.txthint) as TextView).text = question
    }

    /** Puts the answer options on the tiles. */
    private fun showOptions2(options: MutableList<String>) {
        Board.showLetters(this, options)
    }

    /** Turns the options round by the level's random count, so the right one is not always in the same place. */
    private fun updateOptionViewWithRandomItems() {
        runOnUiThread {
            // Example: texts [A, B, C, D] with randomValue 2 give tiles C, D, A, B, since tile i
            // takes texts[(i + 2) % 4].
            val tiles = listOf(R.id.txtinput1, R.id.txtinput2, R.id.txtinput3, R.id.txtinput4).map { findViewCached(it) as TextView }
            val texts = tiles.map { it.text.toString() }
            tiles.forEachIndexed { i, tile -> tile.text = texts[(i + randomValue) % texts.size] }
        }
    }

    private fun showNoData() {
        findViewCached(R.id.pb_webview)!!.visibility = View.GONE
        // Runs directly, because showNoData itself is already called on the main thread.
        ShowNoDataRunnable(this).run()
    }

    /** Shows the tapped option and answers with it. */
    private fun checkList(text: String) {
        Board.showTyped(this, text)
        // Empty text only updates the display, so deleting the last character or a long-press
        // clear never queries the database.
        if (text.isNotEmpty()) {
            submitAnswer(findViewCached(R.id.edinput_value) as TextView)
        }
    }

    private fun clearInput() {
        Board.showTyped(this, "")
    }

    private fun markCorrectItem(txtinput: TextView) {
        Board.note(this, getString(R.string.solli_right))
    }

    private fun showNext(txtinput: TextView) {
        Board.note(this, getString(R.string.solli_wrong))
    }

    private fun setNextCode(code: String) {
        // Only the wrong-answer path sets it.
        categoryCode = code
    }

    /** Loads the next question (the first one not yet answered). */
    private fun appendDataV5() {
        loadGameData()
    }

    private fun setSearchText(value: String) {
        searchText = value
    }


    /**
     * A null lookup is stored too, and since a stored null reads as a miss, later calls try
     * findViewById again. Callers cast with as, which throws when the view is absent.
     */
    private fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
