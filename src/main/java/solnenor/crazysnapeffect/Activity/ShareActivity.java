/*
 * Final screen: shows the composed picture and offers its saved file to other apps through the
 * system chooser.
 */
package solnenor.crazysnapeffect.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import solnenor.crazysnapeffect.R;
import solnenor.crazysnapeffect.global.Globals;

/**
 * Shows the saved picture (Globals.finalImage) and shares its file (Globals.url) as a JPEG.
 */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        ((ImageView) findViewById(R.id.iv_final)).setImageBitmap(Globals.finalImage);
        // Each tap builds a content URI from Globals.url. getUriForFile throws
        // IllegalArgumentException if the path lies outside the provider's configured roots, and a
        // null url throws NullPointerException.
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file lies outside the app, so it is handed on through the FileProvider.
                Uri uri = FileProvider.getUriForFile(ShareActivity.this,
                        getPackageName() + ".fileprovider", new File(Globals.url));
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                // Lets the chosen app read the content URI, which it could not open otherwise.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Share"));
            }
        });
    }
}
