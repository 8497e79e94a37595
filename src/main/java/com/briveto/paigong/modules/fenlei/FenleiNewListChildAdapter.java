/*
 * Binds the second level under one first-level node, mirroring the first-level adapter one level
 * down. A tap on a row without children marks it open and asks for a fetch through
 * refrshTitleSecond, and a tap on a loaded row toggles isOpen. Open rows pass their third-level
 * items to FenleiNewListChildViewHolder.setChildData. Every change goes back through the shared
 * FenleiRefreshInterface, and the activity then rebinds the whole tree.
 */
package com.briveto.paigong.modules.fenlei;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briveto.paigong.R;
import com.briveto.paigong.entity.FenleiListEntity;

import java.util.ArrayList;

public class FenleiNewListChildAdapter extends RecyclerView.Adapter<FenleiNewListChildViewHolder> {

    ArrayList<FenleiListEntity> mList = new ArrayList<>();
    FenleiRefreshInterface fenleiRefreshInterface;

    public FenleiNewListChildAdapter( FenleiRefreshInterface fenleiRefreshInterface) {
        this.fenleiRefreshInterface = fenleiRefreshInterface;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public FenleiNewListChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fenlei_child, parent, false);
        return new FenleiNewListChildViewHolder(view,fenleiRefreshInterface);
    }

    @Override
    public void onBindViewHolder(@NonNull final FenleiNewListChildViewHolder holder, final int position) {
        holder.tv_title.setText(mList.get(position).type_name);
        // The load label always requests the children; the activity skips ids already in
        // has_load_id2.
        holder.tv_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fenleiRefreshInterface!=null){
                    fenleiRefreshInterface.refrshTitleSecond(mList.get(position).id);
                }
            }
        });
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((mList.get(position).child_list==null)||mList.get(position).child_list.size()==0){
                    //没有子数据,去加载
                    if (fenleiRefreshInterface!=null){
                        // Marked open before the fetch so the row shows expanded once the activity
                        // rebuilds the tree.
                        mList.get(position).isOpen=true;
                        fenleiRefreshInterface.refrshTitleSecond(mList.get(position).id);
                    }
                    return;
                }
                mList.get(position).isOpen=!mList.get(position).isOpen;
                notifyDataSetChanged();
            }
        });

        // The leaf area is hidden on every bind that has nothing to show, since a recycled holder
        // may still hold views from another row.
        if ((mList.get(position).child_list==null)||mList.get(position).child_list.size()==0||!mList.get(position).isOpen){
            //没有子数据或未展开
             holder.childListView.setVisibility(View.GONE);
        }else{
            holder.setChildData(mList.get(position).child_list);
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Stores the given list itself, so ticks toggled in the activity's tree show on the next bind.
     */
    public void setData(ArrayList<FenleiListEntity> data) {
        this.mList = data;
        notifyDataSetChanged();
    }


}
