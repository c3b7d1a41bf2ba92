/*
 * Shows a screen of five cards, each tied to one fixed playlist address. A tap opens that address
 * in a custom tab through CalendarUtils when the network is connected, and otherwise shows a fixed
 * toast message. Each listener checks connectivity at the moment of the tap, and nothing is kept
 * between taps.
 */
package audio.player.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.callbacks.CalendarUtils;

import brinoria.tamilcalender.R;

public class VideoFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.lay_video, container, false);
        // CardView extends FrameLayout, so each cast view can be stored as a FrameLayout. The cast
        // throws ClassCastException if the layout holds another view type under one of these ids.
        FrameLayout card1 = (CardView) v.findViewById(R.id.card1);
        FrameLayout card2 = (CardView) v.findViewById(R.id.card2);
        FrameLayout card3 = (CardView) v.findViewById(R.id.card3);
        FrameLayout card4 = (CardView) v.findViewById(R.id.card4);
        FrameLayout card5 = (CardView) v.findViewById(R.id.card5);

        // The five listeners differ only in the address they open. A new card needs its id in
        // lay_video and one more block like this.
        card1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked at each tap rather than once at creation, so a card
                // works as soon as the network returns.
                if (CalendarUtils.isNetworkConnected(getActivity()))
                    CalendarUtils.openCustomTab(getActivity(), "https://www.youtube.com/playlist?list=PLefeMee1suzy9mkaogoJcLwe7IOgRPEON");
                else
                    CalendarUtils.toastview(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        });

        card2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CalendarUtils.isNetworkConnected(getActivity()))
                    CalendarUtils.openCustomTab(getActivity(), "https://www.youtube.com/playlist?list=PL__4B9HJ4jxDwiSEuPQGiBD9S4p7hBlXg");
                else
                    CalendarUtils.toastview(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        });

        card3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CalendarUtils.isNetworkConnected(getActivity()))
                    CalendarUtils.openCustomTab(getActivity(), "https://www.youtube.com/playlist?list=PLr5CI7hQLbDm71WMHZLGbaYx1V9Te_AEH");
                else
                    CalendarUtils.toastview(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        });

        card4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CalendarUtils.isNetworkConnected(getActivity()))
                    CalendarUtils.openCustomTab(getActivity(), "https://www.youtube.com/playlist?list=PLC1w9aBXHNRB8HSu4vVSQbTDO9G8lmPyC");
                else
                    CalendarUtils.toastview(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        });

        card5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CalendarUtils.isNetworkConnected(getActivity()))
                    CalendarUtils.openCustomTab(getActivity(), "https://www.youtube.com/playlist?list=PLXAW6_iH6a156zKg84hb2halF6ci-VRM_");
                else
                    CalendarUtils.toastview(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        });


        // The returned view carries all five listeners. The fragment keeps no reference to the
        // cards.
        return v;
    }
}
