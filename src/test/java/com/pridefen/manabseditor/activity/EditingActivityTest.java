/*
 * Drives EditingActivity under Robolectric as a user would: picking from EditActivity, switching
 * tabs, tapping free and premium items, watching ads, touching stickers and pressing Done, Finish
 * and Back. The ad classes load only when their static fill flag is set. reset() turns all three
 * flags off and puts a 300x400 photo in EditActivity.editedBitmap before each test, because both
 * are static and would carry over between tests. Ad callbacks are posted to the main looper, so
 * each test idles it where it wants them delivered and checks state before and after.
 */
package com.pridefen.manabseditor.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.InterstitialAd;
import com.pridefen.manabseditor.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import h2.i_2;
import k3.af;
import sticker.StickerView;

@RunWith(RobolectricTestRunner.class)
public class EditingActivityTest {

    /**
     * Deleted after each test. It holds the photo file that the pick test decodes.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void reset() {
        // fill is read when a load starts, so a test must set it before editor() creates the ads.
        i_2.fill = false;
        af.fill = false;
        InterstitialAd.fill = false;
        // editor() builds EditingActivity with no Intent, so it shows whatever this static field
        // holds.
        EditActivity.editedBitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
    }

    // The editor as EditActivity opens it, laid out, with the ads' first callbacks delivered.
    EditingActivity editor() {
        // setup alone leaves the ads' load callbacks queued. The idle delivers them, so each ad
        // has loaded or failed by the time the test looks.
        EditingActivity editor = Robolectric.buildActivity(EditingActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return editor;
    }

    // A tap on item i of the current list, as the list delivers it.
    void tapItem(EditingActivity editor, int i) {
        // Passes a null view, position i and id i, which matches ItemAdapter.getItemId. This
        // reaches the list's OnItemClickListener as a real tap would.
        editor.hairListView.performItemClick(null, i, i);
        shadowOf(getMainLooper()).idle();
    }

    // A tap on a premium item's Watch button, then the ads' callbacks.
    void watch(EditingActivity editor, int i) {
        tapItem(editor, i);
        // The latest dialog is the preview that the tap on a premium item just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cvWatch).performClick();
        // Watch closes the preview at once. Ad callbacks that this posts stay queued until the
        // caller idles the looper.
        assertFalse(dialog.isShowing());
    }

    boolean badgeShown(EditingActivity editor, int i) {
        // With no row to recycle, getView inflates a fresh one, so the badge reflects the item's
        // current premium flag.
        View item = editor.suitAdapter.getView(i, null, editor.hairListView);
        return item.findViewById(R.id.ivPremium).getVisibility() == View.VISIBLE;
    }

    @Test
    public void pickOpensTheEditorAndACancelledPickChangesNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Cleared so that the later assertNull proves a cancelled pick sets nothing.
        EditActivity.editedBitmap = null;
        EditActivity launcher = Robolectric.buildActivity(EditActivity.class, launch).setup().get();
        // The manifest's launcher is EditActivity, the same entry that Start uses.
        assertEquals(EditActivity.class.getName(), launch.getComponent().getClassName());

        launcher.findViewById(R.id.btnPick).performClick();
        ShadowActivity shadow = shadowOf(launcher);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // RESULT_CANCELED with null data returns before any decode, so there is no bitmap and no
        // started activity.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(EditActivity.editedBitmap);
        assertNull(shadow.getNextStartedActivity());

        File photo = folder.newFile("photo.png");
        // A 30x20 PNG, so the decoded width and height prove that the picked Uri was the one read.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(30, EditActivity.editedBitmap.getWidth());
        assertEquals(20, EditActivity.editedBitmap.getHeight());

        Intent next = shadow.getNextStartedActivity();
        // The editor is built from the Intent the launcher started, and its main image must be
        // that very decoded bitmap.
        EditingActivity editor = Robolectric.buildActivity(EditingActivity.class, next).setup().get();
        assertSame(EditActivity.editedBitmap, ((BitmapDrawable) editor.mainImage.getDrawable()).getBitmap());
    }

    @Test
    public void eachTabFillsTheListWithItsItemsAndMarksPremiumOnes() {
        EditingActivity editor = editor();
        // Tabs are clicked in this order, hair last. Each click must replace the list's items, and
        // in every tab item 0 is free and item 3 premium.
        int[] tabs = {R.id.ll_mustache, R.id.ll_ear, R.id.ll_glass, R.id.ll_tattoo, R.id.ll_hair};
        int[] counts = {38, 22, 33, 25, 65};
        for (int t = 0; t < tabs.length; t++) {
            editor.findViewById(tabs[t]).performClick();
            assertEquals(counts[t], editor.hairListView.getAdapter().getCount());
            assertFalse(badgeShown(editor, 0));
            assertTrue(badgeShown(editor, 3));
        }
    }

    @Test
    public void aFreeItemBecomesTheStickerInEdit() {
        EditingActivity editor = editor();
        tapItem(editor, 0);
        StickerView first = editor.activeSticker;
        assertTrue(first.inEdit);
        tapItem(editor, 1);

        // The second free tap adds a second view and takes the first out of edit, so only one
        // sticker is in edit at a time.
        assertEquals(2, editor.stickerLayout.getChildCount());
        assertEquals(2, editor.stickers.size());
        assertNotSame(first, editor.activeSticker);
        assertTrue(editor.activeSticker.inEdit);
        assertFalse(first.inEdit);
    }

    @Test
    public void aPremiumItemShowsItsPreviewAndCloseAddsNothing() {
        EditingActivity editor = editor();
        // Item 3 is premium, so the tap opens its preview instead of adding a sticker.
        tapItem(editor, 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(((ImageView) dialog.findViewById(R.id.ivSuit)).getDrawable());

        dialog.findViewById(R.id.ivClose).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, editor.stickers.size());
        // Closing without watching leaves the item locked.
        assertTrue(editor.suitItems.get(3).premium);
    }

    @Test
    public void theRewardedVideoUnlocksTheItemOnlyWhenItRewards() {
        // Only the rewarded video fills, so Watch has to take the video path.
        af.fill = true;
        EditingActivity editor = editor();
        assertTrue(editor.rewardedAd.a());
        watch(editor, 3);
        // Nothing has been added yet: the video's callbacks, the reward among them, are still
        // queued.
        assertEquals(0, editor.stickers.size());

        // Delivers the video's callbacks in one go, ending with its close. The reward comes before
        // the close, which then adds the unlocked sticker.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, editor.stickers.size());
        assertFalse(editor.suitItems.get(3).premium);
        assertFalse(badgeShown(editor, 3));
        // Reloaded after the close, ready for the next item.
        assertTrue(editor.rewardedAd.a());

        // A close without the reward, as when the video is left early.
        editor.rewardGranted = false;
        editor.C();
        assertEquals(1, editor.stickers.size());
    }

    @Test
    public void withNoVideoTheInterstitialShowsAndTheItemIsAddedAtOnce() {
        // Only the AdMob interstitial fills, so with no video the Watch falls back to it.
        i_2.fill = true;
        EditingActivity editor = editor();
        assertTrue(editor.adMobInterstitial.a());
        watch(editor, 3);

        // Showing the ad cleared its loaded flag at once.
        assertFalse(editor.adMobInterstitial.a());
        // Unlike the video path, the sticker is added before any ad callback, and it becomes the
        // sticker in edit.
        assertEquals(1, editor.stickers.size());
        assertSame(editor.stickers.get(0), editor.activeSticker);
        assertFalse(editor.suitItems.get(3).premium);
        // Requested again once it closes.
        shadowOf(getMainLooper()).idle();
        assertTrue(editor.adMobInterstitial.a());
    }

    // A touch on the sticker layer, as a finger gives it: whether a sticker took it.
    boolean touch(EditingActivity editor, int action, float x, float y) {
        // A one-pointer event in the layer's coordinates. The layer offers it to its children,
        // topmost first, so the return tells whether any sticker took it.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        boolean taken = editor.stickerLayout.dispatchTouchEvent(event);
        event.recycle();
        return taken;
    }

    boolean drag(EditingActivity editor, float fromX, float fromY, float toX, float toY) {
        // Only the down's result is returned. The move and the up go to whichever sticker took the
        // down.
        boolean taken = touch(editor, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(editor, MotionEvent.ACTION_MOVE, toX, toY);
        touch(editor, MotionEvent.ACTION_UP, toX, toY);
        return taken;
    }

    @Test
    public void touchesSelectMoveResizeTurnAndDeleteStickers() {
        EditingActivity editor = editor();
        tapItem(editor, 0);
        StickerView below = editor.activeSticker;
        tapItem(editor, 1);
        StickerView top = editor.activeSticker;
        float[] c = below.corners();
        // Both stickers start centred, so below's corners give the shared centre and half the
        // bitmap's width. The handle at (cx + half, cy + half) needs the bitmap to be square.
        float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2, half = (c[4] - c[0]) / 2;

        // Both start at the centre: a drag there moves the top one, in edit, by the drag.
        assertTrue(drag(editor, cx, cy, cx - 70, cy - 70));
        // Top moved by exactly (-70, -70), while below's first corner stayed put.
        assertEquals(c[0] - 70, top.corners()[0], 0.01);
        assertEquals(c[1] - 70, top.corners()[1], 0.01);
        assertEquals(c[0], below.corners()[0], 0.01);

        // Off the top sticker's bitmap the touch reaches the one below, which is selected and raised.
        assertTrue(touch(editor, MotionEvent.ACTION_DOWN, cx + 30, cy + 30));
        // The down at (cx + 30, cy + 30) misses top only if half is under 100, and hits below only
        // if half is at least 30.
        touch(editor, MotionEvent.ACTION_UP, cx + 30, cy + 30);
        assertSame(below, editor.activeSticker);
        assertTrue(below.inEdit);
        assertFalse(top.inEdit);
        // Raising moved below to the end of stickers.
        assertSame(below, editor.stickers.get(1));

        // The resize-and-turn handle, dragged from 45 to 135 degrees and twice as far from the centre.
        assertTrue(drag(editor, cx + half, cy + half, cx - 2 * half, cy + 2 * half));
        // A scale of 2 and a clockwise turn of 90 about the centre move the top left from (cx -
        // half, cy - half) to (cx + 2half, cy - 2half), and the top right to (cx + 2half, cy +
        // 2half).
        float[] turned = below.corners();
        assertEquals(cx + 2 * half, turned[0], 0.01);
        assertEquals(cy - 2 * half, turned[1], 0.01);
        assertEquals(cx + 2 * half, turned[2], 0.01);
        assertEquals(cy + 2 * half, turned[3], 0.01);

        // The delete handle sits on the turned frame's first corner.
        assertTrue(touch(editor, MotionEvent.ACTION_DOWN, turned[0], turned[1]));
        // The delete handle removed below, and top is now the only child.
        assertEquals(1, editor.stickerLayout.getChildCount());
        assertEquals(1, editor.stickers.size());
        assertSame(top, editor.stickerLayout.getChildAt(0));

        // A touch off every bitmap is taken by none.
        assertFalse(touch(editor, MotionEvent.ACTION_DOWN, 2, 2));
        // top lost edit when below was selected, and nothing has selected it since.
        assertFalse(top.inEdit);
    }

    @Test
    public void doneSnapshotsTheCanvasWithoutTheEditFrame() {
        EditingActivity editor = editor();
        tapItem(editor, 0);
        // Done takes the sticker out of edit before the snapshot, so the frame and handles are not
        // drawn into it.
        editor.findViewById(R.id.ivDone).performClick();

        assertFalse(editor.activeSticker.inEdit);
        // The snapshot is the canvas layout's size, not the photo's 300x400.
        assertEquals(editor.canvasLayout.getWidth(), EditingActivity.editedBitmap.getWidth());
        assertEquals(editor.canvasLayout.getHeight(), EditingActivity.editedBitmap.getHeight());
        ShadowActivity.IntentForResult next = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ImageEditActivity.class.getName(), next.intent.getComponent().getClassName());
        // Done starts ImageEditActivity for a result under request code 1000, and the Finish and
        // back results come back under that code.
        assertEquals(1000, next.requestCode);
    }

    @Test
    public void finishClosesTheEditorAndBackKeepsIt() {
        EditingActivity editor = editor();
        tapItem(editor, 0);
        editor.findViewById(R.id.ivDone).performClick();
        Intent next = shadowOf(editor).getNextStartedActivityForResult().intent;

        ImageEditActivity back = Robolectric.buildActivity(ImageEditActivity.class, next).setup().get();
        back.onBackPressed();
        // Back on the result screen leaves the default RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        // Hands the editor the result screen's answer, as the system would when that screen
        // closes.
        shadowOf(editor).receiveResult(next, Activity.RESULT_CANCELED, null);
        assertFalse(editor.isFinishing());
        assertEquals(1, editor.stickerLayout.getChildCount());
        assertEquals(View.VISIBLE, editor.hairListView.getVisibility());

        ImageEditActivity done = Robolectric.buildActivity(ImageEditActivity.class, next).setup().get();
        done.findViewById(R.id.btnFinish).performClick();
        assertTrue(done.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        shadowOf(editor).receiveResult(next, Activity.RESULT_OK, null);
        // On RESULT_OK the editor passes RESULT_OK on and finishes as well.
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    @Test
    public void backClosesTheEditor() {
        EditingActivity editor = editor();
        // Back leaves the editor directly, with no sticker and no confirmation.
        editor.findViewById(R.id.ivBack).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void anAdMobFailureFallsBackToFacebookAndTheAdsFollowTheLifecycle() {
        InterstitialAd.fill = true;
        // The controller is kept so the test can drive pause, resume and destroy later.
        ActivityController<EditingActivity> controller =
                Robolectric.buildActivity(EditingActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        EditingActivity editor = controller.get();
        // The AdMob load has failed with no fill, and the Facebook fallback load that followed was
        // delivered by the same idle.
        assertFalse(editor.adMobInterstitial.a());
        assertTrue(editor.facebookInterstitial.isAdLoaded());

        watch(editor, 3);
        // Watch showed the Facebook ad, so it is no longer loaded, and the sticker was added
        // without waiting for a callback.
        assertFalse(editor.facebookInterstitial.isAdLoaded());
        assertEquals(1, editor.stickers.size());
        // Loaded again once dismissed.
        shadowOf(getMainLooper()).idle();
        assertTrue(editor.facebookInterstitial.isAdLoaded());

        // The cast reaches the rewarded ad's paused and listener fields.
        af rewarded = (af) editor.rewardedAd;
        controller.pause();
        // The activity's pause and resume are passed on to the rewarded ad.
        assertTrue(rewarded.paused);
        controller.resume();
        assertFalse(rewarded.paused);
        controller.pause().stop().destroy();
        // Destroy clears the listener, so no queued callback can reach the destroyed editor.
        assertNull(rewarded.listener);
    }
}
