/*
 * A plain mutable holder. Its fields are public and not final, so premium can be cleared in place
 * on the same object when the item is unlocked.
 */
package model;

/**
 * One sticker in a category list: the list shows thumbId, the canvas and the preview use resId.
 */
public class SuitItem {
    public int thumbId;
    public int resId;
    // Premium items are locked behind a video until unlocked.
    public boolean premium;

    public SuitItem(int thumbId, int resId, boolean premium) {
        this.thumbId = thumbId;
        this.resId = resId;
        this.premium = premium;
    }
}
