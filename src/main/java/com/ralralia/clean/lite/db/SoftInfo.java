/*
 * Holds one db_soft row. PerformanceDbHelper.querySoftInfos fills it from a cursor, and
 * insertSoftInfo reads its pkg, path, kind, alert and remark values, leaving out id. Fields start
 * as 0 or an empty string until a setter replaces them.
 */
package com.ralralia.clean.lite.db;

public class SoftInfo {

    private Integer id = Integer.valueOf(0);
    private String pkg = "";
    private String path = "";
    private String kind = "";
    private String alert = "";
    private String remark = "";

    public String getPkg() {
        return pkg;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
