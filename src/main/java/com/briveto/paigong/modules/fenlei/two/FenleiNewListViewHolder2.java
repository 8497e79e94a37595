/*
 * Holds the views of one top-level category row and fills its wrapping child area with one
 * FenleiChildView per child. Each child view shows the child's name and a checkbox image picked
 * from isChecked. A tap on a child view calls refrshTitleSecond with that child's id, which leads
 * the activity to toggle it.
 */
package com.briveto.paigong.modules.fenlei.two;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.entity.FenleiListEntity;
import com.briveto.paigong.modules.fenlei.FenleiChildView;
import com.briveto.paigong.modules.fenlei.FenleiNewListChildAdapter;
import com.briveto.paigong.modules.fenlei.FenleiRefreshInterface;
import com.briveto.paigong.views.AutoLinefeedLayout;

import java.util.ArrayList;

@SuppressWarnings({"FieldCanBeLocal", "ALL"})
public class FenleiNewListViewHolder2 extends RecyclerView.ViewHolder  {

    public LinearLayout layout;
    public TextView tv_title, tv_load;
    public FenleiNewListChildAdapter adapter;

    ArrayList<FenleiListEntity> list_data = new ArrayList<>();
    public AutoLinefeedLayout childListView;

    FenleiRefreshInterface fenleiRefreshInterface;

    // rootview 相当于 layout的 父布局。
    View rootview;

    public FenleiNewListViewHolder2(@NonNull View itemView, FenleiRefreshInterface in) {
        super(itemView);
        fenleiRefreshInterface = in;
        init(itemView);
    }

    public FenleiChildView getView(final FenleiListEntity entity) {
        // rootview is the item view set in init, so it gives a context tied to the row's parent.
        FenleiChildView childView = new FenleiChildView(rootview.getContext());
        childView.tv.setText(entity.type_name);
        if (entity.isChecked) {
            childView.img.setImageResource(R.mipmap.icon_checkbox_checked);
        } else {
            childView.img.setImageResource(R.mipmap.icon_checkbox);
        }
        childView.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fenleiRefreshInterface != null) {
                    fenleiRefreshInterface.refrshTitleSecond(entity.id);
                }
            }
        });

        return childView;
    }

    public void init(View itemView) {
        rootview = itemView;

        layout = (LinearLayout) itemView.findViewById(R.id.item_recycler_title_parent);
        tv_title = (TextView) itemView.findViewById(R.id.item_recycler_title);
        tv_load = (TextView) itemView.findViewById(R.id.item_recycler_title_load);
        childListView = (AutoLinefeedLayout) itemView.findViewById(R.id.layout_fenlei_new_listview_child_child);
    }

    // Rebuilds the child area from scratch: the old views are removed first so repeated binds of a
    // recycled holder don't stack duplicates, then the area is made visible.
    public void setChildData(ArrayList<FenleiListEntity> child_list) {
        list_data = child_list;

        if (childListView.getChildCount() != 0){
            childListView.removeAllViews();
        }
        for (FenleiListEntity entity : child_list){
            childListView.addView(getView(entity));
        }
        childListView.setVisibility(View.VISIBLE);

    }

}
