/*
 * Adds nothing to Gallery except the constructor that the layout inflater calls, so the list can
 * be declared in XML.
 */
package com.pridefen.manabseditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The sideways sticker list. Gallery already scrolls sideways, redraws on a data change and hands a
 * tapped item's position to the OnItemClickListener.
 */
public class HorizontalListView extends Gallery {
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
