// Stand-in for the coin/ad SDK's coin-task service (an ad service, not rebuilt). Each account has
// one task of type 103 (app download) and one of type 104 (video); a task is open (status 1)
// until it is submitted. Both calls answer 0.
package com.tmsdk.module.coin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class CoinManager {
    private static final int[] TASK_TYPES = {103, 104};
    private final Set<String> submitted = new HashSet<>();

    public synchronized int GetTasks(CoinRequestInfo info, ArrayList<Integer> taskTypes, Coin coin, ArrayList<CoinTaskType> out) {
        for (int type : TASK_TYPES) {
            if (taskTypes != null && !taskTypes.contains(type)) {
                continue;
            }
            CoinTask task = new CoinTask();
            task.task_type = type;
            task.order_id = info.accountId + "-" + type;
            task.coin_num = type == 103 ? 100 : 50;
            task.task_status = submitted.contains(task.order_id) ? 2 : 1;
            CoinTaskType group = new CoinTaskType();
            group.task_type = type;
            group.coinTasks.add(task);
            out.add(group);
        }
        return 0;
    }

    public synchronized int SubmitBatchTask(CoinRequestInfo info, ArrayList<CoinTask> tasks, Coin coin, ArrayList<SubmitResultItem> results) {
        for (CoinTask task : tasks) {
            if (submitted.add(task.order_id)) {
                task.task_status = 2;
                coin.num += task.coin_num;
                SubmitResultItem item = new SubmitResultItem();
                item.order_id = task.order_id;
                item.coin_num = task.coin_num;
                results.add(item);
            }
        }
        return 0;
    }
}
