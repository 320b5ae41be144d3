/*
 * Gson bean for the daily mileage reply (phoneVehicleAction_dailyReportByIds.action); callers
 * re-read the JSON themselves, so no field is read from it.
 */
package cn.lantaria.data;

public class LiChengData {
}
