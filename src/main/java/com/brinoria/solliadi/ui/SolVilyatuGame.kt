/*
 * Loads one puzzle of game type "4" from the Room database on a background thread, splits its
 * comma-separated letters and answers, sizes the board from the answer count, and either replays
 * stored answers or seeds answer rows on the first visit. Screen changes from the background work
 * are posted as Runnable objects through runOnUiThread. Click handlers and runnables are built
 * with this activity, so they can reach its public fields such as inputText, wordLength and
 * gameKey. onCreate must set the layout before any cached view lookup, then wires the listeners
 * and calls loadGameData last.
 */
package com.brinoria.solliadi.ui

import android.annotation.SuppressLint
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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.brinoria.solliadi.R
import com.brinoria.solliadi.room.database.GameDatabase
import dao.GameDao
import entity.GameEntity
import entity.GameAnswerEntity
import callbacks.BackClickListener
import handlers.DeleteClickListener2
import handlers.InputClickListener1
import handlers.InputClickListener2
import handlers.InputClickListener3
import handlers.InputClickListener4
import handlers.InputClickListener5
import handlers.InputClickListener6
import handlers.InputClickListener7
import handlers.InputClickListener8
import handlers.InputClickListener9
import handlers.QuestionClickListener1
import handlers.QuestionClickListener2
import handlers.QuestionClickListener3
import handlers.QuestionClickListener4
import handlers.QuestionClickListener5
import handlers.QuestionClickListener6
import handlers.QuestionClickListener7
import handlers.QuestionClickListener8
import handlers.QuestionClickListener9
import handlers.QuestionClickListener10
import handlers.QuestionClickListener11
import handlers.QuestionClickListener12
import handlers.QuestionClickListener13
import handlers.QuestionClickListener14
import handlers.ShareListClickListener
import handlers.VerifyClickListener
import handlers.ResetGameRunnable
import handlers.AddAnswerRunnable
import handlers.SetLevel7Runnable
import handlers.SetLevel10Runnable
import handlers.SetLevel14Runnable
import handlers.ShowWordsRunnable
import handlers.ShowNoDataRunnable
import handlers.LoadWordsFunction
import handlers.YesClickListener
import handlers.ConfirmNoListener
import base.BaseActivity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import viewmodel.GameViewModel

class SolVilyatuGame : BaseActivity() {
    lateinit var dataViewModel: GameViewModel
    /**
     * Maps a view id to the view found for it; findCachedView fills it on first use of each id.
     */
    private val viewCache = HashMap<Int, View>()

    /**
     * Set in onCreate; loadGameData declares its own local gameDao, which hides this field inside
     * the callable.
     */
    lateinit var gameDao: GameDao
    /**
     * Written on the IO thread inside loadGameData; reading it before that write throws
     * UninitializedPropertyAccessException.
     */
    lateinit var newGameData: List<GameEntity>
    lateinit var gameDataList: List<GameEntity>
    /**
     * Grows with each appendInputText call and is mirrored into edinput_value.
     */
    var inputText: String = ""
    /**
     * Query key for getGames, findAnswers and getAnswers, so only rows of this type are read or
     * written.
     */
    val gameType: String = "4"
    /**
     * Holds the levelid of the first game row once loadGameData finds one, and pairs with gameType
     * to look up stored answers.
     */
    var gameKey: String = "0"
    /**
     * Stays 0 unless the answer count reaches 7; otherwise it is 7, 10 or 14 (see loadGameData).
     */
    var wordLength: Int = 0

    companion object {
        /**
         * Shows a full-screen translucent dialog. The layout must contain views with ids yes and
         * no, since a null lookup fails the non-null TextView cast. The yes handler gets the
         * dialog plus the answer field and both icons; the no handler gets only the dialog.
         */
        @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
        fun showConfirmDialog(context: SolVilyatuGame, gameAnswerET: TextView, questionIcon: ImageView, eyeIcon: ImageView) {
            val dialog = Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
            dialog.setContentView(R.layout.showansdialog)

            val yes = dialog.findViewById<View>(R.id.yes) as TextView
            val no = dialog.findViewById<View>(R.id.no) as TextView

            yes.setOnClickListener(YesClickListener(context, dialog, gameAnswerET, questionIcon, eyeIcon))

            no.setOnClickListener(ConfirmNoListener(dialog))
            dialog.show()
        }
    }

    /**
     * Resets wordLength and posts ResetGameRunnable first, so a reload starts from a cleared board
     * before the new data arrives.
     */
    @SuppressLint("SetTextI18n")
    fun loadGameData() {
        wordLength = 0
        runOnUiThread(ResetGameRunnable(this))

        // The callable runs on Schedulers.io(), so every screen update inside it goes through
        // runOnUiThread rather than touching views directly.
        Single.fromCallable {
            val gameDao = GameDatabase.getInstance(application).getGameDao()
            newGameData = gameDao.getGames(gameType)

            if(newGameData.isNotEmpty()) {
                // Only the first row returned for gameType is used; any further rows are ignored.
                val tamilWords = newGameData[0].letters
                val answer = newGameData[0].answer
                val questionID = newGameData[0].letters
                gameKey = newGameData[0].levelid
                val categoryId = newGameData[0].gametype

                // Splits on commas and trims each piece, e.g. "a, b ,c" gives [a, b, c]; an empty
                // string gives one empty item.
                val tamilWordsList = tamilWords.split(",").map { it.trim() }
                runOnUiThread(ShowWordsRunnable(this, tamilWordsList))

                // Runs as a separate stream, so the outer callable does not wait for
                // LoadWordsFunction; its result is discarded.
                Single.fromCallable(LoadWordsFunction(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()

                val answerList = answer.split(",").map { it.trim() }
                println("###==########" + answerList.size)
                // The answer count picks the board: 7 to 10 answers give 7 slots, 11 to 15 give
                // 10, and 16 or more give 14. For example, 12 answers set wordLength to 10 and
                // post SetLevel10Runnable. Fewer than 7 answers post no level runnable and leave
                // wordLength at 0.
                if (answerList.size in 7..10) {
                    wordLength = 7
                    runOnUiThread(SetLevel7Runnable(this))
                } else if (answerList.size in 11..15) {
                    wordLength = 10
                    runOnUiThread(SetLevel10Runnable(this))
                } else if (answerList.size >= 16) {
                    wordLength = 14
                    runOnUiThread(SetLevel14Runnable(this))
                }

                // Saved answers for this type and level are replayed in the order getAnswers
                // returns them, one AddAnswerRunnable each.
                val answerKey = gameDao.findAnswers(gameType, gameKey)
                if (answerKey.isNotEmpty()) {
                    val temp = gameDao.getAnswers(gameType, gameKey)
                    if (temp.isNotEmpty()) {
                        for (datas in temp) {
                            val ans = datas.answer
                            runOnUiThread(AddAnswerRunnable(this, ans))
                        }
                    }
                } else {
                    // On the first visit, each answer is stored as its own row with isfinish "0"
                    // and tagged with the level key and game type. These rows are not posted to
                    // the screen in this pass.
                    for (data in answerList) {
                        var value = GameAnswerEntity()
                        value.answer = data
                        value.question = questionID
                        value.questionid = gameKey
                        value.gameid = categoryId
                        value.isfinish = "0"
                        gameDao.insertAnswer(value)
                        println("###==###### vvs$data")
                    }
                }
            } else {
                // No row exists for gameType, so only ShowNoDataRunnable is posted and the state
                // fields stay as reset.
                runOnUiThread(ShowNoDataRunnable(this))
            }
        }
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe()
    }

    /**
     * Moves the snackbar to the top of the screen by changing its gravity. The cast relies on the
     * snackbar's layout params being FrameLayout.LayoutParams.
     */
    fun showSnackbar(message: String) {
        val rootView = findViewById<View>(android.R.id.content)
        val snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG)
        val params = snackbar.view
            .layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.TOP
        snackbar.view.layoutParams = params
        snackbar.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, which is why these calls come
        // first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_sil_vilyatu_game)
        gameDao = GameDatabase.getInstance(application).getGameDao()
        val viewModel2 = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application))[GameViewModel::class.java]

        dataViewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application))[GameViewModel::class.java]
        // gameList is nullable, so nothing is observed when it is null. Each emission schedules
        // DialogDismissListener 2000 ms later on the main looper.
        dataViewModel.repository.gameList?.observe(this, Observer {
            val dataList = it as ArrayList<*>

            Handler().postDelayed(DialogDismissListener(this), 2000)

        })

        // Each listener is handed this activity instead of a lambda, so its behaviour lives in its
        // own class.
        findCachedView<LinearLayout>(R.id.share_list).setOnClickListener(ShareListClickListener(this))
        findCachedView<ImageView>(R.id.backid).setOnClickListener(BackClickListener(this))
        findCachedView<RelativeLayout>(R.id.txtverify).setOnClickListener(VerifyClickListener(this))
        findCachedView<TextView>(R.id.txtdelete).setOnClickListener(DeleteClickListener2(this))

        //Input Suggestions Button
        findCachedView<TextView>(R.id.txtinput1).setOnClickListener(InputClickListener1(this))
        findCachedView<TextView>(R.id.txtinput2).setOnClickListener(InputClickListener2(this))
        findCachedView<TextView>(R.id.txtinput3).setOnClickListener(InputClickListener3(this))
        findCachedView<TextView>(R.id.txtinput4).setOnClickListener(InputClickListener4(this))
        findCachedView<TextView>(R.id.txtinput5).setOnClickListener(InputClickListener5(this))
        findCachedView<TextView>(R.id.txtinput6).setOnClickListener(InputClickListener6(this))
        findCachedView<TextView>(R.id.txtinput7).setOnClickListener(InputClickListener7(this))
        findCachedView<TextView>(R.id.txtinput8).setOnClickListener(InputClickListener8(this))
        findCachedView<TextView>(R.id.txtinput9).setOnClickListener(InputClickListener9(this))

        //Questions
        findCachedView<ImageView>(R.id.question_mk1).setOnClickListener(QuestionClickListener1(this))
        findCachedView<ImageView>(R.id.question_mk2).setOnClickListener(QuestionClickListener2(this))
        findCachedView<ImageView>(R.id.question_mk3).setOnClickListener(QuestionClickListener3(this))
        findCachedView<ImageView>(R.id.question_mk4).setOnClickListener(QuestionClickListener4(this))
        findCachedView<ImageView>(R.id.question_mk5).setOnClickListener(QuestionClickListener5(this))
        findCachedView<ImageView>(R.id.question_mk6).setOnClickListener(QuestionClickListener6(this))
        findCachedView<ImageView>(R.id.question_mk7).setOnClickListener(QuestionClickListener7(this))
        findCachedView<ImageView>(R.id.question_mk8).setOnClickListener(QuestionClickListener8(this))
        findCachedView<ImageView>(R.id.question_mk9).setOnClickListener(QuestionClickListener9(this))
        findCachedView<ImageView>(R.id.question_mk10).setOnClickListener(QuestionClickListener10(this))
        findCachedView<ImageView>(R.id.question_mk11).setOnClickListener(QuestionClickListener11(this))
        findCachedView<ImageView>(R.id.question_mk12).setOnClickListener(QuestionClickListener12(this))
        findCachedView<ImageView>(R.id.question_mk13).setOnClickListener(QuestionClickListener13(this))
        findCachedView<ImageView>(R.id.question_mk14).setOnClickListener(QuestionClickListener14(this))

        // Runs after the layout and listeners exist, so the runnables it posts can find their
        // views.
        loadGameData()
    }

    /**
     * Appends the tapped view's text to the running input and shows the whole string. For example,
     * "ab" followed by a tap on "c" shows "abc".
     */
    fun appendInputText(input: TextView) {
        inputText += input.text.toString()
        val gameAnswerET = findCachedView<TextView>(R.id.edinput_value)
        gameAnswerET.text = inputText
    }

    /**
     * The first call for an id does findViewById and caches the result; later calls return the
     * cached view. The cast is unchecked, so a T that does not match the real view type fails with
     * ClassCastException where the result is used.
     */
    private fun <T : View> findCachedView(id: Int): T {
        return viewCache.getOrPut(id) { findViewById(id) } as T
    }



}
