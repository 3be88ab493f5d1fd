/*
 * Robolectric tests for the launcher screen: the app cards, the two photo-picking buttons, the
 * cards' links and the exit dialog shown on back. setUp clears both global bitmaps and grants
 * storage permission before building the activity, so each pick test can tell which global the
 * pick filled. pick() clicks a button, answers the system picker with a PNG of the test photo
 * under a content URI, and returns the next activity the launcher starts, or null.
 */
package solnenor.crazysnapeffect;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

import solnenor.crazysnapeffect.Activity.FunnyActivity;
import solnenor.crazysnapeffect.Activity.MainActivity;
import solnenor.crazysnapeffect.Activity.SnapActivity;
import solnenor.crazysnapeffect.global.Globals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // Both are cleared so a test can assert which one a pick left null.
        Globals.imageBitmap = null;
        Globals.imageBitmapfunny = null;
        // Granted before the activity is built so that setup runs with the permission already
        // held.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        TestSupport.idle();
    }

    /** The start: two editor buttons and the app cards; writes target/start.png. */
    @Test
    public void start() throws Exception {
        RecyclerView cards = activity.findViewById(R.id.rv_applist);
        assertEquals(3, cards.getAdapter().getItemCount());
        // All three cards are expected to be laid out as children, not only counted by the
        // adapter.
        assertEquals(3, cards.getChildCount());
        File shot = TestSupport.screenshot(activity.getWindow().getDecorView(), "start.png");
        assertTrue(shot.length() > 0);
    }

    /** Picks a photo through the system picker and returns what the picker was asked for. */
    private Intent pick(int button, int resultCode) {
        activity.findViewById(button).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        Uri uri = Uri.parse("content://photos/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        TestSupport.photo().compress(Bitmap.CompressFormat.PNG, 100, png);
        // The content resolver returns these PNG bytes when the activity opens this URI.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // Hands the picker's answer back to the activity with the URI as data; the result code
        // decides whether it loads the photo.
        shadowOf(activity).receiveResult(request, resultCode, new Intent().setData(uri));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pickForTheMirrorEditorOpensIt() {
        Intent next = pick(R.id.btn_mirror, Activity.RESULT_OK);
        assertEquals(SnapActivity.class.getName(), next.getComponent().getClassName());
        // The loaded photo keeps its 200-pixel width, and the other editor's global stays unset.
        assertEquals(200, Globals.imageBitmap.getWidth());
        assertNull(Globals.imageBitmapfunny);
    }

    @Test
    public void pickForTheSecondEditorOpensIt() {
        Intent next = pick(R.id.btn_funny, Activity.RESULT_OK);
        assertEquals(FunnyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(150, Globals.imageBitmapfunny.getHeight());
        assertNull(Globals.imageBitmap);
    }

    @Test
    public void cancelledPickStaysOnTheLauncher() {
        // A cancelled pick starts no activity and leaves the global null.
        assertNull(pick(R.id.btn_mirror, Activity.RESULT_CANCELED));
        assertNull(Globals.imageBitmap);
    }

    @Test
    public void cardOpensItsLink() {
        RecyclerView cards = activity.findViewById(R.id.rv_applist);
        cards.getChildAt(1).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=solnenor.crazysnapeffect", view.getDataString());
    }

    @Test
    public void backShowsTheExitListWhoseTilesOpenTheirLinkAndWhoseButtonCloses() {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        GridView grid = dialog.findViewById(R.id.gv_applist);
        assertEquals(3, grid.getAdapter().getCount());
        TestSupport.idle();
        View tile = grid.getChildAt(2);
        TestSupport.tap(grid, tile.getLeft() + tile.getWidth() / 2f, tile.getTop() + tile.getHeight() / 2f);
        // The list runs the item click after the pressed state's short delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Tile 2 must open entry 2 of app_urls.
        assertEquals(activity.getResources().getStringArray(R.array.app_urls)[2], view.getDataString());
        // Opening a link leaves the launcher running; only the exit button finishes it.
        assertTrue(!activity.isFinishing());
        dialog.findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());
    }
}
