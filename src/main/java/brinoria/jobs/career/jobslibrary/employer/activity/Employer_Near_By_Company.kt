/*
 * Shows companies near the employer, fetched by one NearByRequest to the "url" extra. onCreate
 * sets up the list and fills messageMap with empty strings, so the bound header has values before
 * the reply. It then shows a progress indicator and queues the request. The reply copies six
 * message fields into messageMap and appends every entry of "list_value" to items. Both back paths
 * finish the screen and relaunch the stored employer activity when this is the task root.
 */
package brinoria.jobs.career.jobslibrary.employer.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import bw.JobListAdapter
import com.android.volley.Response
import com.android.volley.VolleyError
import fw.ActionListener
import iw.NearByRequest
import app.paging.RequestManager
import app.callbacks.PreferenceStore
import xv.EmployerNearByCompanyBinding
import registry.AppRegistry

class Employer_Near_By_Company : AppCompatActivity(), ActionListener {

    /**
     * When this is the task's only activity, it starts the class named under "employer_activity"
     * with the stored "employer_url"; Class.forName throws if that name matches no class.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isTaskRoot) {
                finish()
                val activityClass = Class.forName(
                    PreferenceStore().getString(this@Employer_Near_By_Company, "employer_activity")
                )
                val intent =
                    Intent(this@Employer_Near_By_Company, activityClass)
                intent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("url", PreferenceStore().getString(this@Employer_Near_By_Company, "employer_url"))
                startActivity(intent)
            }else {
                finish()
            }
        }
    }
    private val messageMap = HashMap<String, String>()
    lateinit var binding: EmployerNearByCompanyBinding
    val items = ArrayList<HashMap<String, Any>>()
    lateinit var adapter: JobListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppRegistry.activities.add(this)
        onBackPressedDispatcher.addCallback(this, backCallback)

        binding = EmployerNearByCompanyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The "url" extra must be a String, or the cast throws.
        val url = intent.getSerializableExtra("url") as String
        val lay = LinearLayoutManager(this)
        binding.jobRv.layoutManager = lay
        binding.jobRv.itemAnimator = DefaultItemAnimator()
        adapter = JobListAdapter(this, items, this)
        binding.jobRv.adapter = adapter

        // Repeats backCallback's steps directly instead of going through the back dispatcher.
        binding.back.setOnClickListener {

            if (isTaskRoot) {
                finish()
                val activityClass = Class.forName(
                    PreferenceStore().getString(this@Employer_Near_By_Company, "employer_activity")
                )
                val intent =
                    Intent(this@Employer_Near_By_Company, activityClass)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("url", PreferenceStore().getString(this@Employer_Near_By_Company, "employer_url"))
                startActivity(intent)
            } else {
                finish()
            }
        }

        // Each bound field starts empty, so the layout has a value for every key before the reply.
        messageMap["status"] = ""
        messageMap["message"] = ""
        messageMap["title"] = ""
        messageMap["button"] = ""
        messageMap["activity"] = ""
        messageMap["url"] = ""
        binding.messageMap = messageMap

        AppRegistry.showProgress(this)

        val stringRequest =
            NearByRequest(
                url,
                this, Response.Listener { result: HashMap<String?, Any?>? ->
                    AppRegistry.hideProgress(this)
                    // Each key must hold a non-null String, or the cast or !! throws inside the
                    // listener and the list stays empty; "nearby_company_url" is stored under
                    // "url".
                    messageMap["status"] = (result!!["status"] as String?)!!
                    messageMap["message"] = (result["message"] as String?)!!
                    messageMap["title"] = (result["title"] as String?)!!
                    messageMap["button"] = (result["button"] as String?)!!
                    messageMap["activity"] = (result["activity"] as String?)!!
                    messageMap["url"] = (result["nearby_company_url"] as String?)!!
                    binding.messageMap = messageMap

                    // Unchecked cast: "list_value" must be an ArrayList of maps; its maps are
                    // added to items in order, after any rows already there.
                    val jobListValueList =
                        result["list_value"] as ArrayList<HashMap<String, Any>>

                    for (i in jobListValueList.indices) {
                        items.add(jobListValueList[i])
                    }

                    adapter.notifyDataSetChanged()
                }, Response.ErrorListener { error: VolleyError? -> AppRegistry.hideProgress(this) })
        RequestManager.getInstance(this).addToRequestQueue(stringRequest)

    }

    override fun onDestroy() {
        super.onDestroy()
        AppRegistry.activities.remove(this)
    }

    /**
     * Drops everything super saved, so nothing is restored when the screen is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.clear()
    }

    /**
     * Row actions from the adapter are ignored on this screen.
     */
    override fun onJobActionClick(item: HashMap<String?, Any?>, action: String?, view: View) {
    }
}
