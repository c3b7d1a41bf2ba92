package my

import app.callbacks.CalendarDbHelper

/**
 * The star of a dd-MM-yyyy day in main_table1 ("" when the day has no row): MainDaily1 shows it
 * in txt22, the slot where the Java sheet (Main_Daily1) shows the star.
 */
fun getMasam(db: CalendarDbHelper?, date: String): String {
    db!!.readableDatabase.rawQuery("select star from main_table1 where date = ?", arrayOf(date)).use { c ->
        return if (c.moveToFirst()) c.getString(0) else ""
    }
}
