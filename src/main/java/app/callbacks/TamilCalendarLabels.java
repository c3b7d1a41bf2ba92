/*
 * Static lookups that turn numeric codes held as strings into Tamil labels, and for Gregorian
 * months and weekdays turn those labels back into codes. Each method is a chain of exact string
 * comparisons in which the first match wins; a code outside the listed range usually gives an
 * empty string, but getZodiacSignName and getViraThamSqlFilter hand their input back unchanged.
 * getViraThamSqlFilter turns a label into a SQL condition on b.viratham, using the same codes that
 * getViraThamName decodes. No state is shared, so calls may come in any order. Every method calls
 * equals or contains on its argument, so a null argument throws NullPointerException.
 */
package app.callbacks;

public class TamilCalendarLabels {

    /**
     * Codes 1 to 3 map to the three nokku day kinds; matching is exact, so "01" or " 1" finds
     * nothing and yields an empty string.
     */
    public static String getDirectionNokkuName(final String param) {
        if (param.equals("1")) {
            return "மேல் நோக்கு நாள்";
        } else if (param.equals("2")) {
            return "கீழ் நோக்கு நாள்";
        } else if (param.equals("3")) {
            return "சம நோக்கு நாள்";
        }
        return "";
    }

    /**
     * Codes 1 to 12 follow January to December order; getGregorianMonthNumber is its exact
     * inverse, so getGregorianMonthNumber(getGregorianMonthName("3")) returns "3".
     */
    public static String getGregorianMonthName(final String param) {
        if (param.equals("1")) {
            return "ஜனவரி";
        } else if (param.equals("2")) {
            return "பிப்ரவரி";
        } else if (param.equals("3")) {
            return "மார்ச்";
        } else if (param.equals("4")) {
            return "ஏப்ரல்";
        } else if (param.equals("5")) {
            return "மே";
        } else if (param.equals("6")) {
            return "ஜூன்";
        } else if (param.equals("7")) {
            return "ஜூலை";
        } else if (param.equals("8")) {
            return "ஆகஸ்ட்";
        } else if (param.equals("9")) {
            return "செப்டம்பர்";
        } else if (param.equals("10")) {
            return "அக்டோபர்";
        } else if (param.equals("11")) {
            return "நவம்பர்";
        } else if (param.equals("12")) {
            return "டிசம்பர்";
        }
        return "";
    }

    /**
     * Recognises only the exact Tamil spellings produced by getGregorianMonthName; any other text,
     * including a name with extra spaces, returns an empty string.
     */
    public static String getGregorianMonthNumber(final String param) {
        if (param.equals("ஜனவரி")) {
            return "1";
        } else if (param.equals("பிப்ரவரி")) {
            return "2";
        } else if (param.equals("மார்ச்")) {
            return "3";
        } else if (param.equals("ஏப்ரல்")) {
            return "4";
        } else if (param.equals("மே")) {
            return "5";
        } else if (param.equals("ஜூன்")) {
            return "6";
        } else if (param.equals("ஜூலை")) {
            return "7";
        } else if (param.equals("ஆகஸ்ட்")) {
            return "8";
        } else if (param.equals("செப்டம்பர்")) {
            return "9";
        } else if (param.equals("அக்டோபர்")) {
            return "10";
        } else if (param.equals("நவம்பர்")) {
            return "11";
        } else if (param.equals("டிசம்பர்")) {
            return "12";
        }
        return "";
    }

    /**
     * Two-value code: 1 gives the day label, 2 the night label, and anything else an empty string.
     */
    public static String getDayNightName(final String param) {
        if (param.equals("1")) {
            return "பகல்";
        } else if (param.equals("2")) {
            return "இரவு";
        }
        return "";
    }

    /**
     * Codes 1 to 4 each map to one offering label; any other value falls through to the empty
     * string.
     */
    public static String getAbhishekamItemName(final String param) {
        if (param.equals("1")) {
            return "வெல்லம்";
        }
        else if (param.equals("2")) {
            return "தயிர்";
        }
        else if (param.equals("3")) {
            return "பால்";
        }
        else if (param.equals("4")) {
            return "தைலம்";
        }
        return "";
    }

    /**
     * Codes 1 to 8 map to yoga labels; the two written as Unicode escapes compare and return like
     * any other literal.
     */
    public static String getYogaName(final String param) {
        if (param.equals("1")) {
            return "உத்தி";
        } else if (param.equals("2")) {
            return "அமிர்";
        } else if (param.equals("3")) {
            return "\u0bb0\u0bc7\u0bbe\u0b95\u0bae\u0bcd";
        } else if (param.equals("4")) {
            return "லாபம்";
        } else if (param.equals("5")) {
            return "தனம்";
        } else if (param.equals("6")) {
            return "சுகம்";
        } else if (param.equals("7")) {
            return "விஷம்";
        } else if (param.equals("8")) {
            return "\u0b9a\u0bc7\u0bbe\u0bb0\u0bae\u0bcd";
        }
        return "";
    }

    /**
     * Unlike the other code lookups, this one returns its input untouched when no code from 1 to
     * 12 matches, so getZodiacSignName("13") returns "13" rather than an empty string.
     */
    public static String getZodiacSignName(final String param) {
        String param2 = param;
        if (param2.equals("1")) {
            param2 = "மேஷம்";
        } else if (param2.equals("2")) {
            param2 = "ரிஷபம்";
        } else if (param2.equals("3")) {
            param2 = "மிதுனம்";
        } else if (param2.equals("4")) {
            param2 = "கடகம்";
        } else if (param2.equals("5")) {
            param2 = "சிம்மம்";
        } else if (param2.equals("6")) {
            param2 = "கன்னி";
        } else if (param2.equals("7")) {
            param2 = "துலாம்";
        } else if (param2.equals("8")) {
            param2 = "விருச்சிகம்";
        } else if (param2.equals("9")) {
            param2 = "தனுசு";
        } else if (param2.equals("10")) {
            param2 = "மகரம்";
        } else if (param2.equals("11")) {
            param2 = "கும்பம்";
        } else if (param2.equals("12")) {
            param2 = "மீனம்";
        }
        return param2;
    }

    /**
     * Codes 1 to 4 are east, west, south and north in that order, so consecutive codes do not go
     * round the compass.
     */
    public static String getCompassDirectionName(final String param) {
        if (param.equals("1")) {
            return "கிழக்கு";
        } else if (param.equals("2")) {
            return "மேற்கு";
        } else if (param.equals("3")) {
            return "தெற்கு";
        } else if (param.equals("4")) {
            return "வடக்கு";
        }
        return "";
    }

    /**
     * Codes 1 to 27 run from Ashwini to Revati; code 14 returns the same text as
     * getTamilMonthName("1"), so the label alone does not show which lookup produced it.
     */
    public static String getNakshatraName(final String param) {
        if (param.equals("1")) {
            return "அஸ்வினி";
        } else if (param.equals("2")) {
            return "பரணி";
        } else if (param.equals("3")) {
            return "கிருத்திகை";
        } else if (param.equals("4")) {
            return "ரோகிணி";
        } else if (param.equals("5")) {
            return "மிருகசீரிஷம்";
        } else if (param.equals("6")) {
            return "திருவாதிரை";
        } else if (param.equals("7")) {
            return "புனர்பூசம்";
        } else if (param.equals("8")) {
            return "பூசம்";
        } else if (param.equals("9")) {
            return "ஆயில்யம்";
        } else if (param.equals("10")) {
            return "மகம்";
        } else if (param.equals("11")) {
            return "பூரம்";
        } else if (param.equals("12")) {
            return "உத்திரம்";
        } else if (param.equals("13")) {
            return "அஸ்தம்";
        } else if (param.equals("14")) {
            return "சித்திரை";
        } else if (param.equals("15")) {
            return "சுவாதி";
        } else if (param.equals("16")) {
            return "விசாகம்";
        } else if (param.equals("17")) {
            return "அனுஷம்";
        } else if (param.equals("18")) {
            return "கேட்டை";
        } else if (param.equals("19")) {
            return "மூலம்";
        } else if (param.equals("20")) {
            return "பூராடம்";
        } else if (param.equals("21")) {
            return "உத்திராடம்";
        } else if (param.equals("22")) {
            return "\u0ba4\u0bbf\u0bb0\u0bc1\u0bb5\u0bc7\u0bbe\u0ba3\u0bae\u0bcd";
        } else if (param.equals("23")) {
            return "அவிட்டம்";
        } else if (param.equals("24")) {
            return "சதயம்";
        } else if (param.equals("25")) {
            return "பூரட்டாதி";
        } else if (param.equals("26")) {
            return "உத்திரட்டாதி";
        } else if (param.equals("27")) {
            return "ரேவதி";
        }
        return "";
    }

    /**
     * Codes 1 to 12 begin the year at Chithirai, so this numbering does not line up with
     * getGregorianMonthName: code 1 here and code 1 there name different months.
     */
    public static String getTamilMonthName(final String param) {
        if (param.equals("1")) {
            return "சித்திரை";
        } else if (param.equals("2")) {
            return "வைகாசி";
        } else if (param.equals("3")) {
            return "ஆனி";
        } else if (param.equals("4")) {
            return "ஆடி";
        } else if (param.equals("5")) {
            return "ஆவணி";
        } else if (param.equals("6")) {
            return "புரட்டாசி";
        } else if (param.equals("7")) {
            return "ஐப்பசி";
        } else if (param.equals("8")) {
            return "கார்த்திகை";
        } else if (param.equals("9")) {
            return "மார்கழி";
        } else if (param.equals("10")) {
            return "தை";
        } else if (param.equals("11")) {
            return "மாசி";
        } else if (param.equals("12")) {
            return "பங்குனி";
        }
        return "";
    }

    /**
     * Decodes viratham codes 1 to 23 into observance labels; the result starts as an empty string
     * and stays that way when no branch assigns it.
     */
    public static String getViraThamName(final String param) {
        String param2 = "";
        if (param.equals("1")) {
            param2 = "அமாவாசை";
        } else if (param.equals("2")) {
            param2 = "கிரிவலம்";
        } else if (param.equals("3")) {
            param2 = "பௌர்ணமி";
        } else if (param.equals("4")) {
            param2 = "கிருத்திகை";
        } else if (param.equals("5")) {
            param2 = "தேய்பிறை சஷ்டி";
        } else if (param.equals("6")) {
            param2 = "சஷ்டி";
        } else if (param.equals("7")) {
            param2 = "சங்கடஹர சதுர்த்தி";
        } else if (param.equals("8")) {
            param2 = "அஷ்டமி";
        } else if (param.equals("9")) {
            param2 = "நவமி";
        } else if (param.equals("10")) {
            param2 = "தசமி";
        } else if (param.equals("11")) {
            param2 = "சிவராத்திரி";
        } else if (param.equals("12")) {
            param2 = "சந்திர தரிசனம்";
        } else if (param.equals("13")) {
            param2 = "ஏகாதசி";
        } else if (param.equals("14")) {
            param2 = "பிரதோஷம்";
        } else if (param.equals("15")) {
            param2 = "சதுர்த்தி";
        } else if (param.equals("16")) {
            param2 = "திருவாதிரை";
        } else if (param.equals("17")) {
            param2 = "திருவோணம்";
        } else if (param.equals("18")) {
            param2 = "சனிப்பிரதோஷம்";
        } else if (param.equals("19")) {
            param2 = "மகா சிவராத்திரி";
        } else if (param.equals("20")) {
            param2 = "ஆடி அமாவாசை";
        } else if (param.equals("21")) {
            param2 = "சுபமுகூர்த்தம்";
        } else if (param.equals("22")) {
            param2 = "கரிநாள்";
        } else if (param.equals("23")) {
            param2 = "தேய்பிறை அஷ்டமி";
        } else if (param.equals("24")) {
        }
        return param2;
    }

    /**
     * Builds a SQL condition on b.viratham from a label, normally one returned by getViraThamName.
     * Branches that use contains also catch the compound labels built on the base word, so one
     * choice selects both codes: "ஆடி அமாவாசை" contains "அமாவாசை" and yields b.viratham IN (1,
     * 20), the codes getViraThamName maps to those two labels.
     */
    public static String getViraThamSqlFilter(final String param) {
        String sql = param;
        if (sql.contains("அமாவாசை")) {
            sql = "b.viratham IN (1, 20)";
        }
        else if (sql.contains("பௌர்ணமி")) {
            sql = "b.viratham =  '3'";
        }
        else if (sql.contains("கிருத்திகை")) {
            sql = "b.viratham =  '4'";
        }
        else if (sql.contains("திருவோணம்")) {
            sql = "b.viratham =  '17'";
        }
        else if (sql.contains("ஏகாதசி")) {
            sql = "b.viratham =  '13'";
        }
        else if (sql.contains("சஷ்டி")) {
            // Catches both சஷ்டி (6) and தேய்பிறை சஷ்டி (5), because the second label contains the
            // first.
            sql = "b.viratham IN (5, 6)";
        }
        else if (sql.equals("சங்கடஹர சதுர்த்தி")) {
            sql = "b.viratham =  '7'";
        }
        else if (sql.contains("சிவராத்திரி")) {
            // மகா சிவராத்திரி contains சிவராத்திரி, so codes 11 and 19 are selected together.
            sql = "b.viratham IN (11, 19)";
        }
        else if (sql.contains("பிரதோஷம்")) {
            // சனிப்பிரதோஷம் contains பிரதோஷம் as a substring, so codes 14 and 18 are selected
            // together.
            sql = "b.viratham IN (14, 18)";
        }
        else if (sql.equals("சதுர்த்தி")) {
            sql = "b.viratham =  '15'";
        }
        else if (sql.contains("அஷ்டமி")) {
            // தேய்பிறை அஷ்டமி contains அஷ்டமி, so codes 8 and 23 are selected together.
            sql = "b.viratham IN (8, 23)";
        }
        else if (sql.equals("நவமி")) {
            sql = "b.viratham =  '9'";
        }
        else if (sql.equals("தசமி")) {
            sql = "b.viratham =  '10'";
        }
        else if (sql.equals("கரிநாள்")) {
            sql = "b.viratham =  '22'";
        }
        else if (sql.equals("சுபமுகூர்த்தம்")) {
            sql = "b.viratham =  '21'";
        }
        // Labels with no branch, such as கிரிவலம் (code 2), சந்திர தரிசனம் (12) or திருவாதிரை
        // (16), come back as the unchanged input text rather than as a condition.
        return sql;
    }

    /**
     * Numbering starts at Sunday = 1, the same convention as java.util.Calendar.DAY_OF_WEEK;
     * getWeekdayNumber reverses this mapping.
     */
    public static String getWeekdayName(final String param) {
        if (param.equals("1")) {
            return "ஞாயிறு";
        } else if (param.equals("2")) {
            return "திங்கள்";
        } else if (param.equals("3")) {
            return "செவ்வாய்";
        } else if (param.equals("4")) {
            return "புதன்";
        } else if (param.equals("5")) {
            return "வியாழன்";
        } else if (param.equals("6")) {
            return "வெள்ளி";
        } else if (param.equals("7")) {
            return "சனி";
        }
        return "";
    }

    /**
     * The planet lookup reuses புதன் and சனி, but passing those words here yields "4" and "7", the
     * weekday codes, not the planet codes 3 and 5.
     */
    public static String getWeekdayNumber(final String param) {
        if (param.equals("ஞாயிறு")) {
            return "1";
        } else if (param.equals("திங்கள்")) {
            return "2";
        } else if (param.equals("செவ்வாய்")) {
            return "3";
        } else if (param.equals("புதன்")) {
            return "4";
        } else if (param.equals("வியாழன்")) {
            return "5";
        } else if (param.equals("வெள்ளி")) {
            return "6";
        } else if (param.equals("சனி")) {
            return "7";
        }
        return "";
    }

    /**
     * Codes 1 to 7 follow their own order rather than weekday order: getPlanetName("3") and
     * getWeekdayName("4") return the same word.
     */
    public static String getPlanetName(final String param) {
        if (param.equals("1")) {
            return "சூரியன்";
        } else if (param.equals("2")) {
            return "சுக்கிரன்";
        } else if (param.equals("3")) {
            return "புதன்";
        } else if (param.equals("4")) {
            return "சந்திரன்";
        } else if (param.equals("5")) {
            return "சனி";
        } else if (param.equals("6")) {
            return "குரு";
        } else if (param.equals("7")) {
            return "அங்காரகன்";
        }
        return "";
    }
}
