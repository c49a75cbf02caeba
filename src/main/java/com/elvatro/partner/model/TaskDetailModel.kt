/*
 * Adds the task's description, rule, tag, store level and a nullable progress list to
 * TaskStoreModel; reachStandardVisitTime may also be null.
 */
package com.elvatro.partner.model

import java.util.ArrayList

class TaskDetailModel : TaskStoreModel() {
    var completionProgressList: ArrayList<CompletionProgressModel>? = null
    var reachStandardVisitTime: String? = null  //达到标准拜访时间
    var candyLevel: String = ""//店铺等级
    var taskDescribe: String = ""//任务描述
    var taskRule: String = ""//任务规则描述
    var taskTag: String = ""//任务标签
}
