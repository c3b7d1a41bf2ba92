package solrevia.user_register

/**
 * The user registration's inputs as the profile pages fill them in: one set for the app, written
 * by the category screen as the user types and picks (ids as the server gives them).
 */
class ActivityUserReg {
    companion object {
        var input_user_name: String = ""
        var input_user_mobile: String = ""
        var input_user_dob: String = ""
        var input_user_gender_id: String = ""
        var input_user_marriage_status_id: String = ""
        var input_user_district_id: String = ""
        var input_user_city_id: String = ""
        var input_user_rasi_id: String = ""
        var input_user_star_id: String = ""
    }
}
