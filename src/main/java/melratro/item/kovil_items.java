/*
 * Holds one temple festival event as thirteen plain string fields: temple and festival names,
 * description, from and to values, event date, time and details, and the Tamil day, month and
 * year. Each field has a getter and a setter that read or store it unchanged. Being Serializable,
 * a whole item can be put into an Intent or a Bundle.
 */
package melratro.item;

import java.io.Serializable;

/**
 * One temple festival event as the server sends it; CardFragment shows it on a card.
 */
public class kovil_items implements Serializable {
    /**
     * Package-private, so code in melratro.item can read and write them directly; any field left
     * unset stays null.
     */
    String temple_name, festival_name, festival_desc, fest_from, fest_to, tamil, event_date,
            event_time, event_details, tam_day, tam_year, tam_month, day_of;

    /**
     * Getters return the stored value as is, with no default, so callers get null for fields never
     * set.
     */
    public String getTemple_name() {
        return temple_name;
    }

    /**
     * Setters store the value without checks; null and empty strings are kept as given.
     */
    public void setTemple_name(String temple_name) {
        this.temple_name = temple_name;
    }

    public String getFestival_name() {
        return festival_name;
    }

    public void setFestival_name(String festival_name) {
        this.festival_name = festival_name;
    }

    public String getFestival_desc() {
        return festival_desc;
    }

    public void setFestival_desc(String festival_desc) {
        this.festival_desc = festival_desc;
    }

    public String getFest_from() {
        return fest_from;
    }

    public void setFest_from(String fest_from) {
        this.fest_from = fest_from;
    }

    public String getFest_to() {
        return fest_to;
    }

    public void setFest_to(String fest_to) {
        this.fest_to = fest_to;
    }

    public String getTamil() {
        return tamil;
    }

    public void setTamil(String tamil) {
        this.tamil = tamil;
    }

    public String getEvent_date() {
        return event_date;
    }

    public void setEvent_date(String event_date) {
        this.event_date = event_date;
    }

    public String getEvent_time() {
        return event_time;
    }

    public void setEvent_time(String event_time) {
        this.event_time = event_time;
    }

    public String getEvent_details() {
        return event_details;
    }

    public void setEvent_details(String event_details) {
        this.event_details = event_details;
    }

    public String getTam_day() {
        return tam_day;
    }

    public void setTam_day(String tam_day) {
        this.tam_day = tam_day;
    }

    public String getTam_year() {
        return tam_year;
    }

    public void setTam_year(String tam_year) {
        this.tam_year = tam_year;
    }

    public String getTam_month() {
        return tam_month;
    }

    public void setTam_month(String tam_month) {
        this.tam_month = tam_month;
    }

    /**
     * Same contract as the other getters: null unless setDay_of was called.
     */
    public String getDay_of() {
        return day_of;
    }

    public void setDay_of(String day_of) {
        this.day_of = day_of;
    }
}
