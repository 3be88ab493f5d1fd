/*
 * Robolectric test that builds FunnyActivity over a test photo in Globals.imageBitmapfunny and
 * picks each of its ten list items in turn. For each item it checks the fragment that appears and
 * that its image view shows the same bitmap object, then reuses SnapActivityTest's drag and tick
 * helpers.
 */
package solnenor.crazysnapeffect;

import android.app.Fragment;
import android.widget.ImageView;

import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import solnenor.crazysnapeffect.Activity.FunnyActivity;
import solnenor.crazysnapeffect.global.Globals;
import solnenor.crazysnapeffect.view.HorizontalListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class FunnyActivityTest {

    private FunnyActivity activity;

    @Before
    public void setUp() {
        Globals.imageBitmapfunny = TestSupport.photo();
        activity = Robolectric.buildActivity(FunnyActivity.class).setup().get();
        TestSupport.idle();
    }

    /** Each of the ten items shows its fragment with the photo; a drag moves the tiles; the tick opens the effect screen. */
    @Test
    public void everyItemShowsItsFragmentAndTheTickOpensTheEffectScreen() {
        // Expected fragment class names in list order; the test compares simple names only.
        String[] fragments = {"f22", "f23", "f24", "f25", "f26", "f27", "f28", "f29", "f39", "f40"};
        HorizontalListView list = activity.findViewById(R.id.snap_effecthorizo);
        assertEquals(10, list.getCount());
        for (int i = 0; i < fragments.length; i++) {
            list.performItemClick(list.getChildAt(i), i, i);
            TestSupport.idle();
            Fragment shown = SnapActivityTest.editorFragment(activity);
            assertEquals(fragments[i], shown.getClass().getSimpleName());
            // assertSame requires the fragment to show the global bitmap object itself, not an
            // equal copy.
            assertSame(Globals.imageBitmapfunny, ((FastBitmapDrawable) ((ImageView) shown.getView().findViewById(R.id.tochniviewimgview)).getDrawable()).getBitmap());
            SnapActivityTest.dragChangesEveryTile(activity);
        }
        // Runs once, after all ten items, from the last fragment shown.
        SnapActivityTest.tickOpensTheEffectScreen(activity);
    }
}
