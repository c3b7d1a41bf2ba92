/*
 * Handles the reply to a first page request for the home screen's tab lists, and does the work on
 * the UI thread. handleMessage ignores its Message and reads the response text from result[0].
 * When a tab after the first is selected, it picks a grid width and an adapter from
 * mainHomeBook.type_id, parses the JSON rows into maps, appends them to the shared cat_view_listt
 * and advances the text offset last_id. It then attaches an endless-scroll listener that requests
 * later pages. Paging is gated by load_more_cat: the listener sets it to 1 after starting a
 * request, and the $22 handler sets it back to 0 when a page parses.
 */
package brinoria.book.store.library.activity;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import brinoria.book.store.library.adapter.BrinoriaBookStore_Cate_ListAdapter;
import brinoria.book.store.library.adapter.BrinoriaBookStore_ListAdapter_1;
import brinoria.book.store.library.adapter.BrinoriaBookStore_cat_ListAdapter_1;
import jobs.Utils.EndlessRecyclerViewScrollListener;
import brinoria.book.store.library.supports.BrinoriaBookStore_SupportStrings;
import brinoria.book.store.library.supports.BrinoriaBookStore_Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrinoriaBookStore_MainHomeBook$20 extends Handler {

    /**
     * One-element holder for the raw response text. Its slot is read only when handleMessage runs,
     * so the text parsed is whatever result[0] holds at that moment. A null slot is handled as no
     * server reply.
     */
    public final String[] result;
    /**
     * Activity whose fields this handler reads and writes: tabs, type_id, listt, cat_view_listt,
     * last_id, load_more_cat and the list adapters.
     */
    public final BrinoriaBookStore_MainHomeBook mainHomeBook;

    /**
     * The looper decides which thread handleMessage is called on. The body is still moved onto the
     * activity's UI thread below, because it changes views.
     */
    public BrinoriaBookStore_MainHomeBook$20(BrinoriaBookStore_MainHomeBook bookVar, Looper looper, String[] result) {
        super(looper);
        this.mainHomeBook = bookVar;
        this.result = result;
    }

    @Override
    public void handleMessage(Message message) {
        // runOnUiThread runs the body at once when already on the UI thread, and otherwise queues
        // it there. Either way, views and adapters are touched only on the UI thread.
        this.mainHomeBook.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Position 0 gets no list from this handler; only tabs 1 and later fill listt. The
                // loading indicator is still hidden at the end for every tab.
                if (BrinoriaBookStore_MainHomeBook$20.this.mainHomeBook.tabs.getSelectedTabPosition() > 0) {
                    if (result[0] != null) {
                        try {
                            // A failed or no-data status, or an empty array, is treated as empty.
                            // Nothing is parsed, and neither the list nor the scroll listener is
                            // changed.
                            if (result[0].contains(BrinoriaBookStore_SupportStrings.serverFailed) || result[0].contains("\"status\":\"no data\"") || result[0].trim().equals("[]")) {
                                // nothing to show
                            } else {
                                // Category, author and publisher lists get one column, and book
                                // grids get two. For any other type_id the manager stays null, and
                                // listt gets no layout manager or adapter here.
                                GridLayoutManager gridmanager = null;
                                // type_id is compared with equals, so a null type_id throws here
                                // and is handled by the outer catch.
                                if (BrinoriaBookStore_MainHomeBook$20.this.mainHomeBook.type_id.equals("get_category") ||
                                        mainHomeBook.type_id.equals("get_author") ||
                                        mainHomeBook.type_id.equals("get_publisher")) {
                                    gridmanager = new GridLayoutManager(mainHomeBook, 1);
                                } else if (BrinoriaBookStore_MainHomeBook$20.this.mainHomeBook.type_id.equals("newarrivals") ||
                                        BrinoriaBookStore_MainHomeBook$20.this.mainHomeBook.type_id.equals("offer_zone_head")) {
                                    gridmanager = new GridLayoutManager(mainHomeBook, 2);
                                }
                                // The layout manager and adapter are set before parsing. Every
                                // adapter below wraps the same cat_view_listt, so rows appear by
                                // appending to that list and then calling notifyDataSetChanged.
                                mainHomeBook.listt.setLayoutManager(gridmanager);
                                if (mainHomeBook.type_id.equals("get_category")) {
                                    mainHomeBook.cat_view_listt_adapter = new BrinoriaBookStore_Cate_ListAdapter(mainHomeBook, mainHomeBook.cat_view_listt);
                                    mainHomeBook.listt.setAdapter(mainHomeBook.cat_view_listt_adapter);
                                } else if (mainHomeBook.type_id.equals("newarrivals") ||
                                        BrinoriaBookStore_MainHomeBook$20.this.mainHomeBook.type_id.equals("offer_zone_head")) {
                                    mainHomeBook.new_arrivals_adapter = new BrinoriaBookStore_ListAdapter_1(mainHomeBook, mainHomeBook.cat_view_listt);
                                    mainHomeBook.listt.setAdapter(mainHomeBook.new_arrivals_adapter);
                                } else if (mainHomeBook.type_id.equals("get_author")) {
                                    // Author and publisher rows share one adapter class and differ
                                    // only in the label string passed to it.
                                    mainHomeBook.Cat_ListAdapter_1 = new BrinoriaBookStore_cat_ListAdapter_1(mainHomeBook, "author_wise", mainHomeBook.cat_view_listt);
                                    mainHomeBook.listt.setAdapter(mainHomeBook.Cat_ListAdapter_1);
                                } else if (mainHomeBook.type_id.equals("get_publisher")) {
                                    mainHomeBook.Cat_ListAdapter_1 = new BrinoriaBookStore_cat_ListAdapter_1(mainHomeBook, "publisher_slider", mainHomeBook.cat_view_listt);
                                    mainHomeBook.listt.setAdapter(mainHomeBook.Cat_ListAdapter_1);
                                }
                                if (mainHomeBook.type_id.equals("get_category")) {
                                    /*parsing category list here*/
                                    try {
                                        JSONArray mainArray = new JSONArray(result[0]);
                                        // The server appends one cart_count object after the
                                        // rows, so only length - 1 entries are rows. last_id is
                                        // kept as text and used as a running item offset. For
                                        // example, "0" followed by a page of 20 items becomes
                                        // "20". If last_id is not integer text, the outer catch
                                        // handles the error.
                                        mainHomeBook.last_id = "" + (Integer.parseInt(mainHomeBook.last_id) + mainArray.length() - 1);


                                        // getString throws when a key is missing. Rows added
                                        // before that point stay in the list, and last_id has
                                        // already been advanced by the page's row count.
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
                                        // The list is made visible only once it holds at least one
                                        // row. A reply holding only the trailing object leaves
                                        // listt's visibility as it was.
                                        if (mainHomeBook.cat_view_listt.size() > 0) {
                                            mainHomeBook.cat_view_listt_adapter.notifyDataSetChanged();
                                            mainHomeBook.listt.setVisibility(View.VISIBLE);
                                        }
                                    } catch (JSONException e) {
                                        // A JSON error is logged and not rethrown, so execution
                                        // continues and the scroll listener below is still
                                        // attached.
                                        e.printStackTrace();
                                        Log.i(mainHomeBook.TAG, mainHomeBook.logHandlerResMsg + "first_load_cat get_category" + e);

                                    }
                                } else if (mainHomeBook.type_id.equals("newarrivals") ||
                                        BrinoriaBookStore_MainHomeBook$20.this.mainHomeBook.type_id.equals("offer_zone_head")) {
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
                                            // Once the stored registration status equals this
                                            // exact text, the wishlist flag comes from the server
                                            // row. Otherwise it is looked up in the local
                                            // fav_table by bookid. For example, a bookid with one
                                            // matching row gets "1", and one with no row gets "0".
                                            if (mainHomeBook.sharedPreference.getString(mainHomeBook, "books_reg_status").equals("Registration complete")) {
                                                map.put("wishlist", mainObj.getString("wishlist"));

                                            } else {
                                                String qry = "select * from fav_table where bookid = ?";
                                                // The bookid goes in as a bind argument for the ?
                                                // placeholder rather than being joined into the SQL
                                                // text.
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
                                                // Closed on both branches before the next row is
                                                // read, so each row's cursor is released inside its
                                                // own iteration.
                                                cursor.close();
                                            }
                                            map.put("in_cart", mainObj.getString("in_cart"));
                                            map.put("app_url", mainObj.getString("app_url"));

                                            mainHomeBook.cat_view_listt.add(map);

                                        }
                                        if (mainHomeBook.cat_view_listt.size() > 0) {
                                            mainHomeBook.new_arrivals_adapter.notifyDataSetChanged();
                                            mainHomeBook.listt.setVisibility(View.VISIBLE);
                                        }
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
                                            // The author name is stored under "cname", the same
                                            // key that category rows use, so the list code can
                                            // read a name from one key for every list type.
                                            map.put("cname", mainObj.getString("aname"));
                                            map.put("title", mainObj.getString("title"));
                                            map.put("description", mainObj.getString("description"));
                                            map.put("app_url", mainObj.getString("app_url"));
                                            mainHomeBook.cat_view_listt.add(map);

                                        }
                                        if (mainHomeBook.cat_view_listt.size() > 0) {
                                            mainHomeBook.Cat_ListAdapter_1.notifyDataSetChanged();
                                            mainHomeBook.listt.setVisibility(View.VISIBLE);
                                        }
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
                                            // As with authors, the publisher name pname is stored
                                            // under "cname".
                                            map.put("cname", mainObj.getString("pname"));
                                            map.put("title", mainObj.getString("title"));
                                            map.put("description", mainObj.getString("description"));
                                            map.put("app_url", mainObj.getString("app_url"));
                                            mainHomeBook.cat_view_listt.add(map);

                                        }
                                        if (mainHomeBook.cat_view_listt.size() > 0) {
                                            mainHomeBook.Cat_ListAdapter_1.notifyDataSetChanged();
                                            mainHomeBook.listt.setVisibility(View.VISIBLE);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Log.i(mainHomeBook.TAG, mainHomeBook.logHandlerResMsg + "first_load_cat get_publisher" + e);

                                    }
                                }
                                // Built over the same gridmanager that was set on listt above.
                                // onLoadMore does nothing when no network is available, or while
                                // load_more_cat is not 0.
                                EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(gridmanager) {
                                    @Override
                                    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                                        if (BrinoriaBookStore_Utils.isNetworkAvailable(mainHomeBook)) {
                                            if (mainHomeBook.load_more_cat == 0) {
                                                // Tab positions 1 to 5 map to the same type_id
                                                // strings that this handler switches on. type_id is
                                                // overwritten before load_more_category is called,
                                                // so code that reads it afterwards, such as the $22
                                                // handler, sees the current tab's type.
                                                if (mainHomeBook.tabs.getSelectedTabPosition() == 1) {
                                                    mainHomeBook.type_id = "get_category";
                                                    // resetState is called on the class, not on this
                                                    // listener instance.
                                                    EndlessRecyclerViewScrollListener.resetState();
                                                    mainHomeBook.load_more_category();

                                                } else if (mainHomeBook.tabs.getSelectedTabPosition() == 2) {
                                                    mainHomeBook.type_id = "newarrivals";
                                                    EndlessRecyclerViewScrollListener.resetState();
                                                    mainHomeBook.load_more_category();

                                                } else if (mainHomeBook.tabs.getSelectedTabPosition() == 3) {
                                                    mainHomeBook.type_id = "offer_zone_head";
                                                    EndlessRecyclerViewScrollListener.resetState();
                                                    mainHomeBook.load_more_category();

                                                } else if (mainHomeBook.tabs.getSelectedTabPosition() == 4) {
                                                    mainHomeBook.type_id = "get_author";
                                                    EndlessRecyclerViewScrollListener.resetState();
                                                    mainHomeBook.load_more_category();

                                                } else if (mainHomeBook.tabs.getSelectedTabPosition() == 5) {
                                                    mainHomeBook.type_id = "get_publisher";
                                                    EndlessRecyclerViewScrollListener.resetState();
                                                    mainHomeBook.load_more_category();

                                                }
                                                // Set after every tab branch, including a position
                                                // outside 1 to 5 that starts no request. Either way,
                                                // further loads stay blocked until load_more_cat is
                                                // set back to 0, which the $22 handler does after a
                                                // page parses.
                                                mainHomeBook.load_more_cat = 1;
                                            }
                                        }
                                    }
                                };
                                // addOnScrollListener adds to listt's listeners. Listeners
                                // attached by earlier runs of this handler are not removed here.
                                mainHomeBook.listt.addOnScrollListener(scrollListener);

                            }

                        } catch (Exception e) {
                            // Catches what the inner blocks do not, such as a
                            // NumberFormatException when last_id is not integer text, or a null
                            // field. When it fires before the listener is built, no scroll
                            // listener is attached.
                            e.printStackTrace();
                            Log.i(mainHomeBook.TAG, mainHomeBook.logHandlerResMsg + "first_load_cat" + e);

                        }

                    } else {
                        // A null reply is reported through serverNotFound, and the status checks
                        // above are not reached.
                        mainHomeBook.serverNotFound(true);
                    }
                }
                // Reached after every outcome, including tab 0, a null reply and a caught
                // exception, so the loading animation is stopped after each reply.
                mainHomeBook.imgLoading.setVisibility(View.GONE);
                mainHomeBook.frameAnimation.stop();
            }
        });
    }
}
