/*
 * Callback that receives one GroupReport as the current group.
 */
package com.elvatro.partner.base;

import com.elvatro.partner.model.GroupReport;

public interface SelectGroupResultListener {
    void getCurrentGroup(GroupReport currentGroup);
}
