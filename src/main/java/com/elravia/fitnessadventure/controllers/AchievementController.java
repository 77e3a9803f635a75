/*
 * Serves achievements straight from the list held by the shared application manager, either the
 * whole list or a single entry picked out by its id.
 */
package com.elravia.fitnessadventure.controllers;

import com.elravia.fitnessadventure.ApplicationManager;
import com.elravia.fitnessadventure.dao.AchievementDao;
import com.elravia.fitnessadventure.vo.AchievementVO;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class AchievementController {
    @Bean
    AchievementDao achievementDao;
    @Bean
    ApplicationManager manager;

    /**
     * Linear scan of the manager's list that returns the first achievement whose id equals the
     * argument. It returns null when nothing matches, including on an empty list, so callers must
     * check the result.
     */
    public AchievementVO getAchievementById(int id){
        for(AchievementVO achievement : manager.getAchievements()){
            if(achievement.getId() == id){
                return achievement;
            }
        }
        return null;
    }

    public List<AchievementVO> getAllAchievements(){
        return manager.getAchievements();
    }
}
