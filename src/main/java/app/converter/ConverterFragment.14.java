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

import java.util.ArrayList;
import java.util.List;

import app.util.StringUtils;
import brinoria.tamilcalender.R;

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
        // Only the Binary category switches the field to numeric input. Every other category keeps
        // the input type from the layout.
        if (selectedUnit.equals("Binary")) {
            inputField.setInputType(InputType.TYPE_CLASS_NUMBER);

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
                        newItem.value = StringUtils.newBuilder("")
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
                        newItem.value = StringUtils.newBuilder("")
                                .append(spinnerItems[index]).toString();
                        rows.add(newItem);
                    }
                } else if (selectedUnit.equals("Weight")) {
                    String[] spinnerItems = new String[]{" \u03bCg (MicroGram)", " mg (MilliGram)", " g (Gram)", " kg (KiloGram)", " lb (Pound)", " oz (Ounce)", " ton (Tonne)"};
                    rows.clear();
                    for (int index = 0; index < spinnerItems.length; index++) {
                        KeyValue newItem = new KeyValue();
                        newItem.key = "0";
                        newItem.value = StringUtils.newBuilder("")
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
                        newItem.value = StringUtils.newBuilder("")
                                .append(spinnerItems[index]).toString();
                        rows.add(newItem);
                    }

                } else if (selectedUnit.equals("Angle")) {

                    String[] spinnerItems = new String[]{"<sup><small>0</small></sup> (Degree)", " rad (radian)", " mil (mil)", " <sup><small>^</small></sup> g(grad)", " sign (sign)", " circle (Turn)", " R_agl (Right Angle)", " S (Sextant)"};
                    rows.clear();
                    for (int index = 0; index < spinnerItems.length; index++) {
                        KeyValue newItem = new KeyValue();
                        newItem.key = "0";
                        newItem.value = StringUtils.newBuilder("")
                                .append(spinnerItems[index]).toString();
                        rows.add(newItem);
                    }

                } else if (selectedUnit.equals("Time")) {

                    String[] spinnerItems = new String[]{" ms (MilliSecond)", " sec (Second)", " min (Minute)", " hr (Hour)", " day (per Day)", " wk (Week)", " mon (Month)", " yr (Year)"};
                    rows.clear();
                    for (int index = 0; index < spinnerItems.length; index++) {
                        KeyValue newItem = new KeyValue();
                        newItem.key = "0";
                        newItem.value = StringUtils.newBuilder("")
                                .append(spinnerItems[index]).toString();
                        rows.add(newItem);
                    }

                } else if (selectedUnit.equals("Speed")) {

                    String[] spinnerItems = new String[]{" m/s (Metre/Second)", " ft/s (Foot/Second)", " m/min (Metre/Minute)", " ft/min (Foot/Minute)", " km/min (KiloMetre/Minute)", " km/hr (KiloMetre/Hour)", " mile/hr (Mile/Hour)", " C[Vacuum] (Speed of light[Vacuum])", " mach (Speed of Sound[Air])"};
                    rows.clear();
                    for (int index = 0; index < spinnerItems.length; index++) {
                        KeyValue newItem = new KeyValue();
                        newItem.key = "0";
                        newItem.value = StringUtils.newBuilder("")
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
                        newItem.value = StringUtils.newBuilder("")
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
                        newItem.value = StringUtils.newBuilder("")
                                .append(spinnerItems[index]).toString();
                        rows.add(newItem);
                    }

                } else if (selectedUnit.equals("Fuel")) {
                    String[] spinnerItems = new String[]{" m/l (Metre/Litre)", " km/l (KiloMetre/Litre)", " mile/l[US] (mile/Litre[US])", " mile/gal[UK] (mile/gallon[UK])", " mile/gal[US] (mile/gallon[US])", " L/100km (Litre/100KiloMetre)"};
                    rows.clear();
                    for (int index = 0; index < spinnerItems.length; index++) {
                        KeyValue newItem = new KeyValue();
                        newItem.key = "0";
                        newItem.value = StringUtils.newBuilder("")
                                .append(spinnerItems[index]).toString();
                        rows.add(newItem);
                    }


                } else if (selectedUnit.equals("Binary")) {
                    String[] spinnerItems = new String[]{" 0 & 1 (Binary)", " oct (Octal)", " dec (Decimal)", " Hex (HexaDecimal)"};
                    rows.clear();
                    for (int index = 0; index < spinnerItems.length; index++) {
                        KeyValue newItem = new KeyValue();
                        newItem.key = "0";
                        newItem.value = StringUtils.newBuilder("")
                                .append(spinnerItems[index]).toString();
                        rows.add(newItem);
                    }


                } else if (selectedUnit.equals("Blood")) {

                    String[] spinnerItems = new String[]{" mg/dl (Milligrams/deciliter)", " mmol/l (millimoles/litre)", " Hb-A1c% (Hemoglobin A1c)", " mmol/mol (millimole/mole)"};
                    rows.clear();
                    for (int index = 0; index < spinnerItems.length; index++) {
                        KeyValue newItem = new KeyValue();
                        newItem.key = "0";
                        newItem.value = StringUtils.newBuilder("")
                                .append(spinnerItems[index]).toString();
                        rows.add(newItem);
                    }


                } else if (selectedUnit.equals("Data")) {

                    String[] spinnerItems = new String[]{" b (bit)", " B (Byte)", " KB (KiloByte)", " MB (MegaByte)", " GB (GigaByte)", " TB (TeraByte)", " PB (PetaByte)", " EB (ExaByte)", " ZB (ZettaByte)", " YB (YottaByte)", " BB (BrontoByte)"};
                    rows.clear();
                    for (int index = 0; index < spinnerItems.length; index++) {
                        KeyValue newItem = new KeyValue();
                        newItem.key = "0";
                        newItem.value = StringUtils.newBuilder("")
                                .append(spinnerItems[index]).toString();
                        rows.add(newItem);
                    }

                } else if (selectedUnit.equals("Work")) {

                    String[] spinnerItems = new String[]{" J (Joule)", " kJ (Kilo Joule)", " cal (Calorie)", " kcal[cal] (Kilo Calorie[cal])", " kW-h (KiloWatt-Hour)", " kgf-m (Kilogram-Force meter)", " in-lbf (Inch-Pounds Force)", " ft-lbf (Foot-Pounds Force)", " BTU (British Thermal Unit )"};
                    rows.clear();
                    for (int index = 0; index < spinnerItems.length; index++) {
                        KeyValue newItem = new KeyValue();
                        newItem.key = "0";
                        newItem.value = StringUtils.newBuilder("")
                                .append(spinnerItems[index]).toString();
                        rows.add(newItem);
                    }

                } else if (selectedUnit.equals("Density")) {

                    String[] spinnerItems = new String[]{" mg/mm<sup><small>3</small></sup> (MilliGram/Cubic MilliMetre)", "mg/cm<sup><small>3</small></sup> (MilliGram/Cubic CentiMetre)", "mg/m<sup><small>3</small></sup> (MilliGram/Cubic Metre)", "g/mm<sup><small>3</small></sup> (Gram/Cubic MilliMetre)", "g/cm<sup><small>3</small></sup> (Gram/Cubic CentiMetre)", "g/m<sup><small>3</small></sup> (Gram/Cubic Metre)", "kg/mm<sup><small>3</small></sup> (KiloGram/Cubic MilliMetre)", "kg/cm<sup><small>3</small></sup> (KiloGram/Cubic CentiMetre)", "kg/m<sup><small>3</small></sup> (KiloGram/Cubic Metre)", "lb/gal[UK] (Pound/gallon[UK])", "lb/gal[US] (Pound/gallon[US])"};
                    rows.clear();
                    for (int index = 0; index < spinnerItems.length; index++) {
                        KeyValue newItem = new KeyValue();
                        newItem.key = "0";
                        newItem.value = StringUtils.newBuilder("")
                                .append(spinnerItems[index]).toString();
                        rows.add(newItem);
                    }

                } else if (selectedUnit.equals("Pressure")) {

                    String[] spinnerItems = new String[]{" atm (Atmosphere)", " Pa (Pascal)", " hPa[mbar] (HectoPascal[mbar])", " kPa (KiloPascal)", " MPa (MegaPascal)", " b (Bar)"};
                    rows.clear();
                    for (int index = 0; index < spinnerItems.length; index++) {
                        KeyValue newItem = new KeyValue();
                        newItem.key = "0";
                        newItem.value = StringUtils.newBuilder("")
                                .append(spinnerItems[index]).toString();
                        rows.add(newItem);
                    }

                } else if (selectedUnit.equals("Current")) {

                    String[] spinnerItems = new String[]{" pA (PicoAmpere)", " nA (NanoAmpere)", " \u03bcA (MicroAmpere)", " mA (MilliAmpere)", " A (Ampere)", " kA (KiloAmpere)", " MA (MegaAmpere)", " Emu[abA] (Electric multiple unit[abA])", " Esu[stA] (Electrostatic unit[stA])"};
                    rows.clear();
                    for (int index = 0; index < spinnerItems.length; index++) {
                        KeyValue newItem = new KeyValue();
                        newItem.key = "0";
                        newItem.value = StringUtils.newBuilder("")
                                .append(spinnerItems[index]).toString();
                        rows.add(newItem);
                    }
                } else if (selectedUnit.equals("Power")) {

                    String[] spinnerItems = new String[]{" W (watt)", " kW (KiloWatt)", " MW (MegaWatt)", " GW (GigaWatt)", " hp-M (Horsepower[metric])", " hp-Ele (Horsepower[Electric])", " hp-W (Horsepower[Water])", " hp-IN (Horsepower[International])", " k-cal/hr (KiloCalorie/hour)", " cal/hr (Calorie/hour)", " J/hr (Joule/hour)", " BTU/hr (British Thermal Unit/hour)"};
                    rows.clear();
                    for (int index = 0; index < spinnerItems.length; index++) {
                        KeyValue newItem = new KeyValue();
                        newItem.key = "0";
                        newItem.value = StringUtils.newBuilder("")
                                .append(spinnerItems[index]).toString();
                        rows.add(newItem);
                    }

                } else if (selectedUnit.equals("Force")) {

                    String[] spinnerItems = new String[]{" N (Newton)", " kN (KiloNewton)", " MN (MegaNewton)", " gf (gram-force)", " kgf (Kilogram-force)", " Tf-M (Ton-force[metric])", " J/cm (Joule/CentiMetre)", " J/m (Joule/Metre)", " lb-f (Pound force)"};
                    rows.clear();
                    for (int index = 0; index < spinnerItems.length; index++) {
                        KeyValue newItem = new KeyValue();
                        newItem.key = "0";
                        newItem.value = StringUtils.newBuilder("")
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
            TextView titleTV = localView2.findViewById(brinoria.matrimony_lib.R.id.title);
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
