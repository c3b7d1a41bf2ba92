/*
 * Supplies the tools section's Tamil title and six entries; Age, Unit converter and Shopping list
 * carry a third value that is stored as fess_title before they open.
 */
package tabs;

/** The tools: the smart tools grid and the calculators. */
public class GalleryFragment extends SectionFragment {
    @Override
    public String title() {
        return "கருவிகள்";
    }

    @Override
    public String[][] entries() {
        return new String[][]{
                {"Smart tools", "brinoria.tamilcalender.Dorvovia"},
                {"Tools", "brinoria.tamilcalender.SmartTools"},
                {"Age", "age.age_diff", "வயதை கணக்கிட"},
                {"BMI", "bmi.BMI"},
                {"Unit converter", "unitconverter.UnitActivity", "Unit Converter"},
                {"Shopping list", "shoplist.Shop", "மளிகை பட்டியல்"}};
    }
}
