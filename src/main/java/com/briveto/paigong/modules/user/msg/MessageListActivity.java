package com.briveto.paigong.modules.user.msg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListActivity;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.MessageListEntity;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.TitleBar;

import k.d.n.e.a_2;

/**
 * 消息中心: the paged message log, unread rows in dark text. A tap marks the message read and
 * opens the screen it points to; 全部已读 marks all read and clears the unread count.
 */
@a_2(R.layout.layout_normalpulllist_withtitle)
public class MessageListActivity extends BaseListActivity<MessageListEntity> {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MessageListActivity.class));
    }

    @Override
    protected String setNullHintString() {
        return "暂无消息";
    }

    private void initTitle() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("消息中心");
        titleBar.setRightBtnText("全部已读");
        titleBar.setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readAll();
            }
        });
    }

    private void readAll() {
        NetworkRequester.getInstance().postRequest(this, RequestFactory.buildReadAllMsgRequest(), new NormalStringInterface() {
            @Override
            public void click(String result) {
                Base base = GsonUtils.createGson().fromJson(result, Base.class);
                if (base.success()) {
                    AppPreferences.getInstance().saveUnreadNums("0");
                    network(true);
                } else {
                    toast(base.info);
                }
            }
        });
    }

    private void initViews() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.base_listview);
        pullToRefreshListView.setAdapter(new MessageAdapter(this));
        pullToRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MessageListEntity entity = mList.get(getRightPosition(position));
                NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildReadMsgLogRequest(entity.id), null);
                // Shown as read at once; the list reloads on return.
                entity.status = 1;
                getRightAdapter().notifyDataSetChanged();
                Intent intent = entity.getIntent(MessageListActivity.this);
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void getNetWorkData(int page) {
        NetworkRequester.getInstance().postRequest(this, RequestFactory.buildMsgLogListRequest(page + ""), new NormalStringInterface() {
            @Override
            public void click(String result) {
                Base base = GsonUtils.createGson().fromJson(result, Base.class);
                if (base.success()) {
                    initListViewState(GsonUtils.createGson().fromJson(result, MessageListEntity.class));
                } else {
                    pullToRefreshListView.onRefreshComplete();
                    toast(base.info);
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        initViews();
        network(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirst) {
            network(true);
        }
        isFirst = false;
    }

    /**
     * One row a message: its text and time.
     */
    static class MessageAdapter extends BaseListAdapter<MessageListEntity> {

        MessageAdapter(AppCompatActivity activity) {
            super(activity);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_normallist, null);
            }
            MessageListEntity entity = mList.get(position);
            TextView textView = (TextView) convertView.findViewById(R.id.item_normallist_tv);
            textView.setText(entity.getText() + "\n" + entity.addtime);
            textView.setTextColor(AppUtils2.getColor(entity.hasRead() ? R.color.text_gray : R.color.text_black));
            return convertView;
        }
    }
}
