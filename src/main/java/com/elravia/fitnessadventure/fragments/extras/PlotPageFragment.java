/*
 * Shows one page of story text with an optional picture. The creator sets plot and imageResource
 * through the setters before the views bind. Both values are kept in the saved instance state, so
 * the page survives recreation.
 */
package com.elravia.fitnessadventure.fragments.extras;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elravia.fitnessadventure.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_plot_page)
public class PlotPageFragment extends Fragment {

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
        // A placeholder resource id means the page has no picture, so the image view is set to
        // GONE and takes no layout space, leaving the room to the text.
        if (imageResource != R.drawable.placeholder) {
            imageViewPlot.setImageResource(imageResource);
        } else {
            imageViewPlot.setVisibility(View.GONE);
        }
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

    public PlotPageFragment() {
        // Required empty public constructor
    }
}
