package brinoria.tamilcalender;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The application's {@link AppGlideModule}, from which Glide's generated API is built.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {}
