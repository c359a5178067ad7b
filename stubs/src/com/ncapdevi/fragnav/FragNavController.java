// Stand-in for the FragNav library (not served here): one stack of support-library fragments per root
// ("tab") inside one container view, driven by real FragmentManager transactions.
package com.ncapdevi.fragnav;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class FragNavController {

    private static final String KEY_TAB = "fragnav.tab";
    private static final String KEY_SIZES = "fragnav.sizes";

    public interface RootFragmentListener {
        Fragment getRootFragment(int index);
    }

    public static Builder newBuilder(Bundle savedInstanceState, FragmentManager fragmentManager, int containerId) {
        return new Builder(savedInstanceState, fragmentManager, containerId);
    }

    /**
     * Roots can only be given as a list here, while the library's Builder also accepts a
     * RootFragmentListener with a tab count.
     */
    public static class Builder {
        private final Bundle savedInstanceState;
        private final FragmentManager fragmentManager;
        private final int containerId;
        private List<Fragment> rootFragments = new ArrayList<>();

        private Builder(Bundle savedInstanceState, FragmentManager fragmentManager, int containerId) {
            this.savedInstanceState = savedInstanceState;
            this.fragmentManager = fragmentManager;
            this.containerId = containerId;
        }

        public Builder rootFragments(List<Fragment> rootFragments) {
            this.rootFragments = new ArrayList<>(rootFragments);
            return this;
        }

        public FragNavController build() {
            return new FragNavController(this);
        }
    }

    private final FragmentManager fragmentManager;
    private final int containerId;
    private final List<Fragment> rootFragments;
    private final List<Stack<Fragment>> stacks = new ArrayList<>();
    private int currentTab = -1;

    private FragNavController(Builder builder) {
        fragmentManager = builder.fragmentManager;
        containerId = builder.containerId;
        rootFragments = builder.rootFragments;
        for (int i = 0; i < rootFragments.size(); i++) {
            stacks.add(new Stack<>());
        }
        if (!restore(builder.savedInstanceState) && !rootFragments.isEmpty()) {
            switchTab(0);
        }
    }

    // The FragmentManager brings the fragments back itself; find them again by the tags they were added with.
    private boolean restore(Bundle state) {
        if (state == null || state.getIntArray(KEY_SIZES) == null) {
            return false;
        }
        int[] sizes = state.getIntArray(KEY_SIZES);
        for (int tab = 0; tab < sizes.length && tab < stacks.size(); tab++) {
            for (int depth = 0; depth < sizes[tab]; depth++) {
                Fragment fragment = fragmentManager.findFragmentByTag(tag(tab, depth));
                if (fragment == null) {
                    break;
                }
                stacks.get(tab).push(fragment);
            }
        }
        int tab = state.getInt(KEY_TAB, -1);
        if (tab < 0 || tab >= stacks.size() || stacks.get(tab).isEmpty()) {
            return false;
        }
        currentTab = tab;
        return true;
    }

    public void switchTab(int index) {
        if (index == currentTab) {
            return;
        }
        Stack<Fragment> target = stacks.get(index);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment current = getCurrentFrag();
        if (current != null) {
            transaction.detach(current);
        }
        if (target.isEmpty()) {
            Fragment root = rootFragments.get(index);
            transaction.add(containerId, root, tag(index, 0));
            target.push(root);
        } else {
            transaction.attach(target.peek());
        }
        currentTab = index;
        commit(transaction);
    }

    public void pushFragment(Fragment fragment) {
        Stack<Fragment> stack = stacks.get(currentTab);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.detach(stack.peek());
        transaction.add(containerId, fragment, tag(currentTab, stack.size()));
        stack.push(fragment);
        commit(transaction);
    }

    /**
     * On a root fragment this does nothing, because popTo returns when the stack has one entry,
     * unlike the library, which throws UnsupportedOperationException when the root fragment is
     * popped.
     */
    public void popFragment() {
        popTo(stacks.get(currentTab).size() - 1);
    }

    public void clearStack() {
        popTo(1);
    }

    private void popTo(int size) {
        Stack<Fragment> stack = stacks.get(currentTab);
        if (size < 1 || stack.size() <= size) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        while (stack.size() > size) {
            transaction.remove(stack.pop());
        }
        transaction.attach(stack.peek());
        commit(transaction);
    }

    public Stack<Fragment> getCurrentStack() {
        Stack<Fragment> copy = new Stack<>();
        if (currentTab >= 0) {
            copy.addAll(stacks.get(currentTab));
        }
        return copy;
    }

    public Fragment getCurrentFrag() {
        if (currentTab < 0 || stacks.get(currentTab).isEmpty()) {
            return null;
        }
        return stacks.get(currentTab).peek();
    }

    public boolean isRootFragment() {
        return getCurrentStack().size() <= 1;
    }

    public void showDialogFragment(DialogFragment dialogFragment) {
        dialogFragment.show(fragmentManager, dialogFragment.getClass().getName());
        fragmentManager.executePendingTransactions();
    }

    public void onSaveInstanceState(Bundle outState) {
        int[] sizes = new int[stacks.size()];
        for (int i = 0; i < sizes.length; i++) {
            sizes[i] = stacks.get(i).size();
        }
        outState.putIntArray(KEY_SIZES, sizes);
        outState.putInt(KEY_TAB, currentTab);
    }

    private void commit(FragmentTransaction transaction) {
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    private static String tag(int tab, int depth) {
        return "fragnav:" + tab + ":" + depth;
    }
}
