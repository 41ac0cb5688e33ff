/*
 * Holds four lists of PackageDesc under keys yueka, nuanxin, shouhu and huiyuan, each with its own
 * getter and setter. The fields are package-private, so classes in this package can also read or
 * replace them without the accessors.
 */
package com.torderel.health.entity.familydoctor;

import java.util.List;

public class PacketJsonBean {
    List<PackageDesc> yueka;
    List<PackageDesc> nuanxin;
    List<PackageDesc> shouhu;
    List<PackageDesc> huiyuan;

    public List<PackageDesc> getYueka() {
        return yueka;
    }

    public void setYueka(List<PackageDesc> yueka) {
        this.yueka = yueka;
    }

    public List<PackageDesc> getNuanxin() {
        return nuanxin;
    }

    public void setNuanxin(List<PackageDesc> nuanxin) {
        this.nuanxin = nuanxin;
    }

    public List<PackageDesc> getShouhu() {
        return shouhu;
    }

    public void setShouhu(List<PackageDesc> shouhu) {
        this.shouhu = shouhu;
    }

    public List<PackageDesc> getHuiyuan() {
        return huiyuan;
    }

    public void setHuiyuan(List<PackageDesc> huiyuan) {
        this.huiyuan = huiyuan;
    }
}
