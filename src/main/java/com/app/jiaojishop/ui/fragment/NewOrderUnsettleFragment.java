/*
 * Hosts three order lists as child fragments in one container and switches between them with a
 * radio group. onCreateView binds the views and picks up any list fragments the child manager
 * already holds. It then adds the takeout list if none exists and installs the checked-change
 * listener. Each change hides every known list through hideAll, then shows the chosen one if it is
 * added, or creates and adds it. Lists are therefore built lazily and kept alive while hidden. The
 * three list fields are the state shared by onCreateView, the listener and hideAll.
 */
package com.app.jiaojishop.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.jiaojishop.R;

import java.util.ArrayList;

public class NewOrderUnsettleFragment extends Fragment {
    @BindView(R.id.ordertype)
    RelativeLayout ordertype;
    @BindView(R.id.takeout)
    RadioButton takeout;
    @BindView(R.id.ticket)
    RadioButton ticket;
    @BindView(R.id.quicklypay)
    RadioButton quicklypay;
    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;
    /**
     * Each of these stays null until its list is recovered or first selected; hideAll skips the
     * null ones.
     */
    OrderUnsettledFragment orderUnsettledFragment;
    GroupFragment groupFragment;
    QulickPayFragment qulickPayFragment;
    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String[] titles = {"外卖订单", "团购订单", "快付订单"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_order_unsettle, container, false);
        ButterKnife.bind(this, view);
        // The child manager ties the lists to this fragment, so they are restored and destroyed
        // with it rather than with the activity.
        fragmentManager = getChildFragmentManager();
        // Lists the child manager already holds (a recreated view, or a restored fragment) are
        // kept, so they are neither added twice nor left out of hideAll.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof OrderUnsettledFragment) {
                orderUnsettledFragment = (OrderUnsettledFragment) fragment;
            } else if (fragment instanceof GroupFragment) {
                groupFragment = (GroupFragment) fragment;
            } else if (fragment instanceof QulickPayFragment) {
                qulickPayFragment = (QulickPayFragment) fragment;
            }
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The takeout list is shown first. It is created and added only if this instance does not
        // have one yet.
        if (orderUnsettledFragment == null) {
            orderUnsettledFragment = new OrderUnsettledFragment();
            fragmentTransaction.add(R.id.ordertype, orderUnsettledFragment);
        }
        // This commit still runs when nothing was added, such as when the takeout list was
        // recovered above.
        fragmentTransaction.commit();
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Hiding everything first leaves exactly one list visible: the chosen one is
                // hidden and then shown again within the same transaction, and the later operation
                // wins.
                hideAll(transaction);
                // An id that matches no case leaves every list hidden and adds nothing.
                switch (checkedId) {
                    case R.id.takeout:
                        // isAdded catches a reference that is no longer attached to the manager.
                        // In that case a new instance is added and replaces the reference instead
                        // of showing the old one.
                        if (orderUnsettledFragment != null && orderUnsettledFragment.isAdded()) {
                            transaction.show(orderUnsettledFragment);
                        } else {
                            orderUnsettledFragment = new OrderUnsettledFragment();
                            transaction.add(R.id.ordertype, orderUnsettledFragment);
                        }
                        break;
                    case R.id.ticket:
                        if (groupFragment != null && groupFragment.isAdded()) {
                            transaction.show(groupFragment);
                        } else {
                            groupFragment = new GroupFragment();
                            transaction.add(R.id.ordertype, groupFragment);
                        }
                        break;
                    case R.id.quicklypay:
                        if (qulickPayFragment != null && qulickPayFragment.isAdded()) {
                            transaction.show(qulickPayFragment);
                        } else {
                            qulickPayFragment = new QulickPayFragment();
                            transaction.add(R.id.ordertype, qulickPayFragment);
                        }
                        break;
                }
                transaction.commit();


            }
        });
        return view;
    }

    /**
     * Adds a hide operation for every list created or recovered so far. Showing is left to the
     * caller in the same transaction.
     */
    private void hideAll(FragmentTransaction transaction) {
        if (orderUnsettledFragment != null) {
            transaction.hide(orderUnsettledFragment);
        }
        if (groupFragment != null) {
            transaction.hide(groupFragment);
        }
        if (qulickPayFragment != null) {
            transaction.hide(qulickPayFragment);
        }
    }
}
