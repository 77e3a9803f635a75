/*
 * Shows every achievement as a grid of badges under an unlocked-count header, and opens a detail
 * dialog when an unlocked badge is tapped. After the views are bound, the user's achievements from
 * the DAO give the count, while the controller's full achievement list goes to the adapter. A tap
 * looks up its achievement by grid position in that full list, so the adapter must show items in
 * the controller's order.
 */
package com.elravia.fitnessadventure.fragments;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.adapters.AchievementsAdapter;
import com.elravia.fitnessadventure.controllers.AchievementController;
import com.elravia.fitnessadventure.customviews.BadgeView;
import com.elravia.fitnessadventure.customviews.BadgeViewImageOnly;
import com.elravia.fitnessadventure.customviews.BadgeViewImageOnly_;
import com.elravia.fitnessadventure.customviews.BadgeView_;
import com.elravia.fitnessadventure.dao.AchievementDao;
import com.elravia.fitnessadventure.models.Achievement;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_achievements)
public class AchievementsFragment extends Fragment {

    @ViewById
    GridView gridViewBadges;
    @ViewById
    TextView textViewNumOfBadges;

    @Bean
    AchievementsAdapter adapter;
    @Bean
    AchievementController achievementsController;
    @Bean
    AchievementDao achievementsDao;

    @AfterViews
    public void bindAdapter() {
        setHasOptionsMenu(false);
        List<Achievement> achievement = achievementsDao.getUserAchievements();
        // The header reads unlocked over total; for example, 3 unlocked out of 12 achievements
        // gives "3/12".
        textViewNumOfBadges.setText(String.valueOf(achievement.size()) + "/" + achievementsController.getAllAchievements().size());
        adapter.setAllAchievements(achievementsController.getAllAchievements());
        gridViewBadges.setAdapter(adapter);
        gridViewBadges.setOnItemClickListener(new BadgeClickListener());
    }


    private class BadgeClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The cast expects the adapter to supply BadgeViewImageOnly_ views; any other item
            // view would throw a ClassCastException.
            BadgeViewImageOnly viewBadge = (BadgeViewImageOnly_) view;

            // Only unlocked badges open the dialog; a locked one shows a short toast instead.
            if (viewBadge.isUnlocked()) {
                final AlertDialog.Builder popUpBadgeAlert = new AlertDialog.Builder(getActivity());
                BadgeView badgeView = BadgeView_.build(getActivity());
                badgeView.bind(achievementsController.getAllAchievements().get(position));
                popUpBadgeAlert.setView(badgeView);
                // With a null listener, the neutral button only closes the dialog.
                popUpBadgeAlert.setNeutralButton(R.string.badges_dialog_confirm, null);
                popUpBadgeAlert.show();
            } else {
                Toast.makeText(getActivity(), R.string.badges_locked, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
