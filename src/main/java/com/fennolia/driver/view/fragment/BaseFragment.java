/*
 * Fragments that extend this take their navigation callbacks from the host they attach to. A host
 * that does not implement FragmentNavigation leaves mFragmentNavigation null, so subclasses must
 * check it before pushing, popping, switching tabs or showing dialogs.
 */
package com.fennolia.driver.view.fragment;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import java.util.Stack;

/**
 * Every screen of MainActivity extends this; the activity's navigation is taken on attach.
 */
public class BaseFragment extends Fragment {
    public FragmentNavigation mFragmentNavigation;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentNavigation) {
            mFragmentNavigation = (FragmentNavigation) context;
        }
    }

    public interface FragmentNavigation {
        void pushFragment(Fragment fragment);

        void switchTab(int index);

        void showDialogFragment(DialogFragment dialogFragment);

        void popFragment();

        Stack<Fragment> getCurrentStack();
    }
}
