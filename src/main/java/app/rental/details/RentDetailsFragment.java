/*
 * Collects the second page of rent details: counts, room types, facing, roof type, floor, areas,
 * food, and three server-defined checkbox lists. Each dynamic list lives in two aligned
 * structures: the checkboxes inside a container layout and an ItemInfo list whose visible flag
 * mirrors each box's checked state through an index tag. onCreateView sets section visibility from
 * the "rentt_types" and "user_type" preferences and attaches listeners. In edit mode it then
 * restores the static widgets from the first stored post, and last builds the dynamic lists from
 * the "get_property" preference. On submit the checked state is turned into numeric codes, joined
 * with commas where several may be chosen, and appended as aligned key and value entries to the
 * two shared lists of Main_add_rent.
 */
package app.rental.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.fenteto.ItemInfo;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.util.StringUtils;

import java.util.ArrayList;

import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rental.Main_add_rent;
import rental.Post_Activity;

/**
 * Second page of the add-rent pager. Layout visibility depends on the stored rent type and user
 * type. In edit mode the fields are filled from Post_Activity.detailItems.get(0). Next validates the
 * input, writes key/value pairs to Main_add_rent and moves to page 2; previous returns to page 0.
 */
public class RentDetailsFragment extends Fragment {
    /**
     * Section containers whose visibility onCreateView chooses by rent type and user type;
     * availCheckLay, expectCheckLay and furnishCheckLay instead hold the checkboxes built at
     * runtime by the three load methods.
     */
    public LinearLayout  availCheckLay, personsLay, roomLay, extraRoomLay, expectLay, expectCheckLay, furnishCheckLay, foodLay, foodTypeLay, availLay, directionLay;
    /**
     * The selected item text of each spinner is sent unchanged as maximum_members, bedroom and
     * bathroom. In edit mode the selection is restored by matching the stored value against
     * R.array.rent_counts, and a text of "0" is rejected on submit for the rent types that require
     * it.
     */
    public Spinner personCountSpinner, bedroomSpinner, bathroomSpinner;
    /**
     * Any number of facing boxes may be checked. Their codes are north 1, east 2, south 3, west 4,
     * northSouth 5, southEast 6, southWest 7 and northWest 8, both when restoring and when
     * submitting.
     */
    public AppCompatCheckBox northCheck, northSouthCheck, eastCheck, southEastCheck, southCheck, southWestCheck, westCheck, northWestCheck;
    /**
     * Roof type boxes with codes 1 to 5 in the order hut, card, kankirit, apartment, other. Only
     * the apartment box reveals and requires the floor number.
     */
    public AppCompatCheckBox hutCheck, cardCheck, kankiritCheck, apartmentCheck, otherCheck;
    /**
     * Bath, toilet and food type pairs allow both boxes at once and submit as "1", "2", "1,2" or
     * empty. The four extra room boxes each submit "1" when checked and "2" when not.
     */
    public AppCompatCheckBox bathType1Check, bathType2Check, toiletType1Check, toiletType2Check, poojaRoomCheck, studyRoomCheck, serventRoomCheck, additionalRoomCheck, foodType1Check, foodType2Check;
    /**
     * These buttons come in pairs (food, kitchen, hall), and their listeners uncheck the partner,
     * so at most one of each pair ends up checked. A pair submits "1", "2" or an empty string.
     */
    public AppCompatRadioButton food1Radio, food2Radio, kitchenType1Check, kitchenType2Check, hallType1Check, hallType2Check;
    /**
     * Free text fields. Their raw text is submitted. The areas are checked for zero and compared
     * with each other, and the floor must be a nonzero integer when apartment is chosen.
     */
    public AppCompatEditText floorEdit, buildUpAreaEdit, totalAreaEdit;
    /**
     * Wrappers for the text fields. buildUpAreaLay's visibility also decides whether the
     * required-area check runs for user type 2.
     */
    public LinearLayout floorEditLay, buildUpAreaLay, totalAreaLay;
    /**
     * Area labels whose text varies by user type.
     */
    public TextView buildUpAreaTxt, totalAreaTxt;

    /**
     * Created in onCreateView before any other use. The load methods and getUserTypeCode read from
     * it, so they must not run before onCreateView has assigned it.
     */
    public PreferenceStore preferences;
    /**
     * Each list is parallel to the checkboxes in its container. Position i matches the box tagged
     * "i", visible records whether that box is checked, count holds the server id, and label holds
     * the "postkey" text.
     */
    public ArrayList<ItemInfo> availableItems = new ArrayList<>();
    public ArrayList<ItemInfo> expectationItems = new ArrayList<>();
    public ArrayList<ItemInfo> furnitureItems = new ArrayList<>();

    /**
     * Rebuilds the available-for checkboxes from a JSON array of objects with "id", "name" and
     * "postkey". Clearing the container and the list first means a later call replaces, rather
     * than extends, an earlier one. A JSONException stops the loop but keeps the entries already
     * added, and list and container stay aligned because every read that can throw happens before
     * either add. An "id" that is not an integer throws NumberFormatException, which the catch
     * does not handle.
     */
    public void loadAvailableItems(String itemList) {
        try {
            JSONArray jsonArray = new JSONArray(itemList);
            availCheckLay.removeAllViews();
            availableItems.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                final AppCompatCheckBox checkBox = new AppCompatCheckBox(getActivity(), null);
                // The server id doubles as the view id. The same number is stored in count, which
                // is what gets submitted.
                checkBox.setId(Integer.parseInt(jsonObject.getString("id")));
                // The tag holds the item's index in the list
                checkBox.setTag("" + i);
                checkBox.setText("" + jsonObject.getString("name"));

                ItemInfo itemInfo = new ItemInfo();
                itemInfo.title = "" + jsonObject.getString("name");
                itemInfo.label = "" + jsonObject.getString("postkey");
                // For example, an entry {"id":"7","name":…,"postkey":…} gives count 7, and
                // submitting with that box checked puts "7" into the available_for value.
                itemInfo.count = Integer.parseInt(jsonObject.getString("id"));

                // In edit mode both the flag and the box come from the stored available_for list.
                // setChecked runs before the listener is attached, so the listener does not fire
                // here, and visible has to be set directly to match.
                if (preferences.getString2(getActivity(), "rentt_modes").equals("editt")) {
                    itemInfo.visible = isAvailableFor(jsonObject.getString("id"));
                    checkBox.setChecked(isAvailableFor(jsonObject.getString("id")));
                } else {
                    // For a new post every item starts unchecked, matching the box's default
                    // state.
                    itemInfo.visible = false;
                }
                availableItems.add(itemInfo);

                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        CalendarUtils.hideKeyboard(getActivity(), compoundButton);
                        // The tag string is the loop index, for example "2", so the change lands
                        // on availableItems.get(2). This depends on the list having been cleared
                        // and then filled in the same order as the boxes.
                        availableItems.get(Integer.parseInt(checkBox.getTag().toString())).visible = isChecked;
                    }
                });
                availCheckLay.addView(checkBox);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same build as loadAvailableItems for the expectations container and list. onCreateView calls
     * it only when the rent type is "1", so for other types expectationItems stays empty and
     * submits an empty string.
     */
    public void loadExpectationItems(String itemList) {
        try {
            JSONArray jsonArray = new JSONArray(itemList);
            expectCheckLay.removeAllViews();
            expectationItems.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                final AppCompatCheckBox expectCheck = new AppCompatCheckBox(getActivity(), null);
                expectCheck.setId(Integer.parseInt(jsonObject.getString("id")));
                expectCheck.setTag("" + i);
                expectCheck.setText("" + jsonObject.getString("name"));

                ItemInfo itemInfo = new ItemInfo();
                itemInfo.title = "" + jsonObject.getString("name");
                itemInfo.label = "" + jsonObject.getString("postkey");
                itemInfo.count = Integer.parseInt(jsonObject.getString("id"));

                // Restores the checked state from the stored "expectations" value. This happens
                // before the listener exists, for the same reason as in the available-for list.
                if (preferences.getString2(getActivity(), "rentt_modes").equals("editt")) {
                    itemInfo.visible = isExpectation(jsonObject.getString("id"));
                    expectCheck.setChecked(isExpectation(jsonObject.getString("id")));
                } else {
                    itemInfo.visible = false;
                }
                expectationItems.add(itemInfo);

                expectCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        CalendarUtils.hideKeyboard(getActivity(), compoundButton);
                        // The tag index links this box to its ItemInfo, so the submit loop sees
                        // the change.
                        expectationItems.get(Integer.parseInt(expectCheck.getTag().toString())).visible = isChecked;
                    }
                });
                expectCheckLay.addView(expectCheck);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same build again for the furniture container and list. Its result is submitted under the key
     * "furniture".
     */
    public void loadFurnitureItems(String itemList) {
        try {
            JSONArray jsonArray = new JSONArray(itemList);
            furnishCheckLay.removeAllViews();
            furnitureItems.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                final AppCompatCheckBox furnCheck = new AppCompatCheckBox(getActivity(), null);
                furnCheck.setId(Integer.parseInt(jsonObject.getString("id")));
                furnCheck.setTag("" + i);
                furnCheck.setText("" + jsonObject.getString("name"));

                ItemInfo itemInfo = new ItemInfo();
                itemInfo.title = "" + jsonObject.getString("name");
                itemInfo.label = "" + jsonObject.getString("postkey");
                itemInfo.count = Integer.parseInt(jsonObject.getString("id"));

                // Restores from the stored "furniture" value in edit mode. Otherwise the item
                // starts unchecked.
                if (preferences.getString2(getActivity(), "rentt_modes").equals("editt")) {
                    itemInfo.visible = isFurniture(jsonObject.getString("id"));
                    furnCheck.setChecked(isFurniture(jsonObject.getString("id")));

                } else {

                    itemInfo.visible = false;

                }
                furnitureItems.add(itemInfo);
                furnCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        CalendarUtils.hideKeyboard(getActivity(), compoundButton);
                        // Keeps furnitureItems in step with the box, using the index held in the
                        // tag.
                        furnitureItems.get(Integer.parseInt(furnCheck.getTag().toString())).visible = isChecked;
                    }
                });

                furnishCheckLay.addView(furnCheck);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether the id appears in the comma-separated "available_for" value of the first
     * stored post. The match is exact string equality, so " 3" does not match "3".
     * Post_Activity.detailItems must hold at least one entry.
     */
    public boolean isAvailableFor(String keyValue) {
        // The stored value is split on a literal comma (the regex "\\,"). For example, "3,7" gives
        // ["3","7"], so "7" matches and "37" does not.
        String[] available = StringUtils.splitMapValue(Post_Activity.detailItems.get(0), "available_for", "\\,");

        for (int k = 0; k < available.length; k++) {
            if (available[k].equals("" + keyValue)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same lookup as isAvailableFor, against the stored "expectations" key. It needs at least one
     * entry in Post_Activity.detailItems and matches on exact equality of each comma-split piece.
     */
    public boolean isExpectation(String keyValue) {
        String[] available = StringUtils.splitMapValue(Post_Activity.detailItems.get(0), "expectations", "\\,");

        for (int i = 0; i < available.length; i++) {
            if (available[i].equals("" + keyValue)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same lookup against the stored "furniture" key, with the same precondition on
     * Post_Activity.detailItems.
     */
    public boolean isFurniture(String keyValue) {
        String[] available = StringUtils.splitMapValue(Post_Activity.detailItems.get(0), "furniture", "\\,");

        for (int l = 0; l < available.length; l++) {
            if (available[l].equals("" + keyValue)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 1 only when the stored "user_type" is exactly "rental", and 2 for any other value.
     * Code 1 makes the available-for list and the member count required. Code 2 hides the
     * available-for and expectation sections for type "1" posts and makes both areas required when
     * shown.
     */
    public int getUserTypeCode() {
        int userTypeCode = 1;
        if (preferences.getString2(getActivity(), "user_type").equals("rental")) {
            userTypeCode = 1;
        } else {
            userTypeCode = 2;
        }
        return userTypeCode;
    }

    /**
     * Parses an area as a float and returns 0 when the text is not a number. For example, "12.5"
     * gives 12.5 and "abc" gives 0, so malformed input is treated the same as zero by the callers.
     */
    private static float parseAreaOrZero(String text) {
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Work happens in this order: inflate and bind views, choose section visibility, attach
     * listeners, restore edit-mode values, wire the two buttons, then build the dynamic lists.
     * Restoring after the listeners are attached lets the apartment and food listeners show their
     * dependent fields for restored values. Building the dynamic lists last means preferences is
     * already set when the load methods read it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.basic_details2, container, false);

        // Must be assigned before getUserTypeCode and the load methods run, because all of them
        // read from it.
        preferences = new PreferenceStore();
        availCheckLay = view.findViewById(R.id.avail_check_lay);
        expectCheckLay = view.findViewById(R.id.expect_check_lay);
        furnishCheckLay = view.findViewById(R.id.furnish_check_lay);
        personCountSpinner = view.findViewById(R.id.person_count_spinner);
        bedroomSpinner = view.findViewById(R.id.bedroom_spinner);
        bathroomSpinner = view.findViewById(R.id.bathroom_spinner);
        northCheck = view.findViewById(R.id.chk_n);
        northSouthCheck = view.findViewById(R.id.chk_ns);
        eastCheck = view.findViewById(R.id.chk_e);
        southEastCheck = view.findViewById(R.id.chk_se);
        southCheck = view.findViewById(R.id.chk_s);
        southWestCheck = view.findViewById(R.id.chk_sw);
        westCheck = view.findViewById(R.id.chk_w);
        northWestCheck = view.findViewById(R.id.chk_nw);
        hutCheck = view.findViewById(R.id.chk_hut);
        cardCheck = view.findViewById(R.id.chk_card);
        kankiritCheck = view.findViewById(R.id.chk_kankirit);
        apartmentCheck = view.findViewById(R.id.chk_apartment);
        otherCheck = view.findViewById(R.id.chk_other);
        floorEdit = view.findViewById(R.id.floor_edit);
        buildUpAreaEdit = view.findViewById(R.id.build_up_area_edit);
        totalAreaEdit = view.findViewById(R.id.total_area_edit);
        floorEditLay = view.findViewById(R.id.floor_edit_lay);
        bathType1Check = view.findViewById(R.id.bath_type_1);
        bathType2Check = view.findViewById(R.id.bath_type_2);
        kitchenType1Check = view.findViewById(R.id.kitchen_type1);
        kitchenType2Check = view.findViewById(R.id.kitchen_type2);
        hallType1Check = view.findViewById(R.id.hall_type1);
        hallType2Check = view.findViewById(R.id.hall_type2);
        toiletType1Check = view.findViewById(R.id.toilet_type1);
        toiletType2Check = view.findViewById(R.id.toilet_type2);
        food1Radio = view.findViewById(R.id.food1);
        food2Radio = view.findViewById(R.id.food2);
        poojaRoomCheck = view.findViewById(R.id.pooja_room);
        studyRoomCheck = view.findViewById(R.id.study_room);
        serventRoomCheck = view.findViewById(R.id.servent_room);
        additionalRoomCheck = view.findViewById(R.id.additional_room);
        foodType1Check = view.findViewById(R.id.food_type1);
        foodType2Check = view.findViewById(R.id.food_type2);

        buildUpAreaLay = view.findViewById(R.id.build_up_area_lay);
        totalAreaLay = view.findViewById(R.id.total_area_lay);

        buildUpAreaTxt = view.findViewById(R.id.build_up_area_txt);
        totalAreaTxt = view.findViewById(R.id.total_area_txt);

        CardView basic_card = (CardView) view.findViewById(R.id.but_card);
        CardView basic_card1 = (CardView) view.findViewById(R.id.but_card1);
        Button button1 = (Button) view.findViewById(R.id.submit);
        Button button2 = (Button) view.findViewById(R.id.submit1);

        availLay = view.findViewById(R.id.avail_lay);
        personsLay = view.findViewById(R.id.persons_lay);
        directionLay = view.findViewById(R.id.direction_lay);
        expectLay = view.findViewById(R.id.expect_lay);
        roomLay = view.findViewById(R.id.room_lay);
        extraRoomLay = view.findViewById(R.id.extra_room_lay);
        foodLay = view.findViewById(R.id.food_lay);
        foodTypeLay = view.findViewById(R.id.food_type_lay);

        // Only the rent type "2" branch changes this label.
        TextView typeTxt = view.findViewById(R.id.type_txt);

        // User type 2 gets the labels with a trailing "*". For that user type, the submit handler
        // requires both area fields whenever buildUpAreaLay is visible.
        if (getUserTypeCode() == 1) {
            buildUpAreaTxt.setText("கட்டடப் பரப்பு(Sqft)");
            totalAreaTxt.setText("\u0bae\u0bc6\u0bbe\u0ba4\u0bcd\u0ba4 \u0baa\u0bb0\u0baa\u0bcd\u0baa\u0bb3\u0bb5\u0bc1(Sqft)");
        } else {
            buildUpAreaTxt.setText("கட்டடப் பரப்பு(Sqft)*");
            totalAreaTxt.setText("\u0bae\u0bc6\u0bbe\u0ba4\u0bcd\u0ba4 \u0baa\u0bb0\u0baa\u0bcd\u0baa\u0bb3\u0bb5\u0bc1(Sqft)*");
        }

        // Rent type "1" shows persons, rooms, extra rooms, both areas and direction, and shows
        // available-for and expectations only for user type 1. Any layout a branch does not set
        // keeps its state from the layout file.
        if (preferences.getString2(getActivity(), "rentt_types").equals("1")) {
            if (getUserTypeCode() == 1) {
                availLay.setVisibility(View.VISIBLE);
                expectLay.setVisibility(View.VISIBLE);
            } else {
                availLay.setVisibility(View.GONE);
                expectLay.setVisibility(View.GONE);
            }
            personsLay.setVisibility(View.VISIBLE);
            roomLay.setVisibility(View.VISIBLE);
            extraRoomLay.setVisibility(View.VISIBLE);
            buildUpAreaLay.setVisibility(View.VISIBLE);
            totalAreaLay.setVisibility(View.VISIBLE);
            directionLay.setVisibility(View.VISIBLE);
            foodLay.setVisibility(View.GONE);
        } else if (preferences.getString2(getActivity(), "rentt_types").equals("4")) {
            personsLay.setVisibility(View.GONE);
            expectLay.setVisibility(View.GONE);
            directionLay.setVisibility(View.GONE);
            roomLay.setVisibility(View.VISIBLE);
            foodLay.setVisibility(View.VISIBLE);
            roomLay.setVisibility(View.VISIBLE);
            buildUpAreaLay.setVisibility(View.VISIBLE);
            totalAreaLay.setVisibility(View.VISIBLE);
            bathType2Check.setText("\u0baa\u0bca\u0ba4\u0bc1 \u0b95\u0bc1\u0bb3\u0bbf\u0baf\u0bb2\u0bb1\u0bc8");
        } else if (preferences.getString2(getActivity(), "rentt_types").equals("2")) {
            if (getUserTypeCode() == 1) {
                availLay.setVisibility(View.VISIBLE);
            } else {
                availLay.setVisibility(View.GONE);
            }
            personsLay.setVisibility(View.GONE);
            expectLay.setVisibility(View.GONE);
            directionLay.setVisibility(View.VISIBLE);
            foodLay.setVisibility(View.GONE);
            roomLay.setVisibility(View.GONE);
            buildUpAreaLay.setVisibility(View.VISIBLE);
            totalAreaLay.setVisibility(View.VISIBLE);
            typeTxt.setText("கடையின் வகை*");
        } else {
            personsLay.setVisibility(View.GONE);
            expectLay.setVisibility(View.GONE);
            foodLay.setVisibility(View.GONE);
            roomLay.setVisibility(View.GONE);
            extraRoomLay.setVisibility(View.GONE);
            buildUpAreaLay.setVisibility(View.GONE);
            totalAreaLay.setVisibility(View.GONE);
            directionLay.setVisibility(View.GONE);
        }

        button1.setText("முன் பகுதி");
        button2.setText("அடுத்து");

        // The roof type boxes behave as a single choice
        hutCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), compoundButton);
                if (isChecked) {
                    hutCheck.setChecked(true);
                    cardCheck.setChecked(false);
                    kankiritCheck.setChecked(false);
                    apartmentCheck.setChecked(false);
                    otherCheck.setChecked(false);
                }
            }
        });
        cardCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), compoundButton);
                if (isChecked) {
                    hutCheck.setChecked(false);
                    cardCheck.setChecked(true);
                    kankiritCheck.setChecked(false);
                    apartmentCheck.setChecked(false);
                    otherCheck.setChecked(false);
                }
            }
        });
        kankiritCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), compoundButton);
                if (isChecked) {
                    hutCheck.setChecked(false);
                    cardCheck.setChecked(false);
                    kankiritCheck.setChecked(true);
                    apartmentCheck.setChecked(false);
                    otherCheck.setChecked(false);
                }
            }
        });
        // Unlike the other roof boxes, this one also controls the floor field. It is shown when
        // the box is checked, and cleared and hidden when the box is unchecked by the user or by
        // another roof box. The floor number therefore never survives a switch to another roof
        // type.
        apartmentCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), compoundButton);
                if (isChecked) {
                    hutCheck.setChecked(false);
                    cardCheck.setChecked(false);
                    kankiritCheck.setChecked(false);
                    apartmentCheck.setChecked(true);
                    otherCheck.setChecked(false);
                    floorEditLay.setVisibility(View.VISIBLE);
                } else {
                    floorEdit.setText("");
                    floorEditLay.setVisibility(View.GONE);
                }
            }
        });
        otherCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), compoundButton);
                if (isChecked) {
                    hutCheck.setChecked(false);
                    cardCheck.setChecked(false);
                    kankiritCheck.setChecked(false);
                    apartmentCheck.setChecked(false);
                    otherCheck.setChecked(true);
                }
            }
        });

        // When kitchen type 1 is checked, type 2 is unchecked. Unchecking a box directly leaves
        // the pair empty, which submits an empty kitchen value.
        kitchenType1Check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), compoundButton);
                if (isChecked) {
                    kitchenType1Check.setChecked(true);
                    kitchenType2Check.setChecked(false);
                }
            }
        });
        // Mirror of the kitchen type 1 listener.
        kitchenType2Check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), compoundButton);
                if (isChecked) {
                    kitchenType1Check.setChecked(false);
                    kitchenType2Check.setChecked(true);
                }
            }
        });
        // Same pairing for the hall buttons. An empty pair submits an empty hall value.
        hallType1Check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), compoundButton);
                if (isChecked) {
                    hallType1Check.setChecked(true);
                    hallType2Check.setChecked(false);
                }
            }
        });
        // Mirror of the hall type 1 listener.
        hallType2Check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), compoundButton);
                if (isChecked) {
                    hallType1Check.setChecked(false);
                    hallType2Check.setChecked(true);
                }
            }
        });

        // The food type section starts hidden and is shown only while food option 1 is checked.
        // Its boxes are cleared whenever either food option is chosen, so edit-mode restore sets
        // the food option first and the food types after it.
        foodTypeLay.setVisibility(View.GONE);
        food1Radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), compoundButton);
                if (isChecked) {
                    food1Radio.setChecked(true);
                    food2Radio.setChecked(false);
                    foodType1Check.setChecked(false);
                    foodType2Check.setChecked(false);
                    foodTypeLay.setVisibility(View.VISIBLE);
                }
            }
        });
        // Choosing food option 2 clears and hides the food types. Food types then submit as an
        // empty string unless re-checked.
        food2Radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), compoundButton);
                if (isChecked) {
                    food1Radio.setChecked(false);
                    food2Radio.setChecked(true);
                    foodType1Check.setChecked(false);
                    foodType2Check.setChecked(false);
                    foodTypeLay.setVisibility(View.GONE);
                }
            }
        });

        // The food type boxes, and the bath, toilet, extra-room and facing boxes below, only hide
        // the keyboard on change. Their state is read directly from the widgets at submit time.
        foodType1Check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), compoundButton);
            }
        });
        foodType2Check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), compoundButton);
            }
        });

        bathType1Check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), compoundButton);
            }
        });
        bathType2Check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), compoundButton);
            }
        });
        toiletType1Check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), compoundButton);
            }
        });
        toiletType2Check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), compoundButton);
            }
        });

        poojaRoomCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), compoundButton);
            }
        });
        studyRoomCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), compoundButton);
            }
        });
        serventRoomCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), compoundButton);
            }
        });
        additionalRoomCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), compoundButton);
            }
        });

        // Facing boxes are independent of each other. Validation only requires at least one of
        // them when the direction section is visible.
        northCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), compoundButton);
            }
        });

        northSouthCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), compoundButton);
            }
        });

        eastCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), compoundButton);
            }
        });

        southEastCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), compoundButton);
            }
        });

        southCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), compoundButton);
            }
        });

        southWestCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), compoundButton);
            }
        });

        westCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), compoundButton);
            }
        });

        northWestCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CalendarUtils.hideKeyboard(getActivity(), compoundButton);
            }
        });


        // Edit mode restores every static widget from Post_Activity.detailItems.get(0), so at
        // least one stored post must exist. Listeners are already attached, so each setChecked
        // that changes a state runs its listener.
        if (preferences.getString2(getActivity(), "rentt_modes").equals("editt")) {

            // Picks the first entry of R.array.rent_counts whose text equals the stored
            // maximum_members. If none matches, the spinner keeps its default selection.
            String[] array1 = getResources().getStringArray(R.array.rent_counts);
            for (int j = 0; j < array1.length; j++) {
                if (array1[j].equals(StringUtils.newBuilderFrom("").append(Post_Activity.detailItems.get(0).get("maximum_members").toString()).toString())) {
                    personCountSpinner.setSelection(j);
                    break;
                }
            }

            // Same text match for the stored bedroom count against the shared rent_counts array.
            String[] array2 = getResources().getStringArray(R.array.rent_counts);
            for (int i = 0; i < array2.length; i++) {
                if (array2[i].equals(StringUtils.newBuilderFrom("").append(Post_Activity.detailItems.get(0).get("bedroom").toString()).toString())) {
                    bedroomSpinner.setSelection(i);
                    break;
                }
            }

            // Same text match for the stored bathroom count.
            String[] array3 = getResources().getStringArray(R.array.rent_counts);
            for (int k = 0; k < array3.length; k++) {
                if (array3[k].equals(StringUtils.newBuilderFrom("").append(Post_Activity.detailItems.get(0).get("bathroom").toString()).toString())) {
                    bathroomSpinner.setSelection(k);
                    break;
                }
            }

            // The stored bath types are comma-separated codes, for example "1,2", which checks
            // both boxes. Unknown codes are ignored, and both boxes are cleared first so only
            // stored codes remain checked.
            String[] bathRoomType = StringUtils.splitMapValue(Post_Activity.detailItems.get(0), "bathroom_type", "\\,");

            bathType1Check.setChecked(false);
            bathType2Check.setChecked(false);

            for (int l = 0; l < bathRoomType.length; l++) {
                if (bathRoomType[l].equals("1")) {
                    bathType1Check.setChecked(true);
                } else if (bathRoomType[l].equals("2")) {
                    bathType2Check.setChecked(true);
                }
            }

            // Stored kitchen "1" or "2" selects the matching button. Any other value leaves both
            // unchecked, which submits an empty kitchen value again.
            if (StringUtils.mapValueEquals(Post_Activity.detailItems.get(0), "kitchen", "1")) {
                kitchenType1Check.setChecked(true);
                kitchenType2Check.setChecked(false);
            } else if (StringUtils.mapValueEquals(Post_Activity.detailItems.get(0), "kitchen", "2")) {
                kitchenType1Check.setChecked(false);
                kitchenType2Check.setChecked(true);
            } else {
                kitchenType1Check.setChecked(false);
                kitchenType2Check.setChecked(false);
            }

            // Same three-way restore for the hall pair.
            if (StringUtils.mapValueEquals(Post_Activity.detailItems.get(0), "hall", "1")) {
                hallType1Check.setChecked(true);
                hallType2Check.setChecked(false);
            } else if (StringUtils.mapValueEquals(Post_Activity.detailItems.get(0), "hall", "2")) {
                hallType1Check.setChecked(false);
                hallType2Check.setChecked(true);
            } else {
                hallType1Check.setChecked(false);
                hallType2Check.setChecked(false);
            }


            // Toilet types are restored like bath types, from a comma-separated list of "1" and
            // "2".
            String[] toiletType = StringUtils.splitMapValue(Post_Activity.detailItems.get(0), "toilet_type", "\\,");

            toiletType1Check.setChecked(false);
            toiletType2Check.setChecked(false);

            for (int m = 0; m < toiletType.length; m++) {
                if (toiletType[m].equals("1")) {
                    toiletType1Check.setChecked(true);
                } else if (toiletType[m].equals("2")) {
                    toiletType2Check.setChecked(true);
                }
            }


            // Each extra room is checked only when its stored value is exactly "1". The "2"
            // written for unchecked boxes on submit reads back as unchecked.
            if (StringUtils.mapValueEquals(Post_Activity.detailItems.get(0), "pooja_room", "1")) {
                poojaRoomCheck.setChecked(true);
            } else {
                poojaRoomCheck.setChecked(false);
            }

            if (StringUtils.mapValueEquals(Post_Activity.detailItems.get(0), "study_room", "1")) {
                studyRoomCheck.setChecked(true);
            } else {
                studyRoomCheck.setChecked(false);
            }

            if (StringUtils.mapValueEquals(Post_Activity.detailItems.get(0), "servent_room", "1")) {
                serventRoomCheck.setChecked(true);
            } else {
                serventRoomCheck.setChecked(false);
            }

            if (StringUtils.mapValueEquals(Post_Activity.detailItems.get(0), "additional_room", "1")) {
                additionalRoomCheck.setChecked(true);
            } else {
                additionalRoomCheck.setChecked(false);
            }


            // Facing codes are comma-separated, for example "1,6", which checks north and
            // southEast.
            String[] facingArray = StringUtils.splitMapValue(Post_Activity.detailItems.get(0), "facing", "\\,");


            // All eight boxes are cleared first, so only the codes in the stored list end up
            // checked.
            northCheck.setChecked(false);
            northSouthCheck.setChecked(false);
            eastCheck.setChecked(false);
            southEastCheck.setChecked(false);
            southCheck.setChecked(false);
            southWestCheck.setChecked(false);
            westCheck.setChecked(false);
            northWestCheck.setChecked(false);

            for (int n = 0; n < facingArray.length; n++) {
                if (facingArray[n].equals("1")) {
                    northCheck.setChecked(true);
                } else if (facingArray[n].equals("2")) {
                    eastCheck.setChecked(true);
                } else if (facingArray[n].equals("3")) {
                    southCheck.setChecked(true);
                } else if (facingArray[n].equals("4")) {
                    westCheck.setChecked(true);
                } else if (facingArray[n].equals("5")) {
                    northSouthCheck.setChecked(true);
                } else if (facingArray[n].equals("6")) {
                    southEastCheck.setChecked(true);
                } else if (facingArray[n].equals("7")) {
                    southWestCheck.setChecked(true);
                } else if (facingArray[n].equals("8")) {
                    northWestCheck.setChecked(true);
                }
            }


            // Clearing the roof boxes runs the apartment listener's unchecked branch if it was
            // checked, which empties floorEdit. This is why the floor value is restored after the
            // roof type.
            hutCheck.setChecked(false);
            cardCheck.setChecked(false);
            kankiritCheck.setChecked(false);
            apartmentCheck.setChecked(false);
            otherCheck.setChecked(false);

            // Setting the stored roof box to true runs its listener. For code "4" this reveals the
            // floor field that the restore below fills.
            if (StringUtils.mapValueEquals(Post_Activity.detailItems.get(0), "roof_type", "1")) {
                hutCheck.setChecked(true);
            } else if (StringUtils.mapValueEquals(Post_Activity.detailItems.get(0), "roof_type", "2")) {
                cardCheck.setChecked(true);
            } else if (StringUtils.mapValueEquals(Post_Activity.detailItems.get(0), "roof_type", "3")) {
                kankiritCheck.setChecked(true);
            } else if (StringUtils.mapValueEquals(Post_Activity.detailItems.get(0), "roof_type", "4")) {
                apartmentCheck.setChecked(true);
            } else if (StringUtils.mapValueEquals(Post_Activity.detailItems.get(0), "roof_type", "5")) {
                otherCheck.setChecked(true);
            }

            // A stored floor of "0" shows an empty field rather than "0". Any other value,
            // including an empty one, is handed to setEditTextFromMap. For example, "3" shows 3.
            if (StringUtils.mapValueLength(Post_Activity.detailItems.get(0), "which_floor") != 0) {
                if (StringUtils.mapValueEquals(Post_Activity.detailItems.get(0), "which_floor", "0")) {
                    floorEdit.setText("");
                } else {
                    StringBuilder builder = StringUtils.newBuilderFrom("");
                    StringUtils.setEditTextFromMap(Post_Activity.detailItems.get(0), "which_floor", builder, floorEdit);
                }
            } else {
                StringBuilder builder = StringUtils.newBuilderFrom("");
                StringUtils.setEditTextFromMap(Post_Activity.detailItems.get(0), "which_floor", builder, floorEdit);
            }

            // The build-up area follows the same rule: a stored "0" leaves the field empty,
            // anything else goes through setEditTextFromMap.
            if (StringUtils.mapValueLength(Post_Activity.detailItems.get(0), "barea") != 0) {
                if (StringUtils.mapValueEquals(Post_Activity.detailItems.get(0), "barea", "0")) {
                    buildUpAreaEdit.setText("");
                } else {
                    StringBuilder builder = StringUtils.newBuilderFrom("");
                    StringUtils.setEditTextFromMap(Post_Activity.detailItems.get(0), "barea", builder, buildUpAreaEdit);
                }
            } else {
                StringBuilder builder = StringUtils.newBuilderFrom("");
                StringUtils.setEditTextFromMap(Post_Activity.detailItems.get(0), "barea", builder, buildUpAreaEdit);
            }

            // The total area follows the same rule as the build-up area.
            if (StringUtils.mapValueLength(Post_Activity.detailItems.get(0), "tarea") != 0) {
                if (StringUtils.mapValueEquals(Post_Activity.detailItems.get(0), "tarea", "0")) {
                    totalAreaEdit.setText("");
                } else {
                    StringBuilder builder = StringUtils.newBuilderFrom("");
                    StringUtils.setEditTextFromMap(Post_Activity.detailItems.get(0), "tarea", builder, totalAreaEdit);
                }
            } else {
                StringBuilder builder = StringUtils.newBuilderFrom("");
                StringUtils.setEditTextFromMap(Post_Activity.detailItems.get(0), "tarea", builder, totalAreaEdit);
            }


            // Both food options are cleared before restoring, so a stored value other than "1" or
            // "2" leaves neither checked.
            food1Radio.setChecked(false);
            food2Radio.setChecked(false);

            // Checking option 1 runs its listener, which shows the food type section and clears
            // both food type boxes. Food types must therefore be restored after this point.
            if (StringUtils.mapValueEquals(Post_Activity.detailItems.get(0), "food", "1")) {
                food1Radio.setChecked(true);
            } if (StringUtils.mapValueEquals(Post_Activity.detailItems.get(0), "food", "2")) {
                food2Radio.setChecked(true);
            }

            // Food types are restored last for the reason above. They use the same comma-separated
            // "1"/"2" form as bath and toilet types.
            String[] foodTypeArray = StringUtils.splitMapValue(Post_Activity.detailItems.get(0), "food_type", "\\,");

            foodType1Check.setChecked(false);
            foodType2Check.setChecked(false);

            for (int o = 0; o < foodTypeArray.length; o++) {
                if (foodTypeArray[o].equals("1")) {
                    foodType1Check.setChecked(true);
                } else if (foodTypeArray[o].equals("2")) {
                    foodType2Check.setChecked(true);
                }
            }


        }


        // Goes back to page 0 without validating or writing anything.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main_add_rent.viewPager.setCurrentItem(0);
            }
        });

        // Builds the three comma lists, checks the network, runs the validations in a fixed order
        // with an early return and a toast on the first failure, and only then rewrites the shared
        // lists and advances. A rejected submit leaves Main_add_rent's lists as they were.
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Joins the counts of checked furniture items in list order, adding a comma before
                // every value after the first. For example, checked ids 4 and 9 give "4,9", and
                // none checked gives "".
                String furnish_items = "";
                for (int g = 0; g < furnitureItems.size(); g++) {
                    System.out.println(furnitureItems.size() + " furnish_item " + furnitureItems.get(g).visible);
                    if (furnitureItems.get(g).visible) {
                        furnish_items = (furnish_items.length() > 0 ? StringUtils.newBuilderTwoStrings(furnish_items, ",") : StringUtils.newBuilderFrom("")).append(furnitureItems.get(g).count).toString();
                    }
                }

                // Same join for available-for items. This string must be non-empty for user type
                // 1.
                String availItems = "";
                for (int i = 0; i < availableItems.size(); i++) {
                    if (availableItems.get(i).visible) {
                        availItems = (availItems.length() > 0 ? StringUtils.newBuilderTwoStrings(availItems, ",") : StringUtils.newBuilderFrom("")).append(availableItems.get(i).count).toString();
                    }
                }

                // Same join for expectations. It is empty whenever the expectation list was not
                // built.
                String expectationItemsString = "";
                for (int j = 0; j < expectationItems.size(); j++) {
                    if (expectationItems.get(j).visible) {
                        expectationItemsString = (expectationItemsString.length() > 0 ? StringUtils.newBuilderTwoStrings(expectationItemsString, ",") : StringUtils.newBuilderFrom("")).append(expectationItems.get(j).count).toString();
                    }
                }

                // Without a network connection nothing is validated or written, and only the toast
                // is shown.
                if (!CalendarUtils.isNetworkConnected(getActivity())) {
                    CalendarUtils.showCenteredToast(getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
                } else {
                    // User type 1 must tick at least one available-for item, whatever the rent
                    // type.
                    if (getUserTypeCode() == 1 && availItems.trim().length() == 0) {

                        CalendarUtils.showCenteredToast(getActivity(), "யாருக்கு தேர்வு செய்க");

                    } else {

                        // For rent type "1", a spinner whose selected text is "0" is rejected. The
                        // member count is checked only for user type 1, while bedroom and bathroom
                        // are checked for every user type.
                        if (preferences.getString2(getActivity(), "rentt_types").equals("1")) {
                            if (getUserTypeCode() == 1 && personCountSpinner.getSelectedItem().toString().equals("0")) {
                                CalendarUtils.showCenteredToast(getActivity(), "உறுப்பினர்களின் எண்ணிக்கையை தேர்வு செய்யவும்");
                                return;
                            } else if (bedroomSpinner.getSelectedItem().toString().equals("0")) {
                                CalendarUtils.showCenteredToast(getActivity(), "படுக்கை அறையின் எண்ணிக்கையை தேர்வு செய்யவும்");
                                return;
                            } else if (bathroomSpinner.getSelectedItem().toString().equals("0")) {
                                CalendarUtils.showCenteredToast(getActivity(), "குளியல் அறையின் எண்ணிக்கையை தேர்வு செய்யவும்");
                                return;
                            }
                        }

                        // Rent type "4" requires nonzero bedroom and bathroom counts but not a
                        // member count.
                        if (preferences.getString2(getActivity(), "rentt_types").equals("4")) {
                            if (bedroomSpinner.getSelectedItem().toString().equals("0")) {

                                CalendarUtils.showCenteredToast(getActivity(), "படுக்கை அறையின் எண்ணிக்கையை தேர்வு செய்யவும்");
                                return;
                            } else if (bathroomSpinner.getSelectedItem().toString().equals("0")) {
                                CalendarUtils.showCenteredToast(getActivity(), "குளியல் அறையின் எண்ணிக்கையை தேர்வு செய்யவும்");
                                return;
                            }
                        }

                        // At least one facing box is required when the direction section is shown,
                        // except for rent type "4".
                        if (!preferences.getString2(getActivity(), "rentt_types").equals("4") && directionLay.getVisibility() == View.VISIBLE) {

                            if (!northCheck.isChecked() && !northSouthCheck.isChecked() && !eastCheck.isChecked() && !southEastCheck.isChecked() && !southCheck.isChecked() && !southWestCheck.isChecked() && !westCheck.isChecked() && !northWestCheck.isChecked()) {
                                CalendarUtils.showCenteredToast(getActivity(), "திசையை தேர்வு செய்யவும்");
                                return;

                            }
                        }

                        // A roof/type choice is required for every rent type. Only the toast text
                        // differs for rent type "2".
                        if (!hutCheck.isChecked() && !cardCheck.isChecked() && !kankiritCheck.isChecked() && !apartmentCheck.isChecked() && !otherCheck.isChecked()) {
                            if (preferences.getString2(getActivity(), "rentt_types").equals("2")) {
                                CalendarUtils.showCenteredToast(getActivity(), "கடையின் வகையை தேர்வு செய்யவும்");
                            } else {
                                CalendarUtils.showCenteredToast(getActivity(), "வீட்டின் வகையை தேர்வு செய்யவும்");
                            }
                            return;
                        } else {
                            // For user type 2 both areas, when shown, are required and must be nonzero. Text
                            // with a dot is read as a float, so "0.0" is rejected. Otherwise it is
                            // read as an int, so "0" is rejected.
                            if (getUserTypeCode() == 2 && buildUpAreaLay.getVisibility() == View.VISIBLE) {
                                if (StringUtils.trimmedLength(buildUpAreaEdit) == 0) {
                                    CalendarUtils.showCenteredToast(getActivity(), "கட்டடப் பரப்பளவை உள்ளிடவும்");
                                    return;
                                } else {
                                    if (buildUpAreaEdit.getText().toString().contains(".")) {
                                        if (parseAreaOrZero(buildUpAreaEdit.getText().toString()) == 0) {
                                            CalendarUtils.showCenteredToast(getActivity(), "சரியான கட்டடப் பரப்பளவை உள்ளிடவும்");
                                            return;
                                        }
                                    } else {
                                        if (StringUtils.parseEditTextInt(buildUpAreaEdit) == 0) {
                                            CalendarUtils.showCenteredToast(getActivity(), "சரியான கட்டடப் பரப்பளவை உள்ளிடவும்");
                                            return;
                                        }
                                    }
                                    if (StringUtils.trimmedLength(totalAreaEdit) == 0) {
                                        CalendarUtils.showCenteredToast(getActivity(), "மொத்த பரப்பளவை உள்ளிடவும்");
                                        return;
                                    } else {
                                        if (totalAreaEdit.getText().toString().contains(".")) {
                                            if (parseAreaOrZero(totalAreaEdit.getText().toString()) == 0) {
                                                CalendarUtils.showCenteredToast(getActivity(), "சரியான மொத்த பரப்பளவை உள்ளிடவும்");
                                                return;
                                            }
                                        } else {
                                            if (StringUtils.parseEditTextInt(totalAreaEdit) == 0) {
                                                CalendarUtils.showCenteredToast(getActivity(), "சரியான  பரப்பளவை உள்ளிடவும்");
                                                return;
                                            }
                                        }
                                    }
                                }
                            }

                            // When both areas are filled, the build-up area may not exceed the
                            // total. For example, 1200 against 1000 is rejected, and equal values
                            // pass. Text that fails to parse counts as 0, so it passes this
                            // comparison.
                            if (StringUtils.trimmedLength(buildUpAreaEdit) != 0 && StringUtils.trimmedLength(totalAreaEdit) != 0) {
                                // Areas may hold decimals, so they are compared as floats
                                if (parseAreaOrZero(buildUpAreaEdit.getText().toString().trim()) > parseAreaOrZero(totalAreaEdit.getText().toString().trim())) {
                                    CalendarUtils.showCenteredToast(getActivity(), "\u0b95\u0b9f\u0bcd\u0b9f\u0b9f\u0baa\u0bcd \u0baa\u0bb0\u0baa\u0bcd\u0baa\u0bc1(Sqft) \u0bae\u0bc6\u0bbe\u0ba4\u0bcd\u0ba4 \u0baa\u0bb0\u0baa\u0bcd\u0baa\u0bb3\u0bb5\u0bc1(Sqft)-\u0baf\u0bc8  \u0bb5\u0bbf\u0b9f \u0b95\u0bc1\u0bb1\u0bc8\u0bb5\u0bbe\u0b95 \u0b87\u0bb0\u0bc1\u0b95\u0bcd\u0b95 \u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd");
                                    return;
                                }
                            }

                            // With apartment chosen, the floor must be present and must not parse
                            // to 0 through parseEditTextInt.
                            if (apartmentCheck.isChecked()) {
                                if (StringUtils.trimmedLength(floorEdit) == 0) {
                                    CalendarUtils.showCenteredToast(getActivity(), "மாடி எண் - ஐ உள்ளிடவும்");
                                    return;
                                } else if (StringUtils.parseEditTextInt(floorEdit) == 0) {
                                    CalendarUtils.showCenteredToast(getActivity(), "சரியான மாடி எண் - ஐ உள்ளிடவும்");
                                    return;
                                }
                            }

                            // Both lists are cleared only after every check has passed. From here
                            // each key added to thirdList is followed by its value in fourthList,
                            // so index i of one names the value at index i of the other.
                            Main_add_rent.thirdList.clear();
                            Main_add_rent.fourthList.clear();


                            // The joined available-for ids, for example "4,9", or "" when none are
                            // checked.
                            Main_add_rent.thirdList.add("property[available_for]");
                            Main_add_rent.fourthList.add("" + availItems);


                            // The joined furniture ids, stored under the key "furniture".
                            Main_add_rent.thirdList.add("furniture");
                            Main_add_rent.fourthList.add("" + furnish_items);


                            // The spinner's displayed text is sent as the member count.
                            Main_add_rent.thirdList.add("property[maximum_members]");
                            Main_add_rent.fourthList.add(StringUtils.newBuilderFrom("").append(personCountSpinner.getSelectedItem().toString()).toString());


                            Main_add_rent.thirdList.add("property[expectations]");
                            Main_add_rent.fourthList.add("" + expectationItemsString);


                            Main_add_rent.thirdList.add("property[bedroom]");
                            Main_add_rent.fourthList.add(StringUtils.newBuilderFrom("").append(bedroomSpinner.getSelectedItem().toString()).toString());

                            Main_add_rent.thirdList.add("property[bathroom]");
                            Main_add_rent.fourthList.add(StringUtils.newBuilderFrom("").append(bathroomSpinner.getSelectedItem().toString()).toString());


                            // Builds "1", "2", "1,2" or "" from the two bath type boxes. Type 1
                            // always comes first.
                            String s = "";

                            if (bathType1Check.isChecked()) {
                                s = "1";
                            }


                            if (bathType2Check.isChecked()) {
                                s = s.length() == 0 ? "2" : StringUtils.concatTwoStrings(s, ",2");
                            }
                            Main_add_rent.thirdList.add("property[bathroom_type]");
                            Main_add_rent.fourthList.add("" + s);


                            // The kitchen key is always added, with "1", "2" or "", so the key
                            // list has the same length whatever is chosen.
                            if (kitchenType1Check.isChecked()) {
                                Main_add_rent.thirdList.add("property[kitchen]");
                                Main_add_rent.fourthList.add("1");
                            } else if (kitchenType2Check.isChecked()) {
                                Main_add_rent.thirdList.add("property[kitchen]");
                                Main_add_rent.fourthList.add("2");
                            } else {
                                Main_add_rent.thirdList.add("property[kitchen]");
                                Main_add_rent.fourthList.add("");
                            }

                            // The hall key is also always added, with "1", "2" or "".
                            if (hallType1Check.isChecked()) {
                                Main_add_rent.thirdList.add("property[hall]");
                                Main_add_rent.fourthList.add("1");
                            } else if (hallType2Check.isChecked()) {
                                Main_add_rent.thirdList.add("property[hall]");
                                Main_add_rent.fourthList.add("2");
                            } else {
                                Main_add_rent.thirdList.add("property[hall]");
                                Main_add_rent.fourthList.add("");
                            }

                            // s is reset before reuse, so toilet types start empty and get the
                            // same "1", "2", "1,2" or "" encoding as bath types.
                            s = "";
                            if (toiletType1Check.isChecked()) {
                                s = "1";
                            }

                            if (toiletType2Check.isChecked()) {
                                s = s.length() == 0 ? "2" : StringUtils.concatTwoStrings(s, ",2");
                            }
                            Main_add_rent.thirdList.add("property[toilet_type]");
                            Main_add_rent.fourthList.add("" + s);


                            // The extra-room keys always carry "1" when checked and "2" otherwise,
                            // never an empty value.
                            if (poojaRoomCheck.isChecked()) {
                                Main_add_rent.thirdList.add("property[pooja_room]");
                                Main_add_rent.fourthList.add("1");
                            } else {
                                Main_add_rent.thirdList.add("property[pooja_room]");
                                Main_add_rent.fourthList.add("2");
                            }
                            if (studyRoomCheck.isChecked()) {
                                Main_add_rent.thirdList.add("property[study_room]");
                                Main_add_rent.fourthList.add("1");
                            } else {
                                Main_add_rent.thirdList.add("property[study_room]");
                                Main_add_rent.fourthList.add("2");
                            }
                            if (serventRoomCheck.isChecked()) {
                                Main_add_rent.thirdList.add("property[servent_room]");
                                Main_add_rent.fourthList.add("1");
                            } else {
                                Main_add_rent.thirdList.add("property[servent_room]");
                                Main_add_rent.fourthList.add("2");
                            }
                            if (additionalRoomCheck.isChecked()) {
                                Main_add_rent.thirdList.add("property[additional_room]");
                                Main_add_rent.fourthList.add("1");
                            } else {
                                Main_add_rent.thirdList.add("property[additional_room]");
                                Main_add_rent.fourthList.add("2");
                            }

                            // Joins the checked facing codes in the fixed order 1, 5, 2, 6, 3, 7,
                            // 4, 8. For example, north and east give "1,2", and northSouth plus
                            // west give "5,4".
                            s = "";
                            if (northCheck.isChecked()) {
                                s = "1";
                            }

                            if (northSouthCheck.isChecked()) {
                                s = s.length() == 0 ? "5" : StringUtils.concatTwoStrings(s, ",5");
                            }

                            if (eastCheck.isChecked()) {
                                s = s.length() == 0 ? "2" : StringUtils.concatTwoStrings(s, ",2");
                            }

                            if (southEastCheck.isChecked()) {
                                s = s.length() == 0 ? "6" : StringUtils.concatTwoStrings(s, ",6");
                            }

                            if (southCheck.isChecked()) {
                                s = s.length() == 0 ? "3" : StringUtils.concatTwoStrings(s, ",3");
                            }

                            if (southWestCheck.isChecked()) {
                                s = s.length() == 0 ? "7" : StringUtils.concatTwoStrings(s, ",7");
                            }

                            if (westCheck.isChecked()) {
                                s = s.length() == 0 ? "4" : StringUtils.concatTwoStrings(s, ",4");
                            }

                            if (northWestCheck.isChecked()) {
                                s = s.length() == 0 ? "8" : StringUtils.concatTwoStrings(s, ",8");
                            }

                            // No facing box checked, which is possible only when the direction
                            // check was skipped, submits "0" instead of an empty string.
                            if (s.length() == 0) {
                                s = "0";
                            }

                            Main_add_rent.thirdList.add("property[facing]");
                            Main_add_rent.fourthList.add("" + s);

                            // The roof code follows the box order 1 to 5. The empty branch cannot
                            // be reached after the earlier check but keeps the key present.
                            if (hutCheck.isChecked()) {
                                Main_add_rent.thirdList.add("property[roof_type]");
                                Main_add_rent.fourthList.add("1");
                            } else if (cardCheck.isChecked()) {
                                Main_add_rent.thirdList.add("property[roof_type]");
                                Main_add_rent.fourthList.add("2");
                            } else if (kankiritCheck.isChecked()) {
                                Main_add_rent.thirdList.add("property[roof_type]");
                                Main_add_rent.fourthList.add("3");
                            } else if (apartmentCheck.isChecked()) {
                                Main_add_rent.thirdList.add("property[roof_type]");
                                Main_add_rent.fourthList.add("4");
                            } else if (otherCheck.isChecked()) {
                                Main_add_rent.thirdList.add("property[roof_type]");
                                Main_add_rent.fourthList.add("5");
                            } else {
                                Main_add_rent.thirdList.add("property[roof_type]");
                                Main_add_rent.fourthList.add("");
                            }

                            // The floor, total area and build-up area are sent as the raw field
                            // text. For each, the key is added to thirdList before the helper
                            // receives fourthList.
                            Main_add_rent.thirdList.add("property[which_floor]");
                            StringBuilder ds = StringUtils.newBuilderFrom("");
                            StringUtils.addEditTextToList(floorEdit, ds, Main_add_rent.fourthList);

                            Main_add_rent.thirdList.add("property[tarea]");
                            ds = StringUtils.newBuilderFrom("");
                            StringUtils.addEditTextToList(totalAreaEdit, ds, Main_add_rent.fourthList);

                            Main_add_rent.thirdList.add("property[barea]");
                            ds = StringUtils.newBuilderFrom("");
                            StringUtils.addEditTextToList(buildUpAreaEdit, ds, Main_add_rent.fourthList);

                            // The food option submits "1", "2" or "" when neither is checked.
                            if (food1Radio.isChecked()) {
                                Main_add_rent.thirdList.add("property[food]");
                                Main_add_rent.fourthList.add("1");
                            } else if (food2Radio.isChecked()) {
                                Main_add_rent.thirdList.add("property[food]");
                                Main_add_rent.fourthList.add("2");
                            } else {
                                Main_add_rent.thirdList.add("property[food]");
                                Main_add_rent.fourthList.add("");
                            }

                            // Food types use the same two-box encoding as bath types and are empty
                            // whenever option 2 was chosen.
                            s = "";
                            if (foodType1Check.isChecked()) {
                                s = "1";
                            }

                            if (foodType2Check.isChecked()) {
                                s = s.length() == 0 ? "2" : StringUtils.concatTwoStrings(s, ",2");
                            }
                            Main_add_rent.thirdList.add("property[food_type]");
                            Main_add_rent.fourthList.add("" + s);

                            // Moves to page 2 only after every key and value has been written.
                            Main_add_rent.viewPager.setCurrentItem(2);


                        }
                    }
                }

            }
        });

        // The "get_property" preference is a JSON array. Each element's "availablefor",
        // "expectations" and "furniture" strings are themselves JSON arrays passed to the load
        // methods. Because each load clears its list first, the last element with a long enough
        // value decides that list's contents. A missing key throws JSONException, and the catch
        // ends the loop there.
        try {
            JSONArray jsonArray = new JSONArray(preferences.getString2(getActivity(), "get_property"));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // A value of 4 characters or fewer is skipped. For example, "[]" has length 2 and
                // leaves the container as it is.
                if (jsonObject.getString("availablefor").length() > 4) {
                    loadAvailableItems("" + jsonObject.getString("availablefor"));
                }

                // Expectations are built only for rent type "1", the only type that shows the
                // expectation section to user type 1.
                if ((preferences.getString2(getActivity(), "rentt_types").equals("1")) && jsonObject.getString("expectations").length() > 4) {
                    loadExpectationItems("" + jsonObject.getString("expectations"));
                }

                // Furniture is built for every rent type whenever its array text is longer than 4
                // characters.
                if (jsonObject.getString("furniture").length() > 4) {
                    loadFurnitureItems("" + jsonObject.getString("furniture"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }
}
