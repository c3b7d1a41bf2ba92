package model;

import java.util.ArrayList;

/** One date column of the market rates report: the date and a price for each market row. */
public class ReportDetails {
    public String date;
    public ArrayList<Price> prices = new ArrayList<>();

    public ReportDetails(String date) {
        this.date = date;
    }

    public static class Price {
        public String price;

        public Price(String price) {
            this.price = price;
        }
    }
}
