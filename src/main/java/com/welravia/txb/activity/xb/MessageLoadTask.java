/*
 * Fetches one page of up to pageSize entries for the device id in LoginPrefs, starting from the
 * given date. It hands the result to one of three tasks posted on the activity's handler: append,
 * empty or error.
 */
package com.welravia.txb.activity.xb;

class MessageLoadTask implements Runnable {
    final TxbFirstLineMessage activity;

    private final String from;

    MessageLoadTask(TxbFirstLineMessage activity, String from) {
        super();
        this.activity = activity;
        this.from = from;
    }

    @Override
    public void run() {

        com.welravia.txb.model.MblogsResponse response = activity.shareService.getMblogs(
                com.welravia.txb.data.LoginPrefs.getDeviceId(), from, activity.pageSize);
        // Read before anything is appended, so it is the gallery index where the new page will
        // begin.
        int count = activity.gallery.getAdapter().getCount();

        if (response.getStatusCode() == 0) {
            if (response.getMblogs().size() > 0) {
                activity.handler.post(new MessageAppendTask(this, response, count));
            } else {
                activity.handler.post(new EmptyStateTask(this, count));
            }

        } else {
            activity.loading = false;
            activity.pendingTitle = response.getErrorMessage();
            activity.handler.post(new ErrorShowTask(this));
        }
    }
}
