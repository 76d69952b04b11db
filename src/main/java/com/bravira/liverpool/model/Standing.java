/*
 * Holds one record as five String fields with plain getters and setters; values are stored exactly
 * as given, without conversion or checks, and start null.
 */
package com.bravira.liverpool.model;

public class Standing {
    /**
     * vitri, sotran and diem are kept as text, so any arithmetic or numeric ordering needs parsing
     * by the caller.
     */
    private String vitri;
    private String tendoi;
    private String sotran;
    private String diem;
    private String gd;

    public String getVitri() {
        return vitri;
    }

    public void setVitri(String vitri) {
        this.vitri = vitri;
    }

    public String getTendoi() {
        return tendoi;
    }

    public void setTendoi(String tendoi) {
        this.tendoi = tendoi;
    }

    public String getSotran() {
        return sotran;
    }

    public void setSotran(String sotran) {
        this.sotran = sotran;
    }

    public String getDiem() {
        return diem;
    }

    public void setDiem(String diem) {
        this.diem = diem;
    }

    public String getGd() {
        return gd;
    }

    public void setGd(String gd) {
        this.gd = gd;
    }
}
