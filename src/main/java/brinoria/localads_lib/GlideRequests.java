/*
 * Specialises Glide's RequestManager so that every request builder it hands out is typed as
 * GlideRequest, and every chained manager call returns GlideRequests. Only as() constructs a
 * builder. The asBitmap, asDrawable, asFile, asGif, download and load variants defer to the
 * superclass, which in Glide routes through as(), so their downcasts hold. The option setters pass
 * through to the superclass, and setRequestOptions makes sure the stored defaults are a
 * GlideOptions.
 */
package brinoria.localads_lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import java.io.File;
import java.net.URL;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequests extends RequestManager {
   public GlideRequests(Glide
                                   glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
      super(glide, lifecycle, requestManagerTreeNode, context);
   }

   @NonNull
   public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
      // This is the single point where builders are created. Because it returns a GlideRequest,
      // the casts in the other methods succeed; a builder of any other class would make them throw
      // ClassCastException.
      return new GlideRequest(this.glide, this, resourceClass, this.context);
   }

   @NonNull
   @CheckResult
   public GlideRequest<Bitmap> asBitmap() {
      // The superclass obtains this builder from as(Bitmap.class) and then adds its decode
      // options, so the object is already a GlideRequest.
      return (GlideRequest)super.asBitmap();
   }

   @NonNull
   @CheckResult
   public GlideRequest<Drawable> asDrawable() {
      return (GlideRequest)super.asDrawable();
   }

   @NonNull
   @CheckResult
   public GlideRequest<File> asFile() {
      return (GlideRequest)super.asFile();
   }

   @NonNull
   @CheckResult
   public GlideRequest<GifDrawable> asGif() {
      return (GlideRequest)super.asGif();
   }

   @NonNull
   @CheckResult
   public GlideRequest<File> download(@Nullable Object model) {
      // Glide implements this as downloadOnly().load(model), and downloadOnly starts from
      // as(File.class), so the result keeps the GlideRequest type.
      return (GlideRequest)super.download(model);
   }

   @NonNull
   @CheckResult
   public GlideRequest<File> downloadOnly() {
      return (GlideRequest)super.downloadOnly();
   }

   @NonNull
   public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
      // Each load overload starts from asDrawable(), so the request targets Drawable whatever the
      // model type.
      return (GlideRequest)super.load(bitmap);
   }

   @NonNull
   public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
      return (GlideRequest)super.load(drawable);
   }

   @NonNull
   public GlideRequest<Drawable> load(@Nullable Uri uri) {
      return (GlideRequest)super.load(uri);
   }

   @NonNull
   public GlideRequest<Drawable> load(@Nullable File file) {
      return (GlideRequest)super.load(file);
   }

   @NonNull
   public GlideRequest<Drawable> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
      return (GlideRequest)super.load(resourceId);
   }

   @NonNull
   public GlideRequest<Drawable> load(@Nullable Object model) {
      return (GlideRequest)super.load(model);
   }

   @NonNull
   public GlideRequest<Drawable> load(@Nullable String string) {
      return (GlideRequest)super.load(string);
   }

   @NonNull
   @CheckResult
   @Deprecated
   public GlideRequest<Drawable> load(@Nullable URL url) {
      return (GlideRequest)super.load(url);
   }

   @NonNull
   public GlideRequest<Drawable> load(@Nullable byte[] model) {
      return (GlideRequest)super.load(model);
   }

   @NonNull
   @CheckResult
   public synchronized GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
      // The superclass merges these options into the manager's defaults and returns this same
      // object, so the cast only narrows the type for chaining.
      return (GlideRequests)super.applyDefaultRequestOptions(requestOptions);
   }

   @NonNull
   @CheckResult
   public GlideRequests addDefaultRequestListener(RequestListener<Object> requestListener) {
      return (GlideRequests)super.addDefaultRequestListener(requestListener);
   }

   public synchronized GlideRequests setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
      // This replaces the defaults rather than merging them. The superclass routes the call
      // through setRequestOptions below, which is where the GlideOptions wrapping happens.
      return (GlideRequests)super.setDefaultRequestOptions(requestOptions);
   }

   public void setRequestOptions(@NonNull RequestOptions toSet) {
      // Options that are not already GlideOptions are copied onto a fresh GlideOptions via apply,
      // so the stored defaults carry that type; a GlideOptions instance is passed through
      // unchanged.
      super.setRequestOptions((RequestOptions)(toSet instanceof GlideOptions ? toSet : (new GlideOptions()).apply(toSet)));
   }
}
