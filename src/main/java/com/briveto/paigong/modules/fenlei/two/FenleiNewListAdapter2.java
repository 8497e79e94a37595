/*
 * Binds the top-level category rows of the picker; each row has a title, a load trigger and a
 * wrapping area for its children. Taps are passed up through FenleiRefreshInterface. A row with no
 * children marks itself open and asks for them; a row that has children toggles its open flag and
 * rebinds all rows.
 */
package com.briveto.paigong.modules.fenlei.two;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briveto.paigong.R;
import com.briveto.paigong.entity.FenleiListEntity;
import com.briveto.paigong.modules.fenlei.FenleiRefreshInterface;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class FenleiNewListAdapter2 extends RecyclerView.Adapter<FenleiNewListViewHolder2> {

    ArrayList<FenleiListEntity> mList = new ArrayList<>();

    Activity activity;

    FenleiRefreshInterface fenleiRefreshInterface = null;

    public FenleiNewListAdapter2(Activity activity, FenleiRefreshInterface fenleiRefreshInterface) {
        this.activity = activity;
        this.fenleiRefreshInterface = fenleiRefreshInterface;
    }

    /**
     * Keeps the caller's list itself, so changes the activity later makes to that list appear on
     * the next notify.
     */
    public void setData(ArrayList<FenleiListEntity> data) {
        mList = data;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the stable id that the activity turns on with setHasStableIds.
        return position;
    }

    @Override
    @NonNull
    public FenleiNewListViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fenlei_new, parent, false);
        FenleiNewListViewHolder2 holder = new FenleiNewListViewHolder2(layout, fenleiRefreshInterface);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull FenleiNewListViewHolder2 holder, final int i) {
        holder.tv_title.setText(mList.get(i).type_name);

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 加载子布局.
                if (mList.get(i).child_list == null || mList.get(i).child_list.size() == 0) {
                    if (fenleiRefreshInterface != null) {
                        // Set before the request, so when addChildData2Entity rebinds after the
                        // fetch, this row's children show at once.
                        mList.get(i).isOpen = true;
                        Log.e("jdoe", "is null clicked  " + mList.get(i).isOpen);
                        fenleiRefreshInterface.refrshTitle(mList.get(i).id);
                    }

                } else {
                    Log.e("jdoe", "is not null clicked  " + mList.get(i).isOpen);

                    // Toggles between showing and hiding an already loaded child area;
                    // notifyDataSetChanged rebinds every row to apply it.
                    mList.get(i).isOpen = !mList.get(i).isOpen;
                    notifyDataSetChanged();
                }

            }
        });

        //为title添加click事件--------------------------------------------------------------------
        holder.tv_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 加载子布局.
                if (fenleiRefreshInterface != null) {
                    // Always asks for a load; the activity's hasLoadId1 check decides whether a
                    // request is sent.
                    fenleiRefreshInterface.refrshTitle(mList.get(i).id);
                }
            }
        });

        ArrayList<FenleiListEntity> childData = mList.get(i).child_list;

        if (childData != null && childData.size() != 0) {
            //有子类
            Log.e("jdoe", mList.get(i).id + "," + childData.size());
            if (mList.get(i).isOpen) {
                holder.setChildData(mList.get(i).child_list);
            } else {
                // Holders are recycled, so the child area must be hidden explicitly here or a
                // reused row would keep another row's children.
                holder.childListView.setVisibility(View.GONE);
            }
        } else {
            holder.childListView.setVisibility(View.GONE);
            Log.e("jdoe", mList.get(i).id + ", is null");
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
