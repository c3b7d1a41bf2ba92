/*
 * Builds a payment result screen from a JSON string passed in the launching intent under
 * "response". onCreate walks that object's top-level keys and sends each to a branch that fills a
 * text view, the summary card or the two buttons, or collects rows for the grid. Keys with no
 * branch are only logged. After the loop, the collected rows go to a two-column grid. The activity
 * adds itself to AppRegistry.activities on create and removes itself on destroy, and with back
 * presses swallowed and the back button hidden, the only exits are the button listeners.
 */
package brinoria.jobs.career.jobslibrary.employer.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import al.ActivityAction
import bw.JobListAdapter
import solrevia.JsonActionClickListener
import fw.ActionListener
import iw.NavigationClickListener
import iw.PaymentSuccessCallback
import la.ConfirmClickListener
import brinoria.jobs.career.jobslibrary.helper.AppLogger
import org.json.JSONArray
import org.json.JSONObject
import xv.ActivityEmployerPaymentResultBinding
import registry.AppRegistry

class Employer_Payment_Result : AppCompatActivity(), ActionListener {
    /**
     * Rows for the grid, filled only by the "gridList" branch. The adapter is handed this same
     * list after parsing, so it shows whatever that branch left, or nothing if the key was absent.
     */
    val gridItems: ArrayList<HashMap<String, Any>> = ArrayList<HashMap<String, Any>>()
    lateinit var binding: ActivityEmployerPaymentResultBinding
    /**
     * Enabled from construction. Once onCreate registers it, the system back gesture does nothing
     * on this screen.
     */
    val backCallback = object : OnBackPressedCallback(true) {
        // Swallows back presses.
        override fun handleOnBackPressed() {
        }
    }

    companion object {
        @JvmField
        val zERO_VALUE: Int = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the removal in onDestroy, so the registry holds this activity only while it
        // is alive.
        AppRegistry.activities.add(this)

        onBackPressedDispatcher.addCallback(this, backCallback)
        binding = ActivityEmployerPaymentResultBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // Fails with an exception if the extra is missing or not a String. JSONObject throws
        // JSONException on malformed text.
        val resultJsonString = intent.getSerializableExtra("response") as String
        val resultJson = JSONObject(resultJsonString)
        // Keys are handled in the iteration order of the JSONObject, so a key's branch never
        // depends on another key having run first.
        val md: MutableIterator<String> = resultJson.keys()
        val gridItemsList = gridItems
        while (md.hasNext()) {
            val d = md.next()
            when (d) {
                "pay_status" -> {

                    // Only the exact text "txn_success" triggers the callback. Any other status
                    // value does nothing.
                    if ((resultJson.get(d)).toString() == "txn_success") {

                        // onCreate already runs on the main thread, so runOnUiThread runs this
                        // Runnable at once rather than posting it.
                        runOnUiThread(
                            PaymentSuccessCallback(this, ActivityAction(this, 2))
                        )

                    }

                }

                "gridList" -> {


                    // Converting the value to a string and parsing it again accepts either a
                    // nested array or a string that holds JSON array text.
                    val responseArr = JSONArray(resultJson.get(d).toString())
                    gridItemsList.clear()
                    for (i in 0 until responseArr.length()) {
                        val obj = responseArr.getJSONObject(i)
                        val mModel = HashMap<String, Any>()
                        val objKeys = obj.keys()
                        while (objKeys.hasNext()) {
                            val objKey = objKeys.next()
                            // Copies every field as is, so nested objects stay JSONObject or
                            // JSONArray values inside the map.
                            mModel[objKey] = obj.get(objKey)
                        }

                        // Written after the copy, so it replaces any "view_type" in the data. For
                        // example, {"name":"A","view_type":"x"} ends up with view_type
                        // "paymentItem".
                        mModel["view_type"] = "paymentItem"
                        gridItemsList.add(mModel)
                    }

                }


                "title" -> {
                    val toolbar = binding.toolTitle
                    val `val` = (resultJson.get(d)).toString()
                    AppRegistry.setText(toolbar, `val`)
                }

                "card" -> {
                    // Parsed the same way as gridList, so the card may be a nested object or JSON
                    // text. Unknown card keys are skipped.
                    val j_card = JSONObject(resultJson.get(d).toString())
                    val k = j_card.keys()
                    while (k.hasNext()) {
                        when (val k_card = k.next()) {
                            "companyName" -> {
                                val tviewecompanyName = binding.companyName
                                val valcompanyName = (j_card.get(k_card)).toString()
                                AppRegistry.setText(tviewecompanyName, valcompanyName)

                            }

                            "amount" -> {
                                val tviewamount = binding.amountTxt
                                val valamount = (j_card.get(k_card)).toString()
                                AppRegistry.setText(tviewamount, valamount)

                            }

                            "list" -> {
                                // Position, not content, picks the views: entry 0 fills the
                                // current plan pair, entry 1 fills the payment plan pair, and any
                                // further entries are ignored. Each entry used must have "label"
                                // and "title", or get throws JSONException.
                                val v_list = JSONArray(j_card.get(k_card).toString())
                                val n = v_list.length()
                                for (i in 0 until n) {
                                    val o = v_list.getJSONObject(i)
                                    when (i) {
                                        0 -> {
                                            val tviewCurrentPlanLabel =
                                                binding.planeLable
                                            val valCurrentPlanLabel = (o.get("label")).toString()
                                            AppRegistry.setText(tviewCurrentPlanLabel, valCurrentPlanLabel)
                                            val tviewCurrentPlanValue =
                                                binding.planeTxt
                                            val valCurrentPlanValue = (o.get("title")).toString()
                                            AppRegistry.setText(tviewCurrentPlanValue, valCurrentPlanValue)
                                        }

                                        1 -> {
                                            val tviewPaymentPlanLabel =
                                                binding.paymentLable
                                            val valPaymentPlanLabel = (o.get("label")).toString()
                                            AppRegistry.setText(tviewPaymentPlanLabel, valPaymentPlanLabel)
                                            val tviewPaymentPlanValue =
                                                binding.paymentTxt
                                            val valPaymentPlanValue = (o.get("title")).toString()
                                            AppRegistry.setText(tviewPaymentPlanValue, valPaymentPlanValue)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                "buttons" -> {
                    // Only the first two entries are used. Entry 0 needs both "done" and
                    // "bgColor", while entry 1 needs only "done".
                    val v_list = JSONArray(resultJson.get(d).toString())
                    for (i in 0 until v_list.length()) {
                        val o = v_list.getJSONObject(i)
                        when (i) {
                            0 -> {
                                val valdone = (o.get("done")).toString()
                                val tvieweview = binding.done
                                AppRegistry.setText(tvieweview, valdone)
                                // parseColor throws IllegalArgumentException for text it cannot
                                // read. Accepted forms include "#RRGGBB", such as "#FF5722".
                                val tvieweview1Color = Color.parseColor(o.get("bgColor").toString())
                                binding.doneCard.setCardBackgroundColor(tvieweview1Color)
                                // The whole button object and the number 6 go to the listener, so
                                // any action data in the JSON travels with the click.
                                binding.doneCard.setOnClickListener(
                                        JsonActionClickListener(
                                            o,
                                            this,
                                            6
                                        )
                                )

                            }

                            1 -> {
                                val valdone1 = (o.get("done")).toString()
                                val tviewecall = binding.call
                                AppRegistry.setText(tviewecall, valdone1)
                                if (o.has("bgColor")) {
                                    val call1Color = Color.parseColor(o.get("bgColor").toString())
                                    binding.callCard.setCardBackgroundColor(call1Color)
                                }

                                // Gets the button object and the number 7, which distinguishes it
                                // from the first button's 6.
                                binding.callCard.setOnClickListener(
                                        ConfirmClickListener(
                                            o,
                                            this, 7
                                        )
                                )
                            }
                        }
                    }
                }

                "statuss" -> {
                    val tviewestatuss = binding.status
                    val valstatuss = (resultJson.get(d)).toString()
                    AppRegistry.setText(tviewestatuss, valstatuss)

                }

                "txtInfo" -> {
                    val tviewetxtInfo = binding.txtinfo
                    val valtxtInfo = (resultJson.get(d)).toString()
                    AppRegistry.setText(tviewetxtInfo, valtxtInfo)
                }

                "txtTiltle" -> {
                    val tviewetxtTiltle = binding.txtTiltle
                    val valtxtTiltle = (resultJson.get(d)).toString()
                    AppRegistry.setText(tviewetxtTiltle, valtxtTiltle)

                }

            }
            // Runs after the branch for every key, handled or not, and logs the raw value.
            AppLogger.e("resultJsonString 2 $d", ":2: " + resultJson.get(d))
        }

        // Hidden yet still given a listener, so making it visible later would be enough for it to
        // react.
        binding.backButton.visibility = View.GONE
        binding.backButton.setOnClickListener(
            NavigationClickListener(
                this,
                0
            )
        )

        // Created after the loop, so gridItems is already filled. The activity is passed as the
        // ActionListener, and its onAction has an empty body.
        val adapter = JobListAdapter(this, gridItems, this)
        // Two columns per row: for example, five items make three rows, and the last row holds one
        // item.
        val manager = GridLayoutManager(this, 2)
        binding.recyclerView.layoutManager = manager
        val animator = DefaultItemAnimator()
        binding.recyclerView.itemAnimator = animator
        binding.recyclerView.adapter = adapter
    }

    override fun onAction(map: HashMap<String, Any>?, type: String?, view: View) {

    }

    override fun onDestroy() {
        super.onDestroy()
        AppRegistry.activities.remove(this)
    }

    /**
     * Clearing after super discards everything the framework saved, including view state. A
     * recreated activity therefore rebuilds only from the intent extra in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.clear()
    }


}
