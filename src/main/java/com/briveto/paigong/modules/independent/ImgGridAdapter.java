/*
 * Fills a picture grid from ImgEntity items, where the item id picks one of three cell kinds: an
 * add-picture placeholder, a local picture decoded from its path, or a remote picture loaded by
 * URL. Every tap goes to the ItemClickCallBack with four values: the position, an action code (0
 * add, 1 cancel, 2 image), a URL or null, and a flag that is true for remote pictures. The
 * callback must be set before any cell is tapped, because the click handlers call it directly.
 */
package com.briveto.paigong.modules.independent;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.ImgEntity;
import com.briveto.paigong.image.ImageLoader;
import com.briveto.paigong.util.PhotoHelper;
import com.briveto.paigong.interfaces.ItemClickCallBack;

import java.util.Random;

public class ImgGridAdapter extends BaseListAdapter<ImgEntity> {

    ItemClickCallBack clickCallBack;

    public ImgGridAdapter(android.support.v7.app.AppCompatActivity activity) {
        super(activity);
    }

    public void setClickCallBack(ItemClickCallBack clickCallBack){
        this.clickCallBack=clickCallBack;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        GridHolder holder;

        if(convertView==null){
            convertView=mInflater.inflate(R.layout.item_examine_grid,null);
            holder=new GridHolder(convertView);

            convertView.setTag(holder);
        }else{
            holder=(GridHolder)convertView.getTag();
        }

        final ImgEntity item = mList.get(position);

        Log.e("zhangsan",item.id+":"+item.url);
        // "-1" marks the add-picture placeholder
        if("-1".equals(item.id)){
            holder.cancelView.setVisibility(View.GONE);
            holder.addView.setVisibility(View.VISIBLE);
            holder.addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickCallBack.clickCallBack(position,0,null,false);
                }
            });
            // Clears any picture left from the view's previous use, since placeholder cells are
            // recycled like the others.
            holder.imageView.setImageBitmap(null);
        }else if("-2".equals(item.id)){
            // "-2" marks a picture decoded from its path
            holder.cancelView.setVisibility(View.VISIBLE);
            holder.addView.setVisibility(View.GONE);
            holder.imageView.setImageBitmap(PhotoHelper.loadBitmap(item.url));
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickCallBack.clickCallBack(position,2,null,false);
                }
            });
        }else{
            holder.addView.setVisibility(View.GONE);
            holder.cancelView.setVisibility(View.VISIBLE);
            // A random query value from 0 to 9999 is appended before normalizing, so the requested
            // URL string usually differs on each bind; for example "a.jpg" may become
            // "a.jpg?ran=4821".
            ImageLoader.loadUrl(activity,
                    RequestFactory.normalizeUrl(item.url + "?ran="+new Random().nextInt(10000)),holder.imageView);

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickCallBack.clickCallBack(position,2,item.url,true);
                }
            });
        }

        // Set for every kind of cell, including the placeholder where the button is hidden; it
        // reports action 1 with item.isNetPic() as the flag.
        holder.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallBack.clickCallBack(position,1,item.url,item.isNetPic());
            }
        });

        return convertView;
    }

    class GridHolder{
        ImageView cancelView,imageView,addView;

        public GridHolder(View view){
            cancelView=(ImageView)view.findViewById(R.id.item_examine_cancel);
            imageView=(ImageView)view.findViewById(R.id.item_examine_img);
            addView=(ImageView)view.findViewById(R.id.item_examine_img_add);
        }
    }
}
