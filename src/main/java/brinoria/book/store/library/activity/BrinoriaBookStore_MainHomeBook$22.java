/*
 * Handles the reply to a later page request on the UI thread and appends its rows to the list that
 * the $20 handler bound to listt. It parses result[0] according to mainHomeBook.type_id, which the
 * $20 scroll listener sets from the selected tab before each request. It then advances last_id,
 * refreshes the existing adapter and clears load_more_cat so the listener may request another
 * page. Nothing here creates an adapter or a layout manager; each branch relies on the one the
 * first load created for that type_id.
 */
package brinoria.book.store.library.activity;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.util.HashMap;

import brinoria.book.store.library.supports.BrinoriaBookStore_SupportStrings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrinoriaBookStore_MainHomeBook$22 extends Handler {

    /**
     * One-element holder whose slot is read when handleMessage runs. A null slot means no reply.
     */
    public final String[] result;
    public final BrinoriaBookStore_MainHomeBook mainHomeBook;

    public BrinoriaBookStore_MainHomeBook$22(BrinoriaBookStore_MainHomeBook bookVar, Looper looper, String[] result) {
        super(looper);
        this.mainHomeBook = bookVar;
        this.result = result;
    }

    @Override
    public void handleMessage(Message message) {
        // The body updates adapters and views, so it runs on the activity's UI thread whatever
        // looper this handler was given.
        this.mainHomeBook.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike the first load, there is no tab check, so a reply is appended even if the
                // selected tab has changed since the request.
                if (result[0] != null) {
                    // On a failed or no-data status, or an empty array, nothing is appended and
                    // load_more_cat keeps its value.
                    if (result[0].contains(BrinoriaBookStore_SupportStrings.serverFailed) || result[0].contains("\"status\":\"no data\"") || result[0].trim().equals("[]")) {
                        // no more data
                    } else {
                        // Only four type_id groups are handled. Any other value parses nothing and
                        // leaves load_more_cat unchanged.
                        if (mainHomeBook.type_id.equals("get_category")) {
                            /*parsing category list here*/
                            try {
                                JSONArray mainArray = new JSONArray(result[0]);
                                // This advances the same running offset as the first load, less
                                // the trailing cart_count object. For example, "20" followed by
                                // 20 more items becomes "40".
                                mainHomeBook.last_id = "" + (Integer.parseInt(mainHomeBook.last_id) + mainArray.length() - 1);


                                for (int i = 0; i < mainArray.length() - 1; i++) {
                                    JSONObject mainObj = mainArray.getJSONObject(i);
                                    HashMap<String, Object> map = new HashMap<>();

                                    map.put("id", mainObj.getString("id"));
                                    map.put("cname", mainObj.getString("cname"));
                                    map.put("parent", mainObj.getString("parent"));
                                    map.put("position", mainObj.getString("position"));
                                    map.put("sub_cat", mainObj.getString("sub_cat"));
                                    map.put("app_url", mainObj.getString("app_url"));
                                    mainHomeBook.cat_view_listt.add(map);
                                }

                                // Called whether or not any rows were added. It relies on
                                // cat_view_listt_adapter having been created by the first load for
                                // categories.
                                mainHomeBook.cat_view_listt_adapter.notifyDataSetChanged();
                                // Cleared only after a page parses, which lets the scroll listener
                                // request the next page. After a JSON error, a no-data reply or a
                                // null reply, it keeps the value 1 that the listener set, so that
                                // listener requests no further page.
                                mainHomeBook.load_more_cat = 0;

                            } catch (JSONException e) {
                                // Nothing from a failed page is undone: rows added before the
                                // error stay in the list, and last_id has already advanced.
                                e.printStackTrace();
                                Log.i(mainHomeBook.TAG, mainHomeBook.logHandlerResMsg + "first_load_cat get_category" + e);

                            }
                        } else if (mainHomeBook.type_id.equals("newarrivals") ||
                                mainHomeBook.type_id.equals("offer_zone_head")) {
                            /*parsing book list here*/
                            try {
                                JSONArray mainArray = new JSONArray(result[0]);
                                mainHomeBook.last_id = "" + (Integer.parseInt(mainHomeBook.last_id) + mainArray.length() - 1);

                                Log.i("dragon_test", "last_id new arrivals outside : " + mainHomeBook.last_id);
                                for (int i = 0; i < mainArray.length() - 1; i++) {
                                    JSONObject mainObj = mainArray.getJSONObject(i);
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("bookid", mainObj.getString("bookid"));
                                    map.put("book_amount", mainObj.getString("book_amount"));
                                    map.put("discount_am", mainObj.getString("discount_am"));
                                    map.put("discount_per", mainObj.getString("discount_per"));
                                    map.put("last_id", mainObj.getString("last_id"));
                                    map.put("consider_stock", mainObj.getString("consider_stock"));
                                    map.put("qnty_consider", mainObj.getString("qnty_consider"));
                                    map.put("thumbnail_image", mainObj.getString("thumbnail_image"));
                                    map.put("title", mainObj.getString("title"));
                                    map.put("weight", mainObj.getString("weight"));
                                    map.put("stock", mainObj.getString("stock"));
                                    // Same wishlist rule as the first load: the server value once
                                    // registration is complete, otherwise "1" or "0" from
                                    // fav_table by bookid.
                                    if (mainHomeBook.sharedPreference.getString(mainHomeBook, "books_reg_status").equals("Registration complete")) {
                                        map.put("wishlist", mainObj.getString("wishlist"));
                                    } else {
                                        String qry = "select * from fav_table where bookid = ?";
                                        Cursor cursor = mainHomeBook.myDb.rawQuery(qry, new String[]{mainObj.getString("bookid")});
                                        Log.i("dragon_test", "cursor new arrivals : " + cursor.getCount());
                                        if (cursor.getCount() != 0) {
                                            cursor.moveToFirst();
                                            cursor.getCount();
                                            if (cursor.getCount() != 0) {
                                                map.put("wishlist", "1");
                                            }
                                        } else {
                                            map.put("wishlist", "0");
                                        }
                                        // Closed on both branches before the next row is read.
                                        cursor.close();
                                    }
                                    map.put("in_cart", mainObj.getString("in_cart"));
                                    map.put("app_url", mainObj.getString("app_url"));

                                    mainHomeBook.cat_view_listt.add(map);
                                }
                                mainHomeBook.new_arrivals_adapter.notifyDataSetChanged();
                                mainHomeBook.load_more_cat = 0;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.i(mainHomeBook.TAG, mainHomeBook.logHandlerResMsg + "first_load_cat newarrivals or offer_zone_head" + e);

                            }
                        } else if (mainHomeBook.type_id.equals("get_author")) {
                            /*parsing author list here*/
                            try {
                                JSONArray mainArray = new JSONArray(result[0]);
                                mainHomeBook.last_id = "" + (Integer.parseInt(mainHomeBook.last_id) + mainArray.length() - 1);
                                for (int i = 0; i < mainArray.length() - 1; i++) {
                                    JSONObject mainObj = mainArray.getJSONObject(i);
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("id", mainObj.getString("id"));
                                    // The author name goes under "cname", the key that the shared
                                    // list code reads for names.
                                    map.put("cname", mainObj.getString("aname"));
                                    map.put("title", mainObj.getString("title"));
                                    map.put("description", mainObj.getString("description"));
                                    map.put("app_url", mainObj.getString("app_url"));
                                    mainHomeBook.cat_view_listt.add(map);
                                }
                                mainHomeBook.Cat_ListAdapter_1.notifyDataSetChanged();
                                mainHomeBook.load_more_cat = 0;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.i(mainHomeBook.TAG, mainHomeBook.logHandlerResMsg + "first_load_cat get_author" + e);

                            }
                        } else if (mainHomeBook.type_id.equals("get_publisher")) {
                            /*parsing publisher list here*/
                            try {
                                JSONArray mainArray = new JSONArray(result[0]);
                                mainHomeBook.last_id = "" + (Integer.parseInt(mainHomeBook.last_id) + mainArray.length() - 1);
                                for (int i = 0; i < mainArray.length() - 1; i++) {
                                    JSONObject mainObj = mainArray.getJSONObject(i);
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("id", mainObj.getString("id"));
                                    // The publisher name also goes under "cname".
                                    map.put("cname", mainObj.getString("pname"));
                                    map.put("title", mainObj.getString("title"));
                                    map.put("description", mainObj.getString("description"));
                                    map.put("app_url", mainObj.getString("app_url"));
                                    mainHomeBook.cat_view_listt.add(map);
                                }
                                mainHomeBook.Cat_ListAdapter_1.notifyDataSetChanged();
                                mainHomeBook.load_more_cat = 0;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.i(mainHomeBook.TAG, mainHomeBook.logHandlerResMsg + "first_load_cat get_publisher" + e);
                            }
                        }
                    }
                } else {
                    // A null reply goes to serverNotFound, and load_more_cat is left unchanged.
                    mainHomeBook.serverNotFound(true);
                }
                // Hidden after every reply, whether or not any rows were added.
                mainHomeBook.progressBar.setVisibility(View.GONE);

            }
        });
    }
}
