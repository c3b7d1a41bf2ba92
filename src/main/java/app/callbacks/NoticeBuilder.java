/*
 * Builds HTML notice text as an ordered list of Tamil notice items, with a display name spliced
 * into several of them. Each method first picks a display name from opCode, then chooses one of
 * two forms. The long form ends with a separator and a prompt to click the Register button. The
 * short form stops after the fifth item. No state is shared between calls, and the methods do not
 * depend on each other.
 */
package app.callbacks;

public class NoticeBuilder {

    /**
     * Uses opCode itself as the display name and picks the form from reRegn: false gives the long
     * form and true gives the short form.
     */
    public static String buildNoticeHtml(String opCode, Boolean reRegn){
        // Any opCode other than the two matched below passes through unchanged as the name. A null
        // opCode throws NullPointerException at the first equals call.
        String nameTamil = opCode;
        // Only these two exact values are swapped for longer labels. Any other text, including
        // near matches, is used as given.
        if(nameTamil.equals("ஐயர்")){
            nameTamil = "ஐயர் / புரோகிதர்";
        }else if(nameTamil.equals("எண்கணிதம்")) {
            nameTamil = "எண் கணித நிபுணர்";
        }

        StringBuilder noticeBuilder = new StringBuilder();
        // reRegn is a boxed Boolean unboxed by the negation, so a null argument throws
        // NullPointerException here instead of choosing a branch.
        if(!reRegn) {
            // The name is appended with no space before the following suffix, so the suffix joins
            // it as one word in the rendered text. The five items are separated by br tags inside
            // the list.
            noticeBuilder.append("<ol style='font-weight: normal;'>")
                    .append("  <li>இந்த பகுதியானது ")
                    .append(nameTamil)
                    .append("கள் தகவலை காண்பிக்க மட்டுமே.</li><br>")
                    .append("  <li>இதிலுள்ள ")
                    .append(nameTamil)
                    .append("களை தொடர்பு கொள்வது உங்களின் சுய விருப்பமே.</li><br>")
                    .append("  <li>")
                    .append(nameTamil)
                    .append("களை தொடர்பு கொண்டு அவர்கள் உங்களிடம் தனிப்பட்ட விவரங்களை கேட்டால், கொடுப்பது உங்களின் தனிப்பட்ட முடிவே.</li><br>")
                    .append("  <li>இதில் நீங்கள் தொடர்பு கொள்பவர்கள் அவர்களின் சேவைக்காக பணம் கேட்டால் கொடுப்பது உங்களின் தனிப்பட்ட விருப்பம்.</li><br>")
                    .append("  <li>நீங்கள் பணம் கொடுத்தோ அல்லது வேறு ஏதேனும் சேவை குறைபாடு ஏற்பட்டாலோ, அதனால் ஏற்படும் இழப்புகளுக்கு <font color=red>“மாதிரி நிறுவனம்”</font> எந்த வகையிலும் பொறுப்பேற்காது.</li><br>")
                    .append("  <center>**********</center><br>")
                    .append("  நீங்கள் ")
                    .append(nameTamil)
                    .append(" எனில்  மாதிரி நாட்காட்டியில் உங்களது தகவல்களை பதிவு செய்ய இங்குள்ள  <font color=blue>Register")
                    .append(" button-ஐ</font> கிளிக் செய்யவும்.</ol>");
        }else {
            // Repeats the same five items as the other branch, then closes the list at once, with
            // no separator line and no Register prompt.
            noticeBuilder.append("<ol style='font-weight: normal;'>")
                    .append("  <li>இந்த பகுதியானது ")
                    .append(nameTamil)
                    .append("கள் தகவலை காண்பிக்க மட்டுமே.</li><br>")
                    .append("  <li>இதிலுள்ள ")
                    .append(nameTamil)
                    .append("களை தொடர்பு கொள்வது உங்களின் சுய விருப்பமே.</li><br>")
                    .append("  <li>")
                    .append(nameTamil)
                    .append("களை தொடர்பு கொண்டு அவர்கள் உங்களிடம் தனிப்பட்ட விவரங்களை கேட்டால், கொடுப்பது உங்களின் தனிப்பட்ட முடிவே.</li><br>")
                    .append("  <li>இதில் நீங்கள் தொடர்பு கொள்பவர்கள் அவர்களின் சேவைக்காக பணம் கேட்டால் கொடுப்பது உங்களின் தனிப்பட்ட விருப்பம்.</li><br>")
                    .append("  <li>நீங்கள் பணம் கொடுத்தோ அல்லது வேறு ஏதேனும் சேவை குறைபாடு ஏற்பட்டாலோ, அதனால் ஏற்படும் இழப்புகளுக்கு <font color=red>“மாதிரி நிறுவனம்”</font> எந்த வகையிலும் பொறுப்பேற்காது.</li><br>")
                    .append("</ol>");
        }
        return noticeBuilder.toString();
    }

    /**
     * Maps a numeric code string to a display name, then picks the form by cid: zero gives the
     * long form and any other value gives the short form.
     */
    public static String buildCategoryNoticeHtml(String opCode, int cid){
        String nameTamil = "";
        // Switching on a null String throws NullPointerException. Codes outside "1" to "6" match
        // no case, so nameTamil stays empty and every name slot renders blank, leaving only the
        // surrounding text.
        switch(opCode){
            case "4":
                nameTamil = "இசை குழுவின்";
                break;
            case "2":
                nameTamil = "டெக்கரேஷன்";
                break;
            case "5":
                nameTamil = "அழகு நிலையத்தின்";
                break;
            case "1":
                nameTamil = "மண்டபத்தின்";
                break;
            case "6":
                nameTamil = "கேட்டரிங் நிறுவனத்தின்";
                break;
            case "3":
                nameTamil = "போட்டோகிராபி";
                break;
        }

        StringBuilder noticeBuilder = new StringBuilder();
        // Only exactly zero selects the long form. Negative and positive cid values both fall to
        // the short form.
        if(cid == 0) {
            // Unlike buildNoticeHtml, each name here is followed by a space, so the name stays a
            // separate word from the text after it.
            noticeBuilder.append("<ol style='font-weight: normal;'>")
                    .append("  <li>இந்த பகுதியானது ")
                    .append(nameTamil)
                    .append(" தகவல்களை காண்பிக்க மட்டுமே பயன்படுகிறது.</li><br>")
                    .append("  <li>இதிலுள்ள ")
                    .append(nameTamil)
                    .append(" உரிமையாளர்களை தொடர்பு கொள்வது உங்களின் சுய விருப்பமே.</li><br>")
                    .append("  <li>")
                    .append(nameTamil)
                    .append(" உரிமையாளர்களை தொடர்பு கொண்டு அவர்கள் உங்களிடம் தனிப்பட்ட விவரங்களை கேட்டால், கொடுப்பது உங்களின் தனிப்பட்ட முடிவே.</li><br>")
                    .append("  <li>இதில் நீங்கள் தொடர்பு கொள்பவர்கள் அவர்களின் சேவைக்காக பணம் கேட்டால் கொடுப்பது உங்களின் தனிப்பட்ட விருப்பம்.</li><br>")
                    .append("  <li>நீங்கள் பணம் கொடுத்தோ அல்லது வேறு ஏதேனும் சேவை குறைபாடு ஏற்பட்டாலோ, அதனால் ஏற்படும் இழப்புகளுக்கு <font color=red>“மாதிரி நிறுவனம்”</font> எந்த வகையிலும் பொறுப்பேற்காது.</li><br>")
                    .append("<center>***********</center><br>")
                    .append("  மாதிரி நாட்காட்டியில் உங்களது ")
                    .append(nameTamil)
                    .append(" தகவல்களை பதிவு செய்ய இங்குள்ள <font color=blue>Register</font> பட்டனை கிளிக் செய்யவும்.</ol>");
        }else {
            // Shares the first five items with the zero branch but ends the list right after them,
            // with no Register prompt.
            noticeBuilder.append("<ol style='font-weight: normal;'>")
                    .append("  <li>இந்த பகுதியானது ")
                    .append(nameTamil)
                    .append(" தகவல்களை காண்பிக்க மட்டுமே பயன்படுகிறது.</li><br>")
                    .append("  <li>இதிலுள்ள ")
                    .append(nameTamil)
                    .append(" உரிமையாளர்களை தொடர்பு கொள்வது உங்களின் சுய விருப்பமே.</li><br>")
                    .append("  <li>")
                    .append(nameTamil)
                    .append(" உரிமையாளர்களை தொடர்பு கொண்டு அவர்கள் உங்களிடம் தனிப்பட்ட விவரங்களை கேட்டால், கொடுப்பது உங்களின் தனிப்பட்ட முடிவே.</li><br>")
                    .append("  <li>இதில் நீங்கள் தொடர்பு கொள்பவர்கள் அவர்களின் சேவைக்காக பணம் கேட்டால் கொடுப்பது உங்களின் தனிப்பட்ட விருப்பம்.</li><br>")
                    .append("  <li>நீங்கள் பணம் கொடுத்தோ அல்லது வேறு ஏதேனும் சேவை குறைபாடு ஏற்பட்டாலோ, அதனால் ஏற்படும் இழப்புகளுக்கு <font color=red>“மாதிரி நிறுவனம்”</font> எந்த வகையிலும் பொறுப்பேற்காது.</li><br>")
                    .append("</ol>");
        }
        // Returns a fresh string on each call, so callers may change or cache it without affecting
        // later calls.
        return noticeBuilder.toString();
    }

}
