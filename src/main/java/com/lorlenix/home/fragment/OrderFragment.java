package com.lorlenix.home.fragment;

import android.support.v4.app.Fragment;

/**
 * Has no view or behaviour of its own. The base Fragment.onCreateView returns no view.
 */
public class OrderFragment extends Fragment {
}
