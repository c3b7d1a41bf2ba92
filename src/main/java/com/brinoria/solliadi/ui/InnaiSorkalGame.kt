/*
 * Runs a word-puzzle screen backed by a local game database. onCreate sets up a fullscreen window,
 * the DAO and the view model, starts loadGameData, and attaches a listener object to each input
 * box and question-mark icon. loadGameData reads the first game of a fixed category on an io
 * thread, splits its comma-separated letters and answers, and sends display work to the main
 * thread through runnables. The first time a level is seen it stores one answer row per answer;
 * later loads show the stored rows instead. verifyAnswer looks the typed text up in those rows and
 * marks a match as found, so it depends on the level that loadGameData has set.
 */
package com.brinoria.solliadi.ui

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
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

import dao.GameDao
import entity.GameAnswerEntity
import entity.GameEntity
import viewmodel.GameViewModel
import handlers.ClearListRunnable
import handlers.UpdateCountRunnable
import handlers.ShowSavedWordRunnable
import handlers.LoadWordsFunction
import handlers.ShowGameListRunnable
import handlers.ConfirmYesListener
import handlers.ConfirmNoListener
import handlers.ShowNoDataRunnable
import handlers.ShareListClickListener
import callbacks.BackClickListener
import handlers.DeleteClickListener
import handlers.TextInput1ClickListener
import handlers.TextInput2ClickListener
import handlers.TextInput3ClickListener
import handlers.TextInput4ClickListener
import handlers.TextInput5ClickListener
import handlers.TextInput6ClickListener
import handlers.QuestionMark1ClickListener
import handlers.QuestionMark2ClickListener
import handlers.QuestionMark3ClickListener
import handlers.QuestionMark4ClickListener
import handlers.QuestionMark5ClickListener
import handlers.QuestionMark6ClickListener
import handlers.QuestionMark7ClickListener
import handlers.QuestionMark8ClickListener
import handlers.QuestionMark9ClickListener
import handlers.QuestionMark10ClickListener
import handlers.QuestionMark11ClickListener
import handlers.QuestionMark12ClickListener
import handlers.QuestionMark13ClickListener
import handlers.QuestionMark14ClickListener

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Random

class InnaiSorkalGame : AppCompatActivity() {
    /**
     * Number of answers in the loaded game; set to 0 when a load starts and to the answer count
     * once the answers are split.
     */
    private var wordCount = 0
    private var savedCount = 0
    /**
     * Set once per load to a value from minCount to maxCount, both inclusive; it stays 0 until a
     * load has picked one.
     */
    private var randomCount = 0
    /**
     * Assigned only inside loadGameData's background callable, so reading it earlier through
     * getNewGameData throws UninitializedPropertyAccessException.
     */
    private lateinit var newGameData: List<GameEntity>
    private lateinit var gameViewModel: GameViewModel
    private var gameDao: GameDao? = null
    /**
     * Fixed category id passed to every game and answer query, so all rows read or written here
     * belong to this one category.
     */
    private val categoryId = "6"
    /**
     * Stays "0" until a loaded game sets it from its levelid, so a check made before loading
     * finishes queries level "0".
     */
    private var level = "0"
    /**
     * Cleared after every verification, whatever its outcome.
     */
    private var lastInput: String = ""
    private var minCount = 1
    private var maxCount = 3

    private var cachedGameData: List<GameEntity>? = null
    override fun onCreate(
        savedInstanceState: Bundle?,
    ) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to run before setContentView, because Android throws an
        // AndroidRuntimeException once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
        )

        setContentView(R.layout.activity_innai_sorkal)

        // Kept for verifyAnswer; loadGameData gets its own DAO through the same getInstance call.
        gameDao = GameDatabase.getInstance(application).gameDao
        gameViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(application),
        ).get(GameViewModel::class.java)

        gameViewModel.repository.gameList?.observe(this) { o: Any? ->
            val list = o as ArrayList<TextView>
            val handler = Handler()
            handler.postDelayed({
            }, 2000)
        }

        // Load game data
        loadGameData()

        // Each listener is built with this activity as its argument; the six input boxes and
        // fourteen question-mark icons each get their own listener class.
        findViewById<LinearLayout>(R.id.share_list).setOnClickListener(ShareListClickListener(this))
        findViewById<ImageView>(R.id.backid).setOnClickListener(BackClickListener(this))

        findViewById<TextView>(R.id.txtdelete).setOnClickListener(DeleteClickListener(this))

        findViewById<TextView>(R.id.txtinput1).setOnClickListener(
            TextInput1ClickListener(
                this,
            ),
        )

        findViewById<TextView>(R.id.txtinput2).setOnClickListener(
            TextInput2ClickListener(
                this,
            ),
        )

        findViewById<TextView>(R.id.txtinput3).setOnClickListener(
            TextInput3ClickListener(
                this,
            ),
        )

        findViewById<TextView>(R.id.txtinput4).setOnClickListener(
            TextInput4ClickListener(
                this,
            ),
        )

        findViewById<TextView>(R.id.txtinput5).setOnClickListener(
            TextInput5ClickListener(
                this,
            ),
        )

        findViewById<TextView>(R.id.txtinput6).setOnClickListener(
            TextInput6ClickListener(
                this,
            ),
        )

        // imageview click start
        findViewById<ImageView>(R.id.question_mk1).setOnClickListener(QuestionMark1ClickListener(this))

        findViewById<ImageView>(R.id.question_mk2).setOnClickListener(QuestionMark2ClickListener(this))

        findViewById<ImageView>(R.id.question_mk3).setOnClickListener(QuestionMark3ClickListener(this))

        findViewById<ImageView>(R.id.question_mk4).setOnClickListener(QuestionMark4ClickListener(this))

        findViewById<ImageView>(R.id.question_mk5).setOnClickListener(QuestionMark5ClickListener(this))

        findViewById<ImageView>(R.id.question_mk6).setOnClickListener(QuestionMark6ClickListener(this))

        findViewById<ImageView>(R.id.question_mk7).setOnClickListener(QuestionMark7ClickListener(this))

        findViewById<ImageView>(R.id.question_mk8).setOnClickListener(QuestionMark8ClickListener(this))

        findViewById<ImageView>(R.id.question_mk9).setOnClickListener(QuestionMark9ClickListener(this))

        findViewById<ImageView>(R.id.question_mk10).setOnClickListener(QuestionMark10ClickListener(this))

        findViewById<ImageView>(R.id.question_mk11).setOnClickListener(QuestionMark11ClickListener(this))

        findViewById<ImageView>(R.id.question_mk12).setOnClickListener(QuestionMark12ClickListener(this))

        findViewById<ImageView>(R.id.question_mk13).setOnClickListener(QuestionMark13ClickListener(this))

        findViewById<ImageView>(R.id.question_mk14).setOnClickListener(QuestionMark14ClickListener(this))
    }

    private fun loadGameData() {
        // Reset before the list is cleared, so the count reads zero while a reload is running.
        wordCount = 0
        runOnUiThread(ClearListRunnable(this))

        // The whole load is one callable on the io scheduler; every view change inside it goes
        // through runOnUiThread, because views may only be touched on the main thread.
        Single.fromCallable {
            val gameDao = GameDatabase.getInstance(application).gameDao
            newGameData = gameDao.getGames(categoryId)
            // Only the first returned row is used; an empty result takes the no-data branch and
            // leaves level unchanged.
            if (newGameData.isNotEmpty()) {
                val word = newGameData[0].letters
                val subname = newGameData[0].answer
                val description = newGameData[0].hints
                level = newGameData[0].levelid
                val languageCategory = newGameData[0].gametype

                runOnUiThread(ShowLoadingRunnable(this))

                // Splitting and trimming turns "a, b ,c" into ["a", "b", "c"]; the answers are
                // split the same way, so stored answers never carry spaces at their ends.
                val sss: List<String> = word.split(",").map { it.trim() }
                val sss1: List<String> = subname.split(",").map { it.trim() }
                println("######======SIZ " + sss.size)
                // Random count between minCount and maxCount (inclusive)
                val r = Random()
                // With minCount 1 and maxCount 3, max is 3 and nextInt(3) gives 0 to 2, so
                // randomCount ends up 1, 2 or 3.
                val max = maxCount - minCount + 1
                randomCount = r.nextInt(max) + minCount

                runOnUiThread(ShowGameListRunnable(this, sss, sss1))

                // This inner Single runs on its own; the load does not wait for it, and the empty
                // subscribe drops its result.
                Single.fromCallable(LoadWordsFunction(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()

                // Holds the same split answers as sss1; its size becomes the visible count and
                // wordCount.
                val wordx = subname.split(",").map { it.trim() }
                runOnUiThread(UpdateCountRunnable(this, wordx.size))
                println("###==########" + wordx.size)
                wordCount = wordx.size
                // Answers already stored for this level are shown, otherwise they are inserted
                if (gameDao.findAnswers(categoryId, level).size != 0) {
                    val AnswerData = gameDao.getAnswers(categoryId, level)
                    updateListView(AnswerData)
                } else {
                    // savedCount is reset only on the first-time branch; replaying stored answers
                    // leaves it as it was.
                    savedCount = 0
                    for (word_inner1 in wordx) {
                        // add word in database
                        val answerEntity = GameAnswerEntity()
                        answerEntity.answer = word_inner1
                        answerEntity.question = description
                        answerEntity.questionid = level
                        answerEntity.gameid = languageCategory
                        // "0" marks an answer as not found yet; verifyAnswer changes it through
                        // updateAnswerStatus.
                        answerEntity.isfinish = "0"
                        gameDao.insertAnswer(answerEntity)
                        println("###==###### vvs$word_inner1")
                    }
                }
            } else {
                runOnUiThread(ShowNoDataRunnable(this))
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    fun verifyAnswer(txtinput: TextView) {
        // The typed text is read and the DAO is queried inside the callable, so the database work
        // stays off the main thread.
        val verifyTask: Single<Unit> = Single.fromCallable {
            // Look up the entered text among the answers of the current level
            val categories = gameDao!!.findAnswer(categoryId, level, txtinput.text.toString())
            // There are three outcomes: a new match is marked and shown, a match already marked
            // gets one fixed message, and no match gets a different message.
            if (categories.size != 0) {
                val data = categories[0]
                // status "0" means the answer has not been found yet
                if (data.isfinish == "0") {
                    gameDao!!.updateAnswerStatus(categoryId, level, txtinput.text.toString())
                    runOnUiThread(ShowSavedWordRunnable(this, txtinput.text.toString()))
                } else {
                    runOnUiThread { showSnackbar("பதிவு செய்துவிட்டீர்கள்") }
                }
            } else {
                runOnUiThread { showSnackbar("சரியான விடையாக இருக்கலாம் .\n ஆனால் எங்கள் தொகுப்பில் இல்லை") }
            }

            // Runs after any of the three outcomes, and lastInput is then cleared on the same
            // background thread.
            runOnUiThread(VerifyAnswerRunnable(this))
            this.setLastInput("")
        }

        // Run on a background thread and observe on the main thread
        verifyTask.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * Posts one runnable per stored answer, in list order; an empty list posts nothing.
     */
    private fun updateListView(data: List<GameAnswerEntity>) {
        if (data.isNotEmpty()) {
            for (answer in data) {
                runOnUiThread(ShowSavedWordRunnable(this, answer.answer))
            }
        }
    }

    /**
     * The yes listener receives the dialog and the three given views, while the no listener
     * receives only the dialog.
     */
    fun showConfirmDialog(
        editText1: TextView,
        quest: ImageView,
        check: ImageView,
    ) {
        val dialog_tag = Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
        dialog_tag.setContentView(R.layout.showansdialog)
        val yes = dialog_tag.findViewById<TextView>(R.id.yes)
        val no = dialog_tag.findViewById<TextView>(R.id.no)

        yes.setOnClickListener(ConfirmYesListener(this, dialog_tag, editText1, quest, check))

        no.setOnClickListener(ConfirmNoListener(dialog_tag))

        dialog_tag.show()
    }

    fun showSnackbar(message: String) {
        // Anchored to the activity's content root, with LENGTH_LONG.
        val snackbar: Snackbar = Snackbar.make(
            findViewById(android.R.id.content),
            message,
            Snackbar.LENGTH_LONG,
        )

        // Show the Snackbar at the top of the screen
        val snackbarView = snackbar.view
        // The Snackbar's view is assumed to have FrameLayout.LayoutParams; gravity is changed on
        // them and they are set back so the new position takes effect.
        val view = snackbarView.layoutParams as FrameLayout.LayoutParams
        view.gravity = Gravity.TOP
        snackbarView.layoutParams = view

        // Show the Snackbar
        snackbar.show()
    }

    /**
     * Throws if called before the first load has assigned newGameData.
     */
    fun getNewGameData(): List<GameEntity> {
        return newGameData
    }

    /**
     * Returns 0 until a load has found a game and picked a count.
     */
    fun getRandomCount(): Int {
        return randomCount
    }

    fun setLastInput(lastInput: String) {
        this.lastInput = lastInput
    }
}
