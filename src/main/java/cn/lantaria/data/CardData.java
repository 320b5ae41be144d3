/*
 * One followed (关注) vehicle: its vehicle id, name and the id of the follow record. Two entries
 * are equal when they have the same non-null vehicle id, so an entry can be removed from
 * EXData.cardlist with a freshly built copy.
 */
package cn.lantaria.data;

public class CardData {

    private String vidId;
    private String vidname;
    private String cardid;

    public String getVidId() {
        return vidId;
    }

    public String getVidname() {
        return vidname;
    }

    public void setVidId(String vidId) {
        this.vidId = vidId;
    }

    public void setVidname(String vidname) {
        this.vidname = vidname;
    }

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CardData)) return false;
        return vidId != null && vidId.equals(((CardData) o).vidId);
    }

    @Override
    public int hashCode() {
        return vidId == null ? 0 : vidId.hashCode();
    }
}
