/*
 * Blurs a bitmap in place with the RenderScript intrinsic blur and returns the same bitmap object.
 * The pixels are copied into a script allocation, blurred into a second allocation of the same
 * type, then copied back over the input. The finally block releases the RenderScript context, both
 * allocations and the script, whether or not a step throws.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurHelper {

    /**
     * The caller's bitmap is overwritten, not copied. setRadius accepts only radii above 0 and up
     * to 25, so other values throw; the exception leaves this method after the finally block has
     * run.
     */
    public static Bitmap applyBlur(Context context, Bitmap bitmap, int radius) {

        RenderScript rs = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blur = null;

        try {

            // Create RenderScript
            rs = RenderScript.create(context);

            rs.setMessageHandler(new RenderScript.RSMessageHandler());

            // Create a suitable Input Allocation for our Bitmap
            input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);

            // Same type as the input, meaning the same size and pixel format, so the blur fills
            // the whole image.
            output = Allocation.createTyped(rs, input.getType());

            // Create RenderScript intrinsic Blur
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            blur.setInput(input);

            // Set the blur radius
            blur.setRadius(radius);

            blur.forEach(output);

            // Finally, copy the output Allocation into our original Bitmap
            output.copyTo(bitmap);

        }
        finally {
            if (rs != null) {
                // From API 23 every context made by create is released at once; older versions
                // destroy only this one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    RenderScript.releaseAllContexts();
                } else {
                    rs.destroy();
                }
            }
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (blur != null) {
                blur.destroy();
            }

        }

        return bitmap;
    }


}
