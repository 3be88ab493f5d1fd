/*
 * Start screen: each editor button opens the system picker for an image. The decoded result is
 * stored in Globals and opens SnapActivity or FunnyActivity, depending on the request code it came
 * back with. The app list is built from three parallel string arrays and shown in a RecyclerView,
 * and again in the exit dialog's grid, where a tap opens the entry's link. Back never leaves
 * directly; only the dialog's exit button finishes the activity.
 */
package solnenor.crazysnapeffect.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import solnenor.crazysnapeffect.R;
import solnenor.crazysnapeffect.adapter.AppListAdapterBack;
import solnenor.crazysnapeffect.adapter.AppListAdapterSplash;
import solnenor.crazysnapeffect.global.Globals;
import solnenor.crazysnapeffect.model.AppList;

/**
 * The start: one button per editor, each picking a photo first, and the app list cards. Back
 * shows the app list once more with a button that closes the app.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * These request codes travel through the picker so onActivityResult knows which editor the
     * image is for, so the two must differ.
     */
    private static final int PICK_MIRROR = 1;
    private static final int PICK_FUNNY = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The save writes to external storage, which needs the permission granted at run time.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 0 belongs to the permission prompt and is separate from the pick codes.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }

        findViewById(R.id.btn_mirror).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage(PICK_MIRROR);
            }
        });
        findViewById(R.id.btn_funny).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage(PICK_FUNNY);
            }
        });

        RecyclerView rv_applist = (RecyclerView) findViewById(R.id.rv_applist);
        rv_applist.setLayoutManager(new LinearLayoutManager(this));
        rv_applist.setAdapter(new AppListAdapterSplash(this, appList()));
    }

    /**
     * Builds entries by index from three parallel arrays. names sets the length, so a shorter
     * images or urls array throws ArrayIndexOutOfBoundsException, and extra entries in those
     * arrays are ignored.
     */
    private ArrayList<AppList> appList() {
        String[] names = getResources().getStringArray(R.array.app_names);
        String[] images = getResources().getStringArray(R.array.app_images);
        String[] urls = getResources().getStringArray(R.array.app_urls);
        ArrayList<AppList> appLists = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            appLists.add(new AppList(names[i], images[i], urls[i]));
        }
        return appLists;
    }

    /**
     * The requestCode comes back unchanged in onActivityResult, which is how the two buttons are
     * told apart.
     */
    private void pickImage(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap picked;
        try {
            // decodeStream returns null for data that is not an image, and a missing file is also
            // turned into null, so both cases reach the same toast.
            picked = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
        } catch (FileNotFoundException e) {
            picked = null;
        }
        if (picked == null) {
            Toast.makeText(this, "Could not open that image", Toast.LENGTH_SHORT).show();
            return;
        }
        // Any other request code is ignored, after the image has already been decoded.
        if (requestCode == PICK_MIRROR) {
            Globals.imageBitmap = picked;
            startActivity(new Intent(this, SnapActivity.class));
        } else if (requestCode == PICK_FUNNY) {
            Globals.imageBitmapfunny = picked;
            startActivity(new Intent(this, FunnyActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish the activity on its own.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_exit);
        GridView gv_applist = (GridView) dialog.findViewById(R.id.gv_applist);
        // The list is rebuilt on each back press and is final, so the click listener reads the
        // same list the grid shows.
        final ArrayList<AppList> appLists = appList();
        gv_applist.setAdapter(new AppListAdapterBack(this, appLists));
        gv_applist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // ActivityNotFoundException is thrown when no installed app handles the link.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLists.get(position).getAppUrl())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before finish so its window does not outlive the
                // activity.
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }
}
