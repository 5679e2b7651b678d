/*
 * Shows an indeterminate progress dialog while music buffers and dismisses it when buffering ends,
 * driven by broadcasts that carry a string flag under EXTRA_BUFFERING. onReceive hands each intent
 * to showPD, which reads the flag: 1 calls bufferDialogue, which creates the dialog and sets
 * inLoading, and 0 dismisses the dialog and clears inLoading.
 */
package com.raltator.johnnyrockets.controller.broadcast;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LoadingMusicBroadcast extends BroadcastReceiver {

    private ProgressDialog pdBuff = null;
    public static final String EXTRA_BUFFERING = "extra-buffering";
    public static final String BROADCAST_BUFFER = "com.tyll.getin.controller.service.playmusic.broadcastbuffer";

    /**
     * Set while a dialog is showing, so repeated start broadcasts before a finish one do not stack
     * extra dialogs.
     */
    boolean inLoading;

    @Override
    public void onReceive(Context context, Intent intent) {
        showPD(context, intent);
    }

    private void showPD(final Context context, Intent bufferIntent) {
        String bufferValue = bufferIntent.getStringExtra(EXTRA_BUFFERING);
        // The extra must hold a decimal integer string; values other than 1 and 0 fall through the
        // switch and change nothing.
        int bufferIntValue = Integer.parseInt(bufferValue);
        // 1 = buffering started, 0 = buffering finished
        switch (bufferIntValue) {
            case 1:
                if (!inLoading) {
                    bufferDialogue(context);
                }
                break;
            case 0:
                if (pdBuff != null) {
                    pdBuff.dismiss();
                }
                inLoading = false;
                break;
        }
    }

    protected void bufferDialogue(final Context context) {
        pdBuff = ProgressDialog.show(context,
                "Buffering...",
                "Acquiring song...",
                true
        );
        inLoading = true;
    }


}
