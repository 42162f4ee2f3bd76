/*
 * Holds the parsed search reply as a read-only tree: the outer object wraps DataBean, which wraps
 * the list of RowsBean, and each row gives one hit's id, file name and file path through getters
 * only.
 */
package com.bratenor.nsc1.db.model;

import java.util.List;

/**
 * Reply of the document search, read with Gson: {"data":{"rows":[{"id","filename","filepath"}]}}.
 */
public class SearchBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            // Null, not an empty list, when the reply has no rows array, because Gson leaves a
            // missing field unset.
            return rows;
        }

        public static class RowsBean {

            private String id;
            private String filename;
            private String filepath;

            public String getId() {
                return id;
            }

            public String getFilename() {
                return filename;
            }

            public String getFilepath() {
                return filepath;
            }
        }
    }
}
