/*
 * Robolectric tests of the last two screens, which pass data through static Globals fields rather
 * than intents. The first test puts a 480x640 picture in Globals.bitmap and adds a magenta sticker
 * to the effect screen. It then taps the tick, waits for the share screen to be started, and
 * checks the JPEG named by Globals.url. The second test writes a JPEG itself, sets Globals.url and
 * Globals.finalImage, and starts the share screen. It then checks that the chooser hands on the
 * same file bytes. Each Globals field must be set before the activity that reads it is built.
 */
package solnenor.crazysnapeffect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import solnenor.crazysnapeffect.Activity.EffectActivity;
import solnenor.crazysnapeffect.Activity.ShareActivity;
import solnenor.crazysnapeffect.global.Globals;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    /** The tick composes the photo with its sticker, writes it as a JPEG and opens the share screen. */
    @Test
    public void tickSavesThePictureWithItsStickersAndOpensTheShareScreen() throws Exception {
        // Set before building the activity so the screen starts from this picture; the later width
        // check of 480 depends on this scale.
        Globals.bitmap = Bitmap.createScaledBitmap(TestSupport.photo(), 480, 640, false);
        EffectActivity activity = Robolectric.buildActivity(EffectActivity.class).setup().get();
        // Runs the main-looper tasks queued by setup so layout is done before the sticker is
        // added.
        TestSupport.idle();
        Bitmap sticker = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.MAGENTA);
        activity.addText(sticker);
        TestSupport.idle();
        FrameLayout frame = activity.findViewById(R.id.frmmain);
        // The capture draws the frame; views may be drawn on the UI thread alone.
        final List<Thread> drawnOn = new ArrayList<>();
        // An empty probe view inside the frame: any drawing of the frame draws it too, so its list
        // records the thread of each capture.
        frame.addView(new View(activity) {
            @Override
            public void draw(Canvas canvas) {
                super.draw(canvas);
                drawnOn.add(Thread.currentThread());
            }
        });
        TestSupport.idle();
        // Drops the draws of the first layout pass so only draws caused by the tick are checked.
        drawnOn.clear();

        activity.findViewById(R.id.iv_done).performClick();
        Intent next = null;
        // Polls up to 100 times with 50 ms sleeps, about five seconds in all, idling the main
        // looper each round so work posted back from another thread can run; it stops at the first
        // recorded activity start.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            TestSupport.idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        // Without this the thread loop below would pass on an empty list even if nothing was
        // drawn.
        assertFalse(drawnOn.isEmpty());
        for (Thread thread : drawnOn) {
            assertSame(Looper.getMainLooper().getThread(), thread);
        }

        File saved = new File(Globals.url);
        assertEquals(Globals.Edit_Folder_name, saved.getParentFile().getName());
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(480, jpeg.getWidth());
        // The sticker sits in the middle of the frame, so in the middle of the photo it shows.
        int centre = jpeg.getPixel(240, 320);
        assertTrue(Color.red(centre) > 200 && Color.green(centre) < 60 && Color.blue(centre) > 200);
        // The file and the bitmap kept in Globals.finalImage for the share screen must have the
        // same width.
        assertEquals(Globals.finalImage.getWidth(), jpeg.getWidth());
    }

    /** The share control sends the saved file with ACTION_SEND inside a chooser. */
    @Test
    public void shareSendsTheSavedFile() throws Exception {
        File folder = new File(android.os.Environment.getExternalStorageDirectory(), Globals.Edit_Folder_name);
        folder.mkdirs();
        File saved = new File(folder, "saved.jpg");
        Globals.finalImage = TestSupport.photo();
        try (FileOutputStream out = new FileOutputStream(saved)) {
            Globals.finalImage.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Globals.url = saved.getPath();
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        ImageView shown = activity.findViewById(R.id.iv_final);
        assertSame(Globals.finalImage, ((BitmapDrawable) shown.getDrawable()).getBitmap());

        activity.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            byte[] sent = new byte[(int) saved.length()];
            assertEquals(sent.length, in.read(sent));
            assertArrayEquals(java.nio.file.Files.readAllBytes(saved.toPath()), sent);
        }
    }
}
