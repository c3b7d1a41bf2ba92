package utils;

import android.content.Context;

import java.util.Map;

import brinoria.matrimony_lib.Activity.Mat_Match_List_New;
import brinoria.matrimony_lib.Mat_SharedPreference;

/** Request fields of the newer matrimony pagers. */
public final class ParamUtils {
    private ParamUtils() {
    }

    /** The member's blocked list (list 6), from the rows already loaded on. */
    public static void addUserParams(Map<String, String> map, Context context) {
        map.put("action", "GetListView");
        map.put("user_id", "" + new Mat_SharedPreference().getString(context, "user_id"));
        map.put("fragment_position", "6");
        map.put("IsLimit", String.valueOf(Mat_Match_List_New.profileItems.size()));
    }
}
