package brinoria.tamilcalender.databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import brinoria.tamilcalender.R;

/** The views of activity_daily1 (MainDaily1, tomorrow's sheet). */
public final class ActivityDaily1Binding {
    public final LinearLayout root;
    public final LinearLayout virathaLay;
    public final LinearLayout layKalam;
    public final TextView txt1;
    public final ImageView btnClose;
    public final AppCompatButton btnClose1;
    public final TextView tamDate;
    public final TextView weekDay;
    public final TextView monthh;
    public final TextView datee;
    public final TextView fessTxt;
    public final TextView neram1Txt;
    public final TextView neram2Txt;
    public final TextView quote;
    public final TextView raguTxt;
    public final TextView kuliakiTxt;
    public final TextView emakandamTxt;
    public final TextView parikaramTxt1;
    public final TextView soolamTxt1;
    public final TextView txt12;
    public final TextView txt22;
    public final TextView txt31;
    public final TextView txt32;
    public final TextView txt41;
    public final TextView txt42;
    public final TextView txt51;
    public final TextView txt52;
    public final TextView txt62;
    public final TextView hisBut;
    public final ScrollView scrool;

    private ActivityDaily1Binding(LinearLayout root) {
        this.root = root;
        virathaLay = root.findViewById(R.id.viratha_lay);
        layKalam = root.findViewById(R.id.lay_kalam);
        txt1 = root.findViewById(R.id.txt1);
        btnClose = root.findViewById(R.id.btn_close);
        btnClose1 = root.findViewById(R.id.btn_close1);
        tamDate = root.findViewById(R.id.tam_date);
        weekDay = root.findViewById(R.id.week_day);
        monthh = root.findViewById(R.id.monthh);
        datee = root.findViewById(R.id.datee);
        fessTxt = root.findViewById(R.id.fess_txt);
        neram1Txt = root.findViewById(R.id.neram1_txt);
        neram2Txt = root.findViewById(R.id.neram2_txt);
        quote = root.findViewById(R.id.quote);
        raguTxt = root.findViewById(R.id.ragu_txt);
        kuliakiTxt = root.findViewById(R.id.kuliaki_txt);
        emakandamTxt = root.findViewById(R.id.emakandam_txt);
        parikaramTxt1 = root.findViewById(R.id.parikaram_txt1);
        soolamTxt1 = root.findViewById(R.id.soolam_txt1);
        txt12 = root.findViewById(R.id.txt12);
        txt22 = root.findViewById(R.id.txt22);
        txt31 = root.findViewById(R.id.txt31);
        txt32 = root.findViewById(R.id.txt32);
        txt41 = root.findViewById(R.id.txt41);
        txt42 = root.findViewById(R.id.txt42);
        txt51 = root.findViewById(R.id.txt51);
        txt52 = root.findViewById(R.id.txt52);
        txt62 = root.findViewById(R.id.txt62);
        hisBut = root.findViewById(R.id.his_but);
        scrool = root.findViewById(R.id.scrool);
    }

    public static ActivityDaily1Binding inflate(LayoutInflater inflater) {
        return new ActivityDaily1Binding((LinearLayout) inflater.inflate(R.layout.activity_daily1, null, false));
    }
}
