/*
 * One stop of a track: start and end time, address and the stop duration as display text.
 */
package cn.lantaria.pojo;

/**
 * Holds only strings: the two times and the stop duration are kept as the text they were given.
 * Nothing here parses them or checks that the end follows the start.
 */
public class Park {

    private String parkstarttime;
    private String parkendtime;
    private String address;
    /**
     * Set independently of the two times; nothing here computes the duration from them.
     */
    private String parkingtime;

    public String getParkstarttime() {
        return parkstarttime;
    }

    public void setParkstarttime(String parkstarttime) {
        this.parkstarttime = parkstarttime;
    }

    public String getParkendtime() {
        return parkendtime;
    }

    public void setParkendtime(String parkendtime) {
        this.parkendtime = parkendtime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getParkingtime() {
        return parkingtime;
    }

    public void setParkingtime(String parkingtime) {
        this.parkingtime = parkingtime;
    }
}
