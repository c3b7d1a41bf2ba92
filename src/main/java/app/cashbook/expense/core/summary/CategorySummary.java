package app.cashbook.expense.core.summary;

/**
 * A category name with its total amount.
 */
public class CategorySummary {
    public String category;
    public int total;

    public CategorySummary(String category, int total) {
        this.category = category;
        this.total = total;
    }
}
