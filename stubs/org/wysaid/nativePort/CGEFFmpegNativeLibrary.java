// Stand-in for wysaid's GPUImage-plus FFmpeg part (org.wysaid:gpuimage-plus), which no registry serves:
// re-encoding a video through a filter needs the native library, so here the output is a plain copy
// of the input (filter, blend and mute are not applied).
package org.wysaid.nativePort;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CGEFFmpegNativeLibrary {
    /** Copies inputFilename to outputFilename; true when the copy exists. */
    public static boolean generateVideoWithFilter(String outputFilename, String inputFilename, String filterConfig,
                                                  float filterIntensity, Bitmap blendImage,
                                                  CGENativeLibrary.TextureBlendMode blendMode, float blendIntensity, boolean mute) {
        File out = new File(outputFilename);
        if (out.getParentFile() != null) out.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(inputFilename); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[64 * 1024];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
