// Stand-in for the Mobvista SDK (com.mobvista.msdk), not the real SDK.
package com.mobvista.msdk.out;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The switch of the Mobvista stand-in (only tests set it), and its plain images.
 */
public final class StandIn {

    /** When true, every native load answers through onAdLoadError instead of giving an ad. */
    public static boolean noFill = false;

    private StandIn() {
    }

    /**
     * The file: url of a solid-colour PNG in the cache folder, written on first use, so that
     * image loaders can show it without a network. Null when the file cannot be written. The
     * card-ad stand-in (com.ralvanix.clean.gg.ads) uses it too.
     */
    public static String imageUrl(Context context, String name, int colour, int width, int height) {
        File file = new File(context.getCacheDir(), name);
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colour);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                return null;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return Uri.fromFile(file).toString();
    }
}
