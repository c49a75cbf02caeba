/*
 * Holds a version-check result: a source version string, a skip flag, and two nested beans for the
 * prompt and the latest release. Only getters and setters exist. tips and latest stay null until
 * set, so callers must null-check them before reading nested values.
 */
package com.elvatro.partner.model;

public class VersionUpdateBean {

    private String source_version;
    private TipsBean tips;
    private LatestBean latest;
    /**
     * is_skip is an int that defaults to 0; no constants here define its values.
     */
    private int is_skip;

    public String getSource_version() {
        return source_version;
    }

    public void setSource_version(String source_version) {
        this.source_version = source_version;
    }

    public TipsBean getTips() {
        return tips;
    }

    public void setTips(TipsBean tips) {
        this.tips = tips;
    }

    public LatestBean getLatest() {
        return latest;
    }

    public void setLatest(LatestBean latest) {
        this.latest = latest;
    }

    public int getIs_skip() {
        return is_skip;
    }

    public void setIs_skip(int is_skip) {
        this.is_skip = is_skip;
    }

    /**
     * Static nested, so it can be built as new VersionUpdateBean.TipsBean() with no enclosing
     * instance.
     */
    public static class TipsBean {

        private String skip_message;
        private String message;
        /**
         * type is a bare int with no constants, and reads 0 when unset.
         */
        private int type;
        private String image_url;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getSkip_message() {
            return skip_message;
        }

        public void setSkip_message(String skip_message) {
            this.skip_message = skip_message;
        }

    }

    public static class LatestBean {

        private String version;
        /**
         * int_version is a String, so comparing two versions as text misorders them: "9" sorts
         * after "10". Parse to a number first.
         */
        private String int_version;
        /**
         * The package URL is stored as given, without any format check.
         */
        private String package_url;
        private String description;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getInt_version() {
            return int_version;
        }

        public void setInt_version(String int_version) {
            this.int_version = int_version;
        }

        public String getPackage_url() {
            return package_url;
        }

        public void setPackage_url(String package_url) {
            this.package_url = package_url;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
