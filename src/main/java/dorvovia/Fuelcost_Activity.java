package dorvovia;

import java.util.Locale;

import app.callbacks.CalendarUtils;

/**
 * Mileage calculator (tool tag 227): kilometres per litre from the distance and the fuel used, and
 * with the fuel price, the fuel cost of the trip and of one kilometre.
 */
public class Fuelcost_Activity extends ToolActivity {

    @Override
    public void setUpInputs() {
        firstInput.setHint("Distance (km)");
        secondInput.setHint("Fuel used (litres)");
        thirdInput.setHint("Fuel price per litre (optional)");
    }

    @Override
    public String result() {
        double km = number(firstInput), litres = number(secondInput), price = number(thirdInput);
        if (!(km > 0) || !(litres > 0)) {
            CalendarUtils.showCenteredToast(this, "Enter the distance and the fuel used");
            return null;
        }
        String text = String.format(Locale.US, "Mileage: %.2f km/litre", km / litres);
        if (price > 0) {
            text += String.format(Locale.US, "\nFuel cost: %.2f\nCost per km: %.2f", litres * price, litres * price / km);
        }
        return text;
    }
}
