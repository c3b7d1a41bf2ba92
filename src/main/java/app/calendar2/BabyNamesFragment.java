/*
 * Loads baby names from a local database and lists each one with its meaning. The rows are
 * filtered by the gender and letter saved in preferences and by the language passed as the
 * fragment's "title" argument. When nothing matches, the list is hidden and an empty-state layout
 * is shown. Each row has a share button and a copy button, and both wrap the name and meaning in
 * the same text block, sent either through an app chooser or to the clipboard.
 */
package app.calendar2;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.callbacks.BabyUniDatabaseHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import app.model.StringPair;

import java.util.ArrayList;
import java.util.List;

import brinoria.tamilcalender.R;

public class BabyNamesFragment extends Fragment {

    /**
     * Created anew in each onCreateView and used only for the single query below.
     */
    public BabyUniDatabaseHelper db;
    public PreferenceStore prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_layy, container, false);
        prefs = new PreferenceStore();
        db = new BabyUniDatabaseHelper(getActivity());
        // The fragment must be created with arguments holding "title", or this call throws; the
        // value is compared to the languages column.
        String header = getArguments().getString("title");

        ListView listView = view.findViewById(R.id.listt);
        RelativeLayout emptyLayout = view.findViewById(R.id.empty_lay);
        TextView emptyText = view.findViewById(R.id.empty_txt);

        List<StringPair> data = new ArrayList<>();
        // Set on every load, but only seen when emptyLayout is made visible below.
        emptyText.setText("தேடிய எழுத்தில் பெயர் ஏதும் இல்லை");

        // All three filters are exact equality matches: the preference keys "catt" and "letter"
        // give Gender and letter, and header gives languages.
        String query = "select * from baby_names where Gender='" + prefs.getString2(getActivity(), "catt")
                + "' and letter='" + prefs.getString2(getActivity(), "letter") + "' and languages='" + header + "'";
        Cursor cursor = db.queryDatabase(query);

        System.out.println("querry " + query);

        // With zero rows the list is hidden and the empty layout shown; the adapter is still
        // attached, with an empty list.
        if (cursor.getCount() != 0) {
            System.out.println(cursor.getCount() + "");
            // Walks every row by index in cursor order, so list order is whatever order the query
            // returns.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                // Every language currently gets an empty prefix before the name
                String name = (cursor.getString(cursor.getColumnIndex("languages")).equals("ஆங்கிலம்") ? "" : (cursor.getString(cursor.getColumnIndex("languages")).equals("கிறிஸ்துவர்") ? "" : "")) + "" + cursor.getString(cursor.getColumnIndex("Name"));
                String menn = cursor.getString(cursor.getColumnIndex("Meaning"));
                // The name becomes the pair's key and the meaning its value, which is how getView
                // reads them back.
                StringPair pair = new StringPair(name, menn);
                data.add(pair);
            }

            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        // Closed only after every row has been copied into data, so the adapter never touches the
        // cursor.
        cursor.close();

        BabyNameAdapter adapter = new BabyNameAdapter(getActivity(), data);
        listView.setAdapter(adapter);

        return view;
    }


    /**
     * Adapter over the copied name and meaning pairs; getCount follows the list size, and each
     * position maps straight to items.get(position) inside getView.
     */
    public class BabyNameAdapter extends BaseAdapter {
        public final List<StringPair> items;
        public final Activity activity;

        public BabyNameAdapter(Activity activity, List<StringPair> items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = activity.getLayoutInflater();
            // A new row is inflated on every call rather than reusing convertView, so the
            // listeners below always belong to this row's position.
            convertView = inflater.inflate(R.layout.list_row4, null, true);

            TextView nameText = convertView.findViewById(R.id.namee);
            TextView meaningText = convertView.findViewById(R.id.menn);
            final StringPair item = items.get(position);
            nameText.setText(item.key);
            meaningText.setText(item.value);
            ImageView shareButton = convertView.findViewById(R.id.share);
            ImageView copyButton = convertView.findViewById(R.id.copyy);


            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is looked up again at click time from the captured position.
                    final StringPair item = items.get(position);
                    // Name label, name, a blank line, meaning label, meaning; the copy handler
                    // builds the same string.
                    String vals = "பெயர் : " + item.key + "\n\nபொருள் : " + item.value + "\n";
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/*");
                    share.putExtra(Intent.EXTRA_SUBJECT,
                            "Example Calendar");
                    share.putExtra(
                            Intent.EXTRA_TEXT,
                            "Example Calendar வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய https://link.example/share\n\n"
                                    + vals
                                    + " \n\nஇது போன்ற மேலும் பல தகவல்களுடன், தினசரி நாட்களுக்கான தகவல்கள், இராசிபலன்கள் ஆகியவற்றை Offline-ல் பெற கீழ்க்கண்ட லிங்கை கிளிக் செய்யுங்கள்!https://link.example/share");
                    startActivity(Intent.createChooser(share, "Share via"));
                }
            });

            copyButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final StringPair item = items.get(position);
                    String vals ="பெயர் : " + item.key + "\n\nபொருள் : " + item.value + "\n";
                    // Uses the fragment's getActivity() rather than the adapter's activity field,
                    // so the fragment must still be attached when the button is tapped.
                    ClipboardManager clipboard = (ClipboardManager) getActivity()
                            .getSystemService(Context.CLIPBOARD_SERVICE);

                    ClipData clip = ClipData
                            .newPlainText(
                                    "text label",
                                    "Example Calendar வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய https://link.example/copy\n\n"
                                            + vals
                                            + " \n\nஇது போன்ற மேலும் பல தகவல்களுடன், தினசரி நாட்களுக்கான தகவல்கள், இராசிபலன்கள் ஆகியவற்றை Offline-ல் பெற கீழ்க்கண்ட லிங்கை கிளிக் செய்யுங்கள்!https://link.example/copy");
                    clipboard.setPrimaryClip(clip);
                    // A centered toast confirms that the text reached the clipboard.
                    CalendarUtils.showCenteredToast(getActivity(),
                            "தகவல் நகலெடுக்கப்பட்டது");

                }
            });


            return convertView;

        }
    }

}
