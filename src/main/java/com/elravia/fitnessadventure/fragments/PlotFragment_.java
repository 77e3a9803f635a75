/*
 * Subclass of PlotFragment that binds the pager, its circle indicator and the OK button, and keeps
 * the parent's pairs list across state saves. On creation, init_ first restores pairs from the
 * saved bundle and only then calls the parent's onCreate. When the view is created, onViewChanged
 * binds the widgets, sends OK clicks to leavePlot and calls the parent's init. onSaveInstanceState
 * writes the list under the same key that the restore step reads.
 */
package com.elravia.fitnessadventure.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.plot.PlotPagePair;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlotFragment_ extends PlotFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The replaced notifier is active only during init_ and the parent's onCreate, so any
        // registration in that window goes to this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_plot, container, false);
        }
        return contentView_;
    }

    /**
     * Views are bound, and @AfterViews methods run, each time a view is created for this fragment.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Restores pairs before super.onCreate, so the parent's onCreate and the later init
        // already see the saved list.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle_) {
        super.onSaveInstanceState(bundle_);
        // Stored as a Serializable under "pairs"; that key must match the one read in
        // restoreSavedInstanceState_.
        bundle_.putSerializable("pairs", pairs);
    }

    @SuppressWarnings("unchecked")
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On a first creation there is no bundle, so pairs keeps whatever value the parent gives
        // it.
        if (savedInstanceState == null) {
            return;
        }
        // Only the ArrayList itself is cast; the element type is not checked. If nothing was
        // stored under the key, pairs is set to null.
        pairs = (ArrayList<PlotPagePair>) savedInstanceState.getSerializable("pairs");
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        pageIndicator = ((CirclePageIndicator) hasViews.findViewById(R.id.pageIndicator));
        viewPager = ((ViewPager) hasViews.findViewById(R.id.viewPager));
        buttonOK = ((Button) hasViews.findViewById(R.id.buttonOK));
        {
            // OK is wired only when the button is found, so a layout without it leaves leavePlot
            // unreachable from here.
            View view = hasViews.findViewById(R.id.buttonOK);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        PlotFragment_.this.leavePlot();
                    }

                });
            }
        }
        // Called after the indicator, pager and button are bound.
        init();
    }
}
