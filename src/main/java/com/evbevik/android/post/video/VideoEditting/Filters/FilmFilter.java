/*
 * Applies a film-style grade to each frame in a fragment shader. It uses the same contrast and
 * mean-linked brightness steps as the soft-light filter, then a screen blend with an alpha-scaled
 * tint. A second screen pass follows with a fixed orange whose strength varies along the vertical
 * texture coordinate. Parameters are stored at construction and sent as uniforms on each draw.
 */
package com.evbevik.android.post.video.VideoEditting.Filters;

import android.opengl.GLES20;

import com.daasuu.epf.filter.GlFilter;

public class FilmFilter extends GlFilter {
    /**
     * Screen blending is 1-(1-x)(1-m), which never darkens for m in 0..1: x=0.6 with m=0.5 gives
     * 0.8. The shader's local a is 0.5 minus the y coordinate, not the tint alpha, so it runs from
     * 0.5 at y=0 to -0.5 at y=1. At y=0.5 the gradient has no effect, and negative values darken:
     * red 0.8 at y=1 becomes 1-0.2*1.5=0.7.
     */
    private static String fragmentshader =
            "precision mediump float;\n" +
                    "varying highp vec2 vTextureCoord;\n" +
                    "uniform sampler2D sTexture;\n" +
                    "uniform float time;\n" +
                    "uniform float contrast;\n" +
                    "uniform float changeBrightness;\n" +
                    "uniform vec4 mixcolor;\n" +
                    "uniform vec2 resolution;\n" +
                    "void main(){\n" +
                    "    vec4 color = texture2D(sTexture, vTextureCoord);\n" +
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
                    "    vec3 intermediateColor = vec3(newR2, newG2, newB2);\n" +
                    "    float a = 0.5 - vTextureCoord.y;\n" +
                    "    vec4 gradientColor = vec4(1.0, 0.2588, 0.0, 1.0);\n" +
                    "    float  newR3 = 1.0 - (1.0 - newR2) * (1.0 - mixcolor.r * mixcolor.a);\n" +
                    "    float  newG3 = 1.0 - (1.0 - newG2) * (1.0 - mixcolor.g * mixcolor.a);\n" +
                    "    float  newB3 = 1.0 - (1.0 - newB2) * (1.0 - mixcolor.b * mixcolor.a);\n" +

                    "    float  newR4 = 1.0 - (1.0 - newR3) * (1.0 - gradientColor.r * a);\n" +
                    "    float  newG4 = 1.0 - (1.0 - newG3) * (1.0 - gradientColor.g * a);\n" +
                    "    float  newB4 = 1.0 - (1.0 - newB3) * (1.0 - gradientColor.b * a);\n" +
                    "    gl_FragColor = vec4(newR4, newG4, newB4, 1.0);\n" +
                    "}";

    /**
     * The Java field a feeds mixcolor.a and is unrelated to the position-based a inside the
     * shader.
     */
    private float r, g, b, a, contrast, brightness;

    public FilmFilter(final float r, final float g, final float b, final float a, final float contrast, final float brightness) {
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
        // Only mixcolor, contrast and changeBrightness are set here; the shader's time and
        // resolution uniforms receive no value from this class.
        GLES20.glUniform4f(getHandle("mixcolor"), r, g, b, a);
        GLES20.glUniform1f(getHandle("contrast"), this.contrast);
        GLES20.glUniform1f(getHandle("changeBrightness"), this.brightness);
    }
}
