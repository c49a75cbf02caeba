// Stand-in for org.apache.commons.lang3a.StringUtils (a package found in no served artifact): the
// app calls only isNumeric, which is handed on to commons-lang3 (org.apache.commons.lang3.StringUtils).
package org.apache.commons.lang3a;

public class StringUtils {

    public static boolean isNumeric(CharSequence cs) {
        return org.apache.commons.lang3.StringUtils.isNumeric(cs);
    }
}
