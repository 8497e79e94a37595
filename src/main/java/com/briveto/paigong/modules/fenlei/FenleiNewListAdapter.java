/*
 * Binds the first level of the category tree. Each row shows a node's name and, when the node has
 * loaded children and is open, hands those children to its FenleiNewListViewHolder. Tapping a row
 * without children marks it open and asks the activity through refrshTitle to fetch them; the
 * later setData call redraws the row expanded. Tapping a row that has children toggles isOpen. The
 * activity owns the list and replaces it through setData after each change.
 */
package com.briveto.paigong.modules.fenlei;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briveto.paigong.R;
import com.briveto.paigong.entity.FenleiListEntity;

import java.util.ArrayList;

public class FenleiNewListAdapter extends RecyclerView.Adapter<FenleiNewListViewHolder> {

    ArrayList<FenleiListEntity> mList = new ArrayList<>();
    FenleiRefreshInterface fenleiRefreshInterface;
    Activity activity;

    public FenleiNewListAdapter(Activity activity, FenleiRefreshInterface fenleiRefreshInterface) {
        this.activity = activity;
        this.fenleiRefreshInterface = fenleiRefreshInterface;
    }

    /**
     * The row position serves as the stable id that the activity turns on.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public FenleiNewListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fenlei, parent, false);
        return new FenleiNewListViewHolder(view, fenleiRefreshInterface);
    }

    @Override
    public void onBindViewHolder(@NonNull final FenleiNewListViewHolder holder, final int position) {
        holder.tv_title.setText(mList.get(position).type_name);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A node with no children yet is set open before the request, so it appears
                // expanded once the activity grafts the children and calls setData.
                if ((mList.get(position).child_list == null) || mList.get(position).child_list.size() == 0) {
                    if (fenleiRefreshInterface != null) {
                        mList.get(position).isOpen = true;
                        Log.e("devlog", "is null clicked  " + mList.get(position).isOpen);
                        fenleiRefreshInterface.refrshTitle(mList.get(position).id);
                    }
                    return;
                }
                Log.e("devlog", "is not null clicked  " + mList.get(position).isOpen);
                mList.get(position).isOpen = !mList.get(position).isOpen;
                notifyDataSetChanged();
            }
        });

        // The load label always asks for a fetch; the activity drops the request if the node is
        // already recorded as loaded.
        holder.tv_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (fenleiRefreshInterface != null) {
                    fenleiRefreshInterface.refrshTitle(mList.get(position).id);
                }
            }
        });
        // Rows are recycled, so the nested list is hidden explicitly whenever there is nothing to
        // show or the node is closed.
        final ArrayList<FenleiListEntity> child_list = mList.get(position).child_list;
        if (child_list == null || child_list.size() == 0) {
            holder.recyclerView.setVisibility(View.GONE);//子节点不可见
            Log.e("devlog", mList.get(position).id + ", is null");
        } else {
            Log.e("devlog", mList.get(position).id + "," + child_list.size());

            if (mList.get(position).isOpen)
                holder.setData(child_list);
            else {
                holder.recyclerView.setVisibility(View.GONE);//隐藏起来了
            }
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Keeps the caller's list itself, so changes the activity makes to it show on the next bind.
     */
    public void setData(ArrayList<FenleiListEntity> data) {
        this.mList = data;
        notifyDataSetChanged();
    }
}
