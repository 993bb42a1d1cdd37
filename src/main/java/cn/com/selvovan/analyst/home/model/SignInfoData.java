/*
 * Holds one sign-in points result: five private fields behind getters and setters, plus a public
 * isSuccess flag that callers write directly.
 */
package cn.com.selvovan.analyst.home.model;

public class SignInfoData {
    private String pointsRecToday;
    private String pointsRecTotal;
    /**
     * The getter is isSigininToday and the setter setSigininToday, with the same spelling.
     */
    private boolean sigininToday;
    private String signinInfo;
    private String bonus_point;//积分
    public boolean isSuccess = false;

    public String getBonus_point() {
        return bonus_point;
    }

    public String getPointsRecToday() {
        return pointsRecToday;
    }

    public String getPointsRecTotal() {
        return pointsRecTotal;
    }

    public String getSigninInfo() {
        return signinInfo;
    }

    public boolean isSigininToday() {
        return sigininToday;
    }

    public void setBonus_point(String bonus_point) {
        this.bonus_point = bonus_point;
    }

    public void setPointsRecToday(String pointsRecToday) {
        this.pointsRecToday = pointsRecToday;
    }

    public void setPointsRecTotal(String pointsRecTotal) {
        this.pointsRecTotal = pointsRecTotal;
    }

    public void setSigininToday(boolean sigininToday) {
        this.sigininToday = sigininToday;
    }

    public void setSigninInfo(String signinInfo) {
        this.signinInfo = signinInfo;
    }

    @Override
    public String toString() {
        // Lists every field except bonus_point, and unset strings print as null. For example:
        // SignInfoData{pointsRecToday='5', pointsRecTotal='null', sigininToday=false,
        // signinInfo='null', isSuccess=false}.
        return "SignInfoData{" +
                "pointsRecToday='" + pointsRecToday + '\'' +
                ", pointsRecTotal='" + pointsRecTotal + '\'' +
                ", sigininToday=" + sigininToday +
                ", signinInfo='" + signinInfo + '\'' +
                ", isSuccess=" + isSuccess +
                '}';
    }

}
