/*
 * Lists the donor entries registered under the mobile number stored in PreferenceStore, fetched
 * from the donor API into a RecyclerView. onCreate sets up the toolbar, apiService, layout manager
 * and a DonorRequestAdapter over requestList, queues the first loadDonorRequests call, then
 * attaches a RequestScrollListener. The Retrofit callback turns each returned DonorRequest into a
 * string map appended to requestList, refreshes the adapter and opens the no-data dialog while the
 * list is still empty. deleteDonor and loadTiming send other actions through the same apiService
 * and hand the replies to DeleteDonorCallback and TimingCallback, each given this activity.
 */
package com.brinoria.blooddonorlibrary.activity;

import adapters.DonorRequestAdapter;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;
import api.DonorApiService;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.PreferenceStore;

import callbacks.DonorRequestCallback;

import com.brinoria.blooddonorlibrary.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import listeners.CallbackHelper;
import listeners.DeleteDonorCallback;
import listeners.NoDataDialogEditClickListener;
import listeners.NoDataDialogOkClickListener;
import listeners.RequestScrollListener;
import listeners.TimingCallback;

import maps.MapBuilder;

import models.DonorRequest;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.WindowHelper;

/**
 * Passed to DonorRequestAdapter twice, as its second and fourth constructor arguments; of the
 * DonorRequestCallback methods, two send requests and two do nothing.
 */
public final class Blood_Donor_My_Request_Activity extends AppCompatActivity implements DonorRequestCallback {

    public Toolbar toolbar;
    /**
     * Set false after a YesData page and true on every other onResponse path; onFailure leaves it
     * as it was.
     */
    public boolean noDataFound;
    /**
     * Built in onCreate from requestList; the response handler calls notifyDataSetChanged on it
     * after appending rows to requestList.
     */
    public DonorRequestAdapter adapter;
    /**
     * Assigned in onCreate; loadDonorRequests throws an uninitialized-property exception if it
     * runs before then.
     */
    public PreferenceStore prefs;
    /**
     * Taken from the ApiClient singleton in onCreate; loadTiming, deleteDonor and
     * loadDonorRequests each throw an uninitialized-property exception while it is still null.
     */
    public DonorApiService apiService;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * Sent as the lastid parameter with each get_reg_donor request; it starts at "0" and no method
     * in this class reassigns it.
     */
    public String lastId = "0";
    public ArrayList<HashMap<String, String>> tempList = new ArrayList<>();
    /**
     * One map per accepted DonorRequest, keyed id, blood_group, cdate, email_id, hospital_name,
     * mobile, name, otp, otp_status, place, places, status, time and units. It is cleared once in
     * onCreate and after that only appended to, so each response adds rows instead of replacing
     * them.
     */
    public ArrayList<HashMap<String, String>> requestList = new ArrayList<HashMap<String, String>>();

    /**
     * Reuses the no-internet dialog layout to report an empty list, overwriting its three texts in
     * code. Each findViewById result is checked at once, so a view missing from the layout fails
     * here instead of at the later setText or setOnClickListener call.
     */
    public static final void showNoDataDialog(final Blood_Donor_My_Request_Activity blood_donor_my_request_activity) {
        Objects.requireNonNull(blood_donor_my_request_activity);
        Dialog dialog = new Dialog(blood_donor_my_request_activity, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        Window window = dialog.getWindow();
        WindowHelper.setBackgroundColor(window, 0);
        dialog.setContentView(R.layout.blood_donor_lib_mobile_no_internet_dialog);
        TextView textView = (TextView) dialog.findViewById(R.id.info_text);
        Intrinsics.checkNotNull(textView);
        TextView textView2 = (TextView) dialog.findViewById(R.id.cancel);
        Intrinsics.checkNotNull(textView2);
        TextView textView3 = (TextView) dialog.findViewById(R.id.send);
        Intrinsics.checkNotNull(textView3);
        CardView frameLayout = (CardView) dialog.findViewById(R.id.edit_crd);
        Intrinsics.checkNotNull(frameLayout);
        CardView frameLayout2 = (CardView) dialog.findViewById(R.id.ok_crd);
        Intrinsics.checkNotNull(frameLayout2);
        ImageView warningImageView = (ImageView) dialog.findViewById(R.id.warning_img);
        Intrinsics.checkNotNull(warningImageView);
        // The warning icon shows and the ok card is hidden,
        // so the edit card is the only visible action, although both get listeners.
        warningImageView.setVisibility(View.VISIBLE);
        frameLayout2.setVisibility(View.GONE);
        textView.setText("எனது இரத்த தேவைகள் எதுவும் இல்லை.");
        textView2.setText("வெளியேறு");
        textView3.setText("மீண்டும் முயற்சி செய்");
        // Each listener gets both the activity and the dialog, so closing the dialog is left to
        // the listener code.
        frameLayout.setOnClickListener(new NoDataDialogEditClickListener(blood_donor_my_request_activity, dialog));
        frameLayout2.setOnClickListener(new NoDataDialogOkClickListener(blood_donor_my_request_activity, dialog));
        // Both flags are needed: setCanceledOnTouchOutside(false) stops taps outside the window
        // and setCancelable(false) stops the back key, so only code holding the dialog can close
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Sends only the action get_timeing; talukId is not in the request but goes to TimingCallback
     * together with this activity, and str2 is ignored. A null talukId fails at the parameter
     * check before anything is sent.
     */
    @Override
    public void loadTiming(String talukId, String str2) {
        Intrinsics.checkNotNullParameter(talukId, "taluk_id");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("action", "get_timeing");
        Log.e("Send_Action_BGroups", String.valueOf(hashMap));
        DonorApiService donorApiService = this.apiService;
        if (donorApiService != null) {
            donorApiService.sendAction(hashMap).enqueue(new TimingCallback(this, talukId));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("Need_Donor_ApiService");
            throw null;
        }
    }

    /**
     * Required by DonorRequestCallback; this activity does nothing with the loaded data.
     */
    @Override
    public void onDataLoaded(String ss, HashMap<String, String> sss) {

    }

    /**
     * donorId is sent as the id to delete; str2 is unused.
     */
    @Override
    public void deleteDonor(String donorId, String str2) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("action", "delete_donor");
        hashMap.put("id", donorId);
        Log.e("Send_Action_BNeeders", String.valueOf(hashMap));
        DonorApiService donorApiService = this.apiService;
        if (donorApiService != null) {
            // The reply goes to DeleteDonorCallback with this activity; requestList and the
            // adapter are left unchanged here.
            donorApiService.sendAction(hashMap).enqueue(new DeleteDonorCallback(this));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("Need_Donor_ApiService");
            throw null;
        }
    }

    /**
     * Order matters: the toolbar must become the support action bar before getSupportActionBar is
     * read, and apiService, layoutManager and adapter must exist before loadDonorRequests is
     * queued, because its callback uses adapter and recyclerView. Each null check re-reads a field
     * assigned just before it; every else branch throws an uninitialized-property exception naming
     * the missing view.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_blood_donor_my_request);
        View findViewById = findViewById(R.id.bloodneedlist_recycler);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.bloodneedlist_recycler)");
        this.recyclerView = (RecyclerView) findViewById;
        View findViewById2 = findViewById(R.id.toolbar_top);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.toolbar_top)");
        Toolbar view = (Toolbar) findViewById2;
        this.toolbar = view;
        setSupportActionBar(view);
        ActionBar actionBar = getSupportActionBar();
        // Throws if getSupportActionBar still returns null after setSupportActionBar.
        Intrinsics.checkNotNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        ActionBar actionBar2 = getSupportActionBar();
        Intrinsics.checkNotNull(actionBar2);
        actionBar2.setDisplayShowHomeEnabled(true);
        // A fresh store; loadDonorRequests reads from it with this activity as the context.
        this.prefs = new PreferenceStore();
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Makes the toolbar's up arrow behave like the system back key.
                    Blood_Donor_My_Request_Activity.this.onBackPressed();
                }
            });
            this.apiService = ApiClient.Companion.getInstance().getApiService();
            this.layoutManager = new LinearLayoutManager(getApplicationContext());
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView != null) {
                recyclerView.setLayoutManager(this.layoutManager);
                RecyclerView recyclerView2 = this.recyclerView;
                if (recyclerView2 != null) {
                    recyclerView2.setItemAnimator(new DefaultItemAnimator());
                    // Empties the list before the adapter is built over it, so the first response
                    // starts from zero rows.
                    this.requestList.clear();
                    DonorRequestAdapter donorRequestAdapter = new DonorRequestAdapter(this.requestList, this, "BLOOD_REQUESTS", this, 0, false);
                    this.adapter = donorRequestAdapter;
                    RecyclerView recyclerView3 = this.recyclerView;
                    if (recyclerView3 != null) {
                        recyclerView3.setAdapter(donorRequestAdapter);
                        // The first page is queued before RequestScrollListener is attached, so
                        // the initial load does not depend on scrolling.
                        loadDonorRequests();
                        RecyclerView recyclerView4 = this.recyclerView;
                        if (recyclerView4 != null) {
                            recyclerView4.addOnScrollListener(new RequestScrollListener(this));
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("bloodneedlist_recycler");
                            throw null;
                        }
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("bloodneedlist_recycler");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bloodneedlist_recycler");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("bloodneedlist_recycler");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("toolbar_top");
        throw null;
    }

    /**
     * Queues an asynchronous get_reg_donor request and returns at once; rows arrive in the
     * Retrofit callback, which on Android runs on the main thread, so touching the adapter and
     * views there is allowed. It throws if prefs or apiService is still null.
     */
    public final void loadDonorRequests() {
        Map params = MapBuilder.create("action", "get_reg_donor");
        PreferenceStore sharedPrefsHelper = this.prefs;
        if (sharedPrefsHelper != null) {
            // A value must already be stored under BLOOD_NEEDES_MOBILE_NO, or checkNotNull throws
            // before any request is sent.
            String mobile = sharedPrefsHelper.getString(this, "BLOOD_NEEDES_MOBILE_NO");
            Intrinsics.checkNotNull(mobile);
            params.put("mobile", mobile);
            params.put("lastid", this.lastId);
            Log.e("Send_Action_BNeeders", String.valueOf(params));
            DonorApiService donorApiService = this.apiService;
            if (donorApiService != null) {
                donorApiService.getRegisteredDonors(params).enqueue(new Callback<ArrayList<DonorRequest>>() {
                    @Override
                    public void onResponse(Call<ArrayList<DonorRequest>> call, Response<ArrayList<DonorRequest>> response) {
                        // When CallbackHelper.checkResponse returns false, the body is ignored,
                        // noDataFound becomes true and control falls through to the adapter
                        // refresh and the empty-list check.
                        if (CallbackHelper.checkResponse(call, "call", response, "response")) {
                            ArrayList<DonorRequest> arrayList = response.body();
                            Intrinsics.checkNotNull(arrayList);
                            if (!arrayList.isEmpty()) {
                                ArrayList<DonorRequest> arrayList2 = response.body();
                                Intrinsics.checkNotNull(arrayList2);
                                // Only the first item's status is tested. If it is YesData, the
                                // whole array is read as rows; any other status leaves requestList
                                // untouched. Example: three items whose first status is YesData
                                // can add up to three rows.
                                if (Intrinsics.areEqual(arrayList2.get(0).getStatus(), "YesData")) {
                                    ArrayList<DonorRequest> arrayList3 = response.body();
                                    Intrinsics.checkNotNull(arrayList3);
                                    int size = arrayList3.size();
                                    for (int i = 0; i < size; i++) {
                                        ArrayList<DonorRequest> arrayList4 = response.body();
                                        Intrinsics.checkNotNull(arrayList4);
                                        // Items with a null blood group are skipped: a page of 5
                                        // items where 2 have no blood group adds 3 rows.
                                        if (arrayList4.get(i).getBlood_group() != null) {
                                            HashMap<String, String> hashMap = new HashMap<>();
                                            ArrayList<DonorRequest> arrayList5 = response.body();
                                            Intrinsics.checkNotNull(arrayList5);
                                            hashMap.put("id", arrayList5.get(i).getId());
                                            ArrayList<DonorRequest> arrayList6 = response.body();
                                            Intrinsics.checkNotNull(arrayList6);
                                            hashMap.put("blood_group", arrayList6.get(i).getBlood_group());
                                            ArrayList<DonorRequest> arrayList7 = response.body();
                                            Intrinsics.checkNotNull(arrayList7);
                                            hashMap.put("cdate", arrayList7.get(i).getCdate());
                                            ArrayList<DonorRequest> arrayList8 = response.body();
                                            Intrinsics.checkNotNull(arrayList8);
                                            hashMap.put("email_id", arrayList8.get(i).getEmail_id());
                                            ArrayList<DonorRequest> arrayList9 = response.body();
                                            Intrinsics.checkNotNull(arrayList9);
                                            hashMap.put("hospital_name", arrayList9.get(i).getHospital_name());
                                            ArrayList<DonorRequest> arrayList10 = response.body();
                                            Intrinsics.checkNotNull(arrayList10);
                                            hashMap.put("mobile", arrayList10.get(i).getMobile());
                                            ArrayList<DonorRequest> arrayList11 = response.body();
                                            Intrinsics.checkNotNull(arrayList11);
                                            hashMap.put("name", arrayList11.get(i).getName());
                                            ArrayList<DonorRequest> arrayList12 = response.body();
                                            Intrinsics.checkNotNull(arrayList12);
                                            hashMap.put("otp", arrayList12.get(i).getOtp());
                                            ArrayList<DonorRequest> arrayList13 = response.body();
                                            Intrinsics.checkNotNull(arrayList13);
                                            hashMap.put("otp_status", arrayList13.get(i).getOtp_status());
                                            ArrayList<DonorRequest> arrayList14 = response.body();
                                            Intrinsics.checkNotNull(arrayList14);
                                            hashMap.put("place", arrayList14.get(i).getPlace());
                                            ArrayList<DonorRequest> arrayList15 = response.body();
                                            Intrinsics.checkNotNull(arrayList15);
                                            hashMap.put("places", arrayList15.get(i).getPlaces());
                                            ArrayList<DonorRequest> arrayList16 = response.body();
                                            Intrinsics.checkNotNull(arrayList16);
                                            hashMap.put("status", arrayList16.get(i).getStatus());
                                            ArrayList<DonorRequest> arrayList17 = response.body();
                                            Intrinsics.checkNotNull(arrayList17);
                                            hashMap.put("time", arrayList17.get(i).getTime());
                                            ArrayList<DonorRequest> arrayList18 = response.body();
                                            Intrinsics.checkNotNull(arrayList18);
                                            hashMap.put("units", arrayList18.get(i).getUnits());
                                            // Appended to the shared list, so rows from earlier
                                            // responses stay above the new ones.
                                            requestList.add(hashMap);
                                        }
                                    }
                                    noDataFound = false;
                                    Blood_Donor_My_Request_Activity activity = Blood_Donor_My_Request_Activity.this;
                                    // The up-to-down layout animation is set and scheduled only
                                    // after a YesData page, so the rows animate in on the next
                                    // layout pass that follows notifyDataSetChanged.
                                    LayoutAnimationController loadLayoutAnimation = AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_animation_up_to_down);
                                    Intrinsics.checkNotNullExpressionValue(loadLayoutAnimation, "AnimationUtils.loadLayou…ation(context, animation)");
                                    ViewGroup viewGroup = recyclerView;
                                    if (viewGroup != null) {
                                        viewGroup.setLayoutAnimation(loadLayoutAnimation);
                                        viewGroup.scheduleLayoutAnimation();
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("bloodneedlist_recycler");
                                        throw null;
                                    }
                                } else {
                                    noDataFound = true;
                                }
                            } else {
                                noDataFound = true;
                            }
                        } else {
                            noDataFound = true;
                        }
                        // Every onResponse path reaches this refresh, including those that added
                        // no rows.
                        RecyclerView.Adapter<?> requestAdapter = adapter;
                        Intrinsics.checkNotNull(requestAdapter);
                        requestAdapter.notifyDataSetChanged();
                        // The test looks at the whole list, not at this response: an empty page
                        // after earlier rows opens nothing, while an empty first response opens
                        // the dialog.
                        if (requestList.isEmpty()) {
                            showNoDataDialog(Blood_Donor_My_Request_Activity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<DonorRequest>> call, Throwable th) {
                        Intrinsics.checkNotNullParameter(call, "call");
                        Intrinsics.checkNotNullParameter(th, "t");
                        Log.e("TAG", "Got error BGroup: " + th.getLocalizedMessage());
                        showNoDataDialog(Blood_Donor_My_Request_Activity.this);
                    }
                });
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("Need_Donor_ApiService");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sp");
        throw null;
    }

    /**
     * Part of DonorRequestCallback; no row action is handled in this activity.
     */
    @Override
    public void onRowAction(int i, String s, String s1, boolean b) {

    }
}
