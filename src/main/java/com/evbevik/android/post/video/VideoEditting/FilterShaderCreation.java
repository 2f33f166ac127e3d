/*
 * Builds GLSL ES fragment shader source strings that sample an external OES texture through the
 * vTextureCoord varying, so each string must be linked with a vertex shader that writes a varying
 * of that name. BlackAndWhite, Film and the Color filters share one per-pixel path: a contrast
 * stretch around 0.5, then a brightness shift scaled by the pixel's channel average, then a final
 * step of their own. For Film and the Color filters that step blends in a tint built from four
 * caller strings. Caller text is pasted into the source verbatim. The methods keep no state, and
 * only GetCocoShader reads InputVideoUri.videoRotation, which must be set before it is called.
 */
package com.evbevik.android.post.video.VideoEditting;

/**
 * Create correspond shader string about different filter
 */

public class FilterShaderCreation {
    /**
     *
     * @return Image filter shader string with black density
     */
    public static String GetBlackAndWhiteShader(String szBlackDensity, String szSaturationDensity){
        // szBlackDensity becomes the contrast factor and szSaturationDensity the brightness
        // amount, each written as the initializer of a float declaration. So each must be a float
        // constant such as 1.0, because GLSL ES 1.00 has no implicit int-to-float conversion and a
        // bare 1 fails to compile. Contrast scales each channel's distance from 0.5: with contrast
        // 1.5, a channel of 0.8 becomes 1.5 * 0.3 + 0.5 = 0.95, and 0.2 becomes 0.05. Brightness b
        // then adds average * b + 0.2 * b to every channel. Contrast 1.0 with brightness 0.0
        // leaves the sampled color as it is.
        String vscode =
                "#extension GL_OES_EGL_image_external : require\n" +
                        "precision mediump float;\n" +
                        "varying highp vec2 vTextureCoord;\n" +
                        "uniform samplerExternalOES sTexture;\n" +

                        "float contrast = "+ szBlackDensity +";\n" +
                        "float changeBrightness = "+ szSaturationDensity +";\n" +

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
        // The final step removes color: all three outputs equal the plain mean of the adjusted
        // channels. So adjusted values of 0.9, 0.6 and 0.3 all become about 0.6, and pure red and
        // pure blue of the same strength give the same gray. No step clamps to the 0..1 range, and
        // alpha is written as 1.0 whatever the texture held. Worked brightness example: with b 0.2
        // and a channel average of 0.5, every channel rises by 0.1 + 0.04 = 0.14 before the
        // averaging.
        return vscode;
    }

    /**
     *
     * @return Image filter shader string COCO
     */
    public static String GetCocoShader(){
        // The mix color here is a gradient taken from the texture coordinate, not a fixed tint. In
        // this default case red follows x, green runs from 1 at y 0 down to 0 at y 1, and blue and
        // alpha are always 1.
        String mirror = "vec4 mixcolor = vec4(vTextureCoord.x, 1.0 - vTextureCoord.y, 1.0, 1.0);";
        // Reads the shared static rotation, so InputVideoUri.videoRotation must hold the current
        // video's value first. An unset field is 0 and keeps the default gradient. Any value other
        // than 0 or 180, including 90, 270 or a negative angle, takes the swapped gradient.
        if(InputVideoUri.videoRotation != 0 && InputVideoUri.videoRotation != 180){
            // Swapped gradient: red now runs from 1 at x 0 down to 0 at x 1, and green follows y
            // directly.
            mirror = "vec4 mixcolor = vec4(1.0 - vTextureCoord.x, vTextureCoord.y, 1.0, 1.0);";
        }

        // The chosen text is spliced in as a statement inside main, so mixcolor is a local
        // variable here and not a global as in the tint filters. It must therefore stay a complete
        // GLSL statement ending in a semicolon, because nothing else follows it before the
        // gl_FragColor line.
        String vscode =
                "#extension GL_OES_EGL_image_external : require\n" +
                        "precision mediump float;\n" +
                        "varying highp vec2 vTextureCoord;\n" +
                        "uniform samplerExternalOES sTexture;\n" +
                        "uniform float time;\n" +
                        "uniform vec2 resolution;"+
                                        "void main(){\n" +
                                        "    vec4 color = texture2D(sTexture, vTextureCoord);\n" +
                                        mirror +
                                        "    gl_FragColor = vec4(mix(color.rgb,mixcolor.rgb,0.3),1.0);\n" +
                                        "}";
        // mix with 0.3 gives 0.7 * frame + 0.3 * gradient for each channel. At coordinate (0, 0)
        // with rotation 0 the gradient is (0, 1, 1), so a frame pixel of (0.5, 0.5, 0.5) becomes
        // (0.35, 0.65, 0.65). No contrast or brightness step runs in this filter, and output alpha
        // is fixed at 1.0.
        return vscode;
    }

    /**
     *
     * @return Image filter shader string ColorBurn
     */
    public static String GetColorBurnShader(String szRed, String szGreen, String szBlue, String szAlpha,
                                            String szBlackDensity, String szSaturationDensity){
        // The tint arrives as four strings, red, green, blue and alpha, placed into a global vec4
        // constructor. A constructor converts its arguments, so integers are accepted there,
        // unlike in the contrast and brightness declarations. In the blends below, each tint
        // channel is multiplied by alpha before use, written t here, except in burn, where alpha
        // multiplies the whole quotient.
        String vscode =
                "#extension GL_OES_EGL_image_external : require\n" +
                        "precision mediump float;\n" +
                        "varying highp vec2 vTextureCoord;\n" +
                        "uniform samplerExternalOES sTexture;\n" +

                        "float contrast = "+ szBlackDensity +";\n" +
                        "float changeBrightness = "+ szSaturationDensity +";\n" +

                        "vec4 mixcolor = vec4("+ szRed +", "+ szGreen +", "+ szBlue +", "+ szAlpha +");" +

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
                                    "    float  newR3 = 1.0 - (1.0 - newR2) / mixcolor.r * mixcolor.a;\n" +
                                    "    float  newG3 = 1.0 - (1.0 - newG2) / mixcolor.g * mixcolor.a;\n" +
                                    "    float  newB3 = 1.0 - (1.0 - newB2) / mixcolor.b * mixcolor.a;\n" +
                                    "    gl_FragColor = vec4(newR3, newG3, newB3, 1.0);\n" +
                                    "}";
        // Burn gives 1 - ((1 - base) / tint) * alpha per channel. With base 0.8, tint 0.5 and
        // alpha 1.0 the result is 1 - 0.2 / 0.5 = 0.6. Alpha 0.5 halves the subtracted term to
        // give 0.8, and alpha 0.0 gives 1.0 whatever the base. A tint channel of 0.0 makes the
        // divisor zero, and GLSL ES leaves the result of that division undefined.
        return vscode;
    }

    /**
     *
     * @return Image filter shader string ColorDifference
     */
    public static String GetColorDifferenceShader(String szRed, String szGreen, String szBlue, String szAlpha,
                                                  String szBlackDensity, String szSaturationDensity){
        // Difference: each channel becomes the absolute gap between the adjusted base and t, so
        // the written value is never negative even when contrast pushes the base below 0.
        String vscode =
                "#extension GL_OES_EGL_image_external : require\n" +
                        "precision mediump float;\n" +
                        "varying highp vec2 vTextureCoord;\n" +
                        "uniform samplerExternalOES sTexture;\n" +

                        "float contrast = "+ szBlackDensity +";\n" +
                        "float changeBrightness = "+ szSaturationDensity +";\n" +

                        "vec4 mixcolor = vec4("+ szRed +", "+ szGreen +", "+ szBlue +", "+ szAlpha +");" +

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
                                    "    float  newR3 = abs(newR2 - mixcolor.r * mixcolor.a);\n" +
                                    "    float  newG3 = abs(newG2 - mixcolor.g * mixcolor.a);\n" +
                                    "    float  newB3 = abs(newB2 - mixcolor.b * mixcolor.a);\n" +
                                    "    gl_FragColor = vec4(newR3, newG3, newB3, 1.0);\n" +
                        "}";
        // With base 0.7 and t 0.9 the output is 0.2. With alpha 0.0 the tint term vanishes and the
        // output is abs(base), so a base pushed above 1 by contrast or brightness passes through
        // unchanged.
        return vscode;
    }

    /**
     *
     * @return Image filter shader string ColorExlusion
     */
    public static String GetColorExclusionShader(String szRed, String szGreen, String szBlue, String szAlpha,
                                                 String szBlackDensity, String szSaturationDensity){
        // Exclusion: each channel becomes base + t - 2 * base * t, which leaves the base as it is
        // when t is 0 and inverts it when t is 1.
        String vscode =
                "#extension GL_OES_EGL_image_external : require\n" +
                        "precision mediump float;\n" +
                        "varying highp vec2 vTextureCoord;\n" +
                        "uniform samplerExternalOES sTexture;\n" +

                        "float contrast = "+ szBlackDensity +";\n" +
                        "float changeBrightness = "+ szSaturationDensity +";\n" +

                        "vec4 mixcolor = vec4("+ szRed +", "+ szGreen +", "+ szBlue +", "+ szAlpha +");" +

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
                                    "    float  newR3 = newR2 + mixcolor.r * mixcolor.a - 2.0 * newR2 * mixcolor.r * mixcolor.a;\n" +
                                    "    float  newG3 = newG2 + mixcolor.g * mixcolor.a - 2.0 * newG2 * mixcolor.g * mixcolor.a;\n" +
                                    "    float  newB3 = newB2 + mixcolor.b * mixcolor.a - 2.0 * newB2 * mixcolor.b * mixcolor.a;\n" +
                                    "    gl_FragColor = vec4(newR3, newG3, newB3, 1.0);\n" +
                                    "}";
        // With base 0.8 and t 1.0: 0.8 + 1.0 - 1.6 = 0.2. With t 0.5 every base maps to 0.5,
        // because the two base terms cancel: base + 0.5 - base = 0.5.
        return vscode;
    }

    /**
     *
     * @return Image filter shader string ColorLighten
     */
    public static String GetColorLightenShader(String szRed, String szGreen, String szBlue, String szAlpha,
                                               String szBlackDensity, String szSaturationDensity){
        // Lighten keeps the larger of base and t for each channel. On a tie the comparison with >=
        // picks the base, which has the same value.
        String vscode =
                "#extension GL_OES_EGL_image_external : require\n" +
                        "precision mediump float;\n" +
                        "varying highp vec2 vTextureCoord;\n" +
                        "uniform samplerExternalOES sTexture;\n" +

                        "float contrast = "+ szBlackDensity +";\n" +
                        "float changeBrightness = "+ szSaturationDensity +";\n" +

                        "vec4 mixcolor = vec4("+ szRed +", "+ szGreen +", "+ szBlue +", "+ szAlpha +");" +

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
                                    "    float  newR3 = newR2 >= mixcolor.r * mixcolor.a ? newR2 : mixcolor.r * mixcolor.a;\n" +
                                    "    float  newG3 = newG2 >= mixcolor.g * mixcolor.a ? newG2 : mixcolor.g * mixcolor.a;\n" +
                                    "    float  newB3 = newB2 >= mixcolor.b * mixcolor.a ? newB2 : mixcolor.b * mixcolor.a;\n" +
                                    "    gl_FragColor = vec4(newR3, newG3, newB3, 1.0);\n" +
                                    "}";
        // With base 0.4 and t 0.6 the output is 0.6. With alpha 0.0, t is 0, so any non-negative
        // base passes through and a base pushed below 0 by contrast is raised to 0.
        return vscode;
    }

    /**
     *
     * @return Image filter shader string ColorMultiply
     */
    public static String GetColorMultiplyShader(String szRed, String szGreen, String szBlue, String szAlpha,
                                                String szBlackDensity, String szSaturationDensity){
        // Multiply scales each adjusted channel by t, so with the base and t both in 0..1 it can
        // only darken.
        String vscode =
                "#extension GL_OES_EGL_image_external : require\n" +
                        "precision mediump float;\n" +
                        "varying highp vec2 vTextureCoord;\n" +
                        "uniform samplerExternalOES sTexture;\n" +

                        "float contrast = "+ szBlackDensity +";\n" +
                        "float changeBrightness = "+ szSaturationDensity +";\n" +

                        "vec4 mixcolor = vec4("+ szRed +", "+ szGreen +", "+ szBlue +", "+ szAlpha +");" +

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
                                    "    float newR3 = newR2 * mixcolor.r * mixcolor.a; \n" +
                                    "    float newG3 = newG2 * mixcolor.g * mixcolor.a; \n" +
                                    "    float newB3 = newB2 * mixcolor.b * mixcolor.a; \n" +
                                    "    gl_FragColor = vec4(newR3, newG3, newB3, 1.0);\n" +
                                    "}";
        // With base 0.8, tint 0.5 and alpha 1.0 the result is 0.8 * 0.5 = 0.4. Tint 1.0 at alpha
        // 1.0 leaves the base unchanged, and alpha 0.0 gives black on every pixel.
        return vscode;
    }

    /**
     *
     * @return Image filter shader string ColorOverlay
     */
    public static String GetColorOverlayShader(String szRed, String szGreen, String szBlue, String szAlpha,
                                               String szBlackDensity, String szSaturationDensity){
        // Overlay branches on the adjusted base, not on the tint. Below 0.5 it doubles a multiply,
        // and from 0.5 up it doubles a screen.
        String vscode =
                "#extension GL_OES_EGL_image_external : require\n" +
                        "precision mediump float;\n" +
                        "varying highp vec2 vTextureCoord;\n" +
                        "uniform samplerExternalOES sTexture;\n" +

                        "float contrast = "+ szBlackDensity +";\n" +
                        "float changeBrightness = "+ szSaturationDensity +";\n" +

                        "vec4 mixcolor = vec4("+ szRed +", "+ szGreen +", "+ szBlue +", "+ szAlpha +");" +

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
        // With t 0.6, a base of 0.25 gives 2 * 0.25 * 0.6 = 0.3, and a base of 0.75 gives 1 - 2 *
        // 0.25 * 0.4 = 0.8. At a base of exactly 0.5 both formulas equal t, so the output has no
        // jump where the branch changes.
        return vscode;
    }

    /**
     *
     * @return Image filter shader string ColorScreen
     */
    public static String GetColorScreenShader(String szRed, String szGreen, String szBlue, String szAlpha,
                                              String szBlackDensity, String szSaturationDensity){
        // Screen gives 1 - (1 - base) * (1 - t) for each channel, which with the base and t both
        // in 0..1 can only lighten.
        String vscode =
                "#extension GL_OES_EGL_image_external : require\n" +
                        "precision mediump float;\n" +
                        "varying highp vec2 vTextureCoord;\n" +
                        "uniform samplerExternalOES sTexture;\n" +

                        "float contrast = "+ szBlackDensity +";\n" +
                        "float changeBrightness = "+ szSaturationDensity +";\n" +

                        "vec4 mixcolor = vec4("+ szRed +", "+ szGreen +", "+ szBlue +", "+ szAlpha +");" +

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
        // With base 0.5 and t 0.5 the result is 1 - 0.5 * 0.5 = 0.75. A t of 0 leaves the base
        // unchanged, and a t of 1 gives 1.0 whatever the base.
        return vscode;
    }

    /**
     *
     * @return Image filter shader string ColorSoftLight
     */
    public static String GetColorSoftLightShader(String szRed, String szGreen, String szBlue, String szAlpha,
                                                 String szBlackDensity, String szSaturationDensity){
        // Branches on t = tint * alpha, not on the base. With t 0.25 and base 0.5, the result is 2
        // * 0.5 * 0.25 + 0.25 * 0.5 = 0.375. With t 0.75 and base 0.25, it is sqrt(0.25) * 0.5 +
        // 0.5 * 0.25 = 0.375. The second branch takes the square root of the base, floored at
        // 0 for when contrast or brightness pushes the base below 0.
        String vscode =
                "#extension GL_OES_EGL_image_external : require\n" +
                        "precision mediump float;\n" +
                        "varying mediump vec2 vTextureCoord;\n" +
                        "uniform samplerExternalOES sTexture;\n" +

                        "float contrast = "+ szBlackDensity +";\n" +
                        "float changeBrightness = "+ szSaturationDensity +";\n" +

                        "vec4 mixcolor = vec4("+ szRed +", "+ szGreen +", "+ szBlue +", "+ szAlpha +");" +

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
        // A t of exactly 0.5 takes the second branch, where the square-root term is multiplied by
        // 0 and 2 * base * 0.5 returns the base unchanged. A t of 0, as with alpha 0.0, takes the
        // first branch and gives base * base, so 0.5 becomes 0.25.
        return vscode;
    }

    /**
     *
     * @return Image filter shader film
     */
    public static String GetFilmShader(String szRed, String szGreen, String szBlue, String szAlpha,
                                       String szBlackDensity, String szSaturationDensity){
        // The tint is applied with the same screen formula as the Screen filter, and a second
        // screen then adds a fixed gradient color weighted by a = 0.5 - y. The brightness string
        // follows a unary plus in the source, which leaves its value and sign as given.
        String vscode =
                "#extension GL_OES_EGL_image_external : require\n" +
                        "precision mediump float;\n" +
                        "varying highp vec2 vTextureCoord;\n" +
                        "uniform samplerExternalOES sTexture;\n" +
                        "uniform float time;\n" +
                        "float contrast = "+ szBlackDensity +";\n" +
                        "float changeBrightness = + "+ szSaturationDensity +";\n" +
                        "vec4 mixcolor = vec4("+ szRed +", "+ szGreen +", "+ szBlue +", "+ szAlpha +");\n" +
                        "uniform vec2 resolution;\n"+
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
        // With a tinted red of 0.6: at y 0, a is 0.5 and the result is 1 - 0.4 * 0.5 = 0.8. At y
        // 0.5, a is 0 and the value is unchanged. At y 1, a is -0.5, the factor becomes 1.5 and
        // the result is 1 - 0.4 * 1.5 = 0.4. So the top of the texture lightens and the bottom
        // darkens. The gradient's blue is 0, so its factor is 1 at every y and blue keeps the
        // tinted value.
        return vscode;
    }

    /**
     *
     * @return Image filter shader string Normal
     */
    public static String GetNormalShader(){
        // Pass-through: no contrast, brightness or tint step runs, and the four sampled channels
        // are copied to the output.
        String vscode =
                "#extension GL_OES_EGL_image_external : require\n" +
                        "precision mediump float;\n" +
                        "varying highp vec2 vTextureCoord;\n" +
                        "uniform samplerExternalOES sTexture;\n" +
                        "void main() {\n" +
                            "vec4 color = texture2D(sTexture, vTextureCoord);" +

                            "  gl_FragColor = vec4(color.r, color.g, color.b, color.a);\n" +
                        "}\n";
        // The only filter here that keeps the texture's own alpha; each other method writes alpha
        // 1.0.
        return vscode;
    }
}
