/*
 * Binds each PDGTInListEntity in the adapter's list to a recycled item_pdgt row. A ViewHolder
 * stored as the view's tag holds the child views, so lookups happen only when a row is first
 * inflated. getView fills the time, name, price and a status whose colour depends on need_status.
 * It points both the detail button and the whole row at the unclaimed work-order detail for the
 * entity's id. When showShop is set, it also shows a shop block with image, name and a link to the
 * shop's detail. The type-tag container is emptied and refilled on every bind.
 */
package com.briveto.paigong.modules.gongdan;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.PDGTInListEntity;
import com.briveto.paigong.image.ImageLoader;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.views.AutoLinefeedLayout;
import com.briveto.paigong.views.FwsTypeTvView;

public class PdgtListAdapter extends BaseListAdapter<PDGTInListEntity> {
    String source = "";
    /**
     * Fixed at construction, so every row this adapter binds either shows or hides the shop block.
     */
    boolean showShop = false;

    public PdgtListAdapter(android.support.v7.app.AppCompatActivity activity, String source, boolean showShop) {
        super(activity);
        this.source = source;
        this.showShop = showShop;
    }

    /**
     * 创建分类标签
     */
    public FwsTypeTvView createTypeView(String label) {
        // Builds a new tag view on every call, so each bind adds a fresh child rather than reusing
        // one.
        FwsTypeTvView view = new FwsTypeTvView(activity);
        view.typeText.setText(label);
        return view;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means a new row: it is inflated and gets its holder as the tag.
        // Otherwise the holder created at inflation is read back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_pdgt, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final PDGTInListEntity entity = mList.get(position);
        viewHolder.timeView.setText(entity.update_time);
        viewHolder.timeTitleView.setText("发布时间：");
        viewHolder.contentView.setText(entity.need_name);
        viewHolder.moneyView.setText("￥" + entity.price);
        viewHolder.statusView.setText(entity.getStatusString());
        // Status colour: need_status "1" gives blue, "9" gives gray, and any other value, null
        // included, gives green. Calling equals on the literal keeps a null status from throwing.
        viewHolder.statusView.setTextColor(ContextCompat.getColor(activity, "1".equals(entity.need_status) ? R.color
                .color_blue_base : "9".equals(entity.need_status) ? R.color.text_gray :
                R.color.green_font));
        viewHolder.contentButton.setText("查看详情");
        viewHolder.contentButton.setVisibility(View.VISIBLE);
        // Listeners are recreated on every bind and capture this position's final entity, so a
        // recycled row never opens the id of the row it showed before.
        viewHolder.contentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.openGongdanDetailUngot(activity, entity.id);
            }
        });
        viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.openGongdanDetailUngot(activity, entity.id);
            }
        });
        // Both shop views are set in each branch, so a recycled row never keeps a visibility left
        // by an earlier bind.
        if (showShop) {
            viewHolder.fwsLayout.setVisibility(View.VISIBLE);
            viewHolder.fwsView.setVisibility(View.VISIBLE);
            // shop_pic goes through RequestFactory.normalizeUrl before the image loader fetches it
            // into the shop image view.
            ImageLoader.loadUrlFaded(activity, RequestFactory.normalizeUrl(entity.shop_pic), viewHolder.fwsImage);
            viewHolder.fwsNameView.setText(entity.feed_username);
            viewHolder.fwsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityNavigator.openFuwushangDetail(activity, entity.shop_id);
                }
            });
        } else {
            viewHolder.fwsView.setVisibility(View.GONE);
            viewHolder.fwsLayout.setVisibility(View.GONE);
        }
        // Recycled rows still hold the previous entity's tag views, so without this clear the tags
        // would pile up across binds.
        viewHolder.typeLayout.removeAllViews();

        // TextUtils.isEmpty treats null and "" alike, so such entities leave the type container
        // empty.
        if(!TextUtils.isEmpty(entity.need_type_name))
            viewHolder.typeLayout.addView(createTypeView(entity.need_type_name));
        return convertView;
    }

    /**
     * Caches the row's child views, looked up once when the row is inflated, so later binds reuse
     * them.
     */
    private class ViewHolder {
        public View itemView;
        public LinearLayout parentLayout;
        public TextView timeView, statusView, contentView, moneyView, timeTitleView;
        public AutoLinefeedLayout typeLayout;
        public Button contentButton;
        public LinearLayout fwsLayout;
        public View fwsView;
        public ImageView fwsImage;
        public TextView fwsNameView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            parentLayout = (LinearLayout) itemView.findViewById(R.id.item_gongdan_home_parent);
            timeTitleView = (TextView) itemView.findViewById(R.id.item_gongdan_time_title);
            timeView = (TextView) itemView.findViewById(R.id.item_gongdan_time);
            statusView = (TextView) itemView.findViewById(R.id.item_gongdan_status);
            contentView = (TextView) itemView.findViewById(R.id.item_gongdan_content);
            moneyView = (TextView) itemView.findViewById(R.id.item_gongdan_money);
            contentButton = (Button) itemView.findViewById(R.id.item_gongdan_content_btn);
            fwsLayout = (LinearLayout) itemView.findViewById(R.id.item_pdgt_fws);
            fwsView = itemView.findViewById(R.id.item_pdgt_fws_view);
            fwsImage = (ImageView) itemView.findViewById(R.id.layout_fuwushang_detail_img);
            fwsNameView = (TextView) itemView.findViewById(R.id.layout_fuwushang_detail_name);
            typeLayout = (AutoLinefeedLayout) itemView.findViewById(R.id.item_gongdan_time_type_fenlei);
        }
    }

}
