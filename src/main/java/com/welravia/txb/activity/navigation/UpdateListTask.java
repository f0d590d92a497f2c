/*
 * Posted after NetworkLoadTask stores the histories. When the adapter is not in checkMode, it
 * appends the first histories to the suggestion list. Each row is flagged as collected when
 * resolvePoi finds a favorite for it.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.model.RoadPointDetail;

class UpdateListTask implements Runnable {
    final NetworkLoadTask task;

    UpdateListTask(NetworkLoadTask task) {
        this.task = task;
    }

    public void run() {
        if (!this.task.activity.suggestionAdapter.checkMode) { // 未显示搜索结果时列出最多8条历史记录
            int resultSize = this.task.activity.results.size();
            // For example, 12 histories add entries 0 through 7, while 3 histories add all 3.
            if (resultSize > 8)
                resultSize = 8;
            for (int i = 0; i < resultSize; ++i) {
                RoadPointDetail detail = (RoadPointDetail) this.task.activity.results.get(i);
                String name = detail.getName();
                String district = detail.getDistrict();
                boolean collected = (this.task.activity.resolvePoi(detail) != null);
                this.task.activity.suggestionAdapter.addItem(name, district, collected);
            }
            this.task.activity.suggestionAdapter.notifyDataSetChanged();
        }
    }
}
