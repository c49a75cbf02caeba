/*
 * Carries only the reward amount, kept as a string.
 */
package com.elvatro.partner.model

class TaskHomeRewardModel {
    var rewardAmount: String = ""   //主页面弹框金额
}
