/*
 * Holds one tc_notes row: its id, the title in note, the body in desc, and the stored timestamp
 * text.
 */
package notes;

public class Note {
    public String note;
    public int id;
    public String timestamp;
    public String desc;

    public Note(int id, String note,String desc, String timestamp) {
        this.id = id;
        this.note = note;
        this.timestamp = timestamp;
        this.desc = desc;
    }
    public Note() {

    }
}
