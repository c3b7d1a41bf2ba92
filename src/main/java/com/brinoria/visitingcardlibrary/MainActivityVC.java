/*
 * Hosts a card editor page in a WebView and supplies it with a template built from saved card
 * details. onCreate reads the template number and side from the launching intent, builds that
 * side's JSON with buildTemplateJson from an asset file and the stored preferences, then loads
 * index.html from the assets. The page reads this data and sends results back through JsBridge,
 * registered as window.Android. Its getters return fields set in onCreate, while its save methods
 * either write Base64 payloads under the app's files directory or open confirmation dialogs that
 * pass the payload to listener classes. File inputs on the page start imagePickerLauncher, which
 * is registered in the instance initializer.
 */
package com.brinoria.visitingcardlibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import visitingcard.CardFiles;
import visitingcard.Preferences;
import visitingcard.R;
import visitingcard.SaveNameListener;
import visitingcard.DismissClickListener;
import visitingcard.ExitClickListener;
import visitingcard.SavePngListener;
import visitingcard.ImagePickCallback;

import imagesource.PickerMode;

import imagepicker.ImagePickerBuilder;

import contract.ImagePickContract;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import visitingcard.SavePdfListener;

public final class MainActivityVC extends AppCompatActivity {
    /**
     * Passed as the int argument to the dialog listeners and the picker callback, and used as the
     * toast duration in showToast.
     */
    public static final int defaultState = 0;

    public WebView webView;
    /**
     * Source of the saved card details (name, email and so on) and of the uploaded logo URL; each
     * read passes this activity as the context.
     */
    public final Preferences preferences = new Preferences();
    public String logoUrl = "";
    /**
     * Only one of frontJson and backJson is filled in onCreate, depending on templateSide; the
     * other stays an empty string, which is what the page then receives from its getter.
     */
    public String frontJson = "";
    public String backJson = "";
    /**
     * Taken from the "tag" extra; gettemplatenumber parses it, so it has to hold a decimal integer
     * by the time the page asks for it.
     */
    public String templateNumber = "";
    /**
     * The "pagetype" extra lowercased with Locale.ROOT, so "Front" and "FRONT" both select the
     * front branch in onCreate.
     */
    public String templateSide = "";

    public final ActivityResultLauncher<Intent> imagePickerLauncher;

    {
        // registerForActivityResult has to be called before the activity reaches the STARTED
        // state, so the launcher is created in the initializer, which runs during construction
        // before onCreate.
        ActivityResultLauncher<Intent> register =
                registerForActivityResult(new ImagePickContract(), new ImagePickCallback(this, defaultState));

        this.imagePickerLauncher = register;
    }


    /**
     * Reads the template JSON for the given number and side from the assets and keeps only
     * the objects for which a saved card detail exists, filling their text from the preferences.
     */
    public final String buildTemplateJson(String tNumber, String templateSide) {

        // Stays empty only if no exception occurs before the assignment below; the IO and JSON
        // failures are rethrown rather than returned.
        String jsonData = "";

        Preferences preferences1 = preferences;
        AssetManager asset = getAssets();

        try {
            // Builds the asset name from number and side; for example tNumber "3" and side "front"
            // open assets/template3front.json.
            String templateSidelower = templateSide.toLowerCase(Locale.getDefault());
            InputStream stream = asset.open("template" + tNumber + templateSidelower + ".json");
            BufferedReader bf = new BufferedReader(new InputStreamReader(stream));
            StringBuilder stringBuilder = new StringBuilder();
            try {
                String line = bf.readLine();
                while (line != null) {
                    stringBuilder.append(line);
                    line = bf.readLine();
                }
            } finally {
                bf.close();
            }

            String readedJsonProfile = stringBuilder.toString();
            JSONObject mainObj = new JSONObject(readedJsonProfile);
            // The template must have an "objects" array; without it getJSONArray throws and the
            // catch below turns that into a RuntimeException.
            JSONArray arrayObj = mainObj.getJSONArray("objects");

            JSONObject jsonObjectNew = new JSONObject();
            JSONArray updateArray = new JSONArray();
            int length = arrayObj.length();

            String arrLength = "json array length = " + length;
            System.out.println(arrLength);

            // Keeps each template object only when a saved value exists for it, in template order.
            // For example, with only name saved as "abc", a template of [text Name, text email,
            // image emailiconfolder] yields just [text Name with text "abc"]. Objects that match
            // no filled-in field, including other object types, are dropped.
            for (int i = 0; i < length; i++) {

                JSONObject object = arrayObj.getJSONObject(i);

                // Every block follows the same pattern: skip unless the preference is non-empty,
                // then copy the value into the matching text object. Because of the short-circuit
                // &&, "itemType" is read only for text objects, so image objects need no such key.
                if (!"".equals(preferences1.getString(this, "name"))) {
                    String type = object.getString("type");
                    if (type.toLowerCase(Locale.ROOT).equals("text") && object.getString("itemType").equals("Name")) {
                        object.put("text", preferences1.getString(this, "name"));
                        updateArray.put(object);
                    }

                }

                if (!"".equals(preferences1.getString(this, "designation"))) {
                    String type = object.getString("type");
                    if (type.toLowerCase(Locale.ROOT).equals("text") && object.getString("itemType").equals("designation")) {
                        object.put("text", preferences1.getString(this, "designation"));
                        updateArray.put(object);
                    }

                }

                if (!"".equals(preferences1.getString(this, "company"))) {
                    String type = object.getString("type");
                    // The company field accepts both spellings of the item type used by templates,
                    // "companyName" and "companyname".
                    if (type.toLowerCase(Locale.ROOT).equals("text") && (object.getString("itemType").equals("companyName") || object.getString("itemType").equals("companyname"))) {
                        object.put("text", preferences1.getString(this, "company"));
                        updateArray.put(object);
                    }

                }

                if (!"".equals(preferences1.getString(this, "companytag"))) {
                    String type = object.getString("type");
                    if (type.toLowerCase(Locale.ROOT).equals("text") && object.getString("itemType").equals("tagline")) {
                        object.put("text", preferences1.getString(this, "companytag"));
                        updateArray.put(object);
                    }

                }

                if (!"".equals(preferences1.getString(this, "mobile_1"))) {
                    String type = object.getString("type");
                    if (type.toLowerCase(Locale.ROOT).equals("text") && object.getString("itemType").equals("phonenumberone")) {
                        object.put("text", preferences1.getString(this, "mobile_1"));
                        updateArray.put(object);
                    }

                    // Icons are kept only for the phone-one, email, first address line and website
                    // fields, and only when that field has a value; an icon is recognised by a
                    // substring of its src path, not by itemType.
                    type = object.getString("type");
                    if (type.toLowerCase(Locale.ROOT).equals("image")) {
                        String src = object.getString("src");
                        if (src.contains("phonenumberoneiconfolder")) {
                            updateArray.put(object);
                        }
                    }
                }

                if (!"".equals(preferences1.getString(this, "mobile_2"))) {
                    String type = object.getString("type");
                    if (type.toLowerCase(Locale.ROOT).equals("text") && object.getString("itemType").equals("phonenumbertwo")) {
                        object.put("text", preferences1.getString(this, "mobile_2"));
                        updateArray.put(object);
                    }

                }

                if (!"".equals(preferences1.getString(this, "email"))) {
                    String type = object.getString("type");
                    if (type.toLowerCase(Locale.ROOT).equals("text") && object.getString("itemType").equals("email")) {
                        object.put("text", preferences1.getString(this, "email"));
                        updateArray.put(object);
                    }

                    type = object.getString("type");
                    if (type.toLowerCase(Locale.ROOT).equals("image")) {
                        String src = object.getString("src");
                        if (src.contains("emailiconfolder")) {
                            updateArray.put(object);
                        }
                    }
                }

                if (!"".equals(preferences1.getString(this, "address_1"))) {
                    String type = object.getString("type");
                    if (type.toLowerCase(Locale.ROOT).equals("text") && object.getString("itemType").equals("addresslineone")) {
                        object.put("text", preferences1.getString(this, "address_1"));
                        updateArray.put(object);
                    }

                    type = object.getString("type");
                    if (type.toLowerCase(Locale.ROOT).equals("image")) {
                        String src = object.getString("src");
                        if (src.contains("addressiconfolder")) {
                            updateArray.put(object);
                        }
                    }
                }

                if (!"".equals(preferences1.getString(this, "address_2"))) {
                    String type = object.getString("type");
                    if (type.toLowerCase(Locale.ROOT).equals("text") && object.getString("itemType").equals("addresslinetwo")) {
                        object.put("text", preferences1.getString(this, "address_2"));
                        updateArray.put(object);
                    }

                }

                if (!"".equals(preferences1.getString(this, "address_3"))) {
                    String type = object.getString("type");
                    if (type.toLowerCase(Locale.ROOT).equals("text") && object.getString("itemType").equals("addresslinethree")) {
                        object.put("text", preferences1.getString(this, "address_3"));
                        updateArray.put(object);
                    }

                }

                if (!"".equals(preferences1.getString(this, "website"))) {
                    String type = object.getString("type");
                    if (type.toLowerCase(Locale.ROOT).equals("text") && object.getString("itemType").equals("website")) {
                        object.put("text", preferences1.getString(this, "website"));
                        updateArray.put(object);
                    }

                    type = object.getString("type");
                    if (type.toLowerCase(Locale.ROOT).equals("image")) {
                        String src = object.getString("src");
                        if (src.contains("websiteiconfolder")) {
                            updateArray.put(object);
                        }
                    }
                }

            }

            // The rebuilt document carries just two keys, the filtered objects and the background,
            // so any other top-level keys of the template are not passed on.
            jsonObjectNew.put("objects", updateArray);
            // The template must also contain a "backgroundImage" object, which is copied
            // unchanged; it is kept even when no objects survive the filter.
            jsonObjectNew.put("backgroundImage", mainObj.getJSONObject("backgroundImage"));

            String strOfJobj = jsonObjectNew.toString();
            String result = "result of json : " + strOfJobj;
            System.out.print(result);
            jsonData= strOfJobj;

        } catch (IOException e) {
            // Both failure kinds are rethrown unchecked, so a missing asset or malformed template
            // ends onCreate with an exception instead of showing an empty editor.
            throw new RuntimeException(e);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        return jsonData;
    }

    /**
     * Does not call super, so back alone never closes the screen; the activity is left only
     * through the YES button, which hands control to ExitClickListener.
     */
    @Override
    public final void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure want to exit without saving?");
        builder.setTitle("Alert!");
        builder.setPositiveButton(
                "YES", new ExitClickListener(MainActivityVC.this, defaultState));
        builder.setNegativeButton(
                "NO", new DismissClickListener(defaultState));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainvc);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // With no extras both template fields stay empty strings, and the side check below then
        // takes the back branch.
        if (bundle != null) {
            templateNumber = bundle.getString("tag");
            String parentState = bundle.getString("pagetype");
            String lower = parentState.toLowerCase(Locale.ROOT);
            templateSide = lower;
        }

        // Any side other than exactly "front" is treated as the back side and fills backJson.
        if ("front".equals(templateSide)) {
            frontJson = buildTemplateJson(templateNumber, templateSide);
        } else {
            backJson = buildTemplateJson(templateNumber, templateSide);
        }

        // Read once at creation; later changes to the stored URL reach the page only when the
        // activity is created again.
        logoUrl = preferences.getString(this, "uploadurl");

        webView = (WebView) findViewById(R.id.webview1);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);


        // A plain WebViewClient makes links the page follows load inside this WebView instead of
        // being handed to a browser app.
        webView.setWebViewClient(new WebViewClient());

        if (webView != null) {
            // Only the @JavascriptInterface methods of JsBridge are visible to the page, under the
            // global name Android; the same activity serves as both constructor arguments.
            webView.addJavascriptInterface(new JsBridge(this, this), "Android");

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    // Mirrors the page's console output to standard output; super returns false,
                    // so WebView's default console handling still takes place.
                    String msg = "console : " + consoleMessage.message();
                    System.out.println(msg);
                    return super.onConsoleMessage(consoleMessage);
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                    // Replaces the system chooser with the gallery picker; its result arrives
                    // through the ImagePickCallback registered with the launcher, not through
                    // filePathCallback.
                    ImagePickerBuilder builder = new ImagePickerBuilder(MainActivityVC.this);
                    builder.pickerMode = PickerMode.GALLERY;
                    builder.primaryOptionEnabled = true;
                    builder.secondaryOptionEnabled = true;
                    imagePickerLauncher.launch(builder.buildIntent());


                    // Returns whatever the base WebChromeClient returns, which by default is
                    // false.
                    return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                }

            });

            // Passes the device language to the page as a query parameter, for example
            // index.html?lang=en.
            webView.loadUrl("file:///android_asset/index.html?lang=" + Locale.getDefault().getLanguage());
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle InstanceState) {
        super.onSaveInstanceState(InstanceState);
        // Empties the bundle after super has filled it, so nothing saved by the framework or the
        // views is handed back when the activity is recreated.
        InstanceState.clear();
    }

    /** Methods exposed to the page's JavaScript under the name "Android". */
    public final class JsBridge {
        public final Context context;
        public final MainActivityVC activity;

        /**
         * Note the parameter order: the activity comes first and the context second, the reverse
         * of the field declarations.
         */
        public JsBridge(MainActivityVC contentActivity, Context context) {
            this.activity = contentActivity;
            this.context = context;
        }

        @JavascriptInterface
        public final Bitmap convertBase64ToBitmap(String str) {
            // Base64 flag 0 is DEFAULT; decode throws IllegalArgumentException on malformed input,
            // and decodeByteArray returns null when the bytes are not a decodable image.
            byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
            byte[] decode = Base64.decode(bytes, 0);

            Bitmap decodeByteArray = BitmapFactory.decodeByteArray(decode, 0, decode.length);


            return decodeByteArray;
        }

        @JavascriptInterface
        public final void savePNG(String applyText) {
            AlertDialog alertDialog;
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setMessage("Are you sure want to Download this card as PNG?");
            builder.setPositiveButton("YES", new SavePngListener(applyText, MainActivityVC.this, defaultState));
            builder.setNegativeButton("NO", new DismissClickListener(defaultState));
            alertDialog = builder.create();
            alertDialog.show();
        }


        @JavascriptInterface
        public final void saveBcardImage(String image) {
            FileOutputStream mFileOutputStream = null;
            // The page sends the image as Base64 text, with or without a data: prefix. It is
            // written to Downloads/Bcard.png in the app's internal files directory, replacing any
            // earlier file.
            File filedir = new File(this.activity.getFilesDir(), "Downloads");
            filedir.mkdirs();
            File file = new File(filedir, "Bcard.png");
            if (file.exists()) {
                file.delete();
            }

            try {
                mFileOutputStream = new FileOutputStream(file);
                // CardFiles.decode turns the page's Base64 text into image bytes, and
                // BitmapFactory rebuilds the picture from them before it is encoded again.
                byte[] png = CardFiles.decode(image);
                Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
                // If the bytes are not a decodable image, bitmap is null and this line throws; the
                // catch below absorbs it, leaving the already created file empty.
                Log.e("xbitmap", bitmap.toString());
                // The quality argument 100 has no effect for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, mFileOutputStream);
                mFileOutputStream.flush();
                mFileOutputStream.close();
            } catch (Exception e) {
                // Failures are only printed; the page receives no result either way, since the
                // method returns void.
                e.printStackTrace();
            } finally {
                // Closes the stream again when the try block failed before its own close; closing
                // an already closed FileOutputStream does nothing.
                if (mFileOutputStream != null) {
                    try {
                        mFileOutputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        @JavascriptInterface
        public final void savePDF(String applyText) {
            FileOutputStream mFileOutputStream;
            File filedir = new File(this.activity.getFilesDir(), "Businesscardimages");
            filedir.mkdirs();
            File file = new File(filedir, "Bcard.pdf");
            if (file.exists()) {
                file.delete();
            }

            try {
                mFileOutputStream = new FileOutputStream(file);
                // Unlike saveBcardImage, the text is decoded with plain Base64 DEFAULT, so it must
                // not carry a data: prefix.
                byte[] decode = Base64.decode(applyText, 0);

                mFileOutputStream.write(decode);
                mFileOutputStream.flush();
                mFileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public final void saveTempPNG(String applyText) {
            AlertDialog alertDialog;
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setMessage("Are you sure want to Download this card as PDF?");

            builder.setPositiveButton("YES", new SavePdfListener(applyText, MainActivityVC.this, 2));

            builder.setNegativeButton("NO", new DismissClickListener(defaultState));
            alertDialog = builder.create();
            alertDialog.show();
        }

        @JavascriptInterface
        public final void savetxt(String savdata) {
            try {
                // Private mode, so each call replaces testdata.txt instead of
                // appending.
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(this.activity.openFileOutput("testdata.txt", Context.MODE_PRIVATE));
                outputStreamWriter.write(savdata);
                outputStreamWriter.close();
            } catch (IOException iOException) {
                Log.e("Exception", "File write failed: " + iOException);
            }
        }

        @JavascriptInterface
        public final void saveall( String freverse,  String backreverse) {
            EditText editextbox1 = new EditText(MainActivityVC.this);
            editextbox1.setHint("Enter name");

            AlertDialog.Builder addtitle = new AlertDialog.Builder(context);
            addtitle.setMessage("Enter Your Card Name");
            addtitle.setView(editextbox1);
            addtitle.setPositiveButton("OK",
                    new SaveNameListener(editextbox1, MainActivityVC.this, freverse, backreverse));

            addtitle.setNegativeButton("Cancel",
                    new DismissClickListener(defaultState));
            AlertDialog alertDialog = addtitle.create();
            alertDialog.show();
        }

        @JavascriptInterface
        public final String getmyname() {
            return preferences.getString(MainActivityVC.this, "name");

        }

        @JavascriptInterface
        public final String getfrontjsonvalue() {

            return frontJson;
        }

        @JavascriptInterface
        public final String getbackjsonvalue() {
            return backJson;
        }
        @JavascriptInterface
        public final int gettemplatenumber() {

            // Throws NumberFormatException if the "tag" extra was not a plain integer; for example
            // "7" becomes 7, while an empty string fails.
            return Integer.parseInt(templateNumber);
        }
        @JavascriptInterface
        public final String gettemplateside() {
            return templateSide;
        }
        @JavascriptInterface
        public final String getlogosrc() {
            return logoUrl;
        }

        @JavascriptInterface
        public final String getuploadedlogourl() {
            return "";
        }
        @JavascriptInterface
        public final void showToast(String toast) {
            // defaultState is 0, which equals Toast.LENGTH_SHORT.
            Toast.makeText(this.context, toast, defaultState).show();
        }
    }
}
