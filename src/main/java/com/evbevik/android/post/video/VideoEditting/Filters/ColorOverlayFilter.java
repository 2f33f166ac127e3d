/*
 * Adjusts the contrast and brightness of each video frame and then overlays a fixed color,
 * choosing a multiply or a screen formula per channel depending on the adjusted value. The
 * constructor stores the blend color, alpha and adjustment settings and gives GlFilter the
 * pass-through vertex shader plus this fragment shader. onDraw, after the superclass hook, uploads
 * the stored values to mixcolor, contrast and changeBrightness on each draw.
 */
package com.evbevik.android.post.video.VideoEditting.Filters;

import android.opengl.GLES20;

import com.daasuu.epf.filter.GlFilter;

public class ColorOverlayFilter extends GlFilter {
    /**
     * With m = blend channel times alpha, an adjusted channel n below 0.5 becomes 2nm, and
     * otherwise 1 - 2(1 - n)(1 - m). Both branches give m at n = 0.5, so the switch has no jump.
     * With m = 0.3, n = 0.27 gives 0.162 and n = 0.87 gives 1 - 0.182 = 0.818.
     */
    private static String fragmentshader =
            "" +
                    "precision mediump float;\n" +
                    "varying highp vec2 vTextureCoord;\n" +
                    "uniform sampler2D sTexture;\n" +
                    "uniform float contrast;\n" +
                    "uniform float changeBrightness;\n" +
                    "uniform vec4 mixcolor;" +
                    "void main(){\n" +
                    "    vec4  color = texture2D(sTexture, vTextureCoord);\n" +
                    "    float  newR = (contrast * (color.r - 0.5)) + 0.5;\n" +
                    "    float  newG = (contrast * (color.g - 0.5)) + 0.5;\n" +
                    "    float  newB = (contrast * (color.b - 0.5)) + 0.5;\n" +
                    "    float  sum = newR + newG + newB;\n" +
                    "    float  percent = sum / 3.0;\n" +
                    "    float  percentR = newR / sum;\n" +
                    "    float  percentG = newG / sum;\n" +
                    "    float  percentB = newB / sum;\n" +
                    "    float changeLuminosity = 0.2 * changeBrightness;\n" +
                    "    float newR2 = newR + percent * changeBrightness + changeLuminosity; \n" +
                    "    float newG2 = newG + percent * changeBrightness + changeLuminosity; \n" +
                    "    float newB2 = newB + percent * changeBrightness + changeLuminosity; \n" +
                    "    float  newR3 = newR2 < 0.5 ? (2.0 * newR2 * mixcolor.r * mixcolor.a) : (1.0 - 2.0 * (1.0 - newR2) * (1.0 - mixcolor.r * mixcolor.a));\n" +
                    "    float  newG3 = newG2 < 0.5 ? (2.0 * newG2 * mixcolor.g * mixcolor.a) : (1.0 - 2.0 * (1.0 - newG2) * (1.0 - mixcolor.g * mixcolor.a));\n" +
                    "    float  newB3 = newB2 < 0.5 ? (2.0 * newB2 * mixcolor.b * mixcolor.a) : (1.0 - 2.0 * (1.0 - newB2) * (1.0 - mixcolor.b * mixcolor.a));\n" +
                    "    gl_FragColor = vec4(newR3, newG3, newB3, 1.0);\n" +
                    "}";
    /**
     * Blend color channels, uploaded with a as mixcolor. They are fixed after construction.
     */
    private float r;
    private float g;
    private float b;
    /**
     * Weights each blend channel before the overlay. At 0, dark channels go to 0 and bright ones
     * to 1 - 2(1 - n).
     */
    private float a;
    /**
     * Contrast around 0.5. It decides which overlay branch a channel falls into, since it moves
     * values across 0.5.
     */
    private float contrast;
    /**
     * Sent as changeBrightness. It shifts channels before the 0.5 branch test, so it can also
     * change which branch a channel uses.
     */
    private float brightness;

    public ColorOverlayFilter(float r, float g, float b, float a, float contrast, float brightness) {
        super("" +
                        "attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoord;\n" +
                        "varying highp vec2 vTextureCoord;\n" +
                        "void main() {\n" +
                        "gl_Position = aPosition;\n" +
                        "vTextureCoord = aTextureCoord.xy;\n" +
                        "}\n",
                fragmentshader);
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
        this.contrast = contrast;
        this.brightness = brightness;
    }

    @Override
    protected void onDraw() {
        super.onDraw();
        // Uniform names must match fragmentshader. The r, g, b, a order fills the mixcolor vector.
        GLES20.glUniform4f(getHandle("mixcolor"), r, g, b, a);
        GLES20.glUniform1f(getHandle("contrast"), contrast);
        GLES20.glUniform1f(getHandle("changeBrightness"), brightness);
    }
}
