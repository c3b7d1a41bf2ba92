/*
 * Shows one server-side list, chosen by the "action" extra, as a paged RecyclerView inside a
 * NestedScrollView, and lets users share or send items from it. loadData posts the action and the
 * current offset to ArticleApi.fetchList. Its callback changes the shared items list, adds a
 * trailing "loading" placeholder row and moves offset on by 10. isLoading controls whether the
 * scroll listener asks for the next page. Swipe-to-refresh and the retry buttons reset the list
 * and call loadData(0). Share and send taps go through
 * DynamicViewModel.getSingleContentWithRelatedPost, and the getSingleContent observer then starts
 * the share. userRegActivityResultLauncher replays a click that was saved in preferences before
 * registration.
 */
package brinoria.tamilcalender.solrevia

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import databinding.ActivityDynamicBookmarkBinding
import solrevia.adapter.DynamicHomeAdapter
import solrevia.mvvm.DynamicRequestParams
import solrevia.mvvm.DynamicViewModel
import solrevia.mvvm.DynamicViewModelFactory
import solrevia.mvvm.NetworkResult
import solrevia.support.CommonString
import model.DynamicResponse
import my.Constants
import app.callbacks.CalendarDbHelper
import my.PrefsHelper
import brinoria.tamilcalender.solrevia.recycler_view_suport.SpeedyLinearLayoutManager
import model.HomeMap
import scrolling.ScrollDecorator
import listener.OnDynamicClickListener
import network.ArticleApi
import network.HttpClientBuilder
import network.ApiInterface
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import java.net.UnknownHostException

/**
 * Acts as the adapter's click listener as well as the screen. Every list change made here has to
 * be followed by the matching adapter notify call, because the adapter holds the same items list.
 */
class ActivityDynamicBookmark : AppCompatActivity(), OnDynamicClickListener {
  override fun onclick(str: String) {

  }

  companion object {
    /**
     * The offset of the first page. Comparing against it decides whether a retry appends the next
     * page or reloads the whole list.
     */
    const val INITIAL_OFFSET = 0
  }

  lateinit var binding : ActivityDynamicBookmarkBinding

  /**
   * Set to 1 when a fresh load starts, to 2 once a page has moved offset to 20, and to 0 when the
   * warning layout is shown.
   */
  private var pageState = 0
  /**
   * While true, the bottom-of-scroll listener sends no request. It is set when a page request
   * starts and cleared only after a successful page when the network is present. It stays true
   * after a "no_internet" row or an unsuccessful status, which stops paging until a retry.
   */
  private var isLoading = false
  /**
   * Sent to the server under the "limit" key and raised by 10 after each accepted page. For
   * example, the first request sends 0, the next sends 10 and the one after sends 20.
   */
  private var offset = INITIAL_OFFSET
  /**
   * Holds both content rows and placeholder rows whose type is "loading" or "no_internet". It is
   * passed by reference to DynamicHomeAdapter, so every add or remove here must be notified to the
   * adapter.
   */
  private val items = ArrayList<DynamicResponse.Item>()
  lateinit var adapter: DynamicHomeAdapter
  /**
   * Read once from the intent. It selects the toolbar title, the server "action" value and the
   * empty-state heading.
   */
  private var actionName = ""
  private lateinit var database :CalendarDbHelper
  lateinit var sharedPreference : PrefsHelper
  lateinit var viewModel: DynamicViewModel
  private val resultLauncher = registerForActivityResult(
      ActivityResultContracts.StartActivityForResult()
  ) {
  }

  var clickType  = ""

  /**
   * Given to the adapter and to Constants.startShare. On RESULT_OK it reads the click saved under
   * TC_USER_CLICK_DATA and TC_USER_CLICK_TYPE. An empty string there means no click was pending.
   */
  private val userRegActivityResultLauncher: ActivityResultLauncher<Intent> =
      registerForActivityResult(
          ActivityResultContracts.StartActivityForResult()
      ) { result ->
          if (result.resultCode == RESULT_OK) {
              // repeat the click that was stored before the user was sent to register
              val clickData = sharedPreference.getString(this@ActivityDynamicBookmark, "TC_USER_CLICK_DATA")
              val pendingType = sharedPreference.getString(this@ActivityDynamicBookmark, "TC_USER_CLICK_TYPE")
              // A stored click is turned back into an Item and replayed as
              // "click_from_content_single" at position 0. This runs the same share or send path
              // as a live tap.
              if (clickData!!.isNotEmpty()) {
                  val itemObject: DynamicResponse.Item =
                      Gson().fromJson(clickData, object : TypeToken<DynamicResponse.Item>() {}.type)
                  onClickFromDynamicTemplate("click_from_content_single", pendingType.toString(), 0, itemObject)
              }
              // The keys are cleared after the replay so the same click cannot run again on a
              // later registration result.
              resetValues()
          }

      }


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The binding must exist before setContentView and before any listener below touches its
    // views.
    binding = ActivityDynamicBookmarkBinding.inflate(layoutInflater)
    setContentView(binding.root)

    val extras = intent.extras
    if (extras != null) {
      // A missing "action" key gives null, and toString turns that into the text "null". That
      // matches no action, so the title is empty and the server receives "null" as the action.
      actionName = extras.getString("action").toString()
    }

    System.out.println("action name " + actionName)

    setSupportActionBar(binding.toolbar)
    supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    supportActionBar!!.setDisplayShowHomeEnabled(true)
    var hedderName = ""
    // Only these six action values get a title; any other value leaves it empty. loadData repeats
    // the same mapping and sets the title again on every request.
    if (actionName == "getBookmartList") {
      hedderName ="My Bookmarks"
    }

    if (actionName == "getMyViewList") {
      hedderName ="My Views"
    }

    if (actionName == "getMyLikeList") {
      hedderName ="My Likes"
    }

    if (actionName == "getMostViewList") {
      hedderName ="Most Viewed"
    }

    if (actionName == "getMostLikeList") {
      hedderName ="Most Liked"
    }

    if (actionName == "getMostShareList") {
      hedderName ="Most Shared"
    }

    supportActionBar!!.title = HtmlCompat.fromHtml("<font size=5><b>$hedderName</b></font>", HtmlCompat.FROM_HTML_MODE_LEGACY)

    // Both helpers must exist before the adapter is built and before either result launcher
    // callback runs, since those use them.
    database = CalendarDbHelper(this)
    sharedPreference = PrefsHelper()

    val layoutManager = SpeedyLinearLayoutManager(this, RecyclerView.VERTICAL, false)
    binding.recyclerViewDynamic.layoutManager = layoutManager
    // The adapter gets the shared list, this activity as its click listener, the database helper
    // and the registration launcher. The launcher lets a row send the user to registration and
    // have the click replayed here.
    adapter = DynamicHomeAdapter(this, items,  this, database, userRegActivityResultLauncher )
    binding.recyclerViewDynamic.adapter = adapter
    // Nested scrolling is off so the RecyclerView lays out inside the NestedScrollView. The outer
    // view's scroll position is what triggers paging.
    binding.recyclerViewDynamic.isNestedScrollingEnabled = false
    binding.recyclerViewDynamic.setHasFixedSize(false)
    binding.recyclerViewDynamic.invalidate()

    val scrollingListener = ScrollDecorator()

    scrollingListener.attach(binding.recyclerViewDynamic)

    // load the next page when the list is scrolled to its end
    val nestedScrollListener = NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
      if (scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight && !isLoading) {
        isLoading = true
        // The placeholder row must be the last row when the request goes out, so the response can
        // find it there and remove it; a loaded page already ends with one.
        if (items.isEmpty() || items.last().type != "loading") {
          addLoadingItem()
        }
        // Appends rows, using whatever offset the previous successful page left.
        loadData(1)
      }
    }

    // The shimmer starts hidden. loadData(0) shows it while a fresh request is pending.
    binding.nestedScrollView!!.setOnScrollChangeListener(nestedScrollListener)
    binding.relativeLayoutShimmerFrameLayout.visibility = View.GONE

    // Clearing the recycled view pool stops views kept for the old rows from being reused for the
    // reloaded ones. loadData(0) then resets offset again and shows the shimmer.
    binding.swipeRefreshLayout.setOnRefreshListener {
      offset = 0
      items.clear()
      binding.recyclerViewDynamic.recycledViewPool.clear()
      adapter.notifyDataSetChanged()
      loadData(0)
    }

    // Reloads only when the active network reports Wi-Fi, cellular, Ethernet or Bluetooth
    // transport. A missing network, missing capabilities or any other transport shows the fixed
    // Tamil toast in the centre. The same check is repeated before the first load and in both
    // retry click types.
    binding.textViewRetry.setOnClickListener {
      val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
      val currentNetwork = cm.activeNetwork
      if (currentNetwork!=null) {
        val caps = cm.getNetworkCapabilities(currentNetwork)
        if (caps!=null) {
          if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)||
              caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)||
              caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)||
              caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
          {
            items.clear()
            binding.recyclerViewDynamic.recycledViewPool.clear()
            adapter.notifyDataSetChanged()
            loadData(0)
          } else {
            val toast: Toast = Toast.makeText(this, "உங்கள் இணைய இணைப்பைச் சரிபார்க்கவும்", Toast.LENGTH_SHORT)

            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
          }
        } else {
          val toast: Toast = Toast.makeText(this, "உங்கள் இணைய இணைப்பைச் சரிபார்க்கவும்", Toast.LENGTH_SHORT)
          toast.setGravity(Gravity.CENTER, 0, 0)
          toast.show()
        }
      } else {
        val toast: Toast = Toast.makeText(this, "உங்கள் இணைய இணைப்பைச் சரிபார்க்கவும்", Toast.LENGTH_SHORT)

        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
      }
    }

    // The dot menu acts as back navigation.
    binding.relativeLayoutDotMenu.setOnClickListener {
      onBackPressed()
    }

    // viewModel and all its observers are created whatever the network, so a share tapped after
    // the network returns finds them; only the first load below needs a network.
          val apiService: ApiInterface =
              HttpClientBuilder.baseUrl(CommonString.INSTANCE.baseUrl).create(ApiInterface::class.java)

          val deviceId = Constants.getDeviceId(this)
          val versionCode = Constants.getVersionCode(this)
          val appName = Constants.getAppName(this)
          val language = Constants.getLanguage()
          val country = Constants.getCountry()
          // add_remove is read from the private "pref" file, defaults to false and is sent as "1"
          // or "0".
          val sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE)
          val add_remove = if (sharedPreferences.getBoolean("add_remove", false)) 1 else 0

          val factory = DynamicViewModelFactory(
              DynamicRequestParams(
                  apiService,
                  deviceId,
                  versionCode.toString(),
                  appName,
                  "$language",
                  "$country",
                  add_remove.toString()
              )
          )
          // ViewModelProvider keeps the ViewModel across configuration changes. The factory and
          // its request parameters are used only when the ViewModel is first created for this
          // activity.
          viewModel = ViewModelProvider(
              this, factory
          ).get(DynamicViewModel::class.java)


          // LiveData observers run on the main thread, so runOnUiThread runs the block at once.
          // Loading opens the progress dialog that a share tap also opens. Success and Error both
          // dismiss it.
          viewModel.getSingleContent.observe(this) {
            runOnUiThread {
              if (it != null) {
                when (it) {
                  is NetworkResult.Loading -> {
                    Constants.showProgressDialog(
                        this,
                        CommonString.INSTANCE.messageLoading
                    ).show()
                  }

                  is NetworkResult.Success -> {
                    Constants.dismisProgress()
                    if (it.data != null) {
                      // org.json's getString throws if "status", "id", "content" or "type" is
                      // missing. A success response must carry all four.
                      val response = JSONObject(it.data)
                      val status = response.getString("status")
                      if (status == "success") {
                        val vId = response.getString("id")
                        val content = response.getString("content")
                        val postType = response.getString("type")

                        // The post id is passed twice, once as a string built by concatenation,
                        // and the registration launcher is passed on. A share that needs
                        // registration can then come back through userRegActivityResultLauncher.
                        Constants.startShare(
                            this,
                            "",
                            "" + vId,
                            postType,
                            vId,
                            content,
                            userRegActivityResultLauncher
                        )
                      } else {
                        Toast.makeText(this, ""+(response.getString("message")), Toast.LENGTH_SHORT).show()
                      }
                    }
                  }

                  is NetworkResult.Error -> {
                    Constants.dismisProgress()
                    // An unknown host means there is no usable network, so only the fixed Tamil
                    // toast is shown.
                    if (it.throwable is UnknownHostException) {
                      Toast.makeText(
                          this@ActivityDynamicBookmark,
                          "உங்கள் இணைய இணைப்பைச் சரிபார்க்கவும்",
                          Toast.LENGTH_SHORT
                      ).show()
                    } else if (it.throwable is HttpException) {
                      // When rows are already shown, an HTTP error keeps them and shows a toast.
                      // When the list is empty, the full warning layout replaces it.
                      if (adapter.itemCount > 0) {
                        Toast.makeText(
                            this@ActivityDynamicBookmark,
                            "சிரமத்திற்கு வருந்துகிறோம். தொழில்நுட்ப கோளாறு எற்பட்டுள்ளதால் சிறிது நேரம் கழித்து முயற்சிக்கவும்...",
                            Toast.LENGTH_SHORT
                        ).show()
                      } else {
                        showErrorLayout("error")
                      }
                    } else {
                      Toast.makeText(
                          this@ActivityDynamicBookmark,
                          "சிரமத்திற்கு வருந்துகிறோம். தொழில்நுட்ப கோளாறு எற்பட்டுள்ளதால் சிறிது நேரம் கழித்து முயற்சிக்கவும்...",
                          Toast.LENGTH_SHORT
                      ).show()
                    }
                  }
                }

              }
            }

          }

          // For likes, a success status does nothing further. A non-success status or null data
          // shows the fixed Tamil toast. An Error shows the throwable's message, and the !! throws
          // if the throwable is null.
          viewModel.getLikeStatus.observe(this) { result ->
            result?.let {
              when(it) {
                is NetworkResult.Loading -> {

                }

                is NetworkResult.Success -> {
                  if (it.data!=null) {
                    val mObj = JSONObject(it.data)
                    if (mObj.getString("status")=="success") {

                    } else {
                      Toast.makeText(this@ActivityDynamicBookmark, "சிரமத்திற்கு வருந்துகிறோம். தொழில்நுட்ப கோளாறு எற்பட்டுள்ளதால் சிறிது நேரம் கழித்து முயற்சிக்கவும்...", Toast.LENGTH_SHORT).show()
                    }
                  } else {
                    Toast.makeText(this@ActivityDynamicBookmark, "சிரமத்திற்கு வருந்துகிறோம். தொழில்நுட்ப கோளாறு எற்பட்டுள்ளதால் சிறிது நேரம் கழித்து முயற்சிக்கவும்...", Toast.LENGTH_SHORT).show()
                  }
                }

                is NetworkResult.Error -> {
                  Toast.makeText(this@ActivityDynamicBookmark, "${it.throwable!!.message}", Toast.LENGTH_SHORT).show()
                }
              }
            }
          }

          // Handles unlikes exactly the way getLikeStatus handles likes.
          viewModel.getUnLikeStatus.observe(this) { result ->
            result?.let {
              when(it) {
                is NetworkResult.Loading -> {

                }

                is NetworkResult.Success -> {
                  if (it.data!=null) {
                    val mObj = JSONObject(it.data)
                    if (mObj.getString("status")=="success") {

                    } else {
                      Toast.makeText(this@ActivityDynamicBookmark, "சிரமத்திற்கு வருந்துகிறோம். தொழில்நுட்ப கோளாறு எற்பட்டுள்ளதால் சிறிது நேரம் கழித்து முயற்சிக்கவும்...", Toast.LENGTH_SHORT).show()
                    }
                  } else {
                    Toast.makeText(this@ActivityDynamicBookmark, "சிரமத்திற்கு வருந்துகிறோம். தொழில்நுட்ப கோளாறு எற்பட்டுள்ளதால் சிறிது நேரம் கழித்து முயற்சிக்கவும்...", Toast.LENGTH_SHORT).show()
                  }
                }

                is NetworkResult.Error -> {
                  Toast.makeText(this@ActivityDynamicBookmark, "${it.throwable!!.message}", Toast.LENGTH_SHORT).show()
                }
              }
            }
          }

          // Each value posted to errorMessage is shown as a short toast.
          viewModel.errorMessage.observe(this) {
            Toast.makeText(
                this@ActivityDynamicBookmark,
                it,
                Toast.LENGTH_SHORT
            ).show()

          }




    // Only the first load needs a network. Without one, no request is made until the user taps
    // retry or pulls to refresh.
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val currentNetwork = cm.activeNetwork
    if (currentNetwork!=null) {
      val caps = cm.getNetworkCapabilities(currentNetwork)
      if (caps!=null) {
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)||
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)||
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)||
            caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
        {
          loadData(0)
        } else {
          val toast: Toast = Toast.makeText(this, "உங்கள் இணைய இணைப்பைச் சரிபார்க்கவும்", Toast.LENGTH_SHORT)

          toast.setGravity(Gravity.CENTER, 0, 0)
          toast.show()
        }
      } else {
        val toast: Toast = Toast.makeText(this, "உங்கள் இணைய இணைப்பைச் சரிபார்க்கவும்", Toast.LENGTH_SHORT)

        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
      }
    } else {
      val toast: Toast = Toast.makeText(this, "உங்கள் இணைய இணைப்பைச் சரிபார்க்கவும்", Toast.LENGTH_SHORT)

      toast.setGravity(Gravity.CENTER, 0, 0)
      toast.show()
    }
  }

// Click listener and callbacks ------------------------------------------------------------------------------------------------------------------------

  override fun onClickFromDynamicTemplate(
    clickAction: String,
    clickType: String,
    position: Int,
    itemObject: DynamicResponse.Item?
  ) {
    // Routes adapter clicks. Three content actions lead to the share or send flow. Any other
    // action is handled by its clickType, which names a retry from a placeholder row.
    System.out.println("onClickFromDynamicTemplate type $clickType")
    System.out.println("onClickFromDynamicTemplate position ${position}")

    when (clickAction) {
      "click_from_motivational_quotes", "click_from_content_quotes", "click_from_content_single" -> {

        // Any other clickType on these three actions is ignored.
        if (clickType == "CONTENT_SHARE" || clickType == "CONTENT_SEND") {
          this@ActivityDynamicBookmark.clickType = clickType

          // The network check comes before the progress dialog. A return here leaves no dialog
          // that would need dismissing.
          if (!Constants.isNetworkConnected(this)) {
            Constants.showMessage(this, CommonString.INSTANCE.messageNetCheck)
            return
          }
          Constants.showProgressDialog(
              this,
              CommonString.INSTANCE.messageLoading
          ).show()

          // view content API -----------------------------------------------------------------------------------------------------------------------------

          val data = HashMap<String, String>()
          data["action"] = "add_view"
          // The post is taken from the first nested item. A null itemObject, null items or an
          // empty items list throws here.
          data["post_id"] = itemObject!!.items!![0].id.toString()
          data["post_type"] = itemObject.items!![0].type_name.toString()
          data["user_id"] = CommonString.INSTANCE.getUserId(this)
          data["view"] = "2"

          System.out.println("-- retrofit input : $data")

          // The result arrives through the getSingleContent observer, which dismisses the dialog
          // and starts the share.
          viewModel.getSingleContentWithRelatedPost(data)
        }

      }

      else -> when (clickType) {

      "OnClickFromTemplateNetCheckView" -> {

// This is the retry from a "no_internet" row. It uses the same transport check as the retry
// button.
val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
val currentNetwork = cm.activeNetwork
if (currentNetwork!=null) {
val caps = cm.getNetworkCapabilities(currentNetwork)
if (caps!=null) {
if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)||
caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)||
caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)||
caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
{
// Past the first page, the trailing "no_internet" row is swapped for a "loading" row and the page
// at the current offset is fetched again. On the first page the whole list is reloaded. For
// example, a first page of 3 items with no network leaves offset at 0, so this retry clears the
// list and calls loadData(0).
if (offset != INITIAL_OFFSET) {
if (items.isNotEmpty()) {
if (items[items.size - 1].type == "no_internet") {
  items.removeAt(items.size - 1)
  // Once the last row is removed, the new size equals that row's old index. With 11 rows, index 10
  // is removed, size becomes 10, and position 10 is notified.
  adapter.notifyItemRemoved(items.size)
}
}
addLoadingItem()
isLoading = true
loadData(1)
} else {
items.clear()
binding.recyclerViewDynamic.recycledViewPool.clear()
adapter.notifyDataSetChanged()
loadData(0)
}
} else {
val toast: Toast = Toast.makeText(this, "உங்கள் இணைய இணைப்பைச் சரிபார்க்கவும்", Toast.LENGTH_SHORT)

toast.setGravity(Gravity.CENTER, 0, 0)
toast.show()
}
} else {
val toast: Toast = Toast.makeText(this, "உங்கள் இணைய இணைப்பைச் சரிபார்க்கவும்", Toast.LENGTH_SHORT)
toast.setGravity(Gravity.CENTER, 0, 0)
toast.show()
}
} else {
val toast: Toast = Toast.makeText(this, "உங்கள் இணைய இணைப்பைச் சரிபார்க்கவும்", Toast.LENGTH_SHORT)

toast.setGravity(Gravity.CENTER, 0, 0)
toast.show()
}

      }

      "OnClickFromTemplateShowError" -> {

        // This is the retry for a row typed "template_show_error". It follows the same
        // append-or-reload rule as the "no_internet" retry above.
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val currentNetwork = cm.activeNetwork
        if (currentNetwork!=null) {
          val caps = cm.getNetworkCapabilities(currentNetwork)
          if (caps!=null) {
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
            {
              // Removes a trailing "template_show_error" row if present. A "loading" row is then
              // added so the list ends with a placeholder while the page at the current offset is
              // requested again.
              if (offset != INITIAL_OFFSET) {
                if (items.isNotEmpty()) {
                  if (items[items.size - 1].type == "template_show_error") {
                    items.removeAt(items.size - 1)
                    adapter.notifyItemRemoved(items.size)
                  }
                }
                addLoadingItem()
                isLoading = true
                loadData(1)
              } else {
                items.clear()
                binding.recyclerViewDynamic.recycledViewPool.clear()
                adapter.notifyDataSetChanged()
                loadData(0)
              }
            } else {
              val toast: Toast = Toast.makeText(this, "உங்கள் இணைய இணைப்பைச் சரிபார்க்கவும்", Toast.LENGTH_SHORT)

              toast.setGravity(Gravity.CENTER, 0, 0)
              toast.show()
            }
          } else {
            val toast: Toast = Toast.makeText(this, "உங்கள் இணைய இணைப்பைச் சரிபார்க்கவும்", Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
          }
        } else {
          val toast: Toast = Toast.makeText(this, "உங்கள் இணைய இணைப்பைச் சரிபார்க்கவும்", Toast.LENGTH_SHORT)

          toast.setGravity(Gravity.CENTER, 0, 0)
          toast.show()
        }

      }

      }

    }

  }

  /**
   * Clears the saved click after it has been replayed. The two strings go back to empty, which the
   * launcher callback reads as "nothing pending", and the position goes back to 0.
   */
  fun resetValues() {
    sharedPreference.putString(this, "TC_USER_CLICK_DATA", "")
    sharedPreference.putInt(this, "TC_USER_CLICK_POSITION", 0)
    sharedPreference.putString(this, "TC_USER_CLICK_TYPE", "")
  }

// API helper methods ------------------------------------------------------------------------------------------------------------------------

  private fun addLoadingItem() {
    // The placeholder has only its type set. The insertion is notified at the new last index, and
    // the list scrolls to that row.
    items.add(DynamicResponse.Item().apply {
      type = "loading"
    })
    adapter.notifyItemInserted(items.size - 1)
    binding.recyclerViewDynamic.scrollToPosition(items.size - 1)
  }

  /**
   * calledApi 0 starts a fresh list from INITIAL_OFFSET and shows the shimmer. Any other value
   * appends at the current offset. The title is set again on every call.
   */
  private fun loadData(calledApi: Int) {
    var hedderName = ""
    if (actionName == "getBookmartList") {
      hedderName ="My Bookmarks"
    }

    if (actionName == "getMyViewList") {
      hedderName ="My Views"
    }

    if (actionName == "getMyLikeList") {
      hedderName ="My Likes"
    }

    if (actionName == "getMostViewList") {
      hedderName ="Most Viewed"
    }

    if (actionName == "getMostLikeList") {
      hedderName ="Most Liked"
    }

    if (actionName == "getMostShareList") {
      hedderName ="Most Shared"
    }

    // Set the toolbar title with styled text
    supportActionBar!!.title = HtmlCompat.fromHtml("<font size=5><b>$hedderName</b></font>", HtmlCompat.FROM_HTML_MODE_LEGACY)
    // For a fresh load, the old rows stay in items until the response clears them.
    // Swipe-to-refresh and the retry button have already cleared them before calling.
    if (calledApi == 0) {
      pageState = 1
      offset = INITIAL_OFFSET
      binding.recyclerViewDynamic.visibility = View.GONE
      binding.relativeLayoutShimmerFrameLayout.visibility = View.VISIBLE
      binding.relativeLayoutWarning.visibility = View.GONE
    }

    // A new ArticleApi is built for each request, using the same base URL as the ViewModel's
    // ApiInterface.
    val mRetrofit = HttpClientBuilder.baseUrl(CommonString.INSTANCE.baseUrl)
         .create(ArticleApi::class.java)
    val data = HashMap<String, String>()
    data["action"] = actionName
    // The current offset goes out under the key "limit".
    data["limit"] = offset.toString()
    data["user_id"] = CommonString.INSTANCE.getUserId(this)

    System.out.println("---retrofit input : $data")

    val deviceId = Constants.getDeviceId(this)
    val versionCode = Constants.getVersionCode(this)
    val appName = Constants.getAppName(this)
    val language = Constants.getLanguage()
    val country = Constants.getCountry()
    val add_remove = if (sharedPreference.getBoolean(this, "add_remove")) 1 else 0

    mRetrofit.fetchList(
        deviceId,
        versionCode.toString(),
        appName,
        "$language",
        "$country",
        add_remove.toString(),
        data
    ).enqueue(object : Callback<DynamicResponse> {
      override fun onResponse(call: Call<DynamicResponse>, response: Response<DynamicResponse>) {
        // Only status 200 is accepted. Any other code, including other 2xx codes such as 201,
        // shows the error layout.
        if (response.code() == 200 && response.isSuccessful) {
          val json = Gson().toJson(response.body())
          System.out.println("---retrofit output : $json")

          // On a fresh load the list is cleared only when the response arrives. On an append, the
          // trailing "loading" row is removed before the new rows are added.
          if (calledApi == 0) {
            items.clear()
          } else {
            if (items.isNotEmpty() && items.last().type == "loading") {
              val lastIndex = items.size - 1
              items.removeAt(lastIndex)
              adapter.notifyItemRemoved(items.size)
            }
          }

          // Both the body and its status are forced non-null, so a 200 response without a body or
          // status throws.
          val res = response.body()!!
          if (res.status!! == "success") {
            val details = res.data!!
            // Every accepted page ends with a new "loading" row. The scroll listener sees that row
            // and does not add a second one before the next request.
            items.addAll(details)
            addLoadingItem()
            // A first page with fewer than 5 rows cannot fill the screen, so the next page is
            // fetched at once if the network allows. For example, 3 rows at offset 0 move offset
            // to 10 and call loadData(1). That call runs with offset 10, so this chaining happens
            // only once.
            if (offset == 0 && details.size < 5) {
              val cm =
                  getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
              val currentNetwork = cm.activeNetwork
              if (currentNetwork != null) {
                val caps = cm.getNetworkCapabilities(currentNetwork)
                if (caps != null) {
                  if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                      caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                      caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                      caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                  ) {
                    isLoading = false
                    offset += 10

                    loadData(1)
                  } else {
                    // Without a network, the trailing "loading" row is swapped for a "no_internet"
                    // row. Tapping that row leads to the retry under
                    // OnClickFromTemplateNetCheckView.
                    if (items.isNotEmpty()) {
                      items.removeAt(items.size - 1)
                      adapter.notifyItemRemoved(items.size)
                    }
                    val noInternetItem = DynamicResponse.Item()
                    noInternetItem.type = "no_internet"
                    items.add(noInternetItem)
                    adapter.notifyItemInserted(items.size - 1)

                    val handler = Handler(Looper.myLooper()!!)
                    handler.postDelayed({
                      isLoading = true

                    }, 200)
                    // isLoading stays true, so scrolling cannot start another request until the
                    // retry resets it. The return skips the delayed block below that hides the
                    // shimmer and shows the list.
                    isLoading = true
                    return
                  }
                } else {
                  if (items.isNotEmpty()) {
                    items.removeAt(items.size - 1)
                    adapter.notifyItemRemoved(items.size)
                  }
                  val noInternetItem = DynamicResponse.Item()
                  noInternetItem.type = "no_internet"
                  items.add(noInternetItem)
                  adapter.notifyItemInserted(items.size - 1)

                  val handler = Handler(Looper.myLooper()!!)
                  handler.postDelayed({
                    isLoading = true

                  }, 200)
                  isLoading = true
                  return
                }
              } else {
                if (items.isNotEmpty()) {
                  items.removeAt(items.size - 1)
                  adapter.notifyItemRemoved(items.size)
                }
                val noInternetItem = DynamicResponse.Item()
                noInternetItem.type = "no_internet"
                items.add(noInternetItem)
                adapter.notifyItemInserted(items.size - 1)

                val handler = Handler(Looper.myLooper()!!)
                handler.postDelayed({
                  isLoading = true

                }, 200)
                isLoading = true
                return
              }

            } else {
              // This is the normal path. Paging opens again, and the next request will ask for the
              // next block of 10.
              isLoading = false
              offset += 10
            }

            // Retrofit delivers callbacks on the main thread here, so this handler posts to the
            // main looper. After 2 seconds it stops the refresh spinner, hides the shimmer and
            // warning, and shows the list. Offset reaches 20 after the second accepted page, and
            // pageState becomes 2.
            val handler = Handler(Looper.myLooper()!!)
            handler.postDelayed({
              if (offset == 20) {
                pageState = 2
              }
              binding.swipeRefreshLayout.isRefreshing = false
              binding.relativeLayoutWarning.visibility = View.GONE
              binding.relativeLayoutShimmerFrameLayout.visibility = View.GONE
              binding.recyclerViewDynamic.visibility = View.VISIBLE
            }, 2000)

          } else {
            // A non-success status on the first page shows the no-data layout. On later pages the
            // trailing "loading" row is removed, and isLoading stays true, so no further pages are
            // requested.
            if (offset == 0) {
              showErrorLayout("no_data")
            } else if (items.isNotEmpty() && items.last().type == "loading") {
              val lastIndex = items.size - 1
              items.removeAt(lastIndex)
              adapter.notifyItemRemoved(items.size)
            }
          }
        } else {
          // Any other status hides the list and shows the error layout, even when rows were
          // already loaded.
          call.cancel()
          showErrorLayout("error")
        }
      }

      // A transport failure is handled the same way as a non-200 response.
      override fun onFailure(call: Call<DynamicResponse>, t: Throwable) {
        call.cancel()
        showErrorLayout("error")
        println("---retrofit error : ${t.message}")
      }
    })

  }

  /**
   * Replaces the list with the warning layout and stops the refresh spinner. The greeting uses the
   * saved user's name followed by a comma, or a fixed Tamil greeting when TC_USER_INFO is empty.
   */
  private fun showErrorLayout(status: String) {
    pageState = 0
    binding.swipeRefreshLayout.isRefreshing = false
    binding.recyclerViewDynamic.visibility = View.GONE
    binding.relativeLayoutShimmerFrameLayout.visibility = View.GONE
    binding.relativeLayoutWarning.visibility = View.VISIBLE
    var name = ""

    val userInfo = sharedPreference.getString(this, "TC_USER_INFO")
    System.out.println("TC_USER_INFO : $userInfo")
    if (userInfo!!.isNotEmpty()) {
      val user: HomeMap =
          Gson().fromJson(userInfo, object : TypeToken<HomeMap?>() {}.type)
      System.out.println("TC_USER_INFO : $userInfo")

      // The !! throws if the saved user JSON has no name.
      name = "${user.name!!},"
    }
    if (name.isEmpty()) name = "அன்பான பயனாளரே!"
    // "no_data" shows the no-data animation and hides the warning card. "error" shows the issue
    // animation and the card. Any other status only hides the list and shows the warning area.
    if (status == "no_data") {
      binding.lottieAnimationViewIssue.visibility = View.GONE
      binding.lottieAnimationViewNoData.visibility = View.VISIBLE
      binding.cardViewWarning.visibility = View.GONE

      // Each known action gets its own heading, placed under the greeting.
      if (actionName == "getBookmartList") {
        binding.textViewWarning.text = HtmlCompat.fromHtml(
            "வணக்கம் <font color=#FF3A52>$name</font><br> No Bookmark",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
      }
      if (actionName == "getMyViewList") {
        binding.textViewWarning.text = HtmlCompat.fromHtml(
            "வணக்கம் <font color=#FF3A52>$name</font><br> No My Views",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
      }
      if (actionName == "getMyLikeList") {
        binding.textViewWarning.text = HtmlCompat.fromHtml(
            "வணக்கம் <font color=#FF3A52>$name</font><br> No My Like",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
      }
      if (actionName == "getMostViewList") {
        binding.textViewWarning.text = HtmlCompat.fromHtml(
            "வணக்கம் <font color=#FF3A52>$name</font><br> No Most View",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
      }

      if (actionName == "getMostLikeList") {
        binding.textViewWarning.text = HtmlCompat.fromHtml(
            "வணக்கம் <font color=#FF3A52>$name</font><br> No Most Like",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
      }

      if (actionName == "getMostShareList") {
        binding.textViewWarning.text = HtmlCompat.fromHtml(
            "வணக்கம் <font color=#FF3A52>$name</font><br> No Most Share",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
      }

      binding.textViewWarning.text =HtmlCompat.fromHtml("தகவல்கள் ஏதும் இல்லை", HtmlCompat.FROM_HTML_MODE_LEGACY)

    } else if (status == "error") {
      // The error text adds the greeting and the user's name in front of the fixed Tamil message.
      binding.cardViewWarning.visibility = View.VISIBLE
      binding.lottieAnimationViewIssue.visibility = View.VISIBLE
      binding.lottieAnimationViewNoData.visibility = View.GONE

      binding.textViewWarning.text = HtmlCompat.fromHtml(
          "வணக்கம் <font color=#FF3A52>$name</font><br>சிரமத்திற்கு வருந்துகின்றோம். தொழில்நுட்ப கோளாறு ஏற்பட்டுள்ளதால் சிறிது நேரம் காத்திருக்கவும்...",
          HtmlCompat.FROM_HTML_MODE_LEGACY
      )
    }
  }

  override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
    // The toolbar's up arrow closes this screen. The super call still runs and its result is
    // returned for every item.
    if (menuItem.itemId == android.R.id.home) {
      finish()
    }
    return super.onOptionsItemSelected(menuItem)
  }

}
