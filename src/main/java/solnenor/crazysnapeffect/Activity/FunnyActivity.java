/*
 * Runs the second editor screen: a frame shows one of ten fragments, and a horizontal list of
 * thumbnails picks which one. onCreate shows fragment 0 at once, because counter starts at 0, and
 * then fills the list, whose border also starts at position 0, so the two agree from the start. A
 * tap stores the position in counter and swaps the fragment. The done button captures the frame
 * into Globals for EffectActivity. List positions map to the right fragments only because both
 * hold ten entries in the same order.
 */
package solnenor.crazysnapeffect.Activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

import solnenor.crazysnapeffect.Fragment.f22;
import solnenor.crazysnapeffect.Fragment.f23;
import solnenor.crazysnapeffect.Fragment.f24;
import solnenor.crazysnapeffect.Fragment.f25;
import solnenor.crazysnapeffect.Fragment.f26;
import solnenor.crazysnapeffect.Fragment.f27;
import solnenor.crazysnapeffect.Fragment.f28;
import solnenor.crazysnapeffect.Fragment.f29;
import solnenor.crazysnapeffect.Fragment.f39;
import solnenor.crazysnapeffect.Fragment.f40;
import solnenor.crazysnapeffect.R;
import solnenor.crazysnapeffect.adapter.FunnyLayoutAdapter;
import solnenor.crazysnapeffect.global.Globals;
import solnenor.crazysnapeffect.view.HorizontalListView;

/**
 * The second editor: the ten fragments that show Globals.imageBitmapfunny, picked from a
 * horizontal list. The tick hands the captured editor to EffectActivity.
 */
public class FunnyActivity extends AppCompatActivity {

    private HorizontalListView snap_effecthorizo;
    /**
     * Serves both as the container the fragments are swapped into and as the view captured when
     * done is tapped.
     */
    FrameLayout fl_editor;
    ImageView iv_back, iv_done;

    private static ArrayList<Integer> funnylist;
    private FunnyLayoutAdapter layoutAdapter;
    /**
     * Index into the fragment array of fetch_Funny_Effect. It stays in 0..9 because it is only set
     * from list positions, and the list has ten items.
     */
    int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // no title bar, full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The content is set after the window features because requestWindowFeature must run
        // before any content is added.
        setContentView(R.layout.activity_snap);
        fl_editor = (FrameLayout) findViewById(R.id.fl_editor1);
        snap_effecthorizo = findViewById(R.id.snap_effecthorizo);
        fetch_Funny_Effect();
        funnyEffect();

        iv_back = (ImageView) findViewById(R.id.iv_Back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        iv_done = (ImageView) findViewById(R.id.iv_done);
        iv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Globals.bitmap = SnapActivity.getBitmapFromView(fl_editor);
                startActivity(new Intent(FunnyActivity.this, EffectActivity.class));
            }
        });
    }

    /**
     * The thumbnails are listed in the same order as the fragments in fetch_Funny_Effect, so
     * tapping position 2 (funny3) shows fragments[2], which is f24.
     */
    private void funnyEffect() {
        funnylist = new ArrayList<>();
        funnylist.add(R.drawable.funny1);
        funnylist.add(R.drawable.funny2);
        funnylist.add(R.drawable.funny3);
        funnylist.add(R.drawable.funny4);
        funnylist.add(R.drawable.funny5);
        funnylist.add(R.drawable.funny6);
        funnylist.add(R.drawable.funny7);
        funnylist.add(R.drawable.funny8);
        funnylist.add(R.drawable.funny9);
        funnylist.add(R.drawable.funny10);
        this.layoutAdapter = new FunnyLayoutAdapter(this, funnylist);
        this.snap_effecthorizo.setAdapter(this.layoutAdapter);
        this.snap_effecthorizo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                FunnyActivity.this.layoutAdapter.background(i);
                // Without the notify, the border stays on the previously picked cell until the
                // list redraws.
                FunnyActivity.this.layoutAdapter.notifyDataSetChanged();
                // counter must be set before the fetch, because the fetch reads it.
                FunnyActivity.this.counter = i;
                FunnyActivity.this.fetch_Funny_Effect();
            }
        });
    }

    /**
     * Item i of the list puts the i-th fragment into fl_editor1, in place of the one there.
     */
    private void fetch_Funny_Effect() {
        // A fresh instance of all ten fragments is made on each call, but only the one at counter
        // is used.
        Fragment[] fragments = {new f22(), new f23(), new f24(), new f25(), new f26(),
                new f27(), new f28(), new f29(), new f39(), new f40()};
        // replace removes whatever fragment the frame holds, and the tag is, for example, Funny_3
        // for position 3. commit schedules the change, so it is not done when this method returns.
        getFragmentManager().beginTransaction().replace(R.id.fl_editor1, fragments[counter], "Funny_" + counter).commit();
    }
}
