/*
 * Holds one second-level row and draws its third-level items as checkbox views inside an
 * AutoLinefeedLayout. setChildData clears the layout and adds one FenleiChildView per item, with
 * an icon that reflects isChecked. A tap only reports the item's id through clickTitleChild. The
 * activity then toggles the flag and rebinds the tree, which redraws the icon.
 */
package com.briveto.paigong.modules.fenlei;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.entity.FenleiListEntity;
import com.briveto.paigong.views.AutoLinefeedLayout;

import java.util.ArrayList;

public class FenleiNewListChildViewHolder extends RecyclerView.ViewHolder {
    View rootview;//根布局
    LinearLayout parent;
    TextView tv_title, tv_load;//行数据

    AutoLinefeedLayout childListView;//子数据
    ArrayList<FenleiListEntity> list_data = new ArrayList<>();

    FenleiRefreshInterface fenleiRefreshInterface;

    public FenleiNewListChildViewHolder(@NonNull View itemView, FenleiRefreshInterface fenleiRefreshInterface) {
        super(itemView);
        this.fenleiRefreshInterface = fenleiRefreshInterface;
        init(itemView);
    }

    public void init(View view) {
        rootview = view;
        parent = view.findViewById(R.id.item_recycler_title_parent);
        tv_title = view.findViewById(R.id.item_recycler_child_title);
        tv_load = view.findViewById(R.id.item_recycler_child_title_load);
        childListView = view.findViewById(R.id.layout_fenlei_new_listview_child_child);
    }

    /**
     * Each call builds a fresh view, so icons are never updated in place; the new state shows
     * after the rebind the activity triggers.
     */
    public FenleiChildView getView(final FenleiListEntity entity) {
        FenleiChildView view = new FenleiChildView(this.rootview.getContext());
        view.tv.setText(entity.type_name);
        view.img.setImageResource(entity.isChecked ? R.mipmap.icon_checkbox_checked : R.mipmap.icon_checkbox);
        view.parent.setOnClickListener(new View.OnClickListener() {
            @Override//点击切换选中状态
            public void onClick(View v) {
                if (fenleiRefreshInterface != null) {
                    fenleiRefreshInterface.clickTitleChild(entity.id);
                }
            }
        });
        return view;
    }

    public void setChildData(final ArrayList<FenleiListEntity> list_data) {
        this.list_data = list_data;
        // Clearing first keeps a recycled or rebound holder from stacking the previous items on
        // top of the new ones.
        if (childListView.getChildCount() != 0) {
            childListView.removeAllViews();
        }

        for (FenleiListEntity f
                : list_data) {
            childListView.addView(getView(f));
        }
        // Shown explicitly because the adapter hides this layout on binds where the row is closed
        // or empty.
        childListView.setVisibility(View.VISIBLE);
    }
}
