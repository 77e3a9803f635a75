/*
 * Builds the story pages shown to a user. A plot is picked from the manager's plot map by the
 * logged-in character's class and a plot number derived from its level. Its text then has the user
 * name substituted and is split into pages on a pipe separator, and each page is given a drawable.
 * The intro pages instead use plot 0 of each of the four classes, each paired with a fixed avatar.
 * Drawable names are resolved against the root context, so that context must be set before any
 * page is built.
 */
package com.elravia.fitnessadventure.controllers;

import android.content.Context;

import com.elravia.fitnessadventure.ApplicationManager;
import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.constants.Constants;
import com.elravia.fitnessadventure.constants.ModelConstants;
import com.elravia.fitnessadventure.models.User;
import com.elravia.fitnessadventure.plot.PlotPagePair;
import com.elravia.fitnessadventure.utils.ResourcesUtils;
import com.elravia.fitnessadventure.vo.PlotMap;
import com.elravia.fitnessadventure.vo.PlotVO;

import java.util.ArrayList;
import java.util.Locale;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class PlotController {
    @Bean
    ApplicationManager applicationManager;
    @RootContext
    Context context;

    /**
     * Marker inside the plot text that is swapped for the logged-in user's name before the text is
     * split into pages.
     */
    public static final String USERNAME_PLACEHOLDER = "#####";
    /**
     * Regex passed to String.split. The backslashes escape the pipe, because a bare pipe would be
     * an alternation of two empty patterns and would split between every character.
     */
    public static final String PLOT_SEPARATOR = "\\|";

    public PlotVO getCurrentUserDefaultPlot(){
        PlotMap plotMap = applicationManager.getPlotsMap();
        com.elravia.fitnessadventure.models.Character userCharacter = applicationManager.getLoggedUser().getUserCharacter();
        return plotMap.getPlot(userCharacter.getUserClass(), getPlotNumberForUsersLevel(userCharacter.getLevel()));
    }

    public PlotVO getCurrentUserPlot(Locale locale){

        PlotMap plotMap = applicationManager.getPlotsMap();
        com.elravia.fitnessadventure.models.Character userCharacter = applicationManager.getLoggedUser().getUserCharacter();
        return plotMap.getPlot(userCharacter.getUserClass(), getPlotNumberForUsersLevel(userCharacter.getLevel()));
    }

    /**
     * Produces one page per pipe-separated segment of the plot description, kept in order, and
     * page i takes image i of the plot. For example, "Hi #####|Go" for the user name "hero" gives
     * the pages "Hi hero" and "Go".
     */
    public ArrayList<PlotPagePair> getUsersPlot(User user) {
        ArrayList<PlotPagePair> plotPagePairs = new ArrayList<PlotPagePair>();
        PlotVO plot = getCurrentUserDefaultPlot();
        String plotString = plot.getDescription();
        // The name is substituted before the split, so a pipe inside the user name would also
        // start a new page.
        String[] plots = plotString.replace(USERNAME_PLACEHOLDER, applicationManager.getLoggedUser().userName).split(PLOT_SEPARATOR);
        for (int i = 0; i < plots.length; i++) {
            PlotPagePair plotPagePair = new PlotPagePair();
            setImageIfAvaible(plotPagePair, plot, i);
            plotPagePair.setPlotText(plots[i]);
            plotPagePairs.add(plotPagePair);
        }
        return plotPagePairs;
    }

    public ArrayList<PlotPagePair> getIntroPairs(){
        ArrayList<PlotPagePair> plotPagePairs = new ArrayList<PlotPagePair>();
        // Intro text comes from plot number 0 of each class. This array and avatars below are both
        // indexed by i, so their order must match.
        String[] plots = {applicationManager.getPlotsMap().getPlot(ModelConstants.UserClass.Warrior,0).getDescription(),
                          applicationManager.getPlotsMap().getPlot(ModelConstants.UserClass.Rogue,0).getDescription(),
                          applicationManager.getPlotsMap().getPlot(ModelConstants.UserClass.Mage,0).getDescription(),
                          applicationManager.getPlotsMap().getPlot(ModelConstants.UserClass.Healer,0).getDescription()};

        int[] avatars = {R.drawable.avatar_warrior_1,
                         R.drawable.avatar_rogue_1,
                         R.drawable.avatar_mage_1,
                         R.drawable.avatar_healer_1};
        for (int i = 0; i < plots.length; i++) {
            PlotPagePair plotPagePair = new PlotPagePair();
            plotPagePair.setPlotImageResource(avatars[i]);

            plotPagePair.setPlotText(plots[i]);
            plotPagePairs.add(plotPagePair);
        }
        return plotPagePairs;
    }

    /**
     * Uses entry i of the plot's image list when the list exists, has that index and the entry is
     * non-null. Otherwise it falls back to the placeholder drawable, so every page ends up with an
     * image.
     */
    private void setImageIfAvaible(PlotPagePair plotPagePair, PlotVO plot, int i) {
        boolean set = false;
        if (plot.getImageSrcs() != null && plot.getImageSrcs().size() > i) {
            String drawableName = plot.getImageSrcs().get(i);
            if (drawableName != null) {
                plotPagePair.setPlotImageResource(ResourcesUtils.getDrawableByName(drawableName, context));
                set = true;
            }
        }

        if (!set) {
            plotPagePair.setPlotImageResource(R.drawable.placeholder);
        }
    }

    /**
     * Maps a level to a plot number. Level 0 gives 0, levels below 5 give 1 (negative levels
     * included), and levels above MAX_NUMBER_OF_PLOTS give that cap. Any other level is rounded
     * down to a multiple of 5.
     */
    private int getPlotNumberForUsersLevel(int userLevel) {
        int PLOTS_MULTIPLIER = 5;

        if (userLevel == 0) {
            return 0;
        } else if (userLevel < PLOTS_MULTIPLIER) {
            return 1;
        } else if (userLevel > Constants.MAX_NUMBER_OF_PLOTS) {
            return Constants.MAX_NUMBER_OF_PLOTS;

        } else {
            // Integer division already rounds down. Level 7 gives 7 / 5 = 1, times 5 = 5, and
            // level 10 gives 10 because it divides evenly.
            return userLevel % PLOTS_MULTIPLIER == 0 ? userLevel : (int)Math.floor(userLevel / PLOTS_MULTIPLIER) * PLOTS_MULTIPLIER;
        }
    }
}
