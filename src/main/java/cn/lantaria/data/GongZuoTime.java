/*
 * Gson bean of the working-hours reply (stolenVhcAction_obtainWorkingHours.action): accumulated
 * and today's working time in minutes, kept as double so callers can show fractional hours.
 */
package cn.lantaria.data;

public class GongZuoTime {

    private double cumulativeWorkingHours;
    private double dayWorkingHours;

    public double getCumulativeWorkingHours() {
        return cumulativeWorkingHours;
    }

    public double getDayWorkingHours() {
        return dayWorkingHours;
    }
}
