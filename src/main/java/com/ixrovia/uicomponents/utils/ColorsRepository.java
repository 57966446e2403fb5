/*
 * Holds named color ints as public static fields, computed once when the class loads, for drawing
 * code to share.
 */
package com.ixrovia.uicomponents.utils;

import android.graphics.Color;

public class ColorsRepository {
    /**
     * Color.rgb sets alpha to 255, so this color is fully opaque, like the six-digit hex values
     * below.
     */
    public static int green = Color.rgb(28, 172, 120);
    public static int limegreen = Color.parseColor("#32CD32");
    public static int darkgreen = Color.parseColor("#006400");
    public static int yellow = Color.parseColor("#FFFF00");
    public static int gold = Color.parseColor("#FFD700");
    public static int firebrick = Color.parseColor("#B22222");
    /**
     * Example: "#4B0000" parses to red 75 with green and blue at 0.
     */
    public static int darkred = Color.parseColor("#4B0000");
    public static int gainsboro = Color.parseColor("#DCDCDC"); // gris
    public static int white = Color.parseColor("#FFFFFF");
    public static int black = Color.parseColor("#000000");
    public static int darkkhaki = Color.parseColor("#BDB76B"); // caqui
    public static int darkolivegreen = Color.parseColor("#556B2F"); // verde oliva
    public static int forestgreen = Color.parseColor("#228B22"); // verde bosque
    public static int grannysmithapple = Color.parseColor("#A8E4A0");


    /**
     * These two use the same six-digit hex form as the colors above, so alpha is also 255.
     */
    public static int RED_RA = Color.parseColor("#D32433");
    public static int WHITE_RA = Color.parseColor("#FDFDF7");


}
