/*
 * Shows the reminders stored in the _todo table and filters them by title as the user types.
 * onResume rebuilds the list from the database each time the screen comes back. It then installs a
 * fresh ReminderAdapter in the shared companion field, and the search listener reuses that adapter
 * to swap in filtered lists. Empty-state and no-results views are switched against the list
 * contents. The add button opens Remainder_addlist with "update" set to "SAVE".
 */
package com.example.mylibrary

import brinoria.tamilcalender.R

import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.SearchView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.Locale
import data.DatabaseHelper
import data.Reminder
import data.ReminderAdapter

class Reminder_main : AppCompatActivity() {
    private var createReminderButton: FloatingActionButton? = null
    private var backButton: ImageView? = null
    private var searchView: SearchView? = null
    private var emptyImage: ImageView? = null
    private var emptyText: TextView? = null
    private var noResultsText: TextView? = null
    /**
     * Full, unfiltered list loaded in onResume; the search listener only reads it and hands
     * filtered copies to the adapter.
     */
    private val reminders = ArrayList<Reminder>()
    var recyclerView: RecyclerView? = null

    /**
     * The system back action closes the activity, the same as the on-screen back icon.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.remainder_main)

        createReminderButton = findViewById(R.id.create_reminder)
        searchView = findViewById(R.id.searchView)
        emptyImage = findViewById(R.id.empty)
        emptyText = findViewById(R.id.emptytext)
        noResultsText = findViewById(R.id.search)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            // An empty query matches every title because every string contains the empty string,
            // so clearing the search restores the full list. Example: query "Pay" matches title
            // "pay rent" since both sides are lowercased.
            override fun onQueryTextChange(newText: String): Boolean {
                // Case-insensitive match of the query against reminder titles
                val filteredReminderList = ArrayList<Reminder>()
                for (reminder in reminders) {
                    if (reminder.title.lowercase(Locale.getDefault()).contains(newText.lowercase(Locale.getDefault()))) {
                        filteredReminderList.add(reminder)
                    }
                }
                // With no match, the no-results text replaces the list only when reminders exist
                // at all; with none stored, the empty-state views set in onResume stay as they
                // are.
                if (filteredReminderList.isEmpty()) {
                    if (reminders.size != 0) {
                        recyclerView!!.visibility = View.GONE
                        noResultsText!!.visibility = View.VISIBLE
                    }
                } else {
                    recyclerView!!.visibility = View.VISIBLE
                    noResultsText!!.visibility = View.GONE
                    // A non-empty match list means reminders was non-empty, so onResume has
                    // already set the shared adapter.
                    val currentAdapter = adapter!!
                    currentAdapter.reminderList = filteredReminderList
                    currentAdapter.notifyDataSetChanged()
                }
                // An empty query hides the no-results text whichever branch ran above.
                if (newText.isEmpty()) {
                    noResultsText!!.visibility = View.GONE
                }
                return false
            }
        })
        backButton = findViewById<View>(R.id.back1) as ImageView

        DatabaseHelper(this)

        recyclerView = findViewById(R.id.recyclerView)
        recyclerView!!.setLayoutManager(LinearLayoutManager(applicationContext))


        // Opens the add screen in save mode; the new row shows up when onResume reloads on return.
        createReminderButton!!.setOnClickListener{
            val intent = Intent(applicationContext,Remainder_addlist::class.java)
            intent.putExtra("update", "SAVE")
            startActivity(intent)
        }

        backButton!!.setOnClickListener{
            finish()
        }

    }


    /**
     * Runs on every return to the screen, so clearing first keeps rows from being added twice.
     */
    override fun onResume() {
        super.onResume()
        reminders.clear()
        val cursor: Cursor
        var title:String
        var reminderKey: String
        var date: String
        var time:String
        var category: String
        var notes:String
        var subTitle:String
        var reminder: Reminder

        // Opens a writable database and stores it in the shared DatabaseHelper.db, which the query
        // below reads.
        DatabaseHelper(applicationContext).writableDatabase.also { DatabaseHelper.db = it }
        // Sorted by finish, then date, then time, all ascending; Snooze writes finish as 0, so
        // snoozed rows sort before rows with a higher finish value.
        cursor = DatabaseHelper.db!!.rawQuery("select * from _todo  order by finish asc , date asc,time asc",null)

        while (cursor.moveToNext()) {
            // Reads columns by position: notes comes from index 4 and category from 5. They are
            // then passed to Reminder in title, key, date, time, category, notes, subtitle order.
            title=cursor.getString(0)
            reminderKey=cursor.getString(1)
            date=cursor.getString(2)
            time=cursor.getString(3)
            category=cursor.getString(5)
            notes=cursor.getString(4)
            subTitle=cursor.getString(6)

            reminder = Reminder(title,reminderKey,date,time,category,notes,subTitle)
            println("hello ===== " + cursor.getString(0))
            reminders.add(reminder)
        }
        cursor.close()

        // A new adapter is built on each resume and published in the companion field, where the
        // search listener picks it up.
        if (reminders.size > 0) {
            val reminderAdapter = ReminderAdapter()
            reminderAdapter.reminderList=reminders
            reminderAdapter.context=this
            adapter=reminderAdapter
            recyclerView!!.layoutManager = LinearLayoutManager(applicationContext)
            recyclerView!!.adapter = adapter
            recyclerView!!.visibility = View.VISIBLE
            emptyImage!!.visibility = View.GONE
            emptyText!!.visibility = View.GONE
            adapter!!.notifyDataSetChanged()

        } else {
            recyclerView!!.visibility = View.GONE
            emptyImage!!.visibility = View.VISIBLE
            emptyText!!.visibility = View.VISIBLE
            noResultsText!!.visibility = View.GONE

        }
    }
    /**
     * Clears the shared adapter only when it belongs to this instance, so an adapter set by a
     * newer instance is left in place.
     */
    override fun onDestroy() {
        if (adapter?.context === this) {
            adapter = null
        }
        super.onDestroy()
    }

    companion object {
        var adapter: ReminderAdapter? = null
    }
}
