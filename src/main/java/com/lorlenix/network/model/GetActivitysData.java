/*
 * Holds one activity entry as a mutable bean: a top-level record with its own ids and links, plus
 * a nested OptionsEntity that carries the activity's content fields. Every field is a String or a
 * nested object and starts as null. Values get in only through the setters, and no method
 * validates or converts them. toString prints the whole record and renders the nested options
 * through OptionsEntity's own toString.
 */
package com.lorlenix.network.model;

public class GetActivitysData {

    private String act_id;
    private String url;
    private String img_url;
    /**
     * setOptions stores the caller's instance itself, not a copy, so later changes to that
     * OptionsEntity show through getOptions on this record.
     */
    private OptionsEntity options;
    private String act_type;

    public void setAct_id(String act_id) {
        this.act_id = act_id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setOptions(OptionsEntity options) {
        this.options = options;
    }

    public void setAct_type(String act_type) {
        this.act_type = act_type;
    }

    public String getAct_id() {
        return act_id;
    }

    public String getUrl() {
        return url;
    }

    public String getImg_url() {
        return img_url;
    }

    public OptionsEntity getOptions() {
        return options;
    }

    public String getAct_type() {
        return act_type;
    }

    /**
     * Each String field is wrapped in single quotes, so a null String prints as 'null' in quotes.
     * A null options prints as bare null.
     */
    @Override
    public String toString() {
        return "GetActivitysData{" +
                "act_id='" + act_id + '\'' +
                ", url='" + url + '\'' +
                ", img_url='" + img_url + '\'' +
                ", options=" + options +
                ", act_type='" + act_type + '\'' +
                '}';
    }

    /**
     * Static, so it can be built and filled without a GetActivitysData instance. Its act_id is a
     * separate field, and nothing here keeps it equal to the outer act_id.
     */
    public static class OptionsEntity {

        private String act_id;
        private String activity_content;
        private String activity_title;
        private String activity_img;

        public void setAct_id(String act_id) {
            this.act_id = act_id;
        }

        public void setActivity_content(String activity_content) {
            this.activity_content = activity_content;
        }

        public void setActivity_title(String activity_title) {
            this.activity_title = activity_title;
        }

        public void setActivity_img(String activity_img) {
            this.activity_img = activity_img;
        }

        public String getAct_id() {
            return act_id;
        }

        public String getActivity_content() {
            return activity_content;
        }

        public String getActivity_title() {
            return activity_title;
        }

        public String getActivity_img() {
            return activity_img;
        }

        @Override
        public String toString() {
            return "OptionsEntity{" +
                    "act_id='" + act_id + '\'' +
                    ", activity_content='" + activity_content + '\'' +
                    ", activity_title='" + activity_title + '\'' +
                    ", activity_img='" + activity_img + '\'' +
                    '}';
        }
    }
}
