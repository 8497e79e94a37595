/*
 * Looks up once each view that MinzuAdapter binds in an item_minzu row and exposes them as public
 * fields, so binding needs no further findViewById calls. The casts assume each id in that layout
 * has the view type given here.
 */
package com.briveto.paigong.modules.independent.minzu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.views.AutoLinefeedLayout;

import net.cachapa.expandablelayout.ExpandableLayout;

public class MinzuViewHolder extends RecyclerView.ViewHolder {

    /**
     * parentLayout takes the row tap; allCheckedLayout takes the separate whole-group tap that the
     * adapter reports with an "all" suffix for the 少数民族 row.
     */
    public LinearLayout parentLayout, allCheckedLayout;

    public TextView titleText, radioHintText;

    public ImageView radioImage, arrowImage;

    /**
     * The adapter calls b() on this when the entry is open and a() when it is closed.
     */
    public ExpandableLayout  childExpandable;

    /**
     * Holds the chip views the adapter creates once and then refreshes by index.
     */
    public AutoLinefeedLayout childLayout;

    public MinzuViewHolder(View itemView) {
        super(itemView);

        parentLayout = (LinearLayout) itemView.findViewById(R.id.item_minzu_p);
        titleText = (TextView) itemView.findViewById(R.id.item_minzu_tv);
        allCheckedLayout = (LinearLayout) itemView.findViewById(R.id.item_minzu_all_checked);
        radioHintText = (TextView) itemView.findViewById(R.id.item_minzu_radio_hint);
        radioImage = (ImageView) itemView.findViewById(R.id.item_minzu_radio);
        arrowImage = (ImageView) itemView.findViewById(R.id.item_minzu_arrow);
        childExpandable = (ExpandableLayout) itemView.findViewById(R.id.item_minzu_child_p);
        childLayout = (AutoLinefeedLayout) itemView.findViewById(R.id.item_minzu_child_layout);

    }
}
