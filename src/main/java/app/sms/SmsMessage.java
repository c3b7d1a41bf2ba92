/*
 * Plain record for one message; SmsAdapter reads only its text field.
 */
package app.sms;

public class SmsMessage {
    public String text;
    public String title;
    public String date;

}
