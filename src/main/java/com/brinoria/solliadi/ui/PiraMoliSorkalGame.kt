/*
 * Runs a letter-tile word puzzle screen. onCreate goes full screen, gets the database and view
 * model, starts a background load of games for a fixed category, and wires click handlers to
 * twelve letter tiles and to the verify, delete, share and back controls. The load reads the first
 * game record, keeps its answer and hint, splits its comma-separated letter pieces and passes them
 * to populateLetterViews on the main thread, which places them on tiles by piece count and fills
 * the rest from a fixed filler list. Tile taps build typedInput, delete trims or clears it, and
 * verify compares it with answerWord, so those two fields are the state the handlers and the load
 * share.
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
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.snackbar.Snackbar
import com.brinoria.solliadi.R
import com.brinoria.solliadi.room.database.GameDatabase

import dao.GameDao
import entity.GameEntity
import viewmodel.GameViewModel

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Random

class PiraMoliSorkalGame : AppCompatActivity() {

    /**
     * Set in onCreate from the database singleton; loadGameData gets its own DAO from
     * GameDatabase.getInstance rather than reading this field.
     */
    var gameDao: GameDao? = null
    /**
     * Assigned only inside the background load task, so reading it before that task has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var newGameData: List<GameEntity>
    /**
     * Key passed to getGames, so this screen loads the same category of games every time it opens.
     */
    val category: String = "8"
    /**
     * Holds "0" until the load copies the first record's answer into it, so a verify tap before
     * loading finishes, or after an empty result, compares the input against "0".
     */
    var answerWord: String = "0"
    /**
     * Drawn in loadGameData from the inclusive range minCount..maxCount; with 1 and 3 it is 1, 2
     * or 3.
     */
    var randomIndex = 0
    /**
     * The player's answer as built so far; appendLetter, the delete click and the delete long
     * press each update it and then write it to edinput_value, so after any of them the field
     * shows exactly this string.
     */
    private var typedInput = ""
    /**
     * Inclusive lower bound for randomIndex; maxCount below is the inclusive upper bound.
     */
    var minCount = 1
    var maxCount = 3
    /**
     * Created through ViewModelProvider with this activity as owner, so the same GameViewModel
     * instance is returned again after a configuration change.
     */
    var viewModel: GameViewModel? = null


    /**
     * Copied from the first record's hints field during the load; it stays empty when the category
     * has no records.
     */
    var hintValue = ""
    var gameList: List<GameEntity>? = null
    /**
     * The title feature is requested before setContentView because Android rejects
     * requestWindowFeature once content has been added; every findViewById below depends on the
     * layout set here.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hide the title bar and statusbar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Set the content view to the layout file

        setContentView(R.layout.activity_puthiruku_pathil_game)
        // Initialize the Room database and get the GameDataDao
        val db = GameDatabase.getInstance(application)
        // Kept on the activity; the load path fetches the DAO separately.
        gameDao = db.gameDao
        // AndroidViewModelFactory supplies the Application to the view model's constructor, which
        // plain ViewModelProvider construction cannot do.
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(application)
        ).get(GameViewModel::class.java)

        // The observer is bound to this activity's lifecycle, so it only fires while the activity
        // is at least started and is removed on destroy; each emission posts a runnable with an
        // empty body to the main looper after 2000 ms.
        viewModel?.repository?.gameList?.observe(this, Observer {
            Handler().postDelayed({
            }, 2000)
        })

        // The load runs on the io scheduler, so the listeners below are attached before the tiles
        // get their letters; a tap in that window appends whatever text the tile already holds.
        loadGameData()

        // Builds a plain-text ACTION_SEND intent carrying a fixed message; any installed app that
        // accepts text/plain can take it, and the system picks or asks which one.
        findViewById<LinearLayout>(R.id.share_list).setOnClickListener {
            val message =
                "*விடுகதை கேள்வி பதில்களைப் படிக்கவும்.*\n\n❤\uFE0F இப்போது தமிழில் பதிலளித்து மகிழுங்கள்🥳\n\n✨ இப்போது பாருங்கள்!✨" +
                        "\n\n\uD83C\uDF4EMORE FUN ! MORE KNOWLEDGE \n" +
                        "\uD83C\uDF4Eஇன்று தினமும் அனைத்து பாடசாலை, போட்டித் தேர்வுகளுக்கும் நாங்கள் படிக்கும் அனைத்து பாடப்புத்தகத்தைத் தேர்வு வினாக்கள் வருகின்றன. சிரமமான பாடங்களை மனப்பாடம் செய்வதை எளிதாக்கும் கெட்டிக்காரனிடம் விளையாட்டு அறிவியல் பற்றிய அனைத்து கேள்விகளுக்கும் பதில் உள்ளது\n" +
                        "\uD83D\uDEA9கெட்டிக்காரனுடன் வேடிக்கையான நேரத்தை அனைவருக்கும் கொடுப்பது மட்டுமல்ல. உங்கள் குழந்தைக்கு விடை கிடைக்காத கேள்விகள் இருந்தால் அவர் கற்பித்த ஆசிரியரிடம் தெரிவிக்கவும். பள்ளியில் அவர்களின் கையெழுத்து கைரேகையை இந்த வினாடி வினாவிற்கு வாட்ஸ்அப்பில் பகிரவும். விளையாட அந்த வினாடி வினா கணக்கை உருவாக்கவும். உங்கள் குழந்தைக்கு ரெகுலர் கிளாஸ் நேரத்தை எளிதாகக் கொடுக்கும்\n" +
                        "\uD83C\uDF4EPuthiruku Pathil - Kettikara - Tamil Brain Game\n\n*இப்போது பதிவிறக்கவும்* 👇\n\n https://play.google.com/store/apps/details?id=com.example.game"
            val whatsappIntent = android.content.Intent(android.content.Intent.ACTION_SEND)
            whatsappIntent.type = "text/plain"
            whatsappIntent.putExtra(android.content.Intent.EXTRA_TEXT, message)
            // startActivity throws ActivityNotFoundException when no app can handle the intent;
            // catching it shows a snackbar instead of crashing the screen.
            try {
                startActivity(whatsappIntent)
            } catch (ex: android.content.ActivityNotFoundException) {
                showSnackbar("No Whatsapp Installed")
            }
        }

        // The back arrow and the question icon below both just finish this activity, returning to
        // whatever screen started it.
        val backid = findViewById<ImageView>(R.id.backid)
        backid.setOnClickListener { finish() }
        val quesnavi = findViewById<ImageView>(R.id.question_mk2)
        quesnavi.setOnClickListener {
            finish()
        }
        // Exact, case-sensitive string equality with no trimming: if answerWord is "ab", tapping
        // tiles "a" then "b" gives "ab" and shows Correct, while "b" then "a" gives "ba" and shows
        // Wrong.
        findViewById<RelativeLayout>(R.id.txtverify).setOnClickListener {
            if (typedInput == answerWord) {
                showSnackbar("Correct")
            } else {
                showSnackbar("Wrong")
            }
        }
        // dropLast(1) removes one UTF-16 character, not one tile, so a tile whose text is two
        // characters needs two taps to undo; the empty check skips a pointless view update.
        findViewById<TextView>(R.id.txtdelete).setOnClickListener {
            if (typedInput.isNotEmpty()) {
                typedInput = typedInput.dropLast(1)
                val inputTextView = findViewById<TextView>(R.id.edinput_value)
                inputTextView.text = typedInput
            }
        }
        // Long press clears the whole buffer; returning true consumes the event so the
        // single-character delete click does not also run on release.
        findViewById<TextView>(R.id.txtdelete).setOnLongClickListener {
            typedInput = ""
            val inputTextView = findViewById<TextView>(R.id.edinput_value)
            inputTextView.text = typedInput

            showSnackbar("Reset All")
            true
        }
        // Each tile looks itself up again at tap time, so it appends the text populateLetterViews
        // last put on it, not the text it had when the listener was attached.
        findViewById<TextView>(R.id.txtinput1).setOnClickListener { appendLetter((findViewById(R.id.txtinput1))) }
        findViewById<TextView>(R.id.txtinput2).setOnClickListener { appendLetter((findViewById(R.id.txtinput2))) }
        findViewById<TextView>(R.id.txtinput3).setOnClickListener { appendLetter((findViewById(R.id.txtinput3))) }
        findViewById<TextView>(R.id.txtinput4).setOnClickListener {
            appendLetter(
                (findViewById(R.id.txtinput4))
            )
        }
        findViewById<TextView>(R.id.txtinput5).setOnClickListener { appendLetter((findViewById(R.id.txtinput5))) }
        findViewById<TextView>(R.id.txtinput6).setOnClickListener { appendLetter((findViewById(R.id.txtinput6))) }
        findViewById<TextView>(R.id.txtinput7).setOnClickListener { appendLetter((findViewById(R.id.txtinput7))) }
        findViewById<TextView>(R.id.txtinput8).setOnClickListener { appendLetter((findViewById(R.id.txtinput8))) }
        findViewById<TextView>(R.id.txtinput9).setOnClickListener { appendLetter((findViewById(R.id.txtinput9))) }
        findViewById<TextView>(R.id.txtinput10).setOnClickListener {
            appendLetter(
                (findViewById(R.id.txtinput10))
            )
        }
        findViewById<TextView>(R.id.txtinput11).setOnClickListener {
            appendLetter(
                (findViewById(R.id.txtinput11))
            )
        }
        findViewById<TextView>(R.id.txtinput12).setOnClickListener {
            appendLetter(
                (findViewById(R.id.txtinput12))
            )
        }
    }
    /**
     * Shows the spinner, then runs the query and parsing on an io thread so the database read
     * stays off the main thread; every branch of the task hides the spinner again, and all view
     * changes go through runOnUiThread.
     */
    fun loadGameData() {
        // Called from onCreate on the main thread, so runOnUiThread runs this immediately rather
        // than posting it.
        runOnUiThread {
            findViewById<ProgressBar>(R.id.pb_webview).visibility = View.VISIBLE
        }
        // Runs on an io thread; it writes newGameData, hintValue, answerWord and randomIndex
        // directly, while view work is handed back to the main thread.
        val loadGameTask: () -> Unit = {
            val gameDataDao = GameDatabase.getInstance(application).gameDao
            newGameData = gameDataDao.getGames(category)
            if (newGameData.size != 0) {
                // Only the first returned record is used; any further rows for the category are
                // ignored.
                val listImage = newGameData[0].imagename
                hintValue = newGameData[0].hints
                val listWord = newGameData[0].letters
                answerWord = newGameData[0].answer
                // The spinner is hidden before the tiles are filled, since populateLetterViews is
                // posted separately below.
                runOnUiThread {
                    findViewById<ProgressBar>(R.id.pb_webview).visibility = View.GONE
                }

                // nextInt((3 - 1) + 1) returns 0, 1 or 2, and adding minCount shifts that to 1, 2
                // or 3.
                val rand = Random()
                randomIndex = rand.nextInt((maxCount - minCount) + 1) + minCount
                // Splitting on commas and trimming turns "a, b ,c" into ["a", "b", "c"]; a
                // trailing comma yields an extra empty piece that counts toward the size
                // populateLetterViews switches on.
                val listValues = listImage.split(",").map { it.trim() }
                val lstWords = listWord.split(",").map { it.trim() }
                // The tiles are views, so they must be set on the main thread; this is posted from
                // the io thread after the fields above are assigned.
                runOnUiThread {
                    populateLetterViews(lstWords)
                }

                val afterLoadTask: () -> Unit = {
                }
                // Run the task on the io scheduler and deliver on the main thread
                Single.fromCallable { afterLoadTask() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()

            } else {
                // With no records the spinner is hidden and nothing else changes: tiles keep their
                // text and answerWord keeps its previous value.
                runOnUiThread {
                    findViewById<ProgressBar>(R.id.pb_webview).visibility = View.GONE
                }
            }
        }
        // Run the load on the io scheduler and deliver on the main thread
        Single.fromCallable { loadGameTask() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * Places the pieces on the twelve tiles in a fixed pattern chosen by how many pieces there
     * are, and fills every other tile from the filler list so the board is full; a count outside 1
     * to 9 matches no branch and leaves all tiles as they were. Some fillers repeat across tiles,
     * so the same text can appear, and be appended, more than once.
     */
    fun populateLetterViews(lstValues: List<String>) {
        // Fixed filler list of fifteen comma-separated entries, indices 0 to 14; this method only
        // reads indices 0 to 9.
        val lstSplitValues = "ட,ம்,எ,ன்,கை,மே,சை,மா,நா,டு,போ,க்,கு,வ,ர".split(",").map { it.trim() }

        // Each branch sets all twelve tiles, so text from an earlier call never survives a new one
        // for counts 1 to 9.
        when (lstValues.size) {
            // One piece goes to tile 5; tiles 2 and 6 both get filler 1, and tiles 3, 7 and 12 all
            // get filler 2.
            1 -> {
                findViewById<TextView>(R.id.txtinput1).text = lstSplitValues[0].trim()
                findViewById<TextView>(R.id.txtinput6).text = lstSplitValues[1].trim()
                findViewById<TextView>(R.id.txtinput7).text = lstSplitValues[2].trim()

                findViewById<TextView>(R.id.txtinput5).text = lstValues[0].trim()
                findViewById<TextView>(R.id.txtinput2).text = lstSplitValues[1].trim()
                findViewById<TextView>(R.id.txtinput3).text = lstSplitValues[2].trim()

                findViewById<TextView>(R.id.txtinput4).text = lstSplitValues[9].trim()
                findViewById<TextView>(R.id.txtinput8).text = lstSplitValues[8].trim()
                findViewById<TextView>(R.id.txtinput9).text = lstSplitValues[3].trim()
                findViewById<TextView>(R.id.txtinput10).text = lstSplitValues[4].trim()
                findViewById<TextView>(R.id.txtinput11).text = lstSplitValues[5].trim()

                findViewById<TextView>(R.id.txtinput12).text = lstSplitValues[2].trim()


            }

            // Pieces go to tiles 1 and 6; the other ten tiles take fillers, with tiles 3, 7 and 12
            // sharing filler 2.
            2 -> {
                findViewById<TextView>(R.id.txtinput1).text = lstValues[0].trim()
                findViewById<TextView>(R.id.txtinput6).text = lstValues[1].trim()
                findViewById<TextView>(R.id.txtinput7).text = lstSplitValues[2].trim()

                findViewById<TextView>(R.id.txtinput5).text = lstSplitValues[0].trim()
                findViewById<TextView>(R.id.txtinput2).text = lstSplitValues[1].trim()
                findViewById<TextView>(R.id.txtinput3).text = lstSplitValues[2].trim()

                findViewById<TextView>(R.id.txtinput4).text = lstSplitValues[9].trim()
                findViewById<TextView>(R.id.txtinput8).text = lstSplitValues[8].trim()
                findViewById<TextView>(R.id.txtinput9).text = lstSplitValues[3].trim()
                findViewById<TextView>(R.id.txtinput10).text = lstSplitValues[4].trim()
                findViewById<TextView>(R.id.txtinput11).text = lstSplitValues[5].trim()

                findViewById<TextView>(R.id.txtinput12).text = lstSplitValues[2].trim()

            }

            // Pieces go to tiles 1, 6 and 12, so "a,b,c" puts a on tile 1, b on tile 6 and c on
            // tile 12; tiles 3 and 7 share filler 2.
            3 -> {
                findViewById<TextView>(R.id.txtinput1).text = lstValues[0].trim()
                findViewById<TextView>(R.id.txtinput6).text = lstValues[1].trim()
                findViewById<TextView>(R.id.txtinput7).text = lstSplitValues[2].trim()

                findViewById<TextView>(R.id.txtinput5).text = lstSplitValues[0].trim()
                findViewById<TextView>(R.id.txtinput2).text = lstSplitValues[1].trim()
                findViewById<TextView>(R.id.txtinput3).text = lstSplitValues[2].trim()

                findViewById<TextView>(R.id.txtinput4).text = lstSplitValues[9].trim()
                findViewById<TextView>(R.id.txtinput8).text = lstSplitValues[8].trim()
                findViewById<TextView>(R.id.txtinput9).text = lstSplitValues[3].trim()
                findViewById<TextView>(R.id.txtinput10).text = lstSplitValues[4].trim()
                findViewById<TextView>(R.id.txtinput11).text = lstSplitValues[5].trim()

                findViewById<TextView>(R.id.txtinput12).text = lstValues[2].trim()

            }

            // Pieces go to tiles 1, 3, 7 and 10; tiles 2 and 8 both get filler 8.
            4 -> {
                findViewById<TextView>(R.id.txtinput1).text = lstValues[0].trim()
                findViewById<TextView>(R.id.txtinput3).text = lstValues[1].trim()
                findViewById<TextView>(R.id.txtinput5).text = lstSplitValues[2].trim()

                findViewById<TextView>(R.id.txtinput9).text = lstSplitValues[3].trim()

                findViewById<TextView>(R.id.txtinput4).text = lstSplitValues[9].trim()
                findViewById<TextView>(R.id.txtinput8).text = lstSplitValues[8].trim()
                findViewById<TextView>(R.id.txtinput2).text = lstSplitValues[8].trim()
                findViewById<TextView>(R.id.txtinput6).text = lstSplitValues[6].trim()
                findViewById<TextView>(R.id.txtinput7).text = lstValues[2].trim()

                findViewById<TextView>(R.id.txtinput10).text = lstValues[3].trim()


                findViewById<TextView>(R.id.txtinput11).text = lstSplitValues[5].trim()
                findViewById<TextView>(R.id.txtinput12).text = lstSplitValues[7].trim()

            }

            // Pieces go to tiles 1, 6, 3, 7 and 9 in that order; tiles 11 and 12 both get filler
            // 5.
            5 -> {
                findViewById<TextView>(R.id.txtinput1).text = lstValues[0].trim()
                findViewById<TextView>(R.id.txtinput6).text = lstValues[1].trim()
                findViewById<TextView>(R.id.txtinput3).text = lstValues[2].trim()
                findViewById<TextView>(R.id.txtinput7).text = lstValues[3].trim()
                findViewById<TextView>(R.id.txtinput9).text = lstValues[4].trim()

                findViewById<TextView>(R.id.txtinput4).text = lstSplitValues[9].trim()
                findViewById<TextView>(R.id.txtinput8).text = lstSplitValues[8].trim()
                findViewById<TextView>(R.id.txtinput5).text = lstSplitValues[0].trim()
                findViewById<TextView>(R.id.txtinput2).text = lstSplitValues[1].trim()
                findViewById<TextView>(R.id.txtinput10).text = lstSplitValues[4].trim()

                findViewById<TextView>(R.id.txtinput11).text = lstSplitValues[5].trim()
                findViewById<TextView>(R.id.txtinput12).text = lstSplitValues[5].trim()

            }

            // Pieces go to tiles 1, 2, 3, 7, 9 and 10; tiles 8 and 11 both get filler 8.
            6 -> {
                findViewById<TextView>(R.id.txtinput1).text = lstValues[0].trim()
                findViewById<TextView>(R.id.txtinput2).text = lstValues[1].trim()
                findViewById<TextView>(R.id.txtinput3).text = lstValues[2].trim()
                findViewById<TextView>(R.id.txtinput7).text = lstValues[3].trim()
                findViewById<TextView>(R.id.txtinput9).text = lstValues[4].trim()
                findViewById<TextView>(R.id.txtinput10).text = lstValues[5].trim()

                findViewById<TextView>(R.id.txtinput4).text = lstSplitValues[9].trim()
                findViewById<TextView>(R.id.txtinput8).text = lstSplitValues[8].trim()
                findViewById<TextView>(R.id.txtinput12).text = lstSplitValues[5].trim()

                findViewById<TextView>(R.id.txtinput5).text = lstSplitValues[0].trim()
                findViewById<TextView>(R.id.txtinput6).text = lstSplitValues[3].trim()

                findViewById<TextView>(R.id.txtinput11).text = lstSplitValues[8].trim()


            }

            // Pieces go to tiles 1, 3, 6, 7, 9, 10 and 2 in that order; tiles 11 and 12 both get
            // filler 6.
            7 -> {
                findViewById<TextView>(R.id.txtinput1).text = lstValues[0].trim()
                findViewById<TextView>(R.id.txtinput3).text = lstValues[1].trim()
                findViewById<TextView>(R.id.txtinput6).text = lstValues[2].trim()
                findViewById<TextView>(R.id.txtinput7).text = lstValues[3].trim()
                findViewById<TextView>(R.id.txtinput9).text = lstValues[4].trim()
                findViewById<TextView>(R.id.txtinput10).text = lstValues[5].trim()
                findViewById<TextView>(R.id.txtinput2).text = lstValues[6].trim()

                findViewById<TextView>(R.id.txtinput4).text = lstSplitValues[9].trim()
                findViewById<TextView>(R.id.txtinput8).text = lstSplitValues[8].trim()
                findViewById<TextView>(R.id.txtinput12).text = lstSplitValues[6].trim()

                findViewById<TextView>(R.id.txtinput5).text = lstSplitValues[4].trim()
                findViewById<TextView>(R.id.txtinput11).text = lstSplitValues[6].trim()


            }

            // Pieces 0 to 7 go to tiles 2, 6, 7, 9, 10, 3, 11 and 1 in that order; the four
            // remaining tiles take four different fillers.
            8 -> {
                findViewById<TextView>(R.id.txtinput2).text = lstValues[0].trim()
                findViewById<TextView>(R.id.txtinput6).text = lstValues[1].trim()
                findViewById<TextView>(R.id.txtinput7).text = lstValues[2].trim()
                findViewById<TextView>(R.id.txtinput9).text = lstValues[3].trim()
                findViewById<TextView>(R.id.txtinput10).text = lstValues[4].trim()
                findViewById<TextView>(R.id.txtinput3).text = lstValues[5].trim()
                findViewById<TextView>(R.id.txtinput11).text = lstValues[6].trim()
                findViewById<TextView>(R.id.txtinput1).text = lstValues[7].trim()

                findViewById<TextView>(R.id.txtinput4).text = lstSplitValues[9].trim()
                findViewById<TextView>(R.id.txtinput8).text = lstSplitValues[8].trim()
                findViewById<TextView>(R.id.txtinput12).text = lstSplitValues[6].trim()

                findViewById<TextView>(R.id.txtinput5).text = lstSplitValues[3].trim()

            }

            // Pieces 0 to 5 go to tiles 1, 2, 7, 9, 10 and 11; tiles 3, 5 and 6 take fillers 2, 0
            // and 1.
            9 -> {
                findViewById<TextView>(R.id.txtinput7).text = lstValues[2].trim()
                findViewById<TextView>(R.id.txtinput9).text = lstValues[3].trim()
                findViewById<TextView>(R.id.txtinput1).text = lstValues[0].trim()
                findViewById<TextView>(R.id.txtinput10).text = lstValues[4].trim()
                findViewById<TextView>(R.id.txtinput11).text = lstValues[5].trim()
                findViewById<TextView>(R.id.txtinput2).text = lstValues[1].trim()

                findViewById<TextView>(R.id.txtinput3).text = lstSplitValues[2].trim()
                findViewById<TextView>(R.id.txtinput5).text = lstSplitValues[0].trim()
                findViewById<TextView>(R.id.txtinput6).text = lstSplitValues[1].trim()

                // In the nine-piece layout, tiles 4, 8 and 12 carry pieces 6, 7 and 8, so every
                // piece appears once.
                findViewById<TextView>(R.id.txtinput4).text = lstValues[6].trim()
                findViewById<TextView>(R.id.txtinput8).text = lstValues[7].trim()
                findViewById<TextView>(R.id.txtinput12).text = lstValues[8].trim()
            }
        }
    }


    /**
     * Same approach as populateLetterViews but limited to tiles 1 to 8 and counts 1 to 8: tiles 9
     * to 12 are never touched, and any other count leaves the board unchanged.
     */
    fun populateLetterViewsAlt(lstValues: List<String>) {
        val lstSplitValues = "ட,ம்,எ,ன்,கை,மே,சை,மா,நா,டு,போ,க்,கு,வ,ர".split(",").map { it.trim() }
        when (lstValues.size) {
            // Unlike the twelve-tile version, the single piece goes to tile 1; the other seven
            // tiles take fillers.
            1 -> {
                findViewById<TextView>(R.id.txtinput1).text = lstValues[0].trim()
                findViewById<TextView>(R.id.txtinput7).text = lstSplitValues[7].trim()
                findViewById<TextView>(R.id.txtinput6).text = lstSplitValues[5].trim()

                findViewById<TextView>(R.id.txtinput5).text = lstSplitValues[0].trim()
                findViewById<TextView>(R.id.txtinput2).text = lstSplitValues[1].trim()
                findViewById<TextView>(R.id.txtinput3).text = lstSplitValues[2].trim()

                findViewById<TextView>(R.id.txtinput4).text = lstSplitValues[3].trim()
                findViewById<TextView>(R.id.txtinput8).text = lstSplitValues[4].trim()

            }

            // Pieces go to tiles 1 and 6; the remaining six tiles take six different fillers.
            2 -> {
                findViewById<TextView>(R.id.txtinput1).text = lstValues[0].trim()
                findViewById<TextView>(R.id.txtinput6).text = lstValues[1].trim()

                findViewById<TextView>(R.id.txtinput7).text = lstSplitValues[5].trim()
                findViewById<TextView>(R.id.txtinput5).text = lstSplitValues[0].trim()
                findViewById<TextView>(R.id.txtinput2).text = lstSplitValues[1].trim()
                findViewById<TextView>(R.id.txtinput3).text = lstSplitValues[2].trim()

                findViewById<TextView>(R.id.txtinput4).text = lstSplitValues[3].trim()
                findViewById<TextView>(R.id.txtinput8).text = lstSplitValues[4].trim()


            }

            // Pieces go to tiles 1, 7 and 6 in that order; tiles 5, 2, 3, 4 and 8 take fillers 0
            // to 4.
            3 -> {
                findViewById<TextView>(R.id.txtinput1).text = lstValues[0].trim()
                findViewById<TextView>(R.id.txtinput7).text = lstValues[1].trim()
                findViewById<TextView>(R.id.txtinput6).text = lstValues[2].trim()

                findViewById<TextView>(R.id.txtinput5).text = lstSplitValues[0].trim()
                findViewById<TextView>(R.id.txtinput2).text = lstSplitValues[1].trim()
                findViewById<TextView>(R.id.txtinput3).text = lstSplitValues[2].trim()
                findViewById<TextView>(R.id.txtinput4).text = lstSplitValues[3].trim()
                findViewById<TextView>(R.id.txtinput8).text = lstSplitValues[4].trim()


            }

            // Pieces go to tiles 1, 3, 7 and 4; tiles 2, 6, 5 and 8 take fillers.
            4 -> {
                findViewById<TextView>(R.id.txtinput1).text = lstValues[0].trim()
                findViewById<TextView>(R.id.txtinput3).text = lstValues[1].trim()
                findViewById<TextView>(R.id.txtinput7).text = lstValues[2].trim()
                findViewById<TextView>(R.id.txtinput4).text = lstValues[3].trim()

                findViewById<TextView>(R.id.txtinput2).text = lstSplitValues[3].trim()
                findViewById<TextView>(R.id.txtinput6).text = lstSplitValues[6].trim()

                findViewById<TextView>(R.id.txtinput5).text = lstSplitValues[2].trim()
                findViewById<TextView>(R.id.txtinput8).text = lstSplitValues[5].trim()


            }

            // Pieces go to tiles 1, 6, 3, 7 and 2; tiles 4, 5 and 8 take fillers 1, 0 and 3.
            5 -> {
                findViewById<TextView>(R.id.txtinput1).text = lstValues[0].trim()
                findViewById<TextView>(R.id.txtinput6).text = lstValues[1].trim()
                findViewById<TextView>(R.id.txtinput3).text = lstValues[2].trim()
                findViewById<TextView>(R.id.txtinput7).text = lstValues[3].trim()
                findViewById<TextView>(R.id.txtinput2).text = lstValues[4].trim()

                findViewById<TextView>(R.id.txtinput4).text = lstSplitValues[1].trim()
                findViewById<TextView>(R.id.txtinput5).text = lstSplitValues[0].trim()
                findViewById<TextView>(R.id.txtinput8).text = lstSplitValues[3].trim()

            }

            // Pieces go to tiles 1, 2, 3, 7, 4 and 8; only tiles 5 and 6 take fillers.
            6 -> {
                findViewById<TextView>(R.id.txtinput1).text = lstValues[0].trim()
                findViewById<TextView>(R.id.txtinput2).text = lstValues[1].trim()
                findViewById<TextView>(R.id.txtinput3).text = lstValues[2].trim()
                findViewById<TextView>(R.id.txtinput7).text = lstValues[3].trim()
                findViewById<TextView>(R.id.txtinput4).text = lstValues[4].trim()
                findViewById<TextView>(R.id.txtinput8).text = lstValues[5].trim()

                findViewById<TextView>(R.id.txtinput5).text = lstSplitValues[0].trim()
                findViewById<TextView>(R.id.txtinput6).text = lstSplitValues[3].trim()

            }

            // Seven pieces leave only tile 5 for a filler.
            7 -> {
                findViewById<TextView>(R.id.txtinput1).text = lstValues[0].trim()
                findViewById<TextView>(R.id.txtinput3).text = lstValues[1].trim()
                findViewById<TextView>(R.id.txtinput6).text = lstValues[2].trim()
                findViewById<TextView>(R.id.txtinput7).text = lstValues[3].trim()
                findViewById<TextView>(R.id.txtinput4).text = lstValues[4].trim()
                findViewById<TextView>(R.id.txtinput8).text = lstValues[5].trim()
                findViewById<TextView>(R.id.txtinput2).text = lstValues[6].trim()

                findViewById<TextView>(R.id.txtinput5).text = lstSplitValues[4].trim()

            }

            // Tile 5 takes filler 3; the other seven tiles take pieces.
            8 -> {
                findViewById<TextView>(R.id.txtinput2).text = lstValues[0].trim()
                findViewById<TextView>(R.id.txtinput6).text = lstValues[1].trim()
                findViewById<TextView>(R.id.txtinput7).text = lstValues[2].trim()
                findViewById<TextView>(R.id.txtinput4).text = lstValues[3].trim()
                findViewById<TextView>(R.id.txtinput8).text = lstValues[4].trim()
                findViewById<TextView>(R.id.txtinput3).text = lstValues[5].trim()
                findViewById<TextView>(R.id.txtinput1).text = lstValues[7].trim()

                findViewById<TextView>(R.id.txtinput5).text = lstSplitValues[3].trim()

            }

        }
    }

    /**
     * Replaces the buffer without touching edinput_value, so the field keeps showing the old text
     * until the next append or delete rewrites it.
     */
    fun setTypedInput(typedInput: String) {
        this.typedInput = typedInput
    }


    /**
     * Appends the tile's current text as is, so a tile holding several characters adds all of
     * them, then rewrites the whole buffer into the input field.
     */
    fun appendLetter(textView: TextView) {
        typedInput += textView.text.toString()
        val inputTextView = findViewById<TextView>(R.id.edinput_value)
        inputTextView.text = typedInput
    }

    /**
     * Anchors the snackbar to the content root and changes its layout gravity to TOP, so messages
     * such as Correct and Wrong appear at the top of the screen instead of the bottom, for the
     * LENGTH_LONG duration.
     */
    fun showSnackbar(message: String) {
        val rootView = findViewById<View>(android.R.id.content)
        val snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG)
        val snackbarView = snackbar.view
        val layoutParams = (snackbarView.layoutParams as FrameLayout.LayoutParams).apply {
            gravity = Gravity.TOP
        }
        snackbarView.layoutParams = layoutParams
        snackbar.show()
    }

}
