/*
 * Shows a comparison of two numbers read from preferences, labels it as one of three outcomes, and
 * lets the user share the whole result as text. onCreate first copies the stored titles, numbers
 * and content strings into fields and views. It then queries natpu_pakai for every row whose
 * kootu_no equals result_number1 and gathers the natpu_no and pakai_no columns into two lists.
 * result_number2 is looked up in those lists to pick the label and its color. The share listener
 * reuses the same label, which is kept in result.
 */
package com.braridor.library;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import brinoria.tamilcalender.R;

import app.helpers.AppUtils;
import app.helpers.BraridorDbHelper;
import app.helpers.PrefsHelper;

public class NatpuPakai_Activity extends AppCompatActivity {
	public Toolbar toolbar;
	public RelativeLayout share_layout;
	public BraridorDbHelper database;
	public Cursor cursor;
	public TextView txttool,result_value,text_valu1,text_valu11,text_valu2,text_valu22,content_title1,content_title2,answer_text1,answer_text2;
	public PrefsHelper prefs=new PrefsHelper();

	/**
	 * Each matching row adds one entry to both lists, so the two lists grow in step, and
	 * duplicates across rows are kept.
	 */
	public ArrayList<String> natpu_no = new ArrayList<String>();
	public ArrayList<String> pakai_no = new ArrayList<String>();
	/**
	 * This is assigned one of the three labels before onCreate returns, so it is set whenever the
	 * share listener runs.
	 */
	public String result="";
	public String title="";
	public String title_valu1 = "";
	public String title_valu2 = "";
	public String result_number1 = "";
	public String result_number2 = "";
	public String content_one = "";
	public String content_two = "";
	public String content_answer1= "";
	public String content_answer2= "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.natpu_pakai_layout_numlib);

		database = new BraridorDbHelper(this);
		toolbar = findViewById(R.id.toolbar);
		toolbar.setBackgroundColor(Color.parseColor(prefs.getString4(this,"color_code")));
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("");
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_numlib);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		txttool = (TextView)findViewById(R.id.txttool);
		result_value = (TextView)findViewById(R.id.result_value);
		text_valu1 = (TextView)findViewById(R.id.text_valu1);
		text_valu11 = (TextView)findViewById(R.id.text_valu11);
		text_valu2 = (TextView)findViewById(R.id.text_valu2);
		text_valu22 = (TextView)findViewById(R.id.text_valu22);
		content_title1 = (TextView)findViewById(R.id.content_title1);
		content_title2 = (TextView)findViewById(R.id.content_title2);
		answer_text1 = (TextView)findViewById(R.id.content_answer1);
		answer_text2= (TextView)findViewById(R.id.content_answer2);
		share_layout = (RelativeLayout)findViewById(R.id.share_layout);
		LinearLayout ads = findViewById(R.id.ads);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		title = prefs.getString4(this,"title");
		title_valu1 = prefs.getString4(this,"title_valu1");
		title_valu2 = prefs.getString4(this,"title_valu2");
		result_number1 = prefs.getString4(this,"result_number1");
		result_number2 = prefs.getString4(this,"result_number2");
		content_one = prefs.getString4(this,"content_one");
		content_answer1 = prefs.getString4(this,"content_answer1");
		content_two = prefs.getString4(this,"content_two");
		content_answer2 = prefs.getString4(this,"content_answer2");

		txttool.setText(title);
		text_valu1.setText(title_valu1);
		text_valu2.setText(title_valu2);
		text_valu11.setText(result_number1);
		text_valu22.setText(result_number2);
		// Both second-block strings must be empty to hide that block. If only one is empty, both
		// views still show and the empty one displays blank text.
		if (content_two.equals("") && content_answer2.equals("")) {
			content_title2.setVisibility(View.GONE);
			answer_text2.setVisibility(View.GONE);
			content_title1.setText(content_one);
			answer_text1.setText(content_answer1);
		} else {
			content_title2.setVisibility(View.VISIBLE);
			answer_text2.setVisibility(View.VISIBLE);
			content_title1.setText(content_one);
			answer_text1.setText(content_answer1);
			content_title2.setText(content_two);
			answer_text2.setText(content_answer2);
		}

		// Only rows keyed by the first number are read, so the outcome depends on which number was
		// stored as result_number1.
		String value = "select * from natpu_pakai where kootu_no='" + result_number1 + "'";
		cursor = database.runQuery(value);
		System.out.println("select * from natpu_pakai where kootu_no='" + result_number1 + "' ");

		// An empty result leaves both lists empty, which sends any result_number2 to the last
		// branch.
		if (cursor.moveToFirst()) {
			natpu_no.clear();
			pakai_no.clear();
			do {
				natpu_no.add(cursor.getString(cursor.getColumnIndex("natpu_no")));
				pakai_no.add(cursor.getString(cursor.getColumnIndex("pakai_no")));
			} while (cursor.moveToNext());
		}
		cursor.close();

		for (int i = 0; i < natpu_no.size(); i++) {
			System.out.println("array===1===" + natpu_no.get(i));
		}
		for (int i = 0; i < pakai_no.size(); i++) {
			System.out.println("array===2===" + pakai_no.get(i));
		}

		// natpu_no is checked first, so a number found in both lists gets the green label. For
		// example, lists natpu {"3","5"} and pakai {"7"} give உத்தமம் for "5", சிந்திக்கவும் for
		// "7" and மத்திமம் for "2". The match is an exact string comparison, so "05" does not
		// match "5".
		if (natpu_no.contains(result_number2)) {
			result_value.setText("உத்தமம்");
			result_value.setTextColor(Color.parseColor("#79d70f"));
			result="உத்தமம்";

		} else if (pakai_no.contains(result_number2)) {
			result_value.setText("சிந்திக்கவும்");
			result_value.setTextColor(Color.parseColor("#e71414"));
			result="சிந்திக்கவும்";

		} else {
			result_value.setText("மத்திமம்");
			result_value.setTextColor(Color.parseColor("#fe9801"));
			result="மத்திமம்";
		}
		share_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent shareIntent = null;

				// This uses the same test as the display, so the shared text lists exactly the
				// content blocks shown on screen. The AppUtils share string appears at both the
				// start and the end of the text.
				if (content_two.equals("") && content_answer2.equals("")) {
					shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/*");
					shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
					shareIntent.putExtra(Intent.EXTRA_TEXT, AppUtils.getShareString(NatpuPakai_Activity.this)+
							"\n "+"எண் கணிதம் \n\n "+content_one+" : "+content_answer1+"\n\n"+title_valu1+" : "+result_number1+"\n\n"+title_valu2+" : "+result_number2+"\n\n"+result+"\n\n"+AppUtils.getShareString(NatpuPakai_Activity.this));
					// createChooser asks the user to pick a target app each time rather than using
					// a default.
					startActivity(Intent.createChooser(shareIntent, "Share using"));
				} else {
					shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/*");
					shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
					shareIntent.putExtra(Intent.EXTRA_TEXT,AppUtils.getShareString(NatpuPakai_Activity.this)+
							"\n   "+"எண் கணிதம் \n\n "+content_one+" : "+content_answer1+"\n\n"+content_two+" : "+content_answer2+"\n\n"+title_valu1+" : "+result_number1+"\n\n"+title_valu2+" : "+result_number2+"\n\n"+result+"\n\n"+AppUtils.getShareString(NatpuPakai_Activity.this));
					startActivity(Intent.createChooser(shareIntent, "Share using"));
				}



			}
		});

	}
	@Override
	public void onResume() {
		super.onResume();

	}
}
