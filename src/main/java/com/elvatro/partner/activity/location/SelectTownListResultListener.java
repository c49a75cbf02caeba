/*
 * Callback that hands back the chosen list of town WheelCode entries.
 */
package com.elvatro.partner.activity.location;

import com.smarttop.library.bean.WheelCode;

import java.util.ArrayList;

public interface SelectTownListResultListener {

    void getCurrentGroup(ArrayList<WheelCode> town);
}
