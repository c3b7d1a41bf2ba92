/*
 * Converts numeric string codes into Tamil display labels, and turns a few labels back into codes
 * or into SQL filter fragments, through independent static lookup methods. Nearly every lookup is
 * a chain of exact String.equals tests on the argument, so a null argument throws
 * NullPointerException and codes such as "01" or " 1" match nothing. Most methods return an empty
 * string when nothing matches, but get_rasi, get_yogam and get_viratham_query return their
 * argument instead. No method reads or changes shared state, so calls may come in any order; the
 * only shared data is the tam_months key array.
 */
package brinoria.tamilcalender;

public class Cal_Values {
	/**
	 * Every member is static, so this constructor only exists to allow instances, which carry no
	 * state.
	 */
	public Cal_Values() {

	}

	/**
	 * The twelve keys "1" to "12" in ascending order are exactly the codes get_month and
	 * get_tammonth accept, so passing each entry in turn yields all twelve labels of either table
	 * in order.
	 */
	public static String[] tam_months = { "1", "2", "3", "4", "5", "6", "7", "8", "9",
			"10", "11", "12" };

	/**
	 * Only "1", "2" and "3" are recognised; "0", "4" or any other text gives an empty string.
	 */
	public static String get_day_type(String day_full_name) {
		String day_type_full = "";
		if (day_full_name.equals("1")) {
			day_type_full = "மேல் நோக்கு நாள்";
		} else if (day_full_name.equals("2")) {
			day_type_full = "கீழ் நோக்கு நாள்";
		}else if (day_full_name.equals("3")) {
			day_type_full = "சம நோக்கு நாள்";
		}

		return day_type_full;
	}

	/**
	 * Codes "1" to "7" map to seven labels, and get_weekday_num reverses this mapping exactly, so
	 * get_weekday_num(get_weekday("5")) returns "5"; codes outside that range give an empty
	 * string.
	 */
	public static String get_weekday(String length3) {
		String fullname = "";
		if (length3.equals("1")) {
			fullname = "ஞாயிறு";
		} else if (length3.equals("2")) {
			fullname = "திங்கள்";
		} else if (length3.equals("3")) {
			fullname = "செவ்வாய்";
		} else if (length3.equals("4")) {
			fullname = "புதன்";
		} else if (length3.equals("5")) {
			fullname = "வியாழன்";
		} else if (length3.equals("6")) {
			fullname = "வெள்ளி";
		} else if (length3.equals("7")) {
			fullname = "சனி";
		}

		return fullname;
	}

	/**
	 * Inverse of get_weekday: the argument must equal one of its seven labels character for
	 * character, with no trimming, or the result is an empty string.
	 */
	public static String get_weekday_num(String length3) {
		String fullname = "";
		if (length3.equals("ஞாயிறு")) {
			fullname = "1";
		} else if (length3.equals("திங்கள்")) {
			fullname = "2";
		} else if (length3.equals("செவ்வாய்")) {
			fullname = "3";
		} else if (length3.equals("புதன்")) {
			fullname = "4";
		} else if (length3.equals("வியாழன்")) {
			fullname = "5";
		} else if (length3.equals("வெள்ளி")) {
			fullname = "6";
		} else if (length3.equals("சனி")) {
			fullname = "7";
		}

		return fullname;
	}

	/**
	 * Inverse of get_month: each of the twelve labels get_month produces maps back to its code,
	 * e.g. get_month_num(get_month("3")) returns "3". A label from get_tammonth is not recognised
	 * and gives an empty string.
	 */
	public static String get_month_num(String ENGFULL) {
		String fullname = "";
		if (ENGFULL.equals("ஜனவரி")) {
			fullname = "1";
		} else if (ENGFULL.equals("பிப்ரவரி")) {
			fullname = "2";
		} else if (ENGFULL.equals("மார்ச்")) {
			fullname = "3";
		} else if (ENGFULL.equals("ஏப்ரல்")) {
			fullname = "4";
		} else if (ENGFULL.equals("மே")) {
			fullname = "5";
		} else if (ENGFULL.equals("ஜூன்")) {
			fullname = "6";
		} else if (ENGFULL.equals("ஜூலை")) {
			fullname = "7";
		} else if (ENGFULL.equals("ஆகஸ்ட்")) {
			fullname = "8";
		} else if (ENGFULL.equals("செப்டம்பர்")) {
			fullname = "9";
		} else if (ENGFULL.equals("அக்டோபர்")) {
			fullname = "10";
		} else if (ENGFULL.equals("நவம்பர்")) {
			fullname = "11";
		} else if (ENGFULL.equals("டிசம்பர்")) {
			fullname = "12";
		}

		return fullname;
	}

	/**
	 * Codes "1" to "12" give one label each; "0", "13" or a padded "03" give an empty string.
	 */
	public static String get_month(String length3) {
		String fullname = "";
		if (length3.equals("1")) {
			fullname = "ஜனவரி";
		} else if (length3.equals("2")) {
			fullname = "பிப்ரவரி";
		} else if (length3.equals("3")) {
			fullname = "மார்ச்";
		} else if (length3.equals("4")) {
			fullname = "ஏப்ரல்";
		} else if (length3.equals("5")) {
			fullname = "மே";
		} else if (length3.equals("6")) {
			fullname = "ஜூன்";
		} else if (length3.equals("7")) {
			fullname = "ஜூலை";
		} else if (length3.equals("8")) {
			fullname = "ஆகஸ்ட்";
		} else if (length3.equals("9")) {
			fullname = "செப்டம்பர்";
		} else if (length3.equals("10")) {
			fullname = "அக்டோபர்";
		} else if (length3.equals("11")) {
			fullname = "நவம்பர்";
		} else if (length3.equals("12")) {
			fullname = "டிசம்பர்";
		}

		return fullname;
	}

	/**
	 * Takes the same twelve codes as get_month but returns a separate set of labels, so outputs of
	 * the two methods are not interchangeable and get_month_num cannot turn these labels back into
	 * codes.
	 */
	public static String get_tammonth(String length3) {
		String tamilmonth = "";
		if (length3.equals("1")) {
			tamilmonth = "சித்திரை";
		}

		else if (length3.equals("2")) {
			tamilmonth = "வைகாசி";
		}

		else if (length3.equals("3")) {
			tamilmonth = "ஆனி";
		}

		else if (length3.equals("4")) {
			tamilmonth = "ஆடி";
		}

		else if (length3.equals("5")) {
			tamilmonth = "ஆவணி";
		}

		else if (length3.equals("6")) {
			tamilmonth = "புரட்டாசி";
		}

		else if (length3.equals("7")) {
			tamilmonth = "ஐப்பசி";
		}

		else if (length3.equals("8")) {
			tamilmonth = "கார்த்திகை";
		}

		else if (length3.equals("9")) {
			tamilmonth = "மார்கழி";
		}

		else if (length3.equals("10")) {
			tamilmonth = "தை";
		}

		else if (length3.equals("11")) {
			tamilmonth = "மாசி";
		}

		else if (length3.equals("12")) {
			tamilmonth = "பங்குனி";
		}

		return tamilmonth;
	}

	/**
	 * Codes "1" to "23" map to observance labels. This numbering is the one get_viratham_query
	 * writes into its SQL fragments, e.g. codes "1" and "20" both give labels containing the text
	 * that get_viratham_query turns into IN (1, 20).
	 */
	public static String get_viratham(String viratham_id) {
		String viratham = "";

		if (viratham_id.equals("1")) {
			viratham = "அமாவாசை";
		} else if (viratham_id.equals("2")) {
			viratham = "கிரிவலம்";
		} else if (viratham_id.equals("3")) {
			viratham = "பௌர்ணமி";
		} else if (viratham_id.equals("4")) {
			viratham = "கிருத்திகை";
		} else if (viratham_id.equals("5")) {
			viratham = "தேய்பிறை சஷ்டி";
		} else if (viratham_id.equals("6")) {
			viratham = "சஷ்டி";
		} else if (viratham_id.equals("7")) {
			viratham = "சங்கடஹர சதுர்த்தி";
		} else if (viratham_id.equals("8")) {
			viratham = "அஷ்டமி";
		} else if (viratham_id.equals("9")) {
			viratham = "நவமி";
		} else if (viratham_id.equals("10")) {
			viratham = "தசமி";
		} else if (viratham_id.equals("11")) {
			viratham = "சிவராத்திரி";
		} else if (viratham_id.equals("12")) {
			viratham = "சந்திர தரிசனம்";
		} else if (viratham_id.equals("13")) {
			viratham = "ஏகாதசி";
		} else if (viratham_id.equals("14")) {
			viratham = "பிரதோஷம்";
		} else if (viratham_id.equals("15")) {
			viratham = "சதுர்த்தி";
		} else if (viratham_id.equals("16")) {
			viratham = "திருவாதிரை";
		} else if (viratham_id.equals("17")) {
			viratham = "திருவோணம்";
		} else if (viratham_id.equals("18")) {
			viratham = "சனிப்பிரதோஷம்";
		} else if (viratham_id.equals("19")) {
			viratham = "மகா சிவராத்திரி";
		} else if (viratham_id.equals("20")) {
			viratham = "ஆடி அமாவாசை";
		} else if (viratham_id.equals("21")) {
			viratham = "சுபமுகூர்த்தம்";
		} else if (viratham_id.equals("22")) {
			viratham = "கரிநாள்";
		} else if (viratham_id.equals("23")) {
			viratham = "தேய்பிறை அஷ்டமி";
		}
		return viratham;
	}

	/**
	 * Codes "1" to "27" map to labels in order, and "0" or "28" gives an empty string. Some labels
	 * also come out of other tables, e.g. code "3" here equals get_viratham("4") and code "14"
	 * equals get_tammonth("1"), so a label alone does not show which table produced it.
	 */
	public static String get_star(String nakshatram_id) {
		String nakshatram = "";
		if (nakshatram_id.equals("1")) {
			nakshatram = "அஸ்வினி";
		} else if (nakshatram_id.equals("2")) {
			nakshatram = "பரணி";
		} else if (nakshatram_id.equals("3")) {
			nakshatram = "கிருத்திகை";
		} else if (nakshatram_id.equals("4")) {
			nakshatram = "ரோகிணி";
		} else if (nakshatram_id.equals("5")) {
			nakshatram = "மிருகசீரிஷம்";
		} else if (nakshatram_id.equals("6")) {
			nakshatram = "திருவாதிரை";
		} else if (nakshatram_id.equals("7")) {
			nakshatram = "புனர்பூசம்";
		} else if (nakshatram_id.equals("8")) {
			nakshatram = "பூசம்";
		} else if (nakshatram_id.equals("9")) {
			nakshatram = "ஆயில்யம்";
		} else if (nakshatram_id.equals("10")) {
			nakshatram = "மகம்";
		} else if (nakshatram_id.equals("11")) {
			nakshatram = "பூரம்";
		} else if (nakshatram_id.equals("12")) {
			nakshatram = "உத்திரம்";
		} else if (nakshatram_id.equals("13")) {
			nakshatram = "அஸ்தம்";
		} else if (nakshatram_id.equals("14")) {
			nakshatram = "சித்திரை";
		} else if (nakshatram_id.equals("15")) {
			nakshatram = "சுவாதி";
		} else if (nakshatram_id.equals("16")) {
			nakshatram = "விசாகம்";
		} else if (nakshatram_id.equals("17")) {
			nakshatram = "அனுஷம்";
		} else if (nakshatram_id.equals("18")) {
			nakshatram = "கேட்டை";
		} else if (nakshatram_id.equals("19")) {
			nakshatram = "மூலம்";
		} else if (nakshatram_id.equals("20")) {
			nakshatram = "பூராடம்";
		} else if (nakshatram_id.equals("21")) {
			nakshatram = "உத்திராடம்";
		} else if (nakshatram_id.equals("22")) {
			// The Unicode escapes are resolved in the source itself, so this is an ordinary string
			// literal that compares and displays like its neighbours.
			nakshatram = "\u0ba4\u0bbf\u0bb0\u0bc1\u0bb5\u0bc7\u0bbe\u0ba3\u0bae\u0bcd";
		} else if (nakshatram_id.equals("23")) {
			nakshatram = "அவிட்டம்";
		} else if (nakshatram_id.equals("24")) {
			nakshatram = "சதயம்";
		} else if (nakshatram_id.equals("25")) {
			nakshatram = "பூரட்டாதி";
		} else if (nakshatram_id.equals("26")) {
			nakshatram = "உத்திரட்டாதி";
		} else if (nakshatram_id.equals("27")) {
			nakshatram = "ரேவதி";
		}
		return nakshatram;
	}

	/**
	 * Codes "1" to "16"; "15" and "16" are separate codes with different labels. Several labels
	 * match get_viratham output: codes "4", "6", "8", "9", "10", "11", "15" and "16" here equal
	 * its codes "15", "6", "8", "9", "10", "13", "1" and "3".
	 */
	public static String get_thithi(String thithi_id) {
		String thithi = "";

		if (thithi_id.equals("1")) {
			thithi = "பிரதமை";
		} else if (thithi_id.equals("2")) {
			thithi = "துவிதியை";
		} else if (thithi_id.equals("3")) {
			thithi = "திருதியை";
		} else if (thithi_id.equals("4")) {
			thithi = "சதுர்த்தி";
		} else if (thithi_id.equals("5")) {
			thithi = "பஞ்சமி";
		} else if (thithi_id.equals("6")) {
			thithi = "சஷ்டி";
		} else if (thithi_id.equals("7")) {
			thithi = "சப்தமி";
		} else if (thithi_id.equals("8")) {
			thithi = "அஷ்டமி";
		} else if (thithi_id.equals("9")) {
			thithi = "நவமி";
		} else if (thithi_id.equals("10")) {
			thithi = "தசமி";
		} else if (thithi_id.equals("11")) {
			thithi = "ஏகாதசி";
		} else if (thithi_id.equals("12")) {
			thithi = "துவாதசி";
		} else if (thithi_id.equals("13")) {
			thithi = "\u0ba4\u0bbf\u0bb0\u0baf\u0bc7\u0bbe\u0ba4\u0b9a\u0bbf";
		} else if (thithi_id.equals("14")) {
			thithi = "சதுர்த்தசி";
		} else if (thithi_id.equals("15")) {
			thithi = "அமாவாசை";
		} else if (thithi_id.equals("16")) {
			thithi = "பௌர்ணமி";
		}
		return thithi;
	}

	/**
	 * The parameter itself is overwritten with the label, so codes "1" to "12" give a label while
	 * anything else, e.g. "13" or "", comes back unchanged rather than as an empty string.
	 */
	public static String get_rasi(String thithi_id) {

		if (thithi_id.equals("1")) {
			thithi_id = "மேஷம்";
		}

		else if (thithi_id.equals("2")) {
			thithi_id = "ரிஷபம்";
		}

		else if (thithi_id.equals("3")) {
			thithi_id = "மிதுனம்";
		}

		else if (thithi_id.equals("4")) {
			thithi_id = "கடகம்";
		}

		else if (thithi_id.equals("5")) {
			thithi_id = "சிம்மம்";
		}

		else if (thithi_id.equals("6")) {
			thithi_id = "கன்னி";
		}

		else if (thithi_id.equals("7")) {
			thithi_id = "துலாம்";
		}

		else if (thithi_id.equals("8")) {
			thithi_id = "விருச்சகம்";
		}

		else if (thithi_id.equals("9")) {
			thithi_id = "தனுசு";
		}

		else if (thithi_id.equals("10")) {
			thithi_id = "மகரம்";
		}

		else if (thithi_id.equals("11")) {
			thithi_id = "கும்பம்";
		}

		else if (thithi_id.equals("12")) {
			thithi_id = "மீனம்";
		}

		return thithi_id;
	}

	/**
	 * Uses the same pass-through pattern as get_rasi with only three codes, so get_yogam("2")
	 * returns a label while get_yogam("4") returns "4".
	 */
	public static String get_yogam(String thithi_id) {
		if (thithi_id.equals("1")) {
			thithi_id = "சித்த";
		}

		else if (thithi_id.equals("2")) {
			thithi_id = "அமிர்த";
		}

		else if (thithi_id.equals("3")) {
			thithi_id = "மரண";
		}

		return thithi_id;
	}

	/**
	 * Builds a condition on the column b.viratham from a display label, using get_viratham's
	 * numbering. Branch order matters because several tests use contains and the first match wins:
	 * "ஆடி அமாவாசை" hits the first test and yields IN (1, 20).
	 */
	public static String get_viratham_query(String selected_viratham) {
		// unmatched input is returned unchanged
		String viratham_title = selected_viratham;
		if (selected_viratham.contains("அமாவாசை")) {
			viratham_title = "b.viratham IN (1, 20)";
		} else if (selected_viratham.contains("பௌர்ணமி")) {
			viratham_title = "b.viratham =  '3'";
		} else if (selected_viratham.contains("கிருத்திகை")) {
			viratham_title = "b.viratham =  '4'";
		} else if (selected_viratham.contains("திருவோணம்")) {
			viratham_title = "b.viratham =  '17'";
		} else if (selected_viratham.contains("ஏகாதசி")) {
			viratham_title = "b.viratham =  '13'";
		} else if (selected_viratham.contains("சஷ்டி")) {
			viratham_title = "b.viratham IN (5, 6)";
		} else if (selected_viratham.equals("சங்கடஹர சதுர்த்தி")) {
			viratham_title = "b.viratham =  '7'";
		} else if (selected_viratham.contains("சிவராத்திரி")) {
			viratham_title = "b.viratham IN (11, 19)";
		} else if (selected_viratham.contains("பிரதோஷம்")) {
			viratham_title = "b.viratham IN (14, 18)";
		} else if (selected_viratham.equals("சதுர்த்தி")) {
			viratham_title = "b.viratham =  '15'";
		} else if (selected_viratham.equals("தேய்பிறை அஷ்டமி")) {
			viratham_title = "b.viratham =  '23'";
		} else if (selected_viratham.equals("அஷ்டமி")) {
			viratham_title = "b.viratham IN (8, 23)";
		} else if (selected_viratham.equals("நவமி")) {
			viratham_title = "b.viratham =  '9'";
		} else if (selected_viratham.equals("தசமி")) {
			viratham_title = "b.viratham =  '10'";
		} else if (selected_viratham.equals("கரிநாள்")) {
			viratham_title = "b.viratham =  '22'";
		} else if (selected_viratham.equals("சுபமுகூர்த்தம்")) {
			viratham_title = "b.viratham =  '21'";
		} else if (selected_viratham.equals("கிரிவலம்")) {
			viratham_title = "b.viratham =  '2'";
		} else if (selected_viratham.equals("சந்திர தரிசனம்")) {
			viratham_title = "b.viratham =  '12'";
		} else if (selected_viratham.equals("திருவாதிரை")) {
			viratham_title = "b.viratham =  '16'";
		}

		return viratham_title;
	}

	/**
	 * Codes "1" to "4" map to four labels; anything else gives an empty string.
	 */
	public static String get_soolam(String querytamdt_data) {
		String querytamdt = "";
		if (querytamdt_data.equals("1")) {

			querytamdt = "கிழக்கு";

		} else if (querytamdt_data.equals("2")) {

			querytamdt = "மேற்கு";

		} else if (querytamdt_data.equals("3")) {

			querytamdt = "தெற்கு";

		} else if (querytamdt_data.equals("4")) {

			querytamdt = "வடக்கு";

		}
		return querytamdt;
	}

	/**
	 * Takes the same four codes as get_soolam but returns a different set of labels; unmatched
	 * codes give an empty string.
	 */
	public static String get_parkaram(String querytamdt_data) {
		String querytamdt = "";
		if (querytamdt_data.equals("1")) {
			querytamdt = "வெல்லம்";

		} else if (querytamdt_data.equals("2")) {
			querytamdt = "தயிர்";
		} else if (querytamdt_data.equals("3")) {
			querytamdt = "பால்";
		} else if (querytamdt_data.equals("4")) {
			querytamdt = "தைலம்";
		}
		return querytamdt;
	}

	/**
	 * Only "1" and "2" are recognised; "0", "3" or any other text gives an empty string.
	 */
	public static String get_neram(String querytamdt_data) {
		String querytamdt = "";
		if (querytamdt_data.equals("1")) {

			querytamdt = "பகல்";

		} else if (querytamdt_data.equals("2")) {

			querytamdt = "இரவு";

		}
		return querytamdt;
	}

	/**
	 * Codes "1" to "8" map to eight labels. Entries "3" and "8" use Unicode escapes but are plain
	 * string literals like the rest, so they compare and display the same way.
	 */
	public static String get_parkaram1(String querytamdt_data) {
		String querytamdt = "";
		if (querytamdt_data.equals("1")) {
			querytamdt = "உத்தி";

		} else if (querytamdt_data.equals("2")) {
			querytamdt = "அமிர்";
		} else if (querytamdt_data.equals("3")) {
			querytamdt = "\u0bb0\u0bc7\u0bbe\u0b95\u0bae\u0bcd";
		} else if (querytamdt_data.equals("4")) {
			querytamdt = "லாபம்";
		} else if (querytamdt_data.equals("5")) {
			querytamdt = "தனம்";
		} else if (querytamdt_data.equals("6")) {
			querytamdt = "சுகம்";
		} else if (querytamdt_data.equals("7")) {
			querytamdt = "விஷம்";
		} else if (querytamdt_data.equals("8")) {
			querytamdt = "\u0b9a\u0bc7\u0bbe\u0bb0\u0bae\u0bcd";
		}
		return querytamdt;
	}

	/**
	 * Codes "1" to "7" map to seven labels. Codes "3" and "5" return the same strings as
	 * get_weekday("4") and get_weekday("7"), so passing this output to get_weekday_num gives "4"
	 * or "7", not this method's code.
	 */
	public static String get_yogam1(String querytamdt_data) {
		String querytamdt = "";
		if (querytamdt_data.equals("1")) {
			querytamdt = "சூரியன்";

		} else if (querytamdt_data.equals("2")) {
			querytamdt = "சுக்கிரன்";
		} else if (querytamdt_data.equals("3")) {
			querytamdt = "புதன்";
		} else if (querytamdt_data.equals("4")) {
			querytamdt = "சந்திரன்";
		} else if (querytamdt_data.equals("5")) {
			querytamdt = "சனி";
		} else if (querytamdt_data.equals("6")) {
			querytamdt = "குரு";
		} else if (querytamdt_data.equals("7")) {
			querytamdt = "அங்காரகன்";
		}

		return querytamdt;
	}

}
