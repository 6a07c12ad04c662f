/*
 * Holds one record of update details: version strings, update and download links, and int
 * updateMode and thirdAccountLogin codes.
 */
package com.app.jiaojishop.bean;

public class UpdateData {

    public DataEntity data;
    public String description;
    public long now;
    public String stateCode;
    public boolean success;

    public static class DataEntity {
        public String downloadLink;
        public int thirdAccountLogin;
        public String updateLink;
        public int updateMode;
        public String updateVersion;
        public String version;
    }
}
