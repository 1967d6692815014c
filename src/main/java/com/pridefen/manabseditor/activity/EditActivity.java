/*
 * Opens the system picker for any image type and decodes the chosen photo into the static
 * editedBitmap. It then starts EditingActivity, which reads the photo from that field rather than
 * from the Intent. A cancelled pick, a pick with no data or a failed read leaves editedBitmap as
 * it was and opens nothing.
 */
package com.pridefen.manabseditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.pridefen.manabseditor.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * The launcher: picks a photo and opens it in the editor.
 */
public class EditActivity extends Activity {

    /**
     * Ties the picker's answer to this pick: onActivityResult ignores results that carry any other
     * request code.
     */
    public static final int REQUEST_PICK = 100;

    // Static, so EditingActivity can show the picked photo without it going through the Intent.
    public static Bitmap editedBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        findViewById(R.id.btnPick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                startActivityForResult(pick, REQUEST_PICK);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) {
            return;
        }
        // openInputStream's FileNotFoundException is an IOException, so an unreadable Uri is
        // logged and the editor is not started. Try-with-resources closes the stream whether or
        // not decoding succeeds.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            editedBitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e("EditActivity", "Photo not read: " + data.getData(), e);
            return;
        }
        startActivity(new Intent(this, EditingActivity.class));
    }
}
