/*
 * Loads more testimonial pages as the list scrolls and merges them into the screen's list.
 * onLoadMore shows the progress bar and queues a paged POST through the shared request queue. The
 * success path parses the reply into JobItem rows, while the error path only logs. The Testimonial
 * activity's designFlag, VTestimonialList and adapter are shared state that each reply reads and
 * changes.
 */
package brinoria.jobs.career.jobslibrary.Activity

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest

import app.paging.RequestManager
import jobs.Utils.EndlessRecyclerViewScrollListener

import brinoria.jobs.career.jobslibrary.helper.AppLogger

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TestimonialScrollListener(private val testimonial: Testimonial, manager: LinearLayoutManager  ) : EndlessRecyclerViewScrollListener(manager){
    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {

        // Shown before the request is queued; the error listener and both outcomes of the parse
        // (success or JSONException) hide it again.
        testimonial.binding.progressBar.visibility = View.VISIBLE

        val listener: Response.Listener<String> = Response.Listener<String> { response ->
            handleTestimonialResponse(testimonial, response)
        }
        val errorListener = Response.ErrorListener {
                error ->
            testimonial.binding.progressBar.visibility = View.GONE
            ignoreError(error)
        }
        // The page number from the endless scroll listener is sent as the load parameter.
        val stringRequest: StringRequest = TestimonialPageRequest(page, listener, errorListener)
        RequestManager.getInstance(testimonial).addToRequestQueue(stringRequest)
    }

    companion object {
        private fun ignoreError(error: VolleyError) {
            AppLogger.e("tag", "" + error)
        }

        private fun handleTestimonialResponse(
            testimonial: Testimonial,
            response: String
        ) {

            println("Data string :$response")
            handleAndroidFeatured(testimonial, response)
        }



        private fun handleAndroidFeatured(
            testimonial: Testimonial,
            response: String
        ) {
            try {
                // A reply without a "list" array, or any row missing one of the keys read below,
                // throws JSONException and drops the whole page, because rows reach the shared
                // list only after the loop completes.
                val array: JSONArray = JSONObject(response).getJSONArray("list")

                val jsonArrayList: MutableList<JobItem> = ArrayList()
                jsonArrayList.clear()

                array.length()
                for (i in 0 until  array.length()) {
                    val inObj = array.getJSONObject(i)
                    val job = JobItem()
                    job.jobtitle= inObj.getString("name")
                    job.image = inObj.getString("image")
                    job.description = inObj.getString("description")
                    job.posteddate= inObj.getString("date")
                    job.jobcat = inObj.getString("selected_designation")
                    job.employer = inObj.getString("selected_company")
                    job.district = inObj.getString("district_name")
                    job.postedby= inObj.getString("selected_company_address")
                    job.verified= inObj.getString("phonenumber")
                    // Cycle the card design through 0..3
                    if (testimonial.designFlag  < 3) {
                        // Example: designFlag 2 gives this row id 2 and moves the flag to 3; the
                        // next row gets id 3 and the flag wraps to 0. A flag above 3 matches
                        // neither branch and leaves id at its JobItem default.
                        job.id = testimonial.designFlag
                        testimonial.designFlag  = testimonial.designFlag +1

                    } else if (testimonial.designFlag  == 3) {
                        job.id = testimonial.designFlag
                        testimonial.designFlag  = 0
                    }

                    jsonArrayList.add(job)
                }

                // VTestimonialList accumulates every page, and the whole accumulated list is
                // passed to the adapter's addAll.
                testimonial.VTestimonialList.addAll(jsonArrayList)
                testimonial.mAdapter!!.addAll(testimonial.VTestimonialList)
                // Discards cached view holders so that every row is bound to a fresh view after
                // the full refresh below.
                testimonial.binding.mRecyclerView.recycledViewPool.clear()
                testimonial.mAdapter!!.notifyDataSetChanged()
                testimonial.binding.progressBar.visibility = View.GONE

            } catch (e: JSONException) {
                AppLogger.e("tag", "" + e)
                testimonial.binding.progressBar.visibility = View.GONE
            }


        }
    }


}
