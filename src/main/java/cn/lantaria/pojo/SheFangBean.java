package cn.lantaria.pojo;

/** A vehicle's armed (设防) area, as the monitor tab keeps a list of them; the tab reads no member of it. */
public class SheFangBean {
}
