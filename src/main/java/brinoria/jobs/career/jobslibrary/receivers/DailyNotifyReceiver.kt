/*
 * Runs a daily notification scheduler driven by four exact alarms, each broadcast carrying an
 * alarm_id extra. onReceive advances a counter kept in preferences, separate for registered and
 * unregistered users, and keeps a shuffled comma-joined list of notification codes there. Alarms 1
 * and 2 then send a shuffled notification, and alarms 3 and 4 send at most one fixed-title request
 * per date. Each alarm is then cancelled and re-armed for a random time on the next day through
 * the companion's cancelAlarm and scheduleAlarm. sendShuffledNotification and
 * sendOfflineNotification read the context and pref fields, so they depend on onReceive having set
 * them first.
 */
package brinoria.jobs.career.jobslibrary.receivers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.StrictMode
import callbacks.ErrorCallback
import java.util.Calendar
import java.util.Collections
import jw.JobsDatabase
import app.paging.RequestManager as ApiClient
import requests.ApiRequest
import brinoria.jobs.career.jobslibrary.Activity.PersonalNotifier
import brinoria.jobs.career.jobslibrary.helper.AppLogger
import brinoria.jobs.career.jobslibrary.helper.AppUtils
import app.callbacks.PreferenceStore as PrefsHelper
import responses.ResponseCallback
import common.AppConstants

class DailyNotifyReceiver : BroadcastReceiver() {
    /**
     * Assigned at the start of every onReceive, boot broadcasts included; both sender methods read
     * it, so they must not run on an instance before onReceive has.
     */
    lateinit var context: Context
    /**
     * Assigned only on the non-boot path, and every call to the two senders in onReceive comes
     * after that assignment.
     */
    lateinit var pref: PrefsHelper
    /**
     * Holds the counter value read before it is advanced, so sendShuffledNotification indexes the
     * list with the pre-increment position: a stored 4 makes this call use entry 4 and stores 5.
     */
    var notificationCount = 0

    /**
     * Selects which alarm branch runs in onReceive; an instance that never receives the alarm_id
     * extra keeps 0, which matches no branch.
     */
    var alarmId: Int = 0


    override fun onReceive(context: Context, intent: Intent) {


        // Permits every operation StrictMode would otherwise report on this thread, such as disk
        // or network access, and the policy stays set on the thread after onReceive returns.
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        this.context = context
        val notifier = PersonalNotifier(context)


        AppLogger.log("shuffle_noti", "called")
        // A boot broadcast takes the empty branch: no counter change, no notification and no alarm
        // is set, so the four alarms are not restored here.
        if (intent.action != null &&
            intent.action.equals("android.intent.action.BOOT_COMPLETED", ignoreCase = true)
        ) {

        } else {
            // Extras are read only when a bundle is present; without one, alarmId keeps its
            // current value.
            val bundle = intent.extras
            if (bundle != null) {
                // Bundle.getInt returns 0 for a missing key, and 0 matches none of the alarm
                // branches, yet the counter below is still advanced for such a broadcast.
                alarmId = bundle.getInt("alarm_id")
                val event_type = bundle.getString("type")
                println("Reaminderr  ")

            }

            AppLogger.log("shuffle_current_Time", "" + Calendar.getInstance().time)


            pref = PrefsHelper()
            val code = AppUtils.versioncode_get(context)

            // Registered and unregistered users keep separate counters, so a change of the
            // SH_SIGN_UP_SUCCESS_NEW flag resumes the other counter where it stopped instead of
            // sharing one position.
            notificationCount = if (pref.getBoolean(context, "SH_SIGN_UP_SUCCESS_NEW")) {
                pref.getInt(context, "personal_notification_count")
            } else {
                pref.getInt(context, "unreg_notification_count")
            }
            AppLogger.log("shuffle_value", "" + notificationCount)

            // A counter of 0 marks the start of a cycle, so the list is reshuffled each time the
            // counter wraps; the same list then serves every later position until the next wrap.
            if (notificationCount == 0) {

                var numbers = ArrayList<String?>()


                // Registered users get 16 codes ("0" to "15") and others 12 ("0" to "11"); each
                // code later serves both as an index into an AppUtils title array and as a key of
                // the when blocks in sendShuffledNotification.
                if (pref.getBoolean(context, "SH_SIGN_UP_SUCCESS_NEW")) {

                    for (i in 0..15) {

                        numbers.add(i.toString())
                    }


                } else {

                    for (i in 0..11) {

                        numbers.add(i.toString())
                    }


                }


                // Collections.shuffle gives a random permutation, so each code appears exactly
                // once; an unregistered list might be stored as "7,0,11,3,..." with 12 entries.
                Collections.shuffle(numbers)

                // Stored as one comma-joined string, the format that sendShuffledNotification
                // splits back on commas.
                pref.putString(context, "notification_suffle_list",  numbers.joinToString(",") )

            } else {
                // When the counter is mid-cycle but the stored list is blank after trimming, a
                // fresh list is built the same way so sendShuffledNotification has entries to
                // read; an existing list is left as it is.
                if (pref.getString(context, "notification_suffle_list").toString().trim().isEmpty()) {

                    var numbers = ArrayList<String?>()


                    if (pref.getBoolean(context, "SH_SIGN_UP_SUCCESS_NEW")) {

                        for (i in 0..15) {

                            numbers.add(i.toString())
                        }


                    } else {

                        for (i in 0..11) {

                            numbers.add(i.toString())
                        }


                    }


                    Collections.shuffle(numbers)
                    pref.putString(context, "notification_suffle_list",numbers.joinToString(",")
                    )


                }

            }

            // Worked cycle for a registered user: reads of 0 to 12 are each stored back plus one,
            // and a read of 13 stores 0, so positions 0 to 13 are used and the next read of 0
            // reshuffles.
            if (notificationCount == 13) {

                if (pref.getBoolean(context, "SH_SIGN_UP_SUCCESS_NEW")) {
                    pref.putInt(context, "personal_notification_count", 0)
                } else {
                    pref.putInt(context, "unreg_notification_count", 0)

                }

            } else if (!pref.getBoolean(context, "SH_SIGN_UP_SUCCESS_NEW")&&notificationCount==11) {

                // Unregistered users wrap at 11: a read of 11 stores 0, so their positions run 0
                // to 11, one per code in their 12-entry list. The enclosing condition already
                // excludes signed-up users, so only the unreg key is written here.
                if (pref.getBoolean(context, "SH_SIGN_UP_SUCCESS_NEW")) {
                    pref.putInt(context, "personal_notification_count", 0)
                } else {
                    pref.putInt(context, "unreg_notification_count", 0)

                }


            } else {
                // Every other read advances the matching counter by one, while the field keeps the
                // old value that this call uses as its position.
                if (pref.getBoolean(context, "SH_SIGN_UP_SUCCESS_NEW")) {
                    pref.putInt(context, "personal_notification_count", notificationCount + 1)
                } else {
                    pref.putInt(context, "unreg_notification_count", notificationCount + 1)
                }


            }
            val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]

            // 1 and 2: shuffled notifications, 3 and 4: offline notifications;
            // each alarm is rescheduled for the next day
            when (alarmId) {



                // The counter is advanced above for every non-boot broadcast, alarms 3 and 4 and
                // an alarmId of 0 included, so the position used here depends on how many
                // broadcasts of any kind came before it.
                1 -> {

                    sendShuffledNotification()

                    // Cancelling before scheduling replaces the one-shot alarm under the same
                    // request code; because scheduleAlarm runs last, SH_ALARM_SET ends true after
                    // the pair.
                    cancelAlarm(context, 1)
                    // The next hour comes from AppUtils.numberShuffle with bounds 9 and 12, and
                    // scheduleAlarm puts it on the following day with a random minute and second.
                    val _hour = AppUtils.numberShuffle(9, 12)
                    scheduleAlarm(context, _hour, 1)
                    AppLogger.log("shuffleTime_morning", "" + _hour)

                }

                2 -> {

                    sendShuffledNotification()
                    cancelAlarm(context, 2)
                    // Same re-arm pattern as alarm 1, with hour bounds 13 and 17.
                    val _hour = AppUtils.numberShuffle(13, 17)
                    scheduleAlarm(context, _hour, 2)
                    AppLogger.log("shuffleTime_evening", "" + _hour)
                }


                3 -> {

                    // OFFLINE_NOTI_MOR holds the date of the last morning send, so a second alarm
                    // 3 on the same date skips the send but still re-arms. The date is stored
                    // before sendOfflineNotification runs, so a day also counts as done when that
                    // call queues nothing for lack of network.
                    if (pref.getString(context, "OFFLINE_NOTI_MOR") != AppUtils.currentDate()) {
                        pref.putString(
                            context,
                            "OFFLINE_NOTI_MOR",
                            AppUtils.currentDate()
                        )
                        sendOfflineNotification(1)
                    }

                    cancelAlarm(context, 3)
                    // Hour bounds 5 and 7 for the next alarm 3.
                    val _hour = AppUtils.numberShuffle(5, 7)
                    scheduleAlarm(context, _hour, 3)
                    AppLogger.log("shuffleTime_mor_inter", "" + _hour)
                }


                4 -> {

                    // Same once-per-date guard as alarm 3, kept under the separate
                    // OFFLINE_NOTI_EVE key so the two sessions are tracked independently.
                    if (pref.getString(context, "OFFLINE_NOTI_EVE") != AppUtils.currentDate()) {
                        pref.putString(
                            context,
                            "OFFLINE_NOTI_EVE",
                            AppUtils.currentDate()
                        )
                        sendOfflineNotification(2)
                    }
                    cancelAlarm(context, 4)
                    // Hour bounds 18 and 21 for the next alarm 4.
                    val _hour = AppUtils.numberShuffle(18, 21)
                    scheduleAlarm(context, _hour, 4)
                    AppLogger.log("shuffleTime_eve_inter", "" + _hour)
                }
            }


        }

    }


    /**
     * Builds a string map for one notification from the shuffled list entry at notificationCount
     * and passes it to PersonalNotifier. Precondition: onReceive has set context and pref, stored
     * the list and read the counter; a counter at or past the list length makes get throw, and a
     * non-numeric entry makes toInt throw.
     */
    fun sendShuffledNotification() {
        val prefsHelper = PrefsHelper()
        val notifier = PersonalNotifier(context)
        val favHelper = JobsDatabase(context)
        // Splits the comma-joined list stored by onReceive back into its codes, in their shuffled
        // order.
        var shuffle_list= pref.getString(context, "notification_suffle_list").toString().split(",")
        var reqMap: HashMap<String, String> = HashMap<String, String>()
        // Long-to-Int conversion keeps only the low 32 bits of the millisecond clock, so the id
        // may be negative; calls in different milliseconds still get different ids within that
        // 32-bit range.
        reqMap["Notification_Id"] = System.currentTimeMillis().toInt().toString()
        // The same entry chooses the title: entry "5" picks element 5 of bmnewArray2 for a
        // registered user or of bmnewArray otherwise, and that text goes into both
        // Notification_Title and name.
        if (pref.getBoolean(context, "SH_SIGN_UP_SUCCESS_NEW")) {
            reqMap["Notification_Title"] =
                AppUtils.bmnewArray2.get(shuffle_list.get(notificationCount).toInt())
            reqMap["name"] = AppUtils.bmnewArray2.get(shuffle_list.get(notificationCount).toInt())
        } else {
            reqMap["Notification_Title"] =
                AppUtils.bmnewArray.get(shuffle_list.get(notificationCount).toInt())
            reqMap["name"] = AppUtils.bmnewArray.get(shuffle_list.get(notificationCount).toInt())
        }

        reqMap["via"] = "NOTIFICATION"
        // The sound setting is read as an int and sent as its decimal text.
        reqMap["Notification_Sound"] = prefsHelper.getInt(
            context,
            "NotificationSound"
        ).toString()



        // Registered codes map to: "0" favourites; "1"/"8" personalised with not_common and order
        // 17; "2"/"13" search mode 2; "3"/"15" search mode 3; "4" personalised order 11; "12"
        // personalised without native location; the rest personalised order 3, except "14" with
        // order 9.
        if (pref.getBoolean(context, "SH_SIGN_UP_SUCCESS_NEW")) {
            when (shuffle_list.get(notificationCount)) {
                "0" -> {
                    reqMap["action"] = "favjobs"
                    // Favourite ids from the local JobsDatabase are joined with commas; with no
                    // favourites the value is an empty string.
                    reqMap["fav"] = favHelper.getFavouriteIds().joinToString(",")
                }

                "8", "1" -> {
                    reqMap["action"] = "personalised_jobs"
                    reqMap["native_location"] = pref.getString(
                        context,
                        "native_location"
                    )
                    reqMap["native_district"] = pref.getString(
                        context,
                        "job_native_district_id"
                    )
                    // This group blanks preferred district, qualification, job title and final id,
                    // and repeats the native location as remove_native_location next to
                    // not_common=1.
                    reqMap["job-preferred-district"] = ""


                    reqMap["not_common"] = "1"
                    reqMap["order"] = "17"
                    reqMap["remove_native_location"] = pref.getString(
                        context,
                        "native_location"
                    )

                    reqMap["gender"] = pref.getString(
                        context,
                        "gender"
                    )


                    reqMap["marital_status"] = pref.getString(
                        context,
                        "marital_status"
                    )

                    reqMap["qualification"] = ""
                    reqMap["skill"] = pref.getString(
                        context,
                        "skills"
                    )
                    reqMap["job_title"] = ""
                    reqMap["final_id"] = ""

                    // Recent search keys are flattened to space-separated words: a stored
                    // "driver,cook+helper" becomes "driver cook helper".
                    reqMap["key"] = pref.getString(context, "SH_RECENT_SEARCH_KEYS").replace(
                        ",",
                        " "
                    ).replace("+", " ")

                }

                "3" -> {
                    reqMap.put("action", "search")
                    reqMap.put("mode", "3")
                    reqMap["order"] = "3"
                }

                "13", "2" -> {
                    reqMap.put("action", "search")
                    reqMap.put("mode", "2")
                    reqMap["order"] = "3"
                }

                "10", "5", "7", "6", "9", "11", "14" -> {

                    // This group fills every profile field from preferences; only the order
                    // differs between its codes, chosen below.
                    reqMap["action"] = "personalised_jobs"
                    reqMap["native_location"] = pref.getString(
                        context,
                        "native_location"
                    )
                    reqMap["native_district"] = pref.getString(
                        context,
                        "job_native_district_id"
                    )
                    reqMap["job-preferred-district"] = pref.getString(
                        context,
                        "job-preferred-district"
                    )

                    reqMap["gender"] = pref.getString(
                        context,
                        "gender"
                    )


                    reqMap["marital_status"] = pref.getString(
                        context,
                        "marital_status"
                    )

                    reqMap["qualification"] = pref.getString(
                        context,
                        "single_qualification"
                    )


                    reqMap["skill"] = pref.getString(
                        context,
                        "skills"
                    )


                    reqMap["job_title"] = pref.getString(
                        context,
                        "sub_category_id"
                    )


                    reqMap["final_id"] = pref.getString(
                        context,
                        "final_id"
                    )


                    reqMap["key"] = pref.getString(context, "SH_RECENT_SEARCH_KEYS").replace(
                        ",",
                        " "
                    ).replace("+", " ")

                    // Of this group only "14" uses order 9; for example "7" gets order 3.
                    if (shuffle_list.get(
                            notificationCount
                        ) == "14"

                    ) {
                        reqMap["order"] = "9"
                    } else {
                        reqMap["order"] = "3"
                    }


                }


                "4" -> {
                    reqMap["action"] = "personalised_jobs"
                    reqMap["native_location"] = pref.getString(
                        context,
                        "native_location"
                    )
                    reqMap["native_district"] = pref.getString(
                        context,
                        "job_native_district_id"
                    )
                    reqMap["job-preferred-district"] = pref.getString(
                        context,
                        "job-preferred-district"
                    )

                    reqMap["gender"] = pref.getString(
                        context,
                        "gender"
                    )


                    reqMap["marital_status"] = pref.getString(
                        context,
                        "marital_status"
                    )

                    reqMap["qualification"] = pref.getString(
                        context,
                        "single_qualification"
                    )


                    reqMap["skill"] = pref.getString(
                        context,
                        "skills"
                    )


                    reqMap["job_title"] = pref.getString(
                        context,
                        "sub_category_id"
                    )


                    reqMap["final_id"] = pref.getString(
                        context,
                        "final_id"
                    )

                    // Code "4" carries the full profile like the group above, with order 11
                    // instead.
                    reqMap["order"] = "11"


                    reqMap["key"] = pref.getString(context, "SH_RECENT_SEARCH_KEYS").replace(
                        ",",
                        " "
                    ).replace("+", " ")

                }


                "12" -> {


                    // Code "12" leaves out native_location, native_district and key, and sends
                    // order 3.
                    reqMap["action"] = "personalised_jobs"

                    reqMap["job-preferred-district"] = pref.getString(
                        context,
                        "job-preferred-district"
                    )

                    reqMap["gender"] = pref.getString(
                        context,
                        "gender"
                    )


                    reqMap["marital_status"] = pref.getString(
                        context,
                        "marital_status"
                    )

                    reqMap["qualification"] = pref.getString(
                        context,
                        "single_qualification"
                    )


                    reqMap["skill"] = pref.getString(
                        context,
                        "skills"
                    )


                    reqMap["job_title"] = pref.getString(
                        context,
                        "sub_category_id"
                    )


                    reqMap["final_id"] = pref.getString(
                        context,
                        "final_id"
                    )

                    reqMap["order"] = "3"


                }

                "15" -> {
                    reqMap.put("action", "search")
                    reqMap.put("mode", "3")
                    reqMap["order"] = "3"
                }
            }
            // For registered users offline_notification is the list entry itself, so "12" is sent
            // as "12".
            reqMap["offline_notification"] = shuffle_list.get(notificationCount)
        } else {
            // Unregistered codes are laid out so each matches the registered code with the same
            // request: 6 behaves like registered 8, 8 like 12, 9 like 13, 10 like 14 and 11 like
            // 15, while 5 and 7 join the order-3 group.
            when (shuffle_list.get(notificationCount)) {
                "0" -> {
                    reqMap["action"] = "favjobs"
                    reqMap["fav"] = favHelper.getFavouriteIds().joinToString(",")
                }

                "6", "1" -> {
                    reqMap["action"] = "personalised_jobs"
                    reqMap["native_location"] = pref.getString(
                        context,
                        "native_location"
                    )
                    reqMap["native_district"] = pref.getString(
                        context,
                        "job_native_district_id"
                    )
                    reqMap["job-preferred-district"] = ""


                    reqMap["not_common"] = "1"
                    reqMap["order"] = "17"
                    reqMap["remove_native_location"] = pref.getString(
                        context,
                        "native_location"
                    )

                    reqMap["gender"] = pref.getString(
                        context,
                        "gender"
                    )


                    reqMap["marital_status"] = pref.getString(
                        context,
                        "marital_status"
                    )

                    reqMap["qualification"] = ""
                    reqMap["skill"] = pref.getString(
                        context,
                        "skills"
                    )
                    reqMap["job_title"] = ""
                    reqMap["final_id"] = ""

                    reqMap["key"] = pref.getString(context, "SH_RECENT_SEARCH_KEYS").replace(
                        ",",
                        " "
                    ).replace("+", " ")

                }

                "3" -> {
                    reqMap.put("action", "search")
                    reqMap.put("mode", "3")
                    reqMap["order"] = "3"
                }

                "2" -> {
                    reqMap.put("action", "search")
                    reqMap.put("mode", "2")
                    reqMap["order"] = "3"
                }

                "10", "5", "7" -> {
                    // Only "10" in this unregistered group uses order 9, matching registered code
                    // "14".
                    reqMap["action"] = "personalised_jobs"
                    reqMap["native_location"] = pref.getString(
                        context,
                        "native_location"
                    )
                    reqMap["native_district"] = pref.getString(
                        context,
                        "job_native_district_id"
                    )
                    reqMap["job-preferred-district"] = pref.getString(
                        context,
                        "job-preferred-district"
                    )

                    reqMap["gender"] = pref.getString(
                        context,
                        "gender"
                    )


                    reqMap["marital_status"] = pref.getString(
                        context,
                        "marital_status"
                    )

                    reqMap["qualification"] = pref.getString(
                        context,
                        "single_qualification"
                    )


                    reqMap["skill"] = pref.getString(
                        context,
                        "skills"
                    )


                    reqMap["job_title"] = pref.getString(
                        context,
                        "sub_category_id"
                    )


                    reqMap["final_id"] = pref.getString(
                        context,
                        "final_id"
                    )


                    reqMap["key"] = pref.getString(context, "SH_RECENT_SEARCH_KEYS").replace(
                        ",",
                        " "
                    ).replace("+", " ")

                    if (shuffle_list.get(
                            notificationCount
                        ) == "10"

                    ) {
                        reqMap["order"] = "9"
                    } else {
                        reqMap["order"] = "3"
                    }


                }


                "4" -> {
                    reqMap["action"] = "personalised_jobs"
                    reqMap["native_location"] = pref.getString(
                        context,
                        "native_location"
                    )
                    reqMap["native_district"] = pref.getString(
                        context,
                        "job_native_district_id"
                    )
                    reqMap["job-preferred-district"] = pref.getString(
                        context,
                        "job-preferred-district"
                    )

                    reqMap["gender"] = pref.getString(
                        context,
                        "gender"
                    )


                    reqMap["marital_status"] = pref.getString(
                        context,
                        "marital_status"
                    )

                    reqMap["qualification"] = pref.getString(
                        context,
                        "single_qualification"
                    )


                    reqMap["skill"] = pref.getString(
                        context,
                        "skills"
                    )


                    reqMap["job_title"] = pref.getString(
                        context,
                        "sub_category_id"
                    )


                    reqMap["final_id"] = pref.getString(
                        context,
                        "final_id"
                    )

                    reqMap["order"] = "11"


                    reqMap["key"] = pref.getString(context, "SH_RECENT_SEARCH_KEYS").replace(
                        ",",
                        " "
                    ).replace("+", " ")

                }


                "8" -> {


                    // Code "8" leaves out the native location fields and key, like registered code
                    // "12".
                    reqMap["action"] = "personalised_jobs"

                    reqMap["job-preferred-district"] = pref.getString(
                        context,
                        "job-preferred-district"
                    )

                    reqMap["gender"] = pref.getString(
                        context,
                        "gender"
                    )


                    reqMap["marital_status"] = pref.getString(
                        context,
                        "marital_status"
                    )

                    reqMap["qualification"] = pref.getString(
                        context,
                        "single_qualification"
                    )


                    reqMap["skill"] = pref.getString(
                        context,
                        "skills"
                    )


                    reqMap["job_title"] = pref.getString(
                        context,
                        "sub_category_id"
                    )


                    reqMap["final_id"] = pref.getString(
                        context,
                        "final_id"
                    )

                    reqMap["order"] = "3"


                }

                "11" -> {
                    reqMap.put("action", "search")
                    reqMap.put("mode", "3")
                    reqMap["order"] = "3"
                }

                "9" -> {
                    reqMap.put("action", "search")
                    reqMap.put("mode", "2")
                    reqMap["order"] = "3"
                }
            }
            // Translates unregistered codes to the registered numbering so a given request type
            // sends the same value for both user types: unregistered "9" (search mode 2) is sent
            // as "13", and codes 0 to 4 pass through unchanged.
            when (shuffle_list.get(notificationCount)) {
                "0", "1", "2", "3", "4" -> {
                    reqMap["offline_notification"] = shuffle_list.get(notificationCount)
                }

                "5" -> {
                    reqMap["offline_notification"] = "7"
                }

                "6" -> {
                    reqMap["offline_notification"] = "8"
                }

                "7" -> {
                    reqMap["offline_notification"] = "10"
                }

                "8" -> {
                    reqMap["offline_notification"] = "12"
                }

                "9" -> {
                    reqMap["offline_notification"] = "13"
                }

                "10" -> {
                    reqMap["offline_notification"] = "14"
                }

                "11" -> {
                    reqMap["offline_notification"] = "15"
                }
            }

        }


        // The finished map goes to PersonalNotifier in a single call; this method neither queues
        // it nor stores it.
        notifier.personalNotification_New(reqMap)


    }


    /**
     * Session 1 (alarm 3) uses order 13, and any other session (alarm 4) uses order 14. Unlike the
     * shuffled path, the request goes straight to the ApiClient queue, and only when
     * AppUtils.isNetworkAvailable is true; otherwise nothing is queued.
     */
    fun sendOfflineNotification(session: Int) {
        val prefsHelper = PrefsHelper()
        // Both sessions build the same map apart from the title text and the order value.
        if (session == 1) {
            var title_list_new = "இன்று உங்களுக்கு பொருத்தமான நிறுவனங்களில் நேர்காணல்!"
            var reqMap: HashMap<String, String> = HashMap<String, String>()
            reqMap["Notification_Id"] =
                System.currentTimeMillis().toInt().toString()
            reqMap["Notification_Title"] = title_list_new
            reqMap["name"] = title_list_new
            reqMap["via"] = "NOTIFICATION"

            reqMap["Notification_Sound"] = prefsHelper.getInt(
                context,
                "NotificationSound"
            ).toString()

            reqMap["action"] = "personalised_jobs"
            reqMap["native_location"] = pref.getString(context, "native_location")
            reqMap["native_district"] = pref.getString(
                context,
                "job_native_district_id"
            )
            reqMap["job-preferred-district"] = pref.getString(
                context,
                "job-preferred-district"
            )

            reqMap["gender"] = pref.getString(
                context,
                "gender"
            )


            reqMap["marital_status"] = pref.getString(
                context,
                "marital_status"
            )

            reqMap["qualification"] = pref.getString(
                context,
                "single_qualification"
            )


            reqMap["skill"] = pref.getString(
                context,
                "skills"
            )


            reqMap["job_title"] = pref.getString(
                context,
                "sub_category_id"
            )


            reqMap["final_id"] = pref.getString(
                context,
                "final_id"
            )
            // Session 1 sends order 13, the other session order 14.
            reqMap["order"] = "13"


            reqMap["key"] = pref.getString(context, "SH_RECENT_SEARCH_KEYS").replace(",", " ")
                .replace("+", " ")

            // The flags load=0, first_time=1 and ad_purchase=1 go with every offline request; the
            // shuffled path sets none of them.
            reqMap["load"] = "0"

            reqMap["first_time"] = "1"


            reqMap["ad_purchase"] = "1"

            // Unlike the shuffled map, this one also carries user type, employee id, the value
            // from AppUtils.getAndroidId, referrer, the stored regId value under fcmId and the app
            // version code.
            reqMap["user_type"] = pref.getString(
                context,
                "SH_USER_TYPE"
            )


            reqMap["employee_id"] = pref.getString(
                context,
                "employee_id"
            )

            reqMap["android_id"] = AppUtils.getAndroidId(context)
            reqMap["referrer"] = PrefsHelper().getString(context, "referrer")

            reqMap["fcmId"] = PrefsHelper().getString(context, "regId")


            reqMap["vcode"] = AppUtils.versioncode_get(context).toString()

            // Network availability is checked once, just before queueing; the map is built in
            // every case and simply dropped when the check fails.
            if (AppUtils.isNetworkAvailable(context)) {
                // The receiver itself and the map go to ResponseCallback, and the request is added
                // to the queue returned by ApiClient.getInstance.
                var listener = ResponseCallback(this, reqMap, 3)
                var errorListener = ErrorCallback(1)
                var addHistRequest: ApiRequest =
                    ApiRequest(reqMap, listener, errorListener)
                ApiClient.getInstance(context).addToRequestQueue(addHistRequest)
            }


        } else {


            // Only this title and order 14 differ from the session 1 map above.
            var title_list_new = "நாளை உங்களுக்கு பொருத்தமான நிறுவனங்களில் நேர்காணல்!"
            var reqMap: HashMap<String, String> = HashMap<String, String>()
            reqMap["Notification_Id"] =
                System.currentTimeMillis().toInt().toString()
            reqMap["Notification_Title"] = title_list_new
            reqMap["name"] = title_list_new
            reqMap["via"] = "NOTIFICATION"

            reqMap["Notification_Sound"] = prefsHelper.getInt(
                context,
                "NotificationSound"
            ).toString()

            reqMap["action"] = "personalised_jobs"
            reqMap["native_location"] = pref.getString(context, "native_location")
            reqMap["native_district"] = pref.getString(
                context,
                "job_native_district_id"
            )
            reqMap["job-preferred-district"] = pref.getString(
                context,
                "job-preferred-district"
            )

            reqMap["gender"] = pref.getString(
                context,
                "gender"
            )


            reqMap["marital_status"] = pref.getString(
                context,
                "marital_status"
            )

            reqMap["qualification"] = pref.getString(
                context,
                "single_qualification"
            )


            reqMap["skill"] = pref.getString(
                context,
                "skills"
            )


            reqMap["job_title"] = pref.getString(
                context,
                "sub_category_id"
            )


            reqMap["final_id"] = pref.getString(
                context,
                "final_id"
            )
            reqMap["order"] = "14"


            reqMap["key"] = pref.getString(context, "SH_RECENT_SEARCH_KEYS").replace(",", " ")
                .replace("+", " ")

            reqMap["load"] = "0"

            reqMap["first_time"] = "1"


            reqMap["ad_purchase"] = "1"

            reqMap["user_type"] = pref.getString(
                context,
                "SH_USER_TYPE"
            )


            reqMap["employee_id"] = pref.getString(
                context,
                "employee_id"
            )

            reqMap["android_id"] = AppUtils.getAndroidId(context)
            reqMap["referrer"] = PrefsHelper().getString(context, "referrer")

            reqMap["fcmId"] = PrefsHelper().getString(context, "regId")


            reqMap["vcode"] = AppUtils.versioncode_get(context).toString()

            // Same single network check before queueing as in session 1.
            if (AppUtils.isNetworkAvailable(context)) {
                var listener = ResponseCallback(this, reqMap, 3)
                var errorListener = ErrorCallback(1)
                var addHistRequest: ApiRequest =
                    ApiRequest(reqMap, listener, errorListener)
                ApiClient.getInstance(context).addToRequestQueue(addHistRequest)
            }


        }

    }


    companion object {
        const val DEFAULT_TYPE = 0

        /**
         * Cancels the alarm under request code alarm_id. The PendingIntent is rebuilt with the
         * same component and request code; Intent matching ignores extras, so it matches the one
         * scheduleAlarm created even though this Intent carries none.
         */
        @JvmStatic
        fun cancelAlarm(context: Context, alarm_id: Int) {
            val pref = PrefsHelper()
            // SH_ALARM_SET is one flag for all four alarms, so cancelling any of them sets it
            // false.
            pref.putBoolean(context, "SH_ALARM_SET", false)


            val pendingIntent = PendingIntent.getBroadcast(
                context, alarm_id,
                Intent(context, DailyNotifyReceiver::class.java),
                AppConstants.pendingFlags()
            )
            val manager =
                context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // AlarmManager.cancel removes the pending alarm, and PendingIntent.cancel then
            // invalidates the token itself.
            manager.cancel(pendingIntent)
            pendingIntent.cancel()
        }

        /**
         * Sets a one-shot exact wake-up alarm for this receiver on the next calendar day at the
         * given hour with a random minute and second. It fires only once, so each alarm stays
         * active only because the onReceive branches re-arm it every time it fires.
         */
        @JvmStatic
        fun scheduleAlarm(context: Context, hour: Int, alarm_id: Int) {
            AppLogger.log("shuffle_Time", "" + hour)
            val pref = PrefsHelper()

            // Any scheduling sets the shared flag true, whichever alarm it is for.
            pref.putBoolean(context, "SH_ALARM_SET", true)
            val AM = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            val intent = Intent(context, DailyNotifyReceiver::class.java)

            // alarm_id serves both as the PendingIntent request code and as the extra onReceive
            // reads, so each of the four ids has its own PendingIntent slot.
            intent.putExtra("alarm_id", alarm_id)
            intent.putExtra("type", "alarm_set")
            intent.putExtra("onetime", false)

            val pendingIntent = PendingIntent.getBroadcast(
                context, alarm_id, intent,
                AppConstants.pendingFlags()
            )

            // Starts from the current time and overwrites the hour: a call at 10:40 on day D with
            // hour 11 yields D+1 at 11:mm:ss, so the alarm is always on the next day even when
            // that hour is still ahead today.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = System.currentTimeMillis()
            calendar[Calendar.HOUR_OF_DAY] = hour
            calendar[Calendar.MINUTE] = AppUtils.numberShuffle(0, 60)
            calendar[Calendar.SECOND] = AppUtils.numberShuffle(0, 60)
            calendar.add(Calendar.DATE, 1)

            AppLogger.log("setAlarm_info" + alarm_id, "" + calendar.time)


            // RTC_WAKEUP fires at wall-clock time and wakes the device; setExact asks for that
            // exact moment.
            AM.setExact(
                AlarmManager.RTC_WAKEUP,
                calendar.timeInMillis,
                pendingIntent
            )

            // Scheduling alarm 1 clears NOTIFICATION_TIMING, so the stored value only holds times
            // scheduled since the last alarm 1.
            if (alarm_id == 1) {
                pref.putString(
                    context,
                    "NOTIFICATION_TIMING", ""
                )
            }

            // Appends this alarm's scheduled time after a " - " separator to the stored text, so
            // scheduling alarms 2, 3 and 4 extends the record that alarm 1 started.
            pref.putString(
                context,
                "NOTIFICATION_TIMING",
                "" + pref.getString(context, "NOTIFICATION_TIMING") + " - " + calendar.time
            )
        }
    }


}
