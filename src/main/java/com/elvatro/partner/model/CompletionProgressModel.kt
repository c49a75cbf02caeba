/*
 * Pairs a progress description with a rule number, both kept as plain strings.
 */
package com.elvatro.partner.model

class CompletionProgressModel {
    var progressDesc =""//完成进度
    var ruleNumber =""//规则序号
}
