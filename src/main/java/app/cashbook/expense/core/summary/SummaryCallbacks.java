package app.cashbook.expense.core.summary;

/**
 * What the expense list asks of its host screen.
 */
public interface SummaryCallbacks {
    void showBottomLayout(boolean show);

    void setFilterEnabled(boolean enabled);
}
