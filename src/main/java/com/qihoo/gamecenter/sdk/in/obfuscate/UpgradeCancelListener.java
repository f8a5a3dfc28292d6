/*
 * Reports a cancelled upgrade dialog to the dispatcher callback as finished with a null result.
 */
package com.qihoo.gamecenter.sdk.in.obfuscate;

import android.content.DialogInterface;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

final class UpgradeCancelListener
    implements DialogInterface.OnCancelListener
{
    final IDispatcherCallback callback;

    UpgradeCancelListener(IDispatcherCallback paramIDispatcherCallback)
    {
        this.callback = paramIDispatcherCallback;
    }

    public final void onCancel(DialogInterface paramDialogInterface)
    {
        // A null callback makes cancelling do nothing.
        if (this.callback != null)
            this.callback.onFinished(null);
    }
}
