/*
 * Binds each ZJKCListEntity to a recycled list row showing a colored HTML line of type, amount and
 * reason, the update time, a colored status, an optional strip of pictures and a bottom spacer.
 * Row views are found once and kept in a holder stored as the view's tag, so every field is reset
 * on each bind. Tapping a row reports its position as a string to the listener set through
 * setClickListener, but only when the entity's canDo() holds. Tapping a picture opens the photo
 * viewer over all of that row's pictures.
 */
package com.briveto.paigong.modules.gongdan.kczj;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.ImgEntity;
import com.briveto.paigong.entity.ListSetEntity;
import com.briveto.paigong.entity.ZJKCListEntity;
import com.briveto.paigong.interfaces.ItemClickCallBack;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.modules.independent.VideoImgGridAdapter;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.views.HorizontalGridView;

import java.util.ArrayList;

public class KczjListAdapter extends BaseListAdapter<ZJKCListEntity> {

    /**
     * Set after construction; while it is null, row taps are ignored.
     */
    NormalStringInterface clickListener;

    public KczjListAdapter(AppCompatActivity activity) {
        super(activity);
    }

    public void setClickListener(NormalStringInterface clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        KczjViewHolder viewHolder;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_kczj, null);
            viewHolder = new KczjViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (KczjViewHolder) view.getTag();
        }

        final ZJKCListEntity entity = mList.get(position);

        // Only the type label and amount sit inside the font tag, so only they take the entity's
        // color and the reason follows in the default color. For example, type "A", jine 20 and
        // liyou "late" render as a colored "A(￥20):" followed by "late".
        String fourClass = "<font color = '" + entity.getColorStr() + "' > " + entity.getTypeStr() + "(￥" + entity.jine + "):  </font > " + entity.liyou;
        viewHolder.contentView.setText(Html.fromHtml(fourClass));
        viewHolder.timeView.setText(entity.update_time);
        viewHolder.statusView.setText(entity.getTypeStatusStr());
        viewHolder.statusView.setTextColor(ContextCompat.getColor(activity, entity.getTypeStatusColor()));
        viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks run at tap time, so a listener set after the row was bound still
                // receives taps.
                if (entity.canDo()) {
                    if (clickListener != null)
                        clickListener.click(position + "");
                }
            }
        });
        {
            final ArrayList<ImgEntity> list = new ArrayList<>();
            VideoImgGridAdapter mGridAdapter;
            final ArrayList<String> urls = new ArrayList<>();
            // An empty or null pic hides the strip. The view may be recycled, so the strip's
            // visibility is set on every bind rather than left as the previous row had it.
            if (TextUtils.isEmpty(entity.pic)) { // 不存在图片
                viewHolder.gridView.setVisibility(View.GONE);
            } else {
                viewHolder.gridView.setVisibility(View.VISIBLE);
                // pic holds comma-separated paths. "a.jpg,b.jpg" yields two thumbnails, and each
                // path is normalized once for the viewer list and once for the grid entry.
                final String[] urls2 = entity.pic.split(",");

                if (entity.pic != null) { // url 转换
                    for (String url : urls2) {
                        urls.add(RequestFactory.normalizeUrl(url));
                        list.add(new ImgEntity("", RequestFactory.normalizeUrl(url)));
                    }
                }

                // A fresh grid adapter is built on every bind, so a recycled row never keeps the
                // previous row's pictures.
                mGridAdapter = new VideoImgGridAdapter(activity);
                mGridAdapter.setClickCallBack(new ItemClickCallBack() {
                    @Override
                    public void clickCallBack(int position, int sub_position, String value, boolean b) {
                        ActivityNavigator.openPhotoShow(activity, new ListSetEntity(urls), position + "");
                    }
                });
                viewHolder.gridView.setAdapter(mGridAdapter);

                mGridAdapter.setData(list);
            }

            // The spacer separates one row from the next, so the last row leaves it out.
            if (position == getCount() - 1) {
                viewHolder.spacingView.setVisibility(View.GONE);
            } else {
                viewHolder.spacingView.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    /**
     * Keeps the row's child views so findViewById runs once per inflated row instead of on every
     * bind.
     */
    class KczjViewHolder {
        View spacingView; // 分隔模块
        TextView titleView; // 标题
        TextView contentView; // 内容
        TextView timeView; // 时间
        TextView statusView; // 状态
        LinearLayout parentLayout;
        HorizontalGridView gridView;

        public KczjViewHolder(View view) {
            parentLayout = (LinearLayout) view.findViewById(R.id.item_kczj_parent);
            titleView = (TextView) view.findViewById(R.id.item_jifen_tv);
            contentView = (TextView) view.findViewById(R.id.item_jifen_content);
            timeView = (TextView) view.findViewById(R.id.item_jifen_time);
            statusView = (TextView) view.findViewById(R.id.item_jifen_status);

            spacingView = view.findViewById(R.id.item_jifen_view_spacing);
            gridView = (HorizontalGridView) view.findViewById(R.id.layout_gongdan_detail_ungot_grid);
        }
    }
}
