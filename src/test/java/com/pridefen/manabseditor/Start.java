/*
 * Runs the app's real entry path under Robolectric with native graphics. The launcher activity is
 * found from the manifest, a pick can be answered with a file, and the screen in front is drawn
 * into a PNG. open() builds each activity from its Intent's component and then drains the main
 * looper, so posted work has run before the screen is drawn. Without -Dphoto, the launcher itself
 * is drawn.
 */
package com.pridefen.manabseditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command, not a test: runs the app under Robolectric as a device would, from the
 * manifest's launcher activity. It answers the photo pick with -Dphoto=FILE when one is given,
 * opens the screen that the pick starts, and saves a PNG of the screen in front under target/.
 * mvn -q test -Dtest=Start -Dphoto=FILE
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity front = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        String photo = System.getProperty("photo");
        if (photo != null) {
            // receiveResult delivers the answer under the request code the pick Intent was started
            // with, so onActivityResult sees REQUEST_PICK.
            front.findViewById(R.id.btnPick).performClick();
            Intent pick = shadowOf(front).getNextStartedActivity();
            shadowOf(front).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo))));
            Intent next = shadowOf(front).getNextStartedActivity();
            // Null when the photo was not read, and then the launcher stays the screen drawn.
            if (next != null) front = open(next);
        }
        View screen = front.getWindow().getDecorView();
        // ARGB_8888 at the decor view's laid-out size, so the PNG covers the whole window.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // A relative path, so the file lands under the directory the test runs in. PNG is
        // lossless, so the quality of 100 is ignored.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + front.getClass().getSimpleName() + ": " + png.getAbsolutePath());
    }

    static Activity open(Intent intent) throws Exception {
        // asSubclass throws ClassCastException unless the component is an Activity. The Intent
        // must name an explicit component, as the launch Intent and the started Intents here do.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and visible, so the window is laid out
        // before it is drawn.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Delivers posted callbacks, such as the ads', now rather than after the screen is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
