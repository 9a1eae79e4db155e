/*
 * Receiver that is given either a Bitmap or a filename string, each through its own method.
 */
package app.image.callback;

import android.graphics.Bitmap;

public interface ImageCallback {
    void deliverBitmap(Bitmap bitmap);
    void deliverString(String filename);
}
