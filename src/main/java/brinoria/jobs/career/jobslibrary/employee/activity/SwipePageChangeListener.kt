/*
 * Overrides nothing, so page events reach the base class's empty handlers.
 */
package brinoria.jobs.career.jobslibrary.employee.activity

import androidx.viewpager2.widget.ViewPager2

class SwipePageChangeListener() : ViewPager2.OnPageChangeCallback()
