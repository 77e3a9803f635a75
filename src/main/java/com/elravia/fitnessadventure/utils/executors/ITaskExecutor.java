package com.elravia.fitnessadventure.utils.executors;

/**
 * ITaskExecutor is a simple interface for a task that can be executed.
 */
public interface ITaskExecutor {
	/**
	 * Runs the task; the interface passes no arguments and returns nothing.
	 */
	public void execute();
}
