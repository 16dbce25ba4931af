package com.lorlenix.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlenix.activity.R;
import com.lorlenix.home.activity.ChatAllHistoryFragment;

public class MessageFragment extends Fragment implements View.OnClickListener {
    private ChatAllHistoryFragment Chatfragment;
    private TextView mLine1, mLine2;
    private TextView mbtn1, mbtn2;

    /**
     * Views are found through getView(), which is set by the time onActivityCreated runs because
     * onCreateView has returned the inflated layout.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initListener();
    }

    private void initListener() {
        mbtn1.setOnClickListener(this);
        mbtn2.setOnClickListener(this);
    }

    private void initViews() {
        mbtn1 = (TextView) getView().findViewById(R.id.look_house_list_text);
        mbtn2 = (TextView) getView().findViewById(
                R.id.contract_house_list_text);
        mLine1 = (TextView) getView().findViewById(R.id.look_house_list_line);
        mLine2 = (TextView) getView().findViewById(
                R.id.contract_house_list_line);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_messages, null);
    }

    @Override
    public void onClick(View v) {
        // No view ids are matched, so clicks on both buttons fall through to default and do
        // nothing.
        switch (v.getId()) {
            default:
                break;
        }

    }
}
