package zw;

import app.callbacks.CalendarUtils;

/** The twelve poruthams in the order of a porutham code's digits: names and what each stands for. */
public final class PoruthamLabels {
    private PoruthamLabels() {
    }

    public static final String[] taNames = CalendarUtils.poruthamNames;
    public static final String[] taDescs = CalendarUtils.poruthamDetails;
    public static final String[] enNames = {"Dina", "Gana", "Mahendra", "Stree Deergha", "Yoni", "Rasi", "Rasi Athipathi",
            "Vasya", "Rajju", "Vedhai", "Nadi", "Vruksha"};
    public static final String[] enDescs = {"Health and long life", "Harmony of nature", "Children",
            "Wealth and well-being", "Married life", "Growth of the family", "Friendship of the rasi lords",
            "Mutual affection", "Strength of the marriage", "Freedom from troubles", "Health", "Offspring"};
}
