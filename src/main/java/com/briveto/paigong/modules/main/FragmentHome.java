package com.briveto.paigong.modules.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.c.h_2;
import com.scwang.smartrefresh.layout.g.d_2;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseFragment;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.BaseListResult;
import com.briveto.paigong.entity.BaseSingleResult;
import com.briveto.paigong.entity.FuwushangListEntity;
import com.briveto.paigong.entity.HomeIconEntity;
import com.briveto.paigong.entity.HomeInfoAutoEntity;
import com.briveto.paigong.entity.HomeInfoDataEntity;
import com.briveto.paigong.entity.UserInfoEntity;
import com.briveto.paigong.entity.XuqiuListEntity;
import com.briveto.paigong.interfaces.NormalBooleanInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.modules.user.InviteUserActivity;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.CustomTabView;
import com.briveto.paigong.views.DragFloatActionButton;
import com.briveto.paigong.views.MarqueeView;
import com.briveto.paigong.views.MarqueeViewFWS;

/**
 * Home tab. It loads the banner, notices, icons, need list and service providers. targetIndex
 * counts the sections that have answered, so a pull-to-refresh can be closed once enough of them
 * are in.
 */
public class FragmentHome extends BaseFragment {
	HomeFragmentView homeView;
	LinearLayout contentLayout;
	h_2 refreshLayout;
	String province, city;
	HomeInfoDataEntity homeInfo;
	/**
	 * Starts at 4, above the threshold of three in checkLoadFinished. Each load path resets it to
	 * 0 before sending its requests.
	 */
	int targetIndex = 4;
	/**
	 * Empty means no city has been loaded yet, so the first loadLocation call always reloads.
	 */
	String lastCity = "";
	CustomTabView tabView;

	/**
	 * Shows the join entry when no user is given. With a user, it shows only when is_shop is
	 * exactly "0", so null or any other value hides it.
	 */
	private void updateShopState(UserInfoEntity user) {
		boolean showRuzhu = true;
		if (user != null) {
			Log.e("zhuxu", "is _ shop : " + AppPreferences.getInstance().getUser().is_shop);
			showRuzhu = "0".equals(user.is_shop) ? true : false;
		}
		homeView.setRuzhuVisible(showRuzhu);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
								Bundle savedInstanceState) {
		View contentView = inflater.inflate(
				R.layout.layout_fragment_home_new, null);
		return contentView;
	}

	private void handleView(View v) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// loadUserInfo clears isFirst, so a resume refreshes the user only after setup has already
		// run it once.
		if (!isFirst) {
			loadUserInfo();
		}

	}

	RelativeLayout parentLayout;
	DragFloatActionButton floatButton;

	/**
	 * Called after each counted section and once from onViewCreated. When no refresh is running,
	 * the progress dialog is dismissed at once. During a refresh it stays up until targetIndex
	 * reaches 3.
	 */
	private void checkLoadFinished() {
		Log.e("zhuxu", "target_index is " + targetIndex);
		// finish the pull-to-refresh once at least three sections have loaded
		if (targetIndex >= 3 && refreshLayout.isRefreshing()) {
			refreshLayout.f(true);
		} else if (refreshLayout.isRefreshing()) {
			return;
		}
		DialogUtils.dismissProgress();
	}

	private void initViews() {
		contentLayout = getView().findViewById(R.id.parent);
		parentLayout = getView().findViewById(R.id.parent1);
		tabView = getView().findViewById(R.id.layout_main_tab);
		homeView = new HomeFragmentView((AppCompatActivity) getActivity(),
				contentLayout);
		refreshLayout = (h_2) getView()
				.findViewById(R.id.refreshLayout);
		refreshLayout.d(false);
		floatButton = getView().findViewById(R.id.layout_frg_home_floadbtn);
		floatButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), InviteUserActivity.class);
				startActivity(intent);
			}
		});
		// Height is 0 until the first layout pass, so wait for a non-zero value. Pass it to the
		// float button as its max height, then remove the listener so this runs only once.
		parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int height = parentLayout.getHeight();
				if (height != 0) {
					floatButton.setMaxHeight(height);
					parentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			}
		});
	}


	private void bindListeners() {
		homeView.noticeMarquee.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
			@Override
			public void onItemClick(String id) {
				ActivityNavigator.openInfoArticleById(getActivity(), id);
			}
		});
		homeView.serviceMarquee.setOnItemClickListener(new MarqueeViewFWS.ItemClickListener() {
			@Override
			public void onItemClick(String id) {
				ActivityNavigator.openFuwushangDetail(getActivity(), id);
			}
		});
		// Icons and notices are requested directly. refreshAll then loads the sections that depend
		// on location.
		loadIcons();
		loadHomeAuto();
		refreshAll();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views must exist first, since setupRefresh and every loader use homeView and
		// refreshLayout.
		initViews();
		setupRefresh();
		checkLoadFinished();
	}

	private void loadUserInfo() {
		if (UserSession.getInstance().isLoggedIn()) {
			UserSession.getInstance().refreshUserInfo(new NormalBooleanInterface() {
				@Override
				public void click(boolean success) {
					if (success) {
						updateShopState(AppPreferences.getInstance().getUser());
					}
				}
			});
		} else {
			updateShopState(null);
		}
		// Cleared whether or not the user is logged in, which lets onResume reload the user from
		// then on.
		isFirst = false;
	}

	private void setupRefresh() {
		loadUserInfo();
		refreshLayout.a(
				new d_2() {
					@Override
					public void a(h_2 refreshlayout) {
						DialogUtils.showDefaultProgress((AppCompatActivity) getActivity());
						// Reset before the requests go out so that success callbacks count up from
						// zero. Four of these five loads increment it (loadIcons does not), and
						// checkLoadFinished acts at three.
						targetIndex = 0;
						loadXuqiuList();
						loadDealList();
						loadIcons();
						loadHomeAuto();
						loadHomeData();
					}
				});
		// The first load starts only after the refresh callback is attached.
		bindListeners();
	}

	private void loadHomeAuto() {
		DialogUtils.showDefaultProgress((AppCompatActivity) getActivity());
		NetworkRequester.getInstance().postRequestWithoutActivity(
				RequestFactory.buildEndNeedListRequest(),
				new NormalStringInterface() {

					@Override
					public void click(String result) {
						Base base = GsonUtils.createGson().fromJson(result,
								Base.class);
						if (base.success()) {
							HomeInfoAutoEntity homeInfoAuto = GsonUtils
									.createGson().fromJson(result,
											HomeInfoAutoEntity.class);
							targetIndex++;
							homeView.onNoticesLoaded(homeInfoAuto.data);
							checkLoadFinished();
						} else {
							toast(base.info);
							if (refreshLayout.isRefreshing()) {
								refreshLayout.f(false);
							}
							DialogUtils.dismissProgress();
						}
					}
				});
	}

	private void loadDealList() {
		// Requests page "1" sorted by deal_avg_total in "desc" order, filtered by the current
		// province and city. lng and lat come from the chosen location.
		NetworkRequester.getInstance().postRequestWithoutActivity(
				RequestFactory.buildShopListRequest2(
						"1",
						"deal_avg_total",
						"desc",
						"",
						"",
						"",
						province,
						city,
						AppPreferences.getInstance().getLocationChose().lng,
						AppPreferences.getInstance().getLocationChose().lat,
						"",
						"",
						"",
						""
				),
				new NormalStringInterface() {
					@Override
					public void click(String result) {
						Base base = GsonUtils.createGson()
								.fromJson(result, Base.class);
						if (base.success()) {
							FuwushangListEntity fuwushangList = GsonUtils
									.createGson().fromJson(result,
											FuwushangListEntity.class);

							targetIndex++;
							// Only the first four providers are shown on the home page.
							homeView.serviceAdapter.setData(AppUtils2.takeFirstFour(fuwushangList.data));
							homeView.serviceAdapter.setShowAuth(true);
							checkLoadFinished();
						} else {
							if (refreshLayout.isRefreshing()) {
								refreshLayout.f(false);
							}
							DialogUtils.dismissProgress();
							toast(base.info);
						}
					}
				});

	}

	private void loadHomeData() {
		NetworkRequester.getInstance().postRequestWithoutActivity(
				RequestFactory.buildIndexAllRequest(),
				new NormalStringInterface() {
					@Override
					public void click(String result) {
						Base base = GsonUtils.createGson()
								.fromJson(result, Base.class);
						if (base.success()) {
							BaseSingleResult<HomeInfoDataEntity> homeBase = GsonUtils
									.createGson().fromJson(result,
											HomeInfoDataEntity.class);
							homeInfo = (HomeInfoDataEntity) homeBase.data;

							targetIndex++;

							homeView.setBanner(homeInfo.lunbo,
									homeInfo.lunbo_link);
							homeView.showNotices(((HomeInfoDataEntity) homeBase.data).news);
							homeView.showNotices(((HomeInfoDataEntity) homeBase.data).guanggao);
							AppPreferences.getInstance().saveHomeInfo((HomeInfoDataEntity) homeBase.data);
							checkLoadFinished();
						} else {
							toast(base.info);
							if (refreshLayout.isRefreshing()) {
								refreshLayout.f(false);
							}
							DialogUtils.dismissProgress();
						}
					}
				});
	}

	private void loadIcons() {
		NetworkRequester.getInstance().postRequestWithoutActivity(
				RequestFactory.buildIndeIcoRequest(),
				new NormalStringInterface() {

					@Override
					public void click(String result) {
						Base base = GsonUtils.createGson().fromJson(result,
								Base.class);
						if (base.success()) {
							HomeIconEntity iconList = GsonUtils.createGson().fromJson(result, HomeIconEntity.class);
							// Icons never change targetIndex, so they have no effect on when a
							// refresh finishes.
							homeView.bindIcons(iconList.data);
						} else {
							toast(base.info);
						}
					}
				});

	}

	private void loadXuqiuList() {
		// Page "1" of needs for this user id and the current province and city. Only the first
		// four rows are shown.
		String userId = UserSession.getInstance().getUid();
		NetworkRequester.getInstance().postRequestWithoutActivity(
				RequestFactory.buildNeedListRequest("1", userId, "",
						"", "", "", "", province, city,
						true,
						"", ""
				),
				new NormalStringInterface() {

					@Override
					public void click(String result) {
						Base base = GsonUtils.createGson().fromJson(result,
								Base.class);
						if (base.success()) {
							BaseListResult<XuqiuListEntity> workOrderList = GsonUtils
									.createGson().fromJson(result,
											XuqiuListEntity.class);
							targetIndex++;
							homeView.workOrderAdapter.setData(AppUtils2.takeFirstFour(workOrderList.data));
							checkLoadFinished();
						} else {
							if (refreshLayout.isRefreshing()) {
								refreshLayout.f(false);
							}
							DialogUtils.dismissProgress();
							toast(base.info);
						}
					}
				});
	}


	private void refreshAll() {
		Log.e("zhuxu", "更新所有数据");
		loadLocation();
	}

	public void onViewClick(View v) {
		handleView(v);
		switch (v.getId()) {

			default:
				break;
		}
	}

	public void loadLocation() {
		// The stored location wins over the chosen one. If both are null, province and city keep
		// their previous values.
		if (AppPreferences.getInstance().getLocation() != null) {
			province = AppPreferences.getInstance().getLocation().id_province;
			city = AppPreferences.getInstance().getLocation().id_city;
		} else if (AppPreferences.getInstance().getLocationChose() != null) {
			province = AppPreferences.getInstance().getLocationChose().id_province;
			city = AppPreferences.getInstance().getLocationChose().id_city;
		}
		// skip reloading while the city has not changed
		if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(lastCity) && lastCity.equals(city)) {
			return;
		}
		// Recorded before loading, so a repeated call for the same city returns early even while
		// these requests are still in flight. An empty city never matches, so it always reloads.
		lastCity = city;
		TextUtils.isEmpty(province);
		// Three counted requests start here (loadHomeData, loadXuqiuList, loadDealList), which is
		// exactly the threshold of three in checkLoadFinished.
		targetIndex = 0;
		loadHomeData();
		loadXuqiuList();
		loadDealList();
		loadUserInfo();
	}
}
