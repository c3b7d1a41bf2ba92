package solrevia.user_register

import model.MasterResponse.Category

/**
 * The user registration's inputs as the profile pages fill them in: one set for the app, written
 * by the category screen as the user types and picks (ids as the server gives them), and the
 * category step's lists: the server's categories, the subcategories shown and those chosen, and
 * the user's saved choice.
 */
class ActivityUserReg {
    companion object {
        var input_user_name: String = ""
        var input_user_mobile: String = ""
        var input_user_dob: String = ""
        var input_user_dob_day: String = ""
        var input_user_dob_month: String = ""
        var input_user_dob_year: String = ""
        /** 1 while the picked birth date is no real day or below the minimum age. */
        var check_user_dob: Int = 0
        var input_user_gender_id: String = ""
        var input_user_marriage_status_id: String = ""
        var input_user_district_id: String = ""
        var input_user_city_id: String = ""
        var input_user_rasi_id: String = ""
        var input_user_star_id: String = ""

        var getCategoryList: ArrayList<Category> = ArrayList()
        var listofCategory: ArrayList<String> = ArrayList()
        var listofCategoryid: ArrayList<String> = ArrayList()
        var newlistofCategoryid: ArrayList<String> = ArrayList()
        var userCatIdlist: ArrayList<String> = ArrayList()
        var userCatNamelist: ArrayList<String> = ArrayList()
        var userCategoryId: String = ""
        var userCategoryName: String = ""
        /** 1 once the select-all box was tapped on this visit of the category step. */
        var checkclick: Int = 0
        var json: String = ""
    }
}
