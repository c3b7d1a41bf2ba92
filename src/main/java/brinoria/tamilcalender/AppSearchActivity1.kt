package brinoria.tamilcalender

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import androidx.activity.j_2
import androidx.appcompat.app.AppCompatActivity
import chakkaram.ChakkaramHome
import java.util.Calendar
import my.DatabaseHelper2
import my.PrefsHelper
import brinoria.budget.cashbook.cashbook_lib_new.activities.Expense_MainActivity
import qy.ActivitySearchBinding
import rp.SearchItem

class AppSearchActivity1 : AppCompatActivity() {
    lateinit var binding: ActivitySearchBinding

    var isSearching = false
    var hasResults = false
    lateinit var keyCountStore: PrefsHelper

    lateinit var calendarDb: DatabaseHelper2
    var database: SQLiteDatabase? = null


    val searchResults = ArrayList<SearchItem>()



    /**
     * This is HTML markup. Line breaks come from the <br> tags, because an HTML renderer folds the
     * "\n" characters into plain spaces.
     */
    val introHtml =
        "<b><div align=justify><center><font color=deeppink>" + "\u0ba4\u0bc1\u0bae\u0bcd\u0bae\u0bb2\u0bcd \u0b9a\u0b95\u0bc1\u0ba9\u0bae\u0bcd" + "</font></center><br>" + "<font color=green>" + "&#x1F31F;\u0b86\u0ba3\u0bcd \u0b8f\u0ba4\u0bbe\u0bb5\u0ba4\u0bc1 \u0b92\u0bb0\u0bc1 \u0b9a\u0bc6\u0baf\u0bb2\u0bc8 \u0bae\u0ba9\u0ba4\u0bbf\u0bb2\u0bcd  \u0ba8\u0bbf\u0ba9\u0bc8\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd \u0baa\u0bc7\u0bbe\u0ba4\u0bc1 \u0baa\u0bc6\u0ba3\u0bcd \u0ba4\u0bc1\u0bae\u0bcd\u0bae\u0bbf\u0ba9\u0bbe\u0bb2\u0bc1\u0bae\u0bcd \u0b85\u0bb2\u0bcd\u0bb2\u0ba4\u0bc1 \u0baa\u0bc6\u0ba3\u0bcd \u0b8f\u0ba4\u0bbe\u0bb5\u0ba4\u0bc1 \u0b92\u0bb0\u0bc1 \u0b9a\u0bc6\u0baf\u0bb2\u0bc8 \u0bae\u0ba9\u0ba4\u0bbf\u0bb2\u0bcd  \u0ba8\u0bbf\u0ba9\u0bc8\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd \u0baa\u0bc7\u0bbe\u0ba4\u0bc1 \u0b86\u0ba3\u0bcd \u0ba4\u0bc1\u0bae\u0bcd\u0bae\u0bbf\u0ba9\u0bbe\u0bb2\u0bc1\u0bae\u0bcd \u0ba8\u0bb2\u0bcd\u0bb2\u0ba4\u0bc1 \u0ba8\u0b9f\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd.<br><br>\n\n" + "&#x1F31F;\u0b86\u0ba3\u0bcd \u0b8f\u0ba4\u0bbe\u0bb5\u0ba4\u0bc1 \u0b92\u0bb0\u0bc1 \u0b9a\u0bc6\u0baf\u0bb2\u0bc8 \u0bae\u0ba9\u0ba4\u0bbf\u0bb2\u0bcd \u0ba8\u0bbf\u0ba9\u0bc8\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd \u0baa\u0bc7\u0bbe\u0ba4\u0bc1 \u0b86\u0ba3\u0bcd \u0ba4\u0bc1\u0bae\u0bcd\u0bae\u0bbf\u0ba9\u0bbe\u0bb2\u0bc1\u0bae\u0bcd, \u0baa\u0bc6\u0ba3\u0bcd  \u0b8f\u0ba4\u0bbe\u0bb5\u0ba4\u0bc1 \u0b92\u0bb0\u0bc1 \u0b9a\u0bc6\u0baf\u0bb2\u0bc8 \u0bae\u0ba9\u0ba4\u0bbf\u0bb2\u0bcd \u0ba8\u0bbf\u0ba9\u0bc8\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd \u0baa\u0bc7\u0bbe\u0ba4\u0bc1 \u0baa\u0bc6\u0ba3\u0bcd \u0ba4\u0bc1\u0bae\u0bcd\u0bae\u0bbf\u0ba9\u0bbe\u0bb2\u0bc1\u0bae\u0bcd \u0ba8\u0bb2\u0bcd\u0bb2\u0ba4\u0bc1 \u0ba8\u0b9f\u0b95\u0bcd\u0b95\u0bbe\u0ba4\u0bc1.<br><br>\n\n" + "&#x1F31F; \u0baa\u0bca\u0ba4\u0bc1\u0bb5\u0bbe\u0b95 \u0b92\u0bb1\u0bcd\u0bb1\u0bc8\u0ba4\u0bcd \u0ba4\u0bc1\u0bae\u0bcd\u0bae\u0bb2\u0bcd \u0b86\u0b95\u0bbe\u0ba4\u0bc1. \u0b87\u0bb0\u0b9f\u0bcd\u0b9f\u0bc8\u0ba4\u0bcd \u0ba4\u0bc1\u0bae\u0bcd\u0bae\u0bb2\u0bcd \u0ba8\u0bb2\u0bcd\u0bb2\u0ba4\u0bc1. \u0ba4\u0bca\u0b9f\u0bb0\u0bcd\u0b9a\u0bcd\u0b9a\u0bbf\u0baf\u0bbe\u0ba9 \u0ba4\u0bc1\u0bae\u0bcd\u0bae\u0bb2\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0baa\u0bb2\u0ba9\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8.<br><br>\n\n" + "&#x1F31F;\u0ba4\u0bc1\u0bae\u0bcd\u0bae\u0bc1\u0bb5\u0ba4\u0bc8 \u0b92\u0bb0\u0bc1 \u0b9a\u0b95\u0bc1\u0ba9\u0bae\u0bbe\u0b95\u0bb5\u0bc7 \u0ba8\u0bbf\u0ba9\u0bc8\u0baa\u0bcd\u0baa\u0ba4\u0bbe\u0bb2\u0bcd, \u0ba4\u0bbf\u0bb0\u0bc1\u0bae\u0ba3\u0ba4\u0bcd\u0ba4\u0bbf\u0bb2\u0bcd \u0ba4\u0bbe\u0bb2\u0bbf\u0b95\u0b9f\u0bcd\u0b9f\u0bc1\u0bae\u0bcd\u0baa\u0bcb\u0ba4\u0bc1 \u0b85\u0baa\u0b9a\u0b95\u0bc1\u0ba9\u0bae\u0bbe\u0b95 \u0b8e\u0bb5\u0bb0\u0bc7\u0ba9\u0bc1\u0bae\u0bcd \u0ba4\u0bc1\u0bae\u0bcd\u0bae\u0bbf\u0ba9\u0bbe\u0bb2\u0bc1\u0bae\u0bcd \u0b85\u0ba4\u0bc8 \u0b95\u0bc7\u0b9f\u0bcd\u0b9f\u0bc1\u0bb5\u0bbf\u0b9f\u0b95\u0bcd\u0b95\u0bc2\u0b9f\u0bbe\u0ba4\u0bc1 \u0b8e\u0ba9\u0bcd\u0baa\u0ba4\u0bb1\u0bcd\u0b95\u0bbe\u0b95 \u0b95\u0bc6\u0b9f\u0bcd\u0b9f\u0bbf\u0bae\u0bc7\u0bb3\u0ba4\u0bcd\u0ba4\u0bc8 \u0baa\u0bb2\u0bae\u0bbe\u0b95\u0ba4\u0bcd \u0ba4\u0b9f\u0bcd\u0b9f\u0bbf\u0baf\u0bc1\u0bae\u0bcd, \u0ba8\u0bbe\u0ba4\u0bb8\u0bcd\u0bb5\u0bb0\u0ba4\u0bcd\u0ba4\u0bc8 \u0b8a\u0ba4\u0bbf \u0baa\u0bb2\u0bae\u0bbe\u0b95 \u0b93\u0b9a\u0bc8\u0baf\u0bc6\u0bb4\u0bc1\u0baa\u0bcd\u0baa\u0bbf\u0baf\u0bc1\u0bae\u0bcd, \u0ba4\u0bc1\u0bae\u0bcd\u0bae\u0bb2\u0bcd \u0b9a\u0ba4\u0bcd\u0ba4\u0ba4\u0bcd\u0ba4\u0bc8 \u0b85\u0b9f\u0b95\u0bcd\u0b95\u0bbf\u0bb5\u0bbf\u0b9f\u0bc1\u0b95\u0bbf\u0ba9\u0bcd\u0bb1\u0bbe\u0bb0\u0bcd\u0b95\u0bb3\u0bcd.</font></div></b><hr>" + "<br><br><br>"


    companion object {
        const val CONST_ZERO = 0
    }

    // Returns today's date shifted by the given number of days, as yyyy-MM-dd.
    fun formatDate(index: Int): String {
        // Each call reads the current time in the device's default time zone, so two calls around
        // midnight can return different days.
        val calendar = Calendar.getInstance()
        if (index != CONST_ZERO) {
            // Calendar.add carries into month and year. For example, index 1 on 31 December gives
            // 1 January of the next year, and a negative index moves backwards. An index of zero
            // skips the call and keeps the current day.
            calendar.add(Calendar.DAY_OF_MONTH, index)
        }
        val month = calendar[Calendar.MONTH]
        val year = calendar[Calendar.YEAR]
        val day = calendar[Calendar.DAY_OF_MONTH]
        // Calendar.MONTH counts from zero, so one is added: March is 2 and becomes "3", then "03".
        val monthString = (month + 1).toString()
        // Single digits get a leading zero so the result keeps the two-digit MM field (7 becomes
        // "07" while 12 stays "12"). String comparison of these dates then matches date order.
        val monthString1 = if (monthString.length == 1) {
            "0$monthString"
        } else {
            monthString
        }
        val dayString = day.toString()
        // The same padding as the month, so day 5 becomes "05".
        val dayString1 = if (dayString.length == 1) {
            "0$dayString"
        } else {
            dayString
        }
        return "$year-$monthString1-$dayString1"
    }


    fun openHome() {
        j_2.g(this, ChakkaramHome::class.java)
    }

    fun openCashBook() {
        startActivity(
            Intent(
                this,
                Expense_MainActivity::class.java
            ).putExtra("toolbarTitle", "Cash Book")
        )
    }


}
