/*
 * Key and value strings; the no-arg constructor leaves both null.
 */
package app.model;

public class StringPair {
   public String  key, value;
   public StringPair(){
   }

    public StringPair(String key,String value) {
        this.key = key;
        this.value = value;
    }

}
