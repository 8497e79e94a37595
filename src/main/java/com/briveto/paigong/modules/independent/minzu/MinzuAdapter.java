/*
 * Shows a three-row selection list in which each row takes its title and checkbox from the
 * matching entry of the shared entity list. The row named 少数民族 also gets an arrow, a hint and a
 * child area filled with chips built from every entry at index 3 and beyond. Taps are not handled
 * here: each row, "all" area and chip only reports a name string to the listener, which is
 * expected to update the entities and call setData so the rows rebind.
 */
package com.briveto.paigong.modules.independent.minzu;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briveto.paigong.R;
import com.briveto.paigong.entity.FenleiListEntity;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.fenlei.FenleiChildView;
import com.briveto.paigong.views.AutoLinefeedLayout;

import java.util.ArrayList;

public class MinzuAdapter extends RecyclerView.Adapter<MinzuViewHolder> {

    Activity activity;

    ArrayList<FenleiListEntity> entities;

    NormalStringInterface listener;

    public MinzuAdapter(Activity activity, NormalStringInterface listener) {

        // Starts empty so the field is not null before setData is called.
        entities = new ArrayList<>();

        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Keeps the caller's list by reference and rebinds every row, so later changes the caller
     * makes to that list appear after the next notify.
     */
    public void setData(ArrayList<FenleiListEntity> data) {
        this.entities = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at three, so the list must hold at least three entries when rows
        // bind; entries past index 2 are shown only as chips inside the 少数民族 row.
        return 3;
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as stable IDs because the row count never changes.
        return position;
    }

    @NonNull
    @Override
    public MinzuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_minzu, parent, false);
        return new MinzuViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MinzuViewHolder holder, int position) {

        // Row n shows entities[n], so the first three entries are the top-level choices.
        final FenleiListEntity entity = entities.get(position);

        holder.parentLayout.setVisibility(View.VISIBLE);

        holder.titleText.setText(entity.type_name);

        holder.radioImage.setImageResource(entity.isChecked ? R.mipmap.icon_checkbox_checked : R.mipmap.icon_checkbox);

        // Only this entry shows the arrow, hint and child area; the else branch hides them so a
        // recycled holder does not keep them from an earlier bind.
        if (entity.type_name.equals("少数民族")) {
            holder.arrowImage.setVisibility(View.VISIBLE);
            holder.radioHintText.setVisibility(View.VISIBLE);
            holder.arrowImage.setImageResource(entity.isOpen ? R.mipmap.arrow_up : R.mipmap.arrow_down);
            holder.childLayout.setVisibility(View.VISIBLE);

            if (entity.isOpen) {
                // Chips are built or refreshed before b() is called on the expandable; when the
                // entry is closed, a() is called and the chips are left as they are.
                bindChildLayout(holder.childLayout);
                holder.childExpandable.b();
            } else {
                holder.childExpandable.a();
            }
        } else {
            holder.arrowImage.setVisibility(View.GONE);
            holder.childLayout.setVisibility(View.GONE);
            holder.radioHintText.setVisibility(View.GONE);
        }

        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.click(entity.type_name);
                }
            }
        });

        holder.allCheckedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (entity.type_name.equals("少数民族")) {
                        // The "all" suffix lets the listener tell the whole-group tap from a row
                        // tap, for example 少数民族all versus 少数民族; other rows send the same name
                        // either way.
                        listener.click(entity.type_name + "all");
                    } else {
                        listener.click(entity.type_name);
                    }
                }
            }
        });
    }

    //展开的二级内容
    private void bindChildLayout(AutoLinefeedLayout layout) {
        Log.e("debuglog", "get child count is " + layout.getChildCount());
        // Once chips exist they are only refreshed: child i is paired with entities[i + 3] and
        // only its checkbox icon is reset, so entries past index 2 must keep the names and order
        // they had when the chips were built. An empty layout instead gets one chip per entry from
        // index 3 to the end.
        if (layout.getChildCount() != 0) {
            for (int i = 0; i < layout.getChildCount(); i++) {

                FenleiChildView childView = (FenleiChildView) layout.getChildAt(i);
                FenleiListEntity entity = entities.get(i + 3);
                childView.img.setImageResource(entity.isChecked ? R.mipmap.icon_checkbox_checked : R.mipmap.icon_checkbox);
            }
        } else {
            for (int i = 3; i < entities.size(); i++) {
                FenleiListEntity entity = entities.get(i);
                // The chip gets its own entity built from this entry's name and check state rather
                // than the list item itself.
                layout.addView(createChildView(new FenleiListEntity("", entity.type_name, entity.isChecked)));
            }
        }
    }

    /**
     * Builds one chip whose click reports the given entity's name to the listener; its checkbox
     * icon is set here and later refreshed by bindChildLayout.
     */
    public FenleiChildView createChildView(final FenleiListEntity entity) {
        FenleiChildView childView = new FenleiChildView(activity);
        childView.tv.setText(entity.type_name);
        childView.img.setImageResource(entity.isChecked ? R.mipmap.icon_checkbox_checked : R.mipmap.icon_checkbox);
        childView.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.click(entity.type_name);
                }
            }
        });
        return childView;
    }
}
