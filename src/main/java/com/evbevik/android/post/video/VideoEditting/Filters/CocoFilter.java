/*
 * Tints each video frame toward a gradient built from its texture coordinates, by giving the
 * GlFilter superclass a pass-through vertex shader and a blending fragment shader.
 */
package com.evbevik.android.post.video.VideoEditting.Filters;

import com.daasuu.epf.filter.GlFilter;

public class CocoFilter extends GlFilter {
    /**
     * Each output pixel keeps 70% of the sampled color and takes 30% of a color whose red is x,
     * green is 1 - y and blue is 1. At coordinate (0,0), a gray of 0.5 becomes (0.35, 0.65, 0.65),
     * and alpha is forced to 1.
     */
    private static String fragmentshader =
            "" +
                    "precision mediump float;\n" +
                    "varying highp vec2 vTextureCoord;\n" +
                    "uniform sampler2D sTexture;\n" +
                    "uniform float time;\n" +
                    "uniform vec2 resolution;" +
                    "void main(){\n" +
                    "    vec4 color = texture2D(sTexture, vTextureCoord);\n" +
                    "    vec4 mixcolor = vec4(vTextureCoord.x, 1.0-vTextureCoord.y, 1.0, 1.0);\n" +
                    "    gl_FragColor = vec4(mix(color.rgb,mixcolor.rgb,0.3),1.0);\n" +
                    "}";


    public CocoFilter() {
        super("" +
                        "attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoord;\n" +
                        "varying highp vec2 vTextureCoord;\n" +
                        "void main() {\n" +
                        "gl_Position = aPosition;\n" +
                        "vTextureCoord = aTextureCoord.xy;\n" +
                        "}\n",
                fragmentshader);
    }
}
