package com.weikaiyun.fragmentation;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the Fragmentation library's SupportFragment, which no registry serves. The app's
 * fragments use only the members of androidx's Fragment, so this adds none.
 */
public class SupportFragment extends Fragment {
}
