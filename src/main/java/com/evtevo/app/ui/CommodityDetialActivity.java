/*
 * Shows one commodity's detail screen: it reads the commodity id from the launching intent, posts
 * it to the server, and fills the title, price, picture banner and HTML description from the
 * parsed reply. onCreate binds the views before init and getCommodityInfo, since both use the
 * bound fields. A one-shot layout listener records the banner's width, which later becomes the
 * banner's height. The commodity url from the reply is what the immedite button passes to
 * CommodityWebActivity.
 */
package com.evtevo.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.AdModle;
import com.renlavex.modle.BaseBean;
import com.renlavex.modle.ResponseData;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.FileUtil;
import com.renlavex.widget.BannerView;
import com.evtevo.app.R;
import com.evtevo.app.adapters.DetailPagerAdapter;
import com.evtevo.app.common.Constants;
import com.evtevo.app.domins.CommodityDetial;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommodityDetialActivity extends BaseActivity{
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.bannerView)
    BannerView bannerview;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.title)
    TextView title;
    private String commodityid;
    protected DetailPagerAdapter pagerAdapter;
    /**
     * Set only in bindDataToView, so it stays null until a reply with data arrives.
     */
    private String commodityurl;
    /**
     * Stays 0 until the banner's first layout pass has run.
     */
    private int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_detial);
        // Must come before init, which uses bannerview.
        ButterKnife.bind(this);
        init();
        getCommodityInfo();
    }

    private void init() {
        commodityid = getIntent().getStringExtra("commodityid");
        bannerview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener on its first call records the width once, not on every
                // later layout.
                bannerview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                width = bannerview.getWidth();

            }
        });
    }
        @OnClick({ R.id.back, R.id.immedite})
    public void click(View view){
        switch(view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.immedite:
                // If the reply has not arrived yet, commodityurl is still null and is passed on as
                // null.
                startActivity(
                        new Intent(this,CommodityWebActivity.class)
                        .putExtra("commodityurl", commodityurl));
                break;
        }

    }
    private void getCommodityInfo(){
        String url = "http://203.0.113.1:8080/evtevo/busCommodity/getCommodityById.json";
        HashMap<String,String> params = new HashMap<>();
        params.put("commodityid", commodityid);
        // Paging values are sent along with the id.
        params.put("currentPage","1");
        params.put("pageSize","100");
        RemoteDataHandler.asyncPost(url, params, this, true, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String json = data.getJson();
                if (!TextUtils.isEmpty(json)) {
                    Type type = new TypeToken<BaseBean<CommodityDetial>>()
                    {
                    }.getType();
                    Gson gson = new Gson();
                    BaseBean<CommodityDetial> baseBean = gson.fromJson(json,type);
                    // the null literal gives no bean, an unknown commodity no data: nothing to show
                    CommodityDetial commodityDetial = baseBean == null ? null : baseBean.getData();
                    //商品信息获取完成以后公布数据
                    if (commodityDetial != null)
                        bindDataToView(commodityDetial);

                }
            }
        });
    }

    private void bindDataToView(CommodityDetial commodityDetial) {
        String commodityname = commodityDetial.getCommodityname();
        // The server may send the text "null", which is shown as an empty title.
        title.setText("null".equals(commodityname)?"":commodityname);//标题~~~
        //获取图片
        List<CommodityDetial.CommodityPic> list = commodityDetial.getCommoditypicList();

        List<AdModle> ads = new ArrayList<>();
        for (CommodityDetial.CommodityPic commodityPic : list) {
            String picurl = commodityPic.getPicurl();
            AdModle ad = new AdModle();
            ad.setAdpicture(picurl);
           ads.add(ad);
        }
        // pad the list with the last picture in front and the first at the end for wrap-around paging
        if (ads.size()>0) {
            // With pictures A, B, C the list becomes C, A, B, C, A; with a single picture A it
            // becomes A, A, A.
            AdModle last = ads.get(ads.size()-1);
            AdModle first = ads.get(0);
            ads.add(0,last);
            ads.add(first);
        }

        commodityurl = commodityDetial.getCommodityurl();

        // banner height equals its measured width
       ViewGroup.LayoutParams params =  bannerview.getLayoutParams();
        // If the reply lands before the first layout, width is still 0 here.
        params.height = width;
        pagerAdapter = new DetailPagerAdapter(this, ads,commodityurl);
        bannerview.setBannerAdapter(pagerAdapter);
        String commodityprice = commodityDetial.getCommodityprice();
        // A "null" price leaves only the ¥ sign.
        price.setText("¥"+("null".equals(commodityprice)?"":commodityprice));

        String commoditydesc = commodityDetial.getCommoditydesc();
        // The description is also saved as style.html in the cache dir; the WebView below loads
        // the string itself, not this file.
        File file = new File(Constants.ENVIROMENT_DIR_CACHE, "style.html");
        FileUtil.writeFile(file, commoditydesc);
        webview.setFocusable(false);
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        webview.getSettings().setJavaScriptEnabled(true);
        // the server's HTML shows from no file:// address, so its script gets no access to the app's files
        webview.loadDataWithBaseURL(null, commoditydesc, "text/html", "UTF-8", null);
    }
}
