/*
 * Routes an incoming VIEW intent to one of three screens based on its link. Product links
 * containing single-product.php?pro_id are split into pro_id, campaign (c=) and lang values. A
 * non-empty campaign is saved, and the product id is passed to DiyaProductView. Other https links
 * go to DiyaPrivacyPolicy with the full URL after DIYA_OTHERS is set to 1, and anything else opens
 * DiyaMainPage. Each target starts in a fresh task, and this activity then finishes.
 */
package brinoria.diya_library.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import brinoria.diya_library.DiyaSharedPreference;

public class DiyaDeeplink  extends AppCompatActivity {

    public DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        Intent intent = null;

        Intent appLinkIntent = getIntent();

        String appLinkAction = appLinkIntent.getAction();
        String appLinkData = appLinkIntent.getDataString();
        Uri appLinkData_live = getIntent().getData();

        System.out.println("== diya : "+appLinkData_live);


        // Without a VIEW action or link data, nothing is started and this activity stays open with
        // no layout.
        if (Intent.ACTION_VIEW.equals(appLinkAction) && appLinkData != null) {
            String pro_id="";
            String campaign="";
            String lang="";

            // Strip the web or app-scheme prefix, leaving the path and query
            String string = !appLinkData_live.toString().contains("https://store.example/") ? appLinkData_live.toString().replaceAll("storeapp://store.example/","") : appLinkData_live.toString().replaceAll("https://store.example/","");
            System.out.println("== diya : "+string);
            if (string.contains("single-product.php?pro_id")){
                if (string.length()>0){
                    // The first piece carries the path and pro_id. For example,
                    // "single-product.php?pro_id=7&c=summer&lang=te" gives pro_id "7", campaign
                    // "summer" and lang "te". lang is only printed.
                    String[] many = string.split("&");
                    for (String m:many) {
                        System.out.println("== diya url : "+m);
                        if (m.contains("single-product.php?pro_id")){
                            // Taking the substring from the last "pro_id=" drops the path, and
                            // removing the key text leaves just the value.
                            pro_id =  m.substring(m.lastIndexOf("pro_id=")).trim().trim().replaceAll("pro_id=","");
                        } else if (m.contains("c=")){
                            campaign =  m.trim().trim().replaceAll("c=","");
                        } else if (m.contains("lang=")){
                            lang =  m.trim().trim().replaceAll("lang=","");
                        }
                    }
                }
                System.out.println("== diya pro_id : "+pro_id);
                System.out.println("== diya c : "+campaign);
                System.out.println("== diya lang : "+lang);
                if (campaign.trim().length() != 0) {
                    diyaSharedPreference.putString(DiyaDeeplink.this, "USER_CAMPAIGN", ""+campaign);
                }
                intent = new Intent(DiyaDeeplink.this, DiyaProductView.class);
                // NEW_TASK together with CLEAR_TASK empties any existing task, so Back does not
                // return to earlier screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("activity_from", "deeplink");
                intent.putExtra("product_id", ""+pro_id);
            } else if (appLinkData_live.toString().contains("https://")) {
                diyaSharedPreference.putInt(DiyaDeeplink.this, "DIYA_OTHERS", 1);
                intent = new Intent(DiyaDeeplink.this, DiyaPrivacyPolicy.class);
                intent.putExtra("url", appLinkData_live.toString());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else {
                intent = new Intent(DiyaDeeplink.this, DiyaMainPage.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("activity_from", "deeplink");
            }

            startActivity(intent);
            // Finishing keeps this routing screen out of the back stack.
            finish();
        }

    }
}
