/*
 * Shows a randomly oriented number grid in a full-screen window and can pop up a result text over
 * it. The "chakra_value" preference picks the grid. A value of "1" gives a 4-column, 16-cell grid
 * from largeValuesA or largeValuesB. Any other value gives a 3-column, 9-cell grid from
 * smallValuesA or smallValuesB, with A or B chosen at random each time onCreate runs. GridAdapter
 * shows one number per cell and gives each cell a ChakraItemClickListener. showResult displays a
 * given text in a themed full-screen dialog. The header, card, description and dialog all take
 * CalendarUtils.getThemeColor.
 */
package brinoria.tamilcalender;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.ChakraItemClickListener;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import java.util.Random;

public class chakaram extends AppCompatActivity {

    public GridAdapter adapter;
    /**
     * The 16 values hold 1 to 16 once each and fill a 4x4 grid row by row. Every row and column
     * adds up to 34, for example 9+16+5+4 and 9+7+12+6.
     */
    public String[] largeValuesA = {
            "9", "16", "5", "4", "7", "2", "11", "14", "12", "13", "8", "1", "6", "3", "10", "15"
    };
    /**
     * The same square as largeValuesA with each row reversed, for example 9,16,5,4 becomes
     * 4,5,16,9, so every row and column still adds up to 34.
     */
    public String[] largeValuesB = {
            "4", "5", "16", "9", "14", "11", "2", "7", "1", "8", "13", "12", "15", "10", "3", "6"
    };
    //smchakar
    public String[] smallValuesA=new String[]{
            "8","3","4","1","5","9","6","7","2"};
    /**
     * smallValuesA with each row reversed, for example 8,3,4 becomes 4,3,8. Both arrays fill a 3x3
     * grid whose rows and columns each add up to 15.
     */
    public String[] smallValuesB=new String[]{
            "4","3","8","9","5","1","2","7","6"};
    public PreferenceStore prefs;
    public FirebaseAnalytics analytics;
    //large
    public String[] largeLabels = {
            "செயல்களில் கவனம் வேண்டும்",
            "துக்கம்",
            "காரிய சித்தி",
            "லாபம்",
            "எதிலும் நிதானம் வேண்டும்",
            "குலக்ஷயம்",
            "ராஜாங்கம்",
            "பந்து தரிசனம்",
            "கல்யாணம்",
            "உடமைகளில் கவனம்",
            "சர்வ லாபம்",
            "தீர்க்காயுசு",
            "பேச்சுக்களில் நிதானம்",
            "சுகம்",
            "நன்மை",
            "க்ஷேமம்"
    };

//small
    public String[] smallLabels = {
            "தன லாபம்",
            "உடமைகளில் கவனம்",
            "சிநேகம்",
            "ஆரோக்கியத்தில் கவனம்",
            "க்ஷேமம்",
            "பேச்சுக்களில் நிதானம் ",
            "தனம்",
            "எதிலும் நிதானம் வேண்டும்",
            "சந்தோசம்"
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hide the status bar and other OS-level chrome
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setFinishOnTouchOutside(false);
        setContentView(R.layout.chakaram_lay);

        analytics = FirebaseAnalytics.getInstance(this);
        prefs = new PreferenceStore();

        LinearLayout ly = (LinearLayout) findViewById(R.id.view_lay);
        CardView cd = (CardView) findViewById(R.id.tit_card);
        TextView bt = (TextView) findViewById(R.id.tit_txtx);
        TextView bthnd = (TextView) findViewById(R.id.txt_desc);
        ly.setBackgroundColor(CalendarUtils.getThemeColor(chakaram.this));
        cd.setCardBackgroundColor(CalendarUtils.getThemeColor(chakaram.this));
        bthnd.setTextColor(CalendarUtils.getThemeColor(chakaram.this));


        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.list);

        // Used only for the large grid; the small grid passes 3 directly.
        int noOfColumns = 4;
        int isA;
        Random r = new Random();

        // Any value other than "1" selects the small grid.
        if (prefs.getString2(chakaram.this, "chakra_value").equals("1")) {
            bt.setText("ஸ்ரீராம சக்கரம்");
            // nextInt(2) gives 0 or 1, so isA is 1 or 2 and each orientation has even odds.
            isA = r.nextInt(2) + 1;
            if (isA == 1)
                adapter = new GridAdapter(chakaram.this, largeValuesA);
            else
                adapter = new GridAdapter(chakaram.this, largeValuesB);


            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(
                    chakaram.this, noOfColumns);
            recyclerview.setLayoutManager(layoutManager);
        } else {
            bt.setText("சீதா சக்கரம்");
            isA = r.nextInt(2) + 1;

            if (isA == 1)
                adapter = new GridAdapter(chakaram.this, smallValuesA);
            else
                adapter = new GridAdapter(chakaram.this, smallValuesB);


            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(
                    chakaram.this, 3);
            recyclerview.setLayoutManager(layoutManager);
        }

        recyclerview.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME,"TC_chakaram");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    public class GridAdapter extends RecyclerView.Adapter {

        public String[] items;
        public Context context;
        /**
         * Holds the enclosing activity, reachable through the adapter that is passed to
         * ChakraItemClickListener.
         */
        public final chakaram activity = chakaram.this;

        public GridAdapter(Context context, String[] items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return items.length;
        }

        /**
         * Each position gets its own view type, so RecyclerView never recycles a holder across
         * positions. onCreateViewHolder ignores the type and inflates the same cell layout, giving
         * up to 16 types.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(
                ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_new, parent, false);
            return new GridViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                     final int position) {
            GridViewHolder hold = (GridViewHolder) holder;
            hold.dateText.setText("" + items[position]);
            // grid_item_new also carries a second text and three images. Hiding them leaves only
            // the number, while INVISIBLE keeps their space in the layout.
            hold.tamilDateText.setVisibility(View.INVISIBLE);
            hold.imageOne.setVisibility(View.INVISIBLE);
            hold.imageTwo.setVisibility(View.INVISIBLE);
            hold.imageThree.setVisibility(View.INVISIBLE);


            // A new listener is attached on every bind and is given this adapter and the holder.
            hold.itemLayout.setOnClickListener(new ChakraItemClickListener(this,hold));

        }


        public class GridViewHolder extends RecyclerView.ViewHolder {
            public View itemLayout;
            public TextView dateText;
            public TextView tamilDateText;
            public ImageView imageOne;
            public ImageView imageTwo;
            public ImageView imageThree;

            public GridViewHolder(View v) {
                super(v);
                itemLayout = v;
                dateText = (TextView) itemView.findViewById(R.id.date_txt);
                tamilDateText=(TextView)itemView.findViewById(R.id.tam_date);
                imageOne = (ImageView)itemView.findViewById(R.id.img1);
                imageTwo = (ImageView)itemView.findViewById(R.id.img2);
                imageThree = (ImageView)itemView.findViewById(R.id.img3);
                LinearLayout mainLayout = (LinearLayout) itemView.findViewById(R.id.main_layy);

            }

        }

    }
    public void showResult(String txt) {

        // Translucent, title-less, full-screen theme; setLayout(-1, -1) sets width and height to
        // MATCH_PARENT so the result covers the whole screen.
        final Dialog dialog2 = new Dialog(chakaram.this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog2.setContentView(R.layout.shakar_result);
        dialog2.getWindow().setLayout(-1, -1);
        RelativeLayout relLayout = (RelativeLayout) dialog2.findViewById(R.id.back_card);
        TextView txt1 = (TextView) dialog2.findViewById(R.id.txtt);
        ImageView closeBut = (ImageView) dialog2.findViewById(R.id.close_but);

        txt1.setText(""+txt);

        closeBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();
            }
        });
        // The result background uses the same theme colour as the grid screen.
        relLayout.setBackgroundColor(CalendarUtils.getThemeColor(chakaram.this));
        dialog2.show();
    }

}
