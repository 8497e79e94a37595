/*
 * Shows one order's additions list ("0") or deductions list ("1"), chosen by the fragment
 * arguments, and lets the right side answer each request. A row tap opens a confirm dialog, but
 * only for the buyer on additions and only for the other side on deductions. Rejecting, or
 * accepting a deduction, posts a status update straight away. Accepting an addition goes through
 * several steps: the pay-input screen with code 103, then onActivityResult, then submitPayment,
 * then updateRecordStatus(recordId, "2"). The fields money, recordId, payChannel and payInfo carry
 * data between these asynchronous steps, so each one must be set before the next step reads it.
 */
package com.briveto.paigong.modules.gongdan.kczj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseListFragment;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.BaseListResult;
import com.briveto.paigong.entity.PayMsgResultEntity;
import com.briveto.paigong.entity.ZJKCListEntity;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.DialogUtils2;
import com.briveto.paigong.util.GsonUtils;

import e.h.b.d.a_2;

import java.util.ArrayList;

@k.d.n.e.a_2(R.layout.layout_base_listview_pulldown)
public class ChangeHistoryFragment extends BaseListFragment {
    /**
     * Set from the arguments; with any value other than "0" or "1" no adapter is created.
     */
    String listType = "";
    KczjListAdapter addAdapter;
    KczjListAdapter deductAdapter;

    @Override
    protected String setNullHintString() {
        return "暂无数据";
    }

    String gongdanId = "";
    String needId;
    boolean isBuyer = false;
    String payChannel;
    String money = "";
    String recordId = "";

    /**
     * Posts a new status for one record; in this class "2" means accept and "3" means reject. If
     * either value is empty, only a toast is shown and no request is sent. On success,
     * submitPayNeed is called with the current payInfo and the list is reloaded. This happens for
     * every successful update, including rejections and deductions, where payInfo is still
     * whatever it held before.
     */
    private void updateRecordStatus(final String id, final String status) {
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(status)) {
            DialogUtils.showDefaultProgress((AppCompatActivity) getActivity());

            NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildDoTiaozhengRequest(id, status), new NormalStringInterface() {
                @Override
                public void click(String str) {
                    DialogUtils.dismissProgress();
                    // The reply is always toasted; the follow-up steps run only when it reports
                    // success.
                    Base base = GsonUtils.createGson().fromJson(str, Base.class);
                    toast(base.message());
                    if (base.success()) {
                        UserSession.getInstance().submitPayNeed(payInfo, needId, "zhuijia");
                        network(true);
                    }
                }
            });
        } else {
            toast("网络出现了一点小波动,请退出重试!");
        }
    }

    /**
     * Set by submitPayment from the payment reply just before it calls updateRecordStatus, which
     * reads it.
     */
    String payInfo = "";

    private void setupListView() {
        // The keys match those written by KCZJListAtctivity.setupFragmentArguments.
        listType = getArguments().getString("INTENT_KEY");
        gongdanId = getArguments().getString("INTENT_KEY_2");
        isBuyer = getArguments().getBoolean("INTENT_KEY_3");
        needId = getArguments().getString("INTENT_KEY_4");

        pullToRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.base_listview);
        // Pull-down refresh only; the whole list is reloaded, with no paging at the end.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        if ("0".equals(listType)) {
            addAdapter = new KczjListAdapter(((AppCompatActivity) getActivity()));
            pullToRefreshListView.setAdapter(addAdapter);

            addAdapter.setClickListener(new NormalStringInterface() {
                @Override
                public void click(String str) {

                    // Only the buyer answers an addition request
                    if (isBuyer) {
                        // The adapter passes the row position as a string; it indexes entities,
                        // which holds the rows from the last successful load.
                        final int position = Integer.parseInt(str);

                        final ZJKCListEntity entity = entities.get(position);

                        DialogUtils2.showConfirmDialog(((AppCompatActivity) getActivity()), "追加", "追加金额: ￥" + entity.jine + " 元<br>" + "追加理由:" + entity.liyou + "。 <br>是否接受 ? ", "接受并支付", new a_2() {
                            @Override
                            public void onBtnClick() {
                                // These are saved before leaving for the pay screen, because the
                                // result comes back later through onActivityResult, and
                                // submitPayment sends money and marks recordId.
                                money = entity.jine;
                                recordId = entity.id;
                                // Request code 103 must match the check in onActivityResult.
                                ActivityNavigator.openPayInputForResult(getActivity(), "追加费用", money, 103);
                            }
                        }, "拒绝", new a_2() {
                            @Override
                            public void onBtnClick() {
                                updateRecordStatus(entity.id, "3");
                            }
                        }, true);
                    }
                }
            });
        } else if ("1".equals(listType)) {
            deductAdapter = new KczjListAdapter(((AppCompatActivity) getActivity()));
            pullToRefreshListView.setAdapter(deductAdapter);

            deductAdapter.setClickListener(new NormalStringInterface() {
                @Override
                public void click(String str) {
                    // Only the other side answers a deduction request
                    if (!isBuyer) {
                        final int position = Integer.parseInt(str);
                        final ZJKCListEntity entity = entities.get(position);

                        DialogUtils2.showConfirmDialog(((AppCompatActivity) getActivity()), "扣除", "扣除金额 : ￥" + entity.jine + "元<br>扣除理由 : " + entity.liyou + "。 <br>是否接受 ? ", "接受", new a_2() {
                            @Override
                            public void onBtnClick() {
                                // A deduction needs no payment, so accepting it only posts status
                                // "2".
                                updateRecordStatus(entity.id, "2");
                            }
                        }, "拒绝", new a_2() {
                            @Override
                            public void onBtnClick() {
                                updateRecordStatus(entity.id, "3");
                            }
                        }, true);
                    }
                }
            });
        }

        // The first load runs here; after that, onResume reloads once isFirst has been cleared.
        network(true);
    }

    /**
     * Sends the chosen channel and the saved amount. On success the reply's data is kept as
     * payInfo and the record is marked "2". On failure the server's info is toasted and the record
     * is left unchanged.
     */
    private void submitPayment() {
        DialogUtils.showDefaultProgress((AppCompatActivity) getActivity());

        NetworkRequester.getInstance().postRequestWithErrorToastNoActivity(RequestFactory.buildPayToWebsiteRequest(payChannel, money), new NormalStringInterface() {
            @Override
            public void click(String str) {
                DialogUtils.dismissProgress();

                Base base = GsonUtils.createGson().fromJson(str, Base.class);
                if (base.success()) {
                    PayMsgResultEntity entity = GsonUtils.createGson().fromJson(str, PayMsgResultEntity.class);
                    payInfo = entity.data;

                    updateRecordStatus(recordId, "2");
                } else {
                    AppUtils2.showShortToast(base.info);
                }
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    protected
    void getNetWorkData(int page) {
        DialogUtils.showDefaultProgress((AppCompatActivity) getActivity());
        // The deductions list uses its own request; every other listType loads the additions list.
        NetworkRequester.getInstance().postRequestWithoutActivity("1".equals(listType) ? RequestFactory.buildTiaozhengSecondListRequest(gongdanId) : RequestFactory.buildTiaozhengListRequest(gongdanId), new NormalStringInterface() {

            @Override
            public void click(String str) {
                DialogUtils.dismissProgress();

                Base base = GsonUtils.createGson().fromJson(str, Base.class);
                if (base.success()) {
                    Object object = GsonUtils.createGson().fromJson(str, ZJKCListEntity.class);
                    BaseListResult<ZJKCListEntity> result = (BaseListResult<ZJKCListEntity>) object;

                    // entities is replaced so that the positions from row clicks index the rows
                    // now shown.
                    entities = result.data;
                    initListViewState(result);
                } else {
                    setNull(setNullHintString());
                }

                // Cleared after any reply, success or failure, so later resumes reload the list.
                isFirst = false;
            }
        });
    }

    ArrayList<ZJKCListEntity> entities = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Only OK results with code 103 lead to payment, and only on the additions list that
            // asked for it (the activity forwards the result to both lists). The channel comes
            // back under INTENT_KEY.
            if (requestCode == 103 && "0".equals(listType)) {
                // The pay-input screen returns the chosen channel under this key.
                payChannel = data.getStringExtra("INTENT_KEY");

                submitPayment();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped because setupListView has already started a load. Later
        // resumes, such as coming back from the pay screen, reload the list.
        if (!isFirst) {
            network(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setupListView calls getView(), so it must run once the view exists.
        setupListView();
    }
}
