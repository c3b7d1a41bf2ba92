package app.converter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import app.callbacks.CalendarUtils;
import app.util.StringUtils;
import brinoria.tamilcalender.R;

import static app.converter.NumberFormatter.appendProductFormatted;
import static app.converter.KeyValue.appendStringToHolder;
import static app.util.StringUtils.editTextCharCount;
import static app.util.StringUtils.editTextEquals;
import static app.converter.NumberFormatter.formatProduct;
import static app.util.StringUtils.newBuilderFrom;
import static app.util.StringUtils.parseEditFloatValue;
import static app.util.StringUtils.ratioWithOffset;

/**
 * Converter screen for one category, named by the "title" argument. It has a unit spinner, an
 * input field and a list with one result row per unit of that category. Results are recomputed
 * when the input changes and when another unit is chosen.
 */
public class ConverterFragment extends Fragment {

    public AppCompatEditText inputField;
    public ListView resultList;
    public ResultAdapter adapter;
    public String selectedUnit;
    /**
     * Shared by reference with the ResultAdapter built in onCreateView, so it must be cleared and
     * refilled in place. Assigning a new list here would leave the adapter showing the old one. In
     * each entry, key is the text in the value column and value is the HTML unit label.
     */
    public List<KeyValue> rows = new ArrayList<KeyValue>();
    public AppCompatSpinner unitSpinner;
    public NumberFormatter formatter = new NumberFormatter();
    // Conversion factors from meters
    private static final double METERS_TO_KILOMETERS = 0.001;
    private static final double METERS_TO_MILES = 0.0006213711922373;


    @Override
    public View onCreateView(LayoutInflater i, ViewGroup v, Bundle b) {
        // Inflated without attaching, because the returned view is added to the container by the
        // fragment machinery.
        View view = i.inflate(R.layout.fragment_convertor, v, false);
        // getArguments() must be non-null and hold "title", or the first equals call below throws.
        // The name is matched case-sensitively against the category chains. An unmatched name, and
        // also "Interest", leaves the spinner without an adapter, so no selection is ever
        // reported, rows stay empty and typing changes nothing.
        selectedUnit = getArguments().getString("title");
        unitSpinner = view.findViewById(R.id.spin_year);
        inputField = view.findViewById(R.id.edit_txt);
        resultList = view.findViewById(R.id.listt);
        // The adapter holds rows itself. The list stays empty until the spinner's selection
        // listener fills it.
        adapter = new ResultAdapter(getActivity(), rows);
        resultList.setAdapter(adapter);
        // Only the Binary category switches the field to plain text input, so hexadecimal letters
        // can be typed. Every other category keeps the input type from the layout.
        if (selectedUnit.equals("Binary")) {
            inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        }

        if (selectedUnit.equals("Length")) {
            // Spinner labels for each category. They hold HTML markup, and the same lists are
            // repeated in onItemSelected to label the result rows.
            String[] spinItems = new String[]{" mm (MilliMetre)", " cm (CentiMetre)",
                    " in (Inch)", " ft (Foot)",
                    " m (Metre)", " km (KiloMetre)",
                    " mile (Mile)", " yd (Yard)"};
            UnitSpinnerAdapter spinnerAdapter = new UnitSpinnerAdapter(getActivity(), spinItems);
            unitSpinner.setAdapter(spinnerAdapter);


        } else if (selectedUnit.equals("Area")) {

            String[] spinItems = new String[]{" mm<sup><small>2</small></sup> (Square MilliMetre)", " cm<sup><small>2</small></sup> (Square CentiMetre)",
                    " m<sup><small>2</small></sup> (Square Metre)", " in<sup><small>2</small></sup> (Square Inch)",
                    " ft<sup><small>2</small></sup> (Square Foot)", " yd<sup><small>2</small></sup> (Square Yard)",
                    " km<sup><small>2</small></sup> (Square KiloMetre)", " ct (Cent)", " ac (Acre)",
                    " hec (Hectare)"};
            UnitSpinnerAdapter spinnerAdapter = new UnitSpinnerAdapter(getActivity(), spinItems);
            unitSpinner.setAdapter(spinnerAdapter);
        } else if (selectedUnit.equals("Weight")) {
            String[] spinItems = new String[]{" \u03bCg (MicroGram)", " mg (MilliGram)", " g (Gram)", " kg (KiloGram)", " lb (Pound)", " oz (Ounce)", " ton (Tonne)"};
            UnitSpinnerAdapter spinnerAdapter = new UnitSpinnerAdapter(getActivity(), spinItems);
            unitSpinner.setAdapter(spinnerAdapter);
        } else if (selectedUnit.equals("Volume")) {
            String[] spinItems = new String[]{" ml (MilliLitre)", " dl (DeciLitre)", " l (Litre)", " gal-Im (gallon[Imperial])",
                    " gal-dry[US] (gallon,dry[US])", " gal-liq[US] (gallon,Liquid[US])",
                    " cm<sup><small>3</small></sup> (Cubic CentiMetre)", " m<sup><small>3</small></sup> (Cubic Metre)",
                    " in<sup><small>3</small></sup> (Cubic Inch)", " ft<sup><small>3</small></sup> (Cubic Foot)",
                    " yd<sup><small>3</small></sup> (Cubic Yard)"
            };

            UnitSpinnerAdapter spinnerAdapter = new UnitSpinnerAdapter(getActivity(), spinItems);
            unitSpinner.setAdapter(spinnerAdapter);

        } else if (selectedUnit.equals("Angle")) {

            String[] spinItems = new String[]{"<sup><small>0</small></sup> (Degree)", " rad (radian)", " mil (mil)", " <sup><small>^</small></sup> g(grad)", " sign (sign)", " circle (Turn)", " R_agl (Right Angle)", " S (Sextant)"};
            UnitSpinnerAdapter spinnerAdapter = new UnitSpinnerAdapter(getActivity(), spinItems);
            unitSpinner.setAdapter(spinnerAdapter);

        } else if (selectedUnit.equals("Time")) {

            String[] spinItems = new String[]{" ms (MilliSecond)", " sec (Second)", " min (Minute)", " hr (Hour)", " day (per Day)", " wk (Week)", " mon (Month)", " yr (Year)"};
            UnitSpinnerAdapter spinnerAdapter = new UnitSpinnerAdapter(getActivity(), spinItems);
            unitSpinner.setAdapter(spinnerAdapter);

        } else if (selectedUnit.equals("Speed")) {

            String[] spinItems = new String[]{" m/s (Metre/Second)", " ft/s (Foot/Second)", " m/min (Metre/Minute)", " ft/min (Foot/Minute)", " km/min (KiloMetre/Minute)", " km/hr (KiloMetre/Hour)", " mile/hr (Mile/Hour)", " C[Vacuum] (Speed of light[Vacuum])", " mach (Speed of Sound[Air])"};
            UnitSpinnerAdapter spinnerAdapter = new UnitSpinnerAdapter(getActivity(), spinItems);
            unitSpinner.setAdapter(spinnerAdapter);
        } else if (selectedUnit.equals("Interest")) {
            // Interest has no unit list

        } else if (selectedUnit.equals("Temp")) {

            String[] spinItems = new String[]{"<sup><small>0</small></sup>C (Celsius)", "<sup><small>0</small></sup>F (Fahrenheit)", "k (kelvin)", "<sup><small>0</small></sup>R (Reaumur)"
            };
            UnitSpinnerAdapter spinnerAdapter = new UnitSpinnerAdapter(getActivity(), spinItems);
            unitSpinner.setAdapter(spinnerAdapter);
        } else if (selectedUnit.equals("Cooking")) {

            String[] spinItems = new String[]{" C_Sp (Coffe Spoon)", " Tea_Sp (Tea_Spoon)", " Tab_Sp (Table Spoon)", " B[UK] (barrel[UK])", " bck[Uk] (bucket[UK])", " bck[US] (bucket[US])", " ml (MilliLitre)", " L (Litre)", " kL (KiloLitre)", " ML (MegaLitre)"
            };
            UnitSpinnerAdapter spinnerAdapter = new UnitSpinnerAdapter(getActivity(), spinItems);
            unitSpinner.setAdapter(spinnerAdapter);

        } else if (selectedUnit.equals("Fuel")) {
            String[] spinItems = new String[]{" m/l (Metre/Litre)", " km/l (KiloMetre/Litre)", " mile/l[US] (mile/Litre[US])", " mile/gal[UK] (mile/gallon[UK])", " mile/gal[US] (mile/gallon[US])", " L/100km (Litre/100KiloMetre)"};
            UnitSpinnerAdapter spinnerAdapter = new UnitSpinnerAdapter(getActivity(), spinItems);
            unitSpinner.setAdapter(spinnerAdapter);


        } else if (selectedUnit.equals("Binary")) {
            String[] spinItems = new String[]{" 0 & 1 (Binary)", " oct (Octal)", " dec (Decimal)", " Hex (HexaDecimal)"};
            UnitSpinnerAdapter spinnerAdapter = new UnitSpinnerAdapter(getActivity(), spinItems);
            unitSpinner.setAdapter(spinnerAdapter);
        } else if (selectedUnit.equals("Blood")) {

            String[] spinItems = new String[]{" mg/dl (Milligrams/deciliter)", " mmol/l (millimoles/litre)", " Hb-A1c% (Hemoglobin A1c)", " mmol/mol (millimole/mole)"};
            UnitSpinnerAdapter spinnerAdapter = new UnitSpinnerAdapter(getActivity(), spinItems);
            unitSpinner.setAdapter(spinnerAdapter);
        } else if (selectedUnit.equals("Data")) {

            String[] spinItems = new String[]{" b (bit)", " B (Byte)", " KB (KiloByte)", " MB (MegaByte)", " GB (GigaByte)", " TB (TeraByte)", " PB (PetaByte)", " EB (ExaByte)", " ZB (ZettaByte)", " YB (YottaByte)", " BB (BrontoByte)"};
            UnitSpinnerAdapter spinnerAdapter = new UnitSpinnerAdapter(getActivity(), spinItems);
            unitSpinner.setAdapter(spinnerAdapter);
        } else if (selectedUnit.equals("Work")) {

            String[] spinItems = new String[]{" J (Joule)", " kJ (Kilo Joule)", " cal (Calorie)", " kcal[cal] (Kilo Calorie[cal])", " kW-h (KiloWatt-Hour)", " kgf-m (Kilogram-Force meter)", " in-lbf (Inch-Pounds Force)", " ft-lbf (Foot-Pounds Force)", " BTU (British Thermal Unit )"};
            UnitSpinnerAdapter spinnerAdapter = new UnitSpinnerAdapter(getActivity(), spinItems);
            unitSpinner.setAdapter(spinnerAdapter);
        } else if (selectedUnit.equals("Density")) {

            String[] spinItems = new String[]{" mg/mm<sup><small>3</small></sup> (MilliGram/Cubic MilliMetre)", "mg/cm<sup><small>3</small></sup> (MilliGram/Cubic CentiMetre)", "mg/m<sup><small>3</small></sup> (MilliGram/Cubic Metre)", "g/mm<sup><small>3</small></sup> (Gram/Cubic MilliMetre)", "g/cm<sup><small>3</small></sup> (Gram/Cubic CentiMetre)", "g/m<sup><small>3</small></sup> (Gram/Cubic Metre)", "kg/mm<sup><small>3</small></sup> (KiloGram/Cubic MilliMetre)", "kg/cm<sup><small>3</small></sup> (KiloGram/Cubic CentiMetre)", "kg/m<sup><small>3</small></sup> (KiloGram/Cubic Metre)", "lb/gal[UK] (Pound/gallon[UK])", "lb/gal[US] (Pound/gallon[US])"};
            UnitSpinnerAdapter spinnerAdapter = new UnitSpinnerAdapter(getActivity(), spinItems);
            unitSpinner.setAdapter(spinnerAdapter);
        } else if (selectedUnit.equals("Pressure")) {

            String[] spinItems = new String[]{" atm (Atmosphere)", " Pa (Pascal)", " hPa[mbar] (HectoPascal[mbar])", " kPa (KiloPascal)", " MPa (MegaPascal)", " b (Bar)"};
            UnitSpinnerAdapter spinnerAdapter = new UnitSpinnerAdapter(getActivity(), spinItems);
            unitSpinner.setAdapter(spinnerAdapter);

        } else if (selectedUnit.equals("Current")) {

            String[] spinItems = new String[]{" pA (PicoAmpere)", " nA (NanoAmpere)", " \u03bcA (MicroAmpere)", " mA (MilliAmpere)", " A (Ampere)", " kA (KiloAmpere)", " MA (MegaAmpere)", " Emu[abA] (Electric multiple unit[abA])", " Esu[stA] (Electrostatic unit[stA])"};
            UnitSpinnerAdapter spinnerAdapter = new UnitSpinnerAdapter(getActivity(), spinItems);
            unitSpinner.setAdapter(spinnerAdapter);
        } else if (selectedUnit.equals("Power")) {

            String[] spinItems = new String[]{" W (watt)", " kW (KiloWatt)", " MW (MegaWatt)", " GW (GigaWatt)", " hp-M (Horsepower[metric])", " hp-Ele (Horsepower[Electric])", " hp-W (Horsepower[Water])", " hp-IN (Horsepower[International])", " k-cal/hr (KiloCalorie/hour)", " cal/hr (Calorie/hour)", " J/hr (Joule/hour)", " BTU/hr (British Thermal Unit/hour)"};
            UnitSpinnerAdapter spinnerAdapter = new UnitSpinnerAdapter(getActivity(), spinItems);
            unitSpinner.setAdapter(spinnerAdapter);
        } else if (selectedUnit.equals("Force")) {

            String[] spinItems = new String[]{" N (Newton)", " kN (KiloNewton)", " MN (MegaNewton)", " gf (gram-force)", " kgf (Kilogram-force)", " Tf-M (Ton-force[metric])", " J/cm (Joule/CentiMetre)", " J/m (Joule/Metre)", " lb-f (Pound force)"};
            UnitSpinnerAdapter spinnerAdapter = new UnitSpinnerAdapter(getActivity(), spinItems);
            unitSpinner.setAdapter(spinnerAdapter);

        }


        inputField.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }


            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            // Runs on every edit of the field. When the field is empty, the conversion is skipped
            // and the rows keep whatever they last showed; they are not reset.
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Recompute the results of the current category when there is input
                if (StringUtils.editTextCharCount(inputField) > 0) {
                    // This dispatch repeats the one in onItemSelected. A new category needs a
                    // branch in both dispatch chains and in both unit-list chains, in onCreateView
                    // and in onItemSelected.
                    if (selectedUnit.equals("Length")) {

                        convertLength();
                    } else if (selectedUnit.equals("Area")) {
                        convertArea();
                    } else if (selectedUnit.equals("Weight")) {
                        convertWeight();
                    } else if (selectedUnit.equals("Volume")) {

                        convertVolume();
                    } else if (selectedUnit.equals("Angle")) {
                        convertAngle();

                    } else if (selectedUnit.equals("Time")) {
                        convertTime();
                    } else if (selectedUnit.equals("Speed")) {

                        convertSpeed();
                    } else if (selectedUnit.equals("Interest")) {

                    } else if (selectedUnit.equals("Temp")) {
                        convertTemperature();
                    } else if (selectedUnit.equals("Cooking")) {
                        convertCooking();
                    } else if (selectedUnit.equals("Fuel")) {
                        convertFuel();
                    } else if (selectedUnit.equals("Binary")) {
                        convertBinary();
                    } else if (selectedUnit.equals("Blood")) {
                        convertBlood();
                    } else if (selectedUnit.equals("Data")) {
                        convertData();

                    } else if (selectedUnit.equals("Work")) {

                        convertWork();
                    } else if (selectedUnit.equals("Density")) {

                        convertDensity();
                    } else if (selectedUnit.equals("Pressure")) {

                        convertPressure();
                    } else if (selectedUnit.equals("Current")) {

                        convertCurrent();
                    } else if (selectedUnit.equals("Power")) {

                        convertPower();
                    } else if (selectedUnit.equals("Force")) {

                        convertForce();
                    }

                }
            }
        });

        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                // Assumes the fragment is attached, since getActivity() is dereferenced directly
                // here.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                // Closes the soft keyboard once a unit is chosen, using the spinner's window
                // token.
                imm.hideSoftInputFromWindow(unitSpinner.getWindowToken(), 0);
                // Reset every result row to "0" for the units of the current category
                if (selectedUnit.equals("Length")) {
                    String[] spinnerItems = new String[]{" mm (MilliMetre)", " cm (CentiMetre)",
                            " in (Inch)", " ft (Foot)",
                            " m (Metre)", " km (KiloMetre)",
                            " mile (Mile)", " yd (Yard)"};
                    // Result rows are labelled from this list, while the spinner shows the copy
                    // set in onCreateView. Keep the two copies for each category identical, or the
                    // spinner and the result rows stop listing the same units.
                    rows.clear();
                    for (int index = 0; index < spinnerItems.length; index++) {
                        KeyValue newItem = new KeyValue();
                        // Each row shows "0" until a conversion fills in its value.
                        newItem.key = "0";
                        // The label keeps its HTML markup, which ResultAdapter renders through
                        // Html.fromHtml.
                        newItem.value = StringUtils.newBuilderFrom("")
                                .append(spinnerItems[index]).toString();
                        rows.add(newItem);
                    }

                } else if (selectedUnit.equals("Area")) {

                    String[] spinnerItems = new String[]{" mm<sup><small>2</small></sup> (Square MilliMetre)", " cm<sup><small>2</small></sup> (Square CentiMetre)",
                            " m<sup><small>2</small></sup> (Square Metre)", " in<sup><small>2</small></sup> (Square Inch)",
                            " ft<sup><small>2</small></sup> (Square Foot)", " yd<sup><small>2</small></sup> (Square Yard)",
                            " km<sup><small>2</small></sup> (Square KiloMetre)", " ct (Cent)", " ac (Acre)",
                            " hec (Hectare)"};

                    rows.clear();
                    for (int index = 0; index < spinnerItems.length; index++) {
                        KeyValue newItem = new KeyValue();
                        newItem.key = "0";
                        newItem.value = StringUtils.newBuilderFrom("")
                                .append(spinnerItems[index]).toString();
                        rows.add(newItem);
                    }
                } else if (selectedUnit.equals("Weight")) {
                    String[] spinnerItems = new String[]{" \u03bCg (MicroGram)", " mg (MilliGram)", " g (Gram)", " kg (KiloGram)", " lb (Pound)", " oz (Ounce)", " ton (Tonne)"};
                    rows.clear();
                    for (int index = 0; index < spinnerItems.length; index++) {
                        KeyValue newItem = new KeyValue();
                        newItem.key = "0";
                        newItem.value = StringUtils.newBuilderFrom("")
                                .append(spinnerItems[index]).toString();
                        rows.add(newItem);
                    }
                } else if (selectedUnit.equals("Volume")) {
                    String[] spinnerItems = new String[]{" ml (MilliLitre)", " dl (DeciLitre)", " l (Litre)", " gal-Im (gallon[Imperial])",
                            " gal-dry[US] (gallon,dry[US])", " gal-liq[US] (gallon,Liquid[US])",
                            " cm<sup><small>3</small></sup> (Cubic CentiMetre)", " m<sup><small>3</small></sup> (Cubic Metre)",
                            " in<sup><small>3</small></sup> (Cubic Inch)", " ft<sup><small>3</small></sup> (Cubic Foot)",
                            " yd<sup><small>3</small></sup> (Cubic Yard)"
                    };
                    rows.clear();
                    for (int index = 0; index < spinnerItems.length; index++) {
                        KeyValue newItem = new KeyValue();
                        newItem.key = "0";
                        newItem.value = StringUtils.newBuilderFrom("")
                                .append(spinnerItems[index]).toString();
                        rows.add(newItem);
                    }

                } else if (selectedUnit.equals("Angle")) {

                    String[] spinnerItems = new String[]{"<sup><small>0</small></sup> (Degree)", " rad (radian)", " mil (mil)", " <sup><small>^</small></sup> g(grad)", " sign (sign)", " circle (Turn)", " R_agl (Right Angle)", " S (Sextant)"};
                    rows.clear();
                    for (int index = 0; index < spinnerItems.length; index++) {
                        KeyValue newItem = new KeyValue();
                        newItem.key = "0";
                        newItem.value = StringUtils.newBuilderFrom("")
                                .append(spinnerItems[index]).toString();
                        rows.add(newItem);
                    }

                } else if (selectedUnit.equals("Time")) {

                    String[] spinnerItems = new String[]{" ms (MilliSecond)", " sec (Second)", " min (Minute)", " hr (Hour)", " day (per Day)", " wk (Week)", " mon (Month)", " yr (Year)"};
                    rows.clear();
                    for (int index = 0; index < spinnerItems.length; index++) {
                        KeyValue newItem = new KeyValue();
                        newItem.key = "0";
                        newItem.value = StringUtils.newBuilderFrom("")
                                .append(spinnerItems[index]).toString();
                        rows.add(newItem);
                    }

                } else if (selectedUnit.equals("Speed")) {

                    String[] spinnerItems = new String[]{" m/s (Metre/Second)", " ft/s (Foot/Second)", " m/min (Metre/Minute)", " ft/min (Foot/Minute)", " km/min (KiloMetre/Minute)", " km/hr (KiloMetre/Hour)", " mile/hr (Mile/Hour)", " C[Vacuum] (Speed of light[Vacuum])", " mach (Speed of Sound[Air])"};
                    rows.clear();
                    for (int index = 0; index < spinnerItems.length; index++) {
                        KeyValue newItem = new KeyValue();
                        newItem.key = "0";
                        newItem.value = StringUtils.newBuilderFrom("")
                                .append(spinnerItems[index]).toString();
                        rows.add(newItem);
                    }
                } else if (selectedUnit.equals("Interest")) {


                } else if (selectedUnit.equals("Temp")) {

                    String[] spinnerItems = new String[]{"<sup><small>0</small></sup>C (Celsius)", "<sup><small>0</small></sup>F (Fahrenheit)", "k (kelvin)", "<sup><small>0</small></sup>R (Reaumur)"
                    };
                    rows.clear();
                    for (int index = 0; index < spinnerItems.length; index++) {
                        KeyValue newItem = new KeyValue();
                        newItem.key = "0";
                        newItem.value = StringUtils.newBuilderFrom("")
                                .append(spinnerItems[index]).toString();
                        rows.add(newItem);
                    }
                } else if (selectedUnit.equals("Cooking")) {

                    String[] spinnerItems = new String[]{" C_Sp (Coffe Spoon)", " Tea_Sp (Tea_Spoon)", " Tab_Sp (Table Spoon)", " B[UK] (barrel[UK])", " bck[Uk] (bucket[UK])", " bck[US] (bucket[US])", " ml (MilliLitre)", " L (Litre)", " kL (KiloLitre)", " ML (MegaLitre)"
                    };
                    rows.clear();
                    for (int index = 0; index < spinnerItems.length; index++) {
                        KeyValue newItem = new KeyValue();
                        newItem.key = "0";
                        newItem.value = StringUtils.newBuilderFrom("")
                                .append(spinnerItems[index]).toString();
                        rows.add(newItem);
                    }

                } else if (selectedUnit.equals("Fuel")) {
                    String[] spinnerItems = new String[]{" m/l (Metre/Litre)", " km/l (KiloMetre/Litre)", " mile/l[US] (mile/Litre[US])", " mile/gal[UK] (mile/gallon[UK])", " mile/gal[US] (mile/gallon[US])", " L/100km (Litre/100KiloMetre)"};
                    rows.clear();
                    for (int index = 0; index < spinnerItems.length; index++) {
                        KeyValue newItem = new KeyValue();
                        newItem.key = "0";
                        newItem.value = StringUtils.newBuilderFrom("")
                                .append(spinnerItems[index]).toString();
                        rows.add(newItem);
                    }


                } else if (selectedUnit.equals("Binary")) {
                    String[] spinnerItems = new String[]{" 0 & 1 (Binary)", " oct (Octal)", " dec (Decimal)", " Hex (HexaDecimal)"};
                    rows.clear();
                    for (int index = 0; index < spinnerItems.length; index++) {
                        KeyValue newItem = new KeyValue();
                        newItem.key = "0";
                        newItem.value = StringUtils.newBuilderFrom("")
                                .append(spinnerItems[index]).toString();
                        rows.add(newItem);
                    }


                } else if (selectedUnit.equals("Blood")) {

                    String[] spinnerItems = new String[]{" mg/dl (Milligrams/deciliter)", " mmol/l (millimoles/litre)", " Hb-A1c% (Hemoglobin A1c)", " mmol/mol (millimole/mole)"};
                    rows.clear();
                    for (int index = 0; index < spinnerItems.length; index++) {
                        KeyValue newItem = new KeyValue();
                        newItem.key = "0";
                        newItem.value = StringUtils.newBuilderFrom("")
                                .append(spinnerItems[index]).toString();
                        rows.add(newItem);
                    }


                } else if (selectedUnit.equals("Data")) {

                    String[] spinnerItems = new String[]{" b (bit)", " B (Byte)", " KB (KiloByte)", " MB (MegaByte)", " GB (GigaByte)", " TB (TeraByte)", " PB (PetaByte)", " EB (ExaByte)", " ZB (ZettaByte)", " YB (YottaByte)", " BB (BrontoByte)"};
                    rows.clear();
                    for (int index = 0; index < spinnerItems.length; index++) {
                        KeyValue newItem = new KeyValue();
                        newItem.key = "0";
                        newItem.value = StringUtils.newBuilderFrom("")
                                .append(spinnerItems[index]).toString();
                        rows.add(newItem);
                    }

                } else if (selectedUnit.equals("Work")) {

                    String[] spinnerItems = new String[]{" J (Joule)", " kJ (Kilo Joule)", " cal (Calorie)", " kcal[cal] (Kilo Calorie[cal])", " kW-h (KiloWatt-Hour)", " kgf-m (Kilogram-Force meter)", " in-lbf (Inch-Pounds Force)", " ft-lbf (Foot-Pounds Force)", " BTU (British Thermal Unit )"};
                    rows.clear();
                    for (int index = 0; index < spinnerItems.length; index++) {
                        KeyValue newItem = new KeyValue();
                        newItem.key = "0";
                        newItem.value = StringUtils.newBuilderFrom("")
                                .append(spinnerItems[index]).toString();
                        rows.add(newItem);
                    }

                } else if (selectedUnit.equals("Density")) {

                    String[] spinnerItems = new String[]{" mg/mm<sup><small>3</small></sup> (MilliGram/Cubic MilliMetre)", "mg/cm<sup><small>3</small></sup> (MilliGram/Cubic CentiMetre)", "mg/m<sup><small>3</small></sup> (MilliGram/Cubic Metre)", "g/mm<sup><small>3</small></sup> (Gram/Cubic MilliMetre)", "g/cm<sup><small>3</small></sup> (Gram/Cubic CentiMetre)", "g/m<sup><small>3</small></sup> (Gram/Cubic Metre)", "kg/mm<sup><small>3</small></sup> (KiloGram/Cubic MilliMetre)", "kg/cm<sup><small>3</small></sup> (KiloGram/Cubic CentiMetre)", "kg/m<sup><small>3</small></sup> (KiloGram/Cubic Metre)", "lb/gal[UK] (Pound/gallon[UK])", "lb/gal[US] (Pound/gallon[US])"};
                    rows.clear();
                    for (int index = 0; index < spinnerItems.length; index++) {
                        KeyValue newItem = new KeyValue();
                        newItem.key = "0";
                        newItem.value = StringUtils.newBuilderFrom("")
                                .append(spinnerItems[index]).toString();
                        rows.add(newItem);
                    }

                } else if (selectedUnit.equals("Pressure")) {

                    String[] spinnerItems = new String[]{" atm (Atmosphere)", " Pa (Pascal)", " hPa[mbar] (HectoPascal[mbar])", " kPa (KiloPascal)", " MPa (MegaPascal)", " b (Bar)"};
                    rows.clear();
                    for (int index = 0; index < spinnerItems.length; index++) {
                        KeyValue newItem = new KeyValue();
                        newItem.key = "0";
                        newItem.value = StringUtils.newBuilderFrom("")
                                .append(spinnerItems[index]).toString();
                        rows.add(newItem);
                    }

                } else if (selectedUnit.equals("Current")) {

                    String[] spinnerItems = new String[]{" pA (PicoAmpere)", " nA (NanoAmpere)", " \u03bcA (MicroAmpere)", " mA (MilliAmpere)", " A (Ampere)", " kA (KiloAmpere)", " MA (MegaAmpere)", " Emu[abA] (Electric multiple unit[abA])", " Esu[stA] (Electrostatic unit[stA])"};
                    rows.clear();
                    for (int index = 0; index < spinnerItems.length; index++) {
                        KeyValue newItem = new KeyValue();
                        newItem.key = "0";
                        newItem.value = StringUtils.newBuilderFrom("")
                                .append(spinnerItems[index]).toString();
                        rows.add(newItem);
                    }
                } else if (selectedUnit.equals("Power")) {

                    String[] spinnerItems = new String[]{" W (watt)", " kW (KiloWatt)", " MW (MegaWatt)", " GW (GigaWatt)", " hp-M (Horsepower[metric])", " hp-Ele (Horsepower[Electric])", " hp-W (Horsepower[Water])", " hp-IN (Horsepower[International])", " k-cal/hr (KiloCalorie/hour)", " cal/hr (Calorie/hour)", " J/hr (Joule/hour)", " BTU/hr (British Thermal Unit/hour)"};
                    rows.clear();
                    for (int index = 0; index < spinnerItems.length; index++) {
                        KeyValue newItem = new KeyValue();
                        newItem.key = "0";
                        newItem.value = StringUtils.newBuilderFrom("")
                                .append(spinnerItems[index]).toString();
                        rows.add(newItem);
                    }

                } else if (selectedUnit.equals("Force")) {

                    String[] spinnerItems = new String[]{" N (Newton)", " kN (KiloNewton)", " MN (MegaNewton)", " gf (gram-force)", " kgf (Kilogram-force)", " Tf-M (Ton-force[metric])", " J/cm (Joule/CentiMetre)", " J/m (Joule/Metre)", " lb-f (Pound force)"};
                    rows.clear();
                    for (int index = 0; index < spinnerItems.length; index++) {
                        KeyValue newItem = new KeyValue();
                        newItem.key = "0";
                        newItem.value = StringUtils.newBuilderFrom("")
                                .append(spinnerItems[index]).toString();
                        rows.add(newItem);
                    }

                }
                // Must come after the rebuild. ResultAdapter reads rows directly, so the ListView
                // only picks up the cleared and refilled list after this call.
                adapter.notifyDataSetChanged();
                // Every row has just been reset to "0". With input present, the category's
                // conversion runs again so the rows match the newly chosen unit. With an empty
                // field they stay at "0".
                if (StringUtils.editTextCharCount(inputField) > 0) {
                    if (selectedUnit.equals("Length")) {

                        convertLength();
                    } else if (selectedUnit.equals("Area")) {
                        convertArea();
                    } else if (selectedUnit.equals("Weight")) {
                        convertWeight();
                    } else if (selectedUnit.equals("Volume")) {

                        convertVolume();
                    } else if (selectedUnit.equals("Angle")) {
                        convertAngle();
                    } else if (selectedUnit.equals("Time")) {
                        convertTime();
                    } else if (selectedUnit.equals("Speed")) {

                        convertSpeed();
                    } else if (selectedUnit.equals("Interest")) {
                    } else if (selectedUnit.equals("Temp")) {
                        convertTemperature();
                    } else if (selectedUnit.equals("Cooking")) {
                        convertCooking();
                    } else if (selectedUnit.equals("Fuel")) {
                        convertFuel();
                    } else if (selectedUnit.equals("Binary")) {
                        convertBinary();
                    } else if (selectedUnit.equals("Blood")) {
                        convertBlood();
                    } else if (selectedUnit.equals("Data")) {
                        convertData();
                    } else if (selectedUnit.equals("Work")) {
                        convertWork();
                    } else if (selectedUnit.equals("Density")) {

                        convertDensity();
                    } else if (selectedUnit.equals("Pressure")) {

                        convertPressure();
                    } else if (selectedUnit.equals("Current")) {
                        convertCurrent();
                    } else if (selectedUnit.equals("Power")) {
                        convertPower();
                    } else if (selectedUnit.equals("Force")) {
                        convertForce();
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }


        });
        return view;
    }

    /**
     * Rewrites every row's key from the typed number and then refreshes the list. Empty input, a
     * lone "." or an empty row list leaves everything as it was.
     */
    public void convertAngle() {
        if (StringUtils.editTextCharCount(inputField) > 0) {
            // A lone decimal point is what the field holds partway through typing a fraction, so
            // it is skipped instead of parsed.
            if ((StringUtils.editTextCharCount(inputField) != 1) || !StringUtils.editTextEquals(inputField, ".")) {
                // Returning here also skips the adapter refresh, so an empty list is never
                // redrawn.
                if (rows.size() == 0) {
                    return;
                }
                float value = StringUtils.parseEditFloatValue(inputField);

                // Fill every row with the input converted from the selected unit.
                switch (unitSpinner.getSelectedItemPosition()) {
                    // Every case follows one table. The row whose index equals the spinner
                    // position gets the value unchanged, and the factor in case i, row j is the
                    // reciprocal of the one in case j, row i. For example, case 3 writes 16.0 into
                    // row 2 and case 2 writes 0.0625 into row 3. When one half of a pair changes,
                    // change the other with it.
                    case 0: {

                        rows.get(0).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                        rows.get(1).key =NumberFormatter.formatProduct(value, 0.0174532925, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(2).key = NumberFormatter.formatProduct(value, 17.777777778, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(3).key =NumberFormatter.formatProduct(value, 1.1111111111, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(4).key = NumberFormatter.formatProduct(value, 0.0333333333, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(5).key =NumberFormatter.formatProduct(value, 0.0027777778, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(6).key = NumberFormatter.formatProduct(value, 0.0111111111, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(7).key =NumberFormatter.formatProduct(value, 0.0166666667, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        break;
                    }
                    case 1: {
                        rows.get(0).key = NumberFormatter.formatProduct(value, 57.295779513, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(1).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                        rows.get(2).key = NumberFormatter.formatProduct(value, 1018.5916358, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(3).key = NumberFormatter.formatProduct(value, 63.661977237, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(4).key = NumberFormatter.formatProduct(value, 1.909859317, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(5).key = NumberFormatter.formatProduct(value, 0.1591549431, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(6).key = NumberFormatter.formatProduct(value, 0.6366197724, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(7).key = NumberFormatter.formatProduct(value, 0.9549296586, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        break;
                    }
                    case 2: {
                        rows.get(0).key = NumberFormatter.formatProduct(value, 0.05625, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(1).key = NumberFormatter.formatProduct(value, 0.0009817477, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(2).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                        rows.get(3).key = NumberFormatter.formatProduct(value, 0.0625, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(4).key = NumberFormatter.formatProduct(value, 0.001875, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(5).key = NumberFormatter.formatProduct(value, 0.00015625, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(6).key = NumberFormatter.formatProduct(value, 0.000625, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(7).key = NumberFormatter.formatProduct(value, 0.0009375, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        break;
                    }
                    case 3: {
                        rows.get(0).key = NumberFormatter.formatProduct(value, 0.9, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(1).key = NumberFormatter.formatProduct(value, 0.0157079633, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(2).key = NumberFormatter.formatProduct(value, 16.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(3).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                        rows.get(4).key = NumberFormatter.formatProduct(value, 0.03, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(5).key = NumberFormatter.formatProduct(value, 0.0025, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(6).key = NumberFormatter.formatProduct(value, 0.01, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(7).key = NumberFormatter.formatProduct(value, 0.015, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        break;
                    }
                    case 4: {
                        rows.get(0).key = NumberFormatter.formatProduct(value, 30.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(1).key = NumberFormatter.formatProduct(value, 0.5235987756, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(2).key = NumberFormatter.formatProduct(value, 533.33333333, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(3).key = NumberFormatter.formatProduct(value, 33.333333333, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(4).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                        rows.get(5).key = NumberFormatter.formatProduct(value, 0.0833333333, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(6).key = NumberFormatter.formatProduct(value, 0.3333333333, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(7).key = NumberFormatter.formatProduct(value, 0.5, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        break;
                    }
                    case 5: {
                        rows.get(0).key = NumberFormatter.formatProduct(value, 360.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(1).key = NumberFormatter.formatProduct(value, 6.2831853072, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(2).key = NumberFormatter.formatProduct(value, 6400.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(3).key = NumberFormatter.formatProduct(value, 400.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(4).key = NumberFormatter.formatProduct(value, 12.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(5).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                        rows.get(6).key = NumberFormatter.formatProduct(value, 4.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(7).key = NumberFormatter.formatProduct(value, 6.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        break;
                    }
                    case 6: {
                        rows.get(0).key = NumberFormatter.formatProduct(value, 90.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(1).key = NumberFormatter.formatProduct(value, 1.5707963268, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(2).key = NumberFormatter.formatProduct(value, 1600.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(3).key = NumberFormatter.formatProduct(value, 100.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(4).key = NumberFormatter.formatProduct(value, 3.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(5).key = NumberFormatter.formatProduct(value, 0.25, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(6).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                        rows.get(7).key = NumberFormatter.formatProduct(value, 1.5, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        break;
                    }
                    case 7: {
                        rows.get(0).key = NumberFormatter.formatProduct(value, 60.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(1).key = NumberFormatter.formatProduct(value, 1.0471975512, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(2).key = NumberFormatter.formatProduct(value, 1066.6666667, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(3).key = NumberFormatter.formatProduct(value, 66.666666667, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        // This is written as value * 2 instead of going through formatProduct. 2
                        // is the reciprocal of case 4's row 7 factor 0.5, so an input of 3 shows 6
                        // here.
                        rows.get(4).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber((value * 2), 6, 0)).toString();
                        rows.get(5).key = NumberFormatter.formatProduct(value, 0.1666666667, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(6).key = NumberFormatter.formatProduct(value, 0.6666666667, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        // Index 7 matches this case, so the value passes through unchanged like
                        // the diagonal entry of the other cases.
                        rows.get(7).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                        break;
                    }
                    // Positions past 7 leave the rows untouched and skip the refresh.
                    default:
                        return;
                }
                // Called once, after all eight keys are set, so the list redraws with one
                // consistent set of results.
                this.adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Reads the field as a whole number in the selected base and fills rows 0 to 3 with its
     * binary, octal, decimal and hexadecimal forms. Rejected input shows a toast and leaves the
     * rows holding their previous values.
     */
    public void convertBinary() {
        String binaryText=null,octalText=null,DecimalText=null,HexaDecimalText=null;


        if (StringUtils.editTextCharCount(inputField) > 0) {
            // Same early exit as convertUnits, because a lone "." is not a number in any base.
            if (StringUtils.editTextCharCount(inputField) == 1 && StringUtils.editTextEquals(inputField, ".")) {
                return;
            }
            if (rows.size() == 0) {
                return;
            }
            String inputData = inputField.getText().toString();
            FragmentActivity activity;

            // Only positions 0 to 3 are handled; any other position does nothing and shows no
            // message.
            switch (unitSpinner.getSelectedItemPosition()) {

                case 0: {
                    // Only binary digits are parsed with radix 2. For example, "1111" gives
                    // octal "17", decimal "15" and hex "f".
                    if (inputData.matches("[01]+")) {
                        BigInteger input = new BigInteger(inputData, 2);
                        binaryText = inputData;
                        octalText = input.toString(8);
                        DecimalText = input.toString();
                        HexaDecimalText = input.toString(16);

                        // The source row keeps the text as typed, so leading zeros survive here.
                        // "0101" stays "0101" while the decimal row shows "5".
                        rows.get(0).key=StringUtils.concatTwoStrings("", binaryText);
                        rows.get(1).key=StringUtils.newBuilderFrom("").append(octalText).toString();
                        rows.get(2).key=StringUtils.newBuilderFrom("").append(DecimalText).toString();
                        rows.get(3).key=StringUtils.newBuilderFrom("").append(HexaDecimalText).toString();
                        // The refresh happens only after a successful parse, so a rejected input
                        // never triggers a redraw.
                        this.adapter.notifyDataSetChanged();
                    } else {
                        activity = getActivity();
                        CalendarUtils.showCenteredToast(activity, "Pls enter the Binary values(0&1)");
                    }
                    break;
                }
                case 1: {
                    // This is the same check for octal digits. "17" gives binary "1111", decimal
                    // "15" and hex "f".
                    if (inputData.matches("[01234567]+")) {
                        BigInteger input = new BigInteger(inputData, 8);
                        binaryText = input.toString(2);
                        octalText = inputData;
                        DecimalText = input.toString();
                        HexaDecimalText = input.toString(16);

                        rows.get(0).key=StringUtils.newBuilderFrom("").append(binaryText).toString();
                        rows.get(1).key=StringUtils.concatTwoStrings("", octalText);
                        rows.get(2).key=StringUtils.newBuilderFrom("").append(DecimalText).toString();
                        rows.get(3).key=StringUtils.newBuilderFrom("").append(HexaDecimalText).toString();
                        this.adapter.notifyDataSetChanged();
                    } else {
                        activity = getActivity();
                        CalendarUtils.showCenteredToast(activity, "Pls enter the Octal values(0-7)");
                    }
                    break;
                }
                case 2: {
                    // Fewer than nine characters keeps an unsigned value at most 99,999,999, which
                    // is inside int range. A leading minus sign also passes parseInt, and the
                    // other rows then show the 32-bit two's-complement form, so "-5" gives hex
                    // "fffffffb".
                    if (inputData.length() < 9 && inputData.matches("-?[0-9]+")) {
                        int input = Integer.parseInt(inputData);
                        binaryText = Integer.toBinaryString(input);
                        octalText = Integer.toOctalString(input);
                        DecimalText = inputData;
                        HexaDecimalText = Integer.toHexString(input);

                        rows.get(0).key=StringUtils.newBuilderFrom("").append(binaryText).toString();
                        rows.get(1).key=StringUtils.newBuilderFrom("").append(octalText).toString();
                        rows.get(2).key=StringUtils.concatTwoStrings("", DecimalText);
                        rows.get(3).key=StringUtils.newBuilderFrom("").append(HexaDecimalText).toString();
                        this.adapter.notifyDataSetChanged();
                    } else {
                        activity = getActivity();
                        CalendarUtils.showCenteredToast(activity, "Pls enter Minimum length is 9");
                    }
                    break;
                }

                case 3: {
                    // At most seven hex digits keeps the value at or below 0xFFFFFFF
                    // (268,435,455), so it fits a positive int. This row keeps the letters as
                    // typed, while toHexString elsewhere always writes lowercase.
                    if (inputData.length() < 8 && inputData.matches("[0-9a-fA-F]+")) {
                        int input = Integer.parseInt(inputData, 16);
                        binaryText = Integer.toBinaryString(input);
                        octalText = Integer.toOctalString(input);
                        DecimalText = Integer.toString(input);
                        HexaDecimalText = inputData;

                        rows.get(0).key=StringUtils.newBuilderFrom("").append(binaryText).toString();
                        rows.get(1).key=StringUtils.newBuilderFrom("").append(octalText).toString();
                        rows.get(2).key=StringUtils.newBuilderFrom("").append(DecimalText).toString();
                        rows.get(3).key=StringUtils.concatTwoStrings("", HexaDecimalText);
                        this.adapter.notifyDataSetChanged();
                    } else {
                        activity = getActivity();
                        CalendarUtils.showCenteredToast(activity, "Pls enter Minimum length is 7");
                    }
                    break;
                }
            }
        }
    }

    // Converts the entered value from the selected unit into every row of the result list.
    public void convertBlood() {

        // Empty input returns early, which keeps the previous results on screen rather than
        // clearing them.
        if (StringUtils.editTextCharCount(inputField) <= 0) {
            return;
        }

        // A lone decimal point is not a number yet, so the results stay unchanged while it is the
        // whole input.
        if (StringUtils.editTextCharCount(inputField) == 1 && StringUtils.editTextEquals(inputField, ".")){
            return;
        }

        // Only emptiness is checked here, yet every case below writes rows 0 to 3, so the list
        // must already hold at least four rows.
        if (rows.size() == 0) {
            return;
        }

        float value = StringUtils.parseEditFloatValue(inputField);
        int spinnerPosition = unitSpinner.getSelectedItemPosition();

        switch (spinnerPosition) {

            case 0:
                rows.get(0).key = StringUtils.newBuilderFrom("")
                        .append(formatter.formatNumber(value, 6, 0))
                        .toString();
                rows.get(1).key = NumberFormatter.formatQuotient(
                        value, 18.0182, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(2).key = StringUtils.editTextCharCount(inputField) == 0 ? "0" :
                        StringUtils.newBuilderFrom("")
                        .append(formatter.formatNumber((value + 77.3) / 35.6, 6, 0))
                        .toString();
                rows.get(3).key = StringUtils.newBuilderFrom("")
                        .append(formatter.formatNumber((((value + 77.3) / 35.6) - 2.15) * 10.929, 6, 0))
                        .toString();
                break;

            case 1:
                rows.get(0).key = NumberFormatter.formatProduct(
                        value, 18.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(1).key = StringUtils.newBuilderFrom("")
                        .append(formatter.formatNumber(value, 6, 0))
                        .toString();
                rows.get(2).key = StringUtils.newBuilderFrom("")
                        .append(formatter.formatNumber((value + 4.29) / 1.98, 6, 0))
                        .toString();
                rows.get(3).key = StringUtils.newBuilderFrom("")
                        .append(formatter.formatNumber((((value + 4.29) / 1.98) - 2.15) * 10.929, 6, 0))
                        .toString();
                break;

            // Case 2 undoes the offset-and-scale pair used in cases 0 and 1, e.g. 3 gives
            // 35.6*3-77.3 = 29.5, and (29.5+77.3)/35.6 gives back 3.
            case 2:
                rows.get(0).key = StringUtils.newBuilderFrom("")
                        .append(formatter.formatNumber((35.6 * value) - 77.3, 6, 0))
                        .toString();
                rows.get(1).key = StringUtils.newBuilderFrom("")
                        .append(formatter.formatNumber((1.98 * value) - 4.29, 6, 0))
                        .toString();
                rows.get(2).key = StringUtils.newBuilderFrom("")
                        .append(formatter.formatNumber(value, 6, 0))
                        .toString();
                // For example, 3 gives (3-2.15)*10.929 = 9.28965.
                rows.get(3).key = StringUtils.newBuilderFrom("")
                        .append(formatter.formatNumber((value - 2.15) * 10.929, 6, 0))
                        .toString();
                break;

            case 3:
                rows.get(0).key = StringUtils.newBuilderFrom("")
                        .append(formatter.formatNumber((35.6 * (value / 10.929 + 2.15)) - 77.3, 6, 0))
                        .toString();
                rows.get(1).key = StringUtils.newBuilderFrom("")
                        .append(formatter.formatNumber((1.98 * (value / 10.929 + 2.15)) - 4.29, 6, 0))
                        .toString();
                rows.get(2).key = StringUtils.newBuilderFrom("")
                        .append(formatter.formatNumber(value / 10.929 + 2.15, 6, 0))
                        .toString();
                rows.get(3).key = StringUtils.newBuilderFrom("")
                        .append(formatter.formatNumber(value, 6, 0))
                        .toString();
                break;

            // An unknown spinner position returns before the notify below, so the list keeps its
            // old values.
            default:
                return;
        }

        // This runs once, after all four rows are written, and none of the early returns reach it.
        adapter.notifyDataSetChanged();
    }

    // Converts the entered value from the selected unit into every result row.
    public void convertFrequency() {
        // Empty input changes nothing: rows keep their last values and the adapter is not
        // notified.
        if (editTextCharCount(inputField) > 0) {
            if (editTextCharCount(inputField) == 1) {
                // Input that is only a decimal point is left as it is and returns before parsing,
                // so results update once a digit follows.
                if(editTextEquals(inputField, ".")) {
                    return;
                }
            }

            // With no rows yet there is nothing to fill, and the nine indexed reads below would
            // fail.
            if(rows.size() == 0) {
                return;
            }

            float f = parseEditFloatValue(inputField);

            // Spinner position k must match row k. Each case copies f unchanged into its own row
            // and scales the others. Positions 0 through 6 step by a factor of 1000, so row j gets
            // f times 10^(3(k-j)). For example, with k = 2 and f = 2, row 0 gets 2 × 1e6 =
            // 2,000,000 and row 3 gets 2 × 1e-3 = 0.002. Reordering the spinner entries or the
            // rows without redoing every factor below puts values in the wrong rows.
            switch(unitSpinner.getSelectedItemPosition()) {
                case 0:
                    KeyValue GHz = rows.get(0);
                    // This row's key is assigned directly here, while every other row goes through
                    // appendStringToHolder or appendProductFormatted.
                    GHz.key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(f, 6, 0)).toString();
                    KeyValue MHz = rows.get(1);
                    appendProductFormatted(f, 1e-3, formatter, 6, 0, newBuilderFrom(""), MHz);
                    KeyValue KHz = rows.get(2);
                    appendProductFormatted(f, 1e-6, formatter, 6, 0, newBuilderFrom(""), KHz);
                    KeyValue Hz = rows.get(3);
                    appendProductFormatted(f, 1e-9, formatter, 6, 0, newBuilderFrom(""), Hz);
                    KeyValue mHz = rows.get(4);
                    appendProductFormatted(f, 1e-12, formatter, 6, 0, newBuilderFrom(""), mHz);
                    KeyValue uHz = rows.get(5);
                    appendProductFormatted(f, 1e-15, formatter, 6, 0, newBuilderFrom(""), uHz);
                    KeyValue nHz = rows.get(6);
                    appendProductFormatted(f, 1e-18, formatter, 6, 0, newBuilderFrom(""), nHz);
                    // Row per does not follow the 1000 step from the other rows. For positions 0
                    // to 6 its factor is 10^(3k-13), here 1e-13. When position 7 is selected, row
                    // j gets 10^(13-3j), so row 0 gets f × 1e13.
                    KeyValue per = rows.get(7);
                    appendProductFormatted(f, 1e-13, formatter, 6, 0, newBuilderFrom(""), per);
                    KeyValue cm1 = rows.get(8);
                    // The cm1 multiplier grows by 1000 per position and starts at 0.0029979245368
                    // here. It is the reciprocal of the factors in case 8: 2.9979245368 ×
                    // 0.3335641 ≈ 1.0000, so changing one side means changing the other.
                    appendStringToHolder(newBuilderFrom(""), formatter.formatNumber(f * 0.0029979245368, 6, 0), cm1);

                    break;
                case 1:
                    KeyValue GHz1 = rows.get(0);
                    appendStringToHolder(newBuilderFrom(""), formatter.formatNumber(1000.0F * f, 6, 0), GHz1);
                    KeyValue MHz1 = rows.get(1);
                    appendStringToHolder(newBuilderFrom(""), formatter.formatNumber(f, 6, 0), MHz1);
                    KeyValue KHz1 = rows.get(2);
                    appendProductFormatted(f, 1e-3, formatter, 6, 0, newBuilderFrom(""), KHz1);
                    KeyValue Hz1 = rows.get(3);
                    appendProductFormatted(f, 1e-6, formatter, 6, 0, newBuilderFrom(""), Hz1);
                    KeyValue mHz1 = rows.get(4);
                    appendProductFormatted(f, 1e-9, formatter, 6, 0, newBuilderFrom(""), mHz1);
                    KeyValue uHz1 = rows.get(5);
                    appendProductFormatted(f, 1e-12, formatter, 6, 0, newBuilderFrom(""), uHz1);
                    KeyValue nHz1 = rows.get(6);
                    appendProductFormatted(f, 1e-15, formatter, 6, 0, newBuilderFrom(""), nHz1);
                    KeyValue per1 = rows.get(7);
                    appendProductFormatted(f, 1e-10, formatter, 6, 0, newBuilderFrom(""), per1);
                    KeyValue cm11 = rows.get(8);
                    appendStringToHolder(newBuilderFrom(""), formatter.formatNumber(f * 2.9979245368, 6, 0), cm11);

                    break;
                case 2:
                    KeyValue GHz2 = rows.get(0);
                    appendProductFormatted(f, 1e6, formatter, 6, 0, newBuilderFrom(""), GHz2);
                    KeyValue MHz2 = rows.get(1);
                    appendProductFormatted(f, 1e3, formatter, 6, 0, newBuilderFrom(""), MHz2);
                    KeyValue KHz2 = rows.get(2);
                    appendStringToHolder(newBuilderFrom(""), formatter.formatNumber(f, 6, 0), KHz2);
                    KeyValue Hz2 = rows.get(3);
                    appendProductFormatted(f, 1e-3, formatter, 6, 0, newBuilderFrom(""), Hz2);
                    KeyValue mHz2 = rows.get(4);
                    appendProductFormatted(f, 1e-6, formatter, 6, 0, newBuilderFrom(""), mHz2);
                    KeyValue uHz2 = rows.get(5);
                    appendProductFormatted(f, 1e-9, formatter, 6, 0, newBuilderFrom(""), uHz2);
                    KeyValue nHz2 = rows.get(6);
                    appendProductFormatted(f, 1e-12, formatter, 6, 0, newBuilderFrom(""), nHz2);
                    KeyValue per2 = rows.get(7);
                    appendProductFormatted(f, 1e-7, formatter, 6, 0, newBuilderFrom(""), per2);
                    KeyValue cm12 = rows.get(8);
                    appendStringToHolder(newBuilderFrom(""), formatter.formatNumber(f * 2997.9245368, 6, 0), cm12);

                    break;
                case 3:
                    KeyValue GHz3 = rows.get(0);
                    appendProductFormatted(f, 1e9, formatter, 6, 0, newBuilderFrom(""), GHz3);
                    KeyValue MHz3 = rows.get(1);
                    appendProductFormatted(f, 1e6, formatter, 6, 0, newBuilderFrom(""), MHz3);
                    KeyValue KHz3 = rows.get(2);
                    appendProductFormatted(f, 1e3, formatter, 6, 0, newBuilderFrom(""), KHz3);
                    KeyValue Hz3 = rows.get(3);
                    appendStringToHolder(newBuilderFrom(""), formatter.formatNumber(f, 6, 0), Hz3);
                    KeyValue mHz3 = rows.get(4);
                    appendProductFormatted(f, 1e-3, formatter, 6, 0, newBuilderFrom(""), mHz3);
                    KeyValue uHz3 = rows.get(5);
                    appendProductFormatted(f, 1e-6, formatter, 6, 0, newBuilderFrom(""), uHz3);
                    KeyValue nHz3 = rows.get(6);
                    appendProductFormatted(f, 1e-9, formatter, 6, 0, newBuilderFrom(""), nHz3);
                    KeyValue per3 = rows.get(7);
                    appendProductFormatted(f, 1e-4, formatter, 6, 0, newBuilderFrom(""), per3);
                    KeyValue cm13 = rows.get(8);
                    appendStringToHolder(newBuilderFrom(""), formatter.formatNumber(f * 2.9979245368E06, 6, 0), cm13);

                    break;
                case 4:
                    KeyValue GHz4 = rows.get(0);
                    appendProductFormatted(f, 1e12, formatter, 6, 0, newBuilderFrom(""), GHz4);
                    KeyValue MHz4 = rows.get(1);
                    appendProductFormatted(f, 1e9, formatter, 6, 0, newBuilderFrom(""), MHz4);
                    KeyValue KHz4 = rows.get(2);
                    appendProductFormatted(f, 1e6, formatter, 6, 0, newBuilderFrom(""), KHz4);
                    KeyValue Hz4 = rows.get(3);
                    appendProductFormatted(f, 1e3, formatter, 6, 0, newBuilderFrom(""), Hz4);
                    KeyValue mHz4 = rows.get(4);
                    appendStringToHolder(newBuilderFrom(""), formatter.formatNumber(f, 6, 0), mHz4);
                    KeyValue uHz4 = rows.get(5);
                    appendProductFormatted(f, 1e-3, formatter, 6, 0, newBuilderFrom(""), uHz4);
                    KeyValue nHz4 = rows.get(6);
                    appendProductFormatted(f, 1e-6, formatter, 6, 0, newBuilderFrom(""), nHz4);
                    KeyValue per4 = rows.get(7);
                    appendProductFormatted(f, 1e-1, formatter, 6, 0, newBuilderFrom(""), per4);
                    KeyValue cm14 = rows.get(8);
                    appendStringToHolder(newBuilderFrom(""), formatter.formatNumber(f * 2.9979245368E09, 6, 0), cm14);

                    break;
                case 5:
                    KeyValue GHz5 = rows.get(0);
                    appendProductFormatted(f, 1e15, formatter, 6, 0, newBuilderFrom(""), GHz5);
                    KeyValue MHz5 = rows.get(1);
                    appendProductFormatted(f, 1e12, formatter, 6, 0, newBuilderFrom(""), MHz5);
                    KeyValue KHz5 = rows.get(2);
                    appendProductFormatted(f, 1e9, formatter, 6, 0, newBuilderFrom(""), KHz5);
                    KeyValue Hz5 = rows.get(3);
                    appendProductFormatted(f, 1e6, formatter, 6, 0, newBuilderFrom(""), Hz5);
                    KeyValue mHz5 = rows.get(4);
                    appendProductFormatted(f, 1e3, formatter, 6, 0, newBuilderFrom(""), mHz5);
                    KeyValue uHz5 = rows.get(5);
                    appendStringToHolder(newBuilderFrom(""), formatter.formatNumber(f, 6, 0), uHz5);
                    KeyValue nHz5 = rows.get(6);
                    appendProductFormatted(f, 1e-3, formatter, 6, 0, newBuilderFrom(""), nHz5);
                    KeyValue per5 = rows.get(7);
                    appendProductFormatted(f, 1e2, formatter, 6, 0, newBuilderFrom(""), per5);
                    KeyValue cm15 = rows.get(8);
                    appendStringToHolder(newBuilderFrom(""), formatter.formatNumber(f * 2.9979245368E12, 6, 0), cm15);

                    break;
                case 6:
                    KeyValue GHz6 = rows.get(0);
                    appendProductFormatted(f, 1e18, formatter, 6, 0, newBuilderFrom(""), GHz6);
                    KeyValue MHz6 = rows.get(1);
                    appendProductFormatted(f, 1e15, formatter, 6, 0, newBuilderFrom(""), MHz6);
                    KeyValue KHz6 = rows.get(2);
                    appendProductFormatted(f, 1e12, formatter, 6, 0, newBuilderFrom(""), KHz6);
                    KeyValue Hz6 = rows.get(3);
                    appendProductFormatted(f, 1e9, formatter, 6, 0, newBuilderFrom(""), Hz6);
                    KeyValue mHz6 = rows.get(4);
                    appendProductFormatted(f, 1e6, formatter, 6, 0, newBuilderFrom(""), mHz6);
                    KeyValue uHz6 = rows.get(5);
                    appendProductFormatted(f, 1e3, formatter, 6, 0, newBuilderFrom(""), uHz6);
                    KeyValue nHz6 = rows.get(6);
                    appendStringToHolder(newBuilderFrom(""), formatter.formatNumber(f, 6, 0), nHz6);
                    KeyValue per6 = rows.get(7);
                    appendProductFormatted(f, 1e5, formatter, 6, 0, newBuilderFrom(""), per6);
                    KeyValue cm16 = rows.get(8);
                    appendStringToHolder(newBuilderFrom(""), formatter.formatNumber(f * 2.9979245E15F, 6, 0), cm16);

                    break;
                case 7:
                    KeyValue GHz7 = rows.get(0);
                    appendProductFormatted(f, 1e13, formatter, 6, 0, newBuilderFrom(""), GHz7);
                    KeyValue MHz7 = rows.get(1);
                    appendProductFormatted(f, 1e10, formatter, 6, 0, newBuilderFrom(""), MHz7);
                    KeyValue KHz7 = rows.get(2);
                    appendProductFormatted(f, 1e7, formatter, 6, 0, newBuilderFrom(""), KHz7);
                    KeyValue Hz7 = rows.get(3);
                    appendProductFormatted(f, 1e4, formatter, 6, 0, newBuilderFrom(""), Hz7);
                    KeyValue mHz7 = rows.get(4);
                    appendProductFormatted(f, 10.0, formatter, 6, 0, newBuilderFrom(""), mHz7);
                    KeyValue uHz7 = rows.get(5);
                    appendProductFormatted(f, 1e-2, formatter, 6, 0, newBuilderFrom(""), uHz7);
                    KeyValue nHz7 = rows.get(6);
                    appendProductFormatted(f, 1e-5, formatter, 6, 0, newBuilderFrom(""), nHz7);
                    KeyValue per7 = rows.get(7);
                    appendStringToHolder(newBuilderFrom(""), formatter.formatNumber(f, 6, 0), per7);
                    KeyValue cm17 = rows.get(8);
                    appendStringToHolder(newBuilderFrom(""), formatter.formatNumber(f * 2.99792453684314E10, 6, 0), cm17);

                    break;
                // Position 8 inverts the cm1 conversion. Row j gets f times 333.5641 × 10^(-3j),
                // so f = 1 gives about 333.5641 in row 0 and about 3.335641e-7 in row 3.
                case 8:
                    KeyValue GHz8 = rows.get(0);
                    appendProductFormatted(f, 333.5641, formatter, 6, 0, newBuilderFrom(""), GHz8);
                    KeyValue MHz8 = rows.get(1);
                    appendProductFormatted(f, .3335641, formatter, 6, 0, newBuilderFrom(""), MHz8);
                    KeyValue KHz8 = rows.get(2);
                    appendProductFormatted(f, .0003335641, formatter, 6, 0, newBuilderFrom(""), KHz8);
                    KeyValue Hz8 = rows.get(3);
                    appendProductFormatted(f, .0000003335641, formatter, 6, 0, newBuilderFrom(""), Hz8);
                    KeyValue mHz8 = rows.get(4);
                    appendProductFormatted(f, .0000000003335641, formatter, 6, 0, newBuilderFrom(""), mHz8);
                    KeyValue uHz8 = rows.get(5);
                    appendProductFormatted(f, .0000000000003335641, formatter, 6, 0, newBuilderFrom(""), uHz8);
                    KeyValue nHz8 = rows.get(6);
                    appendProductFormatted(f, .0000000000000003335641, formatter, 6, 0, newBuilderFrom(""), nHz8);
                    KeyValue per8 = rows.get(7);
                    appendProductFormatted(f, 3.335641e-11, formatter, 6, 0, newBuilderFrom(""), per8);
                    KeyValue cm18 = rows.get(8);
                    appendStringToHolder(newBuilderFrom(""), formatter.formatNumber(f, 6, 0), cm18);

                    break;
                // Any position outside 0 to 8 returns without touching rows or notifying the
                // adapter. This includes -1, which getSelectedItemPosition reports when nothing is
                // selected.
                default:
                    return;
            }

            // The entries of rows were changed in place, so the adapter has to be told. This line
            // runs only after one of the nine cases has written all nine rows.
            adapter.notifyDataSetChanged();
        }
    }

    // Converts the input from the unit selected in the spinner into the unit of every row.
    public void convertForce() {
        // An empty field changes nothing, so the rows keep whatever values they showed last.
        if (StringUtils.editTextCharCount(inputField) > 0) {
            // A lone "." is what the user has typed at the start of a decimal, and it holds no
            // number to parse, so the update waits for the next character.
            if (StringUtils.editTextCharCount(inputField) == 1 && StringUtils.editTextEquals(inputField, ".")) {
                return;
            }
            // Only an empty list is skipped here; any case that runs reads rows 0 to 8, so the
            // list needs at least nine entries.
            if (rows.size() == 0) {
                return;
            }
            // The input is held as a float, so it carries about seven significant digits before
            // any factor is applied.
            float inputFloat = StringUtils.parseEditFloatValue(inputField);
            // In every case, the row whose index equals the selected position gets the input
            // unchanged. The factor in case i, row j is roughly the reciprocal of the one in case
            // j, row i.
            switch (unitSpinner.getSelectedItemPosition()){
                case 0:
                    // This row is written straight to key instead of through a helper, but it ends
                    // up with the same formatted text as the other rows.
                    rows.get(0).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(inputFloat, 6, 0)).toString();
                    NumberFormatter.appendProductFormatted(inputFloat, 0.001D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.000001D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));
                    // This factor pairs with case 3, row 0: 101.9716213 × 0.00980665 ≈ 1.0000. If
                    // one of the two is edited, the other must be changed to keep round trips
                    // consistent.
                    NumberFormatter.appendProductFormatted(inputFloat, 101.9716213D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.1019716213D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.0001019716D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                    // Multiplying by a float literal keeps the product a float. The double factors
                    // used elsewhere promote the product to double.
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat * 0.01f, 6, 0), rows.get(6));
                    // In every case row 7 gets the same factor as row 0, so both rows always show
                    // the same value.
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat * 1f, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(new StringBuilder().append(""), formatter.formatNumber(inputFloat * 0.2248089431D, 6, 0), rows.get(8));
                    break;
                case 1:
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat * 1000D, 6, 0), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat, 6, 0), rows.get(1));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.001D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));
                    NumberFormatter.appendProductFormatted(inputFloat, 101971.6213D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3));
                    NumberFormatter.appendProductFormatted(inputFloat, 101.9716213D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.1019716213D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                    NumberFormatter.appendProductFormatted(inputFloat, 10D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat * 1000D, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat * 224.8089431D, 6, 0), rows.get(8));
                    break;
                case 2:
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat * 1000000D, 6, 0), rows.get(0));
                    NumberFormatter.appendProductFormatted(inputFloat, 1000D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat, 6, 0), rows.get(2));
                    NumberFormatter.appendProductFormatted(inputFloat, 101971621.3D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3));
                    NumberFormatter.appendProductFormatted(inputFloat, 101971.6213D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));
                    NumberFormatter.appendProductFormatted(inputFloat, 101.9716213D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                    NumberFormatter.appendProductFormatted(inputFloat, 10000D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat * 1000000D, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat * 224808.9431D, 6, 0), rows.get(8));
                    break;
                case 3:
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat * 0.00980665, 6, 0), rows.get(0));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.0000098067D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.00000000980665D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat, 6, 0), rows.get(3));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.001D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.000001D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.0000980665, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat * 0.00980665, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat * 0.0022046226, 6, 0), rows.get(8));
                    break;
                case 4:
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat * 9.80665, 6, 0), rows.get(0));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.00980665D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.0000098067D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));
                    NumberFormatter.appendProductFormatted(inputFloat, 1000D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat, 6, 0), rows.get(4));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.001D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.0980665D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat * 9.80665, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat * 2.2046226219, 6, 0), rows.get(8));
                    break;
                case 5:
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat * 9806.65, 6, 0), rows.get(0));
                    NumberFormatter.appendProductFormatted(inputFloat, 9.80665D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.00980665D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));
                    NumberFormatter.appendProductFormatted(inputFloat, 1.0E6D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3));
                    NumberFormatter.appendProductFormatted(inputFloat, 1000D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat, 6, 0), rows.get(5));
                    NumberFormatter.appendProductFormatted(inputFloat, 98.0665D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat * 9806.65, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat * 2204.6226219, 6, 0), rows.get(8));
                    break;
                case 6:
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat * 100D, 6, 0), rows.get(0));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.1D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.0001D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));
                    NumberFormatter.appendProductFormatted(inputFloat, 10197.16213D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3));
                    NumberFormatter.appendProductFormatted(inputFloat, 10.197162D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.01019716D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat, 6, 0), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat * 100D, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat * 22.480894, 6, 0), rows.get(8));
                    break;
                // Position 7 uses exactly the factors of position 0, so choosing either one gives
                // identical rows.
                case 7:
                    NumberFormatter.appendProductFormatted(inputFloat, 1D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(0));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.001D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.000001D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));
                    NumberFormatter.appendProductFormatted(inputFloat, 101.9716213D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.1019716213D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.0001019716D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat * 0.01f, 6, 0), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat * 1f, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(new StringBuilder().append(""), formatter.formatNumber(inputFloat * 0.2248089431D, 6, 0), rows.get(8));
                    break;
                case 8:
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat * 4.4482216153D, 6, 0), rows.get(0));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.0044482216D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.0000044482D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));
                    NumberFormatter.appendProductFormatted(inputFloat, 453.59237D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.45359237D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.0004535924D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                    NumberFormatter.appendProductFormatted(inputFloat, 0.044482216153D, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat * 4.4482216153D, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat * 1.0D, 6, 0), rows.get(8));
                    break;
                // Any position past 8 leaves the rows untouched and skips the adapter refresh.
                default:
                    return;
            }
            // The adapter is refreshed once, after all nine rows have been written, so the list
            // never redraws with only some rows updated.
            adapter.notifyDataSetChanged();
        }
    }

    // Refills the six result rows from the input value, converted from the unit selected in the spinner
    public void convertFuel() {

        // Empty input returns before parsing, so the rows keep their last values and the adapter
        // is not notified.
        if (StringUtils.editTextCharCount(inputField) <= 0)
            return;
        // A lone "." is an unfinished entry, so it is not handed to the parser.
        if (StringUtils.editTextCharCount(inputField) == 1 && StringUtils.editTextEquals(inputField, "."))
            return;
        // Every branch writes indices 0 to 5, so rows must hold at least six entries; this check
        // only catches an empty list.
        if (rows.size() == 0)
            return;

        float value = StringUtils.parseEditFloatValue(inputField);

        // Spinner position i matches row i: each branch copies the input unchanged into its own
        // row, e.g. case 2 into row 2.
        switch (unitSpinner.getSelectedItemPosition()) {
            case 0: {
                if (rows.size() <= 0)
                    return;

                rows.get(0).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                // The factor times the value, e.g. 500 * 0.001 gives 0.5.
                rows.get(1).key = NumberFormatter.formatProduct(value, METERS_TO_KILOMETERS, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(2).key = NumberFormatter.formatProduct(value, METERS_TO_MILES, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(3).key = NumberFormatter.formatProduct(value, 0.002824809362797, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(4).key = NumberFormatter.formatProduct(value, 0.002352145832948, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                // Row 5 is an inverse of row 0, so the same 100000 converts both ways: 4 gives
                // 25000 here, and 25000 gives 4 in case 5. A zero input gives an infinite float
                // here rather than throwing.
                rows.get(5).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(100000.0F / value, 6, 0)).toString();

                break;
            }
            case 1: {
                if (rows.size() <= 0)
                    return;

                rows.get(0).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(1000.0F * value, 6, 0)).toString();
                rows.get(1).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                // Each factor here is 1000 times the matching one in case 0, because row 0 holds
                // 1000 times the row 1 value (see the line above).
                rows.get(2).key = NumberFormatter.formatProduct(value, 0.6213711922373, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(3).key = NumberFormatter.formatProduct(value, 2.824809362797, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(4).key = NumberFormatter.formatProduct(value, 2.352145832948, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(5).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(100.0F / value, 6, 0)).toString();
                break;
            }
            case 2: {
                if (rows.size() <= 0)
                    return;

                rows.get(0).key = NumberFormatter.formatProduct(value, 1609.344, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(1).key = NumberFormatter.formatProduct(value, 1.609344, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(2).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                rows.get(3).key = NumberFormatter.formatProduct(value, 4.546089999161, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(4).key = NumberFormatter.formatProduct(value, 3.785411783379, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(5).key = NumberFormatter.formatQuotient(62.1371, value, formatter, 6, 0, StringUtils.newBuilderFrom(""));

                break;
            }
            case 3: {
                if (rows.size() <= 0)
                    return;

                rows.get(0).key = NumberFormatter.formatProduct(value, 354.00619, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(1).key = NumberFormatter.formatProduct(value, 0.35400619, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(2).key = NumberFormatter.formatProduct(value, 0.2199692483397, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(3).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                rows.get(4).key = NumberFormatter.formatProduct(value, 0.8326741846461, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(5).key = NumberFormatter.formatQuotient(282.480936, value, formatter, 6, 0, StringUtils.newBuilderFrom(""));

                break;
            }
            case 4: {
                if (rows.size() <= 0)
                    return;

                rows.get(0).key = NumberFormatter.formatProduct(value, 425.1437075, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(1).key = NumberFormatter.formatProduct(value, 0.4251437075, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(2).key = NumberFormatter.formatProduct(value, 0.2641720524015, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(3).key = NumberFormatter.formatProduct(value, 1.20094992548, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(4).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                rows.get(5).key = NumberFormatter.formatQuotient(235.214583, value, formatter, 6, 0, StringUtils.newBuilderFrom(""));

                break;
            }
            case 5: {
                if (rows.size() <= 0)
                    return;

                // Every row in this branch divides by the value, so row 5 only converts through
                // quotients.
                rows.get(0).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(100000 / value, 6, 0)).toString();
                rows.get(1).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(100 / value, 6, 0)).toString();
                rows.get(2).key = NumberFormatter.formatQuotient(62.137119, value, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(3).key = NumberFormatter.formatQuotient(282.480936, value, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(4).key = NumberFormatter.formatQuotient(235.214583, value, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                rows.get(5).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();

                break;
            }
            // An unknown position returns without notifying the adapter.
            default:
                return;
        }

        // Reached only after a branch has rewritten all six rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * Converts the entered length from the selected unit into all eight length units
     * and refreshes the result list.
     */
    public void convertLength() {

        // Results are only recomputed when the field holds at least one character and is not just
        // a lone ".". For empty input or a bare decimal point, the rows keep their previous values
        // and the adapter is not notified.
        if (StringUtils.editTextCharCount(inputField) > 0 && !(StringUtils.editTextCharCount(inputField) == 1 && StringUtils.editTextEquals(inputField, "."))) {
            // This only catches an empty list. Every case below writes indices 0 to 7, so rows
            // must hold at least eight entries or get(7) throws IndexOutOfBoundsException.
            if (rows.size() == 0) {
                return;
            }
            // Parsing happens only after the guard above, so a field that is empty or holds only
            // "." is never parsed.
            float input = StringUtils.parseEditFloatValue(inputField);
            // Spinner positions and row indices follow the same unit order: 0 mm, 1 cm, 2 inch, 3
            // foot, 4 m, 5 km, 6 mile, 7 yard. Reordering either one means rewriting every case.
            switch (unitSpinner.getSelectedItemPosition()) {
                // Every case must assign all eight rows. A row that is skipped would keep the
                // value computed for the previously selected unit.
                case 0:
                    //millimeter
                    rows.get(0).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(input, 6, 0)).toString();
                    // Every row passes the same formatter arguments, 6 and 0, and a fresh empty
                    // builder. Change the arguments in every case together, or rows will show
                    // different precision.
                    rows.get(1).key = NumberFormatter.formatQuotient(input, 10.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(2).key = NumberFormatter.formatProduct(input, 0.03937008, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(3).key = NumberFormatter.formatProduct(input, 0.00328084, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(4).key = NumberFormatter.formatQuotient(input, 1000.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(5).key = NumberFormatter.formatQuotient(input, 1000000.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(6).key = NumberFormatter.formatProduct(input, 0.00000062137119, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(7).key = NumberFormatter.formatProduct(input, 0.001093613, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    break;
                case 1:
                    //centimeter
                    rows.get(0).key = NumberFormatter.formatQuotient(input, 0.1, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    // The row for the selected unit gets the input itself, formatted with the same
                    // arguments as the converted rows so all values display alike.
                    rows.get(1).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(input, 6, 0)).toString();
                    rows.get(2).key = NumberFormatter.formatProduct(input, 0.3937008, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(3).key = NumberFormatter.formatProduct(input, 0.0328084, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(4).key = NumberFormatter.formatQuotient(input, 100.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(5).key = NumberFormatter.formatQuotient(input, 100000.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(6).key = NumberFormatter.formatProduct(input, 0.0000062137119, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(7).key = NumberFormatter.formatProduct(input, 0.010936, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    break;
                case 2:
                    //inch
                    rows.get(0).key = NumberFormatter.formatQuotient(input, 0.03937, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(1).key = NumberFormatter.formatProduct(input, 2.54, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(2).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(input, 6, 0)).toString();
                    rows.get(3).key = NumberFormatter.formatProduct(input, 0.083333, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(4).key = NumberFormatter.formatQuotient(input, 39.37, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    // This divides in float directly instead of using the helper. For example,
                    // 39370 inches gives 1 km and 19685 inches gives 0.5 km.
                    rows.get(5).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(input / 39370.0F, 6, 0)).toString();
                    rows.get(6).key = NumberFormatter.formatProduct(input, 0.0000157828281218333, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(7).key = NumberFormatter.formatProduct(input, 0.027778, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    break;
                case 3:
                    //foot
                    rows.get(0).key = NumberFormatter.formatQuotient(input, 0.0032808, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(1).key = NumberFormatter.formatQuotient(input, 0.032808, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(2).key = NumberFormatter.formatProduct(input, 12.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(3).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(input, 6, 0)).toString();
                    rows.get(4).key = NumberFormatter.formatQuotient(input, 3.2808, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(5).key = NumberFormatter.formatQuotient(input, 3280.8, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(6).key = NumberFormatter.formatProduct(input, 0.00018939, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(7).key = NumberFormatter.formatProduct(input, 0.33333, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    break;
                case 4:
                    //meter
                    rows.get(0).key = NumberFormatter.formatQuotient(input, 0.001, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(1).key = NumberFormatter.formatQuotient(input, 0.01, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(2).key = NumberFormatter.formatProduct(input, 39.37008, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(3).key = NumberFormatter.formatProduct(input, 3.28084, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(4).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(input, 6, 0)).toString();
                    rows.get(5).key = NumberFormatter.formatQuotient(input, 1000.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(6).key = NumberFormatter.formatProduct(input, 0.0006213712, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(7).key = NumberFormatter.formatProduct(input, 1.0936, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    break;
                case 5:
                    //kilometer
                    rows.get(0).key = NumberFormatter.formatQuotient(input, 0.000001, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(1).key = NumberFormatter.formatQuotient(input, 0.00001, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(2).key = NumberFormatter.formatProduct(input, 39370.08, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(3).key = NumberFormatter.formatProduct(input, 3280.8, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(4).key = NumberFormatter.formatQuotient(input, 0.001, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(5).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(input, 6, 0)).toString();
                    rows.get(6).key = NumberFormatter.formatProduct(input, 0.6213712, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(7).key = NumberFormatter.formatProduct(input, 1093.613, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    break;
                case 6:
                    //mile
                    rows.get(0).key = NumberFormatter.formatQuotient(input, 0.00000062137119, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(1).key = NumberFormatter.formatQuotient(input, 0.0000062137119, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    // 63360 is 5280 feet times 12 inches, multiplied in float. For example, 2
                    // miles gives 126720 inches. Very large inputs lose precision in the last
                    // digits.
                    rows.get(2).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(input * 63360f, 6, 0)).toString();
                    rows.get(3).key = NumberFormatter.formatProduct(input, 5280.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(4).key = NumberFormatter.formatQuotient(input, 0.00062137, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(5).key = NumberFormatter.formatQuotient(input, 0.62137, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(6).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(input, 6, 0)).toString();
                    rows.get(7).key = NumberFormatter.formatProduct(input, 1760.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    break;
                case 7:
                    //yard
                    rows.get(0).key = NumberFormatter.formatQuotient(input, 0.0010936, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(1).key = NumberFormatter.formatQuotient(input, 0.010936, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(2).key = NumberFormatter.formatProduct(input, 36.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(3).key = NumberFormatter.formatProduct(input, 3.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(4).key = NumberFormatter.formatQuotient(input, 1.0936, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(5).key = NumberFormatter.formatQuotient(input, 1093.6, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(6).key = NumberFormatter.formatProduct(input, 0.00056818, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(7).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(input, 6, 0)).toString();
                    break;
                // An unexpected position, such as AdapterView.INVALID_POSITION (-1) when nothing
                // is selected, leaves every row unchanged and skips the refresh.
                default:
                    return;
            }
            // The list is notified once, after all eight rows are written, so it never shows a mix
            // of old and new values.
            adapter.notifyDataSetChanged();
        }
    }

    public void convertPressure() {
        final int DIGITS = 6;
        if (editTextCharCount(inputField) > 0) {
            // A lone "." is skipped so a half-typed decimal is never parsed. The rows keep their
            // previous values and the adapter is not notified.
            if (editTextCharCount(inputField) == 1 && editTextEquals(inputField, ".")) {
                return;
            }
            // Only an empty list is rejected. Rows 0 to 5 must all exist once any case runs.
            if (rows.size() == 0) {
                return;
            }
            float inputValue = parseEditFloatValue(inputField);
            // Position N writes the input unscaled into row N. Reordering the spinner entries or
            // the rows without reordering these cases mislabels every result.
            switch (unitSpinner.getSelectedItemPosition()) {
                case 0: {
                    rows.get(0).key = newBuilderFrom("").append(formatter.formatNumber(inputValue, DIGITS, 0)).toString();
                    rows.get(1).key = formatProduct(inputValue, 101325.01, formatter, DIGITS, 0, newBuilderFrom(""));
                    rows.get(2).key = formatProduct(inputValue, 1013.2501, formatter, DIGITS, 0, newBuilderFrom(""));
                    rows.get(3).key = formatProduct(inputValue, 101.32501, formatter, DIGITS, 0, newBuilderFrom(""));
                    rows.get(4).key = formatProduct(inputValue, 0.10132501, formatter, DIGITS, 0, newBuilderFrom(""));
                    rows.get(5).key = formatProduct(inputValue, 1.0132501, formatter, DIGITS, 0, newBuilderFrom(""));
                    break;
                }
                case 1: {
                    // This factor is about the reciprocal of case 0 row 1's 101325.01 (1 /
                    // 101325.01 ≈ 9.8692e-06). Changing one side without the other makes the two
                    // directions disagree.
                    rows.get(0).key = formatProduct(inputValue, 9.8692316931e-06, formatter, DIGITS, 0, newBuilderFrom(""));
                    rows.get(1).key = newBuilderFrom("").append(formatter.formatNumber(inputValue, DIGITS, 0)).toString();
                    rows.get(2).key = formatProduct(inputValue, 0.01, formatter, DIGITS, 0, newBuilderFrom(""));
                    rows.get(3).key = formatProduct(inputValue, 0.001, formatter, DIGITS, 0, newBuilderFrom(""));
                    rows.get(4).key = formatProduct(inputValue, 0.000001, formatter, DIGITS, 0, newBuilderFrom(""));
                    rows.get(5).key = formatProduct(inputValue, 0.00001, formatter, DIGITS, 0, newBuilderFrom(""));
                    break;
                }
                case 2: {
                    rows.get(0).key = formatProduct(inputValue, 0.00098692316931, formatter, DIGITS, 0, newBuilderFrom(""));
                    rows.get(1).key = newBuilderFrom("").append(formatter.formatNumber(100.0f * inputValue, DIGITS, 0)).toString();
                    rows.get(2).key = newBuilderFrom("").append(formatter.formatNumber(inputValue, DIGITS, 0)).toString();
                    rows.get(3).key = formatProduct(inputValue, 0.1, formatter, DIGITS, 0, newBuilderFrom(""));
                    rows.get(4).key = formatProduct(inputValue, 0.0001, formatter, DIGITS, 0, newBuilderFrom(""));
                    rows.get(5).key = formatProduct(inputValue, 0.001, formatter, DIGITS, 0, newBuilderFrom(""));
                    break;
                }
                case 3: {
                    rows.get(0).key = formatProduct(inputValue, 0.0098692316931, formatter, DIGITS, 0, newBuilderFrom(""));
                    rows.get(1).key = newBuilderFrom("").append(formatter.formatNumber(1000.0f * inputValue, DIGITS, 0)).toString();
                    rows.get(2).key = newBuilderFrom("").append(formatter.formatNumber(10.0f * inputValue, DIGITS, 0)).toString();
                    rows.get(3).key = newBuilderFrom("").append(formatter.formatNumber(inputValue, DIGITS, 0)).toString();
                    rows.get(4).key = formatProduct(inputValue, 0.001, formatter, DIGITS, 0, newBuilderFrom(""));
                    rows.get(5).key = formatProduct(inputValue, 0.01, formatter, DIGITS, 0, newBuilderFrom(""));
                    break;
                }
                case 4: {
                    rows.get(0).key = formatProduct(inputValue, 9.8692316931, formatter, DIGITS, 0, newBuilderFrom(""));
                    rows.get(1).key = newBuilderFrom("").append(formatter.formatNumber(1000000.0f * inputValue, DIGITS, 0)).toString();
                    rows.get(2).key = newBuilderFrom("").append(formatter.formatNumber(10000.0f * inputValue, DIGITS, 0)).toString();
                    rows.get(3).key = newBuilderFrom("").append(formatter.formatNumber(1000.0f * inputValue, DIGITS, 0)).toString();
                    rows.get(4).key = newBuilderFrom("").append(formatter.formatNumber(inputValue, DIGITS, 0)).toString();
                    rows.get(5).key = newBuilderFrom("").append(formatter.formatNumber(10.0f * inputValue, DIGITS, 0)).toString();
                    break;
                }
                case 5: {
                    rows.get(0).key = formatProduct(inputValue, 0.98692316931, formatter, DIGITS, 0, newBuilderFrom(""));
                    rows.get(1).key = newBuilderFrom("").append(formatter.formatNumber(100000.0f * inputValue, DIGITS, 0)).toString();
                    rows.get(2).key = newBuilderFrom("").append(formatter.formatNumber(1000.0f * inputValue, DIGITS, 0)).toString();
                    rows.get(3).key = newBuilderFrom("").append(formatter.formatNumber(100.0f * inputValue, DIGITS, 0)).toString();
                    rows.get(4).key = formatProduct(inputValue, 0.1, formatter, DIGITS, 0, newBuilderFrom(""));
                    rows.get(5).key = newBuilderFrom("").append(formatter.formatNumber(inputValue, DIGITS, 0)).toString();
                    break;
                }
                // An unknown position leaves the rows untouched and skips the adapter refresh.
                default:
                    return;
            }
            // The adapter is refreshed only after every row of the chosen case has been written,
            // so the list shows one consistent set.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * This method needs rows 0 to 3. Like updatePressure, it does nothing while the field is empty
     * or holds only ".".
     */
    public void convertTemperature() {
        final int DIGITS = 6;
        if (editTextCharCount(inputField) > 0) {
            if (editTextCharCount(inputField) == 1 && editTextEquals(inputField, ".")) {
                return;
            }
            if (rows.size() == 0) {
                return;
            }
            float inputValue = parseEditFloatValue(inputField);
            switch (unitSpinner.getSelectedItemPosition()) {
                case 0: {
                    if (rows.size() <= 0) return;
                    rows.get(0).key = newBuilderFrom("").append(formatter.formatNumber(inputValue, DIGITS, 0)).toString();
                    // Case 1 row 0 computes (5 * (input - 32)) / 9. These two must stay each
                    // other's inverse.
                    rows.get(1).key = newBuilderFrom("").append(formatter.formatNumber(ratioWithOffset(inputValue, 9.0f, 5.0f, 32.0f), DIGITS, 0)).toString();
                    rows.get(2).key = newBuilderFrom("").append(formatter.formatNumber((double) inputValue + 273.15, DIGITS, 0)).toString();
                    rows.get(3).key = formatProduct(inputValue, 0.8, formatter, DIGITS, 0, newBuilderFrom(""));
                    break;
                }
                case 1: {
                    if (rows.size() <= 0) return;
                    // For example, 212 gives row 0 = 100, row 2 = 5 * 671.67 / 9 = 373.15 and row
                    // 3 = 80.
                    rows.get(0).key = newBuilderFrom("").append(formatter.formatNumber((5.0f * (inputValue - 32.0f)) / 9.0f, DIGITS, 0)).toString();
                    rows.get(1).key = newBuilderFrom("").append(formatter.formatNumber(inputValue, DIGITS, 0)).toString();
                    rows.get(2).key = newBuilderFrom("").append(formatter.formatNumber((5.0d * ((double) inputValue + 459.67d)) / 9.0d, DIGITS, 0)).toString();
                    rows.get(3).key = newBuilderFrom("").append(formatter.formatNumber((4.0f * (inputValue - 32.0f)) / 9.0f, DIGITS, 0)).toString();
                    break;
                }
                case 2: {
                    if (rows.size() <= 0) return;
                    rows.get(0).key = newBuilderFrom("").append(formatter.formatNumber((double) inputValue - 273.15, DIGITS, 0)).toString();
                    // For example, 300 gives row 0 = 26.85, row 1 = 1.8 * 26.85 + 32 = 80.33 and
                    // row 3 = 0.8 * 26.85 = 21.48.
                    rows.get(1).key = newBuilderFrom("").append(formatter.formatNumber((1.8d * ((double) inputValue - 273.15d)) + 32.0d, DIGITS, 0)).toString();
                    rows.get(2).key = newBuilderFrom("").append(formatter.formatNumber(inputValue, DIGITS, 0)).toString();
                    // The 273.15 offset is removed before scaling by 0.8, matching the order used
                    // in row 0.
                    rows.get(3).key = formatProduct((double) inputValue - 273.15, 0.8, formatter, DIGITS, 0, newBuilderFrom(""));
                    break;
                }
                case 3: {
                    if (rows.size() <= 0) return;
                    rows.get(0).key = newBuilderFrom("").append(formatter.formatNumber((5.0f * inputValue) / 4.0f, DIGITS, 0)).toString();
                    // For example, 8 gives row 0 = 10, row 1 = 8 * 2.25 + 32 = 50 and row 2 = 8 /
                    // 0.8 + 273.15 = 283.15.
                    rows.get(1).key = newBuilderFrom("").append(formatter.formatNumber(((double) inputValue * 2.25d) + 32.0d, DIGITS, 0)).toString();
                    rows.get(2).key = newBuilderFrom("").append(formatter.formatNumber(((double) inputValue / 0.8d) + 273.15d, DIGITS, 0)).toString();
                    rows.get(3).key = newBuilderFrom("").append(formatter.formatNumber(inputValue, DIGITS, 0)).toString();
                    break;
                }
                default:
                    return;
            }
            adapter.notifyDataSetChanged();
        }
    }

    // Converts the entered value into every unit of the selected group and shows the results in the rows.
    public void convertTime() {
        // Empty input does nothing, so the rows keep their previous results.
        if (StringUtils.textLength(inputField) > 0) {
            // A lone decimal point is not a number yet, so nothing is recalculated until a digit
            // follows.
            if (StringUtils.textLength(inputField) == 1 && StringUtils.textEquals(inputField, ".")) return;
            // The cases below index rows 0 to 7 directly, so a non-empty list must hold at least
            // eight rows in the unit order above.
            if (rows.size() == 0) return;
            float value = StringUtils.parseEditFloatValue(inputField);

            // The spinner position uses the same unit order as the rows. The row matching the
            // selected unit gets the entered value unchanged.
            switch (unitSpinner.getSelectedItemPosition()) {
                case 0: // миллисекунда
                    if (rows.size() > 0) {
                        rows.get(0).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                        rows.get(1).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 1000, 6, 0)).toString();
                        rows.get(2).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 60_000, 6, 0)).toString();
                        // Dividing by 60_000 and then by 60 gives milliseconds per hour: 60_000 ×
                        // 60 = 3_600_000.
                        rows.get(3).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber((value / 60_000) / 60, 6, 0)).toString();
                        rows.get(4).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 86_400_000, 6, 0)).toString();
                        rows.get(5).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 604_800_000, 6, 0)).toString();
                        // The f suffix is required because 2_592_000_000 (30 days of milliseconds)
                        // is larger than the int maximum of 2_147_483_647, so the literal would
                        // not compile as an int.
                        rows.get(6).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 2_592_000_000f, 6, 0)).toString();
                        // 31_556_952_000 ms is 365.2425 days.
                        rows.get(7).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 31_556_952_000f, 6, 0)).toString();
                        break;
                    }
                    return;
                case 1: // секунда
                    if (rows.size() > 0) {
                        rows.get(0).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value * 1000, 6, 0)).toString();
                        rows.get(1).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                        rows.get(2).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 60, 6, 0)).toString();
                        rows.get(3).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 3_600, 6, 0)).toString();
                        rows.get(4).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 86_400, 6, 0)).toString();
                        rows.get(5).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 604_800, 6, 0)).toString();
                        rows.get(6).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 2_592_000, 6, 0)).toString();
                        rows.get(7).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 31_556_952, 6, 0)).toString();
                        break;
                    }
                    return;
                case 2: // минута
                    if (rows.size() > 0) {
                        // A minute is 60 s, and each second is 1000 ms.
                        rows.get(0).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(1000 * (value * 60), 6, 0)).toString();
                        rows.get(1).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value * 60, 6, 0)).toString();
                        rows.get(2).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                        rows.get(3).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 60, 6, 0)).toString();
                        // 1440 = 24 × 60 minutes per day, 10_080 = 7 × 1440, and 525_600 = 365 ×
                        // 1440.
                        rows.get(4).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 1440, 6, 0)).toString();
                        rows.get(5).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 10_080, 6, 0)).toString();
                        rows.get(6).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 43_200, 6, 0)).toString();
                        rows.get(7).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 525_600, 6, 0)).toString();
                        break;
                    }
                    return;
                case 3: // час
                    if (rows.size() > 0) {
                        rows.get(0).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value * 3_600_000, 6, 0)).toString();
                        rows.get(1).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value * 3_600, 6, 0)).toString();
                        rows.get(2).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value * 60, 6, 0)).toString();
                        rows.get(3).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                        rows.get(4).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 24, 6, 0)).toString();
                        rows.get(5).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 168, 6, 0)).toString();
                        rows.get(6).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 720, 6, 0)).toString();
                        rows.get(7).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 8760, 6, 0)).toString();
                        break;
                    }
                    return;
                case 4: // день
                    if (rows.size() > 0) {
                        rows.get(0).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value * 86_400_000, 6, 0)).toString();
                        rows.get(1).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value * 86_400, 6, 0)).toString();
                        rows.get(2).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value * 1440, 6, 0)).toString();
                        rows.get(3).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value * 24, 6, 0)).toString();
                        rows.get(4).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber((double) value, 6, 0)).toString();
                        rows.get(5).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 7, 6, 0)).toString();
                        // 0.0328767 is about 12 / 365, the number of months per day.
                        rows.get(6).key = NumberFormatter.formatProduct(value, 0.0328767, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(7).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 365, 6, 0)).toString();
                        break;
                    }
                    return;
                case 5: // неделя
                    if (rows.size() > 0) {
                        // 6.048E08 = 7 × 86_400_000, the number of milliseconds per week.
                        rows.get(0).key = NumberFormatter.formatProduct(value, 6.048E08, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(1).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value * 604_800, 6, 0)).toString();
                        rows.get(2).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value * 10_080, 6, 0)).toString();
                        rows.get(3).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value * 168, 6, 0)).toString();
                        rows.get(4).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value * 7, 6, 0)).toString();
                        rows.get(5).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber((double) value, 6, 0)).toString();
                        // 0.230137 is about 7 × 12 / 365, the number of months per week.
                        rows.get(6).key = NumberFormatter.formatProduct(value, 0.230137, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        // 52.143 is about 365 / 7, the number of weeks per year.
                        rows.get(7).key = NumberFormatter.formatQuotient(value, 52.143, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        break;
                    }
                    return;
                case 6: // месяц
                    if (rows.size() > 0) {
                        // A month is taken as 730 h here, and 730 × 3_600_000 = 2.628E09 ms.
                        rows.get(0).key = NumberFormatter.formatProduct(value, 2.628E09, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(1).key = NumberFormatter.formatProduct(value, 2.628E06, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(2).key = NumberFormatter.formatProduct(value, 43800.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(3).key = NumberFormatter.formatProduct(value, 730.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        // 30.416667 = 730 / 24 days. The next factor, 4.345238, is that number of
                        // days divided by 7.
                        rows.get(4).key = NumberFormatter.formatProduct(value, 30.416667, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(5).key = NumberFormatter.formatProduct(value, 4.345238, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(6).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber((double) value, 6, 0)).toString();
                        rows.get(7).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 12, 6, 0)).toString();
                        break;
                    }
                    return;
                case 7: // год
                    if (rows.size() > 0) {
                        // 3.1536E10 = 365 × 86_400_000 ms.
                        rows.get(0).key = NumberFormatter.formatProduct(value, 3.1536E10, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(1).key = NumberFormatter.formatProduct(value, 3.1536E07, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(2).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value * 525_600, 6, 0)).toString();
                        rows.get(3).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value * 8760, 6, 0)).toString();
                        rows.get(4).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value * 365, 6, 0)).toString();
                        rows.get(5).key = NumberFormatter.formatProduct(value, 52.143, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                        rows.get(6).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value * 12, 6, 0)).toString();
                        rows.get(7).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber((double) value, 6, 0)).toString();
                        break;
                    }
                    return;
                // Any position outside 0 to 7 leaves the rows and the adapter untouched.
                default:
                    return;
            }

            // Every case reaches this line only through its break, after all eight keys are set,
            // so the list is refreshed once per recalculation.
            adapter.notifyDataSetChanged();
        }
    }

    // Recalculates every row from the input value given in the unit selected in the spinner.
    // Rows: microgram, milligram, gram, kilogram, pound, ounce, tonne.
    public void convertWeight() {
        // Empty input changes nothing. The rows keep whatever was shown last.
        if (StringUtils.editTextCharCount(inputField) > 0) {
            // A lone decimal point is not a number yet, so the rows keep their previous values
            // until more is typed.
            if (StringUtils.editTextCharCount(inputField) == 1 && StringUtils.editTextEquals(inputField, ".")) return;
            // With no rows, the get calls below would throw IndexOutOfBoundsException. Any other
            // count under seven fails the same way at rows.get(6).
            if (rows.size() == 0) return;
            float value = StringUtils.parseEditFloatValue(inputField);
            // Spinner positions 0 to 6 must match row indices 0 to 6 in the same unit order. A new
            // unit needs its own case here and a new row at that index.
            switch (unitSpinner.getSelectedItemPosition()) {
                case 0: // microgram
                    // The row for the selected unit just repeats the input through the formatter,
                    // with the same 6 and 0 arguments as every other row.
                    rows.get(0).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                    rows.get(1).key = NumberFormatter.formatQuotient(value, 1000.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    // Float division gives the gram row directly. For example, 2500000 µg /
                    // 1000000 = 2.5 g.
                    rows.get(2).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 1000000.0f, 6, 0)).toString();
                    rows.get(3).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 1000000000.0f, 6, 0)).toString();
                    rows.get(4).key = NumberFormatter.formatProduct(value, 2.2046228e-09, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(5).key = NumberFormatter.formatProduct(value, 3.5273962e-08, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    // The tonne row divides by 1.0E12f. For example, 5.0E12 µg becomes 5 t.
                    rows.get(6).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 1.0E12f, 6, 0)).toString();
                    break;
                case 1: // milligram
                    rows.get(0).key = NumberFormatter.formatQuotient(value, 0.001, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(1).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                    rows.get(2).key = NumberFormatter.formatQuotient(value, 1000.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(3).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 1000000.0f, 6, 0)).toString();
                    rows.get(4).key = NumberFormatter.formatProduct(value, 2.2046228e-06, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(5).key = NumberFormatter.formatProduct(value, 3.527396194958e-05, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(6).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 1000000000.0f, 6, 0)).toString();
                    break;
                case 2: // gram
                    rows.get(0).key = NumberFormatter.formatQuotient(value, 1e-06, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(1).key = NumberFormatter.formatQuotient(value, 0.001, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(2).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                    rows.get(3).key = NumberFormatter.formatQuotient(value, 1000.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(4).key = NumberFormatter.formatProduct(value, 0.002204623, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(5).key = NumberFormatter.formatProduct(value, 0.03527396, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(6).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value / 1000000.0f, 6, 0)).toString();
                    break;
                case 3: // kilogram
                    rows.get(0).key = NumberFormatter.formatQuotient(value, 1e-09, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(1).key = NumberFormatter.formatQuotient(value, 1e-06, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(2).key = NumberFormatter.formatQuotient(value, 0.001, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(3).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                    rows.get(4).key = NumberFormatter.formatProduct(value, 2.204623, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(5).key = NumberFormatter.formatProduct(value, 35.27396, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(6).key = NumberFormatter.formatQuotient(value, 1000.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    break;
                case 4: // pound
                    // This product is computed in float, which keeps only about seven significant
                    // digits. For example, 2 lb times 4.535924E08 gives about 907184800 µg,
                    // rounded to the float step near that size.
                    rows.get(0).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(4.535924E08F * value, 6, 0)).toString();
                    rows.get(1).key = NumberFormatter.formatProduct(value, 453592.37, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(2).key = NumberFormatter.formatQuotient(value, 0.0022046, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(3).key = NumberFormatter.formatQuotient(value, 2.2046, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(4).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                    rows.get(5).key = NumberFormatter.formatProduct(value, 16.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(6).key = NumberFormatter.formatQuotient(value, 2204.6, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    break;
                case 5: // ounce
                    rows.get(0).key = NumberFormatter.formatProduct(value, 2.8349523125E07, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(1).key = NumberFormatter.formatQuotient(value, 3.5273962e-05, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(2).key = NumberFormatter.formatQuotient(value, 0.035274, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(3).key = NumberFormatter.formatQuotient(value, 35.274, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(4).key = NumberFormatter.formatProduct(value, 0.0625, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(5).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                    rows.get(6).key = NumberFormatter.formatQuotient(value, 35274.0, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    break;
                case 6: // tonne
                    rows.get(0).key = NumberFormatter.formatQuotient(value, 1e-12, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(1).key = NumberFormatter.formatQuotient(value, 1e-09, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(2).key = NumberFormatter.formatQuotient(value, 1e-06, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(3).key = NumberFormatter.formatQuotient(value, 0.001, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(4).key = NumberFormatter.formatProduct(value, 2204.623, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(5).key = NumberFormatter.formatProduct(value, 35273.96, formatter, 6, 0, StringUtils.newBuilderFrom(""));
                    rows.get(6).key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();
                    break;
                // For an unexpected spinner position, the method returns without writing rows or
                // notifying the adapter.
                default:
                    return;
            }
            // The adapter is notified only after all seven rows are written, so the list never
            // shows a mix of old and new values. The adapter must already be set whenever the
            // input is non-empty.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rewrites all ten rows for the current input and selected unit, then notifies the adapter.
     * Every early return leaves the rows showing their previous text.
     */
    public void convertArea() {
        // Clearing the input keeps the last results on screen instead of blanking them.
        if(StringUtils.editTextCharCount(inputField) <= 0) {
            return;
        }
        // a lone decimal point is not a number yet
        if(StringUtils.editTextCharCount(inputField) == 1 && StringUtils.editTextEquals(inputField, ".")) {
            return;
        }
        // Checking for an empty list avoids an exception before the first rows are added, but it
        // does not check for the full count of ten.
        if(rows.size() == 0) {
            return;
        }

        // A float keeps only about seven significant digits, so the larger factors below lose
        // precision in the last places.
        float inputFloat = StringUtils.parseEditFloatValue(inputField);

        // convert the input from the selected unit into the unit of every row
        switch(unitSpinner.getSelectedItemPosition()) {
            case 0:
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat, 6, 0), rows.get(0));
                NumberFormatter.appendQuotientFormatted(inputFloat, 100, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1));
                // An int divisor with a float operand gives float division, so small inputs are
                // not truncated to zero. For example, 3000000 becomes 3 and 0.5 becomes 0.0000005.
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber((inputFloat / 1000000), 6, 0), rows.get(2));

                NumberFormatter.appendProductFormatted(inputFloat, 0.00155, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3));
                NumberFormatter.appendProductFormatted(inputFloat, 0.00001076391, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));
                NumberFormatter.appendProductFormatted(inputFloat, 0.00000119599, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));

                // The d suffix is required here. The value exceeds int range and would not compile
                // as a plain literal.
                NumberFormatter.appendQuotientFormatted(inputFloat, 1000000000000d, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6));
                NumberFormatter.appendProductFormatted(inputFloat, 0.000000024710537999999997, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7));
                NumberFormatter.appendProductFormatted(inputFloat, 0.00000000024710538, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8));
                // The double literal promotes this product to double, unlike the float divisions
                // elsewhere in this switch.
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber((inputFloat * 0.0000000001), 6, 0), rows.get(9));
                break;
            case 1:
                NumberFormatter.appendQuotientFormatted(inputFloat, 0.01, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(0));
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat, 6, 0), rows.get(1));
                NumberFormatter.appendQuotientFormatted(inputFloat, 10000, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));

                NumberFormatter.appendProductFormatted(inputFloat, 0.155003, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3));
                NumberFormatter.appendProductFormatted(inputFloat, 0.001076391, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));
                NumberFormatter.appendProductFormatted(inputFloat, 0.0001196, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));

                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber((inputFloat / 10000000000f), 6, 0), rows.get(6));
                NumberFormatter.appendProductFormatted(inputFloat, 0.0000024710538, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7));
                NumberFormatter.appendProductFormatted(inputFloat, 0.000000024710538, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8));
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber((inputFloat * 0.00000001), 6, 0), rows.get(9));
                break;
            case 2:
                NumberFormatter.appendQuotientFormatted(inputFloat, 0.000001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(0));
                NumberFormatter.appendQuotientFormatted(inputFloat, 0.0001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1));
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat, 6, 0), rows.get(2));

                NumberFormatter.appendProductFormatted(inputFloat, 1550, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3));
                NumberFormatter.appendProductFormatted(inputFloat, 10.76391, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));
                NumberFormatter.appendProductFormatted(inputFloat, 1.19599, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));

                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber((inputFloat / 1000000f), 6, 0), rows.get(6));
                NumberFormatter.appendProductFormatted(inputFloat, 0.02471054, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7));
                NumberFormatter.appendProductFormatted(inputFloat, 0.0002471054, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8));
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber((inputFloat * 0.0001), 6, 0), rows.get(9));
                break;
            case 3:
                NumberFormatter.appendQuotientFormatted(inputFloat, 0.00155, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(0));
                NumberFormatter.appendQuotientFormatted(inputFloat, 0.155, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1));
                NumberFormatter.appendQuotientFormatted(inputFloat, 1550, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));

                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat, 6, 0), rows.get(3));
                NumberFormatter.appendProductFormatted(inputFloat, 0.006944444, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));
                NumberFormatter.appendProductFormatted(inputFloat, 0.0007716049, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));

                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber((inputFloat / 1550000000f), 6, 0), rows.get(6));
                NumberFormatter.appendProductFormatted(inputFloat, 0.00001594225, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7));
                NumberFormatter.appendProductFormatted(inputFloat, 0.0000001594225, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8));
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber((inputFloat * 0.000000064516), 6, 0), rows.get(9));
                break;
            case 4:
                NumberFormatter.appendQuotientFormatted(inputFloat, 0.00001076391, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(0));
                NumberFormatter.appendQuotientFormatted(inputFloat, 0.0010764, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1));
                NumberFormatter.appendQuotientFormatted(inputFloat, 10.764, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));

                NumberFormatter.appendProductFormatted(inputFloat, 144, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3));
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat, 6, 0), rows.get(4));
                NumberFormatter.appendProductFormatted(inputFloat, 0.1111111, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));

                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber((inputFloat / 10764000f), 6, 0), rows.get(6));
                NumberFormatter.appendProductFormatted(inputFloat, 0.002295684, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7));
                NumberFormatter.appendProductFormatted(inputFloat, 0.00002295684, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8));
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber((inputFloat * 0.000009290304), 6, 0), rows.get(9));
                break;
            case 5:
                NumberFormatter.appendProductFormatted(inputFloat, 836127.36, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(0));
                NumberFormatter.appendProductFormatted(inputFloat, 8361.2736, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1));
                NumberFormatter.appendQuotientFormatted(inputFloat, 1.196, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));

                NumberFormatter.appendProductFormatted(inputFloat, 1296, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3));
                NumberFormatter.appendProductFormatted(inputFloat, 9, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat, 6, 0), rows.get(5));

                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber((inputFloat / 1196000f), 6, 0), rows.get(6));
                NumberFormatter.appendProductFormatted(inputFloat, 0.02066116, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7));
                NumberFormatter.appendProductFormatted(inputFloat, 0.0002066116, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8));
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber((inputFloat * 0.000083612736), 6, 0), rows.get(9));
                break;
            case 6:
                NumberFormatter.appendQuotientFormatted(inputFloat, 0.000000000001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(0));
                NumberFormatter.appendQuotientFormatted(inputFloat, 0.0000000001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1));
                NumberFormatter.appendQuotientFormatted(inputFloat, 0.000001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));

                // The int factor makes this a float product. 1550003100 itself rounds to
                // 1550003072 in float, so even an input of 1 does not show the exact factor.
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber((inputFloat * 1550003100), 6, 0), rows.get(3));
                NumberFormatter.appendProductFormatted(inputFloat, 10763910.417, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));

                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber((inputFloat * 1195990), 6, 0), rows.get(5));

                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat, 6, 0), rows.get(6));
                NumberFormatter.appendProductFormatted(inputFloat, 24710.54, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7));
                NumberFormatter.appendProductFormatted(inputFloat, 247.1054, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8));
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber((inputFloat * 100), 6, 0), rows.get(9));

                break;
            case 7:
                NumberFormatter.appendProductFormatted(inputFloat, 40468564.2, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(0));
                NumberFormatter.appendProductFormatted(inputFloat, 404685.642, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1));
                NumberFormatter.appendProductFormatted(inputFloat, 40.4685642, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));

                NumberFormatter.appendProductFormatted(inputFloat, 62726.4, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3));
                NumberFormatter.appendProductFormatted(inputFloat, 435.540069686, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));

                NumberFormatter.appendProductFormatted(inputFloat, 48.4, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                NumberFormatter.appendProductFormatted(inputFloat, 0.000040468560, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6));
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat, 6, 0), rows.get(7));
                NumberFormatter.appendProductFormatted(inputFloat, 0.01, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8));
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber((inputFloat * 0.004046856), 6, 0), rows.get(9));

                break;
            case 8:
                NumberFormatter.appendProductFormatted(inputFloat, 4046856422.4, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(0));
                NumberFormatter.appendProductFormatted(inputFloat, 40468564.224, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1));
                NumberFormatter.appendProductFormatted(inputFloat, 4046.85642, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));

                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber((inputFloat * 6272640), 6, 0), rows.get(3));
                // This product is computed in float. An input of 2 gives 87120, which is exact
                // because both operands fit float's 24-bit mantissa.
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber((inputFloat * 43560), 6, 0), rows.get(4));

                NumberFormatter.appendProductFormatted(inputFloat, 4840, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                NumberFormatter.appendQuotientFormatted(inputFloat, 247.11, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6));
                NumberFormatter.appendProductFormatted(inputFloat, 100, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7));

                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(inputFloat, 6, 0), rows.get(8));
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber((inputFloat * 0.404685642), 6, 0), rows.get(9));
                break;
            case 9:
                // The d suffix is required for the same reason as the divisor in case 0.
                NumberFormatter.appendProductFormatted(inputFloat, 10000000000d, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(0));
                NumberFormatter.appendProductFormatted(inputFloat, 100000000, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1));
                NumberFormatter.appendProductFormatted(inputFloat, 10000, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));

                NumberFormatter.appendProductFormatted(inputFloat, 15500031d, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3));
                NumberFormatter.appendProductFormatted(inputFloat, 107639.104, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));
                NumberFormatter.appendProductFormatted(inputFloat, 11959.9005, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));

                NumberFormatter.appendProductFormatted(inputFloat, 0.01, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6));
                NumberFormatter.appendProductFormatted(inputFloat, 247.105381, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7));
                NumberFormatter.appendProductFormatted(inputFloat, 2.47105381, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8));

                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber((inputFloat), 6, 0), rows.get(9));
                break;
            // Positions outside 0 to 9 return before the adapter is notified, leaving every row
            // unchanged. This includes AdapterView.INVALID_POSITION (-1), returned when nothing is
            // selected.
            default:
                return;
        }

        // Reached only through a break, after every row of the chosen case has been written.
        adapter.notifyDataSetChanged();
    }

    /**
     * Recomputes all ten result rows from the current input and the selected source unit, then
     * refreshes the list once.
     */
    public void convertCooking() {
        if (StringUtils.editTextCharCount(inputField) <= 0) {
            return;
        }
        // A lone decimal point is not a number, so it is treated like empty input and nothing is
        // recomputed.
        if (StringUtils.editTextCharCount(inputField) == 1 &&
                StringUtils.editTextEquals(inputField, ".")) {
            return;
        }
        // With no rows there is nothing to write into. This guard only catches an empty list, not
        // one shorter than ten.
        if (rows.size() == 0) {
            return;
        }

        // The input is parsed once and reused for every row, so all ten results come from the same
        // value.
        double amountTemp = StringUtils.parseEditFloatValue(inputField);
        KeyValue item;
        StringBuilder builder;

        // Converts the input from the selected unit into each of the ten result rows
        switch (unitSpinner.getSelectedItemPosition()) {
            // Every case follows one pattern. The row whose index equals the case number gets the
            // input unchanged, and every other row gets the input times a fixed factor. The factor
            // in row r of case c and the one in row c of case r are reciprocals. For example,
            // 0.49289215938 here (case 0, row 1) times 2.0288413621 (case 1, row 0) is about
            // 1.0000000. Changing one factor without its partner makes the two directions
            // disagree.
            case 0:
                if (rows.size() <= 0) {
                    return;
                }
                item = rows.get(0);
                // A fresh empty builder for each row keeps one row's text from being carried into
                // the next.
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp, 6, 0), item);
                item = rows.get(1);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.49289215938, formatter, 6, 0, builder, item);
                item = rows.get(2);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.16429738646, formatter, 6, 0, builder, item);
                item = rows.get(3);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.0000150584885820, formatter, 6, 0, builder, item);
                item = rows.get(4);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.00013552639724, formatter, 6, 0, builder, item);
                item = rows.get(5);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.00013020833333, formatter, 6, 0, builder, item);
                item = rows.get(6);
                builder = StringUtils.newBuilderFrom("");
                // Rows 6 to 9 step down by a factor of 1000 each: 2.4644607969, 0.0024644607969,
                // 0.0000024644607969, 0.0000000024644607969. An input of 10 gives 24.644607969 in
                // row 6 and 0.024644607969 in row 7.
                NumberFormatter.appendProductFormatted(amountTemp, 2.4644607969, formatter, 6, 0, builder, item);
                item = rows.get(7);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.0024644607969, formatter, 6, 0, builder, item);
                item = rows.get(8);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.0000024644607969, formatter, 6, 0, builder, item);
                item = rows.get(9);
                builder = StringUtils.newBuilderFrom("");
                // The last row multiplies inline and formats the product itself rather than going
                // through appendProductFormatted. It uses the same 6 and 0 formatting arguments as
                // the other rows.
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp * 0.0000000024644607969, 6, 0), item);
                break;
            // The factors are truncated decimals, so round trips are not exact. An input of 3
            // gives 3 × 0.33333333333 = 0.99999999999 in row 2, and whether that shows as 1 is up
            // to the formatter.
            case 1:
                if (rows.size() <= 0) {
                    return;
                }
                item = rows.get(0);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 2.0288413621, formatter, 6, 0, builder, item);
                item = rows.get(1);
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp, 6, 0), item);
                item = rows.get(2);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.33333333333, formatter, 6, 0, builder, item);
                item = rows.get(3);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.000030551284486, formatter, 6, 0, builder, item);
                item = rows.get(4);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.00027496156037, formatter, 6, 0, builder, item);
                item = rows.get(5);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.00026417205236, formatter, 6, 0, builder, item);
                item = rows.get(6);
                builder = StringUtils.newBuilderFrom("");
                // Same 1000 ladder across rows 6 to 9: 5, 0.005, 0.000005, 0.000000005.
                NumberFormatter.appendProductFormatted(amountTemp, 5, formatter, 6, 0, builder, item);
                item = rows.get(7);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.005, formatter, 6, 0, builder, item);
                item = rows.get(8);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.000005, formatter, 6, 0, builder, item);
                item = rows.get(9);
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp * 0.000000005, 6, 0), item);
                break;
            // Row 1 uses 3, the partner of 0.33333333333 in row 2 of case 1. For rows 6 to 9 the
            // factors are exactly three times those of case 1, for example 15 against 5.
            case 2:
                if (rows.size() <= 0) {
                    return;
                }
                item = rows.get(0);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 6.0865240863, formatter, 6, 0, builder, item);
                item = rows.get(1);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 3, formatter, 6, 0, builder, item);
                item = rows.get(2);
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp, 6, 0), item);
                item = rows.get(3);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.000091653853458, formatter, 6, 0, builder, item);
                item = rows.get(4);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.00082488468112, formatter, 6, 0, builder, item);
                item = rows.get(5);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.00079251615707, formatter, 6, 0, builder, item);
                item = rows.get(6);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 15, formatter, 6, 0, builder, item);
                item = rows.get(7);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.015, formatter, 6, 0, builder, item);
                item = rows.get(8);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.000015, formatter, 6, 0, builder, item);
                item = rows.get(9);
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp * 0.000000015, 6, 0), item);
                break;
            // These factors are large. An input of 1 already gives 163659.24 in row 6. Row 4 uses
            // 9, the partner of 0.11111111111 in row 3 of case 4.
            case 3:
                if (rows.size() <= 0) {
                    return;
                }
                item = rows.get(0);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 66407.7270800000, formatter, 6, 0, builder, item);
                item = rows.get(1);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 32731.84800000, formatter, 6, 0, builder, item);
                item = rows.get(2);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 10910.61600000, formatter, 6, 0, builder, item);
                item = rows.get(3);
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp, 6, 0), item);
                item = rows.get(4);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 9, formatter, 6, 0, builder, item);
                item = rows.get(5);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 8.6468394636, formatter, 6, 0, builder, item);
                item = rows.get(6);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 163659.24, formatter, 6, 0, builder, item);
                item = rows.get(7);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 163.65924, formatter, 6, 0, builder, item);
                item = rows.get(8);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.16365924, formatter, 6, 0, builder, item);
                item = rows.get(9);
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp * 0.00016365924, 6, 0), item);
                break;
            case 4:
                if (rows.size() <= 0) {
                    return;
                }
                item = rows.get(0);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 7378.6363422, formatter, 6, 0, builder, item);
                item = rows.get(1);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 3636.872, formatter, 6, 0, builder, item);
                item = rows.get(2);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 1212.2906667, formatter, 6, 0, builder, item);
                item = rows.get(3);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.11111111111, formatter, 6, 0, builder, item);
                item = rows.get(4);
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp, 6, 0), item);
                item = rows.get(5);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.9607599404, formatter, 6, 0, builder, item);
                item = rows.get(6);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 18184.36, formatter, 6, 0, builder, item);
                item = rows.get(7);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 18.18436, formatter, 6, 0, builder, item);
                item = rows.get(8);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.01818436, formatter, 6, 0, builder, item);
                item = rows.get(9);
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp * 0.00001818436, 6, 0), item);
                break;
            case 5:
                if (rows.size() <= 0) {
                    return;
                }
                item = rows.get(0);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 7679.9999999, formatter, 6, 0, builder, item);
                item = rows.get(1);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 3785.411784, formatter, 6, 0, builder, item);
                item = rows.get(2);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 1261.803928, formatter, 6, 0, builder, item);
                item = rows.get(3);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.115649192310000, formatter, 6, 0, builder, item);
                item = rows.get(4);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 1.0408427308, formatter, 6, 0, builder, item);
                item = rows.get(5);
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp, 6, 0), item);
                item = rows.get(6);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 18927.05892, formatter, 6, 0, builder, item);
                item = rows.get(7);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 18.92705892, formatter, 6, 0, builder, item);
                item = rows.get(8);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.01892705892, formatter, 6, 0, builder, item);
                item = rows.get(9);
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp * 0.00001892705892, 6, 0), item);
                break;
            // Cases 6 to 9 scale by 1000 from one case to the next. Row 1 goes 0.2, 200, 200000,
            // 200000000. Row 7 here is 0.001, and row 6 of case 7 is its partner 1000.
            case 6:
                if (rows.size() <= 0) {
                    return;
                }
                item = rows.get(0);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.40576827242, formatter, 6, 0, builder, item);
                item = rows.get(1);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.2, formatter, 6, 0, builder, item);
                item = rows.get(2);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.066666666667, formatter, 6, 0, builder, item);
                item = rows.get(3);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.0000061102568972, formatter, 6, 0, builder, item);
                item = rows.get(4);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.000054992312075, formatter, 6, 0, builder, item);
                item = rows.get(5);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.000052834410472, formatter, 6, 0, builder, item);
                item = rows.get(6);
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp, 6, 0), item);
                item = rows.get(7);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.001, formatter, 6, 0, builder, item);
                item = rows.get(8);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.000001, formatter, 6, 0, builder, item);
                item = rows.get(9);
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp * 0.000000001, 6, 0), item);
                break;
            case 7:
                if (rows.size() <= 0) {
                    return;
                }
                item = rows.get(0);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 405.76827242, formatter, 6, 0, builder, item);
                item = rows.get(1);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 200, formatter, 6, 0, builder, item);
                item = rows.get(2);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 66.666666667, formatter, 6, 0, builder, item);
                item = rows.get(3);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.0061102568972, formatter, 6, 0, builder, item);
                item = rows.get(4);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.054992312075, formatter, 6, 0, builder, item);
                item = rows.get(5);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.052834410472, formatter, 6, 0, builder, item);
                item = rows.get(6);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 1000, formatter, 6, 0, builder, item);
                item = rows.get(7);
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp, 6, 0), item);
                item = rows.get(8);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 0.001, formatter, 6, 0, builder, item);
                item = rows.get(9);
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp * 0.000001, 6, 0), item);
                break;
            case 8:
                if (rows.size() <= 0) {
                    return;
                }
                item = rows.get(0);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 405768.27242, formatter, 6, 0, builder, item);
                item = rows.get(1);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 200000, formatter, 6, 0, builder, item);
                item = rows.get(2);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 66666.666667, formatter, 6, 0, builder, item);
                item = rows.get(3);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 6.1102568972, formatter, 6, 0, builder, item);
                item = rows.get(4);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 54.992312075, formatter, 6, 0, builder, item);
                item = rows.get(5);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 52.834410472, formatter, 6, 0, builder, item);
                item = rows.get(6);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 1000000, formatter, 6, 0, builder, item);
                item = rows.get(7);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 1000, formatter, 6, 0, builder, item);
                item = rows.get(8);
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp, 6, 0), item);
                item = rows.get(9);
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp * 0.001, 6, 0), item);
                break;
            case 9:
                if (rows.size() <= 0) {
                    return;
                }
                item = rows.get(0);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 405768272.42, formatter, 6, 0, builder, item);
                item = rows.get(1);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 200000000, formatter, 6, 0, builder, item);
                item = rows.get(2);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 66666666.667, formatter, 6, 0, builder, item);
                item = rows.get(3);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 6110.2568972, formatter, 6, 0, builder, item);
                item = rows.get(4);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 54992.312075, formatter, 6, 0, builder, item);
                item = rows.get(5);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 52834.410472, formatter, 6, 0, builder, item);
                item = rows.get(6);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 1000000000, formatter, 6, 0, builder, item);
                item = rows.get(7);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 1000000, formatter, 6, 0, builder, item);
                item = rows.get(8);
                builder = StringUtils.newBuilderFrom("");
                NumberFormatter.appendProductFormatted(amountTemp, 1000, formatter, 6, 0, builder, item);
                item = rows.get(9);
                builder = StringUtils.newBuilderFrom("");
                KeyValue.appendStringToHolder(builder, formatter.formatNumber(amountTemp, 6, 0), item);
                break;
            // Any other position leaves the rows untouched and skips the refresh. That includes
            // -1, which is AdapterView.INVALID_POSITION when nothing is selected.
            default:
                return;
        }
        // This is called once, after all ten rows are written, so the list redraws with a full
        // consistent set. Every early return above skips it and leaves the previous results on
        // screen.
        adapter.notifyDataSetChanged();
    }

    // Recalculates every row from the entered value; the spinner position is the unit the value is given in,
    // each unit being 1024 times the previous one (position 0 is bits, 8 of them to a byte).
    public void convertData() {
        // An empty field leaves every row and the adapter untouched. The rows keep whatever they
        // last showed.
        if (StringUtils.editTextCharCount(inputField) > 0) {
            // A lone "." is the start of a decimal, not yet a number. Results stay as they are
            // until a digit follows.
            if (StringUtils.editTextCharCount(inputField) == 1 && StringUtils.editTextEquals(inputField, ".")) {
                return;
            }
            // This runs before any rows.get call, so an empty list never reaches the index lookups
            // below.
            if (rows.size() == 0) {
                return;
            }

            float value = StringUtils.parseEditFloatValue(inputField);
            // Every row is formatted with the same rounding and filling count, so all results
            // share one format.
            int rounding = 6;
            int fillingCount = 0;

            // The spinner position picks the unit the entered value is in, and row k always shows
            // the value in unit k. So the row matching the position gets the value as is, lower
            // rows multiply and higher rows divide. Example: position 2 and input 1 give row 0 =
            // 8192 bits, row 1 = 1024 bytes and row 3 = 1/1024 ≈ 0.000977.
            switch (unitSpinner.getSelectedItemPosition()) {
                case 0: {
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, rounding, fillingCount), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 8.f, rounding, fillingCount), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 8192.f, rounding, fillingCount), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 8388608.f, rounding, fillingCount), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 8589934592.f, rounding, fillingCount), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 8796093022208.f, rounding, fillingCount), rows.get(5));
                    // 9007199254740992 is 2^53 = 8 × 1024^5. As a power of two it is exact in
                    // float.
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 9007199254740992.f, rounding, fillingCount), rows.get(6));
                    // From bits, unit k (k ≥ 1) is 8 × 1024^(k-1) bits. Row 7 is 2^63 ≈ 9.2234E18,
                    // row 8 is 2^73 and row 9 is 2^83, each passed as a double to
                    // appendQuotientFormatted.
                    NumberFormatter.appendQuotientFormatted(value, 9223372036854800000d, formatter, rounding, fillingCount, StringUtils.newBuilderFrom(""), rows.get(7));
                    NumberFormatter.appendQuotientFormatted(value, 9444732965739300000000d, formatter, rounding, fillingCount, StringUtils.newBuilderFrom(""), rows.get(8));
                    NumberFormatter.appendQuotientFormatted(value, 9671406556917000000000000d, formatter, rounding, fillingCount, StringUtils.newBuilderFrom(""), rows.get(9));
                    // The divisor is 2^93 = 8 × 1024^9. It has no f suffix, so it is a double and
                    // value is widened to double for this division.
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 9.903520314283042E27, rounding, fillingCount), rows.get(10));
                    break;
                }
                case 1: {
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 8.f, rounding, fillingCount), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, rounding, fillingCount), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1024.f, rounding, fillingCount), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1048576.f, rounding, fillingCount), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1073741824.f, rounding, fillingCount), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1099511627776.f, rounding, fillingCount), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1125899906842624.f, rounding, fillingCount), rows.get(6));
                    // 1152921504606847000.f rounds to 2^60 as a float. That makes it the same
                    // factor as 1.1529215E18f in the later cases.
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1152921504606847000.f, rounding, fillingCount), rows.get(7));
                    NumberFormatter.appendQuotientFormatted(value, 1.1805916207174113E21, formatter, rounding, fillingCount, StringUtils.newBuilderFrom(""), rows.get(8));
                    NumberFormatter.appendQuotientFormatted(value, 1.2089258196146292E24, formatter, rounding, fillingCount, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1.2379400392853803E27, rounding, fillingCount), rows.get(10));
                    break;
                }
                case 2: {
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 8192.f, rounding, fillingCount), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1024.f, rounding, fillingCount), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, rounding, fillingCount), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1024.f, rounding, fillingCount), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1048576.f, rounding, fillingCount), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1073741824.f, rounding, fillingCount), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1099511627776.f, rounding, fillingCount), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1125899906842624.f, rounding, fillingCount), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1152921504606847000.f, rounding, fillingCount), rows.get(8));
                    NumberFormatter.appendQuotientFormatted(value, 1.1805916207174113E21, formatter, rounding, fillingCount, StringUtils.newBuilderFrom(""), rows.get(9));
                    StringBuilder builder = StringUtils.newBuilderFrom("");
                    // Row 10 is two steps above position 2 by 1024^8 = 2^80 ≈ 1.2089E24. It is
                    // written through locals but otherwise like the other rows.
                    double number = 1.2089258196146292E24;
                    int checkingRounding = rounding;
                    int checkingFillingCount = fillingCount;
                    KeyValue holder = rows.get(10);
                    KeyValue.appendStringToHolder(builder, formatter.formatNumber(value / number, checkingRounding, checkingFillingCount), holder);
                    break;
                }
                case 3: {
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 8388608.f, rounding, fillingCount), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1048576.f, rounding, fillingCount), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1024.f, rounding, fillingCount), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, rounding, fillingCount), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1024.f, rounding, fillingCount), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1048576.f, rounding, fillingCount), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1073741824.f, rounding, fillingCount), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1099511627776.f, rounding, fillingCount), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1125899906842624.f, rounding, fillingCount), rows.get(8));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1152921504606847000.f, rounding, fillingCount), rows.get(9));
                    StringBuilder builder = StringUtils.newBuilderFrom("");
                    // From position 3 to row 10 is 1024^7 = 2^70 ≈ 1.1806E21.
                    double number = 1.1805916207174113E21;
                    int checkingRounding = rounding;
                    int checkingFillingCount = fillingCount;
                    KeyValue holder = rows.get(10);
                    KeyValue.appendStringToHolder(builder, formatter.formatNumber(value / number, checkingRounding, checkingFillingCount), holder);
                    break;
                }
                case 4: {
                    // From here on, factors beyond 2^24 are written as short float literals. Each
                    // one rounds to the exact power of two used as a long literal elsewhere.
                    // 8.589935E9f becomes 2^33 = 8589934592, 1.0737418E9f becomes 2^30, and
                    // 1.1529215E18f becomes 2^60. Changing a digit can move the float to a
                    // neighbouring value.
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 8.589935E9f, rounding, fillingCount), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.0737418E9f, rounding, fillingCount), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1048576.f, rounding, fillingCount), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1024.f, rounding, fillingCount), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, rounding, fillingCount), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1024.f, rounding, fillingCount), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1048576.f, rounding, fillingCount), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1.0737418E9f, rounding, fillingCount), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1.0995116E12f, rounding, fillingCount), rows.get(8));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1.1258999E15f, rounding, fillingCount), rows.get(9));
                    StringBuilder builder = StringUtils.newBuilderFrom("");
                    // From position 4 to row 10 is 1024^6 = 2^60, which is exact as this float.
                    float number = 1.1529215E18f;
                    int checkingRounding = rounding;
                    int checkingFillingCount = fillingCount;
                    KeyValue holder = rows.get(10);
                    KeyValue.appendStringToHolder(builder, formatter.formatNumber(value / number, checkingRounding, checkingFillingCount), holder);
                    break;
                }
                case 5: {
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 8.796093E12f, rounding, fillingCount), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.0995116E12f, rounding, fillingCount), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.0737418E9f, rounding, fillingCount), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1048576.f, rounding, fillingCount), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1024.f, rounding, fillingCount), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, rounding, fillingCount), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1024.f, rounding, fillingCount), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1048576.f, rounding, fillingCount), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1.0737418E9f, rounding, fillingCount), rows.get(8));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1.0995116E12f, rounding, fillingCount), rows.get(9));
                    StringBuilder builder = StringUtils.newBuilderFrom("");
                    // From position 5 to row 10 is 1024^5 = 2^50.
                    float number = 1.1258999E15f;
                    int checkingRounding = rounding;
                    int checkingFillingCount = fillingCount;
                    KeyValue holder = rows.get(10);
                    KeyValue.appendStringToHolder(builder, formatter.formatNumber(value / number, checkingRounding, checkingFillingCount), holder);
                    break;
                }
                case 6: {
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 9.007199E15f, rounding, fillingCount), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.1258999E15f, rounding, fillingCount), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.0995116E12f, rounding, fillingCount), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.0737418E9f, rounding, fillingCount), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1048576.f, rounding, fillingCount), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1024.f, rounding, fillingCount), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, rounding, fillingCount), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1024.f, rounding, fillingCount), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1048576.f, rounding, fillingCount), rows.get(8));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1.0737418E9f, rounding, fillingCount), rows.get(9));
                    StringBuilder builder = StringUtils.newBuilderFrom("");
                    // From position 6 to row 10 is 1024^4 = 2^40.
                    float number = 1.0995116E12f;
                    int checkingRounding = rounding;
                    int checkingFillingCount = fillingCount;
                    KeyValue holder = rows.get(10);
                    KeyValue.appendStringToHolder(builder, formatter.formatNumber(value / number, checkingRounding, checkingFillingCount), holder);
                    break;
                }
                case 7: {
                    // 2^63 = 8 × 1024^6 is the bit count of one unit 7. It goes to
                    // appendProductFormatted as a double, while the smaller factors below stay
                    // float products.
                    NumberFormatter.appendProductFormatted(value, 9223372036854800000d, formatter, rounding, fillingCount, StringUtils.newBuilderFrom(""), rows.get(0));
                    // Float products overflow to Infinity once they pass about 3.4E38. With the
                    // 2^60 factor, that happens for values above roughly 2.95E20.
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.1529215E18f, rounding, fillingCount), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.1258999E15f, rounding, fillingCount), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.0995116E12f, rounding, fillingCount), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.0737418E9f, rounding, fillingCount), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1048576.f, rounding, fillingCount), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1024.f, rounding, fillingCount), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, rounding, fillingCount), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1024.f, rounding, fillingCount), rows.get(8));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1048576.f, rounding, fillingCount), rows.get(9));
                    StringBuilder builder = StringUtils.newBuilderFrom("");
                    // From position 7 to row 10 is 1024^3 = 2^30.
                    float number = 1.0737418E9f;
                    int checkingRounding = rounding;
                    int checkingFillingCount = fillingCount;
                    KeyValue holder = rows.get(10);
                    KeyValue.appendStringToHolder(builder, formatter.formatNumber(value / number, checkingRounding, checkingFillingCount), holder);
                    break;
                }
                case 8: {
                    NumberFormatter.appendProductFormatted(value, 9444732965739300000000d, formatter, rounding, fillingCount, StringUtils.newBuilderFrom(""), rows.get(0));
                    // Unit 8 is 2^70 bytes and 2^73 bits. These two factors go through
                    // appendProductFormatted as doubles, and the rest are float multiplications.
                    NumberFormatter.appendProductFormatted(value, 1.1805916207174113E21, formatter, rounding, fillingCount, StringUtils.newBuilderFrom(""), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.1529215E18f, rounding, fillingCount), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.1258999E15f, rounding, fillingCount), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.0995116E12f, rounding, fillingCount), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.0737418E9f, rounding, fillingCount), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1048576.f, rounding, fillingCount), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1024.f, rounding, fillingCount), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, rounding, fillingCount), rows.get(8));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1024.f, rounding, fillingCount), rows.get(9));
                    // Position 8 is two steps below row 10, so the divisor is 1024^2 = 1048576.
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value / 1048576.f, rounding, fillingCount), rows.get(10));
                    break;
                }
                case 9: {
                    // Unit 9 is 2^83 bits, 2^80 bytes and 2^70 units of position 2. These three
                    // largest factors are passed as doubles.
                    NumberFormatter.appendProductFormatted(value, 9671406556917000000000000d, formatter, rounding, fillingCount, StringUtils.newBuilderFrom(""), rows.get(0));
                    NumberFormatter.appendProductFormatted(value, 1.2089258196146292E24, formatter, rounding, fillingCount, StringUtils.newBuilderFrom(""), rows.get(1));
                    NumberFormatter.appendProductFormatted(value, 1.1805916207174113E21, formatter, rounding, fillingCount, StringUtils.newBuilderFrom(""), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.1529215E18f, rounding, fillingCount), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.1258999E15f, rounding, fillingCount), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.0995116E12f, rounding, fillingCount), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.0737418E9f, rounding, fillingCount), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1048576.f, rounding, fillingCount), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1024.f, rounding, fillingCount), rows.get(8));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, rounding, fillingCount), rows.get(9));
                    StringBuilder builder = StringUtils.newBuilderFrom("");
                    // Position 9 is one step below row 10, so the divisor is 1024.
                    float number = 1024.f;
                    int checkingRounding = rounding;
                    int checkingFillingCount = fillingCount;
                    KeyValue holder = rows.get(10);
                    KeyValue.appendStringToHolder(builder, formatter.formatNumber(value / number, checkingRounding, checkingFillingCount), holder);
                    break;
                }
                case 10: {
                    // Unit 10 is 2^93 bits, 2^90 bytes, 2^80 and 2^70 units of positions 2 and 3.
                    // All four are passed as doubles.
                    NumberFormatter.appendProductFormatted(value, 9.903520314283042E27, formatter, rounding, fillingCount, StringUtils.newBuilderFrom(""), rows.get(0));
                    NumberFormatter.appendProductFormatted(value, 1.2379400392853803E27, formatter, rounding, fillingCount, StringUtils.newBuilderFrom(""), rows.get(1));
                    NumberFormatter.appendProductFormatted(value, 1.2089258196146292E24, formatter, rounding, fillingCount, StringUtils.newBuilderFrom(""), rows.get(2));
                    NumberFormatter.appendProductFormatted(value, 1.1805916207174113E21, formatter, rounding, fillingCount, StringUtils.newBuilderFrom(""), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.1529215E18f, rounding, fillingCount), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.1258999E15f, rounding, fillingCount), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.0995116E12f, rounding, fillingCount), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1.0737418E9f, rounding, fillingCount), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1048576.f, rounding, fillingCount), rows.get(8));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1024.f, rounding, fillingCount), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, rounding, fillingCount), rows.get(10));
                    break;
                }
                // Positions outside 0 to 10 return before notifying the adapter. This includes
                // AdapterView.INVALID_POSITION (-1) when nothing is selected, and the rows are
                // left unchanged.
                default:
                    return;
            }
            // Rows are updated in place. The adapter is told only after a case has written all 11
            // of them, so the list is never redrawn half-updated.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads inputField and notifies the adapter, so it belongs on the main thread like any other
     * view access. Empty input, a lone decimal point, an empty row list or an unmatched spinner
     * position all leave the rows and adapter untouched.
     */
    public void convertDensity() {
        // With an empty field the rows keep whatever text the last successful call wrote.
        if (StringUtils.editTextCharCount(inputField) > 0) {
            // A single "." is the start of a number rather than a number, so nothing is parsed
            // until a digit follows it.
            if (StringUtils.editTextCharCount(inputField) == 1 && StringUtils.editTextEquals(inputField, ".")) {
                return;
            }
            // This only guards an empty list. A list with one to ten entries still reaches
            // rows.get(10) and throws IndexOutOfBoundsException.
            if (rows.size() == 0) {
                return;
            }
            // Factors written with an f suffix keep the product in float, with about seven
            // significant digits. Unsuffixed literals such as 0.001 promote the product to double.
            final float value = StringUtils.parseEditFloatValue(inputField);
            // The selected source unit decides the factor for each of the eleven result rows.
            switch (unitSpinner.getSelectedItemPosition()) {
                // Case 0 is the base table. Each other case s scales case 0's factors by case s's
                // row-0 factor. For example, case 1 row 9 is 0.001 * 10.022412855 =
                // 0.010022412855. New units or rows have to keep this relation across every case.
                case 0:
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1000f, 6, 0), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1000000000f, 6, 0), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.001 * value, 6, 0), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1f * value, 6, 0), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1000000f, 6, 0), rows.get(5));
                    NumberFormatter.appendProductFormatted(value, 0.000001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.001 * value, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000f * value, 6, 0), rows.get(8));
                    // Factors for opposite directions are reciprocal. Case 9 row 0 is
                    // 0.099776372663, and 10.022412855 * 0.099776372663 ≈ 1.
                    NumberFormatter.appendProductFormatted(value, 10.022412855, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(8.3454044873 * value, 6, 0), rows.get(10));
                    break;
                // Worked case: an input of 2500 gives 2.5 in row 0, 2500 in row 1 and 2.5e9 in row
                // 2.
                case 1:
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.001 * value, 6, 0), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000f * value, 6, 0), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.000001 * value, 6, 0), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.001 * value, 6, 0), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000f * value, 6, 0), rows.get(5));
                    NumberFormatter.appendProductFormatted(value, 0.000000001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.000001 * value, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1f * value, 6, 0), rows.get(8));
                    NumberFormatter.appendProductFormatted(value, 0.010022412855, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.0083454044873 * value, 6, 0), rows.get(10));

                    break;
                case 2:
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.000000001 * value, 6, 0), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.000001 * value, 6, 0), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.000000000001 * value, 6, 0), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.000000001 * value, 6, 0), rows.get(4));
                    NumberFormatter.appendProductFormatted(value, 0.001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                    NumberFormatter.appendProductFormatted(value, 0.000000000000001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.000000000001 * value, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.000001 * value, 6, 0), rows.get(8));
                    NumberFormatter.appendProductFormatted(value, 0.000000010022412855, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.0000000083454044873 * value, 6, 0), rows.get(10));

                    break;
                case 3:
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000f * value, 6, 0), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000f * value, 6, 0), rows.get(1));
                    NumberFormatter.appendProductFormatted(value, 1000000000000.0, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000f * value, 6, 0), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000000f * value, 6, 0), rows.get(5));
                    NumberFormatter.appendProductFormatted(value, 0.001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1f * value, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000f * value, 6, 0), rows.get(8));
                    NumberFormatter.appendProductFormatted(value, 10022.412855, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(new StringBuilder().append(""), formatter.formatNumber(8345.4044873 * value, 6, 0), rows.get(10));

                    break;
                // Every factor here equals the one in the same row of case 0, so positions 0 and 4
                // produce identical rows.
                case 4:
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1f * value, 6, 0), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000f * value, 6, 0), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000000f * value, 6, 0), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.001 * value, 6, 0), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1f * value, 6, 0), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000f * value, 6, 0), rows.get(5));
                    NumberFormatter.appendProductFormatted(value, 0.000001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.001 * value, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000f * value, 6, 0), rows.get(8));
                    NumberFormatter.appendProductFormatted(value, 10.022412855, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(8.3454044873 * value, 6, 0), rows.get(10));
                    break;
                case 5:
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.000001 * value, 6, 0), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.001 * value, 6, 0), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000f * value, 6, 0), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.000000001 * value, 6, 0), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.000001 * value, 6, 0), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), rows.get(5));
                    NumberFormatter.appendProductFormatted(value, 0.000000000001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.000000001 * value, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.001 * value, 6, 0), rows.get(8));
                    NumberFormatter.appendProductFormatted(value, 0.000010022412855, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.0000083454044873 * value, 6, 0), rows.get(10));
                    break;
                case 6:
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000f * value, 6, 0), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000000f * value, 6, 0), rows.get(1));
                    // The product is float, and float tops out near 3.4e38. This row therefore
                    // shows Infinity once the value goes above roughly 3.4e23.
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000000000000f * value, 6, 0), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000f * value, 6, 0), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000f * value, 6, 0), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000000000f * value, 6, 0), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000f * value, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000000f * value, 6, 0), rows.get(8));
                    NumberFormatter.appendProductFormatted(value, 10022412.855, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(8345404.4873 * value, 6, 0), rows.get(10));
                    break;
                // Every factor here equals the one in the same row of case 3, so positions 3 and 7
                // produce identical rows.
                case 7:
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000f * value, 6, 0), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000f * value, 6, 0), rows.get(1));
                    NumberFormatter.appendProductFormatted(value, 1000000000000.0, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1f * value, 6, 0), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000f * value, 6, 0), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000000f * value, 6, 0), rows.get(5));
                    NumberFormatter.appendProductFormatted(value, 0.001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000f * value, 6, 0), rows.get(8));
                    NumberFormatter.appendProductFormatted(value, 10022.412855, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(new StringBuilder().append(""), formatter.formatNumber(8345.4044873 * value, 6, 0), rows.get(10));

                    break;
                // Every factor here equals the one in the same row of case 1, so positions 1 and 8
                // produce identical rows.
                case 8:
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.001 * value, 6, 0), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1f * value, 6, 0), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000f * value, 6, 0), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.000001 * value, 6, 0), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.001 * value, 6, 0), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000f * value, 6, 0), rows.get(5));
                    NumberFormatter.appendProductFormatted(value, 0.000000001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.000001 * value, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), rows.get(8));
                    NumberFormatter.appendProductFormatted(value, 0.010022412855, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.0083454044873 * value, 6, 0), rows.get(10));

                    break;
                // Each factor here is the reciprocal of row 9's factor in the matching case. For
                // example, 99.776372663 * 0.010022412855 ≈ 1 for case 1.
                case 9:
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.099776372663 * value, 6, 0), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(99.776372663 * value, 6, 0), rows.get(1));
                    NumberFormatter.appendProductFormatted(value, 99776372.663, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.000099776372663 * value, 6, 0), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.099776372663 * value, 6, 0), rows.get(4));
                    NumberFormatter.appendProductFormatted(value, 99776.372663, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                    NumberFormatter.appendProductFormatted(value, 0.000000099776372663, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.000099776372663 * value, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(99.776372663 * value, 6, 0), rows.get(8));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.83267418815 * value, 6, 0), rows.get(10));

                    break;
                // Row 9's factor of 1.2009499204 and case 9's row-10 factor of 0.83267418815
                // multiply to about 1, matching the ratio 10.022412855 / 8.3454044873 from case 0.
                case 10:
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.11982642681 * value, 6, 0), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(119.82642681 * value, 6, 0), rows.get(1));
                    NumberFormatter.appendProductFormatted(value, 119826426.81, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.00011982642681 * value, 6, 0), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.11982642681 * value, 6, 0), rows.get(4));
                    NumberFormatter.appendProductFormatted(value, 119826.42681, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                    NumberFormatter.appendProductFormatted(value, 0.00000011982642681, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(0.00011982642681 * value, 6, 0), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(119.82642681 * value, 6, 0), rows.get(8));
                    NumberFormatter.appendProductFormatted(value, 1.2009499204, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), rows.get(10));

                    break;
                // Any other position, including AdapterView.INVALID_POSITION (-1) when nothing is
                // selected, returns before the adapter is notified.
                default:
                    return;
            }

            // Called once after all eleven rows are written, so the list redraws a complete set
            // rather than a partly updated one.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Recomputes every row from the number in inputField, read in the unit selected in
     * unitSpinner. Spinner position i and row i are the same unit: 0 W, 1 kW, 2 MW, 3 GW, 4 to 7
     * the four horsepower variants, 8 kcal/h, 9 cal/h, 10 J/h and 11 BTU/h. Every case writes
     * indices 0 to 11, so rows must hold at least twelve entries in that order. The method returns
     * without changing any row or notifying adapter if the input is empty or a lone decimal point,
     * if rows is empty, or if the spinner position is outside 0 to 11.
     */
    public void convertPower() {
        // With no text there is nothing to convert, and the rows keep their previous values.
        if (StringUtils.editTextCharCount(inputField) <= 0) return;
        // A lone "." is a partial entry on the way to a value such as ".5", so the rows keep their
        // previous values until a digit follows.
        if ((StringUtils.editTextCharCount(inputField) == 1) && StringUtils.editTextEquals(inputField, ".")) return;
        if (rows.size() == 0) return;
        float input = StringUtils.parseEditFloatValue(inputField);
        // The last row (BTU/h) is written after the switch
        KeyValue lastRow;
        StringBuilder lastBuilder;
        double lastValue;
        // Each case writes the selected unit's own row with the input unchanged. It writes the
        // other eleven rows with the input multiplied or divided by a fixed factor from the
        // selected unit to that row's unit. Factors for the same target unit scale by the ratio
        // between source units. For example, the kW case uses 1000 times the W case's factor
        // (0.85984522786 becomes 859.84522786 for kcal/h). Changing one factor therefore means
        // changing its related cases and the reverse direction too.
        switch (unitSpinner.getSelectedItemPosition()) {
            case 0: // W
                // Every row gets its own builder started from "", so text from one row never
                // carries into another.
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(input, 6, 0), rows.get(0));
                // Example: 2500 W × 0.001 = 2.5 kW.
                NumberFormatter.appendProductFormatted(input, 0.001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1)); // kW
                NumberFormatter.appendProductFormatted(input, 0.000001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2)); // MW
                // Here the factor is a divisor, so 1,000,000,000 W gives 1 GW.
                NumberFormatter.appendQuotientFormatted(input, 1000000000, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3)); // GW
                NumberFormatter.appendProductFormatted(input, 0.0013596216173, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4)); // hp (metric)
                NumberFormatter.appendProductFormatted(input, 0.0013404825737, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5)); // hp (746 W)
                NumberFormatter.appendProductFormatted(input, 0.00134040531180, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6)); // hp (746.043 W)
                NumberFormatter.appendProductFormatted(input, 0.0013410220924, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7)); // hp (mechanical)
                // Example: 1000 W × 0.85984522786 ≈ 859.845 kcal/h.
                NumberFormatter.appendProductFormatted(input, 0.85984522786, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8)); // kcal/h
                NumberFormatter.appendProductFormatted(input, 859.84522786, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9)); // cal/h
                // One watt is one joule per second, which is 3600 joules per hour, so 2 W gives
                // 7200 J/h.
                NumberFormatter.appendProductFormatted(input, 3600, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(10)); // J/h
                lastRow = rows.get(11);
                lastBuilder = StringUtils.newBuilderFrom("");
                // Example: 100 W × 3.4121416351 ≈ 341.214 BTU/h. The product is a double and is
                // formatted after the switch.
                lastValue = input * 3.4121416351; // BTU/h
                break;
            case 1: // kW
                NumberFormatter.appendProductFormatted(input, 1000, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(0)); // W
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(input, 6, 0), rows.get(1));
                NumberFormatter.appendProductFormatted(input, 0.001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2)); // MW
                NumberFormatter.appendProductFormatted(input, 0.000001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3)); // GW
                NumberFormatter.appendProductFormatted(input, 1.359622, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4)); // hp (metric)
                NumberFormatter.appendProductFormatted(input, 1.340482574, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5)); // hp (746 W)
                NumberFormatter.appendProductFormatted(input, 1.340405312, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6)); // hp (746.043 W)
                NumberFormatter.appendProductFormatted(input, 1.341022, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7)); // hp (mechanical)
                NumberFormatter.appendProductFormatted(input, 859.84522786, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8)); // kcal/h
                NumberFormatter.appendProductFormatted(input, 859845.22786, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9)); // cal/h
                NumberFormatter.appendProductFormatted(input, 3600000, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(10)); // J/h
                lastRow = rows.get(11);
                lastBuilder = StringUtils.newBuilderFrom("");
                lastValue = input * 3412.141633128; // BTU/h
                break;
            case 2: // MW
                NumberFormatter.appendProductFormatted(input, 1000000, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(0)); // W
                NumberFormatter.appendProductFormatted(input, 1000, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1)); // kW
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(input, 6, 0), rows.get(2));
                NumberFormatter.appendProductFormatted(input, 0.001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3)); // GW
                NumberFormatter.appendProductFormatted(input, 1359.621617304, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4)); // hp (metric)
                NumberFormatter.appendProductFormatted(input, 1340.482573727, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5)); // hp (746 W)
                NumberFormatter.appendProductFormatted(input, 1340.405312, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6)); // hp (746.043 W)
                NumberFormatter.appendProductFormatted(input, 1341.02209, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7)); // hp (mechanical)
                NumberFormatter.appendProductFormatted(input, 859845.22786, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8)); // kcal/h
                NumberFormatter.appendProductFormatted(input, 859845227.86, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9)); // cal/h
                // The L suffix is required because 3,600,000,000 exceeds int's maximum of
                // 2,147,483,647 and would not compile as an int literal.
                NumberFormatter.appendProductFormatted(input, 3600000000L, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(10)); // J/h
                lastRow = rows.get(11);
                lastBuilder = StringUtils.newBuilderFrom("");
                lastValue = input * 3412141.6331279; // BTU/h
                break;
            case 3: // GW
                NumberFormatter.appendProductFormatted(input, 1000000000, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(0)); // W
                NumberFormatter.appendProductFormatted(input, 1000000, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1)); // kW
                NumberFormatter.appendProductFormatted(input, 1000, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2)); // MW
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(input, 6, 0), rows.get(3));
                NumberFormatter.appendProductFormatted(input, 1359621.6173039, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4)); // hp (metric)
                NumberFormatter.appendProductFormatted(input, 1340482.573727, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5)); // hp (746 W)
                NumberFormatter.appendProductFormatted(input, 1340405.3117582, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6)); // hp (746.043 W)
                NumberFormatter.appendProductFormatted(input, 1341022.0924, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7)); // hp (mechanical)
                NumberFormatter.appendProductFormatted(input, 859845227.86, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8)); // kcal/h
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(input * 8.598452E11F, 6, 0), rows.get(9)); // cal/h
                // 3,600,000,000,000 is also beyond the int range, and the d suffix makes it a
                // double literal.
                NumberFormatter.appendProductFormatted(input, 3600000000000d, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(10)); // J/h
                lastRow = rows.get(11);
                lastBuilder = StringUtils.newBuilderFrom("");
                lastValue = input * 3412141635.1; // BTU/h
                break;
            case 4: // hp (metric)
                // One metric horsepower is 735.49875 W, so 2 hp gives 1470.9975 W. The kW, MW and
                // GW factors are the same number shifted by powers of 1000.
                NumberFormatter.appendProductFormatted(input, 735.49875, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(0)); // W
                NumberFormatter.appendProductFormatted(input, 0.73549875, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1)); // kW
                NumberFormatter.appendProductFormatted(input, 0.00073549875, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2)); // MW
                NumberFormatter.appendProductFormatted(input, 0.00000073549875, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3)); // GW
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(input, 6, 0), rows.get(4));
                NumberFormatter.appendProductFormatted(input, 0.98592325737, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5)); // hp (746 W)
                NumberFormatter.appendProductFormatted(input, 0.98586643129, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6)); // hp (746.043 W)
                NumberFormatter.appendProductFormatted(input, 0.98632007271, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7)); // hp (mechanical)
                NumberFormatter.appendProductFormatted(input, 632.41509028, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8)); // kcal/h
                NumberFormatter.appendProductFormatted(input, 632415.09028, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9)); // cal/h
                NumberFormatter.appendProductFormatted(input, 2647795.5, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(10)); // J/h
                lastRow = rows.get(11);
                lastBuilder = StringUtils.newBuilderFrom("");
                lastValue = input * 2509.6259075; // BTU/h
                break;
            case 5: // hp (746 W)
                // This variant is exactly 746 W, so its W, kW, MW and GW factors are 746 shifted
                // by powers of 1000.
                NumberFormatter.appendProductFormatted(input, 746, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(0)); // W
                NumberFormatter.appendProductFormatted(input, 0.746, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1)); // kW
                NumberFormatter.appendProductFormatted(input, 0.000746, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2)); // MW
                NumberFormatter.appendProductFormatted(input, 0.000000746, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3)); // GW
                NumberFormatter.appendProductFormatted(input, 1.014278, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4)); // hp (metric)
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(input, 6, 0), rows.get(5)); // hp (746 W)
                NumberFormatter.appendProductFormatted(input, 0.999942, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6)); // hp (746.043 W)
                NumberFormatter.appendProductFormatted(input, 1.000402, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7)); // hp (mechanical)
                NumberFormatter.appendProductFormatted(input, 641.44453998, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8)); // kcal/h
                NumberFormatter.appendProductFormatted(input, 641444.53998, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9)); // cal/h
                NumberFormatter.appendProductFormatted(input, 2685600, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(10)); // J/h
                lastRow = rows.get(11);
                lastBuilder = StringUtils.newBuilderFrom("");
                lastValue = input * 2545.4576598; // BTU/h
                break;
            case 6: // hp (746.043 W)
                NumberFormatter.appendProductFormatted(input, 746.043, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(0)); // W
                NumberFormatter.appendProductFormatted(input, 0.746043, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1)); // kW
                NumberFormatter.appendProductFormatted(input, 0.000746043, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2)); // MW
                NumberFormatter.appendProductFormatted(input, 0.000000746043, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3)); // GW
                NumberFormatter.appendProductFormatted(input, 1.014336, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4)); // hp (metric)
                NumberFormatter.appendProductFormatted(input, 1.000058, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5)); // hp (746 W)
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(input, 6, 0), rows.get(6)); // hp (746.043 W)
                NumberFormatter.appendProductFormatted(input, 1.00046, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7)); // hp (mechanical)
                NumberFormatter.appendProductFormatted(input, 641.48151333, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8)); // kcal/h
                NumberFormatter.appendProductFormatted(input, 641481.51333, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9)); // cal/h
                NumberFormatter.appendProductFormatted(input, 2685754.8, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(10)); // J/h
                lastRow = rows.get(11);
                lastBuilder = StringUtils.newBuilderFrom("");
                lastValue = input * 2545.6043819; // BTU/h
                break;
            case 7: // hp (mechanical)
                NumberFormatter.appendProductFormatted(input, 745.699872, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(0)); // W
                NumberFormatter.appendProductFormatted(input, 0.74569987, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1)); // kW
                NumberFormatter.appendProductFormatted(input, 0.00074569987, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2)); // MW
                NumberFormatter.appendProductFormatted(input, 0.00000074569987, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3)); // GW
                NumberFormatter.appendProductFormatted(input, 1.0138696633, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4)); // hp (metric)
                NumberFormatter.appendProductFormatted(input, 0.99959768097, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5)); // hp (746 W)
                NumberFormatter.appendProductFormatted(input, 0.99954006673, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6)); // hp (746.043 W)
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(input, 6, 0), rows.get(7)); // hp (mechanical)
                NumberFormatter.appendProductFormatted(input, 641.18647463, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8)); // kcal/h
                NumberFormatter.appendProductFormatted(input, 641186.47463, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9)); // cal/h
                NumberFormatter.appendProductFormatted(input, 2684519.532, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(10)); // J/h
                lastRow = rows.get(11);
                lastBuilder = StringUtils.newBuilderFrom("");
                lastValue = input * 2544.4335737; // BTU/h
                break;
            case 8: // kcal/h
                // One kcal/h is 1.163 W, so 10 kcal/h gives 11.63 W.
                NumberFormatter.appendProductFormatted(input, 1.163, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(0)); // W
                NumberFormatter.appendProductFormatted(input, 0.001163, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1)); // kW
                NumberFormatter.appendProductFormatted(input, 0.000001163, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2)); // MW
                NumberFormatter.appendQuotientFormatted(input, 860420650.095602, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3)); // GW
                NumberFormatter.appendProductFormatted(input, 0.0015812399409, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4)); // hp (metric)
                NumberFormatter.appendProductFormatted(input, 0.0015589812332, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5)); // hp (746 W)
                NumberFormatter.appendProductFormatted(input, 0.0015588913776, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6)); // hp (746.043 W)
                NumberFormatter.appendProductFormatted(input, 0.0015596086935, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7)); // hp (mechanical)
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(input, 6, 0), rows.get(8)); // kcal/h
                NumberFormatter.appendProductFormatted(input, 1000, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9)); // cal/h
                // One kilocalorie is 4186.8 J, so 1 kcal/h is 4186.8 J/h.
                NumberFormatter.appendProductFormatted(input, 4186.8, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(10)); // J/h
                lastRow = rows.get(11);
                lastBuilder = StringUtils.newBuilderFrom("");
                lastValue = input * 3.9683207217; // BTU/h
                break;
            case 9: // cal/h
                NumberFormatter.appendProductFormatted(input, 0.001163, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(0)); // W
                NumberFormatter.appendProductFormatted(input, 0.000001163, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1)); // kW
                NumberFormatter.appendQuotientFormatted(input, 860420650.095602, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2)); // MW
                NumberFormatter.appendQuotientFormatted(input, 860420650095.602, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3)); // GW
                NumberFormatter.appendProductFormatted(input, 0.0000015812399409, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4)); // hp (metric)
                NumberFormatter.appendProductFormatted(input, 0.0000015589812332, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5)); // hp (746 W)
                NumberFormatter.appendProductFormatted(input, 0.0000015588913776, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6)); // hp (746.043 W)
                NumberFormatter.appendProductFormatted(input, 0.0000015596086935, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7)); // hp (mechanical)
                NumberFormatter.appendProductFormatted(input, 0.001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8)); // kcal/h
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(input, 6, 0), rows.get(9)); // cal/h
                // One calorie is 4.1868 J, so 1000 cal/h gives 4186.8 J/h.
                NumberFormatter.appendProductFormatted(input, 4.1868, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(10)); // J/h
                lastRow = rows.get(11);
                lastBuilder = StringUtils.newBuilderFrom("");
                lastValue = input * 0.0039683207217; // BTU/h
                break;
            case 10: // J/h
                // One J/h is 1/3600 W, so 7200 J/h gives 2 W.
                NumberFormatter.appendProductFormatted(input, 0.00027777777778, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(0)); // W
                // 3,600,000 J/h is 1 kW, so 7,200,000 J/h gives 2 kW.
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(input / 3600000f, 6, 0), rows.get(1)); // kW
                // 3.6E09 J/h is 1 MW, and 3.6E12 on the next line is 1 GW.
                NumberFormatter.appendQuotientFormatted(input, 3.6E09, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2)); // MW
                NumberFormatter.appendQuotientFormatted(input, 3.6E12, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3)); // GW
                NumberFormatter.appendQuotientFormatted(input, 2647795.68, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4)); // hp (metric)
                NumberFormatter.appendProductFormatted(input, 0.00000037235627048, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5)); // hp (746 W)
                NumberFormatter.appendQuotientFormatted(input, 2685754.8, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6)); // hp (746.043 W)
                NumberFormatter.appendQuotientFormatted(input, 2684519.537696, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7)); // hp (mechanical)
                NumberFormatter.appendProductFormatted(input, 0.00023884589663, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8)); // kcal/h
                NumberFormatter.appendProductFormatted(input, 0.23884589663, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9)); // cal/h
                KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(input, 6, 0), rows.get(10)); // J/h
                lastRow = rows.get(11);
                lastBuilder = StringUtils.newBuilderFrom("");
                lastValue = input * 0.00094781712088; // BTU/h
                break;
            case 11: // BTU/h
                // One BTU/h is about 0.29307107 W, so 1000 BTU/h gives about 293.07 W.
                NumberFormatter.appendProductFormatted(input, 0.29307107, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(0)); // W
                NumberFormatter.appendProductFormatted(input, 0.00029307107, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1)); // kW
                NumberFormatter.appendQuotientFormatted(input, 3412141.285852, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2)); // MW
                NumberFormatter.appendQuotientFormatted(input, 3412141285.8518, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3)); // GW
                NumberFormatter.appendProductFormatted(input, 0.00039846576218, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4)); // hp (metric)
                NumberFormatter.appendProductFormatted(input, 0.00039285666220, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5)); // hp (746 W)
                NumberFormatter.appendProductFormatted(input, 0.00039283401895, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(6)); // hp (746.043 W)
                NumberFormatter.appendProductFormatted(input, 0.00039301477953, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7)); // hp (mechanical)
                NumberFormatter.appendProductFormatted(input, 0.25199576096, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8)); // kcal/h
                NumberFormatter.appendProductFormatted(input, 251.99576096, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9)); // cal/h
                NumberFormatter.appendProductFormatted(input, 1055.055852, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(10)); // J/h
                lastRow = rows.get(11);
                lastBuilder = StringUtils.newBuilderFrom("");
                // BTU/h is the selected unit, so the value passes through unchanged and is written
                // with the other cases' BTU/h results.
                lastValue = input; // BTU/h
                break;
            // Any other position, such as -1 when no item is selected, leaves the rows as they
            // were and skips the adapter refresh. Because this branch returns, the statements
            // after the switch see lastRow, lastBuilder and lastValue as assigned only if every
            // case sets all three. A new case that leaves one unset will not compile.
            default:
                return;
        }
        KeyValue.appendStringToHolder(lastBuilder, formatter.formatNumber(lastValue, 6, 0), lastRow);
        // Called once, after all twelve rows including BTU/h are written, so the list redraws with
        // a complete set. Moving it above the previous statement would leave the BTU/h row out of
        // this refresh.
        adapter.notifyDataSetChanged();
    }

    /**
     * Converts the input from the current unit chosen in the spinner into all nine current units.
     * Row n and spinner position n are the same unit: pA, nA, \u03bcA, mA, A, kA, MA, abA and stA;
     * each factor below is the size of that unit in amperes.
     */
    public void convertCurrent() {
        if (StringUtils.editTextCharCount(inputField) <= 0) return;
        if (StringUtils.editTextCharCount(inputField) == 1 && StringUtils.editTextEquals(inputField, ".")) return;
        if (rows.size() == 0) return;
        double[] amperes = {1e-12, 1e-9, 1e-6, 1e-3, 1, 1e3, 1e6, 10, 3.335640952e-10};
        int position = unitSpinner.getSelectedItemPosition();
        if (position < 0 || position >= amperes.length) return;
        float value = StringUtils.parseEditFloatValue(inputField);
        for (int row = 0; row < amperes.length; row++) {
            NumberFormatter.appendProductFormatted(value, amperes[position] / amperes[row], formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(row));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Rewrites all nine result rows from the current input. It returns without touching rows or
     * the adapter when the input is empty, is a lone ".", when rows is empty, or when the spinner
     * position is not 0 to 8.
     */
    public void convertSpeed() {
        int i;
        double d43;
        KeyValue kv;
        StringBuilder sb44;
        float f;
        // i stays 0 and is passed unchanged as the last formatting argument on every row below.
        kv = null;
        i = 0;
        sb44 = null;
        // An empty field leaves the previous results on screen instead of writing zeros.
        if (StringUtils.editTextCharCount(this.inputField) > 0) {
            // A single "." is what the field holds after the first keystroke of a decimal such as
            // ".5". It is left as is rather than parsed, and the old results stay.
            if (StringUtils.editTextCharCount(this.inputField) == 1 && StringUtils.editTextEquals(this.inputField, ".")) {
            } else {
                // Only index 0 is guarded by a size check. Every case below reads indexes 0
                // through 8, so rows must hold at least nine entries once it is non-empty.
                if (this.rows.size() == 0) {
                } else {
                    // The input is parsed as a float, so it carries float rounding into every
                    // product. For example, "0.1" becomes 0.1f, which widens to the double
                    // 0.10000000149011612.
                    f = StringUtils.parseEditFloatValue(this.inputField);

                    // Convert the input from the selected unit into the unit of every row
                    switch (this.unitSpinner.getSelectedItemPosition()) {
                        // Spinner position n and row index n must name the same unit. In each
                        // case, the row whose index equals the case number gets the input
                        // unchanged, and every other row gets input × factor. Reordering either
                        // the spinner entries or rows without the other mislabels every result.
                        case 0:
                            if (this.rows.size() > 0) {
                                kv = this.rows.get(0);
                                sb44 = StringUtils.newBuilderFrom("");
                                // The widening from float to double is exact. Only the later
                                // multiplications add rounding.
                                d43 = f;
                                // This is the diagonal row for case 0: the source and target units
                                // are the same, so the value is formatted without a factor.
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber(d43, 6, i), kv);
                                kv = this.rows.get(1);
                                sb44 = StringUtils.newBuilderFrom("");
                                // Where two cases convert between the same pair of rows, their
                                // factors multiply to about 1. For example, 3.280839895 here and
                                // 0.3048 in case 1 row 0 give 3.280839895 × 0.3048 ≈ 1.0000. When
                                // one of these factors changes, update its partner too, so
                                // converting there and back returns the input.
                                NumberFormatter.appendProductFormatted(d43, 3.280839895, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(2);
                                sb44 = StringUtils.newBuilderFrom("");
                                // This product is computed in float, unlike the double products
                                // around it, so it keeps only float precision. For example, 0.1f ×
                                // 60.0f is rounded to float before it is widened for formatting.
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber((f * 60.0f), 6, i), kv);
                                kv = this.rows.get(3);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 196.8503937008, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(4);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, .06, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(5);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 3.6, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(6);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 2.2369362921, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(7);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 3.335640952e-9, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(8);
                                sb44 = StringUtils.newBuilderFrom("");
                                // The last row uses the same product-and-format steps as the
                                // others, written out inline.
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber((d43 * .002938669958), 6, i), kv);
                            } else {
                                return;
                            }
                            break;
                        case 1:
                            if (this.rows.size() > 0) {
                                kv = this.rows.get(0);
                                sb44 = StringUtils.newBuilderFrom("");
                                d43 = f;
                                NumberFormatter.appendProductFormatted(d43, .3048, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(1);
                                sb44 = StringUtils.newBuilderFrom("");
                                // This is the diagonal row for case 1, so the input is shown
                                // unchanged.
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber(d43, 6, i), kv);
                                kv = this.rows.get(2);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 18.288, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(3);
                                sb44 = StringUtils.newBuilderFrom("");
                                // This is a float product like the one in case 0 row 2. Its factor
                                // is the reciprocal of 0.01666666666667 in case 3 row 1: 60 ×
                                // 0.01666666666667 ≈ 1.0.
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber((f * 60.0f), 6, i), kv);
                                kv = this.rows.get(4);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, .018288, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(5);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 1.09728, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(6);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 0.6818181818200000, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(7);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 1.0167033622e-9, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(8);
                                sb44 = StringUtils.newBuilderFrom("");
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber((d43 * .00089570660319), 6, i), kv);
                            } else {
                                return;
                            }
                            break;
                        case 2:
                            if (this.rows.size() > 0) {
                                kv = this.rows.get(0);
                                sb44 = StringUtils.newBuilderFrom("");
                                d43 = f;
                                // This is the reciprocal of the 60.0f factor in case 0 row 2:
                                // 0.01666666666667 × 60 ≈ 1.0.
                                NumberFormatter.appendProductFormatted(d43, 0.01666666666667, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(1);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 0.054681, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(2);
                                sb44 = StringUtils.newBuilderFrom("");
                                // This is the diagonal row for case 2.
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber(d43, 6, i), kv);
                                kv = this.rows.get(3);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 3.28084, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(4);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, .001, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(5);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, .06, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(6);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 0.037282, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(7);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 5.559401586636e-11, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(8);
                                sb44 = StringUtils.newBuilderFrom("");
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber((d43 * .000049), 6, i), kv);
                            } else {
                                return;
                            }
                            break;
                        case 3:
                            if (this.rows.size() > 0) {
                                kv = this.rows.get(0);
                                sb44 = StringUtils.newBuilderFrom("");
                                d43 = f;
                                NumberFormatter.appendProductFormatted(d43, .00508, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(1);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 0.01666666666667, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(2);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, .3048, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(3);
                                sb44 = StringUtils.newBuilderFrom("");
                                // This is the diagonal row for case 3.
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber(d43, 6, i), kv);
                                kv = this.rows.get(4);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, .0003048, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(5);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 0.018288, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(6);
                                sb44 = StringUtils.newBuilderFrom("");
                                // This is the reciprocal of 88.0f in case 6 row 3: 88 ×
                                // 0.01136363636364 ≈ 1.0.
                                NumberFormatter.appendProductFormatted(d43, 0.01136363636364, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(7);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 1.694505603607e-11, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(8);
                                sb44 = StringUtils.newBuilderFrom("");
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber((d43 * 1.49284433865e-05), 6, i), kv);
                            } else {
                                return;
                            }
                            break;
                        case 4:
                            if (this.rows.size() > 0) {
                                kv = this.rows.get(0);
                                sb44 = StringUtils.newBuilderFrom("");
                                d43 = f;
                                NumberFormatter.appendProductFormatted(d43, 16.66666666667, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(1);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 54.68066491689, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(2);
                                sb44 = StringUtils.newBuilderFrom("");
                                // This is a float product. At 1000 × the input, float rounding
                                // shows in the sixth or seventh significant digit.
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber((1000.0f * f), 6, i), kv);
                                kv = this.rows.get(3);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 3280.839895013, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(4);
                                sb44 = StringUtils.newBuilderFrom("");
                                // This is the diagonal row for case 4.
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber(d43, 6, i), kv);
                                kv = this.rows.get(5);
                                sb44 = StringUtils.newBuilderFrom("");
                                // This is a float product. Its partner is 0.01666666666667 in case
                                // 5 row 4.
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber((f * 60.0f), 6, i), kv);
                                kv = this.rows.get(6);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 37.28227153424, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(7);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 5.559401586636e-8, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(8);
                                sb44 = StringUtils.newBuilderFrom("");
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber((d43 * .0485908649174), 6, i), kv);
                            } else {
                                return;
                            }
                            break;
                        case 5:
                            if (this.rows.size() > 0) {
                                kv = this.rows.get(0);
                                sb44 = StringUtils.newBuilderFrom("");
                                d43 = f;
                                NumberFormatter.appendProductFormatted(d43, 0.27777777778, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(1);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, .911344415290, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(2);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 16.66666666667, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(3);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 54.68066491689, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(4);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 0.01666666666667, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(5);
                                sb44 = StringUtils.newBuilderFrom("");
                                // This is the diagonal row for case 5.
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber(d43, 6, i), kv);
                                kv = this.rows.get(6);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 0.62137119224, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(7);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 9.2656693111e-10, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(8);
                                sb44 = StringUtils.newBuilderFrom("");
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber((d43 * .00081629721056), 6, i), kv);
                            } else {
                                return;
                            }
                            break;
                        case 6:
                            if (this.rows.size() > 0) {
                                kv = this.rows.get(0);
                                sb44 = StringUtils.newBuilderFrom("");
                                d43 = f;
                                NumberFormatter.appendProductFormatted(d43, 0.44704, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(1);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 1.4666666667, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(2);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 26.8224, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(3);
                                sb44 = StringUtils.newBuilderFrom("");
                                // This is a float product. Its partner is 0.01136363636364 in case
                                // 3 row 6, and 88 × 0.01136363636364 ≈ 1.0.
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber((88.0f * f), 6, i), kv);
                                kv = this.rows.get(4);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 0.0268224, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(5);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 1.609344, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(6);
                                sb44 = StringUtils.newBuilderFrom("");
                                // This is the diagonal row for case 6.
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber(d43, 6, i), kv);
                                kv = this.rows.get(7);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 1.4911649312e-9, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(8);
                                sb44 = StringUtils.newBuilderFrom("");
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber((d43 * .001313703018), 6, i), kv);
                            } else {
                                return;
                            }
                            break;
                        case 7:
                            if (this.rows.size() > 0) {
                                kv = this.rows.get(0);
                                sb44 = StringUtils.newBuilderFrom("");
                                // Row 0 of case 7 uses f directly because d43 is not assigned
                                // until the next row. Any row moved above the d43 assignment must
                                // also use f, or the code will not compile. The float constant
                                // 2.9979245E8f is stored as 299792448, and the product is rounded
                                // to float. For example, an input of 2 gives 599584896, and larger
                                // inputs drift further from the double result.
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber((2.9979245E8f * f), 6, i), kv);
                                kv = this.rows.get(1);
                                sb44 = StringUtils.newBuilderFrom("");
                                // d43 must be assigned before the first appendProductFormatted
                                // call in this case, because every later row reads it.
                                d43 = f;
                                NumberFormatter.appendProductFormatted(d43, 9.8357105643E8, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(2);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 1.798754748E10, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(3);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 5.90137795275591E10, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(4);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 1.798754748E7, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(5);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 1.0792528488E9, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(6);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 6.7061662938E8, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(7);
                                sb44 = StringUtils.newBuilderFrom("");
                                // This is the diagonal row for case 7. It uses the widened f,
                                // which equals d43.
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber((double) f, 6, i), kv);
                                kv = this.rows.get(8);
                                sb44 = StringUtils.newBuilderFrom("");
                                // Factors in this case run up to about 6e10, so even small inputs
                                // produce large values for the formatter.
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber(d43 * 874030.4897959, 6, i), kv);
                            } else {
                                return;
                            }
                            break;
                        case 8:
                            if (this.rows.size() > 0) {
                                kv = this.rows.get(0);
                                sb44 = StringUtils.newBuilderFrom("");
                                // As in the other cases, d43 is set before the first row that uses
                                // it.
                                d43 = f;
                                NumberFormatter.appendProductFormatted(d43, 343.0, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(1);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 1125.32808399, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(2);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 20580.0, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(3);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 67519.685039, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(4);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 20.58, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(5);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 1234.8, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(6);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 767.2691481747, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(7);
                                sb44 = StringUtils.newBuilderFrom("");
                                NumberFormatter.appendProductFormatted(d43, 1.14412484653e-6, this.formatter, 6, i, sb44, kv);
                                kv = this.rows.get(8);
                                sb44 = StringUtils.newBuilderFrom("");
                                // This is the diagonal row for case 8. Its factor-free result sits
                                // in the last row.
                                KeyValue.appendStringToHolder(sb44, this.formatter.formatNumber(d43, 6, i), kv);
                            } else {
                                return;
                            }
                            break;
                        default:
                            // Any unexpected spinner position, including -1 when nothing is
                            // selected, returns without refreshing the adapter. Rows keep the
                            // values they already had.
                            return;
                    }
                    // The adapter is told once, after all nine rows hold their new text. Every
                    // early return skips this call, so the list is redrawn only when a full set of
                    // results was written.
                    this.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    // Fills every result row with the input value converted from the selected unit.
    public void convertVolume() {
        if (((StringUtils.editTextCharCount(inputField)) > 0)) {

            // A lone decimal point is the first character of an input like ".5". It is skipped
            // here so it never reaches the float parser and the previous results stay on screen.
            if ((StringUtils.editTextCharCount(inputField)) == 1 && StringUtils.editTextEquals(inputField, ".")) {
                return;
            }

            // An empty list means the rows have not been filled yet. Only the empty case is
            // guarded; a list with fewer than 11 entries still fails below.
            if (rows.size() == 0) {
                return;
            }

            // The input is parsed as a float, so only about 7 significant digits survive before
            // any factor is applied. Large or long inputs are rounded here, not in the formatter.
            float valueOf = StringUtils.parseEditFloatValue(inputField);

            // The selected spinner position chooses the source unit, and each case writes all 11
            // rows. In every case the row whose index equals the position gets the input
            // unchanged. Position 0 is the exception: rows 0 and 6 both get the input. Rows 0 and
            // 6 always receive the same value, so a factor changed in one must be changed in the
            // other.
            switch (unitSpinner.getSelectedItemPosition()) {

                case 0: {
                    // Worked example for this case with input 250: row 0 gets 250, row 1 gets 2.5,
                    // row 2 gets 0.25, and row 7 gets 0.00025.
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1 * valueOf, 6, 0), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf / 100, 6, 0), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf / 1000, 6, 0), rows.get(2));
                    NumberFormatter.appendProductFormatted(valueOf, 0.0002199692483, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3));
                    NumberFormatter.appendProductFormatted(valueOf, 0.00022702074457, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));
                    NumberFormatter.appendProductFormatted(valueOf, 0.00026417205236, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1 * valueOf, 6, 0), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf / 1000000, 6, 0), rows.get(7));
                    NumberFormatter.appendProductFormatted(valueOf, 0.061023744095, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8));
                    NumberFormatter.appendProductFormatted(valueOf, 0.000035314666721, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 0.0000013079506193, 6, 0), rows.get(10));
                    break;
                }
                case 1: {
                    // The factors between two units are reciprocals of each other. Here row 0 is
                    // 100 times the input, and in case 0 row 1 is the input divided by 100.
                    // Editing one factor needs the matching edit in the other case.
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(100 * valueOf, 6, 0), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf, 6, 0), rows.get(1));
                    NumberFormatter.appendProductFormatted(valueOf, 0.1, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));
                    NumberFormatter.appendProductFormatted(valueOf, 0.02199692483, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3));
                    NumberFormatter.appendProductFormatted(valueOf, 0.022702074457, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));
                    NumberFormatter.appendProductFormatted(valueOf, 0.026417205236, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(100 * valueOf, 6, 0), rows.get(6));
                    NumberFormatter.appendProductFormatted(valueOf, 0.0001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7));
                    NumberFormatter.appendProductFormatted(valueOf, 6.1023744095, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8));
                    NumberFormatter.appendProductFormatted(valueOf, 0.0035314666721, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 0.00013079506193, 6, 0), rows.get(10));
                    break;
                }
                case 2: {
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000 * valueOf, 6, 0), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(10 * valueOf, 6, 0), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf, 6, 0), rows.get(2));
                    NumberFormatter.appendProductFormatted(valueOf, 0.2199692483, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3));
                    NumberFormatter.appendProductFormatted(valueOf, 0.22702074457, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));
                    NumberFormatter.appendProductFormatted(valueOf, 0.26417205236, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000 * valueOf, 6, 0), rows.get(6));
                    NumberFormatter.appendProductFormatted(valueOf, 0.001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7));
                    NumberFormatter.appendProductFormatted(valueOf, 61.023744095, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8));
                    NumberFormatter.appendProductFormatted(valueOf, 0.035314666721, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 0.0013079506193, 6, 0), rows.get(10));

                    break;
                }
                case 3: {
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 4546.09, 6, 0), rows.get(0));
                    NumberFormatter.appendProductFormatted(valueOf, 45.4609, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1));
                    NumberFormatter.appendProductFormatted(valueOf, 4.54609, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf, 6, 0), rows.get(3));
                    NumberFormatter.appendProductFormatted(valueOf, 1.0320567367, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));
                    NumberFormatter.appendProductFormatted(valueOf, 1.2009499255, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(4546.09 * valueOf, 6, 0), rows.get(6));
                    NumberFormatter.appendProductFormatted(valueOf, 0.00454609, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7));
                    NumberFormatter.appendProductFormatted(valueOf, 277.41943279, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8));
                    NumberFormatter.appendProductFormatted(valueOf, 0.16054365324, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 0.005946061231, 6, 0), rows.get(10));

                    break;
                }
                case 4: {

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 4404.8838, 6, 0), rows.get(0));
                    NumberFormatter.appendProductFormatted(valueOf, 44.048838, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1));
                    NumberFormatter.appendProductFormatted(valueOf, 4.4048838, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));
                    NumberFormatter.appendProductFormatted(valueOf, 0.96893897833, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf, 6, 0), rows.get(4));
                    NumberFormatter.appendProductFormatted(valueOf, 1.1636471938, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(4404.8838 * valueOf, 6, 0), rows.get(6));
                    NumberFormatter.appendProductFormatted(valueOf, 0.0044048838, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7));
                    NumberFormatter.appendProductFormatted(valueOf, 268.80250178, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8));
                    NumberFormatter.appendProductFormatted(valueOf, 0.15555700334, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 0.0057613704942, 6, 0), rows.get(10));
                    break;
                }
                case 5: {

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 3785.411784, 6, 0), rows.get(0));
                    NumberFormatter.appendProductFormatted(valueOf, 37.85411784, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1));
                    NumberFormatter.appendProductFormatted(valueOf, 3.785411784, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));
                    NumberFormatter.appendProductFormatted(valueOf, 0.83267418463, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3));
                    NumberFormatter.appendProductFormatted(valueOf, 0.85936700169, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf, 6, 0), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(3785.411784 * valueOf, 6, 0), rows.get(6));
                    NumberFormatter.appendProductFormatted(valueOf, 0.003785411784, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7));
                    NumberFormatter.appendProductFormatted(valueOf, 231.0, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8));
                    NumberFormatter.appendProductFormatted(valueOf, 0.13368055556, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 0.0049511316873, 6, 0), rows.get(10));
                    break;
                }
                case 6: {

                    // This case uses the same factors as case 0 for every row, written as
                    // multiplications instead of divisions. The two cases must be kept in step.
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1 * valueOf, 6, 0), rows.get(0));
                    NumberFormatter.appendProductFormatted(valueOf, 0.01, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1));
                    NumberFormatter.appendProductFormatted(valueOf, 0.001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));
                    NumberFormatter.appendProductFormatted(valueOf, 0.0002199692483, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3));
                    NumberFormatter.appendProductFormatted(valueOf, 0.00022702074457, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));
                    NumberFormatter.appendProductFormatted(valueOf, 0.00026417205236, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1 * valueOf, 6, 0), rows.get(6));
                    NumberFormatter.appendProductFormatted(valueOf, 0.000001, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7));
                    NumberFormatter.appendProductFormatted(valueOf, 0.061023744095, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8));
                    NumberFormatter.appendProductFormatted(valueOf, 0.000035314666721, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 0.0000013079506193, 6, 0), rows.get(10));
                    break;
                }
                case 7: {
                    // Reciprocal check: this case puts 1000 times the input in row 2, and case 2
                    // puts 0.001 times the input in row 7. With input 2 this gives 2000 here, and
                    // with input 2000 it gives 2 in case 2.
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000 * valueOf, 6, 0), rows.get(0));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(10000 * valueOf, 6, 0), rows.get(1));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000 * valueOf, 6, 0), rows.get(2));
                    NumberFormatter.appendProductFormatted(valueOf, 219.9692483, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3));
                    NumberFormatter.appendProductFormatted(valueOf, 227.02074457, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));
                    NumberFormatter.appendProductFormatted(valueOf, 264.17205236, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000000 * valueOf, 6, 0), rows.get(6));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf, 6, 0), rows.get(7));
                    NumberFormatter.appendProductFormatted(valueOf, 61023.744095, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(8));
                    NumberFormatter.appendProductFormatted(valueOf, 35.314666721, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 1.3079506193, 6, 0), rows.get(10));

                    break;
                }
                case 8: {
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 16.387064, 6, 0), rows.get(0));
                    NumberFormatter.appendProductFormatted(valueOf, 0.16387064, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1));
                    NumberFormatter.appendProductFormatted(valueOf, 0.016387064, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));
                    NumberFormatter.appendProductFormatted(valueOf, 0.0036046501499, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3));
                    NumberFormatter.appendProductFormatted(valueOf, 0.0037202034705, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));
                    NumberFormatter.appendProductFormatted(valueOf, 0.004329004329, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(16.387064 * valueOf, 6, 0), rows.get(6));
                    NumberFormatter.appendProductFormatted(valueOf, 0.000016387064, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf, 6, 0), rows.get(8));
                    NumberFormatter.appendProductFormatted(valueOf, 0.0005787037037, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 0.000021433470508, 6, 0), rows.get(10));
                    break;
                }
                case 9: {
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 28316.846592, 6, 0), rows.get(0));
                    NumberFormatter.appendProductFormatted(valueOf, 283.16846592, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1));
                    NumberFormatter.appendProductFormatted(valueOf, 28.316846592, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));
                    NumberFormatter.appendProductFormatted(valueOf, 6.228835459, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3));
                    NumberFormatter.appendProductFormatted(valueOf, 6.4285115971, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));
                    NumberFormatter.appendProductFormatted(valueOf, 7.4805194805, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(28316.846592 * valueOf, 6, 0), rows.get(6));
                    NumberFormatter.appendProductFormatted(valueOf, 0.028316846592, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1728 * valueOf, 6, 0), rows.get(8));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf, 6, 0), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 0.037037037037, 6, 0), rows.get(10));
                    break;
                }
                case 10: {
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 764554.85798, 6, 0), rows.get(0));
                    NumberFormatter.appendProductFormatted(valueOf, 7645.5485798, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(1));
                    NumberFormatter.appendProductFormatted(valueOf, 764.55485798, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(2));
                    NumberFormatter.appendProductFormatted(valueOf, 168.17855739, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(3));
                    NumberFormatter.appendProductFormatted(valueOf, 173.56981312, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(4));
                    NumberFormatter.appendProductFormatted(valueOf, 201.97402597, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(5));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(764554.85798 * valueOf, 6, 0), rows.get(6));
                    NumberFormatter.appendProductFormatted(valueOf, 0.76455485798, formatter, 6, 0, StringUtils.newBuilderFrom(""), rows.get(7));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 46656, 6, 0), rows.get(8));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf * 27, 6, 0), rows.get(9));
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(valueOf, 6, 0), rows.get(10));
                    break;
                }
                // An unexpected position leaves all rows untouched. It also returns before
                // notifyDataSetChanged, so the list is not redrawn.
                default:
                    return;
            }
            // Called once after all 11 rows are written, so the list redraws with a complete set
            // rather than a mix of old and new values.
            adapter.notifyDataSetChanged();
        }
    }

    // Converts the entered value from the selected unit into every unit of the result list
    public void convertWork(){
        // Empty input leaves the previous results in place rather than clearing them.
        if(StringUtils.editTextCharCount(inputField) > 0){

            // A lone decimal point passes the length check but has no digits to parse, so it is
            // rejected here and the old results stay on screen.
            if(StringUtils.editTextCharCount(inputField) == 1 && StringUtils.editTextEquals(inputField, ".")) return;

            // An empty list is skipped, but a non-empty list must hold at least nine items, since
            // each case reads indexes 0 to 8 with no bounds check.
            if(rows.size() == 0){
                return;
            }

            // value is a float, so the input carries only about seven significant digits before
            // any factor is applied.
            float value = StringUtils.parseEditFloatValue(inputField);

            // Spinner positions follow the same order as rows: 0 joules, 1 kilojoules, 2
            // calories, 3 kilocalories, 4 kilowatt hours, 5 kilogram-force metres, 6 inch
            // pound-force, 7 foot pound-force, 8 BTU. Case n copies the input unchanged into item
            // n. Every other factor is the size of one selected unit in the target unit.
            // Reordering either the spinner entries or the list puts every result in the wrong
            // row.
            switch (unitSpinner.getSelectedItemPosition()) {

                case 0:
                {
                    // joules item 0

                    KeyValue joules = rows.get(0);
                    joules.key = StringUtils.newBuilderFrom("").append(formatter.formatNumber(value, 6, 0)).toString();

                    // kilojoules item 1

                    KeyValue kjuol = rows.get(1);

                    NumberFormatter.appendProductFormatted(value, 0.001, formatter, 6, 0, StringUtils.newBuilderFrom(""), kjuol);

                    // calories item 2

                    KeyValue cal = rows.get(2);

                    NumberFormatter.appendProductFormatted(value, 0.2390057361377, formatter, 6, 0, StringUtils.newBuilderFrom(""), cal);

                    // kilocalories item 3

                    KeyValue kcal = rows.get(3);

                    NumberFormatter.appendProductFormatted(value, 0.0002390057361377, formatter, 6, 0, StringUtils.newBuilderFrom(""), kcal);

                    // kilowatt hours item 4

                    KeyValue kwh = rows.get(4);

                    // One kilowatt hour is 3,600,000 joules, so 1 J gives 1 / 3.6e6 =
                    // 2.777777777778e-7 kWh.
                    NumberFormatter.appendProductFormatted(value, 2.777777777778e-7, formatter, 6, 0, StringUtils.newBuilderFrom(""), kwh);

                    // kilogram-force metres item 5

                    KeyValue kgm = rows.get(5);

                    NumberFormatter.appendProductFormatted(value, 0.1019716213009, formatter, 6, 0, StringUtils.newBuilderFrom(""), kgm);

                    // inch pound-force item 6

                    KeyValue in_lb = rows.get(6);

                    NumberFormatter.appendProductFormatted(value, 8.8507457916, formatter, 6, 0, StringUtils.newBuilderFrom(""), in_lb);

                    // foot pound-force item 7

                    KeyValue ft_lb = rows.get(7);

                    // Foot pound-force and BTU results pass 4 to formatNumber where the other
                    // targets pass 6. The identity rows in cases 7 and 8 pass 6 instead.
                    NumberFormatter.appendProductFormatted(value, 0.7375621493, formatter, 4, 0, StringUtils.newBuilderFrom(""), ft_lb);

                    // btu item 8

                    KeyValue btu = rows.get(8);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 0.0009484516527, 4, 0), btu);
                }
                break;
                case 1:
                {
                    // joules item 0

                    KeyValue joules = rows.get(0);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(1000.0F * value, 6, 0), joules);

                    // kilojoules item 1

                    KeyValue kjuol = rows.get(1);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), kjuol);

                    // calories item 2

                    KeyValue cal = rows.get(2);

                    // Example: 2 kJ gives 2 × 239.0057361377 = 478.0114722754 calories before
                    // formatting.
                    NumberFormatter.appendProductFormatted(value, 239.0057361377, formatter, 6, 0, StringUtils.newBuilderFrom(""), cal);

                    // kilocalories item 3

                    KeyValue kcal = rows.get(3);

                    NumberFormatter.appendProductFormatted(value, 0.2390057361377, formatter, 6, 0, StringUtils.newBuilderFrom(""), kcal);

                    // kilowatt hours item 4

                    KeyValue kwh = rows.get(4);

                    NumberFormatter.appendProductFormatted(value, 0.0002777777777778, formatter, 6, 0, StringUtils.newBuilderFrom(""), kwh);

                    // kilogram-force metres item 5

                    KeyValue kgm = rows.get(5);

                    NumberFormatter.appendProductFormatted(value, 101.9716213009, formatter, 6, 0, StringUtils.newBuilderFrom(""), kgm);

                    // inch pound-force item 6

                    KeyValue in_lb = rows.get(6);

                    NumberFormatter.appendProductFormatted(value, 8850.7457916, formatter, 6, 0, StringUtils.newBuilderFrom(""), in_lb);

                    // foot pound-force item 7

                    KeyValue ft_lb = rows.get(7);

                    NumberFormatter.appendProductFormatted(value, 737.5621493, formatter, 4, 0, StringUtils.newBuilderFrom(""), ft_lb);

                    // btu item 8

                    KeyValue btu = rows.get(8);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 0.9484516527, 4, 0), btu);
                }
                break;
                case 2:
                {
                    // joules item 0

                    KeyValue joules = rows.get(0);

                    // Factors in one case are the reciprocals of the matching factors in the other
                    // cases. Here 1 calorie is 4.184 joules, and case 0 uses 1 / 4.184 =
                    // 0.2390057361377 for calories.
                    NumberFormatter.appendProductFormatted(value, 4.184, formatter, 6, 0, StringUtils.newBuilderFrom(""), joules);

                    // kilojoules item 1

                    KeyValue kjuol = rows.get(1);

                    NumberFormatter.appendProductFormatted(value, 0.004184, formatter, 6, 0, StringUtils.newBuilderFrom(""), kjuol);

                    // calories item 2

                    KeyValue cal = rows.get(2);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), cal);

                    // kilocalories item 3

                    KeyValue kcal = rows.get(3);

                    NumberFormatter.appendProductFormatted(value, 0.001, formatter, 6, 0, StringUtils.newBuilderFrom(""), kcal);

                    // kilowatt hours item 4

                    KeyValue kwh = rows.get(4);

                    NumberFormatter.appendProductFormatted(value, 1.162222222222e-6, formatter, 6, 0, StringUtils.newBuilderFrom(""), kwh);

                    // kilogram-force metres item 5

                    KeyValue kgm = rows.get(5);

                    NumberFormatter.appendProductFormatted(value, 0.4266492635231, formatter, 6, 0, StringUtils.newBuilderFrom(""), kgm);

                    // inch pound-force item 6

                    KeyValue in_lb = rows.get(6);

                    NumberFormatter.appendProductFormatted(value, 37.03152039205, formatter, 6, 0, StringUtils.newBuilderFrom(""), in_lb);

                    // foot pound-force item 7

                    KeyValue ft_lb = rows.get(7);

                    NumberFormatter.appendProductFormatted(value, 3.085960032671, formatter, 4, 0, StringUtils.newBuilderFrom(""), ft_lb);

                    // btu item 8

                    KeyValue btu = rows.get(8);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 0.003968321714897, 4, 0), btu);
                }
                break;
                case 3:
                {
                    // joules item 0

                    KeyValue joules = rows.get(0);

                    // One kilocalorie is 1000 calories of 4.184 J each. So 2 kcal gives 8368 J
                    // here and 2000 calories two rows below.
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(4184.0F * value, 6, 0), joules);

                    // kilojoules item 1

                    KeyValue kjuol = rows.get(1);

                    NumberFormatter.appendProductFormatted(value, 4.184, formatter, 6, 0, StringUtils.newBuilderFrom(""), kjuol);

                    // calories item 2

                    KeyValue cal = rows.get(2);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 1000.0F, 6, 0), cal);

                    // kilocalories item 3

                    KeyValue kcal = rows.get(3);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), kcal);

                    // kilowatt hours item 4

                    KeyValue kwh = rows.get(4);

                    NumberFormatter.appendProductFormatted(value, 0.001162222222222, formatter, 6, 0, StringUtils.newBuilderFrom(""), kwh);

                    // kilogram-force metres item 5

                    KeyValue kgm = rows.get(5);

                    NumberFormatter.appendProductFormatted(value, 426.6492635231, formatter, 6, 0, StringUtils.newBuilderFrom(""), kgm);

                    // inch pound-force item 6

                    KeyValue in_lb = rows.get(6);

                    NumberFormatter.appendProductFormatted(value, 37031.52039205, formatter, 6, 0, StringUtils.newBuilderFrom(""), in_lb);

                    // foot pound-force item 7

                    KeyValue ft_lb = rows.get(7);

                    NumberFormatter.appendProductFormatted(value, 3085.960032671, formatter, 4, 0, StringUtils.newBuilderFrom(""), ft_lb);

                    // btu item 8

                    KeyValue btu = rows.get(8);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 3.968321714897, 4, 0), btu);
                }
                break;
                case 4:
                {
                    // joules item 0

                    KeyValue joules = rows.get(0);

                    // Multiplications written with F literals stay in float arithmetic, while
                    // those with double literals promote value to double. For 1 kWh this gives
                    // 3600000 J and 3600 kJ.
                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(3.6e6F * value, 6, 0), joules);

                    // kilojoules item 1

                    KeyValue kjuol = rows.get(1);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(3600.0F * value, 6, 0), kjuol);

                    // calories item 2

                    KeyValue cal = rows.get(2);

                    NumberFormatter.appendProductFormatted(value, 860420.6500956, formatter, 6, 0, StringUtils.newBuilderFrom(""), cal);

                    // kilocalories item 3

                    KeyValue kcal = rows.get(3);

                    NumberFormatter.appendProductFormatted(value, 860.4206500956, formatter, 6, 0, StringUtils.newBuilderFrom(""), kcal);

                    // kilowatt hours item 4

                    KeyValue kwh = rows.get(4);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), kwh);

                    // kilogram-force metres item 5

                    KeyValue kgm = rows.get(5);

                    NumberFormatter.appendProductFormatted(value, 367097.8366834, formatter, 6, 0, StringUtils.newBuilderFrom(""), kgm);

                    // inch pound-force item 6

                    KeyValue in_lb = rows.get(6);

                    // For 1 kWh this factor gives 3.186268484976e7 in·lbf, twelve times the
                    // 2655223.73748 ft·lbf factor two rows below.
                    NumberFormatter.appendProductFormatted(value, 3.186268484976e7, formatter, 6, 0, StringUtils.newBuilderFrom(""), in_lb);

                    // foot pound-force item 7

                    KeyValue ft_lb = rows.get(7);

                    NumberFormatter.appendProductFormatted(value, 2655223.73748, formatter, 4, 0, StringUtils.newBuilderFrom(""), ft_lb);

                    // btu item 8

                    KeyValue btu = rows.get(8);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 3414.42594972, 4, 0), btu);
                }
                break;
                case 5:
                {
                    // joules item 0

                    KeyValue joules = rows.get(0);

                    // One kilogram-force metre is about 9.80665 J. The other factors in this case
                    // are that joule value divided by each target's size in joules, e.g. 9.80665 /
                    // 4.184 ≈ 2.3438 calories.
                    NumberFormatter.appendProductFormatted(value, 9.806649999698, formatter, 6, 0, StringUtils.newBuilderFrom(""), joules);

                    // kilojoules item 1

                    KeyValue kjuol = rows.get(1);

                    NumberFormatter.appendProductFormatted(value, 0.009806649999698, formatter, 6, 0, StringUtils.newBuilderFrom(""), kjuol);

                    // calories item 2

                    KeyValue cal = rows.get(2);

                    NumberFormatter.appendProductFormatted(value, 2.343845602222, formatter, 6, 0, StringUtils.newBuilderFrom(""), cal);

                    // kilocalories item 3

                    KeyValue kcal = rows.get(3);

                    NumberFormatter.appendProductFormatted(value, 0.002343845602222, formatter, 6, 0, StringUtils.newBuilderFrom(""), kcal);

                    // kilowatt hours item 4

                    KeyValue kwh = rows.get(4);

                    NumberFormatter.appendProductFormatted(value, 2.72406944436e-6, formatter, 6, 0, StringUtils.newBuilderFrom(""), kwh);

                    // kilogram-force metres item 5

                    KeyValue kgm = rows.get(5);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), kgm);

                    // inch pound-force item 6

                    KeyValue in_lb = rows.get(6);

                    NumberFormatter.appendProductFormatted(value, 86.79616621452, formatter, 6, 0, StringUtils.newBuilderFrom(""), in_lb);

                    // foot pound-force item 7

                    KeyValue ft_lb = rows.get(7);

                    NumberFormatter.appendProductFormatted(value, 7.23301385121, formatter, 4, 0, StringUtils.newBuilderFrom(""), ft_lb);

                    // btu item 8

                    KeyValue btu = rows.get(8);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 0.009301133399664, 4, 0), btu);
                }
                break;
                case 6:
                {
                    // joules item 0

                    KeyValue joules = rows.get(0);

                    NumberFormatter.appendProductFormatted(value, 0.1129848290241, formatter, 6, 0, StringUtils.newBuilderFrom(""), joules);

                    // kilojoules item 1

                    KeyValue kjuol = rows.get(1);

                    NumberFormatter.appendProductFormatted(value, 0.0001129848290241, formatter, 6, 0, StringUtils.newBuilderFrom(""), kjuol);

                    // calories item 2

                    KeyValue cal = rows.get(2);

                    NumberFormatter.appendProductFormatted(value, 0.0270040222333, formatter, 6, 0, StringUtils.newBuilderFrom(""), cal);

                    // kilocalories item 3

                    KeyValue kcal = rows.get(3);

                    NumberFormatter.appendProductFormatted(value, 2.70040222333e-5, formatter, 6, 0, StringUtils.newBuilderFrom(""), kcal);

                    // kilowatt hours item 4

                    KeyValue kwh = rows.get(4);

                    NumberFormatter.appendProductFormatted(value, 3.138467472893e-8, formatter, 6, 0, StringUtils.newBuilderFrom(""), kwh);

                    // kilogram-force metres item 5

                    KeyValue kgm = rows.get(5);

                    NumberFormatter.appendProductFormatted(value, 0.011521246198, formatter, 6, 0, StringUtils.newBuilderFrom(""), kgm);

                    // inch pound-force item 6

                    KeyValue in_lb = rows.get(6);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), in_lb);

                    // foot pound-force item 7

                    KeyValue ft_lb = rows.get(7);

                    // Twelve inches make a foot, so 1 in·lbf is 1 / 12 = 0.08333333333333 ft·lbf.
                    // Case 7 uses the inverse factor 12.
                    NumberFormatter.appendProductFormatted(value, 0.08333333333333, formatter, 4, 0, StringUtils.newBuilderFrom(""), ft_lb);

                    // btu item 8

                    KeyValue btu = rows.get(8);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 0.000107160647818, 4, 0), btu);
                }
                break;
                case 7:
                {
                    // joules item 0

                    KeyValue joules = rows.get(0);

                    NumberFormatter.appendProductFormatted(value, 1.35581794829, formatter, 6, 0, StringUtils.newBuilderFrom(""), joules);

                    // kilojoules item 1

                    KeyValue kjuol = rows.get(1);

                    NumberFormatter.appendProductFormatted(value, 0.00135581794829, formatter, 6, 0, StringUtils.newBuilderFrom(""), kjuol);

                    // calories item 2

                    KeyValue cal = rows.get(2);

                    NumberFormatter.appendProductFormatted(value, 0.3240482667996, formatter, 6, 0, StringUtils.newBuilderFrom(""), cal);

                    // kilocalories item 3

                    KeyValue kcal = rows.get(3);

                    NumberFormatter.appendProductFormatted(value, 0.0003240482667996, formatter, 6, 0, StringUtils.newBuilderFrom(""), kcal);

                    // kilowatt hours item 4

                    KeyValue kwh = rows.get(4);

                    NumberFormatter.appendProductFormatted(value, 3.766160967471e-7, formatter, 6, 0, StringUtils.newBuilderFrom(""), kwh);

                    // kilogram-force metres item 5

                    KeyValue kgm = rows.get(5);

                    NumberFormatter.appendProductFormatted(value, 0.138254954376, formatter, 6, 0, StringUtils.newBuilderFrom(""), kgm);

                    // inch pound-force item 6

                    KeyValue in_lb = rows.get(6);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 12.0F, 6, 0), in_lb);

                    // foot pound-force item 7

                    KeyValue ft_lb = rows.get(7);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), ft_lb);

                    // btu item 8

                    KeyValue btu = rows.get(8);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value * 0.001285927773816, 4, 0), btu);
                }
                break;
                case 8:
                {
                    // joules item 0

                    KeyValue joules = rows.get(0);

                    NumberFormatter.appendProductFormatted(value, 1054.349999974, formatter, 6, 0, StringUtils.newBuilderFrom(""), joules);

                    // kilojoules item 1

                    KeyValue kjuol = rows.get(1);

                    NumberFormatter.appendProductFormatted(value, 1.054349999974, formatter, 6, 0, StringUtils.newBuilderFrom(""), kjuol);

                    // calories item 2

                    KeyValue cal = rows.get(2);

                    NumberFormatter.appendProductFormatted(value, 251.9956978906, formatter, 6, 0, StringUtils.newBuilderFrom(""), cal);

                    // kilocalories item 3

                    KeyValue kcal = rows.get(3);

                    NumberFormatter.appendProductFormatted(value, 0.2519956978906, formatter, 6, 0, StringUtils.newBuilderFrom(""), kcal);

                    // kilowatt hours item 4

                    KeyValue kwh = rows.get(4);

                    // Derived from the joule factor: 1054.35 / 3,600,000 = 0.000292875 kWh per
                    // BTU.
                    NumberFormatter.appendProductFormatted(value, 0.0002928749999929, formatter, 6, 0, StringUtils.newBuilderFrom(""), kwh);

                    // kilogram-force metres item 5

                    KeyValue kgm = rows.get(5);

                    NumberFormatter.appendProductFormatted(value, 107.513778916, formatter, 6, 0, StringUtils.newBuilderFrom(""), kgm);

                    // inch pound-force item 6

                    KeyValue in_lb = rows.get(6);

                    NumberFormatter.appendProductFormatted(value, 9331.783825147, formatter, 6, 0, StringUtils.newBuilderFrom(""), in_lb);

                    // foot pound-force item 7

                    KeyValue ft_lb = rows.get(7);

                    NumberFormatter.appendProductFormatted(value, 777.6486520956, formatter, 4, 0, StringUtils.newBuilderFrom(""), ft_lb);

                    // btu item 8

                    KeyValue btu = rows.get(8);

                    KeyValue.appendStringToHolder(StringUtils.newBuilderFrom(""), formatter.formatNumber(value, 6, 0), btu);
                }
                break;

                // Any position outside 0 to 8 returns before notifyDataSetChanged, so the list
                // keeps its previous values. This includes -1, which the spinner reports when
                // nothing is selected.
                default:
                    return;

            }

            // The cases only change the value strings of existing items in place, and the ListView
            // does not redraw them until the adapter is notified. adapter must be set before
            // convert runs with a valid selection.
            adapter.notifyDataSetChanged();

        }


    }

    /**
     * Shows one row per KeyValue: key as the value text and value as the HTML-rendered unit title.
     * It works on the fragment's rows list itself, not a copy.
     */
    public class ResultAdapter extends BaseAdapter {
        public final Activity activity;
        public final List<KeyValue> items;

        public ResultAdapter(Activity activity, List<KeyValue> items) {
            super();
            this.activity = activity;
            this.items = items;
        }

        public int getCount() {
            return this.items.size();
        }

        public Object getItem(int i) {
            // Returns the boxed position, not the KeyValue. Code that needs a row must read items
            // directly.
            return Integer.valueOf(i);
        }

        /**
         * A new row view is inflated on every call and paramView is never reused. The lint
         * suppression covers that pattern.
         */
        @SuppressLint("ViewHolder")
        public View getView(int position, View paramView, ViewGroup parent) {
            View localView2;
            LayoutInflater inflator = this.activity.getLayoutInflater();
            // With a null root the attach flag has no effect, and the layout params declared on
            // list_convertor's root are not applied.
            localView2 = inflator.inflate(R.layout.list_convertor, null,
                    true);


            TextView valueTV = localView2.findViewById(R.id.value);
            // This id comes from a library's R class rather than this app's. list_convertor must
            // contain a view with that id, or setText below throws.
            TextView titleTV = localView2.findViewById(R.id.title);
            KeyValue data = this.items.get(position);
            valueTV.setText(data.key);
            // Labels carry <sup>/<small> markup for squared, cubed and degree symbols, so they are
            // rendered as HTML rather than set as plain text.
            titleTV.setText(Html.fromHtml(data.value));
            return localView2;
        }

        public long getItemId(int i) {
            return Integer.valueOf(i);
        }
    }

    /**
     * Spinner adapter over HTML unit labels. BaseAdapter's getDropDownView falls back to getView,
     * so the closed spinner and its dropdown both use the dropdown-item layout built here.
     */
    public class UnitSpinnerAdapter extends BaseAdapter {
        public Activity activity;
        public String[] spinItems;

        public UnitSpinnerAdapter(Activity activity, String[] spinItems) {
            super();
            this.activity = activity;
            // The array is kept as passed, not copied, so later changes to it appear in the
            // spinner.
            this.spinItems = spinItems;
        }

        public int getCount() {
            return spinItems.length;
        }

        /**
         * Returns the position itself. The label text exists only in spinItems.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View spinView, ViewGroup container) {
            // Relies on the activity given at construction. A null activity from a detached
            // fragment would throw here.
            LayoutInflater layoutInflator = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            spinView = layoutInflator.inflate(android.R.layout.simple_spinner_dropdown_item, container,
                    false);
            TextView textViewMain = spinView.findViewById(android.R.id.text1);
            // Renders the markup: for example, " mm<sup><small>2</small></sup>" shows "mm"
            // followed by a small raised 2.
            textViewMain.setText(Html.fromHtml(spinItems[position]));

            return spinView;
        }


    }
}
