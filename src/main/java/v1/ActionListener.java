/*
 * A Volley callback that fills the employer screen's image slider. The response's "list" array is
 * read into a list of image URLs. A Slides adapter then shows one centre-cropped ImageView per
 * URL, and Glide loads each picture when its slide is bound.
 */
package v1;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.Response;
import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import brinoria.book.store.library.custom_views.autoimageslider.SliderViewAdapter;
import brinoria.jobs.career.jobslibrary.employer.activity.Employer_Register_Activity;

/** The employer sign-in screen's slider pictures came ("list": each with its "image"): the slider shows them. */
public final class ActionListener implements Response.Listener<String> {
    public final Employer_Register_Activity activity;
    public final int id;

    public ActionListener(Employer_Register_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onResponse(String response) {
        List<String> images = new ArrayList<>();
        try {
            // optJSONArray gives null when "list" is missing, and the loop condition treats that
            // as having no images. An item without "image" adds an empty string.
            JSONArray list = new JSONObject(response).optJSONArray("list");
            for (int i = 0; list != null && i < list.length(); i++) {
                images.add(list.getJSONObject(i).optString("image"));
            }
        } catch (JSONException e) {
            // If parsing fails partway, the images already gathered are kept, so the slider shows
            // those, or none.
            e.printStackTrace();
        }
        // The adapter is replaced on every response, even an empty one, so the slider shows the
        // latest answer.
        activity.binding.autoImageSlider.setSliderAdapter(new Slides(images));
    }

    static final class Slides extends SliderViewAdapter<Slides.Slide> {
        final List<String> images;

        Slides(List<String> images) {
            this.images = images;
        }

        static final class Slide extends SliderViewAdapter.ViewHolder {
            Slide(ImageView view) {
                super(view);
            }
        }

        @Override
        public Slide onCreateViewHolder(ViewGroup parent) {
            // Views are built in code rather than inflated, so each slide is a bare ImageView
            // whose picture fills it by cropping.
            ImageView view = new ImageView(parent.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new Slide(view);
        }

        @Override
        public void onBindViewHolder(Slide slide, int position) {
            // The cast holds because onCreateViewHolder is the only place slides are made, and it
            // always passes an ImageView.
            Glide.with(slide.itemView).load(images.get(position)).into((ImageView) slide.itemView);
        }

        @Override
        public int getCount() {
            return images.size();
        }
    }
}
