/*
 * Turns each video frame gray after adjusting its contrast and brightness in a fragment shader.
 * The constructor stores both values and hands the shaders to GlFilter. onDraw then uploads them
 * as uniforms each time the filter draws, after the superclass hook. Because only the constructor
 * assigns the fields, every frame uses the same settings.
 */
package com.evbevik.android.post.video.VideoEditting.Filters;

import android.opengl.GLES20;

import com.daasuu.epf.filter.GlFilter;

public class ColorBlackAndWhite extends GlFilter {
    /**
     * Contrast stretches each channel around 0.5, and brightness then adds the channel average
     * times changeBrightness plus 0.2 times changeBrightness. The output is the mean of the three
     * results. Adjusted channels (0.8, 0.5, 0.2) with brightness 0.1 become (0.87, 0.57, 0.27),
     * which gives a gray of 0.57.
     */
    private static String fragmentshader =
            "" +
                    "precision mediump float;\n" +
                    "varying highp vec2 vTextureCoord;\n" +
                    "uniform sampler2D sTexture;\n" +
                    "uniform float contrast;\n" +
                    "uniform float changeBrightness;\n" +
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
                    "    float  newR3 = 0.333333 * (newR2 + newG2 + newB2);\n" +
                    "    float  newG3 = 0.333333 * (newR2 + newG2 + newB2);\n" +
                    "    float  newB3 = 0.333333 * (newR2 + newG2 + newB2);\n" +
                    "    gl_FragColor = vec4(newR3, newG3, newB3, 1.0);\n" +
                    "}";

    /**
     * Scales each channel's distance from 0.5, so 1 leaves the color unchanged. For example, 1.5
     * turns a red of 0.7 into 0.8.
     */
    private float contrast;
    /**
     * Sent as the shader's changeBrightness uniform, so the uniform name differs from this field.
     * A value of 0 leaves the contrast-adjusted color as it is.
     */
    private float brightness;

    public ColorBlackAndWhite(float contrast, float brightness) {
        super("" +
                        "attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoord;\n" +
                        "varying highp vec2 vTextureCoord;\n" +
                        "void main() {\n" +
                        "gl_Position = aPosition;\n" +
                        "vTextureCoord = aTextureCoord.xy;\n" +
                        "}\n",
                fragmentshader);
        this.contrast = contrast;
        this.brightness = brightness;
    }

    @Override
    protected void onDraw() {
        super.onDraw();
        // These name strings must match the uniform declarations in fragmentshader, or the lookup
        // no longer refers to the uniform the shader reads.
        GLES20.glUniform1f(getHandle("contrast"), contrast);
        GLES20.glUniform1f(getHandle("changeBrightness"), brightness);
    }
}
