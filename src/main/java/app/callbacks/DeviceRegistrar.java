/*
 * Posts the device's identity, app version and stored screen metrics as JSON to a registration
 * endpoint, then stores the validity flag from the reply in preferences. The raw reply and its
 * parsed array are kept in static fields, so each call overwrites the previous result.
 */
package app.callbacks;

import android.content.Context;
import android.net.ParseException;
import android.os.Build;

import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device Registrar - sends the device details to the server and stores the returned validity.
 */
public final class DeviceRegistrar {
    public static JSONArray responseArray;
    public static String serverResponse;

    public static void registerDevice(String regId, String emailId, String versionName, int versionCode, Context context) {

        final PreferenceStore prefs = new PreferenceStore();
        
        JsonHttpClient jsonParser = new JsonHttpClient();
        JSONObject json = new JSONObject();

        try {

            json.put("email", emailId);
            json.put("regId", regId);
            json.put("vname", versionName);
            json.put("vcode", "" + versionCode);
            json.put("andver", Build.VERSION.RELEASE);
            json.put("sw", "" + context.getResources().getString(R.string.screen_identification));

            // These values are read from preferences written elsewhere under these keys.
            json.put("asw", prefs.getString2(context, "smallestWidth"));
            json.put("w", prefs.getString2(context, "widthPixels"));
            json.put("h", prefs.getString2(context, "heightPixels"));
            json.put("d", prefs.getString2(context, "density"));


        } catch (JSONException e) {
            // A failure here is only printed, and whatever fields were already set are still
            // posted.
            e.printStackTrace();
        }

        String registerUrl = "https://app-server.example/appgcm/gcmcalendar/register.php";

        serverResponse = jsonParser.post(registerUrl, json);

        System.out.println(emailId+" response : "+serverResponse);
        try {

            System.out.println("ERROR----"+serverResponse);

            // A null reply leaves every stored preference unchanged.
            if (serverResponse!=null){

                System.out.println("ERROR----"+serverResponse+"2");
                // A reply that is not a JSON array throws JSONException, which the outer catch
                // only prints.
                responseArray = new JSONArray(serverResponse);
                int k = 0;

                System.out.println("result---/" + serverResponse);

                while (k < responseArray.length()) {

                    JSONObject list_data = responseArray.getJSONObject(k);

                        // Every element writes the same keys, so with several elements the last
                        // one's value is kept; an element without isvalid throws and ends the
                        // loop, keeping earlier writes.
                        int isvalid  = list_data.getInt("isvalid");

                        // The key carries the version code, so code 42 stores under isvalid42 and
                        // each version has its own entry.
                        prefs.putInt2(context, "isvalid" + CalendarUtils.getVersionCode(context),isvalid);
                        prefs.putInt2(context, "vcode", CalendarUtils.getVersionCode(context));

                        prefs.putInt2(context, "fcm_update", CalendarUtils.getVersionCode(context));
                        k++;
                    }




            }else {
                System.out.println("ERROR----"+serverResponse+"1");
            }

        } catch (JSONException e) {

            System.out.println("ERROR----"+serverResponse+"3");
        } catch (ParseException e) {
            System.out.println("ERROR----"+serverResponse+"4");
        }

    }
}
