/*
 * Shows Baidu map search suggestions as text rows of their key. When a row is tapped, it passes a
 * LatlngEntity made from the suggestion's point and key to the LatlngInterface callback. The
 * callback and the activity are set together by setLatlngCallBack. Rows reuse recycled views
 * through a SuggestionHolder kept in the view tag.
 */
package com.briveto.paigong.modules.independent;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.LatlngEntity;
import com.briveto.paigong.interfaces.LatlngInterface;

public class MapSuggestionAdapter extends BaseListAdapter<SuggestionResult.SuggestionInfo> {

    boolean arrowVisible=false;

    /**
     * Optional; while it is null, a tap only logs the chosen suggestion.
     */
    LatlngInterface latlngCallBack;

    public MapSuggestionAdapter(android.support.v7.app.AppCompatActivity activity) {
        super(activity);
    }

    /**
     * Replaces the adapter's activity as well as the callback.
     */
    public void setLatlngCallBack(android.support.v7.app.AppCompatActivity activity,LatlngInterface latlngCallBack){
        this.latlngCallBack=latlngCallBack;
        setActivity(activity);
    }

    public void setArrowVisible(boolean flag){
        this.arrowVisible=flag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuggestionHolder holder;

        if(convertView==null){
            convertView=mInflater.inflate(R.layout.item_maplist,null);
            holder=new SuggestionHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(SuggestionHolder)convertView.getTag();
        }

        final SuggestionResult.SuggestionInfo suggestion = mList.get(position);

        holder.textView.setText(suggestion.getKey());
        // Rebound on every call, so a recycled row reports the suggestion now at its position; the
        // suggestion is captured at bind time.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the full suggestion at error level on each tap, whether or not a callback
                // is set.
                Log.e("zhangsan","now adapter chose is "+suggestion.toString());
                if(latlngCallBack!=null){
                    latlngCallBack.getLatlng(new LatlngEntity(suggestion.getPt(),suggestion.getKey()));
                }
            }
        });

        return convertView;
    }

    class SuggestionHolder{
        TextView textView;
        ImageView arrowView;
        public SuggestionHolder(View view){
            textView=(TextView)view.findViewById(R.id.item_normallist_tv);
            arrowView=(ImageView)view.findViewById(R.id.item_normallist_arrow);
        }
    }
}
