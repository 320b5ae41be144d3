/*
 * Result of the dishonest-person (失信人) query held in EXData.shiXinRenData; no caller reads a member.
 */
package cn.lantaria.activity.zizhichaxun.ShiXinRen;

public class ShiXinRenData {
}
