/*
 * Holds commission, reward and total-commission percentage ranges as display strings.
 */
package com.elvatro.partner.model

class CommissionTitleModel {
    var commission =""//提成比例区间:5%
    var reward =""//激励比例区间:0.1%
    var totalCommission =""//合计提成(使用）：5.1%
}
