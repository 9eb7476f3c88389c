/*
 * Builds the home screen: a pull-to-refresh list whose header holds an auto-playing banner and a
 * horizontal row of recommendations. A MainfragmentPresenter does the loading. Pulling to refresh,
 * or the automatic refresh posted once the view is first built, calls presenter.loadData. The
 * presenter answers through adsLoadComplete, which fills the banner and the row, and
 * recommandLoadComplete, which fills the list; each call turns off the refresh spinner. The root
 * view is inflated once and reused, and the banner's play state follows onResume and onPause.
 */
package com.evtevo.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlavex.modle.AdModle;
import com.renlavex.widget.BannerView;
import com.evtevo.app.R;
import com.evtevo.app.adapters.HorizonListAdapter;
import com.evtevo.app.adapters.MainListAdapter;
import com.evtevo.app.adapters.MyPagerAdapter;
import com.evtevo.app.common.MyApp;
import com.evtevo.app.domins.RecommandBean;
import com.evtevo.app.presenter.MainfragmentPresenter;
import com.evtevo.app.ui.SearchGoodsActivity;

import java.util.ArrayList;
import java.util.List;

public class Fragment_mainPage extends Fragment implements MainfragmentPresenter.MainView<AdModle, RecommandBean> {
    @Bind(R.id.lv_recommendGoods_list)
    ListView listView;
    @Bind(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @Bind(R.id.back)
    LinearLayout ll_back;
    private BannerView bannerView;
    private View mainView;
    private Context context;
    private MainListAdapter adapter;
    private List<RecommandBean> list;
    private List<AdModle> ads;
    private MainfragmentPresenter presenter;
    private SwipeRefreshLayout.OnRefreshListener onRefreshLintener;
    private List<AdModle> recommends;
    private LinearLayout container;
    private HorizonListAdapter horizonListAdapter;
    /**
     * Stays true until the first ads arrive, so onResume does not start a banner that has no
     * adapter yet.
     */
    private boolean isFirstIn = true;
    /**
     * Set true when onCreateView returns the view and false in onDestroyView.
     */
    private boolean isViewInViewTree;
    protected MyPagerAdapter pagerAdapter;

    /**
     * Part of the MainView contract. It reports whether the fragment is currently being removed.
     */
    @Override
    public boolean isFragmentRemoving() {
        return this.isRemoving();
    }

    @Override
    @Deprecated
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The attaching activity becomes the context for every view and adapter built in
        // initialView, which runs later from onCreateView.
        this.context = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, binding and initialView happen only on the first call. Later calls return the
        // same view, keeping the header, adapters and loaded data across view destruction and
        // recreation.
        if (mainView == null) {
            mainView = inflater.inflate(R.layout.fragment_mainpage1, container, false);
            ButterKnife.bind(this, mainView);
            initialView();
        }
        isViewInViewTree = true;
        return mainView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewInViewTree = false;
    }

    private void initialView() {
        LinearLayout lin = new LinearLayout(context);
        lin.setOrientation(LinearLayout.VERTICAL);
        lin.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        bannerView = new BannerView(context);

        // Keeps the banner at a 500:200 ratio of the screen width. For example, a 1080-pixel width
        // gives 1080/500*200 = 432 pixels.
        int height = (int) (MyApp.getScreenWidth()/(500f)*200f);
        bannerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        ads = new ArrayList<>();

        recommends = new ArrayList<>();
        horizonListAdapter = new HorizonListAdapter(context, recommends);

        // The row layout is attached directly into lin, so the container lookup searches lin
        // rather than the fragment's layout.
        LayoutInflater.from(context).inflate(R.layout.header_horizon, lin, true);
        container = (LinearLayout) lin.findViewById(R.id.container);

        // Index 0 places the banner above the horizontal row that was just inflated.
        lin.addView(bannerView, 0);
        // The header is added before setAdapter, an order that older platform versions require.
        listView.addHeaderView(lin);


        list = new ArrayList<>();
        adapter = new MainListAdapter(context, list);

        listView.setAdapter(adapter);


        presenter = new MainfragmentPresenter(this);
        onRefreshLintener = new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                presenter.loadData();
            }
        };

        swipeRefresh.setColorSchemeResources(R.color.title_color);
        swipeRefresh.setOnRefreshListener(onRefreshLintener);

        // Posting waits until the layout is attached so the spinner can be shown. onRefresh is
        // called by hand because setRefreshing(true) does not invoke the listener.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
                onRefreshLintener.onRefresh();
            }
        });

        // Keep the pull-to-refresh from stealing touches while the banner is being swiped
        bannerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On touch down, refresh is disabled and parents are told not to intercept, so
                // horizontal swipes reach the banner pager. For example, with a 432-pixel banner,
                // a move to y = 500 is below the banner and hands the gesture back to the list and
                // refresh. Lifting the finger or cancelling always re-enables refresh.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        swipeRefresh.setEnabled(false);
                        bannerView.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float y = event.getY();
                        if (y > bannerView.getHeight()) {
                            swipeRefresh.setEnabled(true);
                            bannerView.getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            swipeRefresh.setEnabled(false);
                            bannerView.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        swipeRefresh.setEnabled(true);
                        bannerView.getParent().requestDisallowInterceptTouchEvent(false);
                        break;

                }
                // Returning true marks the event as handled, so the rest of the gesture keeps
                // arriving here.
                return true;
            }
        });
    }
@OnClick({R.id.back,R.id.ll_searchGoods})
    public void click(View v){
        switch (v.getId()){
            case R.id.back: //点击logo播放渐显动画
                ll_back.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
                break;
            case R.id.ll_searchGoods: //商品搜索
                Intent searchgoods=new Intent();
                searchgoods.setClass(context,SearchGoodsActivity.class);
                startActivity(searchgoods);
                break;
        }
}

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the banner only after the first ads have loaded. On the very first resume there
        // is nothing to play.
        if (pagerAdapter != null && !isFirstIn) {
            bannerView.bannerStartPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner on every pause, whether or not it was playing.
        bannerView.bannerStopPlay();
    }

    @Override
    public void adsLoadComplete(List<AdModle> ads, List<AdModle> rec) {
        // Pad both ends of the banner list so it can loop seamlessly
        if (ads.size() > 0) {
            AdModle last = ads.get(ads.size() - 1);
            AdModle first = ads.get(0);
            ads.add(0, last);
            ads.add(first);
        }
        pagerAdapter = new MyPagerAdapter(context, ads, bannerView.getViewPager());
        bannerView.setBannerAdapter(pagerAdapter);
        isFirstIn = false;
        // recommends is the list HorizonListAdapter was built with, so it is refilled in place
        // instead of being replaced.
        recommends.clear();
        recommends.addAll(rec);
        fillRecommend();

        // Both callbacks stop the spinner, so it ends when the first result arrives, whichever
        // that is.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void recommandLoadComplete(List<RecommandBean> recommands) {
        // list belongs to MainListAdapter, so it is cleared and refilled in place and then the
        // adapter is notified.
        list.clear();
        if (recommands.size() > 0) {
            list.addAll(recommands);
        }
        adapter.notifyDataSetChanged();
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public Context getContext1() {
        return context;
    }

    /**
     * The horizontal row is a plain LinearLayout, not an adapter view. Each fill removes every
     * child and builds a fresh view per item by calling getView with no view to recycle.
     */
    private void fillRecommend() {
        container.removeAllViews();
        for (int i = 0; i < recommends.size(); i++) {
            View view = horizonListAdapter.getView(i, null, container);
            container.addView(view);
        }
    }

}
