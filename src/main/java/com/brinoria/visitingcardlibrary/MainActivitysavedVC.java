/*
 * Hosts a WebView that loads a bundled HTML page for editing a saved card, and exposes a
 * JavaScript bridge to that page under the name "Android". onCreate reads the template tag from
 * the intent extras and the uploaded logo URL from preferences into fields, and the bridge methods
 * later hand these back to the page. The bridge reads the template's saved JSON from the app's
 * files directory and writes PNG, PDF and text output back there. Save and download requests first
 * show a confirmation dialog, and each dialog's YES listener receives this activity along with the
 * page's callback. Image picks from the page go through filePickerLauncher to
 * FilePickResultCallback.
 */
package com.brinoria.visitingcardlibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Objects;

import imagepicker.ImagePickerBuilder;

import imagesource.PickSource;

import visitingcard.CardFiles;
import visitingcard.ExitClickListener;
import visitingcard.FilePickResultCallback;
import visitingcard.DismissClickListener;
import visitingcard.R;
import visitingcard.SaveNameListener;
import visitingcard.SavePdfListener;
import visitingcard.SavePngListener;
import visitingcard.Preferences;

public final class MainActivitysavedVC extends AppCompatActivity {
    public static final int DEFAULT_CODE = 0;

    public WebView webView;
    /**
     * Filled in onCreate from the "uploadurl" preference and returned unchanged by getlogosrc.
     */
    public String Uploadedurl = "";
    public final Preferences sp = new Preferences();
    /**
     * Set from the "tag" extra, and stays "" when the intent has no extras. It is used as the JSON
     * file name in loadJSONFromFolder, parsed as an int by gettemplatenumber, and used as the
     * default card name in saveall.
     */
    public String TemplateNumber = "";

    /**
     * Registered while the activity is being constructed, because the Activity Result API needs
     * registration before the activity starts. Picked results go to FilePickResultCallback, which
     * is given this activity.
     */
    public final ActivityResultLauncher<Intent> filePickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FilePickResultCallback(this));

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling never runs. Leaving depends on the YES
        // listener, which receives this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String message = "Are you sure want to exit without saving?";
        builder.setMessage(message);
        String title = "Alert!";
        builder.setTitle(title);
        String positive = "YES";
        DialogInterface.OnClickListener positiveListener = new ExitClickListener(this, 0);
        builder.setPositiveButton(positive, positiveListener);
        DialogInterface.OnClickListener negativeListener = new DismissClickListener(0);
        String negative = "NO";
        builder.setNegativeButton(negative, negativeListener);
        AlertDialog it = builder.create();
        it.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainvc);
        // getExtras is null when the activity was started without extras, so the null check keeps
        // TemplateNumber at "".
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            TemplateNumber = extras.getString("tag");
        }

        // Read before the page loads, so getlogosrc already has the value when the page asks for
        // it.
        this.Uploadedurl = this.sp.getString(this, "uploadurl");
        webView = (WebView) findViewById(R.id.webview1);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is needed for the page and the bridge. File URL pages may not read other file
        // URLs or cross-origin content, while file access itself stays on so the asset page can
        // load.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true cancels the navigation. Only URLs under the bundled assets load
                // in the WebView; for example, an https link is dropped and is not opened anywhere
                // else.
                return !request.getUrl().toString().startsWith("file:///android_asset/");
            }
        });
        if (webView != null) {
            // Makes every @JavascriptInterface method below callable from the page as
            // Android.method(...). This activity serves as both the activity and the context.
            webView.addJavascriptInterface(new WebAppInterface(this, this), "Android");
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    String message = "console : " + consoleMessage.message();
                    // Page console output is copied to standard output, prefixed with "console :
                    // ".
                    System.out.println(message);
                    return super.onConsoleMessage(consoleMessage);
                }

                @Override
                public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                    ActivityResultLauncher<Intent> filePickerLauncher = MainActivitysavedVC.this.filePickerLauncher;
                    MainActivitysavedVC activity = MainActivitysavedVC.this;
                    ImagePickerBuilder imagePickerBuilder = new ImagePickerBuilder(activity);
                    imagePickerBuilder.source = PickSource.GALLERY;
                    imagePickerBuilder.cropEnabled = true;
                    imagePickerBuilder.compressEnabled = true;
                    Intent intent = imagePickerBuilder.createIntent();
                    filePickerLauncher.launch(intent);
                    return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                }
            });
            // The page receives the device language as a query parameter, for example
            // indexsaved.html?lang=en.
            String url = "file:///android_asset/indexsaved.html?lang=" + Locale.getDefault().getLanguage();
            webView.loadUrl(url);
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle InstanceState) {
        super.onSaveInstanceState(InstanceState);
        // The bundle is cleared after super has written into it, so nothing, not even view state,
        // is restored when the activity is recreated.
        InstanceState.clear();
    }

    public final class WebAppInterface {
        public final MainActivitysavedVC activity;
        public final Context context;

        public WebAppInterface(MainActivitysavedVC contentActivity, Context context) {
            this.activity = contentActivity;
            this.context = context;
        }

        @JavascriptInterface
        public final Bitmap convertBase64ToBitmap(String str) {
            byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
            byte[] binaryImageData = Base64.decode(bytes, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(binaryImageData, 0, binaryImageData.length);
            return bitmap;
        }

        /**
         * This method, getfrontjsonvalue, gettemplateside and getuploadedlogourl all answer the
         * page with an empty string.
         */
        @JavascriptInterface
        public final String getbackjsonvalue() {
            return "";
        }

        @JavascriptInterface
        public final String getfrontjsonvalue() {
            return "";
        }

        @JavascriptInterface
        public final String getlogosrc() {
            // Returns the value cached in onCreate, so a later change to the preference reaches
            // the page only after the activity is recreated.
            return MainActivitysavedVC.this.Uploadedurl;
        }

        @JavascriptInterface
        public final String getmyname() {
            // Unlike getlogosrc, this reads the preference again on every call.
            return MainActivitysavedVC.this.sp.getString(MainActivitysavedVC.this, "name");
        }

        @JavascriptInterface
        public final int gettemplatenumber() {
            // "3" returns 3. A null tag throws NullPointerException, and "" or non-numeric text
            // such as "abc" throws NumberFormatException.
            return Integer.parseInt(Objects.requireNonNull(MainActivitysavedVC.this.TemplateNumber));
        }

        @JavascriptInterface
        public final String gettemplateside() {
            return "";
        }

        @JavascriptInterface
        public final String getuploadedlogourl() {
            return "";
        }

        @JavascriptInterface
        public final String loadJSONFromFolder() {
            java.lang.String json;
            try {
                // For TemplateNumber "3" this resolves to files/SavedJSON/3.json in the app's
                // internal storage.
                java.lang.String path = MainActivitysavedVC.this.getFilesDir().getAbsolutePath() + "/SavedJSON/" + MainActivitysavedVC.this.TemplateNumber + ".json";
                java.io.File file = new java.io.File(path);
                java.io.File folder = new java.io.File(MainActivitysavedVC.this.getFilesDir(), "SavedJSON");
                // Both paths are made canonical before comparing, so a name such as "../x"
                // resolves to files/x.json, fails the SavedJSON/ prefix test, and makes the method
                // return null.
                if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath() + java.io.File.separator)) {
                    throw new java.io.IOException("Invalid template name: " + MainActivitysavedVC.this.TemplateNumber);
                }
                byte[] buffer;
                try (java.io.FileInputStream inputStream = new java.io.FileInputStream(file)) {
                    // The buffer is sized from available() and filled by one read call, then
                    // decoded as UTF-8 below.
                    buffer = new byte[inputStream.available()];
                    inputStream.read(buffer);
                    inputStream.close();
                }

                java.nio.charset.Charset charset = java.nio.charset.Charset.forName("UTF-8");
                json = new java.lang.String(buffer, charset);
                String message = "string value : " + json;
                System.out.print(message);
                // A card saved without objects gets one blank text object
                if (json.contains("\"objects\":[]")) {
                    json = json.replace("\"objects\":[]", "\"objects\":[{\n      \"type\": \"text\",\n      \"version\": \"3.6.3\",\n      \"originX\": \"center\",\n      \"originY\": \"center\",\n      \"left\": 172.5,\n      \"top\": 116,\n      \"width\": 9.9,\n      \"height\": 45.2,\n      \"fill\": \"#000000\",\n      \"stroke\": \"\",\n      \"strokeWidth\": 0,\n      \"strokeDashArray\": null,\n      \"strokeLineCap\": \"butt\",\n      \"strokeDashOffset\": 0,\n      \"strokeLineJoin\": \"miter\",\n      \"strokeMiterLimit\": 4,\n      \"scaleX\": 1,\n      \"scaleY\": 1,\n      \"angle\": 0,\n      \"flipX\": false,\n      \"flipY\": false,\n      \"opacity\": 1,\n      \"shadow\": null,\n      \"visible\": true,\n      \"clipTo\": null,\n      \"backgroundColor\": \"\",\n      \"fillRule\": \"nonzero\",\n      \"paintFirst\": \"stroke\",\n      \"globalCompositeOperation\": \"source-over\",\n      \"transformMatrix\": null,\n      \"skewX\": 0,\n      \"skewY\": 0,\n      \"text\": \" \",\n      \"fontSize\": 40,\n      \"fontWeight\": \"\",\n      \"fontFamily\": \"Roboto\",\n      \"fontStyle\": \"normal\",\n      \"lineHeight\": 1.16,\n      \"underline\": false,\n      \"overline\": false,\n      \"linethrough\": false,\n      \"textAlign\": \"left\",\n      \"textBackgroundColor\": \"\",\n      \"charSpacing\": 0,\n      \"styles\": {}\n    }]");
                }
            } catch (java.io.IOException e) {
                e.printStackTrace();
                String errorMessage = "string value : " + e.getMessage();
                System.out.print(errorMessage);
                // Any IOException, including a missing file or a rejected name, gives null to the
                // page.
                json = null;
            }
            return json;
        }

        @JavascriptInterface
        public final void saveBcardImage(String image) {
            // The page sends the image as Base64 text, with or without a data: prefix.
            File folder = new File(this.activity.getFilesDir(), "Downloads");
            // Creates Downloads if it is missing. ViewCardsVC lists this same folder.
            folder.mkdirs();
            File imageFile = new File(folder, "Bcard.png");
            // Removing the old file means each save leaves exactly one Bcard.png.
            if (imageFile.exists()) {
                imageFile.delete();
            }

            try {
                FileOutputStream outputStream = new FileOutputStream(imageFile);
                // The bytes are decoded and re-encoded as PNG. If decoding yields null, the
                // bitmap.toString call throws and the catch swallows it, leaving the file that the
                // stream already created.
                byte[] png = CardFiles.decode(image);
                Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
                Log.e("xbitmap", bitmap.toString());
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                outputStream.close();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @android.webkit.JavascriptInterface
        public final void savePDF(java.lang.String pdfBase64) {
            // The PDF goes to Businesscardimages, not Downloads, so ViewCardsVC does not list it.
            java.io.File folder = new java.io.File(this.activity.getFilesDir(), "Businesscardimages");
            folder.mkdirs();
            java.io.File pdfFile = new java.io.File(folder, "Bcard.pdf");
            if (pdfFile.exists()) {
                pdfFile.delete();
            }
            try (java.io.FileOutputStream outputStream = new java.io.FileOutputStream(pdfFile)) {
                // Flag 0 is Base64.DEFAULT, and the text is decoded as given. Bad Base64 throws
                // IllegalArgumentException, which is caught, leaving an empty Bcard.pdf.
                byte[] data = android.util.Base64.decode(pdfBase64, 0);
                outputStream.write(data);
                outputStream.flush();
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @android.webkit.JavascriptInterface
        public final void savePNG(java.lang.String postCallback) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            java.lang.String message = "Are you sure want to Download this card as PNG?";
            android.content.DialogInterface.OnClickListener positiveListener = new SavePngListener(postCallback, MainActivitysavedVC.this, 0);
            android.content.DialogInterface.OnClickListener negativeListener = new DismissClickListener(0);
            builder.setMessage(message);
            java.lang.String positive = "YES";
            builder.setPositiveButton(positive, positiveListener);
            java.lang.String negative = "NO";
            builder.setNegativeButton(negative, negativeListener);
            android.app.AlertDialog it = builder.create();
            it.show();
        }

        @android.webkit.JavascriptInterface
        public final void saveTempPNG(java.lang.String postCallback) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            java.lang.String message = "Are you sure want to Download this card as PDF?";
            android.content.DialogInterface.OnClickListener positiveListener = new SavePdfListener(postCallback, MainActivitysavedVC.this, 0);
            android.content.DialogInterface.OnClickListener negativeListener = new DismissClickListener(0);
            builder.setMessage(message);
            java.lang.String positive = "YES";
            builder.setPositiveButton(positive, positiveListener);
            java.lang.String negative = "NO";
            builder.setNegativeButton(negative, negativeListener);
            android.app.AlertDialog it = builder.create();
            it.show();
        }

        @JavascriptInterface
        public final void saveall(String postCallback, String options) {
            // The name field defaults to TemplateNumber, for example "3". If TemplateNumber is
            // null, the "" + concatenation shows "null".
            EditText nameInput = new EditText(MainActivitysavedVC.this);
            nameInput.setHint("Enter name");
            nameInput.setText("" + MainActivitysavedVC.this.TemplateNumber);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            String message = "Enter Your Card Name";
            // SaveNameListener gets the input view itself, so it can read whatever name is entered
            // when OK is pressed, together with the page's callback and options.
            SaveNameListener saveNameListener = new SaveNameListener(nameInput, MainActivitysavedVC.this, postCallback, options);
            DismissClickListener saveCancelListener = new DismissClickListener(0);
            builder.setMessage(message);
            builder.setView(nameInput);
            builder.setPositiveButton("OK", saveNameListener);
            builder.setNegativeButton("Cancel", saveCancelListener);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        }

        @JavascriptInterface
        public final void savetxt(String data) {
            // MODE_PRIVATE overwrites testdata.txt on every call, and a write failure is only
            // logged.
            try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(this.activity.openFileOutput("testdata.txt", Context.MODE_PRIVATE))) {
                outputStreamWriter.write(data);
                outputStreamWriter.close();

            } catch (IOException e) {
                Log.e("Exception", "File write failed: " + e);
            }

        }

        @JavascriptInterface
        public final void showToast(String toast) {
            // context is the activity passed in at bridge creation.
            Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
        }

    }
}
