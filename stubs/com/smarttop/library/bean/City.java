// Stand-in for the address-selector library com.smarttop.library (JD-style picker, modified fork; not
// served by any registry): city bean. The app only uses it as a list element type (model.Region and
// BaseWheelNewActivity) and reads no member of it.
package com.smarttop.library.bean;

public class City {
}
