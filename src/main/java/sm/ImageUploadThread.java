package sm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import brinoria.grocery.stores.library.activity.GroceryShopOrder2;

/** Reads the cropped photo from its slot file off the main thread and hands it to the handler. */
public final class ImageUploadThread extends Thread {
    public final GroceryShopOrder2 activity;
    public final String path;
    public final Handler handler;

    public ImageUploadThread(GroceryShopOrder2 activity, String path, Handler handler) {
        this.activity = activity;
        this.path = path;
        this.handler = handler;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        Message message = Message.obtain();
        message.obj = bitmap;
        handler.sendMessage(message);
    }
}
