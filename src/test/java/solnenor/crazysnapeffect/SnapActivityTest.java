/*
 * Robolectric tests of the mirror screen. setUp puts the four-colour photo in Globals.imageBitmap,
 * builds the screen and keeps its horizontal list. The static helpers find the tiles of the editor
 * fragment, drag the mask view, and press the tick. They take any Activity, so they need only the
 * same view ids. The tests tap every list item and check the fragment it shows, the border and the
 * drag. They also check tap-to-item mapping after a scroll, and that the mask view reports a new
 * bitmap after each pan.
 */
package solnenor.crazysnapeffect;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import solnenor.crazysnapeffect.Activity.EffectActivity;
import solnenor.crazysnapeffect.Activity.SnapActivity;
import solnenor.crazysnapeffect.global.Globals;
import solnenor.crazysnapeffect.mirror.MaskScrollImageViewTouch;
import solnenor.crazysnapeffect.view.HorizontalListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SnapActivityTest {

    /**
     * Fragment simple class names in list order, so list position i must show MIRRORS[i]; f12 and
     * f18 are absent, so from index 11 the number no longer matches the position (index 11 is
     * f13).
     */
    static final String[] MIRRORS = {"f1", "f2", "f3", "f4", "f5", "f6", "f7", "f8", "f9", "f10",
            "f11", "f13", "f14", "f15", "f16", "f17", "f19", "f20"};

    private SnapActivity activity;
    private HorizontalListView list;

    @Before
    public void setUp() {
        // Must be set before the activity is built, since the screen is created from this picture.
        Globals.imageBitmap = TestSupport.photo();
        activity = Robolectric.buildActivity(SnapActivity.class).setup().get();
        TestSupport.idle();
        list = activity.findViewById(R.id.snap_effecthorizo);
    }

    /** The tiles of the fragment in the editor: every ImageView but the mask view. */
    static List<ImageView> tiles(View view) {
        List<ImageView> tiles = new ArrayList<>();
        // The mask view is itself an ImageView, so it is left out. The search is depth-first in
        // child order, so get(0) is the first tile in layout order.
        if (view instanceof ImageView && !(view instanceof MaskScrollImageViewTouch)) {
            tiles.add((ImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tiles.addAll(tiles(((ViewGroup) view).getChildAt(i)));
            }
        }
        return tiles;
    }

    static Bitmap shown(ImageView tile) {
        // Null when the tile has no picture yet; otherwise the drawable is taken to be a
        // BitmapDrawable.
        return tile.getDrawable() == null ? null : ((BitmapDrawable) tile.getDrawable()).getBitmap();
    }

    /** A drag on the mask view puts a new picture into every tile; a null keeps the one shown. */
    static void dragChangesEveryTile(android.app.Activity activity) {
        View editor = activity.findViewById(R.id.fl_editor1);
        List<ImageView> tiles = tiles(editor);
        // Kept by identity, so the check below can tell a new Bitmap object from the old one.
        List<Bitmap> before = new ArrayList<>();
        for (ImageView tile : tiles) {
            before.add(shown(tile));
        }
        MaskScrollImageViewTouch mask = editor.findViewById(R.id.tochniviewimgview);
        // From the mask centre by (60, 30), in ten moves.
        TestSupport.drag(mask, mask.getWidth() / 2f, mask.getHeight() / 2f, 60, 30);
        for (int i = 0; i < tiles.size(); i++) {
            assertNotNull(shown(tiles.get(i)));
            // Compares identity, not pixels: each tile must hold a different Bitmap object after
            // the drag.
            assertNotSame(before.get(i), shown(tiles.get(i)));
        }
        // Calls the listener directly with null; the tiles must then still hold their last
        // bitmaps, not recycled ones.
        mask.mMoveListener.onMove(null);
        for (ImageView tile : tiles) {
            assertFalse(shown(tile).isRecycled());
        }
    }

    /** The tick stores the captured editor and opens the effect screen. */
    static void tickOpensTheEffectScreen(android.app.Activity activity) {
        // Cleared first so the size checks below prove that the tick wrote a new capture.
        Globals.bitmap = null;
        activity.findViewById(R.id.iv_done).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EffectActivity.class.getName(), next.getComponent().getClassName());
        View editor = activity.findViewById(R.id.fl_editor1);
        assertEquals(editor.getWidth(), Globals.bitmap.getWidth());
        assertEquals(editor.getHeight(), Globals.bitmap.getHeight());
    }

    static Fragment editorFragment(android.app.Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.fl_editor1);
    }

    @Test
    public void everyItemPutsItsOwnMirrorIntoTheEditorAndADragMovesItsTiles() {
        for (int i = 0; i < MIRRORS.length; i++) {
            // Clicks position i with id i, the same as a tap on that row.
            list.performItemClick(list.getChildAt(i), i, i);
            TestSupport.idle();
            Fragment shown = editorFragment(activity);
            assertEquals(MIRRORS[i], shown.getClass().getSimpleName());
            // The picture is in the first tile, and the border is on the tapped icon alone.
            assertTrue(shown(tiles(shown.getView()).get(0)) != null);
            // Exactly one cell, the one at the tapped index, may have a background.
            for (int j = 0; j < list.getChildCount(); j++) {
                View cell = list.getChildAt(j).findViewById(R.id.fl_Main);
                assertEquals(i == j, cell.getBackground() != null);
            }
            dragChangesEveryTile(activity);
        }
    }

    @Test
    public void tickOpensTheEffectScreenWithTheCapture() {
        tickOpensTheEffectScreen(activity);
    }

    /** The list maps a tap to the item under the finger, also after it was scrolled. */
    @Test
    public void listTapPicksTheItemUnderTheFinger() {
        View third = list.getChildAt(2);
        // Tap at the centre of child index 2, which must map to f3.
        TestSupport.tap(list, third.getLeft() + third.getWidth() / 2f, list.getHeight() / 2f);
        assertEquals("f3", editorFragment(activity).getClass().getSimpleName());

        // Starts 10 px from the right edge and drags 200 px left, which must scroll the list but
        // not select an item.
        TestSupport.drag(list, list.getWidth() - 10, list.getHeight() / 2f, -200, 0);
        assertEquals("a drag does not pick", "f3", editorFragment(activity).getClass().getSimpleName());
        int scrolled = list.getScrollX();
        assertTrue(scrolled > 0);
        View sixth = list.getChildAt(5);
        // A child's left is in content coordinates, so the scroll is subtracted to get a touch
        // point in view coordinates; child index 5 must give f6.
        TestSupport.tap(list, sixth.getLeft() - scrolled + sixth.getWidth() / 2f, list.getHeight() / 2f);
        assertEquals("f6", editorFragment(activity).getClass().getSimpleName());
    }

    /** The mask view hands a new bitmap of its size to the listener after each pan. */
    @Test
    public void maskReportsANewBitmapAfterEachPan() {
        MaskScrollImageViewTouch mask = activity.findViewById(R.id.tochniviewimgview);
        final List<Bitmap> reports = new ArrayList<>();
        mask.mMoveListener = new MaskScrollImageViewTouch.OnMoveListener() {
            @Override
            public void onMove(Bitmap bm) {
                reports.add(bm);
            }
        };
        // Two pans of 40 px to the right; each must report once.
        mask.PostTranslate(40, 0);
        mask.PostTranslate(40, 0);
        assertEquals(2, reports.size());
        assertNotSame(reports.get(0), reports.get(1));
        assertEquals(mask.getWidth(), reports.get(1).getWidth());
        int y = mask.getHeight() / 2;
        int x = mask.getWidth() / 2;
        // Two sample points are checked, because a 40 px shift can leave one point inside the same
        // colour quarter of the photo.
        assertTrue("the picture moved", reports.get(0).getPixel(x, y) != reports.get(1).getPixel(x, y)
                || reports.get(0).getPixel(x - 45, y) != reports.get(1).getPixel(x - 45, y));

        // Without a listener a pan reports to nobody.
        mask.mMoveListener = null;
        // No assertion: the pan only has to finish without throwing when no listener is set.
        mask.PostTranslate(10, 0);
    }
}
