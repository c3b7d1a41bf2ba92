/*
 * Shows one order's details from a serializable Group_item passed in the launching intent's
 * extras. onCreate fills the header text views and derives the list price by summing item prices,
 * with shipping as the amount to pay minus that sum. It then builds the status timeline rows for
 * BrinoriaBookStore_TrackAdapter and shows a horizontal list of ordered items through the inner
 * ListAdapter. Tapping the invoice card opens the invoice link only when a network is available,
 * and tapping an item passes its app URL on to the utility router.
 */
package brinoria.book.store.library.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import brinoria.book.store.library.R;
import brinoria.book.store.library.adapter.BrinoriaBookStore_TrackAdapter;
import brinoria.book.store.library.pojoclass.BrinoriaBookStore_Child;
import brinoria.book.store.library.pojoclass.BrinoriaBookStore_Group_item;
import brinoria.book.store.library.pojoclass.BrinoriaBookStore_TimeLine;
import brinoria.book.store.library.pojoclass.BrinoriaBookStore_TimeLineModel;
import brinoria.book.store.library.sharedpreference.BrinoriaBookStore_PrefValue;
import brinoria.book.store.library.supports.BrinoriaBookStore_SupportStrings;
import brinoria.book.store.library.supports.BrinoriaBookStore_Utils;

import com.bumptech.glide.Glide;

public class BrinoriaBookStore_MyOrderViewPage extends AppCompatActivity {
    public ArrayList<BrinoriaBookStore_Child> childArrayList;
    public Toolbar mToolbar;
    public TextView title;
    public TextView order_id_txt;
    public TextView user_name_txt;
    public TextView address_txt;
    public TextView phone_number_txt;
    public TextView list_price_txt;
    public TextView shipping_charge_txt;
    public TextView total_amount_txt;
    public TextView title_txt;
    public TextView payment_mode;
    public TextView status;
    public TextView dispatch_number;
    public TextView datee_txt;
    public CardView invoice_card;
    public LinearLayout dispatch_number_lay;
    public BrinoriaBookStore_PrefValue sharedPreference;
    public RecyclerView my_order_list;
    public ListAdapter adapter;
    /**
     * Running total of item prices, built once in onCreate; it starts at 0 and is never reset, so
     * it only holds the right value if the loop runs a single time per instance.
     */
    public int sum = 0;
    public ArrayList<BrinoriaBookStore_TimeLine> timeline;
    /**
     * Rows shown by the timeline RecyclerView, filled from the order's status timeline plus an
     * optional placeholder row.
     */
    public ArrayList<BrinoriaBookStore_TimeLineModel> mDataList;
    public BrinoriaBookStore_Group_item order_details;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brinoria_book_store_activity_my_order_view_page);
        sharedPreference = new BrinoriaBookStore_PrefValue();
        childArrayList = new ArrayList<>();
        timeline = new ArrayList<>();
        mDataList = new ArrayList<>();
        mToolbar = findViewById(R.id.app_bar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.brinoria_book_store_new_back_arrow);
        title = findViewById(R.id.title);
        title.setText("Order details");

        order_id_txt = findViewById(R.id.order_id_txt);
        user_name_txt = findViewById(R.id.user_name_txt);
        address_txt = findViewById(R.id.address_txt);
        phone_number_txt = findViewById(R.id.phone_number_txt);
        list_price_txt = findViewById(R.id.list_price_txt);
        shipping_charge_txt = findViewById(R.id.shipping_charge_txt);
        total_amount_txt = findViewById(R.id.total_amount_txt);
        title_txt = findViewById(R.id.title_txt);
        payment_mode = findViewById(R.id.payment_mode);
        status = findViewById(R.id.status);
        dispatch_number = findViewById(R.id.dispatch_number);
        datee_txt = findViewById(R.id.datee_txt);
        invoice_card = findViewById(R.id.invoice_card);
        dispatch_number_lay = findViewById(R.id.dispatch_number_lay);
        my_order_list = findViewById(R.id.my_order_list);

        // Every view below is filled only inside this branch; without extras the screen keeps
        // whatever the layout defines.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            order_details = (BrinoriaBookStore_Group_item) bundle.getSerializable("order_details");
            order_id_txt.setText(":  " + order_details.getOrder_id());
            payment_mode.setText(":  " + order_details.getPaymethod());
            status.setText(":  " + order_details.getStatus());
            // A blank or whitespace-only dispatch number hides the whole dispatch row instead of
            // showing an empty value.
            if (!order_details.getDispatch_number().trim().isEmpty()) {
                dispatch_number.setText(":  " + order_details.getDispatch_number());
            } else {
                dispatch_number_lay.setVisibility(View.GONE);
            }
            datee_txt.setText(":  " + order_details.getOrder_at());

            // The listener reads order_details when the card is clicked, and without a network it
            // shows the no-internet toast instead of opening the page.
            invoice_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_MyOrderViewPage.this)) {

                        BrinoriaBookStore_Utils.bookWebPage(BrinoriaBookStore_MyOrderViewPage.this, "Invoice Details", order_details.getInvoice_link());
                    } else {
                        BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_MyOrderViewPage.this, BrinoriaBookStore_SupportStrings.noInternet);
                    }
                }
            });
            // Replaces the empty list created earlier, so the item adapter and the price loop both
            // work on the order's own items.
            childArrayList = order_details.getOrder_details();
            total_amount_txt.setText("₹ " + order_details.getAmounttopay());
            user_name_txt.setText(order_details.getName().trim());
            phone_number_txt.setText(order_details.getMobileNumber().trim());
            address_txt.setText(order_details.getAddressDetails().trim());

            // Each price must parse as a plain integer; a value such as "12.50" or an empty string
            // makes Integer.parseInt throw and stops onCreate.
            for (int jj = 0; jj < childArrayList.size(); jj++) {
                sum += Integer.parseInt(childArrayList.get(jj).getPrice());
            }
            // Worked example: item prices "200" and "150" give a sum of 350, and an amount to pay
            // of "400" then shows a shipping charge of 50.
            list_price_txt.setText("₹ " + sum);
            // Shipping charge is the amount to pay minus the sum of the item prices
            shipping_charge_txt.setText("₹ " + (Integer.parseInt(order_details.getAmounttopay()) - sum));

            // Like the item list, this replaces the empty timeline list with the order's own
            // entries.
            timeline = order_details.getStatus_timeline();
            RecyclerView recyclerView = findViewById(R.id.recyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            // The adapter receives mDataList before any rows are added. The rows below are still
            // added within the same onCreate, before the first layout pass draws the list.
            BrinoriaBookStore_TrackAdapter mAdapter = new BrinoriaBookStore_TrackAdapter(BrinoriaBookStore_MyOrderViewPage.this, mDataList);
            recyclerView.setAdapter(mAdapter);
            for (int i = 0; i < timeline.size(); i++) {
                mDataList.add(new BrinoriaBookStore_TimeLineModel(timeline.get(i).getMsg(), timeline.get(i).getAt(), timeline.get(i).getIsconformed()));
            }
            // Pads a short timeline: zero entries become one placeholder row and one entry becomes
            // two. The placeholder carries a confirmed flag of "0" and "Processing" in the time
            // slot.
            if (mDataList.size() < 2) {
                mDataList.add(new BrinoriaBookStore_TimeLineModel("Waiting for Dispatch", "Processing", "0"));
            }
            // Items scroll sideways, while the timeline above is laid out vertically.
            my_order_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            adapter = new ListAdapter(this, childArrayList);
            my_order_list.setAdapter(adapter);
        }

    }


    /**
     * The toolbar's back arrow closes this screen. The item is still passed to the superclass, and
     * its return value is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds each ordered item to a card with its title, quantity, price and thumbnail, and routes
     * taps on the card.
     */
    public class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {

        private ArrayList<BrinoriaBookStore_Child> childArrayList;
        public Context context;
        public BrinoriaBookStore_PrefValue sharedPreference = new BrinoriaBookStore_PrefValue();

        public ListAdapter(Context context, ArrayList<BrinoriaBookStore_Child> newsList) {

            this.childArrayList = newsList;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.brinoria_book_store_my_order_list_item, parent, false);
            MyViewHolder holder = new MyViewHolder(v);
            return holder;

        }

        /**
         * Returning the position makes each row its own view type, so RecyclerView never hands one
         * row's holder to another position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return childArrayList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public CardView back_card;
            public TextView title_txt, amount_txt, quantity;
            public ImageView main_imgg;

            public MyViewHolder(View view) {
                super(view);

                main_imgg = itemView.findViewById(R.id.main_imgg);
                title_txt = itemView.findViewById(R.id.title_txt);
                quantity = itemView.findViewById(R.id.quantity);
                amount_txt = itemView.findViewById(R.id.amount_txt);
                back_card = itemView.findViewById(R.id.back_card);

            }
        }

        /**
         * Each bind fills the text fields, loads a fresh thumbnail and replaces the card's click
         * listener with one tied to this position.
         */
        @Override
        public void onBindViewHolder(final ListAdapter.MyViewHolder viewHolder, final int i) {


            // Concatenating with an empty string turns a null title into the text "null" instead
            // of throwing.
            viewHolder.title_txt.setText("" + childArrayList.get(i).getTitle());

            viewHolder.quantity.setText("Quantity : " + childArrayList.get(i).getQuantity());

            viewHolder.amount_txt.setText("₹ " + childArrayList.get(i).getPrice());
            // A temporary ImageView is used only to get the loading animation from the resource.
            // The cast requires that drawable to be an AnimationDrawable, and starting it here
            // makes the placeholder animate while Glide loads.
            ImageView im = new ImageView(context);
            im.setImageResource(R.drawable.brinoria_book_store_loading_slider);
            AnimationDrawable ad = (AnimationDrawable) im.getDrawable();
            ad.start();

            // The same animated drawable serves as both placeholder and error image, so a failed
            // load keeps showing the loading animation.
            Glide
                    .with(context)
                    .load("" + childArrayList.get(i).getThumbnail_image())
                    .placeholder(ad)
                    .error(ad)
                    .into(viewHolder.main_imgg);

            // The click uses the captured position i. It appends "&view_order" to the trimmed app
            // URL and passes "my_order_view" as the caller tag.
            viewHolder.back_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BrinoriaBookStore_Utils.callFrom(context, "" + childArrayList.get(i).getApp_url().trim() + "&view_order", "my_order_view");
                }
            });
        }
    }


}
