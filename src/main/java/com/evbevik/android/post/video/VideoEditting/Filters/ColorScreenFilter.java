/*
 * Adjusts the contrast and brightness of each video frame and then applies a screen blend with a
 * fixed color in a fragment shader. The constructor holds on to the blend color, alpha and
 * adjustment values and passes both shaders to GlFilter. Each draw calls onDraw, which runs the
 * superclass hook first and then loads those values into the mixcolor, contrast and
 * changeBrightness uniforms.
 */
package com.evbevik.android.post.video.VideoEditting.Filters;

import android.opengl.GLES20;

import com.daasuu.epf.filter.GlFilter;

public class ColorScreenFilter extends GlFilter {
    /**
     * With m = blend channel times alpha, each adjusted channel n becomes 1 - (1 - n)(1 - m), so
     * for values in 0 to 1 it only gets lighter. m = 0 leaves n, and m = 1 gives 1. With n = 0.87
     * and m = 0.3, the result is 1 - 0.091 = 0.909.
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
                    "    float  newR3 = 1.0 - (1.0 - newR2) * (1.0 - mixcolor.r * mixcolor.a);\n" +
                    "    float  newG3 = 1.0 - (1.0 - newG2) * (1.0 - mixcolor.g * mixcolor.a);\n" +
                    "    float  newB3 = 1.0 - (1.0 - newB2) * (1.0 - mixcolor.b * mixcolor.a);\n" +
                    "    gl_FragColor = vec4(newR3, newG3, newB3, 1.0);\n" +
                    "}";
    /**
     * Blend color channels sent as mixcolor with a. Only the constructor assigns them, so all
     * frames get the same blend.
     */
    private float r;
    private float g;
    private float b;
    /**
     * Scales every blend channel, so 0 disables the screen step entirely.
     */
    private float a;
    /**
     * Applied to each sampled channel as contrast * (c - 0.5) + 0.5. For example, 2 maps 0.6 to
     * 0.7.
     */
    private float contrast;
    /**
     * Goes to the changeBrightness uniform. Brightening happens before the screen blend, which
     * then lightens further.
     */
    private float brightness;

    public ColorScreenFilter(float r, float g, float b, float a, float contrast, float brightness) {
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
        // The uniform name strings must equal those in fragmentshader. mixcolor takes r, g, b, a
        // in order.
        GLES20.glUniform4f(getHandle("mixcolor"), r, g, b, a);
        GLES20.glUniform1f(getHandle("contrast"), contrast);
        GLES20.glUniform1f(getHandle("changeBrightness"), brightness);
    }
}
