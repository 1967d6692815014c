/*
 * Reads its picture from the static EditingActivity.editedBitmap rather than from its Intent, so
 * it must be started only after that field is set.
 */
package com.pridefen.manabseditor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.pridefen.manabseditor.R;

/**
 * The screen after Done: shows the finished picture. Finish returns RESULT_OK, which closes the
 * editor too; back returns RESULT_CANCELED and the editor stays with its stickers.
 */
public class ImageEditActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
        ((ImageView) findViewById(R.id.ivResult)).setImageBitmap(EditingActivity.editedBitmap);
        findViewById(R.id.btnFinish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setResult has to come before finish, or the caller receives the default
                // RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
