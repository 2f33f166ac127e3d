/*
 * Color-grades each video frame on the GPU. A fragment shader raises or lowers contrast around
 * mid-grey, then shifts brightness by an amount tied to the pixel's own mean. It then soft-light
 * blends the result with a tint colour whose channels are scaled by its alpha. The six parameters
 * are fixed at construction and pushed to the shader as uniforms on every draw, so the Java fields
 * and the uniform names in the shader string must stay in step.
 */
package com.evbevik.android.post.video.VideoEditting.Filters;

import android.opengl.GLES20;

import com.daasuu.epf.filter.GlFilter;

public class ColorSoftLightFilter extends GlFilter {
    /**
     * Contrast maps each channel as c*(x-0.5)+0.5, so c=1.5 turns 0.8 into 0.95. Brightness then
     * adds mean*b+0.2*b to all three channels: with mean 0.5 and b=0.1, each gains 0.07. The
     * soft-light step picks its branch per channel from m=tint*alpha. Below 0.5 it gives
     * 2xm+x²(1-2m), so x=0.5 with m=0.25 yields 0.375; otherwise max() keeps sqrt off negative
     * inputs. Output alpha is always 1.0.
     */
    private static String fragmentshader =
            "precision mediump float;\n" +
                    "varying mediump vec2 vTextureCoord;\n" +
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

                    "    float  newR3 = mixcolor.r * mixcolor.a < 0.5 ? (2.0 * newR2 * mixcolor.r * mixcolor.a + newR2 * newR2 * (1.0 - 2.0 * mixcolor.r * mixcolor.a)) : (sqrt(max(newR2, 0.0)) * (2.0 * mixcolor.r * mixcolor.a - 1.0) + (2.0 * newR2) * (1.0 - mixcolor.r * mixcolor.a));\n" +
                    "    float  newG3 = mixcolor.g * mixcolor.a < 0.5 ? (2.0 * newG2 * mixcolor.g * mixcolor.a + newG2 * newG2 * (1.0 - 2.0 * mixcolor.g * mixcolor.a)) : (sqrt(max(newG2, 0.0)) * (2.0 * mixcolor.g * mixcolor.a - 1.0) + (2.0 * newG2) * (1.0 - mixcolor.g * mixcolor.a));\n" +
                    "    float  newB3 = mixcolor.b * mixcolor.a < 0.5 ? (2.0 * newB2 * mixcolor.b * mixcolor.a + newB2 * newB2 * (1.0 - 2.0 * mixcolor.b * mixcolor.a)) : (sqrt(max(newB2, 0.0)) * (2.0 * mixcolor.b * mixcolor.a - 1.0) + (2.0 * newB2) * (1.0 - mixcolor.b * mixcolor.a));\n" +

                    "    gl_FragColor = vec4(newR3, newG3, newB3, 1.0);\n" +
                    "}";

    /**
     * Set only in the constructor, so every frame drawn by one instance gets the same grade.
     */
    private float r, g, b, a, contrast, brightness;

    public ColorSoftLightFilter(final float r, final float g, final float b, final float a, final float contrast, final float brightness) {
        // The vertex stage passes the position through unchanged and hands the xy of the texture
        // coordinate to the fragment shader as vTextureCoord.
        super("attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n",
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
        // The base hook runs first, then the tint, contrast and brightness uniforms are set by
        // name; each name must match a declaration in the fragment shader string.
        GLES20.glUniform4f(getHandle("mixcolor"), r, g, b, a);
        GLES20.glUniform1f(getHandle("contrast"), this.contrast);
        GLES20.glUniform1f(getHandle("changeBrightness"), this.brightness);
    }
}
