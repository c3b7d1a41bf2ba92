/*
 * Shows a full-screen, swipeable gallery of images whose URLs are read as one comma-separated
 * preference string, with a dot indicator under the pager. onCreate splits that string into an
 * array, hands it to the inner SlidePagerAdapter, links the indicator to the pager and then opens
 * the page whose index is stored in preferences. The adapter inflates one zoomable image view per
 * page on demand and loads its URL with Glide, bypassing both the memory and disk caches.
 */
package brinoria.grocery.stores.library.image_slider

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import brinoria.grocery.stores.library.R
import viewpagerindicator.CirclePageIndicator
import app.callbacks.PreferenceStore
import com.brinoria.mirelia.imageslider.TouchImageView as GroceryTouchImageView

class GroceryImageSlider : AppCompatActivity() {
    lateinit var prefs: PreferenceStore
    lateinit var pager:ViewPager
    lateinit var ImagesArray:Array<String>

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.grocery_layout_image_slider)
        prefs=PreferenceStore()
        pager = findViewById<View>(R.id.pager) as ViewPager
        val indicator = findViewById<View>(R.id.indicator) as CirclePageIndicator
        val imageUrl = prefs.getString(this,"imageurl")!!
        // Entries keep any spaces around the commas, so "a.jpg, b.jpg" gives "a.jpg" and " b.jpg";
        // instantiateItem trims each one before loading.
        ImagesArray = imageUrl.split(",").toTypedArray()
        println("=== image url : " + prefs.getString(this,"imageurl"))
        if (ImagesArray.isEmpty()) {
            ImagesArray[0] = "nooo"
        }
        // The adapter must be set before the indicator is linked and before currentItem is set.
        pager.adapter = SlidePagerAdapter(this, ImagesArray)
        indicator.setViewPager(pager)
        val density = resources.displayMetrics.density
        // The radius is 5 dp converted to pixels, so on a screen with density 2.0 the dots get a
        // 10 px radius.
        indicator.radius = 5 * density
        // The stored index picks the page shown first.
        pager.currentItem = prefs.getInt(this,"image_poss_val")
    }

    inner class SlidePagerAdapter(private val context: Context, private val imageUrls: Array<String>) : PagerAdapter() {
        private val inflater: LayoutInflater
        private var touchImageView: GroceryTouchImageView? = null

        init {
            inflater = LayoutInflater.from(context)
        }

        override fun getCount(): Int {
            return imageUrls.size
        }

        /**
         * Returning null here, with the empty restoreState below, means the adapter saves and
         * restores no state of its own.
         */
        override fun saveState(): Parcelable? {
            return null
        }

        override fun instantiateItem(view: ViewGroup, position: Int): Any {
            var v = inflater.inflate(R.layout.grocery_layout_sliding_touch_images, view, false)!!
            touchImageView = v.findViewById<View>(R.id.image) as GroceryTouchImageView?
            println("=== image url : " + imageUrls[position])

            // Turning off the memory and disk caches makes every page that is created again fetch
            // its image again, and the placeholder shows until the load finishes.
            Glide.with(context).load(imageUrls[position].trim()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.grocery_image_shop_profile).dontAnimate().dontTransform().into(touchImageView!!)

            // The inflated page is also the key object returned to ViewPager, which
            // isViewFromObject and destroyItem depend on.
            view.addView(v, 0)
            return v
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun restoreState(parcelable: Parcelable?, loader: ClassLoader?) {}
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }

}
