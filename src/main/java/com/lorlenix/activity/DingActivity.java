/*
 * Shows eleven placeholder house entries in a ListView. The entries are built in memory when the
 * content is set, using the same field values for each one. Between onStart and onDestroy the
 * activity keeps itself registered with the application-wide activity tracker.
 */
package com.lorlenix.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.adapter.SearchAdapter;
import com.lorlenix.home.vo.SearchDates;

import java.util.ArrayList;
import java.util.List;

public class DingActivity extends BaseNewActivity {
    private View mDingview;
    private ListView mlv;
    private List<SearchDates.Array.Data> list;

    @Override
    public void setupView() {
    }

    @Override
    public void setContent() {
        // Inflated with the application context and no parent; initView must run after this
        // because it looks up the list inside this view.
        mDingview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_ding, null);
        setContentView(mDingview);
        initView();
    }

    @Override
    public void setModel() {

    }

    @Override
    public boolean getIntentValue() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        LezuApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LezuApplication.getInstance().removeActivity(this);
    }

    private void initView() {
        mlv = (ListView) mDingview.findViewById(R.id.dinglv);
        initData();
    }

    private void initData() {
        // Each of the 11 iterations creates a new Data object with identical values, so the
        // adapter gets 11 separate rows carrying the same nickname, bedroom count, floor and house
        // id.
        list = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            SearchDates.Array.Data ta = new SearchDates.Array.Data();
            ta.setNickname("中关村");
            ta.setBedroom_amount(3);
            ta.setFloor("1");
            ta.setHouse_id("240068");
            list.add(ta);
        }
        SearchAdapter adapter = new SearchAdapter(list, getApplicationContext());
        mlv.setAdapter(adapter);
    }

}
