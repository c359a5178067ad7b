/*
 * Shows one list of payment records handed in through the fragment arguments. The records appear
 * in a vertical RecyclerView backed by FinanceTransactionsAdapter, or as a placeholder view when
 * the list is empty. The list travels as a parcelable array list under the "models" key:
 * newInstance writes it, onCreate reads it back, and onCreateView builds the view once and then
 * reuses it.
 */
package com.fennolia.driver.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.fennolia.driver.R;
import com.fennolia.driver.api.model.PaymentPorterageModel;
import com.fennolia.driver.view.adapter.FinanceTransactionsAdapter;

import java.util.ArrayList;

public class FinanceListFragment extends BaseFragment {


    RecyclerView rv;
    View layout_not_transaction;


    private View view;
    private ArrayList<PaymentPorterageModel> models;

    public FinanceListFragment() {
    }

    public static FinanceListFragment newInstance(ArrayList<PaymentPorterageModel> models) {
        FinanceListFragment fragment = new FinanceListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("models", models);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created through newInstance, because otherwise there are no
        // arguments holding a "models" entry to read.
        models = getArguments().getParcelableArrayList("models");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached in the field, so later calls return the same view without
        // inflating, binding or setting an adapter again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_finance_list, container, false);
            ButterKnife.bind(this, view);
            // An empty list returns early with only the placeholder shown, and the RecyclerView
            // gets no layout manager or adapter.
            if (models.size() == 0) {
                layout_not_transaction.setVisibility(View.VISIBLE);
                return view;
            }
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            rv.setAdapter(new FinanceTransactionsAdapter(getActivity(), mFragmentNavigation, models));
        }
        return view;
    }

}
