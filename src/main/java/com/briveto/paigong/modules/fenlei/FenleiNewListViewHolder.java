/*
 * Binds one row that shows a title and a nested vertical list of child entries. The constructor
 * binds the row's views and builds the child adapter at once, so the row is usable as soon as it
 * is created. The refresh callback given to the constructor is handed on to the child adapter. A
 * later setData call fills the nested list and shows it.
 */
package com.briveto.paigong.modules.fenlei;

import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.entity.FenleiListEntity;

import java.util.ArrayList;

public class FenleiNewListViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout layout;
    public TextView tv_title , tv_load;
    public RecyclerView recyclerView;
    public FenleiNewListChildAdapter adapter;

    /**
     * Must be set before init runs, because init passes it to the child adapter; the constructor
     * assigns it first for that reason.
     */
    FenleiRefreshInterface fenleiRefreshInterface;


    public FenleiNewListViewHolder(@NonNull View itemView, FenleiRefreshInterface fenleiRefreshInterface) {
        super(itemView);
        this.fenleiRefreshInterface = fenleiRefreshInterface;
        init(itemView);
    }


    public void init(View itemView) {
        layout = (LinearLayout) itemView.findViewById(R.id.item_recycler_title_parent);
        tv_title = (TextView) itemView.findViewById(R.id.item_recycler_title);
        tv_load = (TextView) itemView.findViewById(R.id.item_recycler_title_load);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.layout_fenlei_new_listview_child);

        // Created once per holder and reused when the row is rebound; setData only swaps its data.
        adapter = new FenleiNewListChildAdapter(fenleiRefreshInterface);
        // Stable ids let RecyclerView match child items across setData calls, so the child adapter
        // must return an id that stays the same for the same item.
        adapter.setHasStableIds(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    public void setData(ArrayList<FenleiListEntity> data) {
        adapter.setData(data);
        // Shows the nested list on every bind, whatever visibility it had before.
        recyclerView.setVisibility(View.VISIBLE);
    }
}
