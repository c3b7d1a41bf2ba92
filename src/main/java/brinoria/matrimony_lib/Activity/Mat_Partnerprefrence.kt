/*
 * Edits partner preferences for the user whose id is stored under user_id in shared preferences.
 * Each preference is a TextView whose text is the shown name and whose tag is the chosen id or
 * bracketed id list, backed by one row per user in the local partnerTable of the "matrimony"
 * SQLite database. onCreate binds the views and calls loadPartnerPrefs, which fills them from that
 * row; when no row exists, savePartnerPrefs inserts a default row and loads again. Tapping a field
 * goes through onClick to fetchFilterOptions, which clears the shared option lists, seeds a
 * leading catch-all row and requests options; the two search watchers then filter those same
 * lists. syncPartnerPrefs sends the tags to the server and, only after a success reply, writes
 * texts and tags back into the local row.
 */
package brinoria.matrimony_lib.Activity

import android.app.ProgressDialog
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import ax.AgeRangeCallback
import ax.DialogDismissListener
import ax.FilterItemClickListener
import ax.OptionItemClickListener
import ax.ResetConfirmListener
import ax.ScopeUpdateScope
import api.ApiService
import dx.FilterResponse
import network.ApiClient
import app.toast.MaterialToast
import iw.NavigationClickListener
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import brinoria.matrimony_lib.imagepicker.SeekBarRangedView
import zv.PartnerNextListener
import zv.SaveClickListener
import brinoria.matrimony_lib.Mat_SharedPreference
import brinoria.matrimony_lib.MatrimonyUtils
import brinoria.matrimony_lib.R

/**
 * Screen for partner preferences; it is its own click listener for the nine preference fields,
 * which onClick tells apart by comparing the tapped view with findViewById results.
 */
class Mat_Partnerprefrence : AppCompatActivity(), View.OnClickListener {

    lateinit var toolbar: Toolbar
    lateinit var drawer: DrawerLayout
    lateinit var firstLayout: RelativeLayout
    lateinit var secondLayout: RelativeLayout
    lateinit var thirdLayout: RelativeLayout
    lateinit var listView: ListView
    lateinit var listView1: ListView
    lateinit var searchBar: EditText
    lateinit var searchBar1: EditText
    /**
     * Option names loaded for the open drawer list; index i lines up with dataId[i] and
     * listIds[i], and the search watchers read listIds by the same index, so that list must be at
     * least as long as this one.
     */
    lateinit var dataList: ArrayList<String>
    /**
     * Option ids as strings, parallel to dataList; index 0 holds "0" when fetchFilterOptions seeds
     * a catch-all row, so dataId.size - 1 is then the number of real options.
     */
    lateinit var dataId: ArrayList<String>
    lateinit var dataAdapter: ArrayAdapter<String>
    /**
     * Ids of the rows visible after the last search, in display order: filteredIds[i] is the id of
     * list row i, so a position in a filtered list maps back to an id.
     */
    val filteredIds = ArrayList<Int>()
    /**
     * Ids ticked in the multiple-choice list; the searchBar1 watcher uses it to restore ticks
     * after each refilter, and 0 stands for the catch-all row.
     */
    val checkedIds = ArrayList<Int>()
    /**
     * Ids of every loaded option, parallel to dataList; unlike filteredIds it is not narrowed by
     * searching.
     */
    val listIds = ArrayList<Int>()
    /**
     * The field view tapped last; onClick sets it before anything else so fetchFilterOptions can
     * disable it and the searchBar1 watcher can tell country and state from the other fields.
     */
    lateinit var view_view: View
    lateinit var valueValue: String
    lateinit var skipTxt: TextView
    var database: SQLiteDatabase? = null
    lateinit var preCountry: TextView
    lateinit var preState: TextView
    lateinit var preDistrict: TextView
    lateinit var preDhosam: TextView
    lateinit var ageFrom: TextView
    lateinit var ageTo: TextView
    lateinit var disabilityTxt: TextView
    lateinit var maritalStatusTxt: TextView
    lateinit var havingDosamTxt: TextView
    lateinit var educationTxt: TextView
    /**
     * Helper for per-user string and int preferences; created in onCreate before loadPartnerPrefs,
     * which dereferences it with !!.
     */
    var sessionPrefs: Mat_SharedPreference? = null
    lateinit var employedTxt: TextView
    lateinit var naviTitleOne: TextView
    lateinit var okFilter: TextView
    lateinit var txtDone: TextView
    var pendingValue: String? = null
    /**
     * Local table holding one partner-preference row per user, keyed by the ID column set to the
     * stored user_id.
     */
    val tableName = "partnerTable"
    /**
     * Launch extra; any value other than "edit" makes leaving this screen also finish the
     * Mat_Registration_New instance. A missing extra becomes the text "null" through
     * String.valueOf, which also counts as not "edit".
     */
    lateinit var via: String
    /**
     * Launch extra; the value "no" hides the skip link.
     */
    lateinit var show: String


    lateinit var noMatch: LinearLayout
    lateinit var noMatch1: LinearLayout
    lateinit var lineExtra: LinearLayout
    lateinit var lineExtra1: LinearLayout
    lateinit var lineDhosam: LinearLayout
    /**
     * Age range control; loadPartnerPrefs gives it the primary colour and an AgeRangeCallback
     * bound to this activity whenever it finds a stored row.
     */
    var rangeBar: SeekBarRangedView? = null
    lateinit var lineDistrict: LinearLayout
    lateinit var lineState: LinearLayout
    lateinit var lineDoshamOne: LinearLayout




    // Loads the options of one filter from the server into the drawer list
    fun fetchFilterOptions(flag: Int, apiAction: String, listIdVale: String) {
        // The device counts as online only when the active network has Wi-Fi or cellular
        // transport; with no active network getNetworkCapabilities returns null and the offline
        // toast is shown instead of a request.
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
        ) {
            // Non-cancelable, so the user cannot dismiss it while the options load.
            val progressDialog = ProgressDialog(this)
            progressDialog.setCancelable(false)
            progressDialog.setMessage(resources.getString(R.string.loading))
            progressDialog.show()
            // Blocks a second tap on the same field while the request runs; view_view must already
            // be set, which onClick does first.
            view_view.isClickable = false
            (dataList as ArrayList<*>).clear()
            (dataId as ArrayList<*>).clear()
            // All five shared lists are emptied together so their indexes stay parallel for the
            // new option set.
            filteredIds.clear()
            listIds.clear()
            checkedIds.clear()
            // Flag 0 (DEFAULT_FILTER) puts an "Any" row with id 0 first and flag 1 a "Doesn`t
            // Matter" row; any other flag adds no leading row. onClick passes 1 for marital
            // status, disability and having dosham, and 0 for the rest.
            when (flag) {
                DEFAULT_FILTER -> {
                    dataList.add("Any")
                    filteredIds.add(0)
                    listIds.add(0)
                    dataId.add("0")
                }
                1->{
                    dataList.add("Doesn`t Matter")
                    filteredIds.add(0)
                    listIds.add(0)
                    dataId.add("0")
                }
            }
            val api = ApiClient.getAuthClient().create(ApiService::class.java)
            val params = HashMap<String, String>()
            params["action"] = apiAction
            // The empty-string prefix turns a null user_id into the text "null" rather than a null
            // map value.
            params["user_id"] = "" + sessionPrefs!!.getString(this, "user_id")
            // Districts are requested within the chosen state: a bracketed tag such as "[3, 7]" is
            // sent as "3,7", a plain tag as is, and no tag as an empty stateid.
            if (apiAction == "district") {
                if (preState!!.tag != null) {
                    if(preState!!.tag.toString().contains("[")){
                        params["stateid"] = ValueCleaner.stripBrackets(preState!!.tag.toString())

                    }
                    else
                    params["stateid"] = "" + preState!!.tag
                } else {
                   params["stateid"] = ""
                }
            }

            // The reply is handled by ScopeUpdateScope, which receives the action name, this
            // activity and the loading dialog.
            api.fetch(MatrimonyUtils.baseUrl, params).enqueue(ScopeUpdateScope(apiAction, this, progressDialog))
        } else {
            MaterialToast.makeDefaultToast(this, getString(R.string.internet_toast)).show()
        }
    }



    /**
     * Copies the user's stored row into the preference views: for each field an empty id shows the
     * any or does-not-matter text with an empty tag, and any other value copies the stored name
     * into the text and the stored id into the tag. When the user has no row yet it calls
     * savePartnerPrefs, which inserts defaults and calls back here once.
     */
    fun loadPartnerPrefs() {
        val user_id = sessionPrefs!!.getString(this, "user_id")
        val c = database!!.rawQuery(
            "select * from " + tableName + " where ID='" + user_id + "'",
            null
        )
        println("value------ " + c.count)
        if (c.count != 0) {
            c.moveToFirst()
            // Example: qualification_grouping_id "" shows the any text, while "[2, 5]" keeps that
            // list text as the tag for syncPartnerPrefs to strip later.
            if (c.getString(c.getColumnIndexOrThrow("qualification_grouping_id")) == "") {
                educationTxt!!.text = resources.getString(R.string.any);
                educationTxt!!.tag = "";
            } else {
                educationTxt!!.text = c.getString(c.getColumnIndexOrThrow("qualification_grouping_name"));
                educationTxt!!.tag = c.getString(c.getColumnIndexOrThrow("qualification_grouping_id"));
            }

            if (c.getString(c.getColumnIndexOrThrow("employed_in_id")) == "") {
                employedTxt!!.text = resources.getString(R.string.any);
                employedTxt!!.tag = "";
            } else {
                employedTxt!!.text = c.getString(c.getColumnIndexOrThrow("employed_in_name"));
                employedTxt!!.tag = c.getString(c.getColumnIndexOrThrow("employed_in_id"));
            }

            if (c.getString(c.getColumnIndexOrThrow("marital_status_id")) == "") {
                maritalStatusTxt!!.text = resources.getString(R.string.does_not_matter);
                maritalStatusTxt!!.tag = "";
            } else {
                maritalStatusTxt!!.text = c.getString(c.getColumnIndexOrThrow("marital_status_name"));
                maritalStatusTxt!!.tag = c.getString(c.getColumnIndexOrThrow("marital_status_id"));
            }

            if (c.getString(c.getColumnIndexOrThrow("disability_id")) == "") {
                disabilityTxt!!.text = resources.getString(R.string.does_not_matter);
                disabilityTxt!!.tag = "";
            } else {
                disabilityTxt!!.text = c.getString(c.getColumnIndexOrThrow("disability_name"));
                disabilityTxt!!.tag = c.getString(c.getColumnIndexOrThrow("disability_id"));
            }

            // The dosham rows depend on the user's own profile row: they are shown only when its
            // religion_id is "1", hidden for any other value, and left untouched when there is no
            // profile row.
            val cursor =  database!!.rawQuery("select * from profile where userid='" +sessionPrefs!!.getString(this, "user_id") + "'",null)
            if (cursor.count != 0) {
                cursor.moveToFirst()
                if (cursor.getString(cursor.getColumnIndexOrThrow("religion_id")) == "1"){
                    if (c.getString(c.getColumnIndexOrThrow("having_dosham_id")) == "") {
                        havingDosamTxt!!.text = resources.getString(R.string.does_not_matter);
                        havingDosamTxt!!.tag = "";
                    } else {
                        havingDosamTxt!!.text = c.getString(c.getColumnIndexOrThrow("having_dosham_name"));
                        havingDosamTxt!!.tag = c.getString(c.getColumnIndexOrThrow("having_dosham_id"));
                    }
                    lineDhosam!!.visibility = View.VISIBLE;
                    // The second dosham row opens only when the stored having-dosham id text
                    // contains "2", for example "2" or "[1, 2]"; an empty dosham id then shows the
                    // any text.
                    if (c.getString(c.getColumnIndexOrThrow("having_dosham_id")) != null && (c.getString(c.getColumnIndexOrThrow("having_dosham_id")).contains("2") || c.getString(c.getColumnIndexOrThrow("having_dosham_id")).contains(" 2"))) {
                        lineDoshamOne!!.visibility = View.VISIBLE;
                        if (c.getString(c.getColumnIndexOrThrow("dosham_id")) != null && c.getString(c.getColumnIndexOrThrow("dosham_id")) == "") {
                            preDhosam!!.text = resources.getString(R.string.any);
                            preDhosam!!.tag = "";
                        } else {
                            preDhosam!!.text = c.getString(c.getColumnIndexOrThrow("dosham_name"));
                            preDhosam!!.tag = c.getString(c.getColumnIndexOrThrow("dosham_id"));
                        }
                    } else {
                        lineDoshamOne!!.visibility = View.GONE;
                    }
                } else {
                    lineDhosam!!.visibility = View.GONE;
                }
            }
            cursor.close();

            // Country id "" or "0" means any country, and then the state and district rows are
            // shown; with a real id they stay visible only for "1". Example: country_id "1" shows
            // both rows, "5" hides them.
            if ((c.getString(c.getColumnIndexOrThrow("country_id")) != null && c.getString(c.getColumnIndexOrThrow("country_id")).isNullOrEmpty()) || c.getString(c.getColumnIndexOrThrow("country_id")) == "0") {
                preCountry!!.text = resources.getString(R.string.any)
                preCountry!!.tag = "";
                lineDistrict!!.visibility = View.VISIBLE;
                lineState!!.visibility = View.VISIBLE;
            } else {
                preCountry!!.text = c.getString(c.getColumnIndexOrThrow("country_name"));
                preCountry!!.tag = c.getString(c.getColumnIndexOrThrow("country_id"));
                if (preCountry!!.tag != null && (preCountry!!.tag.toString() == "0" || preCountry!!.tag.toString() == "1" || preCountry!!.tag.toString() == "")) {
                    lineState!!.visibility = View.VISIBLE;
                    lineDistrict!!.visibility = View.VISIBLE;
                } else {
                    lineState!!.visibility = View.GONE;
                    lineDistrict!!.visibility = View.GONE;
                }
            }

            // State id "" or "0" both show the any text with an empty tag, so fetchFilterOptions
            // then sends an empty stateid for districts.
            if ((c.getString(c.getColumnIndexOrThrow("state_id")) != null && c.getString(c.getColumnIndexOrThrow("state_id")).isNullOrEmpty()) || c.getString(c.getColumnIndexOrThrow("state_id")) == "0") {
                preState!!.text = resources.getString(R.string.any);
                preState!!.tag = "";
            } else {
                preState!!.text = c.getString(c.getColumnIndexOrThrow("state_name"));
                preState!!.tag = c.getString(c.getColumnIndexOrThrow("state_id"));
            }

            if (c.getString(c.getColumnIndexOrThrow("district_id")) == "") {
                preDistrict!!.text = resources.getString(R.string.any);
                preDistrict!!.tag = "";
            } else {
                preDistrict!!.text = c.getString(c.getColumnIndexOrThrow("district_name"));
                preDistrict!!.tag = c.getString(c.getColumnIndexOrThrow("district_id"));
            }

            // Range bar setup sits in the found-row branch; for a new user the nested load after
            // the default insert reaches it.
            rangeBar!!.setProgressColor(ContextCompat.getColor(this, R.color.colorPrimary_matri));
            rangeBar!!.setActionCallback( AgeRangeCallback(this))

        } else {
            println("value------ 22")
            // No row yet: savePartnerPrefs inserts a default row and reloads, so the views are
            // filled by that nested call.
            savePartnerPrefs(this)

        }
        // Closed after the nested call returns; the nested call opens and closes its own cursor.
        c.close()

    }

    /**
     * Writes the default preferences for the user: every id becomes "" and every name the any or
     * does-not-matter text. With an existing row it overwrites the row, reloads the views, sets
     * the reload flags and pushes the defaults to the server; without a row it inserts one keyed
     * by user_id and reloads.
     */
    fun savePartnerPrefs(context: Context) {
        val user_id = sessionPrefs!!.getString(this@Mat_Partnerprefrence, "user_id")
        val c = database!!.rawQuery(
            "select * from " + tableName + " where ID='" + user_id + "'", null
        )
        // use closes the cursor even when a step below throws; only its count is read.
        c.use {

            val values = ContentValues()
            values.put("marital_status_name", resources.getString(R.string.does_not_matter))
            values.put("marital_status_id", "")
            values.put("disability_name", resources.getString(R.string.does_not_matter))
            values.put("disability_id", "")
            values.put("having_dosham_name", resources.getString(R.string.does_not_matter))
            values.put("having_dosham_id", "")
            values.put("qualification_grouping_name", resources.getString(R.string.any))
            values.put("qualification_grouping_id", "")
            values.put("employed_in_name", resources.getString(R.string.any))
            values.put("employed_in_id", "")

            // These four names are fixed "Any" strings, not the localized any resource used for
            // the fields above.
            values.put("country_name", "Any")
            values.put("country_id", "")
            values.put("state_name", "Any")
            values.put("state_id", "")
            values.put("district_name", "Any")
            values.put("district_id", "")
            values.put("dosham_name", "Any")
            values.put("dosham_id", "")

            if (c.count != 0) {
                println("value------ 33")

                // The values overwrite every preference column but leave the count column as it
                // was.
                database!!.update(
                    "" + tableName, values,
                    "ID ="
                            + sessionPrefs!!.getString(context, "user_id"), null
                )
                // Reloads before syncing because syncPartnerPrefs reads the view tags, which now
                // hold the reset empty values.
                loadPartnerPrefs()

                MaterialToast.makeDefaultToast(this@Mat_Partnerprefrence, resources.getString(
                    R.string.partner_success)).show()
                // Sets load to 0 and profile_reload_main to "yes", the same flags the sync success
                // path sets.
                sessionPrefs!!.putInt(this@Mat_Partnerprefrence, "load", 0)
                sessionPrefs!!.putString(this@Mat_Partnerprefrence, "profile_reload_main", "yes")

                // Sends the reset to the server; "no" keeps this screen open after the success
                // reply.
                syncPartnerPrefs("no")
            } else {
                println("value------ 44")
                values.put("ID", sessionPrefs!!.getString(context, "user_id"))
                database!!.insert(tableName, null, values)
                // After the insert this reload finds the row, so it does not call back into
                // savePartnerPrefs.
                loadPartnerPrefs()
            }


            // Matches are refreshed only when the first cached profile exists, has account status
            // "active" and ispartner "1"; the isEmpty check runs before any get(0).
            if (!Mat_Match_List_New.profileItems.isEmpty() && Mat_Match_List_New.profileItems.get(0).getAcStatus() != null && Mat_Match_List_New.profileItems.get(0).getAcStatus().equals("active") && Mat_Match_List_New.profileItems.get(0).getIspartner() != null && Mat_Match_List_New.profileItems.get(0).getIspartner().equals("1")) {
                Mat_Match_List_New.refreshMatches(this@Mat_Partnerprefrence)
            }
        }
    }

    /**
     * Records the tapped view, then loads that field's options and sets the drawer title; taps on
     * other views only update view_view.
     */
    override fun onClick(v: View) {
        view_view = v
        if (v === findViewById<View>(R.id.marital_status_txt)) {
            fetchFilterOptions(1, "marital_status", "marital_status_id")
            naviTitleOne.setText(R.string.maritial_status)

        } else if (v === findViewById<View>(R.id.disability_txt)) {
            fetchFilterOptions(1, "disability", "disability_id")
            naviTitleOne.setText(R.string.disability)


        } else if (v === findViewById<View>(R.id.education_txt)) {
            fetchFilterOptions(0, "qualification_grouping", "qualification_grouping_id")
            naviTitleOne.setText(R.string.education)


        } else if (v === findViewById<View>(R.id.employed_txt)) {
            fetchFilterOptions(0, "employed_in", "employed_in_id")
            naviTitleOne.setText(R.string.employed)


        } else if (v === findViewById<View>(R.id.having_dosam_txt)) {
            fetchFilterOptions(1, "having_dosham_filter", "having_dosham_id")
            naviTitleOne.setText(R.string.dhosam)

        } else if (v === findViewById<View>(R.id.pref_country)) {
            fetchFilterOptions(0, "country", "country_id")
            naviTitleOne.setText(R.string.country)
        } else if (v === findViewById<View>(R.id.pre_state)) {
            fetchFilterOptions(0, "state", "state_id")
            naviTitleOne.setText(R.string.state)
        } else if (v === findViewById<View>(R.id.pre_district)) {
            // District options are requested with "city_id" as the third argument, while the
            // stored columns are district_name and district_id.
            fetchFilterOptions(0, "district", "city_id")
            naviTitleOne.setText(R.string.district)
        }
        else if (v === findViewById<View>(R.id.dosam_txt)) {
            fetchFilterOptions(0, "dosham", "dosham_id")
            naviTitleOne.setText(R.string.dhosam)
            // Hides the top search bar for the dosham list; no other branch here changes its
            // visibility.
            searchBar.visibility = View.GONE

        }
    }

    /**
     * Sets up the screen; loadPartnerPrefs runs only after every view it writes, sessionPrefs and
     * database are assigned, since it dereferences them directly.
     */
    override fun onCreate( savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        MatrimonyUtils.setupActivity(this)
        setContentView(R.layout.mat_partner)
        toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        toolbar.title = resources.getString(R.string.partner_pref)
        setSupportActionBar(toolbar)
        val ab_main = supportActionBar
        ab_main!!.setDisplayHomeAsUpEnabled(true)
        // Opens or creates the private "matrimony" database used by loadPartnerPrefs,
        // savePartnerPrefs and syncPartnerPrefs.
        database = openOrCreateDatabase("matrimony", MODE_PRIVATE, null)
        sessionPrefs = Mat_SharedPreference()


        val bundle = intent.extras
        if (bundle != null) {

            via = java.lang.String.valueOf(bundle.getString("via"))
            show = java.lang.String.valueOf(bundle.getString("show"))

        }


        lineDhosam = findViewById<View>(R.id.line_dhosam) as LinearLayout
        rangeBar = findViewById(R.id.range_bar)

        txtDone = findViewById(R.id.txt_done)
        okFilter = findViewById(R.id.ok_filter)



        // Created before any click can reach fetchFilterOptions, which clears and refills them.
        dataList = ArrayList()
        dataId = ArrayList()

        drawer = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        // Locked closed so swiping does not open the option drawer; the back key in onKeyDown also
        // closes it.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        firstLayout = findViewById(R.id.first)
        secondLayout = findViewById(R.id.second)
        val navTitle = findViewById<View>(R.id.nav_titile) as TextView
        naviTitleOne = findViewById(R.id.nav_titile_one)
        val navTitleTwo = findViewById<View>(R.id.nav_titile_two) as TextView
        thirdLayout = findViewById(R.id.third)

        listView = findViewById(R.id.list)
        listView1 = findViewById(R.id.list1)

        searchBar = findViewById(R.id.search_bar)
        searchBar1 = findViewById(R.id.search_bar1)


        val fromAgespinner = findViewById<View>(R.id.from_spinner) as Spinner
        val toAgespinner = findViewById<View>(R.id.to_spinner) as Spinner


        preCountry = findViewById(R.id.pref_country)
        preState = findViewById(R.id.pre_state)
        preDistrict = findViewById(R.id.pre_district)
        preDhosam = findViewById(R.id.dosam_txt)
        lineDistrict = findViewById(R.id.line_district)
        lineState = findViewById(R.id.line_state)
        lineDoshamOne = findViewById(R.id.line_doham_one)

        skipTxt = findViewById(R.id.skip)
        ageFrom = findViewById(R.id.age_from)
        ageTo = findViewById(R.id.age_to)
        disabilityTxt = findViewById(R.id.disability_txt)
        maritalStatusTxt = findViewById(R.id.marital_status_txt)
        havingDosamTxt = findViewById(R.id.having_dosam_txt)
        educationTxt = findViewById(R.id.education_txt)
        employedTxt = findViewById(R.id.employed_txt)

        noMatch = findViewById(R.id.no_match)
        noMatch1 = findViewById(R.id.no_match1)
        lineExtra = findViewById(R.id.line_extra)
        lineExtra1 = findViewById(R.id.line_extra1)

        maritalStatusTxt!!.setOnClickListener(this)
        disabilityTxt!!.setOnClickListener(this)
        educationTxt!!.setOnClickListener(this)
        employedTxt!!.setOnClickListener(this)
        havingDosamTxt!!.setOnClickListener(this)

        preCountry!!.setOnClickListener(this)
        preState!!.setOnClickListener(this)
        preDistrict!!.setOnClickListener(this)
        preDhosam!!.setOnClickListener(this)


        okFilter!!.text = resources.getString(R.string.save)
        okFilter!!.setOnClickListener( SaveClickListener( this,11))
        txtDone!!.setOnClickListener(PartnerNextListener(this,9))

        if (show == "no") {
            skipTxt!!.visibility = View.GONE
        }
        skipTxt!!.setOnClickListener(NavigationClickListener(this,4))

        // Fills the fields from the local row, creating it on first use, before the list listeners
        // are attached.
        loadPartnerPrefs()


        listView.onItemClickListener = FilterItemClickListener(this)


        // Filters the first drawer list as the user types: a row stays when its upper-cased name
        // contains the upper-cased query, and filteredIds collects the matching listIds in the
        // same order.
        searchBar.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(cs: CharSequence, arg1: Int, arg2: Int, arg3: Int) {

                val itemIds = ArrayList<String>()
                itemIds.clear()
                filteredIds.clear()
                // Example: dataList ["Any","Single","Divorced"] with listIds [0,4,7] and query
                // "di" keeps only "Divorced", so filteredIds becomes [7] and row 0 now means id 7.
                // An empty query keeps every row.
                for (i in dataList.indices) {
                    if (dataList[i].uppercase(Locale.getDefault())
                            .contains(cs.toString().uppercase(Locale.getDefault()))
                    ) { //filter here
                        itemIds.add(dataList[i])
                        filteredIds.add(listIds[i])
                    }
                }

                // No match hides the list and shows the no-match view instead of an empty list.
                if (itemIds.size != 0) {
                    dataAdapter =
                        ArrayAdapter(
                            this@Mat_Partnerprefrence,
                            android.R.layout.simple_spinner_dropdown_item,
                            itemIds
                        )
                    listView.setAdapter(dataAdapter)

                    listView.visibility = View.VISIBLE
                    noMatch.visibility = View.GONE

                } else {
                    listView.visibility = View.GONE
                    noMatch.visibility = View.VISIBLE
                }
                // lineExtra is hidden after every keystroke, whether or not anything matched.
                lineExtra.visibility = View.GONE
            }

            override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {

            }

            override fun afterTextChanged(arg0: Editable) {

            }
        })

        listView1.onItemClickListener = OptionItemClickListener(this,0)

        // Same filtering for the second drawer list. A new adapter is built on every keystroke,
        // which drops the ticks, so they are restored further down.
        searchBar1.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(cs: CharSequence, arg1: Int, arg2: Int, arg3: Int) {

                val itemIds = ArrayList<String>()
                itemIds.clear()
                filteredIds.clear()
                for (i in dataList.indices) {
                    if (dataList[i].uppercase(Locale.getDefault())
                            .contains(cs.toString().uppercase(Locale.getDefault()))
                    ) { //filter here
                        itemIds.add(dataList[i])
                        filteredIds.add(listIds[i])
                    }
                }

                if (itemIds.size != 0) {
                    if (view_view === findViewById<View>(R.id.pref_country) || view_view === findViewById<View>(
                            R.id.pre_state
                        )
                    ) {
                        dataAdapter =
                            ArrayAdapter(
                                this@Mat_Partnerprefrence,
                                android.R.layout.simple_spinner_dropdown_item,
                                itemIds
                            )
                        // Country and state allow one pick, so they get plain dropdown rows and
                        // single choice; the other fields get check-mark rows and multiple choice.
                        listView1.setChoiceMode(ListView.CHOICE_MODE_SINGLE)
                    } else {
                        dataAdapter =
                            ArrayAdapter(
                                this@Mat_Partnerprefrence,
                                android.R.layout.simple_list_item_multiple_choice,
                                itemIds
                            )
                        listView1.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE)
                    }


                    listView1.setAdapter(dataAdapter)
                    listView1.setVisibility(View.VISIBLE)
                    noMatch1.visibility = View.GONE

                } else {
                    listView1.setVisibility(View.GONE)
                    noMatch1.visibility = View.VISIBLE
                }
                lineExtra1.visibility = View.GONE



                // Re-check the selected items only in the multiple choice lists
                if (view_view !== findViewById<View>(R.id.pref_country) && view_view !== findViewById<View>(
                        R.id.pre_state
                    )
                ) {
                    // filteredIds holds the ids in visible order, so position i is ticked when its
                    // id was ticked before the refilter.
                    for (i in filteredIds.indices) {
                        if (checkedIds.contains(filteredIds[i])) {
                            listView1.setItemChecked(i, true)
                        }
                    }
                    // When every real option is ticked, the leading catch-all row is ticked too.
                    // Example: dataId ["0","4","7"] and checkedIds [4,7] give 2 == 3 - 1, so row 0
                    // is ticked and checkedIds becomes [4,7,0]; on the next keystroke the sizes
                    // differ and 0 is not added again.
                    if (dataId.size - 1 == checkedIds.size) {
                        if (listView1.getItemAtPosition(0).toString().equals("Any")
                            || listView1.getItemAtPosition(0).toString() == "Doesn`t Matter"
                        ) {
                            listView1.setItemChecked(0, true)
                            checkedIds.add(0)
                        }
                    }
                }

            }

            override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {

            }

            override fun afterTextChanged(arg0: Editable) {
            }
        })
    }

    /**
     * Inflates the filter menu whose close and edit items onOptionsItemSelected handles.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.filter, menu)
        return true
    }

    /**
     * The back key unwinds one step at a time: it clears the top search text, else the second
     * search text, else closes the end drawer, else leaves the screen. It always returns true, so
     * default back handling never runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (searchBar!!.length() != 0) {
                searchBar!!.setText("")
            } else if (searchBar1!!.length() != 0) {
                searchBar1!!.setText("")
            } else if (drawer!!.isDrawerOpen(Gravity.END)) {
                drawer!!.closeDrawer(Gravity.END)

            } else {
                // Outside the "edit" flow, the registration screen behind this one is finished
                // too, through its static instance.
                if(via != "edit"){
                    Mat_Registration_New.instance!!.finish()
                }

                finish()
            }

            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Home and close leave the screen as the back key does; edit asks for confirmation of a reset,
     * with ResetConfirmListener on yes and DialogDismissListener on no. Every path still returns
     * super's result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == android.R.id.home) {
            if(via != "edit"){
                Mat_Registration_New.instance!!.finish()
            }

            finish()
        }
        if (id == R.id.action_close) {
            if(via != "edit"){
                Mat_Registration_New.instance!!.finish()
            }

            finish()
        }
        if (id == R.id.action_edit) {
            val alertDialogBuilder = androidx.appcompat.app.AlertDialog.Builder(this)
            alertDialogBuilder.setTitle(R.string.app_name_tamil)
            alertDialogBuilder.setMessage(resources.getString(R.string.reset_msg))

            alertDialogBuilder.setNegativeButton(resources.getString(R.string.no), DialogDismissListener(1))

            alertDialogBuilder.setPositiveButton(resources.getString(R.string.yes), ResetConfirmListener(this,1))

            val alertDialog =  alertDialogBuilder.create()
            alertDialog.show()
        }

        return super.onOptionsItemSelected(item)
    }



    /**
     * The companion is named ValueCleaner; the code calls stripBrackets through that name and uses
     * DEFAULT_FILTER unqualified.
     */
    companion object ValueCleaner {
        /**
         * The flag that fetchFilterOptions treats as "seed an Any row"; onClick passes the literal
         * 0 for the same case.
         */
        const val DEFAULT_FILTER = 0

        // Drops the surrounding brackets and all spaces of a list value
        fun stripBrackets(remove_str: String):String {
            // Drops the first and last character and then every space, so "[3, 12]" becomes
            // "3,12"; the input must be at least two characters long, and callers pass only text
            // containing "[".
            var str = remove_str.substring(1, remove_str.length - 1);
            str = str.replace(" ", "");
            return str;

        }

    }
    /**
     * Posts the current tags to the server. Only when the first reply item has status "success"
     * does it store each field's text and tag, plus the returned filter count, in the local row.
     * reloadValue "yes" then closes this screen; savePartnerPrefs passes "no".
     */
    fun syncPartnerPrefs(reloadValue: String) {
        // Uses MatrimonyUtils.isNetworkAvailable rather than the transport check in
        // fetchFilterOptions.
        if (MatrimonyUtils.isNetworkAvailable(this)) {

            val progressDialog = ProgressDialog(this)
            progressDialog.setCancelable(false)
            progressDialog.setMessage(resources.getString(R.string.loading))
            progressDialog.show()

            val api: ApiService = ApiClient.getAuthClient().create(ApiService::class.java)

            val params: MutableMap<String, String> = HashMap()

            // The database field's handle, which the response callback writes through.
            val database =   this.database!!
            val cursor =   database.rawQuery("select * from " + tableName + " where ID='" + sessionPrefs!!.getString(this,"user_id") + "'", null)

            cursor.moveToFirst()

            params["action"] = "GetListView";
            params["fragment_position"] = "1";



            // Dosham parameters are included only when the user's profile row has religion_id "1",
            // the same condition loadPartnerPrefs uses to show them; otherwise those keys are
            // absent.
            val profileCursor =  database.rawQuery("select * from profile where userid='" +sessionPrefs!!.getString(this, "user_id") + "'",null)
            if (profileCursor.count != 0) {
                profileCursor.moveToFirst()
                if (profileCursor.getString(profileCursor.getColumnIndexOrThrow("religion_id")) == "1") {


                    // Each tag follows one rule: "" is sent empty, bracketed list text such as
                    // "[3, 5]" is sent as "3,5", and any other tag is sent as it is.
                    if (havingDosamTxt!!.tag.toString() == "")
                        params.put("secondary[having_dosham]", "");
                    else {
                        if (havingDosamTxt!!.tag.toString().contains("[")) {
                            params.put("secondary[having_dosham]", ValueCleaner.stripBrackets(havingDosamTxt!!.tag.toString()));
                        } else {
                            params.put("secondary[having_dosham]", havingDosamTxt!!.tag.toString());
                        }
                    }

                    // The dosham key is added only when the having-dosham tag contains "2", the
                    // same test loadPartnerPrefs uses to show that row.
                    if (havingDosamTxt!!.tag.toString().contains("2") || havingDosamTxt!!.tag.toString().contains(" 2")) {
                        if (preDhosam!!.tag.toString() == "")
                            params.put("secondary[dosham]","")
                        else {
                            if (preDhosam!!.tag.toString().contains("[")) {
                                params.put("secondary[dosham]",ValueCleaner.stripBrackets(preDhosam!!.tag.toString()))
                            } else {
                                params.put("secondary[dosham]",preDhosam!!.tag.toString())
                            }
                        }
                    }
                }
            }
            profileCursor.close()

            if (maritalStatusTxt!!.tag.toString() == "")
                params["primary[marital_status]"] = ""
            else {
                if (maritalStatusTxt!!.tag.toString().contains("[")) {
                    params["primary[marital_status]"] =
                        ValueCleaner.stripBrackets(maritalStatusTxt!!.tag.toString())
                } else {
                    params["primary[marital_status]"] = maritalStatusTxt!!.tag.toString()
                }
            }

            if (disabilityTxt!!.tag.toString() == "")
                params["secondary[disability]"] = ""
            else {
                if (disabilityTxt!!.tag.toString().contains("[")) {
                    params["secondary[disability]"] =
                        ValueCleaner.stripBrackets(disabilityTxt!!.tag.toString())
                } else {
                    params["secondary[disability]"] = disabilityTxt!!.tag.toString()
                }
            }


            if (educationTxt!!.tag.toString() == "")
                params["secondary[qualification_grouping]"] = ""
            else {
                if (educationTxt!!.tag.toString().contains("[")) {
                    params["secondary[qualification_grouping]"] =
                        ValueCleaner.stripBrackets(educationTxt!!.tag.toString())
                } else {
                    params["secondary[qualification_grouping]"] =
                        educationTxt!!.tag.toString()
                }
            }

            if (employedTxt!!.tag.toString() == "")
                params["secondary[employed_in]"] = ""
            else {
                if (employedTxt!!.tag.toString().contains("[")) {
                    params["secondary[employed_in]"] =
                        ValueCleaner.stripBrackets(employedTxt!!.tag.toString())
                } else {
                    params["secondary[employed_in]"] = employedTxt!!.tag.toString()
                }
            }

            if (preCountry!!.tag.toString() == "")
                params["secondary[country]"] = ""
            else {
                if (preCountry!!.tag.toString().contains("[")) {
                    params["secondary[country]"] =
                        ValueCleaner.stripBrackets(preCountry!!.tag.toString())
                } else {
                    params["secondary[country]"] = preCountry!!.tag.toString()
                }
            }

            // State and district are sent only when the country text contains "India", is empty,
            // is "Any" or the localized any text, or equals one of two fixed texts. For any other
            // country both keys are left out of the request rather than sent empty.
            if (preCountry!!.text.toString().contains("India") || preCountry!!.text.toString().contains(" India") ||  preCountry!!.text.toString() == "" || preCountry!!.text.toString() == "Any" || preCountry!!.text.toString() == resources.getString(R.string.any) || preCountry!!.text.toString() == "இந்தியா" || preCountry!!.text.toString() == " இந்தியா") {
                if (preState!!.tag.toString() == "")
                    params["secondary[state]"] = ""
                else {
                    if (preState!!.tag.toString().contains("[")) {
                        params["secondary[state]"] =
                            ValueCleaner.stripBrackets(preState!!.tag.toString())
                    } else {
                        params["secondary[state]"] = preState!!.tag.toString()
                    }
                }


                if (preDistrict!!.tag.toString() == "")
                    params["secondary[district]"] = ""
                else {
                    if (preDistrict!!.tag.toString().contains("[")) {
                        params["secondary[district]"] =
                            ValueCleaner.stripBrackets(preDistrict!!.tag.toString())
                    } else {
                        params["secondary[district]"] = preDistrict!!.tag.toString()
                    }
                }
            }


            cursor.close()

            params["user_id"] = "" + sessionPrefs!!.getString(this,"user_id")
            params["add_filter"] = "1"



            // The request carries 14, the API key, the stored v_code and the device id along with
            // the form map; Retrofit calls back after this method has returned.
            api.saveFilter(
                14,
                MatrimonyUtils.apiKey, sessionPrefs!!.getString(this,"v_code"),MatrimonyUtils.getDeviceId(this),params
            ).enqueue(object :Callback<List<FilterResponse>> {

                // On failure only the dialog is closed and a toast shown; the local row stays
                // unchanged.
                override fun onFailure( call: Call<List<FilterResponse>>,  t: Throwable) {
                    progressDialog.dismiss()
                    Toast.makeText(
                        this@Mat_Partnerprefrence,
                        R.string.some_think, Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onResponse(call: Call<List<FilterResponse>>, response: Response<List<FilterResponse>>) {

                    progressDialog.dismiss()
                    val drawableResponse = response.body()

                    // A null body, or a first item whose status is not "success", changes nothing
                    // and shows no message.
                    if (drawableResponse != null) {
                        if (drawableResponse[0].getStatus() == "success") {


                            sessionPrefs!!.putInt(
                                this@Mat_Partnerprefrence,
                                "load",
                                0
                            )
                            sessionPrefs!!.putString(this@Mat_Partnerprefrence,
                                "profile_reload_main",
                                "yes"
                            )
                            // Each field is written back only when its tag is non-null. The tag's
                            // text, brackets included, goes into the id column, which is why the
                            // senders strip "[" lists. The updates use bound arguments keyed by
                            // the stored user_id.
                            if (employedTxt!!.tag != null) {
                                val employed_txt = employedTxt!!.text
                                val employed_txt_id = employedTxt!!.tag
                                val user_id = sessionPrefs!!.getString(this@Mat_Partnerprefrence,"user_id")


                                database.execSQL("Update " + tableName + " set employed_in_name=?, employed_in_id=? where ID=?", arrayOf<Any?>(employed_txt.toString(), employed_txt_id.toString(), user_id.toString()))
                            }

                            if (maritalStatusTxt!!.tag != null) {
                                val marital_status_txt = maritalStatusTxt!!.text
                                val marital_status_txt_id = maritalStatusTxt!!.tag
                                val user_id = sessionPrefs!!.getString(this@Mat_Partnerprefrence,"user_id")

                                database.execSQL("Update " + tableName + " set marital_status_name=?, marital_status_id=? where ID=?", arrayOf<Any?>(marital_status_txt.toString(), marital_status_txt_id.toString(), user_id.toString()))

                            }

                            if (disabilityTxt!!.tag != null) {
                                val disability_txt = disabilityTxt!!.text
                                val disability_txt_id = disabilityTxt!!.tag
                                val user_id = sessionPrefs!!.getString(this@Mat_Partnerprefrence,"user_id")

                                database.execSQL("Update " + tableName + " set disability_name=?, disability_id=? where ID=?", arrayOf<Any?>(disability_txt.toString(), disability_txt_id.toString(), user_id.toString()))
                            }

                            if (educationTxt!!.tag != null) {
                                val education_txt = educationTxt!!.text
                                val education_txt_id = educationTxt!!.tag
                                val user_id = sessionPrefs!!.getString(this@Mat_Partnerprefrence,"user_id")

                                database.execSQL("Update " + tableName + " set qualification_grouping_name=?, qualification_grouping_id=? where ID=?", arrayOf<Any?>(education_txt.toString(), education_txt_id.toString(), user_id.toString()))
                            }
                            if (havingDosamTxt!!.tag != null) {
                                val having_dosham_txt = havingDosamTxt!!.text
                                val having_dosham_txt_id = havingDosamTxt!!.tag
                                val user_id = sessionPrefs!!.getString(this@Mat_Partnerprefrence,"user_id")

                                database.execSQL("Update " + tableName + " set having_dosham_name=?, having_dosham_id=? where ID=?", arrayOf<Any?>(having_dosham_txt.toString(), having_dosham_txt_id.toString(), user_id.toString()))
                            }
                            if (preCountry!!.tag != null) {
                                val country_txt = preCountry!!.text
                                val country_txt_id = preCountry!!.tag
                                val user_id = sessionPrefs!!.getString(this@Mat_Partnerprefrence,"user_id")
                                database.execSQL("Update " + tableName + " set country_name=?, country_id=? where ID=?", arrayOf<Any?>(country_txt.toString(), country_txt_id.toString(), user_id.toString()))
                            }
                            if (preState!!.tag != null) {
                                val state_txt = preState!!.text
                                val state_txt_id = preState!!.tag
                                val user_id = sessionPrefs!!.getString(this@Mat_Partnerprefrence,"user_id")

                                database.execSQL("Update " + tableName + " set state_name=?, state_id=? where ID=?", arrayOf<Any?>(state_txt.toString(), state_txt_id.toString(), user_id.toString()))
                            }
                            if (preDistrict!!.tag != null) {
                                val city_txt = preDistrict!!.text
                                val city_txt_id = preDistrict!!.tag
                                val user_id = sessionPrefs!!.getString(this@Mat_Partnerprefrence,"user_id")
                                database.execSQL("Update " + tableName + " set district_name=?, district_id=? where ID=?", arrayOf<Any?>(city_txt.toString(), city_txt_id.toString(), user_id.toString()))
                            }
                            if (preDhosam!!.tag != null) {
                                val pre_dhosam_txt = preDhosam!!.text
                                val pref_dhosam_txt_id = preDhosam!!.tag
                                val user_id = sessionPrefs!!.getString(this@Mat_Partnerprefrence,"user_id")

                                database.execSQL("Update " + tableName + " set dosham_name=?, dosham_id=? where ID=?", arrayOf<Any?>(pre_dhosam_txt.toString(), pref_dhosam_txt_id.toString(), user_id.toString()))
                            }



                            println("count-------- "+drawableResponse[0].getFilterCount())

                            // Stores the filter count returned by the server alongside the
                            // preferences.
                            database.execSQL("Update " + tableName +" set count=? where ID=?", arrayOf<Any?>(drawableResponse[0].getFilterCount().toString(), sessionPrefs!!.getString(this@Mat_Partnerprefrence, "user_id").toString()))



                            // Same active-and-partner check as in savePartnerPrefs before
                            // refreshing matches.
                            if (!Mat_Match_List_New.profileItems.isEmpty() && Mat_Match_List_New.profileItems.get(0).getAcStatus() != null && Mat_Match_List_New.profileItems.get(0).getAcStatus()
                                    .equals("active") && Mat_Match_List_New.profileItems.get(0).getIspartner() != null && Mat_Match_List_New.profileItems.get(0).getIspartner().equals("1")
                            ) {
                                Mat_Match_List_New.refreshMatches(this@Mat_Partnerprefrence)
                            }

                            // Only a "yes" caller leaves after saving; savePartnerPrefs passes
                            // "no", so the screen stays open after a reset.
                            if (reloadValue.equals("yes")) {
                                if(via != "edit"){
                                    Mat_Registration_New.instance!!.finish()
                                }
                                finish()
                            }

                        }
                    }


                }
            })

        }
        else {
            // Offline: nothing is sent and the local row is not updated.
            MaterialToast.makeDefaultToast(this, getString(R.string.internet_toast)).show()
        }
    }
}
