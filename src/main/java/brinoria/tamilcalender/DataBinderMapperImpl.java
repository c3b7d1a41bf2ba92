/*
 * Answers data-binding lookups for this module and hands off to five other modules' mappers
 * through collectDependencies. Its layout tables are empty, so both getDataBinder overloads return
 * null and getLayoutId returns 0. Only the BR id names in BrIds hold data: seventeen entries from
 * 0 to 16.
 */
package brinoria.tamilcalender;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The lookup table is empty, so get returns its default of 0 for any id. The tag check is
        // therefore skipped and null is returned.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Returns null on a null or empty array before views[0] is read, which would otherwise
        // fail.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag returns 0 without touching the map. An unknown tag also gives 0, since the
        // map is empty.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIds.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // SparseArray.get returns null for a key it lacks, so any id outside 0–16 yields null.
        String tmpVal = BrIds.brNames.get(localId);
        return tmpVal;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The initial capacity matches the five mappers added. The data-binding library consults
        // these mappers for layouts and BR ids this one does not hold.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new net.one97.paytm.nativesdk.data.DataBinderMapperImpl());
        result.add(new net.one97.paytm.nativesdk.main.DataBinderMapperImpl());
        result.add(new brinoria.jobs.career.jobslibrary.DataBinderMapperImpl());
        result.add(new brinoria.matrimony_lib.DataBinderMapperImpl());
        return result;
    }

    /**
     * Created with no entries, so every layout id maps to 0.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    public static final class BrIds {
        /**
         * Index 0 is "_all", and the other sixteen names follow in alphabetical order.
         */
        public static final SparseArray<String> brNames = new SparseArray<String>(17);
        static {
            brNames.put(0, "_all");
            brNames.put(1, "CustomerCare");
            brNames.put(2, "DynamicEdit");
            brNames.put(3, "Dynamicview");
            brNames.put(4, "fullviewpojoitem");
            brNames.put(5, "index");
            brNames.put(6, "interfacearticle");
            brNames.put(7, "interfaces");
            brNames.put(8, "mainchilditem");
            brNames.put(9, "otp");
            brNames.put(10, "register");
            brNames.put(11, "splash");
            brNames.put(12, "textColor");
            brNames.put(13, "textColor0");
            brNames.put(14, "textColor1");
            brNames.put(15, "title");
            brNames.put(16, "verify");
        }
    }

    public static final class LayoutIds {
        /**
         * Empty, so getLayoutId finds no tag in it.
         */
        public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
    }
}
