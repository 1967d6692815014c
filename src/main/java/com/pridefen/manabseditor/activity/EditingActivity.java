/*
 * Lets the user place item images as movable stickers over a photo, then draws the result into a
 * bitmap and moves on to the next screen. The tabs refill the shared suitItems list and give
 * hairListView a new adapter. Tapping a free item adds a StickerView to stickerLayout at once.
 * Tapping a premium item opens a dialog whose button runs the rewardedAd flow, and rewardGranted
 * carries the outcome from a(xe) to C(). Done draws canvasLayout into the static editedBitmap,
 * starts ImageEditActivity with request 1000, and a RESULT_OK return closes this screen with
 * RESULT_OK as well.
 */
package com.pridefen.manabseditor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.pridefen.manabseditor.R;
import com.pridefen.manabseditor.view.HorizontalListView;

import h2.d_2;
import h2.i_2;

import adapter.ItemAdapter;

import model.SuitItem;

import k3.xe;

import sticker.StickerEditListener;
import sticker.StickerView;

import r2.c_2;

import y0.y_2;

import java.util.ArrayList;

/**
 * Acts as its own click listener for the tabs and buttons, and as the c_2 listener that onCreate
 * registers on rewardedAd.
 */
public class EditingActivity extends Activity implements View.OnClickListener, c_2 {

    /**
     * Set by initAdMob, which onCreate calls before the first request; the ad helpers still check
     * it for null.
     */
    public i_2 adMobInterstitial;

    /**
     * Stays null until the AdMob interstitial reports a load failure, and each such failure
     * replaces it with a new instance, so every show path checks for null and for a loaded ad.
     */
    public InterstitialAd facebookInterstitial;

    /**
     * Static, so it outlives this instance; Done fills it with the drawn canvas just before
     * starting ImageEditActivity. The photo shown on entry comes from EditActivity.editedBitmap, a
     * different field.
     */
    public static Bitmap editedBitmap;

    public ImageView backButton, doneButton;
    /**
     * Its drawing, the photo plus any stickers, is what Done captures.
     */
    public RelativeLayout canvasLayout;
    public ImageView mainImage;
    /**
     * Parent of every StickerView added on this screen; onRemove takes a sticker out of both this
     * layout and stickers.
     */
    public FrameLayout stickerLayout;

    public LinearLayout hairTab, mustacheTab, earTab, glassesTab, tattooTab;
    /**
     * Shows whichever category was loaded last, not only hair; each populate method gives it a new
     * adapter.
     */
    public HorizontalListView hairListView;
    public ItemAdapter suitAdapter;
    /**
     * One list object that all five populate methods clear and refill; positions passed to
     * onItemClick index into it.
     */
    public ArrayList<SuitItem> suitItems;
    /**
     * Position of the premium item picked in the dialog. C() and addSticker read it to choose the
     * image to add and the item to unlock, and only the premium branch of onItemClick sets it.
     */
    public int selectedIndex = 0;

    /**
     * Held in stacking order with the last element on top; onRaise reorders this list but leaves
     * the child order of stickerLayout unchanged.
     */
    public ArrayList<View> stickers = new ArrayList<>();

    /**
     * Per screen, so a closed screen's sticker, and the screen with it, is not kept.
     */
    public StickerView activeSticker;
    /**
     * Acts on this screen's active sticker. It does nothing when none is.
     */
    public StickerEditListener stickerEditListener = new StickerEditListener() {
        @Override
        public void onEditCleared() {
            if (activeSticker != null) activeSticker.setInEdit(false);
        }
    };


    /**
     * E, F, J, c, l and onRewardedVideoCompleted come from c_2, because neither Activity nor
     * OnClickListener declares them, and they do nothing here; among the c_2 callbacks, only C and
     * a(xe) drive the unlock.
     */
    @Override
    public void E() {

    }

    @Override
    public void F() {

    }

    @Override
    public void J() {

    }

    // Rewarded ad closed: reload it and add the unlocked item if the reward was earned.
    @Override
    public void C() {
        // Repeats the onCreate call, with the same admob_reward key and a fresh d_2, whether or
        // not a reward came.
        rewardedAd.a(getResources().getString(R.string.admob_reward), new d_2.a_2().a());

        // The dialog button clears rewardedAd's flag and only a(xe) sets it. When the flow closes
        // without a reward, nothing is added and the item stays premium.
        if (rewardGranted) {
            // Same sticker setup as addSticker, but without the interstitial. The listener
            // captures this sticker, so onRemove can drop it from both the list and the layout.
            final StickerView sticker = new StickerView(EditingActivity.this);
            sticker.setBitmap(BitmapFactory.decodeResource(getResources(), suitItems.get(selectedIndex).resId));
            sticker.setOperationListener(new StickerView.OperationListener() {
                @Override
                public void onRemove() {
                    stickers.remove(sticker);
                    stickerLayout.removeView(sticker);
                }

                @Override
                public void onRaise(StickerView sticker) {
                    // With stickers [A, B, C], raising A finds index 0, which is not 2, so the
                    // list becomes [B, C, A]. Raising C finds the last index and returns with no
                    // change.
                    int i = stickers.indexOf(sticker);
                    if (i == stickers.size() - 1) {
                        return;
                    }

                    // Taken out and added back at the end, the top of the order.
                    stickers.add(stickers.remove(i));
                }

                @Override
                public void onSelect(StickerView sticker) {
                    // activeSticker is already set here, because setActiveSticker ran when the
                    // first sticker was added. The old sticker leaves edit mode before the new one
                    // enters it.
                    activeSticker.setInEdit(false);
                    activeSticker = sticker;
                    activeSticker.setInEdit(true);
                }
            });

            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            // A raw pixel count, not dp, so the box covers fewer dp on denser screens.
            int px = 200;
            sticker.setLayoutParams(new FrameLayout.LayoutParams(px, px, Gravity.CENTER));
            // Passing flp to addView replaces the 200-pixel params set just above, so the sticker
            // view fills stickerLayout.
            stickerLayout.addView(sticker, flp);
            // Appended last, so the new sticker starts at the top of the stacking order.
            stickers.add(sticker);

            // Takes edit mode from the previously active sticker and gives it to the new one.
            setActiveSticker(sticker);
            // Unlocks only this SuitItem object. Switching tabs rebuilds the list from a populate
            // method, which marks the item premium again.
            suitItems.get(selectedIndex).premium = false;
            suitAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void c(int error) {

    }

    /**
     * Obtained from y_2.a in onCreate. This activity registers itself on it and forwards onPause,
     * onResume and onDestroy to it.
     */
    public r2.b_2 rewardedAd;

    @Override
    public void l() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    // Reward earned; the item is unlocked once the rewarded ad closes.
    @Override
    public void a(xe event) {
        // Only records the grant; C() reads the flag and acts on it.
        rewardGranted = true;
    }

    /**
     * Builds a d_2 through d_2.a_2 and passes its a field to adMobInterstitial.a.a. The close
     * callback in initAdMob calls this again after each close.
     */
    public void requestAdMobInterstitial() {
        if (adMobInterstitial != null) {
            d_2 adRequest = new d_2.a_2().a();
            adMobInterstitial.a.a(adRequest.a);
        }
    }

    /**
     * Acts only when adMobInterstitial.a() returns true; otherwise nothing happens here, and Done
     * goes on to showFacebookAd.
     */
    public void showAdMobInterstitial() {
        if (adMobInterstitial != null && adMobInterstitial.a()) {
            adMobInterstitial.a.c();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: ads are set up first, then views. populateHair and the listeners below
        // need hairListView and suitItems in place.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editing);

        // initAdMob must come first, because requestAdMobInterstitial does nothing while
        // adMobInterstitial is null.
        initAdMob();
        requestAdMobInterstitial();

        rewardedAd = y_2.a(this);
        // Registration comes before the keyed call below, so this activity is already attached
        // when that call runs.
        rewardedAd.a((c_2) this);
        rewardedAd.a(getResources().getString(R.string.admob_reward), new d_2.a_2().a());

        // Must exist before populateHair, which clears and fills it.
        suitItems = new ArrayList<>();

        backButton = findViewById(R.id.ivBack);
        doneButton = findViewById(R.id.ivDone);
        mainImage = findViewById(R.id.ivMain);
        canvasLayout = findViewById(R.id.rlMain);
        stickerLayout = findViewById(R.id.fl_sticker);

        hairListView = findViewById(R.id.hlv_hair);

        hairTab = findViewById(R.id.ll_hair);
        mustacheTab = findViewById(R.id.ll_mustache);
        earTab = findViewById(R.id.ll_ear);
        glassesTab = findViewById(R.id.ll_glass);
        tattooTab = findViewById(R.id.ll_tattoo);

        // Reads EditActivity's static bitmap, so that screen has to have set it before this one
        // starts; a null value leaves the image view empty.
        mainImage.setImageBitmap(EditActivity.editedBitmap);

        // Hair is the category shown on entry.
        populateHair();
        hairListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Premium items go through the dialog and the ad. Free items, in the else branch,
                // become stickers at once and leave selectedIndex untouched.
                if (suitItems.get(i).premium) {
                    // Saved now because C() and addSticker run later, outside this callback, and
                    // need the position.
                    selectedIndex = i;
                    final Dialog dialog = new Dialog(EditingActivity.this);
                    dialog.setContentView(R.layout.dialog_video_suit);
                    ImageView close = dialog.findViewById(R.id.ivClose);
                    ImageView suit = dialog.findViewById(R.id.ivSuit);
                    CardView watch = dialog.findViewById(R.id.cvWatch);

                    suit.setImageResource(suitItems.get(i).resId);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    watch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cleared before any ad flow starts, so a grant left over from an
                            // earlier item cannot unlock this one.
                            rewardGranted = false;
                            // When rewardedAd.a() is false, b() is not called, and addSticker adds
                            // and unlocks the item straight away after trying an interstitial.
                            if (rewardedAd.a()) {
                                rewardedAd.b();
                            } else {
                                addSticker();
                            }

                            // The dialog closes in both branches.
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {

                    // Same setup as addSticker, but without ads and without touching premium or
                    // selectedIndex.
                    final StickerView sticker = new StickerView(EditingActivity.this);
                    sticker.setBitmap(BitmapFactory.decodeResource(getResources(), suitItems.get(i).resId));
                    sticker.setOperationListener(new StickerView.OperationListener() {
                        @Override
                        public void onRemove() {
                            stickers.remove(sticker);
                            stickerLayout.removeView(sticker);
                        }

                        @Override
                        public void onRaise(StickerView s) {
                            // Same move-to-end reorder as in C(): the list changes and the view
                            // order does not.
                            int i = stickers.indexOf(s);
                            if (i == stickers.size() - 1) {
                                return;
                            }

                            stickers.add(stickers.remove(i));
                        }

                        @Override
                        public void onSelect(StickerView s) {
                            activeSticker.setInEdit(false);
                            activeSticker = s;
                            activeSticker.setInEdit(true);
                        }
                    });

                    FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                    int px = 200;
                    sticker.setLayoutParams(new FrameLayout.LayoutParams(px, px, Gravity.CENTER));
                    stickerLayout.addView(sticker, flp);
                    stickers.add(sticker);

                    setActiveSticker(sticker);
                }
            }
        });

        // All five tabs and both buttons share onClick, which switches on the view id.
        hairTab.setOnClickListener(this);
        mustacheTab.setOnClickListener(this);
        earTab.setOnClickListener(this);
        glassesTab.setOnClickListener(this);
        tattooTab.setOnClickListener(this);

        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

    }


    /**
     * Set to false by the dialog button and to true by a(xe); C() reads it.
     */
    public Boolean rewardGranted = false;

    /**
     * Adds the item at selectedIndex as the new active sticker and unlocks it, after showing at
     * most one interstitial. AdMob is shown if adMobInterstitial.a() is true, otherwise Facebook
     * if one is loaded, otherwise none. The dialog button calls this when rewardedAd.a() is false.
     */
    public void addSticker() {
        if (adMobInterstitial != null && adMobInterstitial.a()) {
            adMobInterstitial.a.c();
        } else {
            if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                facebookInterstitial.show();
            }
        }

        final StickerView sticker = new StickerView(EditingActivity.this);
        sticker.setBitmap(BitmapFactory.decodeResource(getResources(), suitItems.get(selectedIndex).resId));
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onRemove() {
                stickers.remove(sticker);
                stickerLayout.removeView(sticker);
            }

            @Override
            public void onRaise(StickerView s) {
                int i = stickers.indexOf(s);
                if (i == stickers.size() - 1) {
                    return;
                }

                stickers.add(stickers.remove(i));
            }

            @Override
            public void onSelect(StickerView s) {
                activeSticker.setInEdit(false);
                activeSticker = s;
                activeSticker.setInEdit(true);
            }
        });

        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        int px = 200;
        sticker.setLayoutParams(new FrameLayout.LayoutParams(px, px, Gravity.CENTER));
        stickerLayout.addView(sticker, flp);
        stickers.add(sticker);

        setActiveSticker(sticker);
        // Clearing the flag and notifying the adapter lets it rebuild its rows, and a second tap
        // on this item then takes the free branch of onItemClick.
        suitItems.get(selectedIndex).premium = false;
        suitAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the shown category with 33 glasses items, glasses_0 to glasses_32.
     */
    public void populateGlasses() {
        suitItems.clear();
        suitItems.add(new SuitItem(R.drawable.glasses_0, R.drawable.glasses_0, false));
        suitItems.add(new SuitItem(R.drawable.glasses_1, R.drawable.glasses_1, false));
        suitItems.add(new SuitItem(R.drawable.glasses_2, R.drawable.glasses_2, false));
        suitItems.add(new SuitItem(R.drawable.glasses_3, R.drawable.glasses_3, true));
        suitItems.add(new SuitItem(R.drawable.glasses_4, R.drawable.glasses_4, false));
        suitItems.add(new SuitItem(R.drawable.glasses_5, R.drawable.glasses_5, false));
        suitItems.add(new SuitItem(R.drawable.glasses_6, R.drawable.glasses_6, true));
        suitItems.add(new SuitItem(R.drawable.glasses_7, R.drawable.glasses_7, true));
        suitItems.add(new SuitItem(R.drawable.glasses_8, R.drawable.glasses_8, false));
        suitItems.add(new SuitItem(R.drawable.glasses_9, R.drawable.glasses_9, false));
        suitItems.add(new SuitItem(R.drawable.glasses_10, R.drawable.glasses_10, true));
        suitItems.add(new SuitItem(R.drawable.glasses_11, R.drawable.glasses_11, true));
        suitItems.add(new SuitItem(R.drawable.glasses_12, R.drawable.glasses_12, false));
        suitItems.add(new SuitItem(R.drawable.glasses_13, R.drawable.glasses_13, true));
        suitItems.add(new SuitItem(R.drawable.glasses_14, R.drawable.glasses_14, false));
        suitItems.add(new SuitItem(R.drawable.glasses_15, R.drawable.glasses_15, false));
        suitItems.add(new SuitItem(R.drawable.glasses_16, R.drawable.glasses_16, true));
        suitItems.add(new SuitItem(R.drawable.glasses_17, R.drawable.glasses_17, true));
        suitItems.add(new SuitItem(R.drawable.glasses_18, R.drawable.glasses_18, false));
        suitItems.add(new SuitItem(R.drawable.glasses_19, R.drawable.glasses_19, false));
        suitItems.add(new SuitItem(R.drawable.glasses_20, R.drawable.glasses_20, true));
        suitItems.add(new SuitItem(R.drawable.glasses_21, R.drawable.glasses_21, false));
        suitItems.add(new SuitItem(R.drawable.glasses_22, R.drawable.glasses_22, false));
        suitItems.add(new SuitItem(R.drawable.glasses_23, R.drawable.glasses_23, true));
        suitItems.add(new SuitItem(R.drawable.glasses_24, R.drawable.glasses_24, false));
        suitItems.add(new SuitItem(R.drawable.glasses_25, R.drawable.glasses_25, false));
        suitItems.add(new SuitItem(R.drawable.glasses_26, R.drawable.glasses_26, true));
        suitItems.add(new SuitItem(R.drawable.glasses_27, R.drawable.glasses_27, true));
        suitItems.add(new SuitItem(R.drawable.glasses_28, R.drawable.glasses_28, false));
        suitItems.add(new SuitItem(R.drawable.glasses_29, R.drawable.glasses_29, false));
        suitItems.add(new SuitItem(R.drawable.glasses_30, R.drawable.glasses_30, true));
        suitItems.add(new SuitItem(R.drawable.glasses_31, R.drawable.glasses_31, true));
        suitItems.add(new SuitItem(R.drawable.glasses_32, R.drawable.glasses_32, false));

        // A new adapter over the same list is set each time, so the list view starts over with the
        // new contents.
        suitAdapter = new ItemAdapter(this, suitItems);
        hairListView.setAdapter(suitAdapter);
    }

    /**
     * 65 items, hair_0 to hair_64; this is also the list shown when the screen opens.
     */
    public void populateHair() {
        suitItems.clear();
        suitItems.add(new SuitItem(R.drawable.hair_0, R.drawable.hair_0, false));
        suitItems.add(new SuitItem(R.drawable.hair_1, R.drawable.hair_1, false));
        suitItems.add(new SuitItem(R.drawable.hair_2, R.drawable.hair_2, false));
        suitItems.add(new SuitItem(R.drawable.hair_3, R.drawable.hair_3, true));
        suitItems.add(new SuitItem(R.drawable.hair_4, R.drawable.hair_4, false));
        suitItems.add(new SuitItem(R.drawable.hair_5, R.drawable.hair_5, false));
        suitItems.add(new SuitItem(R.drawable.hair_6, R.drawable.hair_6, true));
        suitItems.add(new SuitItem(R.drawable.hair_7, R.drawable.hair_7, true));
        suitItems.add(new SuitItem(R.drawable.hair_8, R.drawable.hair_8, false));
        suitItems.add(new SuitItem(R.drawable.hair_9, R.drawable.hair_9, false));
        suitItems.add(new SuitItem(R.drawable.hair_10, R.drawable.hair_10, true));
        suitItems.add(new SuitItem(R.drawable.hair_11, R.drawable.hair_11, true));
        suitItems.add(new SuitItem(R.drawable.hair_12, R.drawable.hair_12, false));
        suitItems.add(new SuitItem(R.drawable.hair_13, R.drawable.hair_13, true));
        suitItems.add(new SuitItem(R.drawable.hair_14, R.drawable.hair_14, false));
        suitItems.add(new SuitItem(R.drawable.hair_15, R.drawable.hair_15, false));
        suitItems.add(new SuitItem(R.drawable.hair_16, R.drawable.hair_16, true));
        suitItems.add(new SuitItem(R.drawable.hair_17, R.drawable.hair_17, true));
        suitItems.add(new SuitItem(R.drawable.hair_18, R.drawable.hair_18, false));
        suitItems.add(new SuitItem(R.drawable.hair_19, R.drawable.hair_19, false));
        suitItems.add(new SuitItem(R.drawable.hair_20, R.drawable.hair_20, true));
        suitItems.add(new SuitItem(R.drawable.hair_21, R.drawable.hair_21, false));
        suitItems.add(new SuitItem(R.drawable.hair_22, R.drawable.hair_22, false));
        suitItems.add(new SuitItem(R.drawable.hair_23, R.drawable.hair_23, true));
        suitItems.add(new SuitItem(R.drawable.hair_24, R.drawable.hair_24, false));
        suitItems.add(new SuitItem(R.drawable.hair_25, R.drawable.hair_25, false));
        suitItems.add(new SuitItem(R.drawable.hair_26, R.drawable.hair_26, true));
        suitItems.add(new SuitItem(R.drawable.hair_27, R.drawable.hair_27, true));
        suitItems.add(new SuitItem(R.drawable.hair_28, R.drawable.hair_28, false));
        suitItems.add(new SuitItem(R.drawable.hair_29, R.drawable.hair_29, false));
        suitItems.add(new SuitItem(R.drawable.hair_30, R.drawable.hair_30, true));
        suitItems.add(new SuitItem(R.drawable.hair_31, R.drawable.hair_31, true));
        suitItems.add(new SuitItem(R.drawable.hair_32, R.drawable.hair_32, false));
        suitItems.add(new SuitItem(R.drawable.hair_33, R.drawable.hair_33, true));
        suitItems.add(new SuitItem(R.drawable.hair_34, R.drawable.hair_34, false));
        suitItems.add(new SuitItem(R.drawable.hair_35, R.drawable.hair_35, false));
        suitItems.add(new SuitItem(R.drawable.hair_36, R.drawable.hair_36, true));
        suitItems.add(new SuitItem(R.drawable.hair_37, R.drawable.hair_37, true));
        suitItems.add(new SuitItem(R.drawable.hair_38, R.drawable.hair_38, false));
        suitItems.add(new SuitItem(R.drawable.hair_39, R.drawable.hair_39, false));
        suitItems.add(new SuitItem(R.drawable.hair_40, R.drawable.hair_40, true));
        suitItems.add(new SuitItem(R.drawable.hair_41, R.drawable.hair_41, true));
        suitItems.add(new SuitItem(R.drawable.hair_42, R.drawable.hair_42, false));
        suitItems.add(new SuitItem(R.drawable.hair_43, R.drawable.hair_43, true));
        suitItems.add(new SuitItem(R.drawable.hair_44, R.drawable.hair_44, false));
        suitItems.add(new SuitItem(R.drawable.hair_45, R.drawable.hair_45, false));
        suitItems.add(new SuitItem(R.drawable.hair_46, R.drawable.hair_46, true));
        suitItems.add(new SuitItem(R.drawable.hair_47, R.drawable.hair_47, true));
        suitItems.add(new SuitItem(R.drawable.hair_48, R.drawable.hair_48, false));
        suitItems.add(new SuitItem(R.drawable.hair_49, R.drawable.hair_49, false));
        suitItems.add(new SuitItem(R.drawable.hair_50, R.drawable.hair_50, true));
        suitItems.add(new SuitItem(R.drawable.hair_51, R.drawable.hair_51, true));
        suitItems.add(new SuitItem(R.drawable.hair_52, R.drawable.hair_52, false));
        suitItems.add(new SuitItem(R.drawable.hair_53, R.drawable.hair_53, true));
        suitItems.add(new SuitItem(R.drawable.hair_54, R.drawable.hair_54, false));
        suitItems.add(new SuitItem(R.drawable.hair_55, R.drawable.hair_55, false));
        suitItems.add(new SuitItem(R.drawable.hair_56, R.drawable.hair_56, true));
        suitItems.add(new SuitItem(R.drawable.hair_57, R.drawable.hair_57, true));
        suitItems.add(new SuitItem(R.drawable.hair_58, R.drawable.hair_58, false));
        suitItems.add(new SuitItem(R.drawable.hair_59, R.drawable.hair_59, false));
        suitItems.add(new SuitItem(R.drawable.hair_60, R.drawable.hair_60, true));
        suitItems.add(new SuitItem(R.drawable.hair_61, R.drawable.hair_61, true));
        suitItems.add(new SuitItem(R.drawable.hair_62, R.drawable.hair_62, false));
        suitItems.add(new SuitItem(R.drawable.hair_63, R.drawable.hair_63, true));
        suitItems.add(new SuitItem(R.drawable.hair_64, R.drawable.hair_64, false));

        suitAdapter = new ItemAdapter(this, suitItems);
        hairListView.setAdapter(suitAdapter);
    }

    /**
     * 38 items, mustache_0 to mustache_37, reached from the ll_mustache tab.
     */
    public void populateMustache() {
        suitItems.clear();

        suitItems.add(new SuitItem(R.drawable.mustache_0, R.drawable.mustache_0, false));
        suitItems.add(new SuitItem(R.drawable.mustache_1, R.drawable.mustache_1, false));
        suitItems.add(new SuitItem(R.drawable.mustache_2, R.drawable.mustache_2, false));
        suitItems.add(new SuitItem(R.drawable.mustache_3, R.drawable.mustache_3, true));
        suitItems.add(new SuitItem(R.drawable.mustache_4, R.drawable.mustache_4, false));
        suitItems.add(new SuitItem(R.drawable.mustache_5, R.drawable.mustache_5, false));
        suitItems.add(new SuitItem(R.drawable.mustache_6, R.drawable.mustache_6, true));
        suitItems.add(new SuitItem(R.drawable.mustache_7, R.drawable.mustache_7, true));
        suitItems.add(new SuitItem(R.drawable.mustache_8, R.drawable.mustache_8, false));
        suitItems.add(new SuitItem(R.drawable.mustache_9, R.drawable.mustache_9, false));
        suitItems.add(new SuitItem(R.drawable.mustache_10, R.drawable.mustache_10, true));
        suitItems.add(new SuitItem(R.drawable.mustache_11, R.drawable.mustache_11, true));
        suitItems.add(new SuitItem(R.drawable.mustache_12, R.drawable.mustache_12, false));
        suitItems.add(new SuitItem(R.drawable.mustache_13, R.drawable.mustache_13, true));
        suitItems.add(new SuitItem(R.drawable.mustache_14, R.drawable.mustache_14, false));
        suitItems.add(new SuitItem(R.drawable.mustache_15, R.drawable.mustache_15, false));
        suitItems.add(new SuitItem(R.drawable.mustache_16, R.drawable.mustache_16, true));
        suitItems.add(new SuitItem(R.drawable.mustache_17, R.drawable.mustache_17, true));
        suitItems.add(new SuitItem(R.drawable.mustache_18, R.drawable.mustache_18, false));
        suitItems.add(new SuitItem(R.drawable.mustache_19, R.drawable.mustache_19, false));
        suitItems.add(new SuitItem(R.drawable.mustache_20, R.drawable.mustache_20, true));
        suitItems.add(new SuitItem(R.drawable.mustache_21, R.drawable.mustache_21, false));
        suitItems.add(new SuitItem(R.drawable.mustache_22, R.drawable.mustache_22, false));
        suitItems.add(new SuitItem(R.drawable.mustache_23, R.drawable.mustache_23, true));
        suitItems.add(new SuitItem(R.drawable.mustache_24, R.drawable.mustache_24, false));
        suitItems.add(new SuitItem(R.drawable.mustache_25, R.drawable.mustache_25, false));
        suitItems.add(new SuitItem(R.drawable.mustache_26, R.drawable.mustache_26, true));
        suitItems.add(new SuitItem(R.drawable.mustache_27, R.drawable.mustache_27, true));
        suitItems.add(new SuitItem(R.drawable.mustache_28, R.drawable.mustache_28, false));
        suitItems.add(new SuitItem(R.drawable.mustache_29, R.drawable.mustache_29, false));
        suitItems.add(new SuitItem(R.drawable.mustache_30, R.drawable.mustache_30, true));
        suitItems.add(new SuitItem(R.drawable.mustache_31, R.drawable.mustache_31, true));
        suitItems.add(new SuitItem(R.drawable.mustache_32, R.drawable.mustache_32, false));
        suitItems.add(new SuitItem(R.drawable.mustache_33, R.drawable.mustache_33, true));
        suitItems.add(new SuitItem(R.drawable.mustache_34, R.drawable.mustache_34, false));
        suitItems.add(new SuitItem(R.drawable.mustache_35, R.drawable.mustache_35, false));
        suitItems.add(new SuitItem(R.drawable.mustache_36, R.drawable.mustache_36, true));
        suitItems.add(new SuitItem(R.drawable.mustache_37, R.drawable.mustache_37, true));

        // Same adapter swap as the other populate methods.
        suitAdapter = new ItemAdapter(this, suitItems);
        hairListView.setAdapter(suitAdapter);
    }

    /**
     * 25 items, from the drawables named tatoo_0 to tatoo_24.
     */
    public void populateTattoo() {
        suitItems.clear();

        suitItems.add(new SuitItem(R.drawable.tatoo_0, R.drawable.tatoo_0, false));
        suitItems.add(new SuitItem(R.drawable.tatoo_1, R.drawable.tatoo_1, false));
        suitItems.add(new SuitItem(R.drawable.tatoo_2, R.drawable.tatoo_2, false));
        suitItems.add(new SuitItem(R.drawable.tatoo_3, R.drawable.tatoo_3, true));
        suitItems.add(new SuitItem(R.drawable.tatoo_4, R.drawable.tatoo_4, false));
        suitItems.add(new SuitItem(R.drawable.tatoo_5, R.drawable.tatoo_5, false));
        suitItems.add(new SuitItem(R.drawable.tatoo_6, R.drawable.tatoo_6, true));
        suitItems.add(new SuitItem(R.drawable.tatoo_7, R.drawable.tatoo_7, true));
        suitItems.add(new SuitItem(R.drawable.tatoo_8, R.drawable.tatoo_8, false));
        suitItems.add(new SuitItem(R.drawable.tatoo_9, R.drawable.tatoo_9, false));
        suitItems.add(new SuitItem(R.drawable.tatoo_10, R.drawable.tatoo_10, true));
        suitItems.add(new SuitItem(R.drawable.tatoo_11, R.drawable.tatoo_11, true));
        suitItems.add(new SuitItem(R.drawable.tatoo_12, R.drawable.tatoo_12, false));
        suitItems.add(new SuitItem(R.drawable.tatoo_13, R.drawable.tatoo_13, true));
        suitItems.add(new SuitItem(R.drawable.tatoo_14, R.drawable.tatoo_14, false));
        suitItems.add(new SuitItem(R.drawable.tatoo_15, R.drawable.tatoo_15, false));
        suitItems.add(new SuitItem(R.drawable.tatoo_16, R.drawable.tatoo_16, true));
        suitItems.add(new SuitItem(R.drawable.tatoo_17, R.drawable.tatoo_17, true));
        suitItems.add(new SuitItem(R.drawable.tatoo_18, R.drawable.tatoo_18, false));
        suitItems.add(new SuitItem(R.drawable.tatoo_19, R.drawable.tatoo_19, false));
        suitItems.add(new SuitItem(R.drawable.tatoo_20, R.drawable.tatoo_20, true));
        suitItems.add(new SuitItem(R.drawable.tatoo_21, R.drawable.tatoo_21, false));
        suitItems.add(new SuitItem(R.drawable.tatoo_22, R.drawable.tatoo_22, false));
        suitItems.add(new SuitItem(R.drawable.tatoo_23, R.drawable.tatoo_23, true));
        suitItems.add(new SuitItem(R.drawable.tatoo_24, R.drawable.tatoo_24, false));

        suitAdapter = new ItemAdapter(this, suitItems);
        hairListView.setAdapter(suitAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivDone:
                // Takes edit mode off the active sticker before drawing, so its edit state is not
                // captured; with no sticker it does nothing.
                stickerEditListener.onEditCleared();
                // Stays hidden until onActivityResult sees request 1000.
                hairListView.setVisibility(View.GONE);
                // Uses the laid-out size of canvasLayout, so the layout must already be measured;
                // a width or height of 0 makes createBitmap throw IllegalArgumentException. For
                // example, a 1080 by 1350 layout gives a 1080 by 1350 ARGB_8888 bitmap of
                // 5,832,000 bytes, at 4 bytes per pixel.
                Bitmap mainBitmap = Bitmap.createBitmap(canvasLayout.getWidth(), canvasLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(mainBitmap);
                canvasLayout.draw(canvas);
                // Stored in the static field before startActivityForResult, so it is already set
                // when ImageEditActivity is created.
                editedBitmap = mainBitmap;
                startActivityForResult(new Intent(EditingActivity.this, ImageEditActivity.class), 1000);

                // Both show calls run, and each acts only if its own ad is ready.
                showAdMobInterstitial();
                showFacebookAd();

                break;
            // Each tab replaces the list contents; stickers already placed stay on the canvas.
            case R.id.ll_hair:
                populateHair();
                break;
            case R.id.ll_mustache:
                populateMustache();
                break;
            case R.id.ll_ear:
                populateEarrings();
                break;
            case R.id.ll_glass:
                populateGlasses();
                break;
            case R.id.ll_tattoo:
                populateTattoo();
                break;
        }
    }

    /**
     * Moves edit mode to nowSticker. The previous active sticker is switched off first, and the
     * null check covers the first sticker placed. nowSticker itself must not be null.
     */
    public final void setActiveSticker(StickerView nowSticker) {
        if (activeSticker != null) activeSticker.setInEdit(false);
        activeSticker = nowSticker;
        nowSticker.setInEdit(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Done hid the item list; a return without saving needs it back to pick more stickers.
        if (requestCode == 1000) hairListView.setVisibility(View.VISIBLE);
        // A RESULT_OK under either request code passes success up to whatever started this screen
        // and closes it; any other result keeps the screen open for more edits.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1300) {
                setResult(Activity.RESULT_OK);
                finish();
            }

            if (requestCode == 1000) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (rewardedAd != null) {
            // Passes this activity to rewardedAd.a before super.onDestroy.
            rewardedAd.a((Context) this);
        }
        super.onDestroy();

    }

    @Override
    public void onPause() {
        if (rewardedAd != null) {
            // Forwards the pause to rewardedAd.b before super.onPause.
            rewardedAd.b(this);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (rewardedAd != null) {
            // Forwards the resume to rewardedAd.c before super.onResume.
            rewardedAd.c(this);
        }
        super.onResume();
    }

    /**
     * 22 items, earring_0 to earring_21, reached from the ll_ear tab.
     */
    public void populateEarrings() {
        suitItems.clear();

        suitItems.add(new SuitItem(R.drawable.earring_0, R.drawable.earring_0, false));
        suitItems.add(new SuitItem(R.drawable.earring_1, R.drawable.earring_1, false));
        suitItems.add(new SuitItem(R.drawable.earring_2, R.drawable.earring_2, false));
        suitItems.add(new SuitItem(R.drawable.earring_3, R.drawable.earring_3, true));
        suitItems.add(new SuitItem(R.drawable.earring_4, R.drawable.earring_4, false));
        suitItems.add(new SuitItem(R.drawable.earring_5, R.drawable.earring_5, false));
        suitItems.add(new SuitItem(R.drawable.earring_6, R.drawable.earring_6, true));
        suitItems.add(new SuitItem(R.drawable.earring_7, R.drawable.earring_7, true));
        suitItems.add(new SuitItem(R.drawable.earring_8, R.drawable.earring_8, false));
        suitItems.add(new SuitItem(R.drawable.earring_9, R.drawable.earring_9, false));
        suitItems.add(new SuitItem(R.drawable.earring_10, R.drawable.earring_10, true));
        suitItems.add(new SuitItem(R.drawable.earring_11, R.drawable.earring_11, true));
        suitItems.add(new SuitItem(R.drawable.earring_12, R.drawable.earring_12, false));
        suitItems.add(new SuitItem(R.drawable.earring_13, R.drawable.earring_13, true));
        suitItems.add(new SuitItem(R.drawable.earring_14, R.drawable.earring_14, false));
        suitItems.add(new SuitItem(R.drawable.earring_15, R.drawable.earring_15, false));
        suitItems.add(new SuitItem(R.drawable.earring_16, R.drawable.earring_16, true));
        suitItems.add(new SuitItem(R.drawable.earring_17, R.drawable.earring_17, true));
        suitItems.add(new SuitItem(R.drawable.earring_18, R.drawable.earring_18, false));
        suitItems.add(new SuitItem(R.drawable.earring_19, R.drawable.earring_19, false));
        suitItems.add(new SuitItem(R.drawable.earring_20, R.drawable.earring_20, true));
        suitItems.add(new SuitItem(R.drawable.earring_21, R.drawable.earring_21, false));

        suitAdapter = new ItemAdapter(this, suitItems);
        hairListView.setAdapter(suitAdapter);
    }

    /**
     * Sets up adMobInterstitial with the admob_inter key and a listener; only two of its callbacks
     * act, and the rest are empty.
     */
    public void initAdMob() {
        adMobInterstitial = new i_2(this);
        adMobInterstitial.a(getResources().getString(R.string.admob_inter));
        adMobInterstitial.a(new h2.b_2() {
            // Interstitial closed: request the next one.
            @Override
            public void a() {
                requestAdMobInterstitial();
            }

            // Interstitial failed to load: fall back to Facebook.
            @Override
            public void a(int error) {
                Log.e("AdsDebug", "AdMob i:" + error);
                // Built here rather than in onCreate, so the Facebook interstitial exists only
                // after an AdMob failure; each failure makes a new one that replaces the old.
                initFacebookAd();
                loadFacebookAd();
            }

            @Override
            public void b() {

            }

            @Override
            public void c() {

            }

            @Override
            public void d() {

            }

            @Override
            public void e() {

            }

            @Override
            public void k() {

            }
        });

    }

    /**
     * Creates the Facebook interstitial with the fb_inter key. Its errors are only logged, and a
     * dismissal loads the next ad.
     */
    public void initFacebookAd() {
        facebookInterstitial = new InterstitialAd(EditingActivity.this, getString(R.string.fb_inter));
        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("AdsDebug", "FB i:" + adError.getErrorCode() + " " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Loads again after each dismissal, so showFacebookAd has an ad ready the next
                // time.
                loadFacebookAd();
            }
        });
    }

    /**
     * Does nothing until initFacebookAd has run.
     */
    public void loadFacebookAd() {
        if (facebookInterstitial != null) {
            facebookInterstitial.loadAd();
        }
    }

    /**
     * Shows only a loaded ad; otherwise it returns without doing anything.
     */
    public void showFacebookAd() {
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
        }
    }
}
