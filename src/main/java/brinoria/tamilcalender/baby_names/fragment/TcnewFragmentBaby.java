/*
 * Shows a list of baby names passed to the fragment as a JSON string argument, or an empty-state
 * message when the list has no names. onAttach stores the host activity. onCreate decodes the
 * "babyNamesList" argument into StringPair items with Gson. onCreateView inflates the binding,
 * shows either the recycler or the empty layout, and attaches a BabyNamesAdapter over the decoded
 * list. onCreateView needs onAttach to have stored an AppCompatActivity host first; without one it
 * throws an uninitialized-property exception and returns no view.
 */
package brinoria.tamilcalender.baby_names.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import app.callbacks.BabyUniDatabaseHelper;
import app.callbacks.PreferenceStore;

import ny.BabyNamesAdapter;

import app.model.StringPair;

import qy.BabyFragmentBinding;

public final class TcnewFragmentBaby extends Fragment {

    public static final int $stable = 0;
    /**
     * Set only in onAttach, and only when the host is an AppCompatActivity; onCreateView reads it
     * several times and throws if it is still null.
     */
    public AppCompatActivity fragmentActivityBaby;
    public PreferenceStore sharedPreference;
    public BabyFragmentBinding binding;
    public BabyNamesAdapter tcnewBabyListAdapter;
    /**
     * Holds a fresh empty list after onCreate unless a non-empty JSON argument replaces it, so the
     * adapter and the isEmpty check receive a list whenever the string decodes to one.
     */
    public ArrayList<StringPair> babyNamesList;

    /**
     * Returns the inflated binding, or throws UninitializedPropertyAccessException when called
     * before onCreateView has assigned it.
     */
    public BabyFragmentBinding getBinding() {
        BabyFragmentBinding binding = this.binding;
        if (binding != null) {
            return binding;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // A host of any other type leaves the field null, which later makes onCreateView throw.
        if (context instanceof AppCompatActivity) {
            this.fragmentActivityBaby = (AppCompatActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This default covers a missing bundle and an empty string: both end with zero names, so
        // the empty layout is shown.
        this.babyNamesList = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            String json = bundle.getString("babyNamesList");
            // When arguments exist, the "babyNamesList" key must be present; a null string fails
            // this check with a NullPointerException.
            Intrinsics.checkNotNull(json);
            boolean hasValue = true;
            if (json.length() <= 0) {
                hasValue = false;
            }
            if (hasValue) {
                // Gson reads the element type from the TypeToken and creates an ArrayList for a
                // List target, which matches the cast; for example a JSON array of three objects
                // becomes a three-element list.
                this.babyNamesList = (ArrayList) new Gson().fromJson(json, new TypeToken<List<? extends StringPair>>() {
                }.getType());
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflating before anything else lets every later getBinding call succeed.
        this.binding = BabyFragmentBinding.inflate(inflater, container);
        this.sharedPreference = new PreferenceStore();
        AppCompatActivity appCompatActivity = this.fragmentActivityBaby;
        if (appCompatActivity != null) {
            new BabyUniDatabaseHelper(appCompatActivity);
            AppCompatActivity appCompatActivity2 = this.fragmentActivityBaby;
            if (appCompatActivity2 != null) {
                // The header is hidden on this screen.
                getBinding().headerView.setVisibility(View.GONE);
                // The Tamil message belongs to the empty layout and is seen only when that layout
                // is visible.
                getBinding().emptyText.setText("தேடிய எழுத்தில் பெயர் ஏதும் இல்லை");
                PreferenceStore prefsHelper = this.sharedPreference;
                if (prefsHelper != null) {
                    prefsHelper.getString2(appCompatActivity2, "letter");
                    AppCompatActivity appCompatActivity3 = this.fragmentActivityBaby;
                    if (appCompatActivity3 != null) {
                        PreferenceStore prefsHelper2 = this.sharedPreference;
                        if (prefsHelper2 != null) {
                            prefsHelper2.getString2(appCompatActivity3, "catt");
                            // Exactly one of the two views is visible: one or more names shows the
                            // recycler, zero names shows the empty layout.
                            boolean isEmpty = this.babyNamesList.isEmpty();
                            if (!isEmpty) {
                                getBinding().namesRecycler.setVisibility(View.VISIBLE);
                                getBinding().emptyLayout.setVisibility(View.GONE);
                            } else {
                                getBinding().namesRecycler.setVisibility(View.GONE);
                                getBinding().emptyLayout.setVisibility(View.VISIBLE);
                            }
                            AppCompatActivity appCompatActivity4 = this.fragmentActivityBaby;
                            if (appCompatActivity4 != null) {
                                // The adapter is given the same list instance that onCreate
                                // decoded.
                                this.tcnewBabyListAdapter = new BabyNamesAdapter(appCompatActivity4, this.babyNamesList);
                                BabyFragmentBinding fragmentBinding = getBinding();
                                BabyNamesAdapter tcnewBabyListAdapter = this.tcnewBabyListAdapter;
                                if (tcnewBabyListAdapter != null) {
                                    fragmentBinding.namesRecycler.setAdapter(tcnewBabyListAdapter);
                                    LinearLayout linearLayout = getBinding().rootLayout;
                                    // Returns the binding's root LinearLayout; the Intrinsics
                                    // check throws if it is null.
                                    Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.root");

                                    return linearLayout;
                                }
                                // Each trailing throw pairs with one null check above and names
                                // the field that was null; the "throw null" lines are never
                                // reached because the Intrinsics call always throws.
                                Intrinsics.throwUninitializedPropertyAccessException("tcnewBabyListAdapter");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("fragmentActivityBaby");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("sharedPreference");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("fragmentActivityBaby");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("sharedPreference");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("fragmentActivityBaby");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("fragmentActivityBaby");
        throw null;
    }

}
