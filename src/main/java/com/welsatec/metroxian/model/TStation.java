/*
 * One ActiveAndroid row per station in the TStation table. Every column, the two coordinates
 * included, is a String, so any numeric use must parse them first. Fields are public and are read
 * directly as well as through the three getters below.
 */
package com.welsatec.metroxian.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 本地站点表
 */
@Table(name = "TStation")
public class TStation extends Model {
    @Column(name = "city")
    public String city;
    @Column(name = "line")
    public String line;
    @Column(name = "color")
    public String color;
    @Column(name = "name")
    public String name;
    @Column(name = "bdlng")
    public String bdlng;
    @Column(name = "bdlat")
    public String bdlat;
    @Column(name = "ext")
    public String ext;// 出口信息
    @Column(name = "setime")
    public String setime;// 首末班车时间

    public String getLine() {
        return line;
    }

    public String getExt() {
        return ext;
    }

    public String getSetime() {
        return setime;
    }
}
