/*
 * Holds one record as six String fields, each read and written only through a plain getter and
 * setter, with no parsing or checks. Every field stays null until its setter runs.
 */
package com.bravira.liverpool.model;

public class LiveScore {
    /**
     * day and fulldate are separate fields, and nothing here derives one from the other, so
     * callers must set both.
     */
    private String day;
    private String fulldate;
    private String giaidau;
    private String doinha;
    private String tyso;
    private String doikhach;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getFulldate() {
        return fulldate;
    }

    public void setFulldate(String fulldate) {
        this.fulldate = fulldate;
    }

    public String getGiaidau() {
        return giaidau;
    }

    public void setGiaidau(String giaidau) {
        this.giaidau = giaidau;
    }

    public String getDoinha() {
        return doinha;
    }

    public void setDoinha(String doinha) {
        this.doinha = doinha;
    }

    public String getTyso() {
        return tyso;
    }

    public void setTyso(String tyso) {
        this.tyso = tyso;
    }

    public String getDoikhach() {
        return doikhach;
    }

    public void setDoikhach(String doikhach) {
        this.doikhach = doikhach;
    }
}
