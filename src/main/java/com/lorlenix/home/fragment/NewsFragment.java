/*
 * Hosts a two-tab switcher: the left tab shows the chat history and the right tab the subscribed
 * houses, each swapped in as a child fragment in R.id.fragment_demo. onActivityCreated calls
 * initView. initView picks the first child from the stored login flag, from whether any
 * conversation has messages, and from the arguments. onClick makes the same choice again whenever
 * a tab is tapped. Users who are not logged in, or who have no messages, get an OnLoginFragment
 * placeholder instead. switchHome and switchNews only restyle the two tab labels, and onResume can
 * fire a one-time jump to the subscription tab.
 */
package com.lorlenix.home.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.lorlenix.activity.R;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.activity.ChatAllHistoryFragment;
import com.lorlenix.home.activity.ClientAty;
import com.lorlenix.home.handler.CallBackOnMainThread;
import com.lorlenix.home.handler.IRunInMainThread;
import com.lorlenix.home.inter.OnClicklisteners;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class NewsFragment extends Fragment implements View.OnClickListener {
    private View mNewsview;
    private TextView you;
    private TextView zuo;
    /**
     * Created once in initView and reused by every left-tab tap and by refresh; subscription, by
     * contrast, is rebuilt on each right-tab tap.
     */
    private ChatAllHistoryFragment message=null;
    private SubscriptionFragment subscription;
    private FragmentTransaction transaction;

    public NewsFragment() {

    }

    public void setListeners(OnClicklisteners listeners){
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mNewsview = inflater.inflate(R.layout.fragment_news, container, false);
        return mNewsview;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Child transactions are used because the tab content lives inside this fragment's own
        // layout; initView needs mNewsview, which onCreateView has already set by this point.
        FragmentManager fm = getChildFragmentManager();
        transaction = fm.beginTransaction();
        initView();
        setDefaultFragment();
    }

    public void onResume(){
        super.onResume();
        MobclickAgent.onPageStart("NewsFragment");
        ((ClientAty) getActivity()).updateUnreadLabel();
        // CODE_INVALID means nothing is pending. The subscription code is reset to CODE_INVALID
        // before switching, so the jump to the subscription tab happens once and not on every
        // resume.
        if(LezuApplication.getInstance().getCode()!=LezuApplication.CODE_INVALID){
        // The body below reads the code again when it runs, so a code changed in the meantime is
        // rechecked, and it reaches the fragment through the activity's getNewsFragment.
        Thread t =  new CallBackOnMainThread<ClientAty>((ClientAty)getActivity(), new IRunInMainThread<ClientAty>(){
			@Override
			public void runInMainThread(ClientAty context, Message msg) {
                if(LezuApplication.getInstance().getCode()==LezuApplication.CODE_JUMP_TO_CLIENT_SUBSCRIBELIST){
                    LezuApplication.getInstance().setCode(LezuApplication.CODE_INVALID);
                	NewsFragment self = context.getNewsFragment();
                    // Reuses the tap handler with the right label, so the login check and the tab
                    // styling match a real tap.
                    self.onClick(self.you);
                }
			}		
        });
        t.start();
        }
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NewsFragment");
    }

    private void initView() {
        zuo = (TextView) mNewsview.findViewById(R.id.text_zuo);
        you = (TextView) mNewsview.findViewById(R.id.text_you);

        zuo.setText("消息");
        you.setText("订阅房源");

        zuo.setOnClickListener(this);
        you.setOnClickListener(this);

        message = new ChatAllHistoryFragment();
        subscription = new SubscriptionFragment();

        // A stored login value of 2 takes the chat path; any other value, including the default 0
        // when the key is missing, shows the login placeholder.
        if(getActivity().getSharedPreferences("login",Context.MODE_PRIVATE).getInt("login",0)==2) {
             if(loadConversationsWithRecentChat().size()!=0) {
                 transaction = getChildFragmentManager().beginTransaction();
                 transaction.replace(R.id.fragment_demo, message);
                 // With argument aa equal to "1", the second replace in the same transaction
                 // overrides the first, so the subscription list is shown and only one commit is
                 // made.
                 if (getArguments()!=null&&"1".equals(getArguments().getString("aa"))) {
                     if (subscription == null) {
                         subscription = new SubscriptionFragment();
                     }
                     Log.d("frish", "aa");
                     transaction.replace(R.id.fragment_demo, subscription);
                     switchHome();
                 }
                 transaction.addToBackStack(null);
                 transaction.commit();
             }else {
                 onLoginSwitch(R.drawable.no_message,1,"暂无消息记录",2);
             }
                } else {
                    onLoginSwitch(R.drawable.no_message,0,"消息记录需要您登录之后才能使用",1);
                }
                // Argument boolean set to true forces the subscription tab after whichever child
                // was committed above, using its own transaction.
                if (getArguments()!=null&&getArguments().getBoolean("boolean")) {
                    subscription = new SubscriptionFragment();
                    transaction = getChildFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_demo, subscription);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    switchHome();
                }
            }

    /**
     * img and body fill the placeholder; onclick 0 makes its button open QuickLogin and 1 leaves
     * it inert; visit 2 hides the button. For example, the no-messages case passes (no_message, 1,
     * text, 2), so no button is shown.
     */
    private void onLoginSwitch(int img,int onclick,String body,int visit){
        OnLoginFragment onlogin = new OnLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("img",img);
        bundle.putInt("onclick",onclick);
        bundle.putString("body", body);
        bundle.putInt("visit",visit);
        onlogin.setArguments(bundle);
        transaction=getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_demo, onlogin);
        transaction.addToBackStack(null);
        transaction.commit();

    }
    /**
     * 获取会话列表
     */
    private List<EMConversation> loadConversationsWithRecentChat() {
        // 获取所有会话
        Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
        // Pairs each conversation that has at least one message with its last message time;
        // conversations with no messages are skipped, so an empty result means there is no chat
        // history to show.
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // Holding the Hashtable's own lock keeps its synchronized writers out while values() is
        // iterated.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                        sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }

        // Only the conversations are returned, in the order they were collected; callers here only
        // test whether the list is empty.
        List<EMConversation> list=new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }
    private void setDefaultFragment() {
    }

    @Override
    public void onClick(View v) {
        // Both tabs recheck login on each tap, so a login made after onActivityCreated is picked
        // up without recreating this fragment.
        switch (v.getId()) {
            case R.id.text_zuo:
                if(getActivity().getSharedPreferences("login",Context.MODE_PRIVATE).getInt("login",0)==2) {
                    if(loadConversationsWithRecentChat().size()!=0) {
                        transaction=getChildFragmentManager().beginTransaction();
                        // Reuses the message instance created in initView rather than building a
                        // new one.
                        transaction.replace(R.id.fragment_demo, message);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }else {
                        onLoginSwitch(R.drawable.no_message,1,"暂无消息记录",2);
                    }
                } else {
                    onLoginSwitch(R.drawable.no_message,0,"消息记录需要您登录之后才能使用",1);
                }

                switchNews();
                break;

            case R.id.text_you:
                if(getActivity().getSharedPreferences("login",Context.MODE_PRIVATE).getInt("login",0)==2) {
                // A new SubscriptionFragment on each tap, so its onActivityCreated fetches the
                // list again from offset 0.
                subscription = new SubscriptionFragment();
                transaction=getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_demo, subscription);
                transaction.addToBackStack(null);
                transaction.commit();
            } else {
                    onLoginSwitch(R.drawable.no_login,0,"订阅的房源需要您登录之后才能看到",1);
                }

                // The tab styling follows the tapped tab whether the list or the placeholder was
                // shown.
                switchHome();
                break;
        }
    }

    /**
     * Swaps the two label backgrounds and makes the right label's text white and the left label's
     * text the accent color; switchNews does the mirror image.
     */
    private void switchHome() {
        you.setBackgroundResource(R.drawable.youshi);
        you.setTextColor(Color.WHITE);

        zuo.setBackgroundResource(R.drawable.zuokong);
        zuo.setTextColor(Color.parseColor("#f85f4a"));
    }

    private void switchNews() {
        zuo.setBackgroundResource(R.drawable.zuoshi);
        zuo.setTextColor(Color.WHITE);

        you.setBackgroundResource(R.drawable.youkong);
        you.setTextColor(Color.parseColor("#f85f4a"));
    }

    /**
     * Forwards to the chat history list; message is only set once initView has run from
     * onActivityCreated.
     */
    public void refresh(){
    	Log.d("frish", "newsFragment执行");
    	message.refresh();
    	Log.d("frish", "newsfragment");
    }
}
