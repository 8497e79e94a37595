/*
 * Supplies the cells of a keyboard grid from a list of KeyItems. It inflates one of three layouts
 * according to the key type and reuses recycled cells. Only number cells carry a ViewHolder, which
 * is stored as the view's tag, so relabelling a recycled number cell reaches its text view without
 * another lookup.
 */
package keyboard.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import keyboard.R;
import keyboard.model.KeyItem;

import java.util.ArrayList;
import java.util.List;

public class KeyboardAdapter extends BaseAdapter {

    private Context context;
    /**
     * The three codes are consecutive, so getItemViewType subtracts ITEM_TYPE_NUMBER to get 0, 1
     * or 2, matching the 3 from getViewTypeCount. For example, ITEM_TYPE_EMPTY 1003 maps to view
     * type 2.
     */
    public static final int ITEM_TYPE_NUMBER = 1001;
    public static final int ITEM_TYPE_DELETE = 1002;
    public static final int ITEM_TYPE_EMPTY = 1003;

    private List<KeyItem> items = new ArrayList<>();

    public KeyboardAdapter(Context context) {
        this.context = context;
    }
    public List<KeyItem> getItems() {
        return items;
    }

    /**
     * Replaces the list by reference and does not notify observers. A grid already on screen
     * changes only after notifyDataSetChanged is called.
     */
    public void setItems(List items) {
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
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType() - ITEM_TYPE_NUMBER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The view types keep the layouts apart, so a recycled convertView already has the layout
        // for this position's type; only fresh cells are inflated here.
        if (convertView == null){
            switch (items.get(position).getType()) {
                case ITEM_TYPE_NUMBER:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_keyboard, parent, false);
                    holder = new ViewHolder(convertView);
                    break;
                case ITEM_TYPE_DELETE:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_keyboard_delete, parent, false);
                    break;
                case ITEM_TYPE_EMPTY:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_keyboard_empty, parent, false);
                    break;
            }
        }
        // A recycled number key is relabelled for its new position.
        if (items.get(position).getType() == ITEM_TYPE_NUMBER) {
            ((ViewHolder) convertView.getTag()).keyText.setText(items.get(position).getLabel()+"");
        }
        return convertView;
    }

    /**
     * Made only for number cells. The constructor tags the cell with the holder so that later
     * getView calls reach keyText through getTag. The label is written as text via +"", so label 7
     * shows as 7.
     */
    class ViewHolder{
        View itemView;
        TextView keyText;
        public ViewHolder(View itemView){
            itemView.setTag(this);
            this.itemView = itemView;
            keyText = itemView.findViewById(R.id.tv_keyboard_keys);
        }
    }
}
