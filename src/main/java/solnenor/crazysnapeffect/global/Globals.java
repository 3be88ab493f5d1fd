package solnenor.crazysnapeffect.global;

import android.graphics.Bitmap;

/**
 * State handed from one screen to the next: the picked photo, the editor's capture and the saved
 * result.
 */
public class Globals {

    // The photo picked for the mirror editor (SnapActivity) and for the second editor.
    public static Bitmap imageBitmap;
    public static Bitmap imageBitmapfunny;

    // The editor's capture that EffectActivity shows and filters.
    public static Bitmap bitmap;

    // The composed picture that ShareActivity shows, and the path it was saved under.
    public static Bitmap finalImage;
    public static String url;

    // The folder under external storage that saved pictures go into.
    public static String Edit_Folder_name = "SnapEffect";
}
