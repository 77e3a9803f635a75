/*
 * Builds an exit confirmation through DialogsUtils, showing the exit message with yes and cancel
 * choices. The two ITaskExecutor callbacks passed to it decide the outcome: yes finishes the
 * hosting activity, while cancel only dismisses the dialog and leaves the activity running.
 */
package com.elravia.fitnessadventure.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.elravia.fitnessadventure.R;
import com.elravia.fitnessadventure.utils.DialogsUtils;
import com.elravia.fitnessadventure.utils.executors.ITaskExecutor;

public class ExitDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ITaskExecutor yesExecutor = new ITaskExecutor() {
            @Override
            public void execute() {
                getActivity().finish();
            }
        };

        ITaskExecutor cancelExecutor = new ITaskExecutor() {
            @Override
            public void execute() {
                dismiss();
            }
        };

        return DialogsUtils.buildYesCancelDialog(getActivity(),
                R.string.dialog_exit_msg, yesExecutor, cancelExecutor);
    }

}
