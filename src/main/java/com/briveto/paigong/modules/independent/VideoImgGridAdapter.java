/*
 * Fills a read-only media grid from ImgEntity items. Every cell loads its URL as a picture, hides
 * the cancel and add buttons, and shows a video badge when the URL ends in a video extension.
 * Tapping a cell reports its position with action code 2 to the ItemClickCallBack, which must be
 * set before any tap because the handler calls it directly.
 */
package com.briveto.paigong.modules.independent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.ImgEntity;
import com.briveto.paigong.image.ImageLoader;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.interfaces.ItemClickCallBack;

public class VideoImgGridAdapter extends BaseListAdapter<ImgEntity> {

    ItemClickCallBack clickCallBack;

    public VideoImgGridAdapter(android.support.v7.app.AppCompatActivity activity) {
        super(activity);
    }

    public void setClickCallBack(ItemClickCallBack clickCallBack){
        this.clickCallBack=clickCallBack;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        VideoGridHolder holder;

        if(convertView==null){
            convertView=mInflater.inflate(R.layout.item_examine_grid,null);
            holder=new VideoGridHolder(convertView);

            convertView.setTag(holder);
        }else{
            holder=(VideoGridHolder)convertView.getTag();
        }

        final ImgEntity item = mList.get(position);

        // Loads with the application context rather than the activity, and without the random
        // query value that the picture grid adapter appends.
        ImageLoader.loadUrl(AppUtils2.getAppContext(),
                RequestFactory.normalizeUrl(item.url),holder.imageView);
        // Both buttons are hidden on every bind, so a recycled cell never shows them.
        holder.cancelView.setVisibility(View.GONE);
        holder.addView.setVisibility(View.GONE);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallBack.clickCallBack(position,2,null,false);
            }
        });

        // show the video flag when the last five characters of the url hold a video extension
        if(item.url.length()>6){
            // Worked case: for "a/b.mp4" (length 7) the last five characters are "b.mp4", which
            // contains ".mp4", so the badge shows; a URL of length 6 or less, such as "x.mp4",
            // skips the check and hides the badge.
            String endString=item.url.substring(item.url.length()-5);
            if( endString.contains(".mpeg") ||
                    endString.contains(".mpg") ||
                    endString.contains(".mp4") ||
                    endString.contains(".mov") ||
                    endString.contains(".quicktime") ||
                    endString.contains(".3gp") ||
                    endString.contains(".3gpp") ||
                    endString.contains(".3g2") ||
                    endString.contains(".3gpp2") ||
                    endString.contains(".mkv") ||
                    endString.contains(".x-matroska") ||
                    endString.contains(".webm") ||
                    endString.contains(".ts") ||
                    endString.contains(".mp2ts") ||
                    endString.contains(".avi")){
                holder.videoFlag.setVisibility(View.VISIBLE);
            }else{
                // The badge is hidden explicitly in both other branches, so a recycled cell that
                // showed a video does not keep it.
                holder.videoFlag.setVisibility(View.GONE);
            }
        }else{
            holder.videoFlag.setVisibility(View.GONE);
        }

        return convertView;
    }

    class VideoGridHolder{
        ImageView cancelView,imageView,addView;
        RelativeLayout videoFlag;

        public VideoGridHolder(View view){
            cancelView=(ImageView)view.findViewById(R.id.item_examine_cancel);
            imageView=(ImageView)view.findViewById(R.id.item_examine_img);
            addView=(ImageView)view.findViewById(R.id.item_examine_img_add);
            videoFlag=(RelativeLayout)view.findViewById(R.id.flag_video);
        }
    }
}
