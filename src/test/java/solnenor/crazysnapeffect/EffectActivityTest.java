/*
 * Robolectric tests that build EffectActivity over a test photo and check its results through the
 * GPUImageView: the reflected "filter" field, its NewStickerView children and pixel captures.
 * setUp builds a fresh activity for each test, so stickers and dialogs from one test don't carry
 * into the next. The text tests open the text dialog through openText, pick list items by position
 * through click, and then read the resulting sticker's pixels. The drag test works out sticker
 * positions from the GPUImageView centre and the 60-pixel test squares.
 */
package solnenor.crazysnapeffect;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.Switch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import solnenor.crazysnapeffect.Activity.EffectActivity;
import solnenor.crazysnapeffect.Fragment.StickerDialogFragment;
import solnenor.crazysnapeffect.global.Globals;
import solnenor.crazysnapeffect.view.HorizontalListView;
import solnenor.crazysnapeffect.view.NewStickerView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EffectActivityTest {

    private EffectActivity activity;
    private GPUImageView gpu;

    @Before
    public void setUp() {
        // The photo is stored before the activity is built so that it is in place when setup()
        // runs the activity's creation.
        Globals.bitmap = TestSupport.photo();
        activity = Robolectric.buildActivity(EffectActivity.class).setup().get();
        TestSupport.idle();
        gpu = activity.findViewById(R.id.mGpuImageView);
    }

    /** Every effect sets its own filter and moves the mark onto its tile; item 1 by a real tap. */
    @Test
    public void eachEffectSetsItsFilterAndMarksItsTile() {
        HorizontalListView hlv = activity.findViewById(R.id.hlv_effect);
        // All 31 effect tiles are expected to be laid out as children, so getChildAt can reach
        // each one.
        assertEquals(31, hlv.getChildCount());
        // Keyed by object identity, so it catches one filter instance being reused for two effects
        // regardless of equals.
        Map<Object, Integer> seen = new IdentityHashMap<>();
        for (int i = 30; i >= 0; i--) {
            View item = hlv.getChildAt(i);
            if (i == 1) {
                // The tap point is in the list's own coordinates, so the scroll offset is
                // subtracted from the item's left edge.
                TestSupport.tap(hlv, item.getLeft() + item.getWidth() / 2f - hlv.getScrollX(), item.getHeight() / 2f);
            } else {
                hlv.performItemClick(item, i, i);
                TestSupport.idle();
            }
            Object filter = ReflectionHelpers.getField(gpu, "filter");
            assertNotNull("filter " + i, filter);
            // put returns the index already stored for this filter instance, so a non-null value
            // names the earlier effect that set the same object.
            assertNull("filter " + i + " also set by " + seen.get(filter), seen.put(filter, i));
            // Exactly one overlay, the one on the tile just picked, may be visible; every other
            // tile must be GONE.
            for (int j = 0; j < 31; j++) {
                int shown = hlv.getChildAt(j).findViewById(R.id.effect_thumb_overlay).getVisibility();
                assertEquals("mark on " + j + " after " + i, j == i ? View.VISIBLE : View.GONE, shown);
            }
            if (i == 0) assertSame(GPUImageFilter.class, filter.getClass());
            if (i == 1) assertSame(GPUImageContrastFilter.class, filter.getClass());
            if (i == 30) assertSame(GPUImageGrayscaleFilter.class, filter.getClass());
        }
    }

    /** Text with font, colour, shadow, background and opacity becomes a sticker showing them. */
    @Test
    public void savedTextBecomesASticker() {
        Dialog dialog = openText();
        EditText text = dialog.findViewById(R.id.etmain);
        text.setText("Hi");
        click(dialog, R.id.rvfontlist, 3);
        // Font item 3 is expected to give the "casual" typeface with normal style.
        assertEquals(Typeface.create("casual", Typeface.NORMAL), text.getTypeface());
        click(dialog, R.id.hlv_text_color, 22);   // magenta FF00FF
        click(dialog, R.id.hlv_text_shadow, 16);  // green 00FF00
        ((Switch) dialog.findViewById(R.id.switch_text_bg)).setChecked(true);
        click(dialog, R.id.hlv_text_color1, 20);  // blue 0000FF
        ((SeekBar) dialog.findViewById(R.id.seek_textopacity)).setProgress(60);
        TestSupport.idle();
        dialog.findViewById(R.id.llsave).performClick();
        TestSupport.idle();

        assertFalse(dialog.isShowing());
        List<NewStickerView> stickers = stickers();
        assertEquals(1, stickers.size());
        Bitmap shot = TestSupport.capture(stickers.get(0));
        // Everything of the text is drawn at 60 % opacity (alpha 153).
        assertTrue("text", count(shot, 0xFF00FF) > 20);
        assertTrue("background", count(shot, 0x0000FF) > 200);
        // Shadow pixels are matched by green clearly above red rather than by an exact colour,
        // with the same alpha window as count().
        int shadow = 0;
        for (int y = 0; y < shot.getHeight(); y++) {
            for (int x = 0; x < shot.getWidth(); x++) {
                int p = shot.getPixel(x, y);
                if (Math.abs(Color.alpha(p) - 153) < 12 && Color.green(p) > 30 && Color.green(p) > Color.red(p) + 20) shadow++;
            }
        }
        assertTrue("shadow", shadow > 50);
    }

    @Test
    public void emptyTextIsRefused() {
        Dialog dialog = openText();
        dialog.findViewById(R.id.llsave).performClick();
        TestSupport.idle();
        // Saving with no text must show this toast and add no sticker.
        assertEquals("Please Add Text...", ShadowToast.getTextOfLatestToast());
        assertTrue(stickers().isEmpty());
    }

    /** Each opening of the text dialog lists every colour and background once. */
    @Test
    public void reopenedTextDialogListsEachColourOnce() {
        for (int i = 0; i < 2; i++) {
            Dialog dialog = openText();
            // The dialog is opened twice, so a list that grew on reopening would fail the 180 and
            // 11 counts on the second pass.
            assertEquals(180, ((AdapterView<?>) dialog.findViewById(R.id.hlv_text_color)).getCount());
            assertEquals(11, ((AdapterView<?>) dialog.findViewById(R.id.hlv_text_color2)).getCount());
            dialog.dismiss();
        }
    }

    /** The shadow swatch row marks the picked colour (it used to mark the shadow offset). */
    @Test
    public void shadowColourIsMarked() {
        Dialog dialog = openText();
        AdapterView<?> row = dialog.findViewById(R.id.hlv_text_shadow);
        click(dialog, R.id.hlv_text_shadow, 5);
        ListAdapter adapter = (ListAdapter) row.getAdapter();
        // getView builds a fresh item view; after picking 5, only position 5 shows the chooser
        // mark and position 0 doesn't.
        assertEquals(View.VISIBLE, adapter.getView(5, null, row).findViewById(R.id.text_color_chooser).getVisibility());
        assertEquals(View.GONE, adapter.getView(0, null, row).findViewById(R.id.text_color_chooser).getVisibility());
    }

    /** Each of the three sticker pages adds its first sticker and closes the sheet. */
    @Test
    public void stickerPagesAddAStickerAndClose() {
        int[] counts = new int[3];
        for (int page = 0; page < 3; page++) {
            activity.findViewById(R.id.imgsticker).performClick();
            TestSupport.idle();
            StickerDialogFragment sheet = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof StickerDialogFragment) sheet = (StickerDialogFragment) f;
            }
            assertNotNull(sheet);
            Dialog dialog = sheet.getDialog();
            ((TabLayout) dialog.findViewById(R.id.bottom_sheet_tabs)).getTabAt(page).select();
            TestSupport.idle();
            ViewPager pager = dialog.findViewById(R.id.bottom_sheet_viewpager);
            assertEquals(page, pager.getCurrentItem());
            RecyclerView list = null;
            for (int c = 0; c < pager.getChildCount(); c++) {
                // The pager's children aren't indexed by page, so the page's list is found by its
                // left edge equal to page times the pager width.
                if (pager.getChildAt(c).getLeft() == page * pager.getWidth()) list = (RecyclerView) pager.getChildAt(c);
            }
            assertNotNull("page " + page, list);
            counts[page] = list.getAdapter().getItemCount();
            list.getChildAt(0).findViewById(R.id.iv_bgitem).performClick();
            TestSupport.idle();
            // Stickers stay on the image across rounds, so each page adds one more: 1, then 2,
            // then 3.
            assertEquals(page + 1, stickers().size());
            assertFalse(dialog.isShowing());
            assertFalse(sheet.isAdded());
        }
        assertArrayEquals(new int[]{66, 46, 60}, counts);
    }

    /** Stickers drag, take the edit frame when touched, lose it on a tap outside, and delete. */
    @Test
    public void stickersDragSwitchEditAndDelete() {
        View frame = activity.findViewById(R.id.frmmain);
        // Adds a 60x60 magenta square as a sticker; it starts centred, so its centre pixel lands
        // on (cx, cy).
        activity.addText(square(Color.MAGENTA));
        TestSupport.idle();
        NewStickerView a = stickers().get(0);
        float cx = gpu.getWidth() / 2f, cy = gpu.getHeight() / 2f;
        assertEquals(Color.MAGENTA, TestSupport.capture(gpu).getPixel((int) cx, (int) cy));
        // After an 80 px drag right, the square spans cx + 50 to cx + 110, so the old centre no
        // longer shows magenta and cx + 80 does.
        TestSupport.drag(frame, cx, cy, 80, 0);
        Bitmap moved = TestSupport.capture(gpu);
        assertTrue(moved.getPixel((int) cx, (int) cy) != Color.MAGENTA);
        assertEquals(Color.MAGENTA, moved.getPixel((int) cx + 80, (int) cy));

        activity.addText(square(Color.CYAN));
        TestSupport.idle();
        NewStickerView b = stickers().get(1);
        // The frame is drawn on the left edge of the bitmap: x = cx - 30 for b, cx + 50 for a.
        assertFrames(false, true, cx, cy);
        // cx + 80 is inside a only, because b spans cx - 30 to cx + 30, so the tap moves the frame
        // to a.
        TestSupport.tap(frame, cx + 80, cy);
        assertFrames(true, false, cx, cy);
        // (5, 5) is outside both squares, so the tap clears both frames.
        TestSupport.tap(frame, 5, 5);
        assertFrames(false, false, cx, cy);

        TestSupport.tap(frame, cx + 80, cy);
        // a's top-left corner is at x = cx + 50 and y = cy - 30, half the 60 px height above the
        // centre.
        TestSupport.tap(frame, cx + 50, cy - 30);   // a's delete control
        // indexOfChild returns -1 once a has been removed from the GPUImageView.
        assertEquals(-1, gpu.indexOfChild(a));
        assertTrue(gpu.indexOfChild(b) > 0);
    }

    /** Crops to the exact bounds of the pixels with any alpha; null when nothing shows. */
    @Test
    public void cropKeepsTheVisibleBounds() {
        // Pixels at (2,3) and (5,7) bound the crop to x 2..5 and y 3..7: 4 wide, 5 high, with
        // (5,7) landing at (3,4).
        Bitmap src = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        src.setPixel(2, 3, Color.RED);
        // Alpha 1 is the faintest visible value and must still widen the bounds.
        src.setPixel(5, 7, Color.argb(1, 0, 0, 0));
        Bitmap out = crop(src);
        assertEquals(4, out.getWidth());
        assertEquals(5, out.getHeight());
        assertEquals(Color.RED, out.getPixel(0, 0));
        assertEquals(1, Color.alpha(out.getPixel(3, 4)));
        // A fully transparent bitmap has no visible pixels and must give null.
        assertNull(crop(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
    }

    private Bitmap crop(Bitmap b) {
        // The crop method isn't public, so it is called by name through reflection with a Bitmap
        // parameter.
        return ReflectionHelpers.callInstanceMethod(activity, "CropBitmapTransparency", ClassParameter.from(Bitmap.class, b));
    }

    private Dialog openText() {
        activity.findViewById(R.id.imgText).performClick();
        TestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.etmain));
        return dialog;
    }

    private static void click(Dialog dialog, int id, int position) {
        AdapterView<?> list = dialog.findViewById(id);
        // Passes no item view, only the position and id, then lets the looper run the click's
        // effects.
        list.performItemClick(null, position, position);
        TestSupport.idle();
    }

    private List<NewStickerView> stickers() {
        List<NewStickerView> found = new ArrayList<>();
        for (int i = 0; i < gpu.getChildCount(); i++) {
            if (gpu.getChildAt(i) instanceof NewStickerView) found.add((NewStickerView) gpu.getChildAt(i));
        }
        return found;
    }

    /**
     * Each frame's left edge is checked for white at height cy: x = cx + 50 for a and x = cx - 30
     * for b.
     */
    private void assertFrames(boolean onA, boolean onB, float cx, float cy) {
        Bitmap shot = TestSupport.capture(gpu);
        assertEquals("frame of a", onA, shot.getPixel((int) (cx + 50), (int) cy) == Color.WHITE);
        assertEquals("frame of b", onB, shot.getPixel((int) (cx - 30), (int) cy) == Color.WHITE);
    }

    private static Bitmap square(int colour) {
        Bitmap b = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        return b;
    }

    /** Pixels of the given RGB at about 60 % alpha. */
    private static int count(Bitmap shot, int rgb) {
        // 153 is 60 % of 255; a pixel counts when its alpha is within 12 of that and each channel
        // is within 30 of the target.
        int n = 0;
        for (int y = 0; y < shot.getHeight(); y++) {
            for (int x = 0; x < shot.getWidth(); x++) {
                int p = shot.getPixel(x, y);
                if (Math.abs(Color.alpha(p) - 153) < 12 && Math.abs(Color.red(p) - Color.red(rgb)) < 30
                        && Math.abs(Color.green(p) - Color.green(rgb)) < 30 && Math.abs(Color.blue(p) - Color.blue(rgb)) < 30) n++;
            }
        }
        return n;
    }
}
