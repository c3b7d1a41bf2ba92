/*
 * Turns layout resource ids into data-binding objects for this module's layouts, and answers the
 * reverse lookups that the data-binding library asks of a mapper. For one root view, getDataBinder
 * maps the resource id through layoutIds to an index from 1 to 36. It then checks the view's tag
 * string against the one expected for that layout and builds the matching binding. getLayoutId
 * goes from a tag string back to a resource id through InnerLayoutIdLookup, and
 * convertBrIdToString turns variable ids into names through InnerBrLookup. All tables are static
 * and filled once in class initializers, and the shown code only reads them after that.
 */
package brinoria.jobs.career.jobslibrary;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.ActivityEmployerCommonRedirectBinding;
import databinding.ActivityEmployerCommonWebviewBinding;
import databinding.ActivityEmployerCompanyRegisterBinding;
import databinding.ActivityEmployerCompanyRegisterSampleBinding;
import databinding.ActivityEmployerDynamicBinding;
import databinding.ActivityEmployerNearByCompanyBinding;
import databinding.ActivityEmployerPaymentResultBinding;
import databinding.ActivityEmployerRegisterBinding;
import databinding.ActivityEmployerSplashScreenBinding;
import databinding.CustomercareLayBinding;
import databinding.DynamicCheckboxBinding;
import databinding.DynamicChildCheckboxBinding;
import databinding.DynamicEdittextBinding;
import databinding.DynamicFileUploadViewBinding;
import databinding.DynamicGroupCheckboxBinding;
import databinding.DynamicGroupEdittextBinding;
import databinding.DynamicGroupcardBinding;
import databinding.DynamicInfoviewBinding;
import databinding.DynamicMultiAddviewBinding;
import databinding.DynamicMultiSpinnerBinding;
import databinding.DynamicMulticardBinding;
import databinding.DynamicNavItemBinding;
import databinding.DynamicProofChildBinding;
import databinding.DynamicSingleJobViewBinding;
import databinding.DynamicSinglecardBinding;
import databinding.DynamicSinglecardChildBinding;
import databinding.DynamicSpinnerBinding;
import databinding.DynamicTextviewBinding;
import databinding.DynamicVerifyViewBinding;
import databinding.EmployerDynamicJobListBinding;
import databinding.EmployerDynamicJobViewBinding;
import databinding.JobOtpDialogBinding;
import databinding.JobOtpVerifyDialogBinding;
import databinding.PaymentHistoryChildBinding;
import databinding.SearchByidBinding;
import databinding.TrylayBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Dense indexes used as switch labels, one per layout. They start at 1 because
   * SparseIntArray.get returns 0 for a missing key, so 0 must stay free to mean the layout is not
   * handled here. Keep each value unique, with one layoutIds entry and one switch case per value.
   */
  private static final int LAYOUT_ACTIVITYEMPLOYERCOMMONREDIRECT = 1;
  private static final int LAYOUT_ACTIVITYEMPLOYERCOMMONWEBVIEW = 2;
  private static final int LAYOUT_ACTIVITYEMPLOYERCOMPANYREGISTER = 3;
  private static final int LAYOUT_ACTIVITYEMPLOYERCOMPANYREGISTERSAMPLE = 4;
  private static final int LAYOUT_ACTIVITYEMPLOYERDYNAMIC = 5;
  private static final int LAYOUT_ACTIVITYEMPLOYERNEARBYCOMPANY = 6;
  private static final int LAYOUT_ACTIVITYEMPLOYERPAYMENTRESULT = 7;
  private static final int LAYOUT_ACTIVITYEMPLOYERREGISTER = 8;
  private static final int LAYOUT_ACTIVITYEMPLOYERSPLASHSCREEN = 9;
  private static final int LAYOUT_CUSTOMERCARELAY = 10;
  private static final int LAYOUT_DYNAMICCHECKBOX = 11;
  private static final int LAYOUT_DYNAMICCHILDCHECKBOX = 12;
  private static final int LAYOUT_DYNAMICEDITTEXT = 13;
  private static final int LAYOUT_DYNAMICFILEUPLOADVIEW = 14;
  private static final int LAYOUT_DYNAMICGROUPCHECKBOX = 15;
  private static final int LAYOUT_DYNAMICGROUPEDITTEXT = 16;
  private static final int LAYOUT_DYNAMICGROUPCARD = 17;
  private static final int LAYOUT_DYNAMICINFOVIEW = 18;
  private static final int LAYOUT_DYNAMICMULTIADDVIEW = 19;
  private static final int LAYOUT_DYNAMICMULTISPINNER = 20;
  private static final int LAYOUT_DYNAMICMULTICARD = 21;
  private static final int LAYOUT_DYNAMICNAVITEM = 22;
  private static final int LAYOUT_DYNAMICPROOFCHILD = 23;
  private static final int LAYOUT_DYNAMICSINGLEJOBVIEW = 24;
  private static final int LAYOUT_DYNAMICSINGLECARD = 25;
  private static final int LAYOUT_DYNAMICSINGLECARDCHILD = 26;
  private static final int LAYOUT_DYNAMICSPINNER = 27;
  private static final int LAYOUT_DYNAMICTEXTVIEW = 28;
  private static final int LAYOUT_DYNAMICVERIFYVIEW = 29;
  private static final int LAYOUT_EMPLOYERDYNAMICJOBLIST = 30;
  private static final int LAYOUT_EMPLOYERDYNAMICJOBVIEW = 31;
  private static final int LAYOUT_JOBOTPDIALOG = 32;
  private static final int LAYOUT_JOBOTPVERIFYDIALOG = 33;
  private static final int LAYOUT_PAYMENTHISTORYCHILD = 34;
  private static final int LAYOUT_SEARCHBYID = 35;
  private static final int LAYOUT_TRYLAY = 36;

  /**
   * Translates an R.layout resource id into one of the indexes above. The capacity of 36 matches
   * the number of entries put in the static block. The shown code never changes the table after
   * that block.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(36);

  static {
    // The keys are resource ids from R, and lookups depend only on each key being distinct. If two
    // layouts shared an id, the later put would overwrite the earlier one.
    layoutIds.put(R.layout.activity_employer_common_redirect, LAYOUT_ACTIVITYEMPLOYERCOMMONREDIRECT);
    layoutIds.put(R.layout.activity_employer_common_webview, LAYOUT_ACTIVITYEMPLOYERCOMMONWEBVIEW);
    layoutIds.put(R.layout.activity_employer_company_register, LAYOUT_ACTIVITYEMPLOYERCOMPANYREGISTER);
    layoutIds.put(R.layout.activity_employer_company_register_sample, LAYOUT_ACTIVITYEMPLOYERCOMPANYREGISTERSAMPLE);
    layoutIds.put(R.layout.activity_employer_dynamic, LAYOUT_ACTIVITYEMPLOYERDYNAMIC);
    layoutIds.put(R.layout.activity_employer_near_by_company, LAYOUT_ACTIVITYEMPLOYERNEARBYCOMPANY);
    layoutIds.put(R.layout.activity_employer_payment_result, LAYOUT_ACTIVITYEMPLOYERPAYMENTRESULT);
    layoutIds.put(R.layout.activity_employer_register, LAYOUT_ACTIVITYEMPLOYERREGISTER);
    layoutIds.put(R.layout.activity_employer_splash_screen, LAYOUT_ACTIVITYEMPLOYERSPLASHSCREEN);
    layoutIds.put(R.layout.customercare_lay, LAYOUT_CUSTOMERCARELAY);
    layoutIds.put(R.layout.dynamic_checkbox, LAYOUT_DYNAMICCHECKBOX);
    layoutIds.put(R.layout.dynamic_child_checkbox, LAYOUT_DYNAMICCHILDCHECKBOX);
    layoutIds.put(R.layout.dynamic_edittext, LAYOUT_DYNAMICEDITTEXT);
    layoutIds.put(R.layout.dynamic_file_upload_view, LAYOUT_DYNAMICFILEUPLOADVIEW);
    layoutIds.put(R.layout.dynamic_group_checkbox, LAYOUT_DYNAMICGROUPCHECKBOX);
    layoutIds.put(R.layout.dynamic_group_edittext, LAYOUT_DYNAMICGROUPEDITTEXT);
    layoutIds.put(R.layout.dynamic_groupcard, LAYOUT_DYNAMICGROUPCARD);
    layoutIds.put(R.layout.dynamic_infoview, LAYOUT_DYNAMICINFOVIEW);
    layoutIds.put(R.layout.dynamic_multi_addview, LAYOUT_DYNAMICMULTIADDVIEW);
    layoutIds.put(R.layout.dynamic_multi_spinner, LAYOUT_DYNAMICMULTISPINNER);
    layoutIds.put(R.layout.dynamic_multicard, LAYOUT_DYNAMICMULTICARD);
    layoutIds.put(R.layout.dynamic_nav_item, LAYOUT_DYNAMICNAVITEM);
    layoutIds.put(R.layout.dynamic_proof_child, LAYOUT_DYNAMICPROOFCHILD);
    layoutIds.put(R.layout.dynamic_single_job_view, LAYOUT_DYNAMICSINGLEJOBVIEW);
    layoutIds.put(R.layout.dynamic_singlecard, LAYOUT_DYNAMICSINGLECARD);
    layoutIds.put(R.layout.dynamic_singlecard_child, LAYOUT_DYNAMICSINGLECARDCHILD);
    layoutIds.put(R.layout.dynamic_spinner, LAYOUT_DYNAMICSPINNER);
    layoutIds.put(R.layout.dynamic_textview, LAYOUT_DYNAMICTEXTVIEW);
    layoutIds.put(R.layout.dynamic_verify_view, LAYOUT_DYNAMICVERIFYVIEW);
    layoutIds.put(R.layout.employer_dynamic_job_list, LAYOUT_EMPLOYERDYNAMICJOBLIST);
    layoutIds.put(R.layout.employer_dynamic_job_view, LAYOUT_EMPLOYERDYNAMICJOBVIEW);
    layoutIds.put(R.layout.job_otp_dialog, LAYOUT_JOBOTPDIALOG);
    layoutIds.put(R.layout.job_otp_verify_dialog, LAYOUT_JOBOTPVERIFYDIALOG);
    layoutIds.put(R.layout.payment_history_child, LAYOUT_PAYMENTHISTORYCHILD);
    layoutIds.put(R.layout.search_byid, LAYOUT_SEARCHBYID);
    layoutIds.put(R.layout.trylay, LAYOUT_TRYLAY);
  }

  /**
   * Builds the binding for a view inflated from one of this module's layouts. Example: a layoutId
   * of R.layout.dynamic_spinner maps to 27, and the switch picks that case. If the view's tag is
   * the string layout/dynamic_spinner_0, a DynamicSpinnerBinding built on that view is returned. A
   * resource id that is not in layoutIds yields null rather than an exception.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // get returns 0 for an id that is not in the table, and the next test treats 0 as not handled.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after a layout matches, so views of other layouts never need a tag.
      final Object tag = view.getTag();
      // A known layout whose root has no tag is rejected with a plain RuntimeException. This is
      // separate from the IllegalArgumentException thrown below for a tag that is present but
      // wrong.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case follows the same pattern. It compares the tag with the one string that layout
      // uses, builds that layout's binding on a match, and otherwise throws with the received tag
      // in the message. The tag is an Object, so equals is called on the string literal. A tag
      // that is not a String, or a String belonging to another layout, never matches and falls
      // through to the throw.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEMPLOYERCOMMONREDIRECT: {
          // The expected tag is the whole literal, including its suffix. InnerLayoutIdLookup holds
          // the same strings, so both places must change together if a layout's tag changes.
          if ("layout/activity_employer_common_redirect_0".equals(tag)) {
            return new ActivityEmployerCommonRedirectBinding(component, view);
          }
          // Because this throws instead of returning null, a known layout with a wrong tag is
          // reported as an error. It is not passed over as a layout this mapper does not handle.
          throw new IllegalArgumentException("The tag for activity_employer_common_redirect is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEMPLOYERCOMMONWEBVIEW: {
          if ("layout/activity_employer_common_webview_0".equals(tag)) {
            return new ActivityEmployerCommonWebviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_employer_common_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEMPLOYERCOMPANYREGISTER: {
          if ("layout/activity_employer_company_register_0".equals(tag)) {
            return new ActivityEmployerCompanyRegisterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_employer_company_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEMPLOYERCOMPANYREGISTERSAMPLE: {
          if ("layout/activity_employer_company_register_sample_0".equals(tag)) {
            return new ActivityEmployerCompanyRegisterSampleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_employer_company_register_sample is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEMPLOYERDYNAMIC: {
          if ("layout/activity_employer_dynamic_0".equals(tag)) {
            return new ActivityEmployerDynamicBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_employer_dynamic is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEMPLOYERNEARBYCOMPANY: {
          if ("layout/activity_employer_near_by_company_0".equals(tag)) {
            return new ActivityEmployerNearByCompanyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_employer_near_by_company is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEMPLOYERPAYMENTRESULT: {
          if ("layout/activity_employer_payment_result_0".equals(tag)) {
            return new ActivityEmployerPaymentResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_employer_payment_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEMPLOYERREGISTER: {
          if ("layout/activity_employer_register_0".equals(tag)) {
            return new ActivityEmployerRegisterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_employer_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEMPLOYERSPLASHSCREEN: {
          if ("layout/activity_employer_splash_screen_0".equals(tag)) {
            return new ActivityEmployerSplashScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_employer_splash_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERCARELAY: {
          if ("layout/customercare_lay_0".equals(tag)) {
            return new CustomercareLayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for customercare_lay is invalid. Received: " + tag);
        }
        case  LAYOUT_DYNAMICCHECKBOX: {
          if ("layout/dynamic_checkbox_0".equals(tag)) {
            return new DynamicCheckboxBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dynamic_checkbox is invalid. Received: " + tag);
        }
        case  LAYOUT_DYNAMICCHILDCHECKBOX: {
          if ("layout/dynamic_child_checkbox_0".equals(tag)) {
            return new DynamicChildCheckboxBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dynamic_child_checkbox is invalid. Received: " + tag);
        }
        case  LAYOUT_DYNAMICEDITTEXT: {
          if ("layout/dynamic_edittext_0".equals(tag)) {
            return new DynamicEdittextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dynamic_edittext is invalid. Received: " + tag);
        }
        case  LAYOUT_DYNAMICFILEUPLOADVIEW: {
          if ("layout/dynamic_file_upload_view_0".equals(tag)) {
            return new DynamicFileUploadViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dynamic_file_upload_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DYNAMICGROUPCHECKBOX: {
          if ("layout/dynamic_group_checkbox_0".equals(tag)) {
            return new DynamicGroupCheckboxBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dynamic_group_checkbox is invalid. Received: " + tag);
        }
        case  LAYOUT_DYNAMICGROUPEDITTEXT: {
          if ("layout/dynamic_group_edittext_0".equals(tag)) {
            return new DynamicGroupEdittextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dynamic_group_edittext is invalid. Received: " + tag);
        }
        case  LAYOUT_DYNAMICGROUPCARD: {
          if ("layout/dynamic_groupcard_0".equals(tag)) {
            return new DynamicGroupcardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dynamic_groupcard is invalid. Received: " + tag);
        }
        case  LAYOUT_DYNAMICINFOVIEW: {
          if ("layout/dynamic_infoview_0".equals(tag)) {
            return new DynamicInfoviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dynamic_infoview is invalid. Received: " + tag);
        }
        case  LAYOUT_DYNAMICMULTIADDVIEW: {
          if ("layout/dynamic_multi_addview_0".equals(tag)) {
            return new DynamicMultiAddviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dynamic_multi_addview is invalid. Received: " + tag);
        }
        case  LAYOUT_DYNAMICMULTISPINNER: {
          if ("layout/dynamic_multi_spinner_0".equals(tag)) {
            return new DynamicMultiSpinnerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dynamic_multi_spinner is invalid. Received: " + tag);
        }
        case  LAYOUT_DYNAMICMULTICARD: {
          if ("layout/dynamic_multicard_0".equals(tag)) {
            return new DynamicMulticardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dynamic_multicard is invalid. Received: " + tag);
        }
        case  LAYOUT_DYNAMICNAVITEM: {
          if ("layout/dynamic_nav_item_0".equals(tag)) {
            return new DynamicNavItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dynamic_nav_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DYNAMICPROOFCHILD: {
          if ("layout/dynamic_proof_child_0".equals(tag)) {
            return new DynamicProofChildBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dynamic_proof_child is invalid. Received: " + tag);
        }
        // The cases differ only in the layout name, the tag string and the binding class. A case
        // copied without changing all three would build one layout's binding for another layout's
        // tag.
        case  LAYOUT_DYNAMICSINGLEJOBVIEW: {
          if ("layout/dynamic_single_job_view_0".equals(tag)) {
            return new DynamicSingleJobViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dynamic_single_job_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DYNAMICSINGLECARD: {
          if ("layout/dynamic_singlecard_0".equals(tag)) {
            return new DynamicSinglecardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dynamic_singlecard is invalid. Received: " + tag);
        }
        case  LAYOUT_DYNAMICSINGLECARDCHILD: {
          if ("layout/dynamic_singlecard_child_0".equals(tag)) {
            return new DynamicSinglecardChildBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dynamic_singlecard_child is invalid. Received: " + tag);
        }
        case  LAYOUT_DYNAMICSPINNER: {
          if ("layout/dynamic_spinner_0".equals(tag)) {
            return new DynamicSpinnerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dynamic_spinner is invalid. Received: " + tag);
        }
        case  LAYOUT_DYNAMICTEXTVIEW: {
          if ("layout/dynamic_textview_0".equals(tag)) {
            return new DynamicTextviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dynamic_textview is invalid. Received: " + tag);
        }
        case  LAYOUT_DYNAMICVERIFYVIEW: {
          if ("layout/dynamic_verify_view_0".equals(tag)) {
            return new DynamicVerifyViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dynamic_verify_view is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPLOYERDYNAMICJOBLIST: {
          if ("layout/employer_dynamic_job_list_0".equals(tag)) {
            return new EmployerDynamicJobListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for employer_dynamic_job_list is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPLOYERDYNAMICJOBVIEW: {
          if ("layout/employer_dynamic_job_view_0".equals(tag)) {
            return new EmployerDynamicJobViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for employer_dynamic_job_view is invalid. Received: " + tag);
        }
        case  LAYOUT_JOBOTPDIALOG: {
          if ("layout/job_otp_dialog_0".equals(tag)) {
            return new JobOtpDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for job_otp_dialog is invalid. Received: " + tag);
        }
        // job_otp_dialog and job_otp_verify_dialog have separate indexes, 32 and 33, and separate
        // tags, so each view gets its own binding class.
        case  LAYOUT_JOBOTPVERIFYDIALOG: {
          if ("layout/job_otp_verify_dialog_0".equals(tag)) {
            return new JobOtpVerifyDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for job_otp_verify_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYMENTHISTORYCHILD: {
          if ("layout/payment_history_child_0".equals(tag)) {
            return new PaymentHistoryChildBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for payment_history_child is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHBYID: {
          if ("layout/search_byid_0".equals(tag)) {
            return new SearchByidBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for search_byid is invalid. Received: " + tag);
        }
        // Last case. A new layout needs its own case here as well as its constant and layoutIds
        // entry. Without the case, its index finds no label, leaves the switch, and the method
        // returns null.
        case  LAYOUT_TRYLAY: {
          if ("layout/trylay_0".equals(tag)) {
            return new TrylayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for trylay is invalid. Received: " + tag);
        }
      }
    }
    // Reached when layoutIds has no entry for layoutId, or when an index has no case in the
    // switch.
    return null;
  }

  /**
   * Overload for bindings built over several root views. The shown code only checks the tag of
   * views[0] and returns null in every case, so no layout gets a binding through this path.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, since reading it would throw.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload, where 0 means the layout is not handled.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A known layout whose first view has no tag throws,
      // and every other case falls through to null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check. For example, the tag layout/trylay_0 returns R.layout.trylay. A null
   * or unknown tag gives 0, the same value layoutIds returns for a missing entry.
   */
  @Override
  public final int getLayoutId(String tag) {
    // HashMap allows a null key, so without this return a null tag would simply miss and also give
    // 0. The return skips the lookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so the null test has to come
    // before the conversion to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a variable id from 0 to 16 into its name through InnerBrLookup. For example, 9 returns
   * otp and 0 returns _all. Any other id returns null, because SparseArray.get gives null for a
   * missing key.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists further mappers for the data-binding library to consult, covering layouts and variables
   * defined outside this class. Each call builds a new list holding two new mapper instances.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Mapper from the androidx base adapters library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper with the same simple class name in a different package. The fully qualified name is
    // what tells it apart from this class.
    result.add(new com.brinoria.jobslibrary.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table from variable index to name, read by convertBrIdToString.
   */
  public static final class InnerBrLookup {
    /**
     * The capacity of 17 matches ids 0 to 16. The keys are put in ascending order, so each put
     * adds at the end and does not shift earlier entries.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(17);

    static {
      // Id 0 has the name _all. convertBrIdToString returns every name unchanged, so spelling and
      // case matter to callers.
      sKeys.put(0, "_all");
      sKeys.put(1, "CustomerCare");
      sKeys.put(2, "DynamicEdit");
      sKeys.put(3, "Dynamicview");
      sKeys.put(4, "fullviewpojoitem");
      sKeys.put(5, "index");
      sKeys.put(6, "interfacearticle");
      sKeys.put(7, "interfaces");
      sKeys.put(8, "mainchilditem");
      sKeys.put(9, "otp");
      sKeys.put(10, "register");
      sKeys.put(11, "splash");
      // textColor, textColor0 and textColor1 are three separate variables with ids 12, 13 and 14,
      // and no two of them map to the same id.
      sKeys.put(12, "textColor");
      sKeys.put(13, "textColor0");
      sKeys.put(14, "textColor1");
      sKeys.put(15, "title");
      sKeys.put(16, "verify");
    }
  }

  /**
   * Table from tag to resource id, used by getLayoutId. It holds, in reverse, the tag strings
   * tested in getDataBinder.
   */
  public static final class InnerLayoutIdLookup {
    /**
     * With an initial capacity of 36, the HashMap gets 64 buckets and a resize threshold of 48, so
     * the 36 entries below fit without rehashing.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(36);

    static {
      // Each key must match the string compared in its switch case exactly, and each value must be
      // the same R.layout id used as a key in layoutIds. A typo on either side makes getLayoutId
      // and getDataBinder disagree about that layout.
      sKeys.put("layout/activity_employer_common_redirect_0", R.layout.activity_employer_common_redirect);
      sKeys.put("layout/activity_employer_common_webview_0", R.layout.activity_employer_common_webview);
      sKeys.put("layout/activity_employer_company_register_0", R.layout.activity_employer_company_register);
      sKeys.put("layout/activity_employer_company_register_sample_0", R.layout.activity_employer_company_register_sample);
      sKeys.put("layout/activity_employer_dynamic_0", R.layout.activity_employer_dynamic);
      sKeys.put("layout/activity_employer_near_by_company_0", R.layout.activity_employer_near_by_company);
      sKeys.put("layout/activity_employer_payment_result_0", R.layout.activity_employer_payment_result);
      sKeys.put("layout/activity_employer_register_0", R.layout.activity_employer_register);
      sKeys.put("layout/activity_employer_splash_screen_0", R.layout.activity_employer_splash_screen);
      sKeys.put("layout/customercare_lay_0", R.layout.customercare_lay);
      sKeys.put("layout/dynamic_checkbox_0", R.layout.dynamic_checkbox);
      sKeys.put("layout/dynamic_child_checkbox_0", R.layout.dynamic_child_checkbox);
      sKeys.put("layout/dynamic_edittext_0", R.layout.dynamic_edittext);
      sKeys.put("layout/dynamic_file_upload_view_0", R.layout.dynamic_file_upload_view);
      sKeys.put("layout/dynamic_group_checkbox_0", R.layout.dynamic_group_checkbox);
      sKeys.put("layout/dynamic_group_edittext_0", R.layout.dynamic_group_edittext);
      sKeys.put("layout/dynamic_groupcard_0", R.layout.dynamic_groupcard);
      sKeys.put("layout/dynamic_infoview_0", R.layout.dynamic_infoview);
      sKeys.put("layout/dynamic_multi_addview_0", R.layout.dynamic_multi_addview);
      sKeys.put("layout/dynamic_multi_spinner_0", R.layout.dynamic_multi_spinner);
      sKeys.put("layout/dynamic_multicard_0", R.layout.dynamic_multicard);
      sKeys.put("layout/dynamic_nav_item_0", R.layout.dynamic_nav_item);
      sKeys.put("layout/dynamic_proof_child_0", R.layout.dynamic_proof_child);
      sKeys.put("layout/dynamic_single_job_view_0", R.layout.dynamic_single_job_view);
      sKeys.put("layout/dynamic_singlecard_0", R.layout.dynamic_singlecard);
      sKeys.put("layout/dynamic_singlecard_child_0", R.layout.dynamic_singlecard_child);
      sKeys.put("layout/dynamic_spinner_0", R.layout.dynamic_spinner);
      sKeys.put("layout/dynamic_textview_0", R.layout.dynamic_textview);
      sKeys.put("layout/dynamic_verify_view_0", R.layout.dynamic_verify_view);
      sKeys.put("layout/employer_dynamic_job_list_0", R.layout.employer_dynamic_job_list);
      sKeys.put("layout/employer_dynamic_job_view_0", R.layout.employer_dynamic_job_view);
      sKeys.put("layout/job_otp_dialog_0", R.layout.job_otp_dialog);
      sKeys.put("layout/job_otp_verify_dialog_0", R.layout.job_otp_verify_dialog);
      sKeys.put("layout/payment_history_child_0", R.layout.payment_history_child);
      sKeys.put("layout/search_byid_0", R.layout.search_byid);
      // Last entry. A key added here without matching entries in layoutIds and the switch lets
      // getLayoutId return a layout for which getDataBinder then returns null.
      sKeys.put("layout/trylay_0", R.layout.trylay);
    }
  }
}
