/*
 * Single-method contract that returns a list of exercises; VONewExercisesFinder implements it.
 */
package com.elravia.fitnessadventure.controllers;

import com.elravia.fitnessadventure.vo.ExerciseVO;

import java.util.List;

public interface INewExercisesFinder {
    public List<ExerciseVO> findNew();
}
