/*
 * Shows the introductory story page from text and an image resource, both set through the setters
 * before the views bind and both kept in the saved instance state across recreation.
 */
package com.elravia.fitnessadventure.fragments.extras;

import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.elravia.fitnessadventure.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_intro_plot)
public class PlotPageFragmentIntro extends Fragment {

    @ViewById
    ImageView imageViewPlot;
    @ViewById
    TextView textViewPlot;

    @InstanceState
    String plot;
    @InstanceState
    int imageResource;

    @AfterViews
    public void init(){
        // Unlike the regular plot page there is no placeholder check, so whatever resource id was
        // set is passed straight to the image view.
        imageViewPlot.setImageResource(imageResource);
        textViewPlot.setText(plot);
    }

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public PlotPageFragmentIntro() {
        // Required empty public constructor
    }
}
