package brinoria.tamilcalender

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import e.OrderDetailsListener
import hp.DismissRunnable
import hp.FileChecks
import hp.FileSizeRunnable
import hp.ProgressRunnable
import ip.SubCategoryBinding

import base.BaseActivity

import j2.ErrorRunnable

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.HashMap

import hh.ActivityCallbacks

import ej.CallbackHolder

class Main_home_popup : BaseActivity(), ActivityCallbacks {

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // A grant records 1 and immediately starts the scan, so the scan never begins without
            // camera access.
            155 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getSharedPreference().putInt(
                    this,
                    "C_permission",
                    1
                )
                startBarcodeScan()
            } else if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED && !shouldShowRequestPermissionRationale(
                    permissions[0]
                )
            ) {
                getSharedPreference().putInt(
                    this,
                    "C_permission",
                    2
                )
            } else if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED && Manifest.permission.CAMERA == permissions[0]) {
                getSharedPreference().putInt(
                    this,
                    "C_permission",
                    0
                )
            }

            // Same outcome mapping as 155, except a grant toggles the flashlight instead of
            // scanning.
            154 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getSharedPreference().putInt(
                    this,
                    "C_permission",
                    1
                )
                toggleFlashlight()
            } else if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED && !shouldShowRequestPermissionRationale(
                    permissions[0]
                )
            ) {
                getSharedPreference().putInt(
                    this,
                    "C_permission",
                    2
                )
            } else if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED && Manifest.permission.CAMERA == permissions[0]) {
                getSharedPreference().putInt(
                    this,
                    "C_permission",
                    0
                )
            }
        }
    }

    class DatabaseDownloadTask : AsyncTask<Any?, Any?, Any?>() {
        override fun onPostExecute(result: Any?) {
            // The background result is either null on success or an error string.
            super.onPostExecute(result as String?)
            // The progress dialog is dismissed first, so it closes even when no screen is opened
            // below.
            getCurrentActivity().runOnUiThread(DismissRunnable.INSTANCE)

            val ctDirectory = File(
                getCurrentActivity().filesDir
                    .toString() + "/Acme/Tamil Calendar/"
            )
            val headerLabel = getSharedPreference().getString(
                getCurrentActivity(), "fess_title"
            )

            // The target screen is chosen from the stored title. It is opened only if its database
            // file is present in the download folder; otherwise this returns without any further
            // action.
            val intent: Intent = if (headerLabel.contains("குழந்தை பெயர்கள்")) {
                if (!FileChecks.containsFile(ctDirectory, "baby_uni.db")) return
                Intent(getCurrentActivity(), Main_Baby_Names::class.java)
            } else {
                val headerLabel2 = getSharedPreference().getString(
                    getCurrentActivity(), "fess_title"
                )
                if (headerLabel2.contains("திருக்குறள்")) {
                    if (!FileChecks.containsFile(ctDirectory, "kural.db")) return
                    Intent(getCurrentActivity(), Main_kural::class.java)
                } else {
                    if (!FileChecks.containsFile(ctDirectory, "tamilsms.db")) return
                    Intent(getCurrentActivity(), Main_Tamil_sms::class.java)
                }
            }

            getCurrentActivity().startActivity(intent)
        }

        override fun onPreExecute() {
            super.onPreExecute()
            CommonUtils
                .progressDialog(getCurrentActivity())
                .show()
        }

        override fun doInBackground(vararg params: Any?): Any? {
            // args[0] is the URL to fetch and args[1] the file name created under the download
            // folder.
            val args = params as Array<String>

            var output: FileOutputStream? = null
            var input: InputStream? = null
            var connection: HttpURLConnection? = null

            return try {
                val url = URL(args[0])
                connection = url.openConnection() as HttpURLConnection
                connection.connect()

                // report response code/message if not OK
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    val error = "Server returned HTTP " +
                        connection.responseCode + " " +
                        connection.responseMessage
                    error
                } else {
                    // get total file size if available
                    val fileLength = connection.contentLength

                    // pass the total file size to the UI thread
                    getCurrentActivity().runOnUiThread(FileSizeRunnable(fileLength, 3))

                    val destFile = File(
                        getCurrentActivity().filesDir.toString() + "/Acme/Tamil Calendar/" + args[1]
                    )
                    input = connection.inputStream
                    output = FileOutputStream(destFile)

                    val buffer = ByteArray(4096)
                    var total: Long = 0
                    var bytesRead: Int

                    // read from input and write to output
                    while (input.read(buffer).also { bytesRead = it } != -1) {
                        // Cancelling stops the copy and still returns null, leaving whatever bytes
                        // were already written.
                        if (isCancelled) {
                            input.close()
                            break
                        }

                        val readLong = bytesRead.toLong()
                        total += readLong

                        if (fileLength > 0) {
                            output.write(buffer, 0, bytesRead)
                        }

                        // publish progress to UI thread
                        getCurrentActivity().runOnUiThread(ProgressRunnable(total, fileLength, readLong, 2))
                    }

                    null // success => null means no error
                }
            } catch (e: Exception) {
                "Error : IOException $e"
                CommonUtils.reportError(getCurrentActivity())
                println("ERRORRR : $e")
                getCurrentActivity().runOnUiThread(ErrorRunnable(e))
                CommonUtils.dialog?.dismiss()
                // The exception text becomes the result handed to onPostExecute.
                e.toString()
            } finally {
                // close streams/connection safely
                try {
                    output?.close()
                    input?.close()
                } catch (_: IOException) {
                }

                // The connection is released on every path, including errors.
                connection?.disconnect()
            }
        }
    }

    class SubCategoryAdapter(
        private val context: Context,
        private val sCatDta: ArrayList<HashMap<String, Any>>
    ) :
        RecyclerView.Adapter<SubCategoryAdapter.SubCategoryHolder>() {
        inner class SubCategoryHolder(val binding: SubCategoryBinding) :
            RecyclerView.ViewHolder(binding.rootView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubCategoryHolder {
            val view = LayoutInflater.from(this.context).inflate(R.layout.btn_sub_cat_lay, parent, false)
            // id of the view that is checked last, reported when it is missing
            var missingId = R.id.img1
            val img1 = ViewBindings.findChildViewById<ImageView>(view, R.id.img1)
            if (img1 != null) {
                missingId = R.id.img2
                val img2 = ViewBindings.findChildViewById<ImageView>(view, R.id.img2)
                if (img2 != null) {
                    missingId = R.id.item_lay
                    val itemLay = ViewBindings.findChildViewById<LinearLayout>(view, R.id.item_lay)
                    if (itemLay != null) {
                        // The inflated root must be a LinearLayout; otherwise this cast throws.
                        val binding = SubCategoryBinding(view as LinearLayout, img1, img2, itemLay)
                        return SubCategoryHolder(binding)
                    }
                }
            }
            throw NullPointerException(
                "Missing required view with ID: ".concat(view.resources.getResourceName(missingId))
            )
        }

        override fun onBindViewHolder(holder: SubCategoryHolder, @SuppressLint("RecyclerView") position: Int) {
            val myclick = CallbackHolder<ActivityCallbacks>()
            // The adapter's context must implement ActivityCallbacks, or binding fails with a
            // ClassCastException.
            myclick.value = context as ActivityCallbacks
            // getIdentifier returns 0 when no drawable has the stored name.
            val imageID = context.resources.getIdentifier(
                sCatDta[position]["img1"].toString() + "", "drawable",
                context.packageName
            )
            val imageID1 = context.resources.getIdentifier(
                sCatDta[position]["img2"].toString() + "", "drawable",
                context.packageName
            )
            holder.binding.img1.setImageResource(imageID)
            holder.binding.img2.setImageResource(imageID1)
            // The listener receives the adapter, the bound position and the callback holder.
            holder.binding.itemLay.setOnClickListener(OrderDetailsListener(this, position, myclick))
        }

        override fun getItemCount(): Int {
            return sCatDta.size
        }
    }
}
