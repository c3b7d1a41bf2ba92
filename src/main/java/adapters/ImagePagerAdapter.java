/*
 * getItem builds a new PhotoFragment for each page and passes the URL through its arguments. The
 * constructor sets BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the page in view is resumed. The
 * image list is kept by reference and read on each count and page.
 */
package adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

import brinoria.tamilnadu.house.land.shop.rentallibrary.R;

/** A rental listing's photos, one page each. */
public class ImagePagerAdapter extends FragmentStatePagerAdapter {
    public final List<String> images;

    public ImagePagerAdapter(FragmentManager fragmentManager, List<String> images) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Fragment getItem(int position) {
        PhotoFragment page = new PhotoFragment();
        Bundle args = new Bundle();
        // The URL travels in the argument Bundle rather than a field, so a fragment that the
        // system recreates from saved state still has it.
        args.putString("IMAGE_URL", images.get(position));
        page.setArguments(args);
        return page;
    }

    /** One photo, fitted to the page. */
    public static class PhotoFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView image = new ImageView(inflater.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // requireArguments throws when no arguments were set, so a PhotoFragment built outside
            // getItem needs IMAGE_URL supplied the same way. The same drawable is shown while the
            // image loads and when loading fails.
            Glide.with(this).load(requireArguments().getString("IMAGE_URL")).placeholder(R.drawable.rental_empty_rental_lib)
                    .error(R.drawable.rental_empty_rental_lib).into(image);
            return image;
        }
    }
}
