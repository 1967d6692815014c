/*
 * Feeds a list of SuitItem to a list view. Each row is item_suit, inflated once and then reused.
 * It shows the item's thumbId image and shows the premium badge only while premium is set, so
 * clearing that flag and redrawing the list hides the badge.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pridefen.manabseditor.R;

import java.util.ArrayList;

import model.SuitItem;

/**
 * The category list's items: each shows its image, and a badge while it is premium.
 */
public class ItemAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<SuitItem> items;

    public ItemAdapter(Context context, ArrayList<SuitItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled, not inflated again. Both the image and the badge are set on
        // every call, so a reused row never keeps the previous item's badge.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_suit, parent, false);
        SuitItem item = items.get(position);
        ((ImageView) view.findViewById(R.id.ivItem)).setImageResource(item.thumbId);
        // GONE rather than INVISIBLE, so a free item's row takes no space for the badge.
        view.findViewById(R.id.ivPremium).setVisibility(item.premium ? View.VISIBLE : View.GONE);
        return view;
    }
}
