package brinoria.localads_lib;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The application's {@link AppGlideModule}: Glide's annotation processor builds GlideApp,
 * GlideRequests, GlideRequest and GlideOptions in this package from it.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {}
