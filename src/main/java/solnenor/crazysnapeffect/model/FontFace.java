/*
 * Builds the typefaces for the text dialog's font list by family name through Typeface.create,
 * with each method returning one family and style. Every method uses the NORMAL style except f26,
 * which asks for bold serif.
 */
package solnenor.crazysnapeffect.model;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The typefaces of the text dialog's font list. Each comes from a platform font family, so no
 * font file is needed.
 */
public class FontFace {

    public static Typeface f3(Context context) {
        return Typeface.create("serif", Typeface.NORMAL);
    }

    public static Typeface f4(Context context) {
        return Typeface.create("monospace", Typeface.NORMAL);
    }

    public static Typeface f5(Context context) {
        return Typeface.create("sans-serif-condensed", Typeface.NORMAL);
    }

    public static Typeface f6(Context context) {
        return Typeface.create("casual", Typeface.NORMAL);
    }

    public static Typeface f16(Context context) {
        return Typeface.create("cursive", Typeface.NORMAL);
    }

    public static Typeface f18(Context context) {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    public static Typeface f19(Context context) {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    /**
     * If the device does not provide a family name, Typeface.create falls back to the default
     * typeface rather than failing.
     */
    public static Typeface f20(Context context) {
        return Typeface.create("serif-monospace", Typeface.NORMAL);
    }

    public static Typeface f24(Context context) {
        return Typeface.create("sans-serif-smallcaps", Typeface.NORMAL);
    }

    /**
     * Uses the same family as f3, so only the bold weight tells the two rows apart.
     */
    public static Typeface f26(Context context) {
        return Typeface.create("serif", Typeface.BOLD);
    }

    public static Typeface f28(Context context) {
        return Typeface.create("sans-serif-black", Typeface.NORMAL);
    }
}
