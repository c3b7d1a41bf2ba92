/*
 * Mutable holder for a text, a flag and a count. Count and flag have getters and setters, while
 * text has only a setter and is read through its public field.
 */
package app.listeners;

public class StateHolder {

    public String text;
    public boolean flag;
    public int count;

    public int getCount() {
        return count;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setText(String s) {
        text = s;
    }
}
