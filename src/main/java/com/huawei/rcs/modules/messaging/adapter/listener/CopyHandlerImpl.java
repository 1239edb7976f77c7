package com.huawei.rcs.modules.messaging.adapter.listener;

/**
 * The copy dialog closes once the text is copied.
 */
public class CopyHandlerImpl implements CopyHandler {
    private final MyMassImTextContentOnLongClickListener listener;

    public CopyHandlerImpl(MyMassImTextContentOnLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCopied() {
        listener.dialog.dismiss();
    }
}
