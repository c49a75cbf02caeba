/*
 * Holds a profile: qpName, team, type and group names, mobile, email, avatar, an address, a
 * province-to-town region path, and a list of pick-up points. Every field is text except the list.
 * None has a setter, so only reflection can fill them, and a missing value reads as null.
 */
package com.elvatro.partner.model;

import java.util.List;

public class QpApplyDetailVO {
    private String address;
    private String avatar;
    private String cityName;
    private String email;
    private String groupName;
    private String mobile;
    private String provinceName;
    private String qpName;
    private String qpTeamName;
    private String qpTypeName;
    private String regionName;
    /**
     * The field and its element type share the name selfMentionInfos. Java keeps type names and
     * field names in separate namespaces, so the type here resolves to the nested class below.
     */
    private List<selfMentionInfos> selfMentionInfos;
    private String townName;

    public String getAddress() {
        return address;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCityName() {
        return cityName;
    }

    public String getEmail() {
        return email;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getQpName() {
        return qpName;
    }

    public String getQpTeamName() {
        return qpTeamName;
    }

    public String getQpTypeName() {
        return qpTypeName;
    }

    public String getRegionName() {
        return regionName;
    }

    /**
     * Returns the stored list or null. An empty list and a missing one are different cases for a
     * caller iterating it.
     */
    public List<selfMentionInfos> getSelfMentionInfos() {
        return selfMentionInfos;
    }

    public String getTownName() {
        return townName;
    }

    /**
     * One pick-up point of the partner.
     */
    public static class selfMentionInfos {
        private String selfMentionAddress;
        /**
         * The associated region names arrive as one text value, not a list, so any splitting is
         * left to the reader.
         */
        private String selfMentionAssoRegionNames;
        private String selfMentionCityName;
        private String selfMentionContactName;
        private String selfMentionContactPhone;
        private String selfMentionName;
        /**
         * The time is kept as unparsed text, and no format is enforced here.
         */
        private String selfMentionPerformanceTime;
        /**
         * Each pick-up point has its own province, city, region and town names, separate from the
         * outer class's region fields, so the two sets can differ.
         */
        private String selfMentionProvinceName;
        private String selfMentionRegionName;
        private String selfMentionTownName;

        public String getSelfMentionAddress() {
            return selfMentionAddress;
        }

        public String getSelfMentionAssoRegionNames() {
            return selfMentionAssoRegionNames;
        }

        public String getSelfMentionCityName() {
            return selfMentionCityName;
        }

        public String getSelfMentionContactName() {
            return selfMentionContactName;
        }

        public String getSelfMentionContactPhone() {
            return selfMentionContactPhone;
        }

        public String getSelfMentionName() {
            return selfMentionName;
        }

        public String getSelfMentionPerformanceTime() {
            return selfMentionPerformanceTime;
        }

        public String getSelfMentionProvinceName() {
            return selfMentionProvinceName;
        }

        public String getSelfMentionRegionName() {
            return selfMentionRegionName;
        }

        public String getSelfMentionTownName() {
            return selfMentionTownName;
        }
    }
}
