/*
 * Shows a placeholder image, a message and an optional button, whose look and action come entirely
 * from the arguments bundle filled by NewsFragment.onLoginSwitch. The arguments must be set before
 * the fragment reaches onActivityCreated, because their values are read there with no fallback.
 */
package com.lorlenix.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlenix.activity.R;
import com.lorlenix.home.activity.QuickLogin;

public class OnLoginFragment extends Fragment{
    private ImageView mimage;
    private TextView mtext;
    private TextView mbtn;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.onlogin, null);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Bundle bundle=getArguments();
        int img = bundle.getInt("img");
        String text = bundle.getString("body");
        final int onclick = bundle.getInt("onclick");
        int visit = bundle.getInt("visit");
        mimage = (ImageView) getView().findViewById(R.id.onlogin_img);
        mtext = (TextView) getView().findViewById(R.id.onlogin_body);
        mbtn = (TextView) getView().findViewById(R.id.onlogin_btn);
        // visit 2 hides the button and any other value shows it, so an argument that is missing
        // (read as 0) leaves it visible.
        if (visit == 2) {
            mbtn.setVisibility(View.GONE);
        } else {
            mbtn.setVisibility(View.VISIBLE);

        }
        if (bundle != null || visit != 1) {
            mimage.setImageResource(img);
            mtext.setText(text);
            mbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only onclick 0 opens the QuickLogin screen; 1 and any other value make the
                    // tap do nothing.
                    switch (onclick) {
                        case 0:
                            Intent intent = new Intent(getActivity(), QuickLogin.class);
                            startActivity(intent);
                            break;
                        case 1:
                            break;
                    }
                }
            });
        }
    }
}
