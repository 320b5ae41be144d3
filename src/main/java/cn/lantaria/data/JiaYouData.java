/*
 * Refuelling data held in EXData.jiaYouData; no caller reads a member.
 */
package cn.lantaria.data;

public class JiaYouData {
}
