/*
 * Lists the signed-in user's saved delivery addresses from the server and lets the user add, edit
 * or delete them and choose a primary one, with a cart badge in the toolbar and a customer-support
 * dialog. onCreate starts firstLoad, which posts action my_account, refills arrayListMyAddress,
 * stores the primary address and cart count in DiyaSharedPreference and rebuilds the adapter.
 * addUser, deleteAddress and changePrimaryAddress each post to the addUser endpoint and, on a
 * non-null body, call firstLoad again, so the list is redrawn from the server's reply. flag_toast,
 * myAddress and the form fields are activity state shared between the bottom-sheet form, the
 * adapter and these callbacks. addUser reads the form fields, so dialogAddAddress must build the
 * form before it runs.
 */
package brinoria.diya_library.activity;

import com.google.gson.reflect.TypeToken;
import retrofit2.Call;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import brinoria.diya_library.DiyaSharedPreference;
import brinoria.diya_library.R;
import brinoria.diya_library.UseMe;
import brinoria.diya_library.UseString;
import brinoria.diya_library.pojo.DiyaMyAddress;
import brinoria.diya_library.pojo.DiyaMyAddress.AddressDetail;
import brinoria.diya_library.pojo.DiyaOtpCheck;
import brinoria.diya_library.pojo.DiyaStateList;
import brinoria.diya_library.pojo.DiyaStatePojo;
import brinoria.diya_library.rectrofit.DiyaAPIInterface;
import brinoria.diya_library.rectrofit.DiyaRetrofitInstance;
import brinoria.diya_library.register.DiyaActivityMobileVerify;
import brinoria.localads_lib.searchdialog.ContactSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;
import com.facebook.shimmer.ShimmerFrameLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import retrofit2.Response;
import retrofit2.Callback;

/**
 * Holds both the screen logic and the address adapter as an inner class, so the adapter's handlers
 * can reach the activity's fields and network methods directly.
 */
public class DiyaMyAccount extends AppCompatActivity {
    /**
     * Placeholder animation that firstLoad starts before the my_account request and stops when a
     * response arrives.
     */
    private ShimmerFrameLayout mShimmerViewContainer;
    public TextView textCartItemCount;
    public RelativeLayout parentLayout;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    /**
     * layout_menu holds the list and layout_warning the full-screen message; every branch below
     * shows one of them and hides the other.
     */
    public RelativeLayout layout_menu;
    public RelativeLayout layout_warning;
    public CardView card_add_address;
    public LinearLayout layout_add_address;
    /**
     * The label of warning_text_click doubles as its mode: "Shop now" leaves for the main page,
     * and any other label, such as "Retry" or "Try again", reloads the list.
     */
    public TextView warning_text, warning_text_click;
    public ImageView warning_imageView;
    /**
     * Rebuilt by every successful firstLoad over arrayListMyAddress; it is null until the first
     * success, so callers check it first.
     */
    public RecyclerViewAdapter recyclerViewAdapter;
    /**
     * Kept so firstLoad and onResume can refresh the cart badge outside the menu callbacks; it is
     * null until the options menu is created.
     */
    public Menu defaultMenu;
    public SwipeRefreshLayout swipeRefreshLayout;
    public DiyaAPIInterface diyaApiInterface;
    public DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
    /**
     * The same list object the adapter renders, so an adapter position indexes it directly;
     * cleared and refilled by each firstLoad response.
     */
    public ArrayList<AddressDetail> arrayListMyAddress = new ArrayList<>();

    /**
     * Replaced by the "activity_from" intent extra; "my_place_order" switches the title to Change
     * Address and hides all toolbar actions.
     */
    public String activity_from = "";
    /**
     * state_spinner shows the chosen state name as its text and keeps the state id as its tag,
     * which addUser sends as the state parameter.
     */
    public TextView text_add, state_spinner;
    /**
     * Set to 1 by a tap on the state field; getState opens the picker after a download only when
     * it is 1. Nothing in this class sets it back to 0.
     */
    public int click_val = 0;
    /**
     * flag_toast picks the success toast that firstLoad shows after the reload: 1 update, 2
     * delete, 3 add, 0 none. firstLoad never clears it, so the value stays until a pull-to-refresh,
     * a Retry or a primary change sets it back to 0.
     */
    public int flag_toast = 0;
    /**
     * Bound to the widgets of the latest form each time dialogAddAddress runs; addUser reads them
     * after that form has been dismissed.
     */
    public AppCompatEditText editTextName, editTextMobile, editTextMobilealter, editTextEmail, editTextPincode, editTextAddress;
    /**
     * firstLoad clears it, adds the primary address and stores the list as JSON under
     * ARRAY_USER_DETAILS.
     */
    public ArrayList<AddressDetail> arrayListUser = new ArrayList<>();
    /**
     * Cached state list; once getState has filled it, later taps on the state field open the
     * picker without another request.
     */
    public ArrayList<DiyaStatePojo> state_arrayList = new ArrayList<>();
    /**
     * The address being worked on: the primary one after firstLoad, and the chosen row before an
     * edit, delete or primary change. The edit form is prefilled from it.
     */
    public AddressDetail myAddress;


    /**
     * Builds the toolbar, reads the calling screen from the intent and wires the warning, add and
     * pull-to-refresh handlers. It then loads the list if the device is online, or shows a Retry
     * message if not.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_my_account);

        // One Retrofit service for the activity, used by every request below.
        diyaApiInterface = DiyaRetrofitInstance.getInstance().create(DiyaAPIInterface.class);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("My Account");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.diya_icon_back_arrow);

        Intent intent = getIntent();
        if (intent != null) {
            activity_from = intent.getStringExtra("activity_from");
        }
        System.out.println("==diya activity_from " + activity_from);
        // The title is set again here because it depends on activity_from, which is known only
        // after the intent is read.
        if (activity_from.equals("my_place_order")) {
            getSupportActionBar().setTitle("Change Address");
        } else {
            getSupportActionBar().setTitle("My Account");
        }
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // A one-column GridLayoutManager lays rows out like a vertical list; it also extends
        // LinearLayoutManager, so the adapter's cast to LinearLayoutManager succeeds.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        parentLayout = findViewById(R.id.parentLayout);
        layout_menu = (RelativeLayout) findViewById(R.id.layout_menu);
        layout_warning = (RelativeLayout) findViewById(R.id.layout_warning);
        card_add_address = findViewById(R.id.card_add_address);
        layout_add_address = findViewById(R.id.layout_add_address);


        warning_text_click = (TextView) findViewById(R.id.warning_text_click);
        warning_text = (TextView) findViewById(R.id.warning_text);
        warning_imageView = (ImageView) findViewById(R.id.warning_imageView);

        // The network is checked first; an offline tap only shows a Snackbar and leaves the
        // warning in place.
        warning_text_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UseMe.isNetworkAvailable(view.getContext())) {
                    // The label is "Shop now" only after the server reported a non-success status
                    // for the address list.
                    if (warning_text_click.getText().toString().equals("Shop now")) {
                        Intent intent = new Intent(view.getContext(), DiyaMainPage.class);
                        // CLEAR_TASK with NEW_TASK drops the existing task so the main page
                        // becomes the only screen, and finish closes this one as well.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("activity_from", "home");
                        startActivity(intent);
                        finish();
                    } else {
                        // The add-address row stays hidden until a response arrives and firstLoad
                        // decides whether another address may be added.
                        layout_menu.setVisibility(View.VISIBLE);
                        layout_warning.setVisibility(View.GONE);
                        layout_add_address.setVisibility(View.GONE);
                        // Reset so the reload does not repeat the toast of an earlier add, update
                        // or delete.
                        flag_toast = 0;
                        firstLoad(view.getContext());
                    }
                } else {
                    Snackbar.make(parentLayout, UseString.NET_CHECK, Snackbar.LENGTH_LONG).show();
                }
            }
        });
        // Opens the form in add mode with an empty edit_id and primary value; firstLoad disables
        // this card once the user has three or more addresses.
        card_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UseMe.isNetworkAvailable(view.getContext())) {
                    dialogAddAddress(view.getContext(), "add", "", "");
                } else {
                    UseMe.toast_center(view.getContext(), UseString.NET_CHECK);
                }
            }
        });


        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_theme_color, R.color.app_theme_color, R.color.app_theme_color);
        // Pull-to-refresh clears flag_toast before taking either branch, so neither repeats an old
        // success toast.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                flag_toast = 0;
                if (UseMe.isNetworkAvailable(DiyaMyAccount.this)) {
                    //refresh your data here
                    if (recyclerViewAdapter != null) {
                        // Redraws the current rows while the new request is in flight.
                        recyclerViewAdapter.notifyDataSetChanged();
                    }
                    layout_menu.setVisibility(View.VISIBLE);
                    layout_warning.setVisibility(View.GONE);
                    layout_add_address.setVisibility(View.VISIBLE);
                    firstLoad(DiyaMyAccount.this);
                } else {
                    // When offline there is no request whose response would end the refresh, so
                    // the spinner is stopped here directly.
                    swipeRefreshLayout.setRefreshing(false);
                    layout_menu.setVisibility(View.GONE);
                    layout_warning.setVisibility(View.VISIBLE);
                    layout_add_address.setVisibility(View.GONE);
                    warning_imageView.setImageResource(R.drawable.diya_image_net_check);
                    warning_text.setText(UseString.NET_CHECK_LOAD);
                    warning_text_click.setText("Retry");
                }
            }
        });
        // First load on creation; the offline branch shows the same Retry message as a refresh
        // that finds no network.
        if (UseMe.isNetworkAvailable(DiyaMyAccount.this)) {
            flag_toast = 0;
            layout_menu.setVisibility(View.VISIBLE);
            layout_warning.setVisibility(View.GONE);
            layout_add_address.setVisibility(View.GONE);
            firstLoad(this);
        } else {
            layout_menu.setVisibility(View.GONE);
            layout_warning.setVisibility(View.VISIBLE);
            layout_add_address.setVisibility(View.GONE);
            warning_imageView.setImageResource(R.drawable.diya_image_net_check);
            warning_text.setText(UseString.NET_CHECK_LOAD);
            warning_text_click.setText("Retry");
        }

    }

    /**
     * Shows the address form in a bottom sheet. status "add" starts with empty fields and sets
     * flag_toast to 3; any other status prefills from myAddress and sets it to 1. id and isPrimary
     * are handed unchanged to addUser as edit_id and primary. The sheet's widgets are stored in
     * activity fields, replacing those of any earlier sheet.
     */
    public void dialogAddAddress(Context context, String status, String id, String isPrimary) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, 0);
        bottomSheetDialog.setContentView(R.layout.diya_layout_user_add_address);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        ImageView image_close = (ImageView) bottomSheetDialog.findViewById(R.id.image_close);
        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }
            }
        });

        TextView text_title = (TextView) bottomSheetDialog.findViewById(R.id.text_title);
        // Stored in fields because addUser and the state picker reach them after this method
        // returns.
        text_add = (TextView) bottomSheetDialog.findViewById(R.id.text_add);
        editTextName = (AppCompatEditText) bottomSheetDialog.findViewById(R.id.editTextName);
        editTextMobile = (AppCompatEditText) bottomSheetDialog.findViewById(R.id.editTextMobile);
        editTextMobilealter = (AppCompatEditText) bottomSheetDialog.findViewById(R.id.editTextMobilealter);
        editTextEmail = (AppCompatEditText) bottomSheetDialog.findViewById(R.id.editTextEmail);
        editTextAddress = (AppCompatEditText) bottomSheetDialog.findViewById(R.id.editTextAddress);
        editTextPincode = (AppCompatEditText) bottomSheetDialog.findViewById(R.id.editTextPincode);
        state_spinner = (TextView) bottomSheetDialog.findViewById(R.id.state_spinner);
        CardView card_save = (CardView) bottomSheetDialog.findViewById(R.id.card_save);


        if (status.equals("add")) {
            flag_toast = 3;
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<DiyaOtpCheck.UserDtail>>() {
            }.getType();
            arrayListUser = gson.fromJson(diyaSharedPreference.getString(DiyaMyAccount.this, "ARRAY_USER_DETAILS"), type);

            text_title.setText("Add Address");
            text_add.setText("Add");

            // Add mode empties the text boxes; the state field is left as the freshly inflated
            // layout has it.
            editTextName.setText("");
            editTextMobile.setText("");
            editTextMobilealter.setText("");
            editTextEmail.setText("");
            editTextPincode.setText("");
            editTextAddress.setText("");
            editTextMobile.setText("");
            editTextMobile.setEnabled(true);
        } else {
            flag_toast = 1;
            text_add.setText("Update");
            text_title.setText("Update Address");

            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<DiyaMyAddress>>() {
            }.getType();
            arrayListUser = gson.fromJson(diyaSharedPreference.getString(DiyaMyAccount.this, "ARRAY_USER_DETAILS"), type);

            // Edit mode copies from myAddress, which the caller must set to the row being edited;
            // the alternate number always starts empty.
            editTextName.setText("" + myAddress.getName());
            editTextMobile.setText("" + myAddress.getMobile());
            editTextMobilealter.setText("");
            editTextEmail.setText("" + myAddress.getEmail());
            editTextPincode.setText("" + myAddress.getPincode());
            editTextAddress.setText("" + myAddress.getAddress());
            state_spinner.setText("" + myAddress.getStateName());
            // The id goes in the tag so that an unchanged state is still sent when the form is
            // saved.
            state_spinner.setTag("" + myAddress.getStateId());
        }


        // While the multi-line address box has focus, asks the parent to stop intercepting touches
        // so that drags scroll the text instead of the bottom sheet. An ACTION_SCROLL event hands
        // control back to the parent and is consumed.
        editTextAddress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (editTextAddress.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_SCROLL:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                // Returning false lets the EditText handle the touch as usual once the parent flag
                // is set.
                return false;
            }
        });

        state_spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks that the picker was requested by a tap, so getState opens it when the
                // download finishes.
                click_val = 1;
                if (UseMe.isNetworkAvailable(view.getContext())) {
                    // Uses the cached list if it has entries; otherwise downloads it first.
                    if (state_arrayList.size() != 0) {
                        state_list();
                    } else {
                        getState(view.getContext());
                    }
                } else {
                    UseMe.toast_center(view.getContext(), UseString.NET_CHECK);
                }
            }
        });


        // The checks run in order, and only the first failure is shown as a toast. The sheet
        // closes and addUser runs only when every check passes and the device is online.
        card_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UseMe.isNetworkAvailable(view.getContext())) {
                    if (editTextName.getText().toString().trim().length() == 0) {
                        UseMe.toast_center(view.getContext(), "Enter Name");
                    } else if (editTextMobile.getText().toString().trim().length() == 0) {
                        UseMe.toast_center(view.getContext(), "Enter Mobile Number");
                    } else if (editTextMobile.getText().toString().trim().length() < 10) {
                        UseMe.toast_center(view.getContext(), "Enter Vaild Mobile Number");
                    } else if (editTextMobilealter.getText().toString().trim().length() != 0 && editTextMobilealter.getText().toString().trim().length() < 10) {
                        UseMe.toast_center(view.getContext(), "Enter Vaild Alter Mobile Number");
                    } else if (editTextMobilealter.getText().toString().trim().length() != 0 && editTextMobilealter.getText().toString().trim().equals(editTextMobile.getText().toString().trim())) {
                        UseMe.toast_center(view.getContext(), "Mobile and alter mobile number must be different");
                    } else if (editTextEmail.getText().toString().trim().length() != 0 && !UseMe.EmailValidation(editTextEmail.getText().toString().trim())) {
                        UseMe.toast_center(view.getContext(), "Enter Vaild Email Address");
                    } else if (state_spinner.getText().toString().trim().length() == 0) {
                        UseMe.toast_center(view.getContext(), "Select State");
                    } else if (editTextAddress.getText().toString().trim().length() == 0) {
                        UseMe.toast_center(view.getContext(), "Enter Address");
                    } else if (editTextPincode.getText().toString().trim().length() == 0) {
                        UseMe.toast_center(view.getContext(), "Enter Pincode");
                    } else if (editTextPincode.getText().toString().trim().length() < 6) {
                        UseMe.toast_center(view.getContext(), "Enter Vaild Pincode");
                    } else {
                        // The sheet is closed first so that only addUser's progress dialog stays
                        // on screen.
                        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                            bottomSheetDialog.dismiss();
                        }
                        addUser(view.getContext(), id, isPrimary);
                    }
                } else {
                    UseMe.toast_center(view.getContext(), UseString.NET_CHECK);
                }
            }
        });

        bottomSheetDialog.show();
    }

    /**
     * Add and edit share the add_address action and differ only in edit_id and primary. On a
     * non-null response.body() the whole list is reloaded through firstLoad; the returned records are
     * not read.
     */
    private void addUser(Context context, String id, String isPrimary) {
        // Not cancelable, so the user waits for the response; every callback path dismisses it.
        ProgressDialog mProgress = new ProgressDialog(context);
        mProgress.setMessage("Adding...");
        mProgress.setCancelable(false);
        mProgress.show();

        System.out.println("== diya name " + editTextName.getText().toString().trim());
        System.out.println("== diya mobile " + editTextMobile.getText().toString().trim());
        System.out.println("== diya mobile alter " + editTextMobilealter.getText().toString().trim());
        System.out.println("== diya email " + editTextEmail.getText().toString().trim());
        System.out.println("== diya address " + editTextAddress.getText().toString().trim());
        System.out.println("== diya pincode " + editTextPincode.getText().toString().trim());
        System.out.println("== diya state name " + state_spinner.getText().toString().trim());
        System.out.println("== diya state id " + state_spinner.getTag().toString().trim());
        System.out.println("== diya edit_id " + id);

        HashMap < String, String > map = new HashMap < > ();
        map.put("action", "add_address");
        map.put("name", "" + editTextName.getText().toString().trim());
        // login_mobile comes from the stored login, while mobile is the contact number typed in
        // the form; the two can differ.
        map.put("login_mobile", "" + diyaSharedPreference.getString(DiyaMyAccount.this, "USER_MOBILE"));
        map.put("mobile", "" + editTextMobile.getText().toString().trim());
        map.put("email", "" + editTextEmail.getText().toString().trim());
        map.put("address", "" + editTextAddress.getText().toString().trim());
        map.put("pincode", "" + editTextPincode.getText().toString().trim());
        // The state tag holds the id chosen in the picker or copied from the edited address.
        map.put("state", "" + state_spinner.getTag().toString().trim());
        // Empty for a new address; the address id when editing.
        map.put("edit_id", "" + id);
        // user_id comes from stored preferences, not from the form.
        map.put("user_id", "" + diyaSharedPreference.getString(context, "USER_ID"));
        map.put("primary", "" + isPrimary);

        diyaApiInterface.addUser(map).enqueue(new Callback< List < DiyaOtpCheck.UserDtail >> () {
            @Override
            public void onResponse(Call < List < DiyaOtpCheck.UserDtail >> call, Response< List < DiyaOtpCheck.UserDtail >> response) {
                if (response.body() != null) {
                    // The network is checked again before reloading; if it has dropped, the Retry
                    // warning replaces the list.
                    if (UseMe.isNetworkAvailable(DiyaMyAccount.this)) {
                        layout_menu.setVisibility(View.VISIBLE);
                        layout_warning.setVisibility(View.GONE);
                        firstLoad(DiyaMyAccount.this);
                    } else {
                        layout_menu.setVisibility(View.GONE);
                        layout_warning.setVisibility(View.VISIBLE);
                        warning_imageView.setImageResource(R.drawable.diya_image_net_check);
                        warning_text.setText(UseString.NET_CHECK_LOAD);
                        warning_text_click.setText("Retry");
                    }
                    // firstLoad is asynchronous, so the progress dialog closes before the list is
                    // refreshed; the shimmer covers that gap.
                    mProgress.dismiss();
                } else {
                    mProgress.dismiss();
                    UseMe.toast_center(context, UseString.RESPONSE_MSG);
                }
            }

            @Override
            public void onFailure(Call < List < DiyaOtpCheck.UserDtail >> call, Throwable t) {
                // On failure a toast is shown and the list is left as it was.
                call.cancel();
                mProgress.dismiss();
                UseMe.toast_center(context, UseString.RESPONSE_MSG);
            }
        });
    }


    /**
     * Renders arrayListAdapter, where a non-null entry is an address row and a null entry is a
     * loading or footer row. Each row's handlers call back into the activity to edit, delete or
     * change the primary address, using the row position as the index into arrayListMyAddress.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter < RecyclerView.ViewHolder > {
        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;
        /**
         * 0 makes null entries use the loading layout, and any other value the footer layout; it
         * is set through setLoadNoData.
         */
        private int VIEW_TYPE_NO_DATA = 0;
        public ArrayList < AddressDetail > arrayListAdapter;
        public Context activity;
        /**
         * Called at most once per load, until setLoaded clears isLoading.
         */
        private DiyaOnLoadMoreListener mDiyaOnLoadMoreListener;
        private boolean isLoading = false;
        private int totalItemCount, lastVisibleItem;
        /**
         * Number of rows from the end at which the load-more listener fires.
         */
        private final int visibleThreshold = 1;

        /**
         * Adds a scroll listener to the given RecyclerView on every construction; firstLoad clears
         * old listeners before building a new adapter so they do not pile up.
         */
        public RecyclerViewAdapter(final Context activity, final ArrayList < AddressDetail > arrayListAdapter, RecyclerView recyclerView) {
            this.arrayListAdapter = arrayListAdapter;
            this.activity = activity;
            // The cast needs a LinearLayoutManager or a subclass of it; the GridLayoutManager set
            // in onCreate qualifies.
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    System.out.println("total count : " + totalItemCount);
                    System.out.println("last count : " + lastVisibleItem);
                    // Example: with 3 rows and the last one visible, 3 <= 2 + 1 holds, so the
                    // listener fires. With only the second row visible, 3 <= 1 + 1 is false.
                    // isLoading is set even when no listener is attached, which stops further
                    // triggers until setLoaded.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (mDiyaOnLoadMoreListener != null) {
                            mDiyaOnLoadMoreListener.onLoadMore();
                        }
                        isLoading = true;
                    }
                }
            });
        }

        /**
         * Picks a layout per view type; for null entries the VIEW_TYPE_NO_DATA flag chooses
         * between the loading spinner and the footer text.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            if (viewType == VIEW_TYPE_ITEM) {
                View v = LayoutInflater.from(activity).inflate(R.layout.diya_layout_list_item_address, parent, false);
                viewHolder = new DataViewHoldernew(v);
            } else if (viewType == VIEW_TYPE_LOADING) {
                if (VIEW_TYPE_NO_DATA == 0) {
                    View v = LayoutInflater.from(activity).inflate(R.layout.diya_layout_item_loading, parent, false);
                    viewHolder = new LoadingViewHolder(v);
                } else {
                    View v = LayoutInflater.from(activity).inflate(R.layout.diya_layout_footer_layout, parent, false);
                    viewHolder = new NoDataViewHolder(v);
                }
            }
            // Null for any other type; getItemViewType only returns 0 or 1.
            return viewHolder;
        }

        /**
         * A null entry is a placeholder row; every real address maps to the item layout.
         */
        @Override
        public int getItemViewType(int position) {
            return arrayListAdapter.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        }

        /**
         * Fills an address row and attaches its handlers. Footer rows get a message that depends
         * on the network, and loading rows hide their progress bar.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof DataViewHoldernew) {
                final DataViewHoldernew holder = (DataViewHoldernew) viewHolder;

                // The primary address (isPrimary "1") shows a checked radio and no delete button,
                // so it can't be removed from the list.
                if (arrayListAdapter.get(position).getIsPrimary().equals("1")) {
                    holder.radio_button.setChecked(true);
                    holder.card_delete.setVisibility(View.GONE);
                } else {
                    holder.radio_button.setChecked(false);
                    holder.card_delete.setVisibility(View.VISIBLE);
                }

                holder.radio_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton _cell, boolean b) {
                        // Only a change to checked triggers any action. When offline, the radio is
                        // unchecked again; that call fires the listener with false, which does
                        // nothing.
                        if (b) {
                            // Primary changes show no success toast after the reload.
                            flag_toast = 0;
                            if (UseMe.isNetworkAvailable(activity)) {
                                changePrimaryAddress(activity, position);
                            } else {
                                // give a warning for no network
                                holder.radio_button.setChecked(!b);
                                UseMe.toast_center(activity, UseString.NET_CHECK);
                            }
                        }
                    }
                });

                // Tapping a non-primary row checks its radio, which fires the listener above and
                // so calls changePrimaryAddress; tapping the primary row does nothing.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UseMe.isNetworkAvailable(activity)) {
                            if (!holder.radio_button.isChecked()) {
                                holder.radio_button.setChecked(!holder.radio_button.isChecked());
                            }
                        } else {
                            // give a warning for no network
                            UseMe.toast_center(activity, UseString.NET_CHECK);
                        }
                    }
                });

                // Titles count from 1, so position 0 shows Address 1.
                holder.text_title.setText("Address " + (position + 1));
                holder.text_name.setText("" + arrayListAdapter.get(position).getName().toString());
                holder.text_address.setText("" + arrayListAdapter.get(position).getAddress().toString());


                // A blank pincode hides the line; otherwise the line shows with the Pincode label.
                if (arrayListAdapter.get(position).getPincode().trim().length() == 0) {
                    holder.text_pincode.setText("Pincode : " + arrayListAdapter.get(position).getPincode());
                    holder.text_pincode.setVisibility(View.GONE);
                } else {
                    holder.text_pincode.setText("Pincode : " + arrayListAdapter.get(position).getPincode());
                    holder.text_pincode.setVisibility(View.VISIBLE);
                }

                // Visibility depends on the login mobile, while the text shown is the address's
                // own mobile with +91 in front; both inner branches produce the same text.
                if (arrayListAdapter.get(position).getLoginMobile().trim().length() == 0) {
                    holder.text_number.setText("Phone number : " + arrayListAdapter.get(position).getMobile());
                    holder.text_number.setVisibility(View.GONE);
                } else {
                    if (arrayListAdapter.get(position).getMobile().trim().length() != 0) {
                        holder.text_number.setText("Phone number : +91" + arrayListAdapter.get(position).getMobile());
                    } else {
                        holder.text_number.setText("Phone number : +91" + arrayListAdapter.get(position).getMobile());
                    }
                    holder.text_number.setVisibility(View.VISIBLE);
                }

                // A blank email hides the line.
                if (arrayListAdapter.get(position).getEmail().trim().length() == 0) {
                    holder.text_email.setText("Email : " + arrayListAdapter.get(position).getEmail());
                    holder.text_email.setVisibility(View.GONE);
                } else {
                    holder.text_email.setText("Email : " + arrayListAdapter.get(position).getEmail());
                    holder.text_email.setVisibility(View.VISIBLE);
                }

                // Long-pressing the number copies the stored mobile, without the +91 prefix, to
                // the clipboard; returning false leaves the long press unconsumed.
                holder.text_number.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        try {
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("MOBILE_NUMBER_COPY", arrayListAdapter.get(position).getMobile());
                            clipboard.setPrimaryClip(clip);
                            UseMe.toast_center(activity, "Copied");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                });

                // Delete and edit both ask for confirmation first; the second argument picks the
                // mode, 0 for remove and 1 for edit.
                holder.card_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UseMe.isNetworkAvailable(activity)) {
                            editDeleteDialog(position, 0);
                        } else {
                            UseMe.toast_center(activity, UseString.NET_CHECK);
                        }
                    }
                });
                holder.card_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UseMe.isNetworkAvailable(activity)) {
                            editDeleteDialog(position, 1);
                        } else {
                            UseMe.toast_center(activity, UseString.NET_CHECK);
                        }
                    }
                });

            } else if (viewHolder instanceof NoDataViewHolder) {
                NoDataViewHolder noDataViewHolder = (NoDataViewHolder) viewHolder;
                // The footer text tells an offline state apart from the end of the list.
                if (!UseMe.isNetworkAvailable(activity)) {
                    noDataViewHolder.id_no.setText(UseString.NET_CHECK);
                } else {
                    noDataViewHolder.id_no.setText("No more admin details");
                }
            } else if (viewHolder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
                // Loading rows are drawn with their progress bar hidden.
                loadingViewHolder.progressBar.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 500);
            }
        }

        /**
         * Confirmation dialog for a row. no 0 offers Remove and calls deleteAddress. Any other
         * value offers Edit, stores the row in myAddress and opens the form in edit mode with the
         * row's id and primary flag. The confirm action sits on text_no, while text_yes only
         * cancels. position indexes arrayListMyAddress, which is the list this adapter shows.
         */
        private void editDeleteDialog(final int position, final int no) {
            Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
            dialog.setContentView(R.layout.diya_layout_dialog_warning);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            TextView text_no = (TextView) dialog.findViewById(R.id.text_no);
            TextView text_yes = (TextView) dialog.findViewById(R.id.text_yes);
            TextView text_head = (TextView) dialog.findViewById(R.id.text_head);
            TextView text_content = (TextView) dialog.findViewById(R.id.text_content);

            text_yes.setText("Cancel");

            if (no == 0) {
                text_no.setText("Remove");
                text_content.setText(Html.fromHtml("Are you sure want to remove this address?"));
            } else {
                text_no.setText("Edit");
                text_content.setText(Html.fromHtml("Are you sure want to edit this address?"));
            }

            // The heading is hidden, so the question in text_content is the only message.
            text_head.setVisibility(View.GONE);
            text_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (UseMe.isNetworkAvailable(view.getContext())) {
                        dialog.dismiss();
                        if (no == 0) {
                            // Set before the request so that the reload after the delete shows the
                            // deleted toast.
                            flag_toast = 2;
                            deleteAddress(view.getContext(), position);
                        } else {
                            flag_toast = 1;
                            // myAddress must be set before dialogAddAddress runs, because the form
                            // is prefilled from it.
                            myAddress = arrayListMyAddress.get(position);
                            // Passing the row's isPrimary keeps its primary flag unchanged through
                            // the update.
                            dialogAddAddress(view.getContext(), "edit", arrayListMyAddress.get(position).getId(), arrayListMyAddress.get(position).getIsPrimary());
                        }
                    } else {
                        UseMe.toast_center(view.getContext(), UseString.NET_CHECK);
                    }

                }
            });
            text_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return arrayListAdapter == null ? 0 : arrayListAdapter.size();
        }

        public void setOnLoadMoreListener(DiyaOnLoadMoreListener mDiyaOnLoadMoreListener) {
            this.mDiyaOnLoadMoreListener = mDiyaOnLoadMoreListener;
        }

        /**
         * Re-enables the load-more trigger once a load has ended.
         */
        public void setLoaded() {
            isLoading = false;
        }

        /**
         * Chooses the layout that onCreateViewHolder uses for null rows.
         */
        public void setLoadNoData(int no) {
            this.VIEW_TYPE_NO_DATA = no;
        }


        public class NoDataViewHolder extends RecyclerView.ViewHolder {
            public TextView id_no;

            public NoDataViewHolder(View v) {
                super(v);
                id_no = (TextView) v.findViewById(R.id.id_no);
            }
        }

        public class LoadingViewHolder extends RecyclerView.ViewHolder {
            public ProgressBar progressBar;

            public LoadingViewHolder(View v) {
                super(v);
                progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
            }
        }

        /**
         * Field initializers run after super(view), so itemView is already set when these lookups
         * happen.
         */
        public class DataViewHoldernew extends RecyclerView.ViewHolder {
            public TextView text_title = (TextView) itemView.findViewById(R.id.text_title);
            public TextView text_name = (TextView) itemView.findViewById(R.id.text_name);
            public TextView text_address = (TextView) itemView.findViewById(R.id.text_address);
            public TextView text_pincode = (TextView) itemView.findViewById(R.id.text_pincode);
            public TextView text_number = (TextView) itemView.findViewById(R.id.text_number);
            public TextView text_email = (TextView) itemView.findViewById(R.id.text_email);
            public RadioButton radio_button = (RadioButton) itemView.findViewById(R.id.radio_button);
            public CardView card_delete = (CardView) itemView.findViewById(R.id.card_delete);
            public CardView card_edit = (CardView) itemView.findViewById(R.id.card_edit);

            public DataViewHoldernew(View view) {
                super(view);
            }
        }
    }


    /**
     * Shows the customer-support text stored under USER_ANY_QUERIES twice: as HTML in a WebView
     * and as Html.fromHtml text in a TextView. Links tapped in the WebView open the dialer or
     * UseMe.custom_tabs instead of loading in place.
     */
    public void callDialog() {
        Dialog dialog = new Dialog(DiyaMyAccount.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.diya_layout_dialog_call);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);


        ImageView loading = (ImageView) dialog.findViewById(R.id.loading);
        WebView webView = (WebView) dialog.findViewById(R.id.webview);
        // Consuming the long press stops the WebView's default long-press handling, such as text
        // selection.
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            public boolean onLongClick(View paramView) {
                return true;
            }
        });

        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled for the stored HTML.
        webSettings.setJavaScriptEnabled(true);
        String yourData = diyaSharedPreference.getString(DiyaMyAccount.this, "USER_ANY_QUERIES");

        String mimeType = "text/html";
        String encoding = "utf-8";

        // Load HTML code :
        String htmlText = "<!DOCTYPE html> <html><head><style> body { } table {  <font face='bamini' > }</style><style> @font-face { font-family:'bamini'; src: url('file:///android_asset/baamini.ttf') } </style> </head> <body >" + yourData + "</body></html>";
        // The stored HTML is wrapped in a page whose style declares the bamini font from the app's
        // assets, and it is loaded with an empty base URL and no history URL.
        webView.loadDataWithBaseURL("", htmlText, mimeType, encoding, null);

        webView.setWebViewClient(new WebViewClient() {
            // The loading image is visible between page start and page finish; the try blocks keep
            // a view error from breaking these callbacks.
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    loading.setVisibility(View.GONE);
                } catch (Exception e) {
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                try {
                    loading.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
                super.onPageStarted(view, url, favicon);
            }

            // Load errors are ignored, with no message to the user.
            @Override
            public void onReceivedError(WebView view, int error, String des, String url) {
            }

            // Every link tap is handled here and returns true, so the WebView never navigates
            // itself. A URL starting with "tel:" opens the dialer prefilled with it; everything
            // else goes to UseMe.custom_tabs.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("==== link " + url);
                if (url.startsWith("tel:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        UseMe.custom_tabs(DiyaMyAccount.this, url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });


        TextView textViewTitle = (AppCompatTextView) dialog.findViewById(R.id.text_title);
        TextView textViewContent = (AppCompatTextView) dialog.findViewById(R.id.text_content);

        textViewTitle.setText("Customer Support");
        // The same stored text is shown again below, as formatted plain text.
        textViewContent.setText(Html.fromHtml(diyaSharedPreference.getString(DiyaMyAccount.this, "USER_ANY_QUERIES")));

        // The dialog is shown only while the activity is not finishing, since a dialog can't be
        // attached to a closing window.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Clears the shared list when the response arrives and refills it from it. The adapter is then
     * rebuilt over the same list object, so positions in it always match arrayListMyAddress.
     */
    private void firstLoad(Context context) {
        // The shimmer covers the list area until a response or a failure arrives.
        mShimmerViewContainer.startShimmer();
        mShimmerViewContainer.setVisibility(View.VISIBLE);
        HashMap < String, String > map = new HashMap < > ();
        // user_id from preferences picks whose addresses and cart count are returned.
        map.put("action", "my_account");
        map.put("user_id", "" + diyaSharedPreference.getString(context, "USER_ID"));

        diyaApiInterface.getMyAccount(map).enqueue(new Callback< List < DiyaMyAddress >> () {
            @Override
            public void onResponse(Call < List < DiyaMyAddress >> call, Response< List < DiyaMyAddress >> response) {
                // Cleared on any response, before the body is checked, so the error branches leave
                // an empty list; the notify keeps the adapter in step with the now-empty list.
                arrayListMyAddress.clear();
                if (recyclerViewAdapter != null) {
                    recyclerViewAdapter.notifyDataSetChanged();
                }
                if (response.body() != null) {
                    // The response is a list whose first element carries both the address details
                    // and the cart counts. The status of the first address detail, trimmed and
                    // lower-cased, stands for the whole reply, so "Success " counts as success.
                    if (response.body().get(0).getAddressDetails().get(0).getStatus().trim().toLowerCase().equals("success")) {
                        arrayListMyAddress.addAll(response.body().get(0).getAddressDetails());
                        // Rebuilt from scratch so that only the primary address from this response
                        // is stored.
                        arrayListUser.clear();
                        for (int i = 0; i < response.body().get(0).getAddressDetails().size(); i++) {
                            // For each detail marked "1", its name is stored as USER_NAME, it
                            // becomes myAddress and it is appended. With one primary address,
                            // ARRAY_USER_DETAILS holds a one-element JSON array. Index i is valid
                            // in arrayListMyAddress because that list was filled from this same
                            // detail list right after being cleared.
                            if (response.body().get(0).getAddressDetails().get(i).getIsPrimary().trim().equals("1")) {
                                diyaSharedPreference.putString(context, "USER_NAME", "" + response.body().get(0).getAddressDetails().get(i).getName());
                                myAddress = arrayListMyAddress.get(i);
                                arrayListUser.add(myAddress);
                                String json = new Gson().toJson(arrayListUser);
                                diyaSharedPreference.putString(context, "ARRAY_USER_DETAILS", json);
                            }
                        }

                        // Each adapter constructor adds a scroll listener, so the old ones are
                        // cleared first.
                        recyclerView.clearOnScrollListeners();
                        recyclerViewAdapter = new RecyclerViewAdapter(context, arrayListMyAddress, recyclerView);
                        recyclerView.setAdapter(recyclerViewAdapter);

                        if (flag_toast == 1) {
                            UseMe.toast_center(context, "Address updated successfully");
                        }
                        if (flag_toast == 2) {
                            UseMe.toast_center(context, "Address deleted successfully");
                        }
                        if (flag_toast == 3) {
                            UseMe.toast_center(context, "Address added successfully");
                        }

                        // The cart item count arrives as a string in the first cart-wishlist entry
                        // and is stored as an int for updateBadge.
                        diyaSharedPreference.putInt(context, "USER_CART_COUNT", Integer.parseInt(response.body().get(0).getCartWishlist().get(0).getCartItem()));

                        if (defaultMenu != null) {
                            updateBadge(defaultMenu);
                        }

                    } else {
                        layout_menu.setVisibility(View.GONE);
                        layout_warning.setVisibility(View.VISIBLE);
                        layout_add_address.setVisibility(View.GONE);
                        warning_imageView.setImageResource(R.drawable.diya_image_wishlist_empty);
                        warning_text.setText("No address found!");
                        warning_text_click.setText("Shop now");
                    }
                } else {
                    // A null body shows the generic error with "Try again", which reloads the list
                    // when tapped.
                    layout_menu.setVisibility(View.GONE);
                    layout_warning.setVisibility(View.VISIBLE);
                    layout_add_address.setVisibility(View.GONE);
                    warning_imageView.setImageResource(R.drawable.diya_image_something_wrong);
                    warning_text.setText(UseString.RESPONSE_MSG);
                    warning_text_click.setText("Try again");
                }

                // Runs after every response: three or more addresses disable the add card and hide
                // its row, and fewer enable it. The error branches leave the list empty, so this
                // step makes layout_add_address visible again after they hid it.
                if (arrayListMyAddress.size() > 2) {
                    layout_add_address.setVisibility(View.GONE);
                    card_add_address.setEnabled(false);
                    card_add_address.setAlpha(.5f);
                } else {
                    layout_add_address.setVisibility(View.VISIBLE);
                    card_add_address.setEnabled(true);
                    card_add_address.setAlpha(1f);
                }

                mShimmerViewContainer.stopShimmer();
                mShimmerViewContainer.setVisibility(View.GONE);
                // Ends a pull-to-refresh whichever branch ran.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call < List < DiyaMyAddress >> call, Throwable t) {
                // On failure the warning replaces the list, and the title is set again from
                // activity_from.
                call.cancel();
                swipeRefreshLayout.setRefreshing(false);
                layout_menu.setVisibility(View.GONE);
                layout_warning.setVisibility(View.VISIBLE);
                layout_add_address.setVisibility(View.GONE);
                warning_imageView.setImageResource(R.drawable.diya_image_something_wrong);
                warning_text.setText(UseString.RESPONSE_MSG);
                warning_text_click.setText("Try again");
                getSupportActionBar().setTitle(activity_from.equals("my_place_order") ? "Change Address" : "My Account");
            }
        });

    }

    /**
     * Delete goes through the same addUser endpoint with action delete_address and only the
     * address id. A non-null response.body() reloads the list.
     */
    private void deleteAddress(Context context, int position) {
        // Taken from the activity's list before the request, so position must still match that
        // list.
        myAddress = arrayListMyAddress.get(position);

        ProgressDialog mProgress = new ProgressDialog(context);
        mProgress.setMessage("Loading...");
        mProgress.setCancelable(false);
        mProgress.show();

        HashMap < String, String > map = new HashMap < > ();
        map.put("action", "delete_address");
        map.put("address_id", "" + myAddress.getId().trim());

        diyaApiInterface.addUser(map).enqueue(new Callback< List < DiyaOtpCheck.UserDtail >> () {
            @Override
            public void onResponse(Call < List < DiyaOtpCheck.UserDtail >> call, Response< List < DiyaOtpCheck.UserDtail >> response) {
                // A successful reply reloads the list, which shows the deleted toast because
                // editDeleteDialog set flag_toast to 2.
                if (response.body() != null) {
                    if (UseMe.isNetworkAvailable(DiyaMyAccount.this)) {
                        layout_menu.setVisibility(View.VISIBLE);
                        layout_warning.setVisibility(View.GONE);
                        firstLoad(DiyaMyAccount.this);
                    } else {
                        layout_menu.setVisibility(View.GONE);
                        layout_warning.setVisibility(View.VISIBLE);
                        warning_imageView.setImageResource(R.drawable.diya_image_net_check);
                        warning_text.setText(UseString.NET_CHECK_LOAD);
                        warning_text_click.setText("Retry");
                    }
                    mProgress.dismiss();
                } else {
                    mProgress.dismiss();
                    UseMe.toast_center(context, UseString.RESPONSE_MSG);
                }
            }

            @Override
            public void onFailure(Call < List < DiyaOtpCheck.UserDtail >> call, Throwable t) {
                call.cancel();
                mProgress.dismiss();
                UseMe.toast_center(context, UseString.RESPONSE_MSG);
            }
        });
    }

    /**
     * Makes the address at position the primary one by posting primary_change with that address's
     * own user id and address id. The list is then reloaded, so the checked radio comes from the
     * server's isPrimary values. The caller set flag_toast to 0, so no toast follows.
     */
    private void changePrimaryAddress(Context context, int position) {
        myAddress = arrayListMyAddress.get(position);

        ProgressDialog mProgress = new ProgressDialog(context);
        mProgress.setMessage("Loading...");
        mProgress.setCancelable(false);
        mProgress.show();

        HashMap < String, String > map = new HashMap < > ();
        map.put("action", "primary_change");
        map.put("user_id", "" + myAddress.getUserId().trim());
        map.put("address_id", "" + myAddress.getId().trim());

        diyaApiInterface.addUser(map).enqueue(new Callback< List < DiyaOtpCheck.UserDtail >> () {
            @Override
            public void onResponse(Call < List < DiyaOtpCheck.UserDtail >> call, Response< List < DiyaOtpCheck.UserDtail >> response) {
                if (response.body() != null) {
                    if (UseMe.isNetworkAvailable(DiyaMyAccount.this)) {
                        layout_menu.setVisibility(View.VISIBLE);
                        layout_warning.setVisibility(View.GONE);
                        firstLoad(DiyaMyAccount.this);
                    } else {
                        layout_menu.setVisibility(View.GONE);
                        layout_warning.setVisibility(View.VISIBLE);
                        warning_imageView.setImageResource(R.drawable.diya_image_net_check);
                        warning_text.setText(UseString.NET_CHECK_LOAD);
                        warning_text_click.setText("Retry");
                    }
                    mProgress.dismiss();
                } else {
                    mProgress.dismiss();
                    UseMe.toast_center(context, UseString.RESPONSE_MSG);
                }
            }

            @Override
            public void onFailure(Call < List < DiyaOtpCheck.UserDtail >> call, Throwable t) {
                call.cancel();
                mProgress.dismiss();
                UseMe.toast_center(context, UseString.RESPONSE_MSG);
            }
        });
    }

    /**
     * Downloads the state list with action get_state and replaces state_arrayList with one id and
     * English name per entry. If a tap started the download (click_val 1) and the list has
     * entries, the picker opens at once. An empty list closes the progress dialog without showing
     * a picker.
     */
    private void getState(Context context) {
        ProgressDialog mProgress = new ProgressDialog(context);
        mProgress.setMessage("Loading...");
        mProgress.setCancelable(false);
        mProgress.show();

        HashMap < String, String > map = new HashMap < > ();
        map.put("action", "get_state");

        diyaApiInterface.getStateList(map).enqueue(new Callback< List < DiyaStateList >> () {
            @Override
            public void onResponse(Call < List < DiyaStateList >> call, Response< List < DiyaStateList >> response) {
                if (response.body() != null) {
                    // Cleared only once a body arrives, so a failed request keeps any earlier
                    // list.
                    state_arrayList.clear();
                    for (int i = 0; i < response.body().size(); i++) {
                        System.out.println("=== getCountry " + response.body().get(i).getStatus());
                        System.out.println("=== getCountry " + response.body().get(i).getId());
                        System.out.println("=== getCountry " + response.body().get(i).getEnglish());
                        DiyaStatePojo diyaStatePojo = new DiyaStatePojo(response.body().get(i).getId(), response.body().get(i).getEnglish());
                        state_arrayList.add(diyaStatePojo);
                    }

                    if (click_val == 1 && state_arrayList.size() != 0) {
                        state_list();
                    }
                }

                mProgress.dismiss();
            }

            @Override
            public void onFailure(Call < List < DiyaStateList >> call, Throwable t) {
                mProgress.dismiss();
                call.cancel();
                UseMe.toast_center(context, UseString.RESPONSE_MSG);
            }
        });
    }

    /**
     * Opens a searchable picker over state_arrayList. Choosing a state hides the keyboard, writes
     * its name to the state field and its id to the field's tag, and closes the picker. An empty
     * list shows nothing.
     */
    private void state_list() {
        if (!state_arrayList.isEmpty()) {
            new ContactSearchDialogCompat < > (this, "Select State", // Title
                "Search State", // Search hint
                null, state_arrayList, new SearchResultListener < DiyaStatePojo > () {
                    @Override
                    public void onSelected(BaseSearchDialogCompat dialog, DiyaStatePojo state_list, int position) {
                        UseMe.hideKeyboardFrom(DiyaMyAccount.this, state_spinner);
                        state_spinner.setText("" + state_list.getState_name());
                        state_spinner.setTag("" + state_list.getState_id());
                        dialog.dismiss();
                    }
                }).show();
        }
    }


    /**
     * In "my_place_order" mode all actions are hidden; search is always hidden. textCartItemCount
     * is assigned here, and updateBadge depends on it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.diya_toolmenu_account, menu);
        defaultMenu = menu;

        final MenuItem action_phone = menu.findItem(R.id.action_phone);
        final MenuItem action_search = menu.findItem(R.id.action_search);
        final MenuItem action_cart = menu.findItem(R.id.action_cart);

        if (activity_from.equals("my_place_order")) {
            action_phone.setVisible(false);
            action_search.setVisible(false);
            action_cart.setVisible(false);
        } else {
            action_phone.setVisible(true);
            action_search.setVisible(false);
            action_cart.setVisible(true);
        }

        // The cart item uses a custom action view with a badge TextView, and textCartItemCount is
        // looked up here.
        View count_cart = action_cart.getActionView();
        textCartItemCount = (TextView) count_cart.findViewById(R.id.cart_badge);
        Animation startAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);
        textCartItemCount.startAnimation(startAnimation);

        // Clicks on a custom action view don't reach onOptionsItemSelected on their own, so the
        // click is forwarded to it.
        count_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(action_cart);
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles up navigation, the cart button and the support button; every item is still passed to
     * super afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }

        if (id == R.id.action_cart) {
            // A user whose USER_REG_STATUS isn't "SUCCESS" is sent to mobile verification, tagged
            // with click_from my_cart, instead of to the cart.
            if (!diyaSharedPreference.getString(DiyaMyAccount.this, "USER_REG_STATUS").equals("SUCCESS")) {
                if (!UseMe.isNetworkAvailable(DiyaMyAccount.this)) {
                    UseMe.toast_center(DiyaMyAccount.this, UseString.NET_CHECK);
                } else {
                    Intent intent = new Intent(DiyaMyAccount.this, DiyaActivityMobileVerify.class);
                    intent.putExtra("click_from", "my_cart");
                    startActivity(intent);
                }
            } else {
                if (!UseMe.isNetworkAvailable(DiyaMyAccount.this)) {
                    UseMe.toast_center(DiyaMyAccount.this, UseString.NET_CHECK);
                } else {
                    // from_account is set to 1 before the cart screen opens.
                    diyaSharedPreference.putInt(DiyaMyAccount.this, "from_account", 1);
                    Intent intent = new Intent(DiyaMyAccount.this, DiyaMyCard.class);
                    startActivity(intent);
                }
            }
        }

        if (id == R.id.action_phone) {
            callDialog();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs after onCreateOptionsMenu and again on each menu invalidation, so the badge is
     * refreshed along with the menu.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        defaultMenu = menu;
        updateBadge(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Refreshes the badge when the screen returns to the foreground, so a count stored while away
     * is shown; skipped until the menu exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (defaultMenu != null) {
            updateBadge(defaultMenu);
        }
    }

    /**
     * Reads USER_CART_COUNT from preferences. A count of 0 hides the badge and stops its blink;
     * any other value shows the badge, restarts the blink and sets the text, so 3 shows "3". It
     * needs textCartItemCount from onCreateOptionsMenu. firstLoad and onResume call it only once
     * defaultMenu is set, which happens in that same method.
     */
    private void updateBadge(Menu menu) {
        System.out.println("== diya cart count1 " + diyaSharedPreference.getInt(textCartItemCount.getContext(), "USER_CART_COUNT"));
        System.out.println("== diya wishlist count1 " + diyaSharedPreference.getInt(textCartItemCount.getContext(), "USER_WISHLIST_COUNT"));

        if (diyaSharedPreference.getInt(textCartItemCount.getContext(), "USER_CART_COUNT") == 0) {
            textCartItemCount.clearAnimation();
            textCartItemCount.setVisibility(View.GONE);
        } else {
            textCartItemCount.setVisibility(View.VISIBLE);

            Animation startAnimation = AnimationUtils.loadAnimation(DiyaMyAccount.this, R.anim.blink);
            textCartItemCount.startAnimation(startAnimation);

            textCartItemCount.setText("" + diyaSharedPreference.getInt(textCartItemCount.getContext(), "USER_CART_COUNT"));
        }
    }
}
