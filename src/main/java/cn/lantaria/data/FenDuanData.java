/*
 * Track segment data (EXData.fenDuanData); callers use only the type and its nested segment type.
 */
package cn.lantaria.data;

public class FenDuanData {

    public static class DtfListBean {
    }
}
