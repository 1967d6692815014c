/*
 * Carries no arguments, so the receiver must itself know which sticker is in edit.
 */
package sticker;

/**
 * Told when the sticker in edit must leave edit, as before Done's snapshot.
 */
public interface StickerEditListener {
    void onEditCleared();
}
