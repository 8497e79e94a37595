/*
 * Binds article entities to rows of a list view, recycling inflated rows through a view holder
 * kept in each row's tag, and opens the article detail screen for the tapped row's id.
 */
package com.briveto.paigong.modules.independent;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.ArticleListEntity;
import com.briveto.paigong.util.ActivityNavigator;

public class ArticleListAdapter extends BaseListAdapter<ArticleListEntity> {

	public ArticleListAdapter(AppCompatActivity activity) {
		super(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArticleViewHolder holder;
		// A null convertView means no row is available for reuse, so a new one is inflated and its
		// holder is stored as its tag; a recycled row already carries its holder.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.item_article, null);
			holder = new ArticleViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ArticleViewHolder)convertView.getTag();
		}
		
		final ArticleListEntity entity = mList.get(position);
		holder.titleView.setText(entity.article_name);
		holder.contentView.setText(entity.article_detail);
		
		// The listener is replaced on every bind, so a recycled row opens the entity it now shows,
		// not the one it held before.
		holder.parentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityNavigator.openArticleDetail(activity, entity.id);
			}
		});
		
		return convertView;
	}
	
	/**
	 * Caches the three child views so that binding a recycled row needs no further lookups.
	 */
	class ArticleViewHolder{
		LinearLayout parentLayout;
		TextView titleView;
		TextView contentView;
		
		public ArticleViewHolder(View view){
			parentLayout = (LinearLayout)view.findViewById(R.id.item_article_parent);
			titleView = (TextView)view.findViewById(R.id.item_article_title);
			contentView = (TextView)view.findViewById(R.id.item_article_content);
		}
	}	
}
